/*
 * Holds a title with its list of CatIUD items; the list is stored as passed, not copied.
 */
package com.ixvotix.digitaltvl.adapter;

import com.ixvotix.digitaltvl.DB.CatIUD;

import java.util.List;

public class CatIUDGroup {
    public String title;
    public List<CatIUD> cats;

    public CatIUDGroup(String title, List<CatIUD> cats) {
        this.title = title;
        this.cats = cats;
    }

}
