/*
 * Placeholder overlay inflated from custom_attention_view, holding empty-data, network-error and
 * loading panels. It stays hidden until setStateView is first called. setStateView shows the
 * container and exactly one panel, and the finish state hides the whole container. Tapping the
 * network-error panel calls the registered reload listener, which is expected to start a reload
 * and set a new state.
 */
package com.galvarix.dream.frame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.galvarix.dream.frame.R;

public class AllCaseAttentionView extends RelativeLayout {

    private RelativeLayout rlEmptyView;
    private RelativeLayout rlNetView;
    private RelativeLayout rlLoadView;

    /**
     * These are distinct bit values, but setStateView compares with equality, so a combined value
     * hits default, which only makes the overlay visible.
     */
    public static final int ACV_NET_ERROR = 0x2;
    public static final int ACV_DATA_EMPTY = 0x4;
    public static final int ACV_DATA_LOAD = 0x8;
    public static final int ACV_DATA_FINISH = 0x10;


    public AllCaseAttentionView(Context context) {
        this(context, null);
    }

    public AllCaseAttentionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.custom_attention_view, this);
        // Starts hidden so nothing covers the content until a state is set.
        setVisibility(GONE);
        rlEmptyView = findViewById(R.id.rl_empty_view);
        rlNetView = findViewById(R.id.rl_net_view);
        rlLoadView = findViewById(R.id.rl_load_view);

        // Only the network-error panel reacts to taps, and a missing listener makes the tap do
        // nothing.
        rlNetView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReloadListener != null) {
                    onReloadListener.onReload();
                }
            }
        });
    }

    /**
     * 设置base view的状态
     * 可用状态  #ACV_NET_ERROR
     *          #ACV_DATA_EMPTY
     *          #ACV_DATA_LOAD
     *          #ACV_DATA_FINISH
     * @param state 状态
     */
    public void setStateView(int state) {
        // Every call, even with an unknown state, first makes the container visible; the finish
        // state then hides it again.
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
                // Child panel visibilities are left unchanged here; the next non-finish state
                // resets all three.
                setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    public interface OnReloadListener {
        void onReload();
    }

    /**
     * A public field, so it can be assigned directly as well as through the setter.
     */
    public OnReloadListener onReloadListener;

    public void setOnReloadListener(OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }
}
