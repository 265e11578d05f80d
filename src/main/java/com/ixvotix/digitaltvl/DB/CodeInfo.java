/*
 * Plain Gson data holder for a code record; each field takes its value from the snake_case JSON
 * key named in @SerializedName.
 */
package com.ixvotix.digitaltvl.DB;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CodeInfo {

    /**
     * Boxed Integer, so a missing status key leaves null, not zero.
     */
    @Expose
    @SerializedName("status")
    public Integer status;
    @Expose
    @SerializedName("exp_timestamp")
    public String expTimestamp;
    @Expose
    @SerializedName("exp_date")
    public String expDate;
    @Expose
    @SerializedName("timezone")
    public String timezone;
    @Expose
    @SerializedName("code_type")
    public String codeType;
    @Expose
    @SerializedName("code")
    public String code;
}
