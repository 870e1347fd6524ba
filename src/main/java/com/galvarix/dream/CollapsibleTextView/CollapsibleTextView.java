/*
 * Shows a description that collapses to three ellipsized lines when it is longer, with a blue
 * toggle label below it that switches between the collapsed and full text. setDesc, setSpreadState
 * and a click each request a layout, and onLayout runs its check once per request, gated by mFlag.
 * The first pass that finds long text sets isEnd; from then on each pass posts InnerRunnable,
 * which flips the state.
 */
package com.galvarix.dream.CollapsibleTextView;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

@Deprecated
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {
    private static final int COLLAPSIBLE_STATE_NONE = 0;
    private static final int COLLAPSIBLE_STATE_SHRINKUP = 1;
    private static final int COLLAPSIBLE_STATE_SPREAD = 2;
    /**
     * Text with at most three lines is shown whole and the toggle is hidden.
     */
    private static final int DEFAULT_MAX_LINE_COUNT = 3;
    private TextView tvDesc;
    private TextView tvDescOpen;
    private int mState = COLLAPSIBLE_STATE_SPREAD;
    private boolean isEnd;
    private boolean mFlag;


    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        tvDesc = new TextView(getContext());
        /**
         * 文本内容
         */
        addView(tvDesc);
        tvDescOpen = new TextView(getContext());
        /**
         * 展开按钮。可替换为box之类的图标
         */
        tvDescOpen.setTextColor(Color.BLUE);
        /**
         * 展开布局的点击事件
         */
        tvDescOpen.setOnClickListener(this);
        addView(tvDescOpen);
    }

    /**
     * 设置dec
     */
    public final void setDesc(CharSequence charSequence) {
        tvDesc.setText(charSequence);
        // Resets all state so the new text is measured and classified from scratch.
        mState = COLLAPSIBLE_STATE_SPREAD;
        isEnd = false;
        mFlag = false;
        // Without lifting the limit, getLineCount would report the collapsed count and long text
        // would look short.
        tvDesc.setMaxLines(Integer.MAX_VALUE);
        requestLayout();
    }

    /**
     * 手动强制变成展开状态
     */
    public void setSpreadState() {
        // Sets SPREAD and clears mFlag; when isEnd is true the next layout posts InnerRunnable,
        // which acts on SPREAD by collapsing the text.
        mState = COLLAPSIBLE_STATE_SPREAD;
        mFlag = false;
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        // Clearing mFlag lets the next layout pass post InnerRunnable and flip the state.
        mFlag = false;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mFlag)
            return;
        mFlag = true;
        // The line count is read only until long text is first found; after that isEnd stays true
        // until setDesc is called again, and each request just flips the state.
        if (!isEnd) {
            int lineCount = tvDesc.getLineCount();
            if (lineCount <= DEFAULT_MAX_LINE_COUNT) {
                mState = COLLAPSIBLE_STATE_NONE;
                /**
                 * 不显示
                 */
                tvDescOpen.setVisibility(GONE);
                // A limit of 4 never cuts text of three or fewer lines.
                tvDesc.setMaxLines(DEFAULT_MAX_LINE_COUNT + 1);
            } else {
                isEnd = true;
                // Posted so the line limit and visibility change after this layout pass; those
                // changes then trigger another pass.
                post(new InnerRunnable());
            }
        } else {
            post(new InnerRunnable());
        }
    }

    /**
     * Trace for five lines: the first layout posts this runnable in the SPREAD state, giving three
     * ellipsized lines and the 展开 label. A click posts it again in the SHRINKUP state, showing all
     * five lines and the 收起 label.
     */
    class InnerRunnable implements Runnable {
        @Override
        public void run() {
            if (mState == COLLAPSIBLE_STATE_SPREAD) {
                mState = COLLAPSIBLE_STATE_SHRINKUP;
                tvDesc.setEllipsize(TextUtils.TruncateAt.END);
                tvDesc.setMaxLines(DEFAULT_MAX_LINE_COUNT);
                tvDescOpen.setVisibility(VISIBLE);
                String strSpread = "展开";
                tvDescOpen.setText(strSpread);
            } else if (mState == COLLAPSIBLE_STATE_SHRINKUP) {
                mState = COLLAPSIBLE_STATE_SPREAD;
                tvDesc.setMaxLines(Integer.MAX_VALUE);
                tvDescOpen.setVisibility(VISIBLE);
                String strShrinkUp = "收起";
                tvDescOpen.setText(strShrinkUp);
            }
        }
    }
}
