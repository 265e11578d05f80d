/*
 * Holds one product record as public string fields plus a string-to-string currency map.
 */
package com.ixvotix.digitaltvl.DB;

import java.util.Map;

public class ProductInfo {


    public String products_name;
    public String products_model;

    public Map<String, String> products_currency;

    public String products_image;
    public String products_categrory;
    public String products_price;

}
