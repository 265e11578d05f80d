package com.ixvotix.digitaltvl.DB;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "channel", strict = false)
public class EpgChannelInfo {

    public Long id;

    @Attribute(name = "id")
    public String channelId;

    @Element(name = "display-name", required = false)
    public String displayName;

    public EpgChannelInfo() {
    }

    public EpgChannelInfo(Long id, String channelId, String displayName) {
        this.id = id;
        this.channelId = channelId;
        this.displayName = displayName;
    }

    public Long getId() {
        return id;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
