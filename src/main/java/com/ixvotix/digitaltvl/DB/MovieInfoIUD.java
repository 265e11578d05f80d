package com.ixvotix.digitaltvl.DB;

public class MovieInfoIUD {

    public MovieInfo.Info[] vodinfo;
    public VodChanIUD vodChan;

    public void setVodChan(VodChanIUD vodChan) {
        this.vodChan = vodChan;
    }
}
