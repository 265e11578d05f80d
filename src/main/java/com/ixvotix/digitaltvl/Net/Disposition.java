/*
 * Gson target holding integer flags read from JSON keys of the same names.
 */
package com.ixvotix.digitaltvl.Net;

import com.google.gson.annotations.SerializedName;

public class Disposition {

    public int attached_pic;
    public int clean_effects;
    public int comment;
    /**
     * "default" is a Java keyword, so the field takes another name and this annotation maps the
     * JSON key onto it.
     */
    @SerializedName("default")
    public int defaults;
    public int dub;
    public int forced;
    public int hearing_impaired;
    public int karaoke;
    public int lyrics;
    public int original;
    public int timed_thumbnails;
    public int visual_impaired;
}
