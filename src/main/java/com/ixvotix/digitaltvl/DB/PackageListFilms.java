package com.ixvotix.digitaltvl.DB;

import java.util.List;

public class PackageListFilms {

    public List<PackageFilm> bouquets;
}
