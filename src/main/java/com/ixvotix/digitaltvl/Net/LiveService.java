/*
 * Subset of the code-based live TV calls: categories, channel lists, guide data and login. It also
 * has the two .php calls keyed by login, uid, pack_id, serial and model.
 */
package com.ixvotix.digitaltvl.Net;

import com.ixvotix.digitaltvl.DB.Auth;
import com.ixvotix.digitaltvl.DB.CatList;
import com.ixvotix.digitaltvl.DB.Channels;
import com.ixvotix.digitaltvl.DB.Chans;
import com.ixvotix.digitaltvl.DB.Listings;
import com.ixvotix.digitaltvl.DB.PackageList;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LiveService {
    @GET("getAllLiveChanel")
    Observable<Chans> getAllLievChanList(@Query("code") String code);

    /**
     * Passing null for category drops that query key, since Retrofit omits null query values.
     */
    @GET("getLiveChanel")
    Observable<Chans> getLiveChanList(@Query("code") String code,@Query("category") Long category);

    @GET("getLiveCategory")
    Observable<CatList> getLiveCatList(@Query("code") String code);

    @GET("getEpgInfo")
    Observable<Listings> getEpgInfo(@Query("code") String code, @Query("stream") Integer stream);

    /**
     * Unlike the other login calls in this package, this one sends only the code.
     */
    @GET("authlogin")
    Observable<Auth> login(@Query("code") String code);

    @GET("channels.php")
    Observable<Channels> getChannelList(@Query("login")String login, @Query("uid")String uid, @Query("pack_id")Long pack_id, @Query("serial")String serial, @Query("model")String model);

    @GET("pack.php")
    Observable<PackageList> getPackageList(@Query("login")String login, @Query("uid")String uid, @Query("pack_id")Long pack_id, @Query("serial")String serial, @Query("model")String model);
}
