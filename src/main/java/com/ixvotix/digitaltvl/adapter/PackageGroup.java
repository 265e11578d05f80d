/*
 * Pairs a title with a list of Package entries in public fields set by the constructor.
 */
package com.ixvotix.digitaltvl.adapter;

import com.ixvotix.digitaltvl.DB.Package;

import java.util.List;

public class PackageGroup {
    public String title;
    public List<Package> packages;

    public PackageGroup(String title, List<Package> packages) {
        this.title = title;
        this.packages = packages;
    }
}
