package com.ixvotix.digitaltvl.DB;

import java.util.List;

public class Authentification {

    public List<Status> authentification;
}
