/*
 * Declares one Retrofit GET call to a full URL given on each call, with the response body left
 * unconverted and streamed, so a caller can check whether a request gets through.
 */
package com.module.wifi.util.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface CheckNetWorkService {

    /**
     * 测试网络通断的方法
     * @return Call<ResponseBody>
     */
    @GET
    @Streaming
    Call<ResponseBody> networkConnected(@Url String url);


}
