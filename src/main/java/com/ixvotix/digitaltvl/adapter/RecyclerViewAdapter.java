/*
 * Backs a RecyclerView with a generic list. onCreateViewHolder inflates a fresh CommonViewHolder
 * on each call, and onBindViewHolder hands the item at that position to the subclass's convert.
 */
package com.ixvotix.digitaltvl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    private Context mContext;

    protected List<T> data;
    protected int layoutId;

    public RecyclerViewAdapter(Context context, int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing null as the recycled view makes get always inflate a new row, because
        // RecyclerView reuses holders itself.
        return  CommonViewHolder.get(mContext, null, parent, layoutId);
    }

    public abstract void convert(CommonViewHolder holder, T data);

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
