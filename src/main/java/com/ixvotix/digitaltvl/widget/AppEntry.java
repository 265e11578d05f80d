/*
 * Holds one app's name, url, icon and optional id, with plain getters and setters; getRes and
 * setRes read and write the icon.
 */
package com.ixvotix.digitaltvl.widget;

import android.graphics.drawable.Drawable;

public class AppEntry {
    /**
     * A boxed Long, so an entry without an id holds null.
     */
    Long id;
    String name;
    String url;
    Drawable icon;

    public AppEntry(Long id, String name, String url, Drawable icon) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.icon = icon;
    }

    /**
     * Leaves id null for entries that have no id yet; setId can fill it in later.
     */
    public AppEntry(String name, String url, Drawable icon) {
        this.name = name;
        this.url = url;
        this.icon = icon;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Drawable getRes() {
        return icon;
    }
    public String getUrl() {
        return url;
    }
    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
    public void setRes(Drawable icon) {
        this.icon = icon;
    }
    public void setUrl(String url) {
        this.url = url;
    }
}
