/*
 * Holds a list of Chan objects in one public field.
 */
package com.ixvotix.digitaltvl.DB;

import java.util.List;

public class Chans {

    public List<Chan> channels;
}
