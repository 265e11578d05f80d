/*
 * Retrofit calls that each decode a response into IPEntry, each from a different path of the
 * configured base URL.
 */
package com.ixvotix.digitaltvl.Net;

import com.ixvotix.digitaltvl.DB.IPEntry;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IPService {
    /**
     * The path "." resolves to the base URL itself.
     */
    @GET(".")
    Observable<IPEntry> getNetIp2();

    @GET("authcheck.php")
    Observable<IPEntry> getNetIp3(@Query("code") String code);

    @GET("cityjson")
    Observable<IPEntry> getNetIp(@Query("ie") String ie);
}
