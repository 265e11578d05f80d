package com.ixvotix.digitaltvl.adapter;

import java.util.List;

public class PackageGroup {
    public String title;
    public List<com.ixvotix.digitaltvl.DB.Package> packages;

    public PackageGroup(String title, List<com.ixvotix.digitaltvl.DB.Package> packages) {
        this.title = title;
        this.packages = packages;
    }
}
