package com.ixvotix.digitaltvl.DB;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class XSeriesInfo {

    public String cover;
    public String plot;
    public String cast;
    public String director;
    @SerializedName("releaseDate")
    public String releasedate;
    public List<String> backdrop_path;

    public String getBackdrop() {
        return backdrop_path == null || backdrop_path.isEmpty() ? null : backdrop_path.get(0);
    }
}
