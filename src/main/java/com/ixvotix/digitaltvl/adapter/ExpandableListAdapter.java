package com.ixvotix.digitaltvl.adapter;

import android.content.Context;

import com.ixvotix.digitaltvl.DB.Package;

import java.util.List;

public class ExpandableListAdapter extends GroupListAdapter<PackageGroup, Package> {

    public ExpandableListAdapter(Context context, List<PackageGroup> groups) {
        super(context, groups);
    }

    @Override
    String title(PackageGroup group) {
        return group.title;
    }

    @Override
    List<Package> children(PackageGroup group) {
        return group.packages;
    }

    @Override
    String name(Package child) {
        return child.name;
    }
}
