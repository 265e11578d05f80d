/*
 * Wraps a list of Cat objects in one public field named category.
 */
package com.ixvotix.digitaltvl.DB;

import java.util.List;

public class CatList {

    public List<Cat> category;
}
