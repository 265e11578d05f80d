package com.ixvotix.digitaltvl.DB;

public class Epg {

    private String title;
    private String description;
    private String start;
    private String end;
    private String start_timestamp;
    private String stop_timestamp;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getStart_timestamp() {
        return start_timestamp;
    }

    public String getStop_timestamp() {
        return stop_timestamp;
    }
}
