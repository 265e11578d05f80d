package com.ixvotix.digitaltvl.DB;

import com.google.gson.annotations.SerializedName;

public class VodChanX {

    @SerializedName("name")
    public String name;
    @SerializedName("stream_type")
    public String streamType;
    @SerializedName("stream_id")
    public int streamId;
    @SerializedName("stream_icon")
    public String streamIcon;
    @SerializedName("category_id")
    public Long categoryId;
    @SerializedName("container_extension")
    public String containerExtension;
}
