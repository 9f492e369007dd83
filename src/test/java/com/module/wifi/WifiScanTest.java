/*
 * Robolectric tests of the Wi-Fi safety scan. setUp runs Rx io work on the calling thread, sends
 * computation work to a TestScheduler, clears WifiHelper's cached instance, and points both check
 * URLs at a local HTTP server that counts its hits. Each test may set up a connected WPA network,
 * opens the screen as the tools tab does, then advances the timer one second at a time while
 * draining the main looper. They check the six rows and the result when connected, the
 * not-connected result, and that stopping and restarting, or pausing and resuming, partway through
 * still ends on the safe result.
 */
package com.module.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.briveto.base.util.PreferenceHelper;
import com.module.wifi.safety.WifiRepositoryImpl;
import com.module.wifi.ui.WifiScanActivity;
import com.module.wifi.util.WifiHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class WifiScanTest {
    private static final String SSID = "CafeNet";
    /**
     * The six check rows, each holding its own progress bar, icon and label.
     */
    private static final int[] ITEMS = {R.id.wifi_safe_item_one_view, R.id.wifi_safe_item_two_view,
            R.id.wifi_safe_item_three_view, R.id.wifi_safe_item_four_view, R.id.wifi_safe_item_five_view,
            R.id.wifi_safe_item_six_view};

    /**
     * Computation-scheduler delays advance only when steps moves this clock, so scan timing is
     * fully under the test's control.
     */
    private final TestScheduler timer = new TestScheduler();
    /**
     * Counts requests to the local server, proving the check URLs were actually fetched.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private HttpServer server;
    private Application app;
    private ActivityController<WifiScanActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Trampoline runs io work right away on the calling thread, so the network checks finish
        // inside the looper idles.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> timer);
        app = RuntimeEnvironment.getApplication();
        // WifiHelper keeps the system services of the first context it is given.
        Field helper = WifiHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        // Clearing the static field makes the next getInstance build a helper from this test's
        // application.
        helper.set(null, null);
        // Port 0 takes any free port, which the lines below read back to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            byte[] body = "ok".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        PreferenceHelper.getInstance(app).putString(WifiRepositoryImpl.KEY_CHECK_URL_1, url);
        PreferenceHelper.getInstance(app).putString(WifiRepositoryImpl.KEY_CHECK_URL_2, url);
    }

    @After
    public void tearDown() {
        if (controller != null) controller.destroy();
        server.stop(0);
        // Removes the scheduler hooks so later tests get the normal schedulers again.
        RxJavaPlugins.reset();
    }

    private void connect() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration config = new WifiConfiguration();
        // The SSID is quoted, as WifiConfiguration stores it; the network id comes from addNetwork
        // so the connection info points at this saved config.
        config.SSID = "\"" + SSID + "\"";
        // WPA_PSK makes the saved network a secured one.
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(SSID);
        shadowOf(info).setNetworkId(wifi.addNetwork(config));
        shadowOf(info).setRssi(-50);
        shadowOf(info).setLinkSpeed(72);
        shadowOf(wifi).setConnectionInfo(info);
        // A connected Wi-Fi network with the quoted SSID as extra info becomes the active network.
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(network).setExtraInfo("\"" + SSID + "\"");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    /** Opens the screen as the tools tab's Wi-Fi tile does. */
    private WifiScanActivity open() {
        Intent intent = new Intent(app, WifiScanActivity.class);
        intent.putExtra("IS_WIFI_CONNECTED", WifiHelper.getInstance(app).isWifiConnected());
        controller = Robolectric.buildActivity(WifiScanActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private void steps(int seconds) {
        for (int i = 0; i < seconds; i++) {
            // One second per loop, idling after each tick so the main-thread work it triggers runs
            // before the next.
            timer.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String endText(WifiScanActivity activity) {
        // Three seconds of looper time let delayed moves to the end page finish before the title
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return ((TextView) activity.findViewById(R.id.end_title)).getText().toString();
    }

    @Test
    public void connectedWifiRunsTheSixChecksThenShowsTheResult() {
        connect();
        WifiScanActivity activity = open();
        // Six one-second steps, one for each check row.
        steps(6);

        assertEquals(SSID, ((TextView) activity.findViewById(R.id.wifi_safe_name_tv)).getText().toString());
        for (int id : ITEMS) {
            View item = activity.findViewById(id);
            assertEquals(View.GONE, item.findViewById(R.id.wifi_safe_pb).getVisibility());
            assertEquals(View.VISIBLE, item.findViewById(R.id.wifi_safe_img).getVisibility());
        }
        assertEquals(app.getString(R.string.wifi_safe_network_speed),
                ((TextView) activity.findViewById(R.id.wifi_safe_item_six_view).findViewById(R.id.wifi_safe_tv)).getText().toString());
        assertTrue(hits.get() > 0);
        assertEquals(app.getString(R.string.safe), endText(activity));
    }

    @Test
    public void withoutWifiTheScreenEndsOnNotConnected() {
        // With no active network, the intent's IS_WIFI_CONNECTED extra is false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WifiScanActivity activity = open();
        steps(1);
        assertEquals(app.getString(R.string.wifi_not_conn), endText(activity));
    }

    @Test
    public void leavingMidScanAndComingBackStillEnds() {
        connect();
        WifiScanActivity activity = open();
        steps(2);
        // The screen is stopped and restarted partway through, then six more seconds are run.
        controller.pause().stop();
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        steps(6);
        assertEquals(app.getString(R.string.safe), endText(activity));
    }

    @Test
    public void pausedWithoutStoppingAndResumedStillEnds() {
        connect();
        WifiScanActivity activity = open();
        steps(2);
        // e.g. a dialog over the screen: paused, never stopped
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Six more steps after the resume must still be enough for the scan to reach its result.
        steps(6);
        assertEquals(app.getString(R.string.safe), endText(activity));
    }
}
