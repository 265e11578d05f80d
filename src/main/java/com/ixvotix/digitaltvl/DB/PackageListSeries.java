package com.ixvotix.digitaltvl.DB;

import java.util.List;

public class PackageListSeries {

    public List<PackageSeries> bouquets;
}
