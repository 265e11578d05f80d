package com.ixvotix.digitaltvl.DB;

import java.util.List;

public class PackageList {

    public List<Package> bouquets;
}
