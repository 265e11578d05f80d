/*
 * Gson-mapped record for one episode, with a nested SeriesInfo under the info key; SeriesEpisodes
 * keeps lists of these.
 */
package com.ixvotix.digitaltvl.DB;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SeriesEntry {



    /**
     * id, episode_num and season are read as strings, not numbers.
     */
    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("episode_num")
    public String episodeNum;
    @Expose
    @SerializedName("season")
    public String season;
    @Expose
    @SerializedName("info")
    public SeriesInfo info;
    /**
     * added is a primitive int, so when the key is missing it reads as 0.
     */
    @Expose
    @SerializedName("added")
    public int added;
    @Expose
    @SerializedName("container_extension")
    public String containerExtension;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("direct_source")
    public String directSource;
    @Expose
    @SerializedName("custom_sid")
    public String customSid;
}
