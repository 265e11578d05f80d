/*
 * Gson-mapped detail block nested under an episode's info key, holding image, duration, genre,
 * plot, cast, director, release date and rating.
 */
package com.ixvotix.digitaltvl.DB;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SeriesInfo {



    @Expose
    @SerializedName("movie_image")
    public String movieImage;
    /**
     * Boxed Long, so an absent duration_secs stays null; duration holds a separate string form.
     */
    @Expose
    @SerializedName("duration_secs")
    public Long durationSecs;
    @Expose
    @SerializedName("duration")
    public String duration;
    @Expose
    @SerializedName("genre")
    public String genre;
    @Expose
    @SerializedName("plot")
    public String plot;
    @Expose
    @SerializedName("cast")
    public String cast;
    @Expose
    @SerializedName("director")
    public String director;
    /**
     * The JSON key here is all lowercase releasedate, unlike the releaseDate key read by
     * SeriesChanX.
     */
    @Expose
    @SerializedName("releasedate")
    public String releasedate;
    /**
     * rating is kept as a string, not parsed into a number.
     */
    @Expose
    @SerializedName("rating")
    public String rating;
}
