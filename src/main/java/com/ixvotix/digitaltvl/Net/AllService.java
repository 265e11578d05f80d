/*
 * Declares Retrofit GET calls that fetch channel and package lists from two paths, "api/getc" and
 * "api-pro/getc", relative to the caller's base URL. Every method sends the same two query keys:
 * the activation code as "code" and the Java parameter city as "list". A caller selects the
 * content kind through that value and through the method, whose return type decides what Gson
 * decodes the body into. Each returned Observable issues its request when it is subscribed.
 */
package com.ixvotix.digitaltvl.Net;

import com.ixvotix.digitaltvl.DB.Channels;
import com.ixvotix.digitaltvl.DB.PackageList;
import com.ixvotix.digitaltvl.DB.PackageListFilms;
import com.ixvotix.digitaltvl.DB.PackageListSeries;
import com.ixvotix.digitaltvl.DB.VodChannels;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AllService {
    /**
     * The "-Pro" methods differ from their plain twins only in the path prefix.
     */
    @GET("api-pro/getc")
    Observable<VodChannels> getAllVodChannelPro(@Query("code") String code, @Query("list") String city);

    @GET("api-pro/getc")
    Observable<Channels> getAllLiveChannelPro(@Query("code") String code, @Query("list") String city);

    @GET("api-pro/getc")
    Observable<PackageList> getAllLivePackagePro(@Query("code") String code, @Query("list") String city);

    @GET("api-pro/getc")
    Observable<PackageListFilms> getAllFilmPackagePro(@Query("code") String code, @Query("list") String city);

    @GET("api/getc")
    Observable<VodChannels> getAllVodChannel(@Query("code") String code, @Query("list") String city);

    @GET("api/getc")
    Observable<Channels> getAllLiveChannel(@Query("code") String code, @Query("list") String city);

    @GET("api/getc")
    Observable<PackageList> getAllLivePackage(@Query("code") String code, @Query("list") String city);

    @GET("api/getc")
    Observable<PackageListFilms> getAllFilmPackage(@Query("code") String code, @Query("list") String city);

    @GET("api/getc")
    Observable<PackageListSeries> getAllSeriesPackage(@Query("code") String code, @Query("list") String city);

    @GET("api-pro/getc")
    Observable<PackageListSeries> getAllSeriesPackagePro(@Query("code") String code, @Query("list") String city);
}
