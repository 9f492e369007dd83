/*
 * Retrofit interface in which each POST path is relative to the client's base URL. Each call
 * returns a cold Observable that sends the request only when subscribed and emits one parsed
 * response.
 */
package com.briveto.comm.net;

import com.briveto.comm.net.response.AdListResponse;
import com.briveto.comm.net.response.ConfigDataResponse;
import com.briveto.comm.net.response.ConfigResponse;
import com.briveto.comm.net.response.IntelResponse;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The config server's calls. Each body is a request bean's JSON passed through StringCodec.encode.
 */
public interface ApiService {

    @POST("ad/config")
    Observable<ConfigResponse> requestAdConfig(@Body RequestBody body);

    @POST("intel")
    Observable<IntelResponse> requestIntel(@Body RequestBody body);

    @POST("config")
    Observable<ConfigDataResponse> requestConfig(@Body RequestBody body);

    /**
     * The answer's items are the ad slots, one AdItem each.
     */
    @POST("ad/list")
    Observable<AdListResponse> requestAdList(@Body RequestBody body);
}
