/*
 * Carries an integer status and an API key string as public fields.
 */
package com.ixvotix.digitaltvl.DB;

public class PublicKeyEntry {


    public int status;
    public String api_key;
}
