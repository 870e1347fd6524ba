/*
 * Base RecyclerView adapter that keeps an item list and item click listeners; subclasses supply
 * the view holders and binding. Most mutators change mItems and then call notifyDataSetChanged, so
 * the whole list rebinds. The two keepOld methods change the list without notifying.
 */
package com.galvarix.dream.frame.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRvAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    public LayoutInflater mInflater;
    /**
     * Never null after either constructor. The list constructor keeps the caller's list itself, so
     * later changes made through the adapter show up in that list, and changes to that list show
     * up here.
     */
    public List<T> mItems;

    public AdapterView.OnItemLongClickListener onItemLongClickListener;
    public AdapterView.OnItemClickListener onItemClickListener;

    public BaseRvAdapter(Context context) {
        this.mContext = context;
        this.mItems = new ArrayList<>();
        this.mInflater = LayoutInflater.from(context);
    }

    public BaseRvAdapter(Context context, List<T> items) {
        this.mContext = context;
        this.mItems = items == null ? new ArrayList<T>() : items;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // The null check covers subclasses or callers that set the public field to null.
        return mItems == null ? 0 : mItems.size();
    }

    /***
     * 对适配器中的item数据操作
     ***/

    public void removeItem(T t) {
        if (t != null) {
            // Removes the first element equal to t. If there is no match, the list is unchanged
            // but still rebinds.
            this.mItems.remove(t);
            notifyDataSetChanged();
        }
    }

    /**
     * When T is Integer, removeItem(5) picks this int overload rather than removeItem(T). Negative
     * positions are ignored, but a position at or past the size throws IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        if (position >= 0) {
            this.mItems.remove(position);
            notifyDataSetChanged();
        }
    }

    public void clearItem() {
        this.mItems.clear();
        notifyDataSetChanged();
    }

    public List<T> getItemDatas() {
        return this.mItems;
    }

    public void addItem(T t) {
        if (t != null) {
            this.mItems.add(t);
            notifyDataSetChanged();
        }
    }

    public void addItem(List<T> ts) {
        if (ts != null) {
            this.mItems.addAll(ts);
            notifyDataSetChanged();
        }
    }

    /**
     * position must be between 0 and the current size, inclusive.
     */
    public void addItem(int position, T t) {
        if (t != null) {
            this.mItems.add(position, t);
            notifyDataSetChanged();
        }
    }

    public void addItem(int position, List<T> ts) {
        if (ts != null) {
            this.mItems.addAll(position, ts);
            notifyDataSetChanged();
        }
    }

    /**
     * A null argument leaves the old items in place. Passing mItems itself empties the list,
     * because clear runs before addAll.
     */
    public void clearOldToAddNew(List<T> ts) {
        if (ts != null) {
            this.mItems.clear();
            this.mItems.addAll(ts);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify, so the caller must call notifyDataSetChanged. Both branches leave ts at the
     * front, because inserting at index 0 into an empty list is the same as appending.
     */
    public void keepOldToAddFrontNew(List<T> ts) {
        if (ts != null) {
            if (this.mItems.isEmpty()) {
                this.mItems.addAll(ts);
            } else {
                this.mItems.addAll(0, ts);
            }
        }
    }

    /**
     * Appends without notifying the adapter.
     */
    public void keepOldToAddBellowNew(List<T> ts) {
        if (ts != null) {
            this.mItems.addAll(ts);
        }
    }

    /**
     * 设置item监听器
     **/


    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {
        // Stored for subclasses to invoke from their holders; no method here calls either
        // listener.
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
