// Stand-in for MaterialIntroView (co.mobiwise.materialintro 1.6), which no registry here serves:
// an overlay that dims the activity, leaves a clear circle over the target view and shows the info
// text next to it. It is shown once per usage id (remembered in shared preferences) and a touch
// dismisses it when dismissOnTouch is set.
package co.mobiwise.materialintro.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.mobiwise.materialintro.MaterialIntroConfiguration;
import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;

public class MaterialIntroView extends FrameLayout {

    private static final String PREFERENCES_NAME = "material_intro_preferences";
    private static final long FADE_MILLIS = 700;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final TextView mInfoView;
    private View mTarget;
    private String mUsageId;
    private long mDelayMillis;
    private boolean mFadeAnimationEnabled;
    private boolean mDismissOnTouch;
    private Focus mFocusType = Focus.ALL;
    private FocusGravity mFocusGravity = FocusGravity.CENTER;

    public MaterialIntroView(Context context) {
        super(context);
        setWillNotDraw(false);
        mPaint.setColor(0x70000000);
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mInfoView = new TextView(context);
        mInfoView.setTextColor(Color.BLACK);
        mInfoView.setBackgroundColor(Color.WHITE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        mInfoView.setPadding(padding, padding, padding, padding);
        addView(mInfoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private SharedPreferences preferences() {
        return getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private void show(final Activity activity) {
        if (preferences().getBoolean(mUsageId, false)) {
            return;
        }
        activity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
                decor.addView(MaterialIntroView.this, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (mFadeAnimationEnabled) {
                    setAlpha(0f);
                    animate().alpha(1f).setDuration(FADE_MILLIS);
                }
            }
        }, mDelayMillis);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] at = new int[2];
        int[] origin = new int[2];
        mTarget.getLocationInWindow(at);
        getLocationInWindow(origin);
        int width = mTarget.getWidth();
        int height = mTarget.getHeight();
        float x = at[0] - origin[0] + (mFocusGravity == FocusGravity.LEFT ? width / 4f
                : mFocusGravity == FocusGravity.RIGHT ? width * 3 / 4f : width / 2f);
        float y = at[1] - origin[1] + height / 2f;
        float radius = mFocusType == Focus.MINIMUM ? Math.min(width, height) / 2f
                : mFocusType == Focus.NORMAL ? (width + height) / 4f : Math.max(width, height) / 2f;
        mPath.reset();
        mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mPath.addCircle(x, y, radius, Path.Direction.CW);
        // The text goes below the circle when the target is in the upper half, else above it.
        mInfoView.setTranslationY(y < getHeight() / 2f ? y + radius : y - radius - mInfoView.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDismissOnTouch && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dismiss();
        }
        return true;
    }

    private void dismiss() {
        preferences().edit().putBoolean(mUsageId, true).apply();
        final ViewGroup parent = (ViewGroup) getParent();
        if (mFadeAnimationEnabled) {
            animate().alpha(0f).setDuration(FADE_MILLIS).withEndAction(new Runnable() {
                @Override
                public void run() {
                    parent.removeView(MaterialIntroView.this);
                }
            });
        } else {
            parent.removeView(this);
        }
    }

    public static class Builder {
        private final Activity activity;
        private final MaterialIntroView materialIntroView;
        private MaterialIntroConfiguration configuration;

        public Builder(Activity activity) {
            this.activity = activity;
            materialIntroView = new MaterialIntroView(activity);
        }

        /** Its delay, fade and dismiss-on-touch settings win over the builder's. */
        public Builder setConfiguration(MaterialIntroConfiguration configuration) {
            this.configuration = configuration;
            return this;
        }

        public Builder setFocusGravity(FocusGravity focusGravity) {
            materialIntroView.mFocusGravity = focusGravity;
            return this;
        }

        public Builder setFocusType(Focus focusType) {
            materialIntroView.mFocusType = focusType;
            return this;
        }

        public Builder enableFadeAnimation(boolean isFadeAnimationEnabled) {
            materialIntroView.mFadeAnimationEnabled = isFadeAnimationEnabled;
            return this;
        }

        public Builder dismissOnTouch(boolean dismissOnTouch) {
            materialIntroView.mDismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder setInfoText(CharSequence infoText) {
            materialIntroView.mInfoView.setText(infoText);
            return this;
        }

        public Builder setTarget(View view) {
            materialIntroView.mTarget = view;
            return this;
        }

        public Builder setUsageId(String materialIntroViewId) {
            materialIntroView.mUsageId = materialIntroViewId;
            return this;
        }

        public MaterialIntroView show() {
            if (configuration != null) {
                materialIntroView.mDelayMillis = configuration.getDelayMillis();
                materialIntroView.mFadeAnimationEnabled = configuration.isFadeAnimationEnabled();
                materialIntroView.mDismissOnTouch = configuration.isDismissOnTouch();
            }
            materialIntroView.show(activity);
            return materialIntroView;
        }
    }
}
