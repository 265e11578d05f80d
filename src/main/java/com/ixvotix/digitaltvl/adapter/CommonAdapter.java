/*
 * Backs a list view with a generic list. getView gets a holder for the row, reusing the one tagged
 * on a recycled view, and then the subclass's convert fills it from the item at that position.
 * setData and updateData both swap in a new list and trigger a redraw.
 */
package com.ixvotix.digitaltvl.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    private Context mContext;
    /**
     * The initial empty list is replaced by the constructor argument, which is kept by reference.
     */
    protected List<T> items = new ArrayList<T>();
    protected final int layoutId;

    public CommonAdapter(Context context, int layoutId, List<T> data) {
        this.items = data;
        this.layoutId = layoutId;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public List<T> getData() {
        return items;
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever the list changes order or size.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder viewHolder = CommonViewHolder.get(mContext, convertView, parent, layoutId);
        convert(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }

    public abstract void convert(@NonNull CommonViewHolder holder, @NonNull T item);

    public void setData(List<T> data) {
        this.items = data;
        this.notifyDataSetChanged();
    }

    public void updateData(List<T> data) {
        this.items = data;
        notifyDataSetChanged();
    }
}
