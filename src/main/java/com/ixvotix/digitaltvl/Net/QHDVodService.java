/*
 * On-demand counterpart of the live interface: here "channels.php" decodes into VodChannels.
 * "pack.php" is exposed three times with identical parameters, and each method decodes the body
 * into a different package type. The caller picks the method whose type matches the package
 * content it expects. The "act.php" login returns Authentification.
 */
package com.ixvotix.digitaltvl.Net;

import com.ixvotix.digitaltvl.DB.Authentification;
import com.ixvotix.digitaltvl.DB.PackageList;
import com.ixvotix.digitaltvl.DB.PackageListFilms;
import com.ixvotix.digitaltvl.DB.PackageListSeries;
import com.ixvotix.digitaltvl.DB.VodChannels;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface QHDVodService {

    @GET("channels.php")
    Observable<VodChannels> getChannelList(@Query("login")String login,@Query("uid")String uid,@Query("pack_id")Long pack_id, @Query("serial")String serial, @Query("model")String model);

    @GET("pack.php")
    Observable<PackageList> getPackageList(@Query("login")String login,@Query("uid")String uid,@Query("pack_id")Long pack_id, @Query("serial")String serial, @Query("model")String model);

    /**
     * Sends the same request as getPackageList; only the Gson target type differs.
     */
    @GET("pack.php")
    Observable<PackageListFilms> getPackageListFilms(@Query("login")String login,@Query("uid")String uid,@Query("pack_id")Long pack_id, @Query("serial")String serial, @Query("model")String model);

    @GET("pack.php")
    Observable<PackageListSeries> getPackageListSeries(@Query("login")String login,@Query("uid")String uid,@Query("pack_id")Long pack_id, @Query("serial")String serial, @Query("model")String model);

    @GET("act.php")
    Observable<Authentification> login(@Query("login")String login,@Query("uid")String uid, @Query("serial")String serial, @Query("model")String model);

}
