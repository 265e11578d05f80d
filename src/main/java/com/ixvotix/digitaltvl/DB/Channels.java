/*
 * Holds a list of Channel objects in one public field.
 */
package com.ixvotix.digitaltvl.DB;

import java.util.List;

public class Channels {

    public List<Channel> channels;
}
