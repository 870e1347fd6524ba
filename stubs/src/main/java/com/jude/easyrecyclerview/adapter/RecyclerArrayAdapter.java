// Stand-in for EasyRecyclerView's RecyclerArrayAdapter (com.jude:easyrecyclerview 4.x), which no
// registry here serves: a RecyclerView.Adapter over a list of items, with item clicks and a
// "no more" footer row.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int TYPE_FOOTER = -1;

    private final Context mContext;
    private final List<T> mObjects = new ArrayList<T>();
    private OnItemClickListener mItemClickListener;
    private int mNoMoreRes;

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    @SuppressWarnings("unchecked")
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(getItem(position));
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new BaseViewHolder(parent, mNoMoreRes);
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        mItemClickListener.onItemClick(position);
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < mObjects.size()) {
            OnBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position < mObjects.size() ? 0 : TYPE_FOOTER;
    }

    @Override
    public final int getItemCount() {
        return mObjects.size() + (mNoMoreRes != 0 ? 1 : 0);
    }

    public Context getContext() {
        return mContext;
    }

    public int getCount() {
        return mObjects.size();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    /** A copy of the items, as the library returns. */
    public List<T> getAllData() {
        return new ArrayList<T>(mObjects);
    }

    /**
     * A null collection throws NullPointerException in this stub, while the library takes it as no
     * items.
     */
    public void addAll(Collection<? extends T> collection) {
        mObjects.addAll(collection);
        notifyDataSetChanged();
    }

    /**
     * Every change here redraws all rows with notifyDataSetChanged, as addAll, clear and setNoMore
     * also do; the library's remove notifies only the removed item, so no removal animation plays
     * in this stub.
     */
    public void remove(int position) {
        mObjects.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        mObjects.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /** Shows the given layout as a last row below the items, telling that no more items come. */
    public void setNoMore(@LayoutRes int res) {
        mNoMoreRes = res;
        notifyDataSetChanged();
    }
}
