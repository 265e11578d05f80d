/*
 * Holds one int message code, set once by the constructor.
 */
package com.ixvotix.digitaltvl;

public class MessageUpdate {
    private int msg;

    MessageUpdate(int msg) {
        this.msg = msg;
    }

    int getMsg() {
        return msg;
    }
}
