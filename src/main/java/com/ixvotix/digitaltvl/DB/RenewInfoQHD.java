/*
 * Wraps a RenewQHD block with load ad, seller and ad image strings.
 */
package com.ixvotix.digitaltvl.DB;

public class RenewInfoQHD {



    public RenewQHD renew;
    public String load_ad;
    public String seller;
    public String ad_img;


}
