/*
 * Stacks a description TextView vertically above a blue clickable TextView and re-examines them on
 * layout passes. onLayout runs its check once per request, gated by mFlag. Because the line limit
 * is DEFAULT_MAX_LINE_COUNT, any text with up to that many lines takes the branch that sets the
 * NONE state.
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
public class CTV extends LinearLayout implements View.OnClickListener {
    private static final int COLLAPSIBLE_STATE_NONE = 0;
    private static final int COLLAPSIBLE_STATE_SHRINKUP = 1;
    private static final int COLLAPSIBLE_STATE_SPREAD = 2;
    /**
     * Any text of up to one million lines counts as short in onLayout.
     */
    private static final int DEFAULT_MAX_LINE_COUNT = 1000000;
    private TextView tvDesc;
    private int mState = COLLAPSIBLE_STATE_SPREAD;
    private boolean isEnd;
    private String strShrinkUp = "收起";
    private String strSpread = "展开";
    private boolean mFlag;


    public CTV(Context context) {
        this(context, null);
    }

    public CTV(Context context, AttributeSet attrs) {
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
        // This view gets a colour and a click listener but no text.
        TextView tvDescOpen = new TextView(getContext());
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
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        // Clearing mFlag lets the next onLayout run its check again.
        mFlag = false;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // setDesc does not clear mFlag, so after the first pass the check runs again only after a
        // click.
        if (mFlag)
            return;
        mFlag = true;
        if (!isEnd) {
            int lineCount = tvDesc.getLineCount();
            if (lineCount <= DEFAULT_MAX_LINE_COUNT) {
                mState = COLLAPSIBLE_STATE_NONE;
                tvDesc.setMaxLines(DEFAULT_MAX_LINE_COUNT);
            } else {
                isEnd = true;
                // Posted so the line-limit change happens after this layout pass rather than
                // during it.
                post(new InnerRunnable());
            }
        } else {
            post(new InnerRunnable());
        }
    }

    class InnerRunnable implements Runnable {
        @Override
        public void run() {
            // In the SPREAD state the text is ellipsized at the end and capped at the line limit;
            // the SHRINKUP branch changes nothing.
            if (mState == COLLAPSIBLE_STATE_SPREAD) {
                tvDesc.setEllipsize(TextUtils.TruncateAt.END);
                tvDesc.setMaxLines(DEFAULT_MAX_LINE_COUNT);
            } else if (mState == COLLAPSIBLE_STATE_SHRINKUP) {
            }
        }
    }
}
