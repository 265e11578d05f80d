/*
 * Both calls fetch the same JSON file; they differ only in the type Gson builds from it.
 */
package com.ixvotix.digitaltvl.Net;

import com.ixvotix.digitaltvl.DB.VersionInfo;
import com.ixvotix.digitaltvl.DB.VersionUpdateInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface UpdateService {
    @GET("update/lxtream/fivetvl.json")
    Observable<VersionInfo> getVersionInfo();
    @GET("update/lxtream/fivetvl.json")
    Observable<VersionUpdateInfo> getVersionUpdateInfo();
}
