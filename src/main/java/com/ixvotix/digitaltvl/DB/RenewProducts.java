/*
 * Pairs a list of ProductInfo records with message and status strings.
 */
package com.ixvotix.digitaltvl.DB;

import java.util.List;

public class RenewProducts {


    public List<ProductInfo> product_info;
    public String message;
    public String status;
}
