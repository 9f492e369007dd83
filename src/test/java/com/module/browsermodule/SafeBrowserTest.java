package com.module.browsermodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.module.browsermodule.ui.main.BrowserSafeActivity;
import com.module.browsermodule.ui.search.BrowseSearchActivity;
import com.module.browsermodule.ui.setting.BrowserSafeSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class SafeBrowserTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** Builds the activity the last startActivity asked for and runs it to resumed. */
    private <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void searchLoadsTheChosenEnginesUrlForTheWord() {
        // The tools tab's tile starts the browser home.
        BrowserSafeActivity.start(app, false, false);
        BrowserSafeActivity home = next(BrowserSafeActivity.class);

        // The engine icon in the search bar opens the engine list; pick Bing.
        home.findViewById(R.id.browser_safe_search_icon_layout).performClick();
        BrowserSafeSettingActivity setting = next(BrowserSafeSettingActivity.class);
        RecyclerView engines = setting.findViewById(R.id.browser_safe_setting_search_recycle);
        engines.getChildAt(3).performClick();
        setting.finish();

        home.findViewById(R.id.browser_safe_search_tv).performClick();
        EditText input = home.findViewById(R.id.browser_safe_search_etv);
        input.setText("kittens");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);

        BrowseSearchActivity page = next(BrowseSearchActivity.class);
        WebView webView = page.findViewById(R.id.browse_webview);
        assertEquals("https://www.bing.com/search?q=kittens", shadowOf(webView).getLastLoadedUrl());
    }
}
