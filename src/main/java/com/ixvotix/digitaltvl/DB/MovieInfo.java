package com.ixvotix.digitaltvl.DB;

import java.util.List;

public class MovieInfo {

    public Info info;
    public String movieName;
    public VodChan vodChan;

    public Info getInfo() {
        return info;
    }

    public void setVodChan(VodChan vodChan) {
        this.vodChan = vodChan;
        this.movieName = vodChan.channelTitle;
    }

    public static class Info {
        public String movie_image;
        public List<String> backdrop_path;
        public String plot;
        public String cast;
        public String director;
        public String releasedate;

        public String getMovie_image() {
            return movie_image;
        }

        public String getBackdrop() {
            return backdrop_path == null || backdrop_path.isEmpty() ? null : backdrop_path.get(0);
        }
    }
}
