package com.ixvotix.digitaltvl.DB;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

public class Cat implements ChannelCallback, Parcelable {

    @SerializedName("category_name")
    public String categoryName;

    public String cover;

    @SerializedName("category_id")
    public Long categoryId;

    @SerializedName("parent_id")
    public Long parentId;

    public Boolean isFavorite = false;

    public Boolean isLock = false;

    public Cat() {
    }

    public Cat(String categoryName, String cover, Long categoryId, Long parentId, Boolean isFavorite, Boolean isLock) {
        this.categoryName = categoryName;
        this.cover = cover;
        this.categoryId = categoryId;
        this.parentId = parentId;
        this.isFavorite = isFavorite;
        this.isLock = isLock;
    }

    public Cat(String categoryName, Long categoryId, Long parentId, Boolean isFavorite, Boolean isLock) {
        this(categoryName, null, categoryId, parentId, isFavorite, isLock);
    }

    protected Cat(Parcel in) {
        categoryName = in.readString();
        cover = in.readString();
        categoryId = (Long) in.readValue(Long.class.getClassLoader());
        parentId = (Long) in.readValue(Long.class.getClassLoader());
        isFavorite = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isLock = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCover() {
        return cover;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public Long getParentId() {
        return parentId;
    }

    public Boolean getIsFavorite() {
        return isFavorite;
    }

    public Boolean getIsLock() {
        return isLock;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setIsFavorite(Boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setIsLock(Boolean isLock) {
        this.isLock = isLock;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryName);
        dest.writeString(cover);
        dest.writeValue(categoryId);
        dest.writeValue(parentId);
        dest.writeValue(isFavorite);
        dest.writeValue(isLock);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Cat> CREATOR = new Creator<Cat>() {
        @Override
        public Cat createFromParcel(Parcel in) {
            return new Cat(in);
        }

        @Override
        public Cat[] newArray(int size) {
            return new Cat[size];
        }
    };
}
