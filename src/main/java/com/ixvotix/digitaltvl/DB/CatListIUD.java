/*
 * Holds a list of CatIUD entries in one public field.
 */
package com.ixvotix.digitaltvl.DB;

import java.util.List;

public class CatListIUD {

    public List<CatIUD> category;
}
