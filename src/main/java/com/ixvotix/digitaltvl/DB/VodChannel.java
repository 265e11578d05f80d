package com.ixvotix.digitaltvl.DB;

import android.os.Parcel;
import android.os.Parcelable;

public class VodChannel implements ChannelCallback, Parcelable {

    public String ch;

    public String name;

    public String desc;

    public String actors;

    public String date;

    public String logo;

    public Boolean isFavorite = false;

    public Boolean isLock = false;

    public Long packId;

    public VodChannel() {
    }

    public VodChannel(String ch, String name, String desc, String actors, String date, String logo, Boolean isFavorite, Boolean isLock, Long packId) {
        this.ch = ch;
        this.name = name;
        this.desc = desc;
        this.actors = actors;
        this.date = date;
        this.logo = logo;
        this.isFavorite = isFavorite;
        this.isLock = isLock;
        this.packId = packId;
    }

    protected VodChannel(Parcel in) {
        ch = in.readString();
        name = in.readString();
        desc = in.readString();
        actors = in.readString();
        date = in.readString();
        logo = in.readString();
        isFavorite = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isLock = (Boolean) in.readValue(Boolean.class.getClassLoader());
        packId = (Long) in.readValue(Long.class.getClassLoader());
    }

    public String getCh() {
        return ch;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getActors() {
        return actors;
    }

    public String getDate() {
        return date;
    }

    public String getLogo() {
        return logo;
    }

    public Boolean getIsFavorite() {
        return isFavorite;
    }

    public Boolean getIsLock() {
        return isLock;
    }

    public Long getPackId() {
        return packId;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setIsFavorite(Boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setIsLock(Boolean isLock) {
        this.isLock = isLock;
    }

    public void setPackId(Long packId) {
        this.packId = packId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ch);
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeString(actors);
        dest.writeString(date);
        dest.writeString(logo);
        dest.writeValue(isFavorite);
        dest.writeValue(isLock);
        dest.writeValue(packId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VodChannel> CREATOR = new Creator<VodChannel>() {
        @Override
        public VodChannel createFromParcel(Parcel in) {
            return new VodChannel(in);
        }

        @Override
        public VodChannel[] newArray(int size) {
            return new VodChannel[size];
        }
    };
}
