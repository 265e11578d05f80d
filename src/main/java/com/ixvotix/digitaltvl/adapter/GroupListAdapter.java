package com.ixvotix.digitaltvl.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ixvotix.digitaltvl.R;

import java.util.List;

/** The lists of VodActivity: groups (series, films) by their titles, and their children by name. */
abstract class GroupListAdapter<G, C> extends BaseExpandableListAdapter {
    private Context context;
    private List<G> groups;

    GroupListAdapter(Context context, List<G> groups) {
        this.context = context;
        this.groups = groups;
    }

    abstract String title(G group);

    abstract List<C> children(G group);

    abstract String name(C child);

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children(getGroup(groupPosition)).size();
    }

    @Override
    public G getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        return children(getGroup(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return itemView(R.layout.item_vod_group, convertView, parent, title(getGroup(groupPosition)));
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return itemView(R.layout.item_vod_child, convertView, parent, Html.fromHtml(name(getChild(groupPosition, childPosition))).toString());
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private View itemView(int layout, View convertView, ViewGroup parent, String name) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(name);
        return convertView;
    }
}
