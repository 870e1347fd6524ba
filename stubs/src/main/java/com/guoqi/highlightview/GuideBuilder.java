// Stand-in for the guide builder of the highlight-guide library under com.guoqi.highlightview,
// which no registry here serves: collects the target, the mask settings and the tip components,
// and creates the Guide.
package com.guoqi.highlightview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View mTargetView;
    int mFullingViewId = View.NO_ID;
    int mAlpha = 255;
    int mCorner;
    boolean mOverlayTarget;
    boolean mOutsideTouchable;
    OnVisibilityChangedListener mListener;
    final List<Component> mComponents = new ArrayList<Component>();

    public GuideBuilder setTargetView(View view) {
        mTargetView = view;
        return this;
    }

    /** The view the mask covers; without it the mask covers the whole screen. */
    public GuideBuilder setFullingViewId(int id) {
        mFullingViewId = id;
        return this;
    }

    /** Opacity of the mask, 0 to 255. */
    public GuideBuilder setAlpha(int alpha) {
        mAlpha = alpha;
        return this;
    }

    /** Corner radius, in pixels, of the clear area around the target. */
    public GuideBuilder setHighTargetCorner(int corner) {
        mCorner = corner;
        return this;
    }

    /** Whether the mask also covers the target instead of leaving it clear. */
    public GuideBuilder setOverlayTarget(boolean overlay) {
        mOverlayTarget = overlay;
        return this;
    }

    /** Whether a touch on the mask also reaches the views under it. */
    public GuideBuilder setOutsideTouchable(boolean touchable) {
        mOutsideTouchable = touchable;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        mListener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        mComponents.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }
}
