/*
 * getInstance is synchronized and reads AppConfig.baseUrl on every call. It builds a new OkHttp
 * client and Retrofit service when none exists or the stored URL differs, and otherwise returns
 * the cached one. Services get a Gson converter and an RxJava2 call adapter, which is what lets
 * ApiService return Observables.
 */
package com.briveto.comm.net;

import com.briveto.base.config.AppConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the config server at AppConfig.baseUrl; it is built again when the base URL
 * has changed since the last call.
 */
public class ApiClient {

    private static ApiClient instance;

    private final String baseUrl;
    private final ApiService service;

    private ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        // Retrofit rejects a null or malformed base URL, or one whose path doesn't end in a slash,
        // so AppConfig.baseUrl must hold a valid root before the first call.
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static synchronized ApiClient getInstance() {
        // equals means an unchanged URL keeps the same client, while any textual change, even a
        // trailing slash, replaces it.
        if (instance == null || !instance.baseUrl.equals(AppConfig.baseUrl)) {
            instance = new ApiClient(AppConfig.baseUrl);
        }
        return instance;
    }

    public ApiService getService() {
        return service;
    }
}
