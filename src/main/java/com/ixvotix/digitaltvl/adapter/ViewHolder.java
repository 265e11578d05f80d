/*
 * Wraps a RecyclerView item view and caches its child views by id, so repeated binding skips
 * findViewById after the first lookup. Every typed accessor routes through view(), which fills the
 * cache on demand. The setters build on those accessors and most return the holder so calls can be
 * chained.
 */
package com.ixvotix.digitaltvl.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mmin18.widget.FlexLayout;

public class ViewHolder extends RecyclerView.ViewHolder {

    protected View convertView;

    /**
     * Child views keyed by view id, filled lazily by view().
     */
    private SparseArray<View> views;

    public ViewHolder(@NonNull View convertView) {
        super(convertView);
        this.convertView = convertView;
        views = new SparseArray<>();
    }

    /**
     * Each typed accessor only narrows view() to its class through the generic return type, so an
     * id whose view is of another class fails with ClassCastException at the caller.
     */
    public CheckBox cb(int viewId) {
        return view(viewId);
    }

    public FlexLayout fl(int viewId) {
        return view(viewId);
    }

    public View getConvertView() {
        return convertView;
    }

    public GridView gv(int viewId) {
        return view(viewId);
    }

    public HorizontalScrollView hs(int viewId) {
        return view(viewId);
    }

    public ImageView iv(int viewId) {
        return view(viewId);
    }

    public LinearLayout ll(int viewId) {
        return view(viewId);
    }

    public ListView lv(int viewId) {
        return view(viewId);
    }

    public RadioButton rb(int viewId) {
        return view(viewId);
    }

    public RelativeLayout rl(int viewId) {
        return view(viewId);
    }

    /**
     * Returns this so setters chain, e.g. holder.setText(titleId, s).setVisibility(View.GONE,
     * iconId).
     */
    public ViewHolder setChecked(int viewId, boolean checked) {
        this.cb(viewId).setChecked(checked);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        this.iv(viewId).setImageResource(resId);
        return this;
    }

    /**
     * Returns nothing, unlike the other setters, so it must end a chain; the same listener is set
     * on every listed id.
     */
    public void setOnClickListener(View.OnClickListener onClickListener, int... viewIds) {
        for (int viewId : viewIds) {
            view(viewId).setOnClickListener(onClickListener);
        }
    }

    /**
     * resId is a string resource, so passing a plain number here looks it up as a resource;
     * numbers must go through the String overload.
     */
    public ViewHolder setText(int viewId, int resId) {
        tv(viewId).setText(resId);
        return this;
    }

    public ViewHolder setText(int viewId, String text) {
        tv(viewId).setText(text);
        return this;
    }

    /**
     * visibility comes first because the ids are varargs; it takes View.VISIBLE, INVISIBLE or
     * GONE.
     */
    public ViewHolder setVisibility(int visibility, int... viewIds) {
        for (int viewId : viewIds) {
            view(viewId).setVisibility(visibility);
        }
        return this;
    }

    public TextView tv(int viewId) {
        return view(viewId);
    }

    /**
     * Calls findViewById only on a cache miss. When the id is not found, null is stored and
     * returned, so that id is searched again on every call.
     */
    public <V extends View> V view(int viewId) {
        if (views.get(viewId) == null) {
            views.put(viewId, this.convertView.findViewById(viewId));
        }
        return (V) views.get(viewId);
    }

}
