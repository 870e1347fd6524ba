/*
 * A ListView subclass that overrides nothing and only forwards the two standard constructors, so
 * it behaves as ListView and can be inflated from XML.
 */
package com.galvarix.dream.PullRefreshListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 下拉刷新、上拉加载的列表, handed to OnPullRefreshListener and OnLoadMoreListener.
 */
public class PullRefreshView extends ListView {

    public PullRefreshView(Context context) {
        super(context);
    }

    public PullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
