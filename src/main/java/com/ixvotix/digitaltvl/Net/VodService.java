package com.ixvotix.digitaltvl.Net;

import com.ixvotix.digitaltvl.DB.Authentification;
import com.ixvotix.digitaltvl.DB.CatList;
import com.ixvotix.digitaltvl.DB.MovieInfo;
import com.ixvotix.digitaltvl.DB.PackageList;
import com.ixvotix.digitaltvl.DB.VodChannels;
import com.ixvotix.digitaltvl.DB.VodChans;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VodService {

    /**
     * 获取点播分类
     * */
    @GET("getVodCategory")
    Observable<CatList> getCatList(@Query("code")String code);

    /**
     * 获取点播分类
     * */
    @GET("getVodCategory")
    Observable<CatList> getCatList(@Query("code")String code,@Query("type") Long type);


    /**
     * 获取所有点播频道
     * */
    @GET("getAllVodChanel")
    Observable<VodChans> getAllVodChanList(@Query("code")String code);

    /**
     * 获取点播频道
     * @param category 分类id
     * */
    @GET("getVodChanel")
    Observable<VodChans> getVodChan(@Query("code")String code,@Query("category")Long category);

    /**
     * 激活
     * @param login 登录名
     * @param uid token
     * @param serial 设备号
     * @param model 设备型号
     * */
    @GET("act.php")
    Observable<Authentification> login(@Query("login") String login, @Query("uid")String uid, @Query("serial")String serial, @Query("model")String model);

    /**
     * 查频道列表
     * @param login 登录名
     * @param uid token
     * @param serial 设备号
     * @param model 设备型号
     * */
    @GET("channels.php")
    Observable<VodChannels> getChannelList(@Query("login")String login,@Query("uid")String uid,@Query("pack_id")Long pack_id, @Query("serial")String serial, @Query("model")String model);

    /**
     * 查套餐列表
     * @param login 登录名
     * @param uid token
     * @param serial 设备号
     * @param model 设备型号
     * */
    @GET("pack.php")
    Observable<PackageList> getPackageList(@Query("login")String login,@Query("uid")String uid,@Query("pack_id")Long pack_id, @Query("serial")String serial, @Query("model")String model);

    @GET("getVodInfo")
    Observable<MovieInfo> getMovieInfo(@Query("code") String code, @Query("vod") String vodid);
}
