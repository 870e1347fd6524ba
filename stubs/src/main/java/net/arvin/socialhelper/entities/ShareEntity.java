// Stand-in for SocialHelper's ShareEntity (net.arvin.socialhelper), which no registry here serves:
// what to share, as a type and its parameters.
package net.arvin.socialhelper.entities;

import android.os.Bundle;

public class ShareEntity {

    final int type;
    final Bundle params = new Bundle();

    ShareEntity(int type) {
        this.type = type;
    }
}
