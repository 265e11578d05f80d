package com.ixvotix.digitaltvl.DB;

public class Ad {
}
