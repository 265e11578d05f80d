/*
 * Retrofit calls for subscription renewal. GET calls fetch a public key, renewal info and product
 * lists, and sync a code. Form-encoded POST calls send renewal details and a card payment token.
 */
package com.ixvotix.digitaltvl.Net;

import com.ixvotix.digitaltvl.DB.NewCodeEntry;
import com.ixvotix.digitaltvl.DB.PublicKeyEntry;
import com.ixvotix.digitaltvl.DB.RenewInfoQHD;
import com.ixvotix.digitaltvl.DB.RenewProducts;
import com.ixvotix.digitaltvl.DB.RenewResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RenewService {

    @GET("apk_pay/api_key.php")
    Observable<PublicKeyEntry> getPublic(@Query("token")String token);

    @FormUrlEncoded
    @POST("api.code/")
    Observable<RenewInfoQHD> getRenewInfo(@Field("tvcode") String tvcode, @Field("require") String device, @Field("access_token") String token);

    /**
     * This newer variant uses GET and sends the device argument as "lan".
     */
    @GET("getrew.php/")
    Observable<RenewInfoQHD> getRenewInfoNew(@Query("code") String code, @Query("lan")String device, @Query("token")String token);

    @GET("product_template/response_apk.php")
    Observable<RenewProducts> getRenewProducts(@Query("cat_id")Integer cat_id,@Query("token_id")String token_id);

    /**
     * The Float price and the other fields are written into the form body as URL-encoded text.
     */
    @FormUrlEncoded
    @POST("apk_pay/payment_response_apk-2.php/")
    Observable<RenewResult> sendCreditInfo(@Field("stripeToken")String token, @Field("email")String email, @Field("holder_name")String name, @Field("product_price")Float price, @Field("currency")String currency,@Field("old_code")String code, @Field("order_no")String orderno, @Field("product_model")String productId,@Field("product_name")String productName,@Field("ip_address")String IpAddress);

    @GET("apk_pay/sync_code.php")
    Observable<NewCodeEntry> syncCode(@Query("code")String code);
}
