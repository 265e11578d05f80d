/*
 * Retrofit interface for a server that serves live and on-demand categories, channel lists,
 * program guide data, movie details and login. Most calls identify the user with an activation
 * "code". The methods ending in "Old" send "username" and "password" to the same paths instead.
 * The "channels.php" and "pack.php" calls use a separate parameter set of login, uid, pack_id,
 * serial and model. Requests run when the returned Observable is subscribed.
 */
package com.ixvotix.digitaltvl.Net;

import com.ixvotix.digitaltvl.DB.Auth;
import com.ixvotix.digitaltvl.DB.CatList;
import com.ixvotix.digitaltvl.DB.CatListIUD;
import com.ixvotix.digitaltvl.DB.Channels;
import com.ixvotix.digitaltvl.DB.Chans;
import com.ixvotix.digitaltvl.DB.Listings;
import com.ixvotix.digitaltvl.DB.MovieInfoIUD;
import com.ixvotix.digitaltvl.DB.PackageList;
import com.ixvotix.digitaltvl.DB.VodChans;
import com.ixvotix.digitaltvl.DB.VodChansIUD;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IUDService {
    @GET("getAllLiveChanel")
    Observable<Chans> getAllLievChanList(@Query("code") String code);

    @GET("getAllVodChanel")
    Observable<VodChansIUD> getAllVodChanList(@Query("code") String code);

    /**
     * A null category leaves the "category" key out of the query, since Retrofit skips null query
     * values.
     */
    @GET("getVodChanel")
    Observable<VodChans> getVodChan(@Query("code") String code,@Query("category") Long category);

    @GET("getLiveChanel")
    Observable<Chans> getLiveChanList(@Query("code") String code,@Query("category") Long category);

    /**
     * Uses the same path as getLiveChanList; only the credential parameters differ.
     */
    @GET("getLiveChanel")
    Observable<Chans> getLiveChanListOld(@Query("username") String username, @Query("password") String password, @Query("category") Long category);

    @GET("getVodCategory")
    Observable<CatListIUD> getCatList(@Query("code") String code, @Query("type") Long type);

    @GET("getLiveCategory")
    Observable<CatList> getLiveCatList(@Query("code") String code);

    @GET("getLiveCategory")
    Observable<CatList> getLiveCatListOld(@Query("username") String username, @Query("password") String password);

    @GET("getEpgInfo")
    Observable<Listings> getEpgInfo(@Query("code") String code, @Query("stream") Integer stream);
    @GET("getEpgInfo")
    Observable<Listings> getEpgInfoOld(@Query("username") String username,@Query("password") String password, @Query("stream") Integer stream);

    @GET("authlogin")
    Observable<Auth> loginOld(@Query("username") String username, @Query("password") String password, @Query("serial") String serialnumber);

    /**
     * Sends the serial number as "serial" and the language as "lan"; loginOld sends no language.
     */
    @GET("authlogin")
    Observable<Auth> login(@Query("code") String code, @Query("serial") String serialnumber, @Query("lan") String language);

    @GET("getVodInfo")
    Observable<MovieInfoIUD> getMovieInfo(@Query("code") String code, @Query("vod") String vodid);

    /**
     * Both .php calls share one parameter list and differ only in path and in the type the body is
     * decoded into.
     */
    @GET("channels.php")
    Observable<Channels> getChannelList(@Query("login")String login,@Query("uid")String uid,@Query("pack_id")Long pack_id, @Query("serial")String serial, @Query("model")String model);

    @GET("pack.php")
    Observable<PackageList> getPackageList(@Query("login")String login,@Query("uid")String uid,@Query("pack_id")Long pack_id, @Query("serial")String serial, @Query("model")String model);
}
