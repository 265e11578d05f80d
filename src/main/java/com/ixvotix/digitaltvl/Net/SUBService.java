/*
 * Retrofit interface combining two server styles. The activation-code calls cover login, password
 * lookup, live and on-demand categories, channel lists, guide data and movie details. Each sends
 * "code" and, where needed, a category, stream or vod id. The "channels.php" and "pack.php" calls
 * use the login, uid, pack_id, serial and model set. The "player_api.php" calls send username and
 * password plus an "action" value that selects the operation, so one path yields three response
 * types.
 */
package com.ixvotix.digitaltvl.Net;

import com.ixvotix.digitaltvl.DB.Auth;
import com.ixvotix.digitaltvl.DB.CatList;
import com.ixvotix.digitaltvl.DB.ChanSUBs;
import com.ixvotix.digitaltvl.DB.Channels;
import com.ixvotix.digitaltvl.DB.Listings;
import com.ixvotix.digitaltvl.DB.MovieInfo;
import com.ixvotix.digitaltvl.DB.PackageList;
import com.ixvotix.digitaltvl.DB.PwdInfo;
import com.ixvotix.digitaltvl.DB.SeriesEpisodes;
import com.ixvotix.digitaltvl.DB.VodChans;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SUBService {

    /**
     * 登录接口
     *
     * @param code 激活码
     * @param lan  语言
     */
    @GET("authlogin")
    Observable<Auth> login(@Query("code") String code, @Query("lan") String lan);


    @GET("getcode")
    Observable<PwdInfo> getPwd(@Query("code") String code);

    /**
     * 获取点播分类
     */
    @GET("getVodCategory")
    Observable<CatList> getCatList(@Query("code") String code, @Query("type") Long type);

    /**
     * 获取所有点播频道
     */
    @GET("getAllVodChanel")
    Observable<VodChans> getAllVodChanList(@Query("code") String code);

    /**
     * 基于分类获取点播频道
     *
     * @param category 分类ID
     */
    @GET("getVodChanel")
    Observable<VodChans> getVodChan(@Query("code") String code, @Query("category") Long category);

    /**
     * 获取直播分类
     *
     * @param code 激活码
     */
    @GET("getLiveCategory")
    Observable<CatList> getLiveCatList(@Query("code") String code);

    /**
     * 获取所有直播频道
     *
     * @param code 激活码
     */
    @GET("getAllLiveChanel")
    Observable<ChanSUBs> getAllLievChanList(@Query("code") String code);

    /**
     * 基于分类获取直播频道
     *
     * @param category 分类id
     */
    @GET("getLiveChanel")
    Observable<ChanSUBs> getLiveChanList(@Query("code") String code, @Query("category") Long category);

    /**
     * 获取节目单
     *
     * @param code   激活码
     * @param stream 频道id
     */
    @GET("getEpgInfo")
    Observable<Listings> getEpgInfo(@Query("code") String code, @Query("stream") Integer stream);

    /**
     * Decodes into MovieInfo, the same type getVodChanXMovieInfo returns from the player_api.php
     * path.
     */
    @GET("getVodInfo")
    Observable<MovieInfo> getMovieInfo(@Query("code") String code, @Query("vod") String vodid);

    /**
     * Retrofit omits a null pack_id from the query.
     */
    @GET("channels.php")
    Observable<Channels> getChannelList(@Query("login") String login, @Query("uid") String uid, @Query("pack_id") Long pack_id, @Query("serial") String serial, @Query("model") String model);

    @GET("pack.php")
    Observable<PackageList> getPackageList(@Query("login") String login, @Query("uid") String uid, @Query("pack_id") Long pack_id, @Query("serial") String serial, @Query("model") String model);


    //xtream系列的定义
    @GET("player_api.php")
    Observable<Listings> getLiveChanXEPG(@Query("username") String username, @Query("password") String password, @Query("action") String action, @Query("stream_id") String streamid);

    /**
     * The caller must pass the action string that makes the server return movie details, because
     * the path and credentials match the other player_api.php calls.
     */
    @GET("player_api.php")
    Observable<MovieInfo> getVodChanXMovieInfo(@Query("username") String username, @Query("password") String password, @Query("action") String action, @Query("vod_id") String vodid);

    /**
     * seriesid is a primitive int, so the "series_id" key is always sent and cannot be left out by
     * passing null.
     */
    @GET("player_api.php")
    Observable<SeriesEpisodes> getAllSeriesInfoX(@Query("username") String username, @Query("password") String password, @Query("action") String action, @Query("series_id") int seriesid);
}
