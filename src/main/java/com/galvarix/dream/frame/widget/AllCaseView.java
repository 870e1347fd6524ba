/*
 * Placeholder overlay like AllCaseAttentionView, but it inflates custom_all_view. Tapping retry
 * also posts an EventQaRetry carrying the stored type on the default EventBus, so subscribers can
 * decide which request to repeat. The type comes from setBaseView and is -0x2 until that is
 * called.
 */
package com.galvarix.dream.frame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.galvarix.dream.frame.R;
import com.galvarix.dream.frame.event.EventQaRetry;

import org.greenrobot.eventbus.EventBus;

public class AllCaseView extends RelativeLayout {


    private RelativeLayout rlEmptyView;
    private RelativeLayout rlNetView;
    private RelativeLayout rlLoadView;

    /**
     * Carried by every retry event; stays -2 unless setBaseView has been called.
     */
    private int type = -0x2;

    public static final int ACV_NET_ERROR = 0x2;
    public static final int ACV_DATA_EMPTY = 0x4;
    public static final int ACV_DATA_LOAD = 0x8;
    public static final int ACV_DATA_FINISH = 0x10;
    // 以上为公用的状态

    public AllCaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AllCaseView(Context context) {
        this(context, null);
    }


    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.custom_all_view, this);
        setVisibility(GONE);
        rlEmptyView = findViewById(R.id.rl_empty_view);
        rlNetView = findViewById(R.id.rl_net_view);
        rlLoadView = findViewById(R.id.rl_load_view);

        rlNetView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first, and the EventBus post that follows happens whether or
                // not a listener is set.
                if (onReloadListener != null) {
                    onReloadListener.onReload();
                }
                // 重新加载重新请求
                EventBus.getDefault().post(new EventQaRetry(type));
            }
        });
    }

    /**
     * 设置base view的状态
     *
     * @param state 状态
     */
    public void setStateView(int state) {
        // Any call, including an unknown state, shows the container; the finish state then hides
        // it again.
        if (GONE == getVisibility()) {
            setVisibility(VISIBLE);
        }
        switch (state) {
            case ACV_NET_ERROR:
                rlEmptyView.setVisibility(GONE);
                rlNetView.setVisibility(VISIBLE);
                rlLoadView.setVisibility(GONE);
                break;
            case ACV_DATA_EMPTY:
                rlEmptyView.setVisibility(VISIBLE);
                rlNetView.setVisibility(GONE);
                rlLoadView.setVisibility(GONE);
                break;
            case ACV_DATA_LOAD:
                rlEmptyView.setVisibility(GONE);
                rlNetView.setVisibility(GONE);
                rlLoadView.setVisibility(VISIBLE);
                break;
            case ACV_DATA_FINISH:
                // The panels keep their last visibility, and the next non-finish state sets all
                // three again.
                setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Candidate values for setBaseView, which retry subscribers receive in EventQaRetry.
     */
    public static final int BRANDSELECT_TYPE = 1;//品牌选择
    public static final int SERIESSELECT_TYPE = 2;//车系选择
    public static final int BRANDATTENTION_TYPE = 3;
    public static final int ATGROUPMEMBER_TYPE = 4;

    @Deprecated
    public void setBaseView(int type) {
        // Only read when retry is tapped, and the last call wins.
        this.type = type;
    }

    public interface OnReloadListener {
        void onReload();
    }

    /**
     * A public field, so it can be replaced directly, bypassing the setter.
     */
    public OnReloadListener onReloadListener;

    public void setOnReloadListener(OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }
}
