/*
 * Backs the Wi-Fi check with Android and network calls. String resources come from the Context;
 * connection, security type, signal level and SSID come from WifiHelper; download samples come
 * from two HTTP requests whose addresses are read from stored preferences. Each check method takes
 * the item made by its factory, waits one second where a delay is set, then sets checked and shown
 * in a map step. Speed samples pile up in one list shared by addSpeed and getAverageSpeed. The
 * problem callbacks have empty bodies, and isWifiAvailable returns true.
 */
package com.module.wifi.safety;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.util.Preconditions;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.briveto.base.util.PreferenceHelper;
import com.module.wifi.R;
import com.module.wifi.util.WifiHelper;
import com.module.wifi.util.WifiSpeedTester;
import com.module.wifi.util.network.CheckNetWorkService;
import com.module.wifi.util.network.RetrofitClient;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class WifiRepositoryImpl implements WifiRepository {

    private static final String TAG = "f";
    /**
     * Settings holding the two addresses the download samples are taken from.
     */
    public static final String KEY_CHECK_URL_1 = "wifi_check_url_1";
    public static final String KEY_CHECK_URL_2 = "wifi_check_url_2";
    private WifiSpeedTester speedTester;
    private Context context;
    private WifiHelper wifiInfoProvider;
    /**
     * Grows with each addSpeed for as long as this repository lives; the average is always taken
     * over every entry.
     */
    private List<Double> speeds = new ArrayList<>();
    private Gson gson;

    /**
     * The context is checked for null first; the speed tester and WifiHelper are both built from
     * it, and Gson is kept for loadCache.
     */
    public WifiRepositoryImpl(Context context) {
        this.context = Preconditions.checkNotNull(context);
        speedTester = new WifiSpeedTester(this.context);
        wifiInfoProvider = WifiHelper.getInstance(context);
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz").create();
    }

    @Override
    public Flowable<Long> timer(long period) {
        // The first tick, value 0, comes with no initial delay; later ticks follow every period
        // milliseconds, counting up from 1.
        return Flowable.interval(0, period, TimeUnit.MILLISECONDS);
    }

    @Override
    public void addSpeed(double speed) {
        Log.e("TAG","addSpeed:"+speed);
        speeds.add(speed);
    }

    @Override
    public double getAverageSpeed() {
        // An empty list returns 0 instead of dividing by zero. Negative samples are left out of
        // the sum but still counted in the divisor: samples 100, -1 and 200 give 300 / 3 = 100.
        if(speeds.size()==0){
            return 0;
        }
        double totalSpeed = 0;
        for(int i=0; i<speeds.size(); i++){
            if(speeds.get(i)>=0)
                totalSpeed += speeds.get(i);
        }
        return totalSpeed/speeds.size();
    }

    @Override
    public  double getDownloadSpeed(){
      // Reads the tester's value at call time; the presenter calls this once each time a sample
      // request finishes.
      return   speedTester.getSpeed();
    }



    @Override
    public CheckItem createWifiConnectedItem(){

        CheckItem item = new CheckItem();
        item.setTitle(context.getString(R.string.wifi_safe_wifi_connected));
        return item;
    }

    @Override
    public Flowable<CheckItem> checkWifiConnected(CheckItem item){

        // The title is set again here, so an item not made by createWifiConnectedItem still gets
        // it. The connection state is read in map after the one-second delay, not when this method
        // is called.
        item.setTitle(context.getString(R.string.wifi_safe_wifi_connected));
        return Flowable.just(item)
                .delay(1, TimeUnit.SECONDS)
                .map(new Function<CheckItem, CheckItem>() {
                    @Override
                    public CheckItem apply(CheckItem checkItem) throws Exception {
                        checkItem.setChecked(wifiInfoProvider.isWifiConnected());
                        checkItem.setShown(true);
                        return checkItem;
                    }
                });
    }

    @Override
    public CheckItem createNetworkCheckItem(){
        CheckItem item = new CheckItem();
        item.setTitle(context.getString(R.string.wifi_safe_network_check));
        return item;
    }

    @Override
    public Flowable<String> observeWifiState(){
        // Emits one blank string and neither completes nor errors, so with this class the
        // presenter's onNext runs once and its onError is not reached.
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> e) throws Exception {
                if(!e.isCancelled()){
                    e.onNext(" ");
                }
            }
        }, BackpressureStrategy.BUFFER);
    }

    @Override
    public CheckItem createNetworkConnectedItem(){
        CheckItem item = new CheckItem();
        item.setTitle(context.getString(R.string.wifi_safe_network_connected));
        return item;
    }

    @Override
    public Flowable<String> observeNetworkState(){
        // Same single-emission stream as observeWifiState, with the same effect on the presenter's
        // handlers.
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> e) throws Exception {
                if(!e.isCancelled()) {
                    e.onNext(" ");
                }
            }
        }, BackpressureStrategy.BUFFER);
    }

    @Override
    public CheckItem createWifiSecurityItem(){

        CheckItem item = new CheckItem();
        item.setTitle(context.getString(R.string.wifi_safe_wifi_security));
        return item;
    }
    @Override
    public Flowable<CheckItem> checkWifiSecurity(CheckItem item){

        // Read after the delay: any security type other than 0 passes the item, and 0 fails it.
        return Flowable.just(item)
                .delay(1, TimeUnit.SECONDS)
                .map(new Function<CheckItem, CheckItem>() {
                    @Override
                    public CheckItem apply(CheckItem checkItem) throws Exception {

                        if(wifiInfoProvider.getSecurityType()!=0){
                            checkItem.setChecked(true);

                        }else{
                            checkItem.setChecked(false);
                        }
                        checkItem.setShown(true);

                        return checkItem;
                    }
                });
    }

    @Override
    public CheckItem createWifiLevelItem(){

        CheckItem item = new CheckItem();
        item.setTitle(context.getString(R.string.wifi_safe_wifi_level));
        return item;
    }
    @Override
    public Flowable<CheckItem> checkWifiLevel(CheckItem item){

        // Any level other than 0, 1 or 2 passes, including negative values; getSignalLevel may be
        // called up to three times per check.
        return Flowable.just(item)
                .delay(1, TimeUnit.SECONDS)
                .map(new Function<CheckItem, CheckItem>() {
                    @Override
                    public CheckItem apply(CheckItem checkItem) throws Exception {

                        // Levels 0 to 2 count as a weak signal
                        if(wifiInfoProvider.getSignalLevel()==0||wifiInfoProvider.getSignalLevel()==1||wifiInfoProvider.getSignalLevel()==2) {
                            checkItem.setChecked(false);
                        }else{
                            checkItem.setChecked(true);
                        }
                        checkItem.setShown(true);

                        return checkItem;
                    }
                });
    }

    @Override
    public CheckItem createNetworkSpeedItem(){

        CheckItem item = new CheckItem();
        item.setTitle(context.getString(R.string.wifi_safe_network_speed));
        return item;
    }
    @Override
    public Flowable<CheckItem> checkNetworkSpeed(CheckItem item){

        // Has no delay and makes no measurement, so the item always passes; the presenter adds the
        // one-second delay and takes the speed from the average.
        return    Flowable.just(item)
                .map(new Function<CheckItem, CheckItem>() {
                    @Override
                    public CheckItem apply(CheckItem checkItem) throws Exception {
                        checkItem.setChecked(true);
                        checkItem.setShown(true);

                        return checkItem;
                    }
                });

    }

    @Override
    public Flowable<String> measureDownloadSpeed() {

        // Both addresses fall back to built-in defaults when unset. The services are built at call
        // time, but the requests run only when the Flowable is subscribed, on the io scheduler in
        // the presenter.
        RetrofitClient retrofitClient = RetrofitClient.getInstance();
        String url1 = PreferenceHelper.getInstance(context).getString(KEY_CHECK_URL_1, "http://www.baidu.com/");
        String url2 = PreferenceHelper.getInstance(context).getString(KEY_CHECK_URL_2, "http://www.google.com/");
        CheckNetWorkService service1 = retrofitClient.createRetrofit(url1).create(CheckNetWorkService.class);
        CheckNetWorkService service2 = retrofitClient.createRetrofit(url2).create(CheckNetWorkService.class);
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(final FlowableEmitter<String> e) throws Exception {

                try {
                    Response<ResponseBody> response = null;
                    Response<ResponseBody> response2 = null;
                    Exception failure = null;
                    // Both requests always run, one after the other, blocking the subscribing
                    // thread; failure keeps only the last exception thrown.
                    try {
                        response = service1.networkConnected(url1).execute();
                    } catch (Exception ex1) {
                        failure = ex1;
                    }
                    try {
                        response2 = service2.networkConnected(url2).execute();
                    } catch (Exception ex2) {
                        failure = ex2;
                    }
                    // The exception is rethrown only when neither request succeeded. For example,
                    // if the first throws and the second returns success, success is emitted; two
                    // non-successful responses with no exception end in the generic failed error
                    // instead.
                    if (failure != null && (response == null || !response.isSuccessful())
                            && (response2 == null || !response2.isSuccessful())) {
                        throw failure;
                    }
                    if ((response!=null&&response.isSuccessful()) || (response2!=null&&response2.isSuccessful())) {
                        e.onNext("success");
                        e.onComplete();
                    } else {
                        e.onError(new Exception("failed"));
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                    // tryOnError delivers the error only if the subscriber has not cancelled.
                    e.tryOnError(ex);
                }

            }
        }, BackpressureStrategy.BUFFER);
    }

    @Override
    public String getWifiName() {


        // Falls back to a fixed name when the helper is null; otherwise the helper's current SSID
        // is returned as is.
        if(wifiInfoProvider==null){
            return "Wifi";
        }else{
            return wifiInfoProvider.getCurrentSsid();
        }

    }

    @Override
    public String getString(int id) {
        return context.getString(id);
    }

    @Override
    public String getFormattedString(int id, String arg1) {
        return context.getString(id, arg1);
    }

    @Override
    public void saveCache() {
        WifiCache cache = loadCache();
        String name = getWifiName();
        cache.addCache(name);

    }

    @Override
    public WifiCache loadCache() {
        // No stored JSON is read, so an empty cache is returned
        String json = "";
        if(TextUtils.isEmpty(json)){
            return new WifiCache();
        }

        return gson.fromJson(json, WifiCache.class);
    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onWifiRisk() {

    }

    @Override
    public void onLowSignal() {

    }

    @Override
    public void onWifiDisconnected() {

    }

    @Override
    public void onNetworkDisconnected() {

    }

    @Override
    public boolean isWifiAvailable() {
        return true;
    }
}
