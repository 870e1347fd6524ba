/*
 * Builds a title bar as a RelativeLayout holding up to six children: left, right and centre text
 * views and left, right and centre image buttons. All six are created once in createView and
 * attached according to the bit mask passed to setFunction. The constructor reads styled
 * attributes for the background, mask, texts and images and applies them through the public
 * setters, so createView must run first. Every click goes to onClick, which maps the view back to
 * its flag and drops flags not in the current mask. It then asks the optional
 * OnActionBarClickListerner and finishes the hosting Activity for a left-button click the listener
 * does not intercept.
 */
package com.galvarix.dream.ActionBar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvarix.dream.R;
import com.galvarix.dream.Utils.UtilWin;

public class ActionBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Left text
     */
    public static final int FUNCTION_TEXT_LEFT = 0x0001;

    /**
     * Right text
     */
    public static final int FUNCTION_TEXT_RIGHT = 0x0002;

    /**
     * Body text
     */
    public static final int FUNCTION_TEXT_TITLE = 0x0004;

    /**
     * Left button
     */
    public static final int FUNCTION_BUTTON_LEFT = 0x0008;

    /**
     * Right button
     */
    public static final int FUNCTION_BUTTON_RIGHT = 0x0010;

    /**
     * Body button
     */
    public static final int FUNCTION_BUTTON_TITLE = 0x0020;

    /**
     * White text colour given to all three text views and restored by SixTextView when a touch
     * ends.
     */
    private int defaultTextColor = Color.parseColor("#FFFFFF");
    /**
     * Colour the left and right texts take while a finger is down on them.
     */
    private int prsssTextColor = Color.parseColor("#1186DB");
    private ImageView mTitleButton;
    private ImageView mLeftButton;
    private ImageView mRightButton;
    private TextView mTitleTextView;
    private TextView mLeftTextView;
    private TextView mRightTextView;
    private int wh;
    /**
     * Bit mask of the FUNCTION_* flags whose views are attached; it starts at 0, meaning no
     * children.
     */
    private int curremtFunction = 0;
    /**
     * Optional callback consulted by onClick; while null, every click gets the default handling.
     */
    private OnActionBarClickListerner onActionBarClickListerner;

    public ActionBar(Context context) {
        this(context, null);
    }

    public ActionBar(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public ActionBar(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        // The child views must exist before the attribute setters below dereference them.
        createView(context);

        TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.ActionBar);

        Drawable background_all = typedArray.getDrawable(R.styleable.ActionBar_background_all);

        // Without a background_all attribute the bar gets a solid default colour.
        if (null == background_all)
            background_all = new ColorDrawable(Color.parseColor("#FF136EBC"));
        setBackground(background_all);

        // The current mask of 0 is the default, so an absent function attribute makes setFunction
        // return early and no children are added.
        int function = typedArray.getInt(R.styleable.ActionBar_function, curremtFunction);
        setFunction(context, function);

        String text_title = typedArray.getString(R.styleable.ActionBar_text_title);
        setTitleText(text_title);

        String text_left = typedArray.getString(R.styleable.ActionBar_text_left);
        setLeftText(text_left);

        String text_right = typedArray.getString(R.styleable.ActionBar_text_right);
        setRightText(text_right);

        Drawable background_left = typedArray.getDrawable(R.styleable.ActionBar_background_left);
        setLeftBackground(background_left);

        Drawable background_right = typedArray.getDrawable(R.styleable.ActionBar_background_right);
        setRightBackground(background_right);

        Drawable background_title = typedArray.getDrawable(R.styleable.ActionBar_background_title);
        setTitleBackground(background_title);

        // Returns the TypedArray for reuse, so no attribute reads may follow this call.
        typedArray.recycle();
    }

    /**
     * Creates every child once, whatever the mask, so the text and image setters work even on
     * views that are not attached; all of them report clicks to onClick.
     */
    private void createView(Context context) {
        mTitleButton = new ImageView(context);
        mTitleButton.setOnClickListener(this);

        mLeftButton = new ImageView(context);
        mLeftButton.setScaleType(ImageView.ScaleType.CENTER);
        mLeftButton.setOnClickListener(this);

        mRightButton = new ImageView(context);
        mRightButton.setScaleType(ImageView.ScaleType.CENTER);
        mRightButton.setOnClickListener(this);

        mTitleTextView = new TextView(context);
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleTextView.setTextColor(defaultTextColor);
        mTitleTextView.setSingleLine();
        mTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        // A long title is kept to one line and ends in an ellipsis once it reaches half of the
        // width UtilWin.getScreenWidth returns.
        mTitleTextView.setMaxWidth(UtilWin.getScreenWidth(context) / 2);
        mTitleTextView.setGravity(Gravity.CENTER);
        mTitleTextView.setOnClickListener(this);

        // The side texts use SixTextView so they show the pressed colour during a touch.
        mLeftTextView = new SixTextView(context);
        mLeftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mLeftTextView.setTextColor(defaultTextColor);
        mLeftTextView.setGravity(Gravity.CENTER);
        mLeftTextView.setOnClickListener(this);

        mRightTextView = new SixTextView(context);
        mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRightTextView.setTextColor(defaultTextColor);
        mRightTextView.setGravity(Gravity.CENTER);
        mRightTextView.setOnClickListener(this);

        // The bar itself also reports clicks, but onClick maps it to no flag.
        setOnClickListener(this);
    }

    /**
     * Replaces the attached children with those whose flags are set in function; for example
     * 0x0005 (FUNCTION_TEXT_LEFT | FUNCTION_TEXT_TITLE) attaches the centred title text and the
     * left text with a 10 dp margin.
     */
    public void setFunction(Context context, int function) {
        // An unchanged mask means the right children are already attached, so nothing is rebuilt.
        if (curremtFunction == function)
            return;
        curremtFunction = function;
        // Removes the children of the previous mask before the new set is added.
        removeAllViews();
        if (isAddFunction(FUNCTION_TEXT_TITLE)) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            addView(mTitleTextView, layoutParams);
        }

        if (isAddFunction(FUNCTION_TEXT_LEFT)) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            layoutParams.leftMargin = UtilWin.dp2px(context, 10);
            addView(mLeftTextView, layoutParams);
        }

        if (isAddFunction(FUNCTION_TEXT_RIGHT)) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            layoutParams.rightMargin = UtilWin.dp2px(context, 10);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            addView(mRightTextView, layoutParams);
        }
        // The title text and title button both use CENTER_IN_PARENT, so a mask with both flags
        // stacks them in the middle.
        if (isAddFunction(FUNCTION_BUTTON_TITLE)) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            addView(mTitleButton, layoutParams);
        }
        if (isAddFunction(FUNCTION_BUTTON_LEFT)) {
            // The side buttons are fixed 44 dp squares, centred vertically and without the margin
            // the side texts get.
            LayoutParams layoutParams = new LayoutParams(UtilWin.dp2px(context, 44), UtilWin.dp2px(context, 44));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
            addView(mLeftButton, layoutParams);
        }

        if (isAddFunction(FUNCTION_BUTTON_RIGHT)) {
            LayoutParams layoutParams = new LayoutParams(UtilWin.dp2px(context, 44), UtilWin.dp2px(context, 44));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
            addView(mRightButton, layoutParams);
        }
    }

    public void setTitleText(CharSequence out) {
        mTitleTextView.setText(out);
    }

    /**
     * The resource-id overloads resolve the string and delegate to the matching text setter.
     */
    public void setTitleText(int resid) {
        setTitleText(getResources().getString(resid));
    }

    public void setTitleTextColor(int color){mTitleTextView.setTextColor(color);}

    public void setLeftText(String out) {
        mLeftTextView.setText(out);
    }

    public void setLeftText(int resid) {
        setLeftText(getResources().getString(resid));
    }

    public void setRightText(String out) {
        mRightTextView.setText(out);
    }

    public void setRightText(int resid) {
        setRightText(getResources().getString(resid));
    }

    /**
     * The three background setters set the image content of the buttons, not their view
     * backgrounds.
     */
    public void setLeftBackground(Drawable background_left) {
        mLeftButton.setImageDrawable(background_left);
    }

    public void setRightBackground(Drawable background_right) {
        mRightButton.setImageDrawable(background_right);
    }

    public void setTitleBackground(Drawable background_title) {
        mTitleButton.setImageDrawable(background_title);
    }

    @Override
    public void setBackground(Drawable background) {
        // Every background change, including the one made in the constructor, is passed to
        // setBackgroundDrawable.
        super.setBackgroundDrawable(background);
    }

    /**
     * True only if every bit of function is in the mask: with mask 0x0009, flag 0x0008 gives
     * 0x0008 == 0x0008 (true), while 0x0018 gives 0x0008 != 0x0018 (false).
     */
    public boolean isAddFunction(int function) {
        return (curremtFunction & function) == function;
    }

    /**
     * The view that supersedes the parent click monitor
     */
    @Override
    public void onClick(View v) {
        // The value stays -1 for any view that is none of the six children, such as the bar
        // itself.
        int function = -1;
        if (v == mLeftButton)
            function = FUNCTION_BUTTON_LEFT;
        else if (v == mLeftTextView)
            function = FUNCTION_TEXT_LEFT;
        else if (v == mRightButton)
            function = FUNCTION_BUTTON_RIGHT;
        else if (v == mRightTextView)
            function = FUNCTION_TEXT_RIGHT;
        else if (v == mTitleButton)
            function = FUNCTION_BUTTON_TITLE;
        else if (v == mTitleTextView)
            function = FUNCTION_TEXT_TITLE;
        // Drops a click on a child whose flag is not in the mask; for -1 this test passes only
        // when the mask itself is -1, since mask & -1 equals the mask.
        if (!isAddFunction(function))
            return;
        if (function != -1) {
            boolean is = true;
            // With no listener the click counts as not intercepted.
            if (null != onActionBarClickListerner) {
                is = onActionBarClickListerner.onActionBarClickListener(function);
            }
            // A left-button click that is not intercepted closes the screen, but only when the
            // view's context is itself an Activity.
            if (is && function == FUNCTION_BUTTON_LEFT) {
                Context context = getContext();
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        }
    }

    public void setOnActionBarClickListerner(OnActionBarClickListerner onActionBarClickListerner) {
        this.onActionBarClickListerner = onActionBarClickListerner;
    }

    /**
     * Only the left-button flag has default handling, so the returned value changes behaviour only
     * for FUNCTION_BUTTON_LEFT.
     */
    public interface OnActionBarClickListerner {
        /**
         * Click Event
         *
         * @param fuction
         * @return true normal click event. false Intercept
         */
        boolean onActionBarClickListener(int fuction);
    }

    /**
     * A non-static inner class, so it reads the bar's colour fields; it only recolours the text
     * and leaves click handling to TextView.
     */
    private class SixTextView extends TextView {
        public SixTextView(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setTextColor(prsssTextColor);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setTextColor(defaultTextColor);
                    break;
            }
            // Returning the superclass result keeps TextView's click detection, so onClick still
            // fires after ACTION_UP.
            return super.onTouchEvent(event);
        }
    }
}
