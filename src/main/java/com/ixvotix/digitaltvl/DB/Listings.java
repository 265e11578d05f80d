package com.ixvotix.digitaltvl.DB;

import java.util.List;

public class Listings {

    public List<Epg> epg_listings;
}
