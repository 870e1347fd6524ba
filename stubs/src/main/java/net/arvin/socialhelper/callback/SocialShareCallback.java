// Stand-in for SocialHelper's share callback (net.arvin.socialhelper), which no registry here
// serves.
package net.arvin.socialhelper.callback;

public interface SocialShareCallback {

    void socialError(String msg);

    void shareSuccess(int type);
}
