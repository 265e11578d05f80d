package com.ixvotix.digitaltvl.DB;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root(name = "tv", strict = false)
public class EpgResult {

    @ElementList(entry = "channel", inline = true)
    public List<EpgChannelInfo> channelInfolist;

    @ElementList(entry = "programme", inline = true)
    public List<EpgProgrammeInfo> programmeInfoList;
}
