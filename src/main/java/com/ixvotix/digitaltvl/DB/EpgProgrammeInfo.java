package com.ixvotix.digitaltvl.DB;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "programme", strict = false)
public class EpgProgrammeInfo {

    public Long id;

    @Attribute(name = "channel")
    public String channelS;

    @Attribute(name = "start")
    public String startTime;

    @Attribute(name = "stop")
    public String stopTime;

    @Element(required = false)
    public String title;

    @Element(required = false)
    public String desc;

    public EpgProgrammeInfo() {
    }

    public EpgProgrammeInfo(Long id, String channelS, String startTime, String stopTime, String title, String desc) {
        this.id = id;
        this.channelS = channelS;
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.title = title;
        this.desc = desc;
    }

    public Long getId() {
        return id;
    }

    public String getChannelS() {
        return channelS;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setChannelS(String channelS) {
        this.channelS = channelS;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
