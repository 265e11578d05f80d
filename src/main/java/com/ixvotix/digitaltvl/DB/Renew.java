/*
 * Gson data holder with reseller id, link, message and QR image strings, each bound to its JSON
 * key.
 */
package com.ixvotix.digitaltvl.DB;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Renew {

    public Renew() {

    }

    /**
     * SerializedName maps the JSON key reseller_id onto resellerId; Expose only matters when Gson
     * is built to skip fields without that annotation.
     */
    @Expose
    @SerializedName("reseller_id")
    public String resellerId;
    @Expose
    @SerializedName("link")
    public String link;
    @Expose
    @SerializedName("msg")
    public String msg;
    @Expose
    @SerializedName("qrimg")
    public String qrimg;
}
