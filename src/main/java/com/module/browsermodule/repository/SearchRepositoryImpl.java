/*
 * Keeps the browser's search settings, shortcut tiles, hot words and bookmarks in a key-value
 * preference store, mostly as Gson JSON strings, and rebuilds them on every read. Each getter
 * parses its key afresh and falls back to built-in defaults from string and mipmap resources when
 * the key is empty, so nothing is cached between calls beyond the preference helper and the Gson
 * instance. Writers read the current value, change it and store the whole JSON again, as
 * setSearchEngineUrl and the bookmark methods do. Search queries flow from resolveSearchUrl or
 * buildSearchUrl into one template filler that encodes the words and substitutes locale and device
 * id.
 */
package com.module.browsermodule.repository;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.util.Preconditions;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.module.browsermodule.R;
import com.module.browsermodule.model.BookmarkList;
import com.module.browsermodule.model.HotWord;
import com.module.browsermodule.model.HotWordLists;
import com.module.browsermodule.model.HotWordResponse;
import com.module.browsermodule.model.SearchConfig;
import com.module.browsermodule.model.BookmarkItem;
import com.module.browsermodule.model.SpeedDialItem;
import com.module.browsermodule.model.SpeedDialResponse;
import com.briveto.base.util.DeviceUtils;
import com.briveto.base.util.PreferenceHelper;
import com.briveto.basemodule.app.ApplicationHolder;

import io.reactivex.Flowable;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SearchRepositoryImpl implements SearchRepository {

    /**
     * Shortcut tiles per page in getShortcutPages; the last page may hold fewer.
     */
    private static final int PAGE_COUNT = 8;
    /**
     * Hot words per page in getHotWordPages; words past the last full page are not shown.
     */
    private static final int PAGE_HOT_WORD_COUNT = 9;

    private final Context context;
    /**
     * Taken from the application-wide holder rather than from context, so every instance reads and
     * writes the same store.
     */
    private PreferenceHelper preferences;
    private Gson gson;

    /**
     * Preconditions.checkNotNull throws NullPointerException for a null context; the context is
     * later used for string resources and device info.
     */
    public SearchRepositoryImpl(Context context) {
        this.context = Preconditions.checkNotNull(context);
        preferences = PreferenceHelper.getInstance(ApplicationHolder.INSTANCE.getApplication());
        gson = new Gson();

    }

    /**
     * Parses the stored SEARCH_CONFIG JSON; when nothing is stored, both the search url and the
     * hot-word url default to the same default search url resource. That default object is built
     * fresh and not stored, so it is only persisted once setSearchEngineUrl writes the config.
     */
    public SearchConfig getSearchConfig() {
        String infoJson = preferences.getString("SEARCH_CONFIG", "");
        if (TextUtils.isEmpty(infoJson)) {
            return new SearchConfig.Builder()
                    .setSearchUrl(context.getString(R.string.common_search_google_url))
                    .setHotWordUrl(context.getString(R.string.common_search_google_url))
                    .build();
        }
        return gson.fromJson(infoJson, SearchConfig.class);
    }

    @Override
    public String getSearchUrl() {
        String url = getSearchConfig().getSearchUrl();
        // A stored config may still carry an empty url, so the default is applied a second time
        // here.
        return TextUtils.isEmpty(url) ? context.getString(R.string.common_search_google_url) : url;
    }

    @Override
    public String getSearchSuggestUrl() {
        String url = getSearchConfig().getHotWordUrl();
        // Same fallback for the suggestion url, which is read from the config's hot-word url.
        return TextUtils.isEmpty(url) ? context.getString(R.string.common_search_google_url) : url;
    }

    @Override
    public List<List<SpeedDialItem>> getShortcutPages() {
        // Splits the shortcut list into pages of PAGE_COUNT: with 12 tiles the loop adds tiles 0
        // to 7, then the remainder 4 adds tiles 8 to 11; an empty list gives no pages.
        List<List<SpeedDialItem>> equalSpeedDialItems = new ArrayList<>();
        List<SpeedDialItem> speedDialItems = getShortcutGroup().getSpeedDials();
        for (int index = 0; index < speedDialItems.size() / PAGE_COUNT; index++) {
            // subList returns views over the one list from getShortcutGroup, not copies.
            equalSpeedDialItems.add(speedDialItems.subList(PAGE_COUNT * index, PAGE_COUNT * (index + 1)));
        }
        int remainder = speedDialItems.size() % PAGE_COUNT;
        if (remainder != 0) {
            // The start is the count of full pages times PAGE_COUNT, so the last page begins right
            // after the loop's last page.
            equalSpeedDialItems.add(speedDialItems.subList((speedDialItems.size() / PAGE_COUNT) * PAGE_COUNT, (speedDialItems.size() / PAGE_COUNT) * PAGE_COUNT + remainder));
        }
        return equalSpeedDialItems;
    }

    @Override
    public List<SpeedDialItem> getSearchEngines() {
        // Read once so each of the six fixed entries can be compared against it; the entry whose
        // url equals it is marked checked, and if none match, none is checked.
        String searchEngineUrl = getSearchEngineUrl();
        List<SpeedDialItem> speedDialItems = new ArrayList<>();
        speedDialItems.add(
                new SpeedDialItem()
                        .setName(context.getString(R.string.common_google))
                        .setIconId(R.mipmap.browser_safe_search_google_icon)
                        .setClickUrl(context.getString(R.string.common_search_google_url))
                        .setCheck(context.getString(R.string.common_search_google_url).equals(searchEngineUrl))
        );
        speedDialItems.add(
                new SpeedDialItem()
                        .setName(context.getString(R.string.common_baidu))
                        .setIconId(R.mipmap.browser_safe_search_baidu_icon)
                        .setClickUrl(context.getString(R.string.common_search_baidu_url))
                        .setCheck(context.getString(R.string.common_search_baidu_url).equals(searchEngineUrl))
        );
        speedDialItems.add(
                new SpeedDialItem()
                        .setName(context.getString(R.string.common_yahoo))
                        .setIconId(R.mipmap.browser_safe_search_yahoo_icon)
                        .setClickUrl(context.getString(R.string.common_search_yahoo_url))
                        .setCheck(context.getString(R.string.common_search_yahoo_url).equals(searchEngineUrl))
        );
        speedDialItems.add(
                new SpeedDialItem()
                        .setName(context.getString(R.string.common_bing))
                        .setIconId(R.mipmap.browser_safe_search_bing_icon)
                        .setClickUrl(context.getString(R.string.common_search_bing_url))
                        .setCheck(context.getString(R.string.common_search_bing_url).equals(searchEngineUrl))
        );
        speedDialItems.add(
                new SpeedDialItem()
                        .setName(context.getString(R.string.common_aol))
                        .setIconId(R.mipmap.browser_safe_search_aol_icon)
                        .setClickUrl(context.getString(R.string.common_search_aol_url))
                        .setCheck(context.getString(R.string.common_search_aol_url).equals(searchEngineUrl))
        );
        speedDialItems.add(
                new SpeedDialItem()
                        .setName(context.getString(R.string.common_duckduckgo))
                        .setIconId(R.mipmap.browser_safe_search_duck_icon)
                        .setClickUrl(context.getString(R.string.common_search_duckduckgo_url))
                        .setCheck(context.getString(R.string.common_search_duckduckgo_url).equals(searchEngineUrl))
        );
        return speedDialItems;
    }

    @Override
    public String resolveSearchUrl(boolean isUrl, String searchUrl, String url) {
        if (isUrl) {
            if (url.contains("http://") || url.contains("https://")) {
                return url;
            } else {
                return "http://" + url;
            }
        } else {
            // Search input: url holds the typed words and searchUrl the template.
            return getSearchUrl(searchUrl, url);
        }
    }

    @Override
    public String buildSearchUrl(String searchUrl, HotWord hotWord) {
        // A hot word is searched by its keyword alone, through the same template filler as typed
        // words.
        return getSearchUrl(searchUrl, hotWord.getKeyword());
    }

    // Fills the placeholders of a search url template
    private String getSearchUrl(String searchUrl, String key) {
        // URLEncoder uses form encoding, so spaces become plus signs: the words a b&c become
        // a+b%26c before they replace {query}.
        try {
            // The words go into a URL query, so "&", "+", "#" and spaces are encoded.
            key = URLEncoder.encode(key, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
        }
        // Each placeholder is replaced everywhere it occurs; a template without a placeholder
        // passes through unchanged.
        searchUrl = searchUrl.contains("{query}") ? searchUrl.replace("{query}", key) : searchUrl;
        searchUrl = searchUrl.contains("{local}") ? searchUrl.replace("{local}", DeviceUtils.getLocale(context)) : searchUrl;
        // {aid} and {device_id} both receive the device id, so templates may use either name.
        searchUrl = searchUrl.contains("{aid}") ? searchUrl.replace("{aid}", DeviceUtils.getDeviceId(context)) : searchUrl;
        return searchUrl.contains("{device_id}") ? searchUrl.replace("{device_id}", DeviceUtils.getDeviceId(context)) : searchUrl;
    }

    public String getSearchEngineUrl() {
        // Defaults to the default search url resource when no engine was chosen, which makes that
        // entry checked in getSearchEngines.
        return preferences.getString("SEARCH_ENGINE_URL", context.getString(R.string.common_search_google_url));
    }

    @Override
    public void setSearchEngineUrl(String searchEngineUrl) {
        preferences.putString("SEARCH_ENGINE_URL", searchEngineUrl);
        // Searches read the search url of SEARCH_CONFIG, so the chosen engine goes there too.
        SearchConfig searchConfig = getSearchConfig();
        // When SEARCH_CONFIG was empty, this saves the default config, so its default hot-word url
        // is stored from now on as well.
        searchConfig.setSearchUrl(searchEngineUrl);
        preferences.putString("SEARCH_CONFIG", gson.toJson(searchConfig));
    }

    @Override
    public boolean isSearchBarShown() {
        // Hidden until setSearchBarShown stores true.
        return preferences.getBoolean("SEARCH_BAR_SHOW", false);
    }

    public void setSearchBarShown(boolean shown) {
        preferences.putBoolean("SEARCH_BAR_SHOW", shown);
    }

    @Override
    public boolean isMoreMenuEnabled() {
        // Defaults to true when the key has never been written.
        return preferences.getBoolean("SEARCH_MENU_MORE", true);
    }

    public boolean isShortcutClicked() {
        return preferences.getBoolean("SEARCH_CLICK_SHORTCUT", false);
    }

    public void setShortcutClicked(boolean clicked) {
        preferences.putBoolean("SEARCH_CLICK_SHORTCUT", clicked);
    }

    public HotWordResponse getHotWordData() {
        String serverData = preferences.getString("SEARCH_NEW_HOT_WORD_DATA", "");
        if (TextUtils.isEmpty(serverData)) {
            return new HotWordResponse();
        } else {
            HotWordResponse hotWordResponse = gson.fromJson(serverData, HotWordResponse.class);
            return hotWordResponse;
        }
    }

    public SpeedDialResponse getShortcutGroup() {
        // Tiles from stored JSON replace the built-in list completely; when the key is empty,
        // twelve fixed tiles are built, which getShortcutPages splits into one full page of eight
        // and a second of four.
        String shortcutData = preferences.getString("COMMON_URL_DATA", "");
        if (TextUtils.isEmpty(shortcutData)) {
            SpeedDialResponse speedDialGroupResponse = new SpeedDialResponse();
            List<SpeedDialItem> speedDials = new ArrayList<>();


            speedDials.add(
                    new SpeedDialItem()
                            .setName(context.getString(R.string.common_bookmarks))
                            .setIconId(R.mipmap.browser_safe_bookmarks_icon)
                            .setClickUrl(context.getString(R.string.common_bookmarks_url))
            );

            speedDials.add(
                    new SpeedDialItem()
                            .setName(context.getString(R.string.common_facebook))
                            .setIconId(R.mipmap.browser_safe_facebook_icon)
                            .setClickUrl(context.getString(R.string.common_facebook_url))
            );

            speedDials.add(
                    new SpeedDialItem()
                            .setName(context.getString(R.string.common_youtube))
                            .setIconId(R.mipmap.browser_safe_youtube_icon)
                            .setClickUrl(context.getString(R.string.common_youtube_url))
            );

            speedDials.add(
                    new SpeedDialItem()
                            .setName(context.getString(R.string.common_amazon))
                            .setIconId(R.mipmap.browser_safe_amazon_icon)
                            .setClickUrl(context.getString(R.string.common_amazon_url))
            );

            speedDials.add(
                    new SpeedDialItem()
                            .setName(context.getString(R.string.common_magazine))
                            .setIconId(R.mipmap.browser_safe_news_icon)
                            .setClickUrl(context.getString(R.string.common_magazine_url))
            );

            speedDials.add(
                    new SpeedDialItem()
                            .setName(context.getString(R.string.common_macys))
                            .setIconId(R.mipmap.browser_safe_macys_icon)
                            .setClickUrl(context.getString(R.string.common_macys_url))
            );

            speedDials.add(
                    new SpeedDialItem()
                            .setName(context.getString(R.string.common_booking))
                            .setIconId(R.mipmap.browser_safe_booking_icon)
                            .setClickUrl(context.getString(R.string.common_booking_url))
            );

            speedDials.add(
                    new SpeedDialItem()
                            .setName(context.getString(R.string.common_homedepot))
                            .setIconId(R.mipmap.browser_safe_homedepot_icon)
                            .setClickUrl(context.getString(R.string.common_homedepot_url))
            );

            speedDials.add(
                    new SpeedDialItem()
                            .setName(context.getString(R.string.common_google))
                            .setIconId(R.mipmap.browser_safe_google_icon)
                            .setClickUrl(context.getString(R.string.common_google_url))
            );

            speedDials.add(
                    new SpeedDialItem()
                            .setName(context.getString(R.string.common_yahoo))
                            .setIconId(R.mipmap.browser_safe_yahoo_icon)
                            .setClickUrl(context.getString(R.string.common_yahoo_url))
            );

            speedDials.add(
                    new SpeedDialItem()
                            .setName(context.getString(R.string.common_twitter))
                            .setIconId(R.mipmap.browser_safe_twitter_icon)
                            .setClickUrl(context.getString(R.string.common_twitter_url))
            );

            speedDials.add(
                    new SpeedDialItem()
                            .setName(context.getString(R.string.common_ebay))
                            .setIconId(R.mipmap.browser_safe_ebay_icon)
                            .setClickUrl(context.getString(R.string.common_ebay_url))
            );
            speedDialGroupResponse.setSpeedDials(speedDials);

            return speedDialGroupResponse;
        } else {
            SpeedDialResponse shortcutResponse = gson.fromJson(shortcutData, SpeedDialResponse.class);
            return shortcutResponse;
        }
    }

    @Override
    public int getSearchEngineIcon() {
        String searchEngineUrl = getSearchEngineUrl();
        // Compares against the same six url resources as getSearchEngines, in the same order.
        if (searchEngineUrl.equals(context.getString(R.string.common_search_google_url))) {
            return R.mipmap.browser_safe_search_google_icon;
        } else if (searchEngineUrl.equals(context.getString(R.string.common_search_baidu_url))) {
            return R.mipmap.browser_safe_search_baidu_icon;
        } else if (searchEngineUrl.equals(context.getString(R.string.common_search_yahoo_url))) {
            return R.mipmap.browser_safe_search_yahoo_icon;
        } else if (searchEngineUrl.equals(context.getString(R.string.common_search_bing_url))) {
            return R.mipmap.browser_safe_search_bing_icon;
        } else if (searchEngineUrl.equals(context.getString(R.string.common_search_aol_url))) {
            return R.mipmap.browser_safe_search_aol_icon;
        } else if (searchEngineUrl.equals(context.getString(R.string.common_search_duckduckgo_url))) {
            return R.mipmap.browser_safe_search_duck_icon;
        } else {
            // A url matching none of the six gets the same icon as the last engine.
            return R.mipmap.browser_safe_search_duck_icon;
        }
    }

    public Flowable<List<BookmarkItem>> observeBookmarks() {
        // getBookmarks runs when this method is called, not on subscription, so the Flowable emits
        // that one list once and completes; the raw List array makes the generic type unchecked.
        return Flowable.fromArray(new List[]{getBookmarks()});
    }

    @Override
    public Flowable<List<BookmarkItem>> observeHomeBookmarks() {
        // Same single-emission pattern as observeBookmarks, reading the home bookmarks key.
        return Flowable.fromArray(new List[]{getHomeBookmarks()});
    }

    public Flowable<String> addBookmark(String title, String url, boolean hotWord) {
        List<BookmarkItem> bookmarks = getBookmarks();
        // A url already present leaves storage untouched; either way the Flowable emits one empty
        // string.
        if (!containsUrl(bookmarks, url)) {
            BookmarkItem bookmarkItem = new BookmarkItem();
            bookmarkItem.setUrl(url);
            bookmarkItem.setTitle(title);
            bookmarkItem.setHotWord(hotWord);
            // New bookmarks are appended, so the stored order is insertion order.
            bookmarks.add(bookmarkItem);

            BookmarkList bookmarkList = new BookmarkList();
            bookmarkList.setItems(bookmarks);

            // Written under the same key and wrapper shape that saveBookmarks and getBookmarks
            // use.
            preferences.putString("BROWSE_BOOK_MARKES", gson.toJson(bookmarkList));
            return Flowable.just("");
        }
        return Flowable.just("");
    }

    public Flowable<List<BookmarkItem>> removeBookmarks(List<BookmarkItem> bookmarkItems) {
        List<BookmarkItem> bookmarks = getBookmarks();
        // Fast path: when the request has as many items as storage and covers every stored url,
        // the whole list is cleared without scanning.
        if (bookmarks.size() == bookmarkItems.size() && containsAllUrls(bookmarkItems, bookmarks)) {
            bookmarks.clear();
        } else {
            // Otherwise every stored item whose url equals any requested url is removed,
            // duplicates included: for stored a, b, c and request b, index 1 is removed, the step
            // back and forward revisit index 1, now c, which stays.
            int i = 0;
            while (i < bookmarks.size()) {
                BookmarkItem bookmarkItem = bookmarks.get(i);
                for (BookmarkItem item : bookmarkItems) {
                    if (bookmarkItem.getUrl().equals(item.getUrl())) {
                        bookmarks.remove(i);
                        // the next item has moved to index i
                        i--;
                        break;
                    }
                }
                i++;
            }
        }
        // Saved in both branches, and the resulting list is emitted once to the caller.
        saveBookmarks(bookmarks);
        return Flowable.fromArray(new List[]{bookmarks});
    }

    private void saveBookmarks(List<BookmarkItem> bookmarks) {
        // Wraps the list in BookmarkList so the JSON matches what getBookmarks parses.
        BookmarkList bookmarkList = new BookmarkList();
        bookmarkList.setItems(bookmarks);
        preferences.putString("BROWSE_BOOK_MARKES", gson.toJson(bookmarkList));
    }

    public void removeBookmark(String url) {
        List<BookmarkItem> bookmarks = getBookmarks();
        // Stops at the first match, so only one entry is removed when the same url is stored
        // twice; an unknown url still rewrites the unchanged list.
        for (int i = 0; i < bookmarks.size(); i++) {
            if (url.equals(bookmarks.get(i).getUrl())) {
                bookmarks.remove(i);
                break;
            }
        }
        saveBookmarks(bookmarks);
    }

    public void resetHomeClickTime() {
        // Stored as a long, matching the 0L default that getHomeClickTime reads back.
        preferences.put("BROWSE_SEARCH_CLICK_HOME_TIME", 0L);
    }

    public boolean isBookmarked(String url) {
        return containsUrl(getBookmarks(), url);
    }

    public Long getHomeClickTime() {
        return preferences.get("BROWSE_SEARCH_CLICK_HOME_TIME", 0L);
    }

    private boolean containsUrl(List<BookmarkItem> bookmarks, String url) {
        for (BookmarkItem bookmarkItem : bookmarks) {
            // Equality is exact string comparison, so the http and https forms of one address
            // count as different urls; url must not be null.
            if (url.equals(bookmarkItem.getUrl())) {
                return true;
            }
        }
        return false;
    }

    private boolean containsAllUrls(List<BookmarkItem> requested, List<BookmarkItem> bookmarks) {
        // Checks only that each stored url appears in requested; with the equal-size test in
        // removeBookmarks it decides whether everything is being removed.
        for (BookmarkItem bookmarkItem : bookmarks) {
            if (!containsUrl(requested, bookmarkItem.getUrl())) {
                return false;
            }
        }
        return true;
    }

    public List<BookmarkItem> getBookmarks() {
        List<BookmarkItem> items = new ArrayList<>();
        // With nothing stored, a new empty mutable list is returned, so callers such as
        // addBookmark can add to it directly.
        String remoteData = preferences.getString("BROWSE_BOOK_MARKES", "");
        if (!TextUtils.isEmpty(remoteData)) {
            BookmarkList bookmarkList = gson.fromJson(remoteData, BookmarkList.class);
            items = bookmarkList.getItems();
        }
        return items;
    }

    public List<BookmarkItem> getHomeBookmarks() {
        List<BookmarkItem> items = new ArrayList<>();
        String remoteData = preferences.getString("BROWSE_BOOK_MARKES_HOME", "");
        if (!TextUtils.isEmpty(remoteData)) {
            // This key holds a bare JSON array rather than a BookmarkList wrapper, so a TypeToken
            // supplies the generic list type that erasure would otherwise lose.
            Type listType = new TypeToken<List<BookmarkItem>>() {
            }.getType();
            items = gson.fromJson(remoteData, listType);
        }
        return items;
    }

    @Override
    public HotWordLists getHotWordPages() {
        HotWordResponse hotWordResponse = getHotWordData();
        HotWordLists hotWordLists = new HotWordLists();
        List<List<HotWord>> equalHotWords = new ArrayList<>();
        // Only words with a cover image survive, in random order, so each call can give different
        // pages.
        List<HotWord> hotWords = shuffleHotWords(hotWordResponse.getHotWords());
        // Only full pages of PAGE_HOT_WORD_COUNT are built: 20 valid words give two pages of nine
        // and two words are left out; fewer than nine give no pages.
        for (int index = 0; index < hotWords.size() / PAGE_HOT_WORD_COUNT; index++) {
            List<HotWord> hotWordsPage = hotWords.subList(PAGE_HOT_WORD_COUNT * index, PAGE_HOT_WORD_COUNT * (index + 1));
            equalHotWords.add(hotWordsPage);
        }
        hotWordLists.setHotWords(equalHotWords);
        return hotWordLists;
    }

    // Returns the hot words that have a cover image, in random order
    private List<HotWord> shuffleHotWords(List<HotWord> originHotWords) {
        List<HotWord> valids = filterValidHotWords(originHotWords);
        List<HotWord> hotWords = new ArrayList<>();
        // flags marks indexes of valids already placed, so each word is taken once and the result
        // is a permutation of valids.
        boolean[] flags = new boolean[valids.size()];
        for (int index = 0; index < valids.size(); index++) {
            Random random = new Random();
            int value = random.nextInt(valids.size());
            // Redraws until an unused index comes up; an empty list never reaches nextInt, since
            // the loop body does not run.
            while (flags[value]) {
                value = random.nextInt(valids.size());
            }
            flags[value] = true;
            hotWords.add(valids.get(value));
        }
        return hotWords;
    }

    private List<HotWord> filterValidHotWords(List<HotWord> hotWords) {
        // Keeps the input order; the shuffle happens afterwards.
        List<HotWord> valids = new ArrayList<>();
        for (int index = 0; index < hotWords.size(); index++) {
            HotWord hotWord = hotWords.get(index);
            if (isValidHotWord(hotWord)) {
                valids.add(hotWord);
            }
        }
        return valids;
    }

    private boolean isValidHotWord(HotWord hotWord) {
        // A word counts only if its cover image url is non-null and non-empty, as
        // TextUtils.isEmpty treats both alike.
        return !TextUtils.isEmpty(hotWord.getCoverImageUrl());
    }

}
