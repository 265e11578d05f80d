/*
 * Status and message strings with a no-argument constructor.
 */
package com.ixvotix.digitaltvl.DB;

public class Status {

    public String status;
    public String msg;

    public Status() {

    }
}
