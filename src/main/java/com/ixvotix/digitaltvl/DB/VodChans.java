package com.ixvotix.digitaltvl.DB;

import java.util.List;

public class VodChans {

    public List<VodChan> channels;
}
