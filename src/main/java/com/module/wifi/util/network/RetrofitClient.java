/*
 * Builds one shared OkHttp configuration and hands out Retrofit instances for a given base URL.
 * getInstance fills the static clientBuilder that createRetrofit reads, and the private
 * constructor means createRetrofit can only be reached through getInstance, so that order always
 * holds. Each createRetrofit call builds a fresh OkHttpClient and Retrofit that use the RxJava 2
 * call adapter and Gson conversion.
 */
package com.module.wifi.util.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static RetrofitClient instance;
    private static Retrofit.Builder retrofitBuilder;
    private static OkHttpClient.Builder clientBuilder;

    private RetrofitClient() {

    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from building twice.
     */
    public static RetrofitClient getInstance() {

        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {

                    // All three timeouts are 15 s, and the logging interceptor at level NONE logs
                    // nothing.
                    clientBuilder = new OkHttpClient.Builder()
                            .readTimeout(15, TimeUnit.SECONDS)//设置读取超时时间
                            .writeTimeout(15, TimeUnit.SECONDS)//设置写的超时时间
                            .connectTimeout(15, TimeUnit.SECONDS)//设置连接超时时间
                            .addInterceptor(new HttpLoggingInterceptor()//日志方面的addInterceptor()
                                    .setLevel(HttpLoggingInterceptor.Level.NONE));

                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    public Retrofit createRetrofit(String baseUrl) {

        // A new builder is made on each call; reusing one would stack extra converter factories
        // onto every later Retrofit.
        retrofitBuilder = new Retrofit.Builder()

                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return retrofitBuilder
                .addConverterFactory(GsonConverterFactory.create())
                .client(clientBuilder.build())
                .baseUrl(baseUrl)
                .build();
    }
}
