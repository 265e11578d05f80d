package com.ixvotix.digitaltvl.DB;

import com.google.gson.annotations.SerializedName;

public class CatIUD implements ChannelCallback {

    @SerializedName("category_name")
    public String categoryName;

    @SerializedName("category_id")
    public Long categoryId;

    @SerializedName("parent_id")
    public Long parentId;

    public Boolean isFavorite = false;

    public Boolean isLock = false;

    public CatIUD() {
    }

    public CatIUD(String categoryName, Long categoryId, Long parentId, Boolean isFavorite, Boolean isLock) {
        this.categoryName = categoryName;
        this.categoryId = categoryId;
        this.parentId = parentId;
        this.isFavorite = isFavorite;
        this.isLock = isLock;
    }

    public String getCategoryName() {
        return categoryName;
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
}
