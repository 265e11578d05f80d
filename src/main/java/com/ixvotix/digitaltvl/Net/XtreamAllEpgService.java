/*
 * Retrofit interface with the same activation-code and .php calls as the code-based subscription
 * service. It adds two credential-based calls: a "player_api.php" guide lookup and "xmltv.php" for
 * a full guide. Code-based methods send "code" and, where needed, a category, type, stream or vod
 * id. The .php list methods send login, uid, pack_id, serial and model. Calls run when the
 * returned Observable is subscribed.
 */
package com.ixvotix.digitaltvl.Net;

import com.ixvotix.digitaltvl.DB.Auth;
import com.ixvotix.digitaltvl.DB.CatList;
import com.ixvotix.digitaltvl.DB.ChanSUBs;
import com.ixvotix.digitaltvl.DB.Channels;
import com.ixvotix.digitaltvl.DB.EpgResult;
import com.ixvotix.digitaltvl.DB.Listings;
import com.ixvotix.digitaltvl.DB.MovieInfo;
import com.ixvotix.digitaltvl.DB.PackageList;
import com.ixvotix.digitaltvl.DB.PwdInfo;
import com.ixvotix.digitaltvl.DB.VodChans;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface XtreamAllEpgService {
    @GET("authlogin")
    Observable<Auth> login(@Query("code") String code, @Query("lan") String lan);


    @GET("getLiveCategory")
    Observable<CatList> getLiveCatList(@Query("code") String code);

    /**
     * A null category drops the "category" key from the request.
     */
    @GET("getLiveChanel")
    Observable<ChanSUBs> getLiveChanList(@Query("code") String code, @Query("category") Long category);

    @GET("getVodCategory")
    Observable<CatList> getCatList(@Query("code") String code, @Query("type") Long type);


    @GET("getVodChanel")
    Observable<VodChans> getVodChan(@Query("code") String code, @Query("category") Long category);


    @GET("channels.php")
    Observable<Channels> getChannelList(@Query("login") String login, @Query("uid") String uid, @Query("pack_id") Long pack_id, @Query("serial") String serial, @Query("model") String model);

    @GET("pack.php")
    Observable<PackageList> getPackageList(@Query("login") String login, @Query("uid") String uid, @Query("pack_id") Long pack_id, @Query("serial") String serial, @Query("model") String model);

    @GET("getcode")
    Observable<PwdInfo> getPwd(@Query("code") String code);

    @GET("getVodInfo")
    Observable<MovieInfo> getMovieInfo(@Query("code") String code, @Query("vod") String vodid);

    /**
     * stream is a boxed Integer here, so passing null omits it from the query.
     */
    @GET("getEpgInfo")
    Observable<Listings> getEpgInfo(@Query("code") String code, @Query("stream") Integer stream);

    @GET("getAllVodChanel")
    Observable<VodChans> getAllVodChanList(@Query("code") String code);

    @GET("getAllLiveChanel")
    Observable<ChanSUBs> getAllLievChanList(@Query("code") String code);


    //xtream系列的定义
    @GET("player_api.php")
    Observable<Listings> getLiveChanXEPG(@Query("username") String username, @Query("password") String password, @Query("action") String action, @Query("stream_id") String streamid);


    /**
     * Takes only username and password, with no action or stream id, and decodes the body into
     * EpgResult.
     */
    @GET("xmltv.php")
    Observable<EpgResult> getAllEpg(@Query("username") String username, @Query("password") String password);


}
