/*
 * Seller name with image, message and URL strings, all public fields.
 */
package com.ixvotix.digitaltvl.DB;

public class RenewQHD {

    public String seller;
    public String renew_img;
    public String renew_msg;
    public String renew_url;
}
