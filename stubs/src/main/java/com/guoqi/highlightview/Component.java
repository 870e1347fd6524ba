// Stand-in for the tip component interface of the highlight-guide library under
// com.guoqi.highlightview, which no registry here serves: a view the guide shows beside the target.
package com.guoqi.highlightview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {

    int ANCHOR_TOP = 2;
    int ANCHOR_BOTTOM = 4;

    View getView(LayoutInflater inflater);

    /** ANCHOR_TOP shows the view above the target, ANCHOR_BOTTOM below it. */
    int getAnchor();
}
