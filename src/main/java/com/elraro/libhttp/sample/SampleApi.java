/*
 * Retrofit interface with four example endpoints, each returning an RxJava Observable of Object: a
 * GET with query parameters, a GET with the userid placed into the URL path, a form-encoded POST,
 * and a POST sending a fixed JSON content type plus a token header.
 */
package com.elraro.libhttp.sample;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 示例
 */

public interface SampleApi {
    @GET("app/test")
    Observable<Object> getTestByGet1(@Query("p1")String p1, @Query("p2")String p2);

    @GET("app/test/{userid}/userinfo")
    Observable<Object> getTestByGet2(@Path("userid")String userid);

    @FormUrlEncoded
    @POST("app/test")
    Observable<Object> getTestByPost(@Field("userid")String p1);

    @Headers("Content-Type: application/json")
    @POST("app/test")
    Observable<Object> getTestByPostWithHeader(@Header("token")String token);

}
