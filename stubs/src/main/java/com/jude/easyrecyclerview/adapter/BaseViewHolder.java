// Stand-in for EasyRecyclerView's BaseViewHolder (com.jude:easyrecyclerview 4.x), which no registry
// here serves: a RecyclerView row inflated from a layout, with $(id) to find its views.
package com.jude.easyrecyclerview.adapter;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    /** Called by RecyclerArrayAdapter.OnBindViewHolder with the row's item. */
    public void setData(M data) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(@IdRes int id) {
        return (T) itemView.findViewById(id);
    }
}
