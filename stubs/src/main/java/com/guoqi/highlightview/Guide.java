// Stand-in for the guide of the highlight-guide library under com.guoqi.highlightview, which no
// registry here serves: a mask over the activity that leaves the target clear, shows the tip
// components beside it and goes away on the first touch.
package com.guoqi.highlightview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {

    private final GuideBuilder mConfig;
    private boolean mCheckLocInWindow;
    private MaskView mMask;

    Guide(GuideBuilder config) {
        mConfig = config;
    }

    /** true: views are located within the window; false: on the screen. */
    public void setShouldCheckLocInWindow(boolean check) {
        mCheckLocInWindow = check;
    }

    public void show(Activity activity) {
        if (mMask != null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View fulling = mConfig.mFullingViewId != View.NO_ID ? activity.findViewById(mConfig.mFullingViewId) : null;
        Rect fullingRect = fulling != null ? locate(fulling, content) : new Rect(0, 0, content.getWidth(), content.getHeight());
        Rect targetRect = locate(mConfig.mTargetView, content);

        mMask = new MaskView(activity, fullingRect, targetRect);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : mConfig.mComponents) {
            View view = component.getView(inflater);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = targetRect.left;
            if (component.getAnchor() == Component.ANCHOR_TOP) {
                view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                params.topMargin = targetRect.top - view.getMeasuredHeight();
            } else {
                params.topMargin = targetRect.bottom;
            }
            mMask.addView(view, params);
        }
        content.addView(mMask, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mConfig.mListener != null) {
            mConfig.mListener.onShown();
        }
    }

    public void dismiss() {
        if (mMask == null) {
            return;
        }
        ((ViewGroup) mMask.getParent()).removeView(mMask);
        mMask = null;
        if (mConfig.mListener != null) {
            mConfig.mListener.onDismiss();
        }
    }

    /** The view's bounds relative to the parent the mask is added to. */
    private Rect locate(View view, View parent) {
        int[] at = new int[2];
        int[] origin = new int[2];
        if (mCheckLocInWindow) {
            view.getLocationInWindow(at);
            parent.getLocationInWindow(origin);
        } else {
            view.getLocationOnScreen(at);
            parent.getLocationOnScreen(origin);
        }
        int left = at[0] - origin[0];
        int top = at[1] - origin[1];
        return new Rect(left, top, left + view.getWidth(), top + view.getHeight());
    }

    private class MaskView extends FrameLayout {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        MaskView(Context context, Rect fullingRect, Rect targetRect) {
            super(context);
            setWillNotDraw(false);
            mPaint.setColor(Color.argb(mConfig.mAlpha, 0, 0, 0));
            mPath.setFillType(Path.FillType.EVEN_ODD);
            mPath.addRect(new RectF(fullingRect), Path.Direction.CW);
            if (!mConfig.mOverlayTarget) {
                mPath.addRoundRect(new RectF(targetRect), mConfig.mCorner, mConfig.mCorner, Path.Direction.CW);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                dismiss();
            }
            return !mConfig.mOutsideTouchable;
        }
    }
}
