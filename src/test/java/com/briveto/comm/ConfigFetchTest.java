/*
 * Runs ConfigRequester against a local ConfigServer and checks that each fetched result lands in
 * ConfigManager, AppPrefs or AdHelper. setUp points the base URL at the server and makes RxJava's
 * IO work run synchronously, so every value can be asserted as soon as the calls return. tearDown
 * undoes both.
 */
package com.briveto.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.briveto.admodule.AdType;
import com.briveto.base.config.AppConfig;
import com.briveto.comm.ad.AdHelper;
import com.briveto.comm.ad.AdSlot;
import com.briveto.comm.config.ConfigModel;
import com.briveto.comm.config2.ConfigManager;
import com.security.antivirus.booster.master.c.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import configserver.ConfigServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class ConfigFetchTest {
    private ConfigServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which getPort then reports.
        server = ConfigServer.start(0, new File(ConfigServer.DEFAULT_DATA_FILE));
        AppConfig.baseUrl = "http://127.0.0.1:" + server.getPort() + "/";
        // The requests run on the calling thread, so their answers are stored when each call returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // The scheduler hook is global, so it is reset before the next test runs.
        RxJavaPlugins.reset();
        server.stop();
    }

    @Test
    public void theFetchedConfigAdListAndUpdateInfoLandInConfigManager() {
        Application app = RuntimeEnvironment.getApplication();
        ConfigManager config = ConfigManager.getInstance();
        config.init(app);
        // The stores are process-wide singletons: start from nothing fetched.
        config.saveConfig(new ConfigModel());
        config.saveSdkConfig(null);
        // The config time starts at 0, so the later check that it is positive shows a fetch
        // stamped it.
        AppPrefs.setConfigTime(app, 0);

        ConfigRequester requester = new ConfigRequester();
        requester.fetchConfig();
        requester.fetchAdList();
        requester.reportOpenIntel();
        requester.fetchAdConfig();

        // The expected values come from the server's default data file.
        assertEquals(50, config.getConfig().getNatDialogTopClick());
        assertTrue(AppPrefs.getConfigTime(app) > 0);
        assertEquals("Update available", config.getUpdateConfig().getTitle());
        assertNotNull(config.getSdkConfig());
        // Storing the ad config also sends this broadcast; the test checks that it was sent.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(
                intent -> "com.security.antivirus.booster.master.action.sdk.get".equals(intent.getAction())));
        // The two slots must come back in the order the remote list gives them, AdMob first.
        List<AdSlot> slots = AdHelper.loadAds("inter_splash", 0);
        assertEquals(2, slots.size());
        assertEquals(AdType.ADMOB_INTERSTITIAL, slots.get(0).getType());
        assertEquals("remote-inter-splash", slots.get(0).getAdId());
        assertEquals(AdType.FB_INTERSTITIAL, slots.get(1).getType());
    }
}
