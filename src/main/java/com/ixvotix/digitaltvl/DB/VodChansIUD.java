package com.ixvotix.digitaltvl.DB;

import java.util.List;

public class VodChansIUD {

    public List<VodChanIUD> channels;
}
