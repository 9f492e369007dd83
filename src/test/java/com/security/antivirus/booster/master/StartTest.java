package com.security.antivirus.booster.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.security.antivirus.booster.master.c.AppPrefs;
import com.security.antivirus.booster.master.ui.main.MainActivity;
import com.security.antivirus.booster.master.ui.main.fragment.MainFragment3;
import com.security.antivirus.booster.master.ui.main.tool.ToolFragment1;
import com.security.antivirus.booster.master.ui.setting.MineFragment;
import com.security.antivirus.booster.master.ui.splash.FirstStartFragment;
import com.security.antivirus.booster.master.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunShowsTheFirstStartPageThenMainWithItsThreeTabs() throws Exception {
        AppRunner runner = new AppRunner();
        SplashActivity splash = (SplashActivity) runner.launch();
        Fragment page = splash.getSupportFragmentManager().findFragmentById(R.id.common_fragment);
        assertTrue(page instanceof FirstStartFragment);
        // The page waits for its start button: the slide-in and the ad's load open nothing by themselves.
        assertTrue(runner.runUntil(MainActivity.class, 12000) instanceof SplashActivity);

        splash.findViewById(R.id.splash_start_btn).performClick();
        MainActivity main = (MainActivity) runner.runUntil(MainActivity.class, 3000);
        ViewPager pager = main.findViewById(R.id.vp_main);
        assertEquals(3, pager.getAdapter().getCount());
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        assertTrue(tabs.stream().anyMatch(f -> f instanceof MainFragment3));
        assertTrue(tabs.stream().anyMatch(f -> f instanceof ToolFragment1));
        assertTrue(tabs.stream().anyMatch(f -> f instanceof MineFragment));
        List<String> texts = AppRunner.visibleTexts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Home", "Tools", "Me")));
        // The splash interstitial loaded during the countdown, was shown on the way to the main screen, and its close
        // finished the splash.
        assertTrue(splash.isFinishing());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> "admob-inter-splash_inter_show".equals(l.msg)));
    }

    @Test
    public void backDuringTheSplashOpensNothingLater() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The prefs outlive the test; the first-run test above needs the first-start flag back.
        boolean firstStart = AppPrefs.isFirstStart(app);
        try {
            // Closed while its ad is still loading, so only the countdown could open the main screen.
            Robolectric.buildActivity(SplashActivity.class).create().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            AppPrefs.setFirstStart(app, firstStart);
        }
    }
}
