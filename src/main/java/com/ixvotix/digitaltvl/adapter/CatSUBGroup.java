/*
 * Holds a title with its list of Cat items; the list is stored as passed, not copied.
 */
package com.ixvotix.digitaltvl.adapter;

import com.ixvotix.digitaltvl.DB.Cat;

import java.util.List;

public class CatSUBGroup {
    public String title;
    public List<Cat> cats;

    public CatSUBGroup(String title, List<Cat> cats) {
        this.title = title;
        this.cats = cats;
    }

}
