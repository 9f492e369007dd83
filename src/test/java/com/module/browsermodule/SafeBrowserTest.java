/*
 * Exercises the safe browser with Robolectric. It covers how typed text becomes a loaded address,
 * where downloads are saved, how bookmarks are added, listed, ticked and removed, and how a
 * certificate error and a new link are handled on an open page. Screens are reached the way the
 * app reaches them, by a start call or a click that queues an intent; next then pops that intent,
 * checks its class and builds the activity from it. RxJava's io scheduler is swapped for the
 * trampoline before each test and reset after it. The shadow WebView fetches nothing and only
 * records the last url it was asked to load.
 */
package com.module.browsermodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Environment;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briveto.base.util.PreferenceHelper;
import com.module.browsermodule.ui.bookmarks.BookMarksActivity;
import com.module.browsermodule.model.BookmarkItem;
import com.module.browsermodule.repository.SearchRepositoryImpl;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class SafeBrowserTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The trampoline runs each io task on the calling thread when it is scheduled, so results
        // are ready as soon as the call returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Removes the override, so other test classes get the normal schedulers.
        RxJavaPlugins.reset();
    }

    /** Builds the activity the last startActivity asked for and runs it to resumed. */
    private <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Checks that the queued screen is the expected one before building it from that intent.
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
        // Row 3 is the fourth engine in the list; the address expected below is its search
        // address.
        engines.getChildAt(3).performClick();
        // Closing the setting screen takes no save step: the click alone must have stored the
        // choice that the next search uses.
        setting.finish();

        // Tapping the search text reveals the input that the next lines type into.
        home.findViewById(R.id.browser_safe_search_tv).performClick();
        EditText input = home.findViewById(R.id.browser_safe_search_etv);
        input.setText("kittens");
        // Done on the keyboard submits the query, which queues the search page with the built
        // address.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);

        BrowseSearchActivity page = next(BrowseSearchActivity.class);
        WebView webView = page.findViewById(R.id.browse_webview);
        assertEquals("https://www.bing.com/search?q=kittens", shadowOf(webView).getLastLoadedUrl());
    }

    /** Opens a page the way a bookmark tile does. */
    private BrowseSearchActivity openPage() {
        // Any bookmark address would do; the callers only need an open page to type into.
        BrowseSearchActivity.start(app, new BookmarkItem("Local", "http://127.0.0.1:9/", "", false, 1), false);
        return next(BrowseSearchActivity.class);
    }

    /** Types the entry into the open page's search bar, presses Done and gives the url the page loads. */
    private static String enterOnPage(BrowseSearchActivity page, String entry) {
        page.findViewById(R.id.browser_url_editView).performClick();
        EditText input = page.findViewById(R.id.browser_safe_search_etv);
        input.setText(entry);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the shadow's record of the last loadUrl, which is what the callers compare.
        return shadowOf((WebView) page.findViewById(R.id.browse_webview)).getLastLoadedUrl();
    }

    @Test
    public void searchWordsAreEncodedIntoTheEnginesQuery() {
        BrowserSafeActivity.start(app, false, false);
        BrowserSafeActivity home = next(BrowserSafeActivity.class);
        home.findViewById(R.id.browser_safe_search_tv).performClick();
        EditText input = home.findViewById(R.id.browser_safe_search_etv);
        input.setText("salt & pepper");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        BrowseSearchActivity page = next(BrowseSearchActivity.class);
        // With no engine chosen the default engine is used, and words are form-encoded: spaces
        // become + and & becomes %26.
        assertEquals("https://www.google.com/search?q=salt+%26+pepper",
                shadowOf((WebView) page.findViewById(R.id.browse_webview)).getLastLoadedUrl());
        // Text typed on an open page follows the same rule: + becomes %2B and # becomes %23, so
        // neither is read as url syntax.
        assertEquals("https://www.google.com/search?q=c%2B%2B+tutorial+%231", enterOnPage(page, "c++ tutorial #1"));
    }

    @Test
    public void onlyAWholeWebAddressOpensDirectlyAnythingElseIsSearched() {
        BrowseSearchActivity page = openPage();
        // A domain among other words is still searched.
        assertEquals("https://www.google.com/search?q=news+about+bbc.com", enterOnPage(page, "news about bbc.com"));
        // A bare domain loads directly, with the http scheme put in front.
        assertEquals("http://bbc.com", enterOnPage(page, "bbc.com"));
        // An address that already has a scheme loads unchanged.
        assertEquals("https://x.org/a", enterOnPage(page, "https://x.org/a"));
    }

    @Test
    public void downloadIsSavedInTheDownloadsDirectory() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebView webView = openPage().findViewById(R.id.browse_webview);
        // Only the url, the MIME type and a length of 10 are given; the user agent and the content
        // disposition are empty.
        shadowOf(webView).getDownloadListener().onDownloadStart("http://127.0.0.1:9/a.pdf", "", "", "application/pdf", 10);
        // The download request is made only after the confirm dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The saved name is the last segment of the download url, placed in the public downloads
        // directory.
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/a.pdf",
                shadowOf(shadowOf(downloads).getRequest(0)).getDestination().getPath());
    }

    private static String tileTitle(RecyclerView grid, int position) {
        // Reads the title of the tile at a grid child position; the add tile's title is empty.
        return ((TextView) grid.getChildAt(position).findViewById(R.id.textText)).getText().toString();
    }

    @Test
    public void bookmarkAddedOnHomeShowsInGridAndBookmarksAndIsRemoved() {
        BrowserSafeActivity.start(app, false, false);
        BrowserSafeActivity home = next(BrowserSafeActivity.class);
        RecyclerView grid = home.findViewById(R.id.recycler_bookmark);
        // Six built-in sites, then the add tile.
        assertEquals(7, grid.getAdapter().getItemCount());

        // Position 6 is the add tile, and it opens the dialog for a new bookmark.
        grid.getChildAt(6).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_title)).setText("Local page");
        ((EditText) dialog.findViewById(R.id.edit_url)).setText("http://127.0.0.1:9/page");
        dialog.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The new bookmark takes position 6, ahead of the add tile.
        assertEquals("Local page", tileTitle(grid, 6));

        // The tile opens the page; its star keeps it in the bookmarks list.
        grid.getChildAt(6).performClick();
        BrowseSearchActivity page = next(BrowseSearchActivity.class);
        assertEquals("http://127.0.0.1:9/page", shadowOf((WebView) page.findViewById(R.id.browse_webview)).getLastLoadedUrl());
        // The star adds the open page to the bookmarks list. That list is stored apart from the
        // home grid, so deleting the row below leaves the home tile in place.
        page.findViewById(R.id.browse_add_bookmarks_llyt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.browser_search_setting_llyt).performClick();
        // The settings button opens a popup menu, read from the shadow application's latest popup
        // window.
        shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.browse_menu_bookmarks_llyt).performClick();
        BookMarksActivity list = next(BookMarksActivity.class);
        RecyclerView rows = list.findViewById(R.id.browser_bookmarks_recyview);
        TextView title = rows.getChildAt(0).findViewById(R.id.browser_bookmarks_title_textView);
        assertEquals("Local page", title.getText().toString());

        // Edit, tick the row, delete: the list is empty.
        list.findViewById(R.id.bookmarks_edit_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // In edit mode a row click ticks the row rather than leaving the screen, so the list stays
        // open.
        rows.getChildAt(0).performClick();
        assertEquals(false, list.isFinishing());
        list.findViewById(R.id.bookmarks_delete_llyt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rows.getAdapter().getItemCount());
        // With nothing left, the empty-list text is shown.
        assertEquals(android.view.View.VISIBLE, list.findViewById(R.id.browser_bookmarks_no_item_textview).getVisibility());

        // On the home grid a long press shows the remove badge; the badge removes the tile.
        grid.getChildAt(6).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(6).findViewById(R.id.btnDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Back to seven items: the six built-in sites and the add tile, which is again at position
        // 6 with no title.
        assertEquals(7, grid.getAdapter().getItemCount());
        assertEquals("", tileTitle(grid, 6));
        // The home grid's stored list under this preference key is now empty.
        assertEquals("[]", PreferenceHelper.getInstance(app).getString("BROWSE_BOOK_MARKES_HOME", ""));
    }

    @Test
    public void removingBookmarksDeletesOnlyTheOnesAskedFor() {
        SearchRepositoryImpl repository = new SearchRepositoryImpl(app);
        repository.addBookmark("A", "http://127.0.0.1:9/a", false);
        repository.addBookmark("B", "http://127.0.0.1:9/b", false);
        // As many requests as stored bookmarks, but one url twice: B was never asked for.
        BookmarkItem a = new BookmarkItem("A", "http://127.0.0.1:9/a", "", false, 1);
        repository.removeBookmarks(java.util.Arrays.asList(a, a));
        // B survives: asking twice for A removes A and nothing else.
        assertEquals(1, repository.getBookmarks().size());
        assertEquals("http://127.0.0.1:9/b", repository.getBookmarks().get(0).getUrl());
    }

    @Test
    public void aTickedBookmarkStaysTickedAfterScrollingAwayAndBack() {
        SearchRepositoryImpl repository = new SearchRepositoryImpl(app);
        // Thirty rows are more than the list shows at once, so scrolling to the end recycles the
        // first row's view.
        for (int i = 0; i < 30; i++) repository.addBookmark("Page " + i, "http://127.0.0.1:9/" + i, false);
        BookMarksActivity.start(app);
        BookMarksActivity list = next(BookMarksActivity.class);
        RecyclerView rows = list.findViewById(R.id.browser_bookmarks_recyview);
        list.findViewById(R.id.bookmarks_edit_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        rows.getChildAt(0).performClick();

        // Scrolling away and back rebinds position 0, possibly into another view, so the tick must
        // come from stored item state rather than the view.
        rows.scrollToPosition(29);
        shadowOf(Looper.getMainLooper()).idle();
        rows.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, ((android.widget.CheckBox) rows.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.browser_bookmarks_checkbox)).isChecked());
    }

    @Test
    public void badCertificateKeepsTheDangerShieldAndANewLinkLoadsInTheOpenPage() {
        BrowseSearchActivity.start(app, new BookmarkItem("Local", "https://127.0.0.1:9/", "", false, 1), false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The controller is kept so that newIntent can later reach this same activity.
        ActivityController<BrowseSearchActivity> controller = Robolectric.buildActivity(BrowseSearchActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        BrowseSearchActivity page = controller.get();
        WebView webView = page.findViewById(R.id.browse_webview);

        // The page starts, then its certificate fails; Continue must reach the handler untouched.
        boolean[] answer = new boolean[2];
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answer[0] = true;
            }

            @Override
            public void cancel() {
                answer[1] = true;
            }
        };
        // An untrusted-certificate error for the address the page was opened with.
        SslError error = new SslError(SslError.SSL_UNTRUSTED,
                new SslCertificate("127.0.0.1", "nobody", "20200101000000Z", "20300101000000Z"), "https://127.0.0.1:9/");
        // Started first, as a real load would be, so the error belongs to the current page.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://127.0.0.1:9/", null);
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler, error);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button must call proceed on this very handler and never cancel.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The page then finishes loading; finishing must not clear the danger that the error set.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://127.0.0.1:9/");
        assertEquals(true, answer[0]);
        assertEquals(false, answer[1]);

        // The shield still reports the danger.
        page.findViewById(R.id.browser_icon_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The shield popup's title is compared with the danger string.
        TextView verdict = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.browser_scan_result_title_tv);
        assertEquals(app.getString(R.string.browser_scan_danger_title), verdict.getText().toString());

        // A link sent to the open page replaces it.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:9/other")));
        assertEquals("http://127.0.0.1:9/other", shadowOf(webView).getLastLoadedUrl());
    }
}
