/*
 * Holds one channel record: five fields bound by Gson to JSON keys through @SerializedName, plus
 * local flags and counters that carry no annotation and start as false or 0. Equality and hashing
 * depend only on the channel title, so two records with the same title count as the same channel
 * whatever their id, URL or category.
 */
package com.ixvotix.digitaltvl.DB;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Chan implements ChannelCallback {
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

    @Expose
    @SerializedName("category_id")
    public Long catId;

    public Boolean isFavorite = false;

    public Boolean isLock = false;

    public Boolean adult = false;

    public Integer openTimes = 0;

    public Integer tv_archive = 0;

    /**
     * Unlike the fields above it, this one has no initial value, so it stays null unless set.
     */
    public Long tv_archive_duration;

    /**
     * The no-argument constructor keeps the field defaults, which Gson-created and hand-built
     * objects both start from.
     */
    public Chan() {
    }

    /**
     * Each argument overwrites its field as given, so passing null here replaces the false or 0
     * defaults with null.
     */
    public Chan(String channelTitle, Integer channelId, String channelUrl,
                String channelThumbnail, Long catId, Boolean isFavorite, Boolean isLock,
                Boolean adult, Integer openTimes, Integer tv_archive, Long tv_archive_duration) {
        this.channelTitle = channelTitle;
        this.channelId = channelId;
        this.channelUrl = channelUrl;
        this.channelThumbnail = channelThumbnail;
        this.catId = catId;
        this.isFavorite = isFavorite;
        this.isLock = isLock;
        this.adult = adult;
        this.openTimes = openTimes;
        this.tv_archive = tv_archive;
        this.tv_archive_duration = tv_archive_duration;

    }

    @Override
    public boolean equals(Object other){
        if (other == null) return false;
        if (this == other) return true;
        if (!(other instanceof Chan))return false;
        Chan otherChan = (Chan)other;

        // Only titles are compared; for example, records titled "News 24" with ids 1 and 2 are
        // equal.
        if (this.getChannelTitle().equals(otherChan.getChannelTitle())){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the title alone to stay consistent with equals; a null title hashes to 0.
        return channelTitle == null ? 0 : channelTitle.hashCode();
    }

    public Boolean getAdult() {
        return this.adult;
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

    public Integer getTv_archive() {
        return this.tv_archive;
    }

    public Long getTv_archive_duration() {
        return this.tv_archive_duration;
    }

    public void setAdult(Boolean adult) {
        this.adult = adult;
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

    public void setTv_archive(Integer tv_archive) {
        this.tv_archive = tv_archive;
    }

    public void setTv_archive_duration(Long tv_archive_duration) {
        this.tv_archive_duration = tv_archive_duration;
    }
}
