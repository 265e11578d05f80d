/*
 * Inflates a row layout and stores the holder in the row view's tag, so get can recover that
 * holder from a recycled view instead of inflating again.
 */
package com.ixvotix.digitaltvl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CommonViewHolder extends ViewHolder {

    public CommonViewHolder(Context context, ViewGroup parent, int resId) {
        // Passing false for attachToRoot means the parent only supplies layout params.
        super(LayoutInflater.from(context).inflate(resId, parent, false));
        convertView.setTag(this);
    }

    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int resId) {
        return convertView == null
                ? new CommonViewHolder(context, parent, resId)
                : (CommonViewHolder) convertView.getTag();
    }

}
