/*
 * Top-level Gson shape for a series' episodes: a map from integer keys to episode lists, plus an
 * XSeriesInfo block.
 */
package com.ixvotix.digitaltvl.DB;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class SeriesEpisodes {



    /**
     * JSON object keys are strings, so Gson converts each into an Integer map key; a non-numeric
     * key makes parsing fail.
     */
    @Expose
    @SerializedName("episodes")
    public Map<Integer, List<SeriesEntry>> episodes;
    @Expose
    @SerializedName("info")
    public XSeriesInfo info;

}
