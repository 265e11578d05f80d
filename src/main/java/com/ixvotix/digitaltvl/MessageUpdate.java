package com.ixvotix.digitaltvl;

public class MessageUpdate {
    private int msg;

    int getMsg() {
        return msg;
    }
}
