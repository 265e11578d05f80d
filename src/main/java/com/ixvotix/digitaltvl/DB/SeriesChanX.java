/*
 * Gson-mapped entry for one series in a listing; parsing depends on the SerializedName keys, so
 * Java fields can be renamed without changing what is read.
 */
package com.ixvotix.digitaltvl.DB;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SeriesChanX {


    /**
     * num and seriesId are primitive ints, so a missing key leaves 0 rather than null.
     */
    @Expose
    @SerializedName("num")
    public int num;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("releaseDate")
    public String releaseDate;
    @Expose
    @SerializedName("series_id")
    public int seriesId;
    /**
     * The JSON key cover lands in seriesIcon, so the field name differs from the wire name.
     */
    @Expose
    @SerializedName("cover")
    public String seriesIcon;

    /**
     * Boxed Long, so an absent category_id stays null instead of 0.
     */
    @Expose
    @SerializedName("category_id")
    public Long categoryId;

    @Expose
    @SerializedName("plot")
    public String plot;
    @Expose
    @SerializedName("cast")
    public String cast;
    @Expose
    @SerializedName("director")
    public String director;
    @Expose
    @SerializedName("stream_type")
    public String streamType;


}
