/*
 * Gson target with two string fields matched to JSON keys by name.
 */
package com.ixvotix.digitaltvl.Net;

public class Tags {

    public String language;
    public String handler_name;
}
