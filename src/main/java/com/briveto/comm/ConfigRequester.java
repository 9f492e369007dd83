/*
 * Sends four JSON requests to the backend through ApiClient and stores the results: ad SDK config,
 * an update payload, general config and a list of ad placements. Each method builds a request with
 * the key word and device id, serializes it with Gson, runs the JSON through StringCodec.encode
 * and posts it as the body. Requests run and are observed on the RxJava io scheduler, so the
 * success handlers write to ConfigManager, AppPrefs and AdHelper off the main thread. Each
 * subscription joins one CompositeDisposable, which dispose cancels.
 */
package com.briveto.comm;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.google.gson.Gson;
import com.briveto.base.BaseApplication;
import com.briveto.base.Logger;
import com.briveto.base.config.codec.StringCodec;
import com.briveto.base.util.DeviceUtils;
import com.briveto.comm.ad.AdHelper;
import com.briveto.comm.config.ConfigModel;
import com.briveto.comm.config2.ConfigManager;
import com.briveto.comm.net.ApiClient;
import com.briveto.comm.net.request.AdListRequest;
import com.briveto.comm.net.request.ConfigRequest;
import com.briveto.comm.net.request.GenericRequest;
import com.briveto.comm.net.response.AdConfigPayload;
import com.briveto.comm.net.response.AdItem;
import com.briveto.comm.net.response.AdListResponse;
import com.briveto.comm.net.response.ConfigDataResponse;
import com.briveto.comm.net.response.ConfigResponse;
import com.briveto.comm.net.response.IntelPayload;
import com.briveto.comm.net.response.IntelResponse;
import com.security.antivirus.booster.master.c.AppPrefs;

import io.reactivex.functions.Consumer;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ConfigRequester {

    /**
     * Log tag used when printing received config and ad list bodies.
     */
    private final String logTag = "http---->";
    /**
     * After dispose, RxJava disposes any later addition at once, so requests started on a disposed
     * instance are cancelled immediately.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Read once in the constructor and sent with every request.
     */
    private String keyWord;


    public ConfigRequester() {
        // BaseApplication must already exist, because the key word comes from its resources.
        keyWord = BaseApplication.getInstance().getResources().getString(R.string.key_word);
    }

    //获取广告配置
    public void fetchAdConfig() {
        // The user-org flag must be set before this call. True is sent as 1 and false as 0.
        ConfigRequest request = new ConfigRequest().setKeyWord(keyWord)
                .setDeviceId(DeviceUtils.getDeviceId(BaseApplication.getInstance()))
                .setUserOrg(ConfigManager.getInstance().isUserOrg() ? 1 : 0);
        String jsonStr = new Gson().toJson(request, ConfigRequest.class);
        // The body carries the StringCodec-encoded JSON, not the raw JSON string.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), StringCodec.encode(jsonStr));
        io.reactivex.disposables.Disposable disposable = ApiClient.getInstance().getService().requestAdConfig(body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Consumer<ConfigResponse>() {
                    @Override
                    public void accept(
                            ConfigResponse configResponse) throws Exception {
                        // Only code 200 with a non-null payload is saved. A broadcast with a fixed
                        // action then announces the new SDK config.
                        if (configResponse.getCode() == 200) {
                            AdConfigPayload payload = configResponse.getData();
                            if (payload != null) {
                                ConfigManager.getInstance().saveSdkConfig(payload);
                                BaseApplication.getInstance()
                                        .sendBroadcast(new Intent("com.security.antivirus.booster.master.action.sdk.get"));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // The error consumer still matters: without one, RxJava routes errors to its
                    // global handler, which crashes by default. Here failures are dropped, with no
                    // log and no retry.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        disposables.add(disposable);
    }

    //请求openintel配置
    public void reportOpenIntel() {
        // Unlike fetchAdConfig, no response code is checked. Any non-null payload is saved as
        // update config.
        GenericRequest request = new GenericRequest().setKeyWord(keyWord)
                .setAction("openintel")
                .setDeviceId(DeviceUtils.getDeviceId(BaseApplication.getInstance()));
        String jsonStr = new Gson().toJson(request, GenericRequest.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), StringCodec.encode(jsonStr));
        io.reactivex.disposables.Disposable disposable = ApiClient.getInstance().getService().requestIntel(body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Consumer<IntelResponse>() {
                    @Override
                    public void accept(
                            IntelResponse intelResponse) throws Exception {
                        IntelPayload payload = intelResponse.getPayload();
                        if (payload != null) {
                            ConfigManager.getInstance().saveUpdateConfig(payload);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        disposables.add(disposable);
    }

    //获取配置
    @SuppressLint("CheckResult")
    public void fetchConfig() {
        // Action "config" asks for general config. The save time goes into AppPrefs only when a
        // config is present.
        GenericRequest request = new GenericRequest().setKeyWord(keyWord)
                .setAction("config")
                .setDeviceId(DeviceUtils.getDeviceId(BaseApplication.getInstance()));
        String jsonStr = new Gson().toJson(request, GenericRequest.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), StringCodec.encode(jsonStr));
        io.reactivex.disposables.Disposable disposable = ApiClient.getInstance().getService().requestConfig(body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Consumer<ConfigDataResponse>() {
                    @Override
                    public void accept(ConfigDataResponse s) throws Exception {
                        ConfigModel configModel = s.getConfig();
                        if (configModel != null) {
                            Logger.log(logTag, new Gson().toJson(configModel));
                            ConfigManager.getInstance().saveConfig(configModel);
                            // Stamped in milliseconds after saving, so a reply without config
                            // leaves the last time unchanged.
                            AppPrefs.setConfigTime(BaseApplication.getInstance(), System.currentTimeMillis());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        disposables.add(disposable);

    }

    //获取广告列表
    @SuppressLint("CheckResult")
    public void fetchAdList() {
        // Placement 0 is sent, and the reply is a list of items that AdHelper stores under their
        // own ids.
        AdListRequest request = new AdListRequest().setPlacement(0).setKeyWord(keyWord)
                .setDeviceId(DeviceUtils.getDeviceId(BaseApplication.getInstance()));
        String jsonStr = new Gson().toJson(request, AdListRequest.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                StringCodec.encode(jsonStr));
        io.reactivex.disposables.Disposable disposable = ApiClient.getInstance().getService().requestAdList(body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Consumer<AdListResponse>() {
                    @Override
                    public void accept(AdListResponse s) throws Exception {
                        List<AdItem> list = s.getItems();
                        // Null or empty lists are skipped, so previously stored entries stay in
                        // place.
                        if (list != null && !list.isEmpty()) {
                            Logger.log(logTag, new Gson().toJson(list));
                            AdHelper.saveAdList(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        disposables.add(disposable);

    }

    /**
     * Cancels all pending requests of this instance, so their handlers no longer run.
     */
    public void dispose() {
        disposables.dispose();
    }


}
