/*
 * ChanX is a channel record whose fields Gson fills from JSON objects. Each @SerializedName ties a
 * field to its snake_case JSON key. @Expose matters only when Gson is built to skip unexposed
 * fields; here every field carries it.
 */
package com.ixvotix.digitaltvl.DB;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChanX {


    @SerializedName("stream_type")
    @Expose
    public String streamType;
    @SerializedName("stream_id")
    @Expose
    public int streamId;
    @SerializedName("stream_icon")
    @Expose
    public String streamIcon;
    @SerializedName("epg_channel_id") @Expose
    public Object epg_channel_id;
    @SerializedName("added")
    @Expose
    public String added;
    @SerializedName("category_id")
    @Expose
    public String categoryId;
    @SerializedName("custom_sid")
    @Expose
    public String customSid;
    @SerializedName("tv_archive")
    @Expose
    public String tv_archive;
    @SerializedName("direct_source")
    @Expose
    public String directSource;
    @SerializedName("tv_archive_duration")
    @Expose
    public Long tvArchiveDuration;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("num")
    @Expose
    public Long num;

    /**
     * Arguments start with num and name, then follow field order; swapping adjacent String
     * parameters still compiles. Gson does not call this constructor when deserializing.
     */
    public ChanX(Long num, String name, String streamType, int streamId, String streamIcon, Object epg_channel_id, String added, String categoryId, String customSid, String tv_archive, String directSource, Long tvArchiveDuration) {
        this.num = num;
        this.name = name;
        this.streamType = streamType;
        this.streamId = streamId;
        this.streamIcon = streamIcon;
        this.epg_channel_id = epg_channel_id;
        this.added = added;
        this.categoryId = categoryId;
        this.customSid = customSid;
        this.tv_archive = tv_archive;
        this.directSource = directSource;
        this.tvArchiveDuration = tvArchiveDuration;
    }
}
