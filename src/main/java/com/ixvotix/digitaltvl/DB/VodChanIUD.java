package com.ixvotix.digitaltvl.DB;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

public class VodChanIUD implements ChannelCallback, Parcelable {

    @SerializedName("channel_title")
    public String channelTitle;

    @SerializedName("channel_type")
    public String channelType;

    @SerializedName("channel_id")
    public Integer channelId;

    @SerializedName("channel_url")
    public String channelUrl;

    @SerializedName("channel_thumbnail")
    public String channelThumbnails;

    @SerializedName("category_id")
    public Long catId;

    public String series;

    public String sets;

    public Boolean isFavorite = false;

    public Boolean isLock = false;

    public Boolean adult = false;

    public VodChanIUD() {
    }

    public VodChanIUD(String channelTitle, String channelType, Integer channelId, String channelUrl, String channelThumbnails, Long catId, String series, String sets, Boolean isFavorite, Boolean isLock, Boolean adult) {
        this.channelTitle = channelTitle;
        this.channelType = channelType;
        this.channelId = channelId;
        this.channelUrl = channelUrl;
        this.channelThumbnails = channelThumbnails;
        this.catId = catId;
        this.series = series;
        this.sets = sets;
        this.isFavorite = isFavorite;
        this.isLock = isLock;
        this.adult = adult;
    }

    protected VodChanIUD(Parcel in) {
        channelTitle = in.readString();
        channelType = in.readString();
        channelId = (Integer) in.readValue(Integer.class.getClassLoader());
        channelUrl = in.readString();
        channelThumbnails = in.readString();
        catId = (Long) in.readValue(Long.class.getClassLoader());
        series = in.readString();
        sets = in.readString();
        isFavorite = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isLock = (Boolean) in.readValue(Boolean.class.getClassLoader());
        adult = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public String getChannelType() {
        return channelType;
    }

    public Integer getChannelId() {
        return channelId;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public String getChannelThumbnails() {
        return channelThumbnails;
    }

    public Long getCatId() {
        return catId;
    }

    public String getSeries() {
        return series;
    }

    public String getSets() {
        return sets;
    }

    public Boolean getIsFavorite() {
        return isFavorite;
    }

    public Boolean getIsLock() {
        return isLock;
    }

    public Boolean getAdult() {
        return adult;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public void setChannelThumbnails(String channelThumbnails) {
        this.channelThumbnails = channelThumbnails;
    }

    public void setCatId(Long catId) {
        this.catId = catId;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public void setSets(String sets) {
        this.sets = sets;
    }

    public void setIsFavorite(Boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setIsLock(Boolean isLock) {
        this.isLock = isLock;
    }

    public void setAdult(Boolean adult) {
        this.adult = adult;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channelTitle);
        dest.writeString(channelType);
        dest.writeValue(channelId);
        dest.writeString(channelUrl);
        dest.writeString(channelThumbnails);
        dest.writeValue(catId);
        dest.writeString(series);
        dest.writeString(sets);
        dest.writeValue(isFavorite);
        dest.writeValue(isLock);
        dest.writeValue(adult);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VodChanIUD> CREATOR = new Creator<VodChanIUD>() {
        @Override
        public VodChanIUD createFromParcel(Parcel in) {
            return new VodChanIUD(in);
        }

        @Override
        public VodChanIUD[] newArray(int size) {
            return new VodChanIUD[size];
        }
    };
}
