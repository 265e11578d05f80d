/*
 * Groups a Renew block with Load and Ad blocks, which Gson reads from the JSON keys renew, load
 * and ad.
 */
package com.ixvotix.digitaltvl.DB;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RenewInfo {

    public RenewInfo() {

    }

    @Expose
    @SerializedName("renew")
    public Renew renew;
    @Expose
    @SerializedName("load")
    public Load load;
    @Expose
    @SerializedName("ad")
    public Ad ad;
}
