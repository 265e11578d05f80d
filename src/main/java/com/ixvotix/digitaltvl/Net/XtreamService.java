/*
 * Declares the Retrofit HTTP API for the TV service, where each method maps to a GET endpoint and
 * returns an RxJava Observable of the parsed response. There are three groups of endpoints. The
 * first group identifies the device by a "code" query parameter. The "Old" group sends a username
 * and password instead. The "X" group calls "player_api.php" with a username and password, and the
 * "action" parameter picks what comes back: account data, category lists, channel lists, EPG,
 * series episodes or movie info. Callers build one implementation through Retrofit and subscribe
 * to each Observable to run the request.
 */
package com.ixvotix.digitaltvl.Net;

import com.ixvotix.digitaltvl.DB.Auth;
import com.ixvotix.digitaltvl.DB.AuthX;
import com.ixvotix.digitaltvl.DB.Cat;
import com.ixvotix.digitaltvl.DB.CatIUD;
import com.ixvotix.digitaltvl.DB.CatList;
import com.ixvotix.digitaltvl.DB.CatListIUD;
import com.ixvotix.digitaltvl.DB.ChanX;
import com.ixvotix.digitaltvl.DB.Channels;
import com.ixvotix.digitaltvl.DB.Chans;
import com.ixvotix.digitaltvl.DB.EpgResult;
import com.ixvotix.digitaltvl.DB.Listings;
import com.ixvotix.digitaltvl.DB.MovieInfo;
import com.ixvotix.digitaltvl.DB.MovieInfoIUD;
import com.ixvotix.digitaltvl.DB.PackageList;
import com.ixvotix.digitaltvl.DB.SeriesChanX;
import com.ixvotix.digitaltvl.DB.SeriesEpisodes;
import com.ixvotix.digitaltvl.DB.VodChanX;
import com.ixvotix.digitaltvl.DB.VodChans;
import com.ixvotix.digitaltvl.DB.VodChansIUD;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface XtreamService {
    /**
     * Sends the device code and serial to "authlogin"; the result is the account state parsed as
     * Auth.
     */
    @GET("authlogin")
    Observable<Auth> login(@Query("code") String uid
            , @Query("serial") String serial
    );

    /**
     * The Java parameter named password is sent under the query name "uid", and uid is sent as
     * "login"; the annotations, not the Java names, decide what the server receives.
     */
    @GET("pack.php")
    Observable<PackageList> getPackageList(@Query("login") String uid,
                                           @Query("uid") String password,
                                           @Query("pack_id") Long packid,
                                           @Query("serial") String serial,
                                           @Query("model") String model);

    /**
     * Uses the same five query parameters as getPackageList but returns the channel list for the
     * given package.
     */
    @GET("channels.php")
    Observable<Channels> getChannelList(@Query("login") String uid,
                                           @Query("uid") String password,
                                           @Query("pack_id") Long packid,
                                           @Query("serial") String serial,
                                           @Query("model") String model);


    /**
     * The type argument picks which VOD category set the server returns for this device code.
     */
    @GET("getVodCategory")
    Observable<CatListIUD> getCatList(@Query("code") String uid,
                                      @Query("type") Long type
    );

    /**
     * Lists the VOD entries in one category, selected by its numeric id.
     */
    @GET("getVodChanel")
    Observable<VodChans> getVodChan(@Query("code") String uid,
                                    @Query("category") Long category
    );



    /**
     * Fetches every VOD entry in a single response, with no category filter.
     */
    @GET("getAllVodChanel")
    Observable<VodChansIUD> getAllVodChanList(
            @Query("code") String uid
    );

    /**
     * Fetches every live channel in a single response, with no category filter.
     */
    @GET("getAllLiveChanel")
    Observable<Chans> getAllLievChanList(
            @Query("code") String uid
    );

    /**
     * Fetches details for one VOD item, whose id is sent as a string.
     */
    @GET("getVodInfo")
    Observable<MovieInfoIUD> getMovieInfo(@Query("code") String uid,
                                     @Query("vod") String vod
    );


    /**
     * Returns the live categories for this device code.
     */
    @GET("getLiveCategory")
    Observable<CatList> getLiveCatList(@Query("code") String uid
           );

    /**
     * Returns the live channels in one category; it shares the Chans result type with
     * getAllLievChanList.
     */
    @GET("getLiveChanel")
    Observable<Chans> getLiveChanList(@Query("code") String uid,
                                          @Query("category") Long category
    );

    /**
     * Returns the programme listings for one live stream id.
     */
    @GET("getEpgInfo")
    Observable<Listings> getEpgInfo(@Query("code") String uid,
                                        @Query("stream") Integer stream
    );


    /**
     * Fetches the full XMLTV guide and parses it as EpgResult.
     */
    @GET("xmltv.php")
    Observable<EpgResult> getAllEpg(@Query("username") String uid,
                                    @Query("password") String password);


    /**
     * old api
     */
    @GET("authlogin")
    Observable<Auth> loginOld(@Query("username") String uid
            ,@Query("password") String password
            , @Query("serial") String serial
    );
    /**
     * Same endpoint as getLiveCatList, but it authenticates with a username and password instead
     * of a code.
     */
    @GET("getLiveCategory")
    Observable<CatList> getLiveCatListOld(@Query("username") String username,
                                       @Query("password") String password
    );
    /**
     * Same endpoint as getLiveChanList, but it uses username and password credentials.
     */
    @GET("getLiveChanel")
    Observable<Chans> getLiveChanListOld(@Query("username") String username,
                                         @Query("password") String password,
                                         @Query("category") Long category
    );

    /**
     * Same endpoint as getEpgInfo, but it uses username and password credentials.
     */
    @GET("getEpgInfo")
   Observable<Listings> getEpgInfoOld( @Query("username") String username,
                                       @Query("password") String password, @Query("stream") Integer stream
    );


    /**
     * Calls player_api.php without an action parameter, so the response is the account record
     * parsed as AuthX.
     */
    @GET("player_api.php")
    Observable<AuthX> loginX(@Query("username") String uid
            ,@Query("password") String password
    );
    /**
     * Every player_api.php method below passes the action string straight through, so the caller
     * must supply the action whose response matches the declared return type.
     */
    @GET("player_api.php")
    Observable<List<Cat>> getLiveCategorysX(@Query("username") String uid
            ,@Query("password") String password
            ,@Query("action") String action
            );
    @GET("player_api.php")
    Observable<List<CatIUD>> getSeriesCategorysX(@Query("username") String uid
            ,@Query("password") String password
            ,@Query("action") String action
    );
    @GET("player_api.php")
    Observable<List<CatIUD>>  getFilmCategorysX(@Query("username") String uid
            ,@Query("password") String password
            ,@Query("action") String action
    );
    @GET("player_api.php")
    Observable<List<ChanX>>getAllLiveChanX(@Query("username") String uid
            ,@Query("password") String password
            ,@Query("action") String action
            );

    /**
     * Parses a JSON array of series entries into a list.
     */
    @GET("player_api.php")
    Observable<List<SeriesChanX>> getAllSeriesChanX(@Query("username") String uid
            ,@Query("password") String password
            ,@Query("action") String action
    );
    @GET("player_api.php")
    Observable<List<VodChanX>> getAllVodChanX(@Query("username") String uid
            ,@Query("password") String password
            ,@Query("action") String action
    );
    /**
     * Filters live channels by a category id, which is sent as a string.
     */
    @GET("player_api.php")
    Observable<List<ChanX>> getLiveChanX(@Query("username") String username,
                                         @Query("password") String password,
                                         @Query("action") String action,
                                         @Query("category_id") String category
    );
    /**
     * Unlike the other player_api.php calls, this one parses its response as Listings for one
     * stream id.
     */
    @GET("player_api.php")
    Observable<Listings> getLiveChanXEPG(@Query("username") String username,
                                         @Query("password") String password,
                                         @Query("action") String action,
                                         @Query("stream_id") String streamID
    );

    /**
     * The series id is an int here, while the other id parameters in this group are strings.
     */
    @GET("player_api.php")
    Observable<SeriesEpisodes> getAllSeriesInfoX(@Query("username") String username,
                                         @Query("password") String password,
                                         @Query("action") String action,
                                         @Query("series_id") int streamID
    );

    @GET("player_api.php")
    Observable<MovieInfo> getVodChanXMovieInfo(@Query("username") String username,
                                                 @Query("password") String password,
                                                 @Query("action") String action,
                                                 @Query("vod_id") String streamID
    );
}
