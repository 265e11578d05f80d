package com.ixvotix.digitaltvl.DB;

import java.util.List;

public class VodChannels {

    public List<VodChannel> channels;
}
