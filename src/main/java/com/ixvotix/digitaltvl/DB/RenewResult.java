/*
 * Holds result code, message, order number, old and new codes, status and payment message strings.
 */
package com.ixvotix.digitaltvl.DB;

public class RenewResult {


    public String resultStatusCode;
    public String resultMessage;
    public String orderNo;
    public String oldCode;
    public String newCode;
    public String status;
    public String payment_message;
}
