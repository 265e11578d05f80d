package com.ixvotix.digitaltvl.adapter;

import android.content.Context;

import com.ixvotix.digitaltvl.DB.Cat;

import java.util.List;

public class ExpandableSUbListAdapter extends GroupListAdapter<CatSUBGroup, Cat> {

    public ExpandableSUbListAdapter(Context context, List<CatSUBGroup> groups) {
        super(context, groups);
    }

    @Override
    String title(CatSUBGroup group) {
        return group.title;
    }

    @Override
    List<Cat> children(CatSUBGroup group) {
        return group.cats;
    }

    @Override
    String name(Cat child) {
        return child.categoryName;
    }
}
