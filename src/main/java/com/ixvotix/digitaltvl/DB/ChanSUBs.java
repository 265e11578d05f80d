/*
 * Holds a list of ChanSUB entries, null until something assigns it.
 */
package com.ixvotix.digitaltvl.DB;

import java.util.List;

public class ChanSUBs {

    public List<ChanSUB> channels = null;

}
