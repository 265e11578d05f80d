/*
 * Three Retrofit calls that share the login, uid, serial and model parameters: a channel list, a
 * package list, and an "act.php" login decoded into Authentification.
 */
package com.ixvotix.digitaltvl.Net;

import com.ixvotix.digitaltvl.DB.Authentification;
import com.ixvotix.digitaltvl.DB.Channels;
import com.ixvotix.digitaltvl.DB.PackageList;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface QHDLiveService {
    /**
     * pack_id is a boxed Long, so a null value leaves it out of the query.
     */
    @GET("channels.php")
    Observable<Channels> getChannelList(@Query("login")String login,@Query("uid")String uid,@Query("pack_id")Long pack_id, @Query("serial")String serial, @Query("model")String model);

    @GET("pack.php")
    Observable<PackageList> getPackageList(@Query("login")String login,@Query("uid")String uid,@Query("pack_id")Long pack_id, @Query("serial")String serial, @Query("model")String model);

    /**
     * Takes no pack_id, unlike the two list calls.
     */
    @GET("act.php")
    Observable<Authentification> login(@Query("login")String login,@Query("uid")String uid, @Query("serial")String serial, @Query("model")String model);

}
