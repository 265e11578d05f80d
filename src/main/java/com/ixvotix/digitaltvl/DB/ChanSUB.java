/*
 * Carries one channel as parsed by Gson: five fields are bound to snake_case JSON keys such as
 * channel_title and category_id, and three more are local flags for favorite, lock and open count.
 * Its field names match eight of the Chan table properties, but it has no adult or archive fields.
 */
package com.ixvotix.digitaltvl.DB;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChanSUB implements ChannelCallback {
    @Expose
    @SerializedName("channel_title")
    public String channelTitle;

    @Expose
    @SerializedName("channel_id")
    public Integer channelId;

    @Expose
    @SerializedName("channel_url")
    public String channelUrl;

    @Expose
    @SerializedName("channel_thumbnail")
    public String channelThumbnail;

    /**
     * The JSON key category_id fills catId, which has the same name as the CAT_ID property of
     * Chan.
     */
    @Expose
    @SerializedName("category_id")
    public Long catId;

    public Boolean isFavorite = false;

    public Boolean isLock = false;

    public Integer openTimes = 0;

    public ChanSUB() {
    }

    /**
     * Unlike the no-arg constructor, this one assigns the flags and the count as given. Passing
     * null leaves them null rather than false or 0.
     */
    public ChanSUB(String channelTitle, Integer channelId, String channelUrl,
                   String channelThumbnail, Long catId, Boolean isFavorite, Boolean isLock,
                   Integer openTimes) {
        this.channelTitle = channelTitle;
        this.channelId = channelId;
        this.channelUrl = channelUrl;
        this.channelThumbnail = channelThumbnail;
        this.catId = catId;
        this.isFavorite = isFavorite;
        this.isLock = isLock;
        this.openTimes = openTimes;
    }

    public Long getCatId() {
        return this.catId;
    }

    public Integer getChannelId() {
        return this.channelId;
    }

    public String getChannelThumbnail() {
        return this.channelThumbnail;
    }

    public String getChannelTitle() {
        return this.channelTitle;
    }

    public String getChannelUrl() {
        return this.channelUrl;
    }

    public Boolean getIsFavorite() {
        return this.isFavorite;
    }

    public Boolean getIsLock() {
        return this.isLock;
    }

    public Integer getOpenTimes() {
        return this.openTimes;
    }

    public void setCatId(Long catId) {
        this.catId = catId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public void setChannelThumbnail(String channelThumbnail) {
        this.channelThumbnail = channelThumbnail;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public void setIsFavorite(Boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setIsLock(Boolean isLock) {
        this.isLock = isLock;
    }

    public void setOpenTimes(Integer openTimes) {
        this.openTimes = openTimes;
    }
}
