/*
 * Hosts a browsing screen made of a history-clean fragment and a search fragment, and decides from
 * the launching intent what the search fragment should show. Both initViews (from onCreate) and
 * onNewIntent read the same three extras; when the intent also carries a data URI, searchContent
 * is replaced by a bookmark built from that URI and launcher and verifyPassword are cleared. The
 * activity observes HomeKeyWatcher: a ToggleState notification sets needsCleanPrompt, and onResume
 * turns that flag into one clearBrowsingData call on the search fragment. The observer added in
 * initViews is removed in onDestroy.
 */
package com.module.browsermodule.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.module.browsermodule.R;
import com.module.browsermodule.model.BookmarkItem;
import com.module.browsermodule.model.ToggleState;
import com.module.browsermodule.ui.main.BrowserSafeActivity;
import com.module.browsermodule.ui.main.HistoryCleanFragment;
import com.module.browsermodule.util.HomeKeyWatcher;
import com.module.browsermodule.util.NetworkUtils2;
import com.briveto.base.ui.base.BaseActivity;
import com.briveto.basemodule.helper.EventBusUtils;
import com.briveto.basemodule.helper.FragmentUtils;
import com.briveto.basemodule.helper.StatusBarUtils;
import com.briveto.basemodule.helper.ToastHelper;

import java.util.Observable;
import java.util.Observer;

public class BrowseSearchActivity extends BaseActivity implements Observer {

    /**
     * Keys shared by start and the two readers; the "SEARCH_CONTENT" key is written as a literal
     * in three places and must stay identical in all of them.
     */
    private static final String EXTRA_LAUNCHER = "EXTRA_LAUNCHER";
    private static final String EXTRA_IS_VERIFY_PASSWORD = "EXTRA_IS_VERIFY_PASSWORD";
    private HistoryCleanFragment historyCleanFragment;
    private BrowseSearchFragment searchFragment;

    /**
     * Item handed to the search fragment; null when the extra is absent and no data URI replaces
     * it.
     */
    private BookmarkItem searchContent;

    /**
     * Set by update at most once between resumes and reset in onResume, so repeated notifications
     * produce one toast and one clear.
     */
    private boolean needsCleanPrompt;

    /**
     * Defaults to true, matching the default used by every getBooleanExtra read of EXTRA_LAUNCHER.
     */
    private boolean launcher = true;
    private boolean verifyPassword;
    /**
     * Set only in onNewIntent; initViews checks it before redirecting to BrowserSafeActivity.
     */
    private boolean newIntentReceived;

    /**
     * Starting an activity from a non-Activity context such as a service or application context
     * requires FLAG_ACTIVITY_NEW_TASK, so it is added only in that case.
     */
    public static void start(Context context, BookmarkItem item, boolean launcher, boolean isVerifyPassword) {
        Intent starter = new Intent(context, BrowseSearchActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra(EXTRA_LAUNCHER, launcher);
        starter.putExtra("SEARCH_CONTENT", item);
        starter.putExtra(EXTRA_IS_VERIFY_PASSWORD, isVerifyPassword);
        context.startActivity(starter);
    }

    /**
     * Same as the four-argument form with password verification off.
     */
    public static void start(Context context, BookmarkItem item, boolean launcher) {
        start(context, item, launcher, false);
    }

    /**
     * Carries no extras or data, so a new instance reads launcher as true and initViews redirects
     * to BrowserSafeActivity and finishes.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClass(context, BrowseSearchActivity.class);
        return intent;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        newIntentReceived = true;
        launcher = intent.getBooleanExtra(EXTRA_LAUNCHER, true);
        verifyPassword = intent.getBooleanExtra(EXTRA_IS_VERIFY_PASSWORD, false);
        searchContent = (BookmarkItem) intent.getSerializableExtra("SEARCH_CONTENT");
        Uri data = intent.getData();

        if (searchFragment != null) {
            if (data != null) {
                // While offline, only a URI equal to the first string or containing the second
                // leaves this screen; every other URI is loaded here as when online.
                if (!NetworkUtils2.isNetworkAvailable()) {
                    boolean isGoogle = data.toString().equals("http://www.google.com/") || data.toString().contains("https://www.googleadservices.com/");
                    if (!isGoogle) {
                        BookmarkItem item = new BookmarkItem();
                        item.setTitle(data.toString());
                        item.setUrl(data.toString());
                        item.setHotWord(false);
                        searchContent = item;
                        launcher = false;
                        verifyPassword = false;
                        searchFragment.loadSearchContent(searchContent);
                    } else {
                        //需要打开自带浏览器
                        try {
                            // The URI goes to whatever app handles ACTION_VIEW; a failure is only
                            // printed and the activity finishes either way.
                            Intent webIntent = new Intent(Intent.ACTION_VIEW, data);
                            webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(webIntent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        finish();
                    }
                } else {
                    BookmarkItem item = new BookmarkItem();
                    item.setTitle(data.toString());
                    item.setUrl(data.toString());
                    item.setHotWord(false);
                    searchContent = item;
                    launcher = false;
                    verifyPassword = false;
                    searchFragment.loadSearchContent(searchContent);
                }
            } else {
                // searchContent here comes straight from the extra and may be null.
                if (!launcher) {
                    searchFragment.loadSearchContent(searchContent);
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        StatusBarUtils.setStatusBarColor(this, this.getResources().getColor(R.color.browser_safe_status_bar_color));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.browse_search_activity;
    }

    /**
     * Called from onCreate after super, so getIntent and the fragment manager are ready.
     */
    protected void initViews() {
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Any failure while setting hardware acceleration is ignored so setup continues.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }

        // Paired with deleteObserver in onDestroy; registered before the null-intent check, so
        // even an early finish is unregistered.
        HomeKeyWatcher.getInstance(this).addObserver(this);

        Intent intent = getIntent();
        if (intent != null) {
            searchContent = (BookmarkItem) intent.getSerializableExtra("SEARCH_CONTENT");
            launcher = intent.getBooleanExtra(EXTRA_LAUNCHER, true);
            verifyPassword = intent.getBooleanExtra(EXTRA_IS_VERIFY_PASSWORD, false);
        } else {
            // Returning here skips fragment creation entirely.
            finish();
            return;
        }
        Uri data = intent.getData();


        // Same decision as onNewIntent, except the result is not loaded directly but passed into
        // newInstance below.
        if (data != null) {
            if (!NetworkUtils2.isNetworkAvailable()) {
                boolean isGoogle = data.toString().equals("http://www.google.com/") || data.toString().contains("https://www.googleadservices.com/");
                if (!isGoogle) {
                    BookmarkItem item = new BookmarkItem();
                    item.setTitle(data.toString());
                    item.setUrl(data.toString());
                    item.setHotWord(false);
                    searchContent = item;
                    launcher = false;
                    verifyPassword = false;
                } else {
                    //需要打开自带浏览器
                    try {
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, data);
                        webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(webIntent);
                    } catch (Exception ex) {
                    }
                    // finish does not leave this method, so the fragment setup below still runs.
                    finish();
                }
            } else {
                BookmarkItem item = new BookmarkItem();
                item.setTitle(data.toString());
                item.setUrl(data.toString());
                item.setHotWord(false);
                searchContent = item;
                launcher = false;
                verifyPassword = false;
            }
        } else {
            if (launcher && !newIntentReceived) {
                // 第一次进入且非数据传入，则直接打开安全浏览器首页
                BrowserSafeActivity.start(this, true, false);
                // As above, finish does not return, so both fragments are still added.
                finish();
            }
        }

        // After recreation the fragment manager restores fragments by container id, so new ones
        // are created only when absent; this avoids stacking duplicates.
        historyCleanFragment = (HistoryCleanFragment) getSupportFragmentManager().findFragmentById(R.id.fm_history_clean);
        if (historyCleanFragment == null) {
            historyCleanFragment = new HistoryCleanFragment();
            FragmentUtils.addFragment(getSupportFragmentManager(), historyCleanFragment, R.id.fm_history_clean);
        }

        searchFragment = (BrowseSearchFragment) getSupportFragmentManager().findFragmentById(R.id.fm_browse_search);
        if (searchFragment == null) {
            // A restored fragment keeps its own arguments, so the searchContent and verifyPassword
            // read above reach only a newly created fragment.
            searchFragment = BrowseSearchFragment.newInstance(searchContent, verifyPassword);
            FragmentUtils.addFragment(getSupportFragmentManager(), searchFragment, R.id.fm_browse_search);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears once per home-key toggle seen while away; the flag is reset even when false.
        if (needsCleanPrompt) {
            searchFragment.clearBrowsingData();
        }
        needsCleanPrompt = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HomeKeyWatcher.getInstance(this).deleteObserver(this);
    }

    public void finishFromSearch() {
        finish();
        // Posted after finish is requested; listeners match on this exact string.
        EventBusUtils.post("FINISH_FROM_SEARCH");
    }

    @Override
    public void update(Observable o, Object arg) {
        // Other notification payloads are ignored; a toast failure is only printed and does not
        // undo the flag.
        if (arg instanceof ToggleState) {
            if (!needsCleanPrompt) {
                needsCleanPrompt = true;
                try {
                    ToastHelper.instance.showToast(this, getString(R.string.browse_clean_data_one_minue));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

}
