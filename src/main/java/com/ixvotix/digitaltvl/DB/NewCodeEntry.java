package com.ixvotix.digitaltvl.DB;

public class NewCodeEntry {

    public int status;
}
