package com.ixvotix.digitaltvl.adapter;

import android.content.Context;

import com.ixvotix.digitaltvl.DB.CatIUD;

import java.util.List;

public class ExpandableIUDListAdapter extends GroupListAdapter<CatIUDGroup, CatIUD> {

    public ExpandableIUDListAdapter(Context context, List<CatIUDGroup> groups) {
        super(context, groups);
    }

    @Override
    String title(CatIUDGroup group) {
        return group.title;
    }

    @Override
    List<CatIUD> children(CatIUDGroup group) {
        return group.cats;
    }

    @Override
    String name(CatIUD child) {
        return child.categoryName;
    }
}
