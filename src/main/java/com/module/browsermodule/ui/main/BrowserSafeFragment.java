/*
 * Drives the safe-browser home screen: a speed-dial header banner, a hot-word content banner, an
 * editable bookmark grid and a search overlay, all fed by BrowserHistoryPresenter through the
 * View2 callbacks. The bookmark list is shared by reference with BookmarkAdapter, so every change
 * to it is followed by a notify call, and entries from index 6 on are saved as JSON in
 * preferences. Typed searches and hot-word taps are posted as SearchItem events, and
 * onHotWordEvent turns such events into a BrowseSearchActivity launch. The presenter loads in
 * onResume and is disposed in onPause.
 */
package com.module.browsermodule.ui.main;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.module.browsermodule.R;
import com.module.browsermodule.R2;
import com.module.browsermodule.model.BookmarkItem;
import com.module.browsermodule.model.HotWord;
import com.module.browsermodule.model.HotWordLists;
import com.module.browsermodule.model.SearchItem;
import com.module.browsermodule.model.SpeedDialItem;
import com.module.browsermodule.repository.SearchRepositoryImpl;
import com.module.browsermodule.ui.main.adapter.BookmarkAdapter;
import com.module.browsermodule.ui.main.adapter.HotWordAdapter;
import com.module.browsermodule.ui.main.adapter.UrlAdapter;
import com.module.browsermodule.ui.main.presenter.BrowserHistoryContract;
import com.module.browsermodule.ui.main.presenter.BrowserHistoryPresenter;
import com.module.browsermodule.ui.main.widget.SearchLayout;
import com.module.browsermodule.ui.main.widget.StickyLayout;
import com.module.browsermodule.ui.search.BrowseSearchActivity;
import com.module.browsermodule.widget.bgabanner.BGABanner;
import com.briveto.base.util.PreferenceHelper;
import com.briveto.base.ui.base.BasePresenterFragment;
import com.briveto.basemodule.app.ScreenUtils;
import com.briveto.basemodule.config.ValueBuilder;
import com.briveto.basemodule.helper.EventBusUtils;
import com.briveto.basemodule.helper.VibrateUtils;
import com.briveto.comm.utils.AnalyticsEvents;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own listener for the search overlay's close, enable and enter events and for the
 * sticky layout's offset changes.
 */
public class BrowserSafeFragment extends BasePresenterFragment<BrowserHistoryPresenter> implements
        BrowserHistoryContract.View2,
        SearchLayout.OnCloseListener,
        SearchLayout.OnEnableListener,
        SearchLayout.OnEnterListener,
        StickyLayout.OnStickyOffsetListener {

    @BindView(R2.id.browser_safe_layout)
    ViewGroup mTransitionsContainer;
    @BindView(R2.id.browser_safe_header_banner)
    BGABanner mHeaderBanner;
    @BindView(R2.id.common_content)
    LinearLayout mContentLayout;
    @BindView(R2.id.browser_safe_content_banner)
    BGABanner mContentBanner;
    @BindView(R2.id.browser_safe_sticky_layout)
    StickyLayout mStickyLayout;
    @BindView(R2.id.browser_safe_search_tv)
    TextView mSearchTv;
    @BindView(R2.id.browser_safe_search_layout)
    SearchLayout mSearchLayout;
    @BindView(R2.id.group_clear)
    Group groupClear;
    @BindView(R2.id.img_bottom1)
    ImageView imgBottom1;
    @BindView(R2.id.img_bottom2)
    ImageView imgBottom2;
    @BindView(R2.id.img_logo)
    ImageView imgLogo;
    @BindView(R2.id.img_bg)
    ImageView imgBg;
    @BindView(R2.id.recycler_bookmark)
    RecyclerView recyclerBookmark;

    /**
     * Read from the EXTRA_START_NOTIFY argument in onCreate; when true, initData opens the search
     * overlay at once, without the slide animation that clickSearch uses.
     */
    private boolean startNotify;
    /**
     * Forwarded as the verify-password flag of every SearchItem posted from onEnter and
     * onHotWordClick.
     */
    private boolean hasSearchSource;
    /**
     * Set when playEnterAnimation starts; callers read it through isTransitioning.
     */
    private boolean transitioning = false; // 是否是切换动画

    /**
     * Backing list of BookmarkAdapter: persistBookmarks skips indexes 0 to 5, user entries follow,
     * and a type-2 item, which opens the add dialog, is kept last until the list fills up to 12.
     */
    private List<BookmarkItem> bookmarks = new ArrayList<>();
    private BookmarkAdapter bookmarkAdapter;
    /**
     * Built on the first showAddDialog call and reused afterwards, because both buttons only
     * cancel it.
     */
    private AlertDialog addDialog = null;
    private Gson gson = new Gson();
    @Override
    protected BrowserHistoryPresenter createPresenter() {
        return new BrowserHistoryPresenter(new SearchRepositoryImpl(context), this);
    }

    /**
     * Stores startNotify in the arguments bundle, so the framework restores the flag when it
     * re-creates the fragment and onCreate can read it back.
     */
    public static BrowserSafeFragment newInstance(boolean startNotify) {
        BrowserSafeFragment fragment = new BrowserSafeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_START_NOTIFY", startNotify);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            startNotify = getArguments().getBoolean("EXTRA_START_NOTIFY");
        }
    }

    public boolean isTransitioning() {
        return transitioning;
    }

    /**
     * Runs the first of two stages: imgBottom1 slides up into place over 1000 ms while the
     * background is hidden and the clear group is shown. After the same 1000 ms the exit stage is
     * posted, so the stages run back to back. The listener is passed on to playExitAnimation and
     * fires for that stage's AnimatorSet, not for this slide.
     */
    public void playEnterAnimation(Animator.AnimatorListener animationListener) {
        transitioning = true;
        groupClear.setVisibility(View.VISIBLE);
        imgBottom2.setVisibility(View.INVISIBLE);
        // The start offset equals the view's own height, so it rises from just below its final
        // place; a height of 0 (view not yet laid out) means no visible motion.
        imgBottom1.setTranslationY(imgBottom1.getHeight());
        imgBottom1.setVisibility(View.VISIBLE);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(imgBottom1, "translationY", imgBottom1.getTranslationY(), 0);
        animator2.setDuration(1000);
        imgBg.setVisibility(View.GONE);
        animator2.start();
        handler.postDelayed(() -> playExitAnimation(animationListener), 1000);
    }

    /**
     * Shrinks the bookmark grid, the search box and the logo to 10% and fades them out, moving
     * each one down onto imgBottom1's top edge. The three groups start 0, 200 and 400 ms in, so
     * they collapse one after another.
     */
    private void playExitAnimation(Animator.AnimatorListener animationListener) {
        imgBottom2.setVisibility(View.VISIBLE);
        // 1. 缩放，平移，透明动画
        AnimatorSet animatorSet = new AnimatorSet();
        // 1.1 收藏缩小下移
        recyclerBookmark.setPivotX(recyclerBookmark.getWidth() / 2F);
        // With the pivot at the bottom centre, the grid's bottom edge stays put while it shrinks,
        // so it seems to sink instead of collapsing toward its middle.
        recyclerBookmark.setPivotY(recyclerBookmark.getHeight());
        // Gap from the grid's bottom to imgBottom1's top, e.g. 1500 - 900 = 600 px. It is clamped
        // to 0 when the grid already overlaps imgBottom1, so the grid never moves upward.
        float distance1 = imgBottom1.getTop() - recyclerBookmark.getBottom();
        if (distance1 < 0) {
            distance1 = 0;
        }
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(recyclerBookmark, "ScaleX", 1F, 0.1F);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(recyclerBookmark, "ScaleY", 1F, 0.1F);
        ObjectAnimator translationY1 = ObjectAnimator.ofFloat(recyclerBookmark, "translationY", 0F, distance1);
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(recyclerBookmark, "alpha", 1F, 0F);
        // 1.2 搜索框缩小下移
        mSearchTv.setPivotX(mSearchTv.getWidth() / 2F);
        mSearchTv.setPivotY(mSearchTv.getHeight());
        float distance2 = imgBottom1.getTop() - mSearchTv.getBottom();
        if (distance2 < 0) {
            distance2 = 0;
        }
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(mSearchTv, "ScaleX", 1F, 0.1F);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(mSearchTv, "ScaleY", 1F, 0.1F);
        ObjectAnimator translationY2 = ObjectAnimator.ofFloat(mSearchTv, "translationY", 0F, distance2);
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(mSearchTv, "alpha", 1F, 0F);
        // The 200 ms delay starts the search box after the grid.
        scaleX2.setStartDelay(200);
        scaleY2.setStartDelay(200);
        translationY2.setStartDelay(200);
        alpha2.setStartDelay(200);
        // 1.3 logo缩小下移
        imgLogo.setPivotX(imgLogo.getWidth() / 2F);
        imgLogo.setPivotY(imgLogo.getHeight());
        float distance3 = imgBottom1.getTop() - imgLogo.getBottom();
        if (distance3 < 0) {
            distance3 = 0;
        }
        ObjectAnimator scaleX3 = ObjectAnimator.ofFloat(imgLogo, "ScaleX", 1F, 0.1F);
        ObjectAnimator scaleY3 = ObjectAnimator.ofFloat(imgLogo, "ScaleY", 1F, 0.1F);
        ObjectAnimator translationY3 = ObjectAnimator.ofFloat(imgLogo, "translationY", 0F, distance3);
        ObjectAnimator alpha3 = ObjectAnimator.ofFloat(imgLogo, "alpha", 1F, 0F);
        // The logo group starts last, 400 ms in.
        scaleX3.setStartDelay(400);
        scaleY3.setStartDelay(400);
        translationY3.setStartDelay(400);
        alpha3.setStartDelay(400);
        // 合并动画
        animatorSet.setDuration(1200);
        animatorSet.playTogether(scaleX1, scaleY1, translationY1, alpha1);
        animatorSet.playTogether(scaleX2, scaleY2, translationY2, alpha2);
        animatorSet.playTogether(scaleX3, scaleY3, translationY3, alpha3);
        // The caller's listener hears when the whole set ends, which includes the logo's delayed
        // group.
        animatorSet.addListener(animationListener);
        animatorSet.start();

        animatorSets.add(animatorSet);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.browser_safe_fragment;
    }

    @Override
    public void showHotWords(List<BookmarkItem> list) {
        bookmarks.addAll(list);
        if (bookmarks.size() < 12) {
            BookmarkItem bookmarkItem = new BookmarkItem();
            bookmarkItem.setType(2);
            bookmarks.add(bookmarkItem);
        }
        bookmarkAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // A tap on empty space leaves bookmark edit mode; taps on the grid's background are
        // forwarded to the same handler.
        mTransitionsContainer.setOnClickListener(this::onContainerClick);
        recyclerBookmark.setOnClickListener(this::forwardClickToContainer);
        getView();
        mSearchLayout.setOnCloseClickListener(this);
        mSearchLayout.setOnEnableClickListener(this);
        mSearchLayout.setOnEnterClickListener(this);
        // 强制显示联想框
        mSearchLayout.setShowContentLayout(true);
        // Each banner page is filled by its callback: speed-dial groups in the header, hot-word
        // lists in the content banner.
        mHeaderBanner.setAdapter(this::fillUrlPage);
        mContentBanner.setAdapter(this::fillHotWordPage);
        mStickyLayout.setOnStickyOffsetListener(this);

        // Defaults go in first so they fill the leading indexes that persistBookmarks skips.
        bookmarks.addAll(BookmarkItem.defaultItems);
        bookmarkAdapter = new BookmarkAdapter(bookmarks, false);
        // Item taps, long presses and child-view taps go to the handlers below; the child-view
        // handler removes an item only in edit mode.
        bookmarkAdapter.setOnItemClickListener((adapter, view, position) -> {
            onBookmarkClick(adapter, view, position);
        });
        bookmarkAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            return onBookmarkLongClick(adapter, view, position);
        });
        bookmarkAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onBookmarkRemove(adapter, view, position);
        });
        recyclerBookmark.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerBookmark.setAdapter(bookmarkAdapter);
        presenter.subscribeHotWords();
        // Opens the search overlay right away when the fragment was created with startNotify set.
        if (startNotify) {
            showSearch();
        }
    }

    /**
     * A speed-dial page: its sites in a 4-column grid; a tap opens the site.
     */
    private void fillUrlPage(BGABanner banner, RecyclerView itemView, List<SpeedDialItem> model, int position) {
        // A fresh adapter is built each time a page is bound. Tapping a site opens
        // BrowseSearchActivity with a BookmarkItem built from the site's name and click URL.
        UrlAdapter adapter = new UrlAdapter(context);
        adapter.setGridMode(true);
        itemView.setLayoutManager(new GridLayoutManager(context, 4));
        itemView.setAdapter(adapter);
        adapter.updateItems(model);
        adapter.setOnUrlSelectListener((item, index) ->
                BrowseSearchActivity.start(context, new BookmarkItem(item.getName(), item.getClickUrl(), "", false, 0), false));
    }

    /**
     * A hot-word page: its words in a 3-column grid, as in the search overlay.
     */
    private void fillHotWordPage(BGABanner banner, LinearLayout itemView, List<HotWord> model, int position) {
        // The hot-word grid is found by id inside the page layout; taps go to onHotWordClick, as
        // they do in the search overlay.
        RecyclerView recyclerView = itemView.findViewById(R.id.browser_safe_banner_recycle);
        HotWordAdapter adapter = new HotWordAdapter(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter);
        adapter.updateItems(model);
        adapter.setOnItemClickListener(this::onHotWordClick);
    }

    /**
     * Leaves edit mode and redraws every item in normal mode.
     */
    private void onContainerClick(View v) {
        bookmarkAdapter.setEditMode(false);
        bookmarkAdapter.notifyDataSetChanged();
    }

    private void forwardClickToContainer(View v) {
        mTransitionsContainer.callOnClick();
    }

    /**
     * Does nothing in edit mode, so a tap meant for deleting doesn't open a site. Types 0 and 1
     * open the bookmark, type 2 opens the add dialog, and any other type does nothing.
     */
    private void onBookmarkClick(BaseQuickAdapter adapter, View view, int position) {
        if (bookmarkAdapter.getEditMode()) {
            return;
        }

        switch (bookmarks.get(position).getType()) {
            case 0:
            case 1:
                BrowseSearchActivity.start(context, bookmarks.get(position), false);
                break;
            case 2:
                showAddDialog();
                break;

            default:
                break;
        }
    }

    /**
     * Toggles edit mode with a 100 ms vibration, but only when the list has more than 7 entries.
     * With 6 leading entries plus the add tile (7) nothing happens; one more entry makes 8 and the
     * toggle works. Returning false leaves the long press unconsumed.
     */
    private boolean onBookmarkLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (bookmarks.size() > 7) {
            if (bookmarkAdapter.getEditMode()) {
                VibrateUtils.INSTANCE.vibrate(100L);
                bookmarkAdapter.setEditMode(false);
                bookmarkAdapter.notifyDataSetChanged();
            } else {
                VibrateUtils.INSTANCE.vibrate(100L);
                bookmarkAdapter.setEditMode(true);
                bookmarkAdapter.notifyDataSetChanged();
            }
            return true;
        }

        return false;
    }

    /**
     * Removes only in edit mode and saves the list. It then restores the trailing add tile if it
     * was missing, which happens when the list had been full at 12. Dropping to 7 entries also
     * leaves edit mode, matching the long-press threshold.
     */
    private void onBookmarkRemove(BaseQuickAdapter adapter, View view, int position) {
        if (bookmarkAdapter.getEditMode()) {
            bookmarks.remove(position);
            bookmarkAdapter.notifyItemRemoved(position);
            // Saved before the add tile is re-added; persistBookmarks leaves out a trailing tile
            // either way.
            persistBookmarks();
            if (bookmarks.get(bookmarks.size() - 1).getType() != 2) {
                BookmarkItem bookmarkItem = new BookmarkItem();
                bookmarkItem.setType(2);
                bookmarks.add(bookmarkItem);
                bookmarkAdapter.notifyDataSetChanged();
            }
            if (bookmarks.size() == 7) {
                bookmarkAdapter.setEditMode(false);
                bookmarkAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Creates the dialog once; after the first show() the window is set to 88% of the screen
     * width, content height and centred. Later calls just show it again.
     */
    private void showAddDialog() {
        // 1. 创建对话框
        if (addDialog == null) {
            addDialog = new AlertDialog.Builder(context, R.style.Dialog)
                    .setCancelable(false)
                    .create();
            //初始化页面
            addDialog.setView(buildAddDialogView(addDialog));
            addDialog.show();
            //初始化参数
            WindowManager.LayoutParams params = addDialog.getWindow().getAttributes();
            //设置对话框长宽高
            params.width = (int) (ScreenUtils.getScreenWidth((Activity) context) * 0.88);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            //在对话框的位置，Gravity.BOTTOM对话框就会在底部，依次类推
            params.gravity = Gravity.CENTER;
            addDialog.getWindow().setAttributes(params);
        } else {
            addDialog.show();
        }
    }

    /**
     * Wires the add-bookmark form: the keyboard action on the title moves focus to the URL field,
     * and on the URL field it hides the keyboard. Both return false, so default handling still
     * runs.
     */
    private View buildAddDialogView(final AlertDialog dialog) {
        View view = getLayoutInflater().inflate(R.layout.dialog_add_bm, null);
        EditText editTitle = view.findViewById(R.id.edit_title);
        EditText editUrl = view.findViewById(R.id.edit_url);
        View btnCancel = view.findViewById(R.id.btn_cancel);
        View btnConfirm = view.findViewById(R.id.btn_confirm);
        editTitle.setOnEditorActionListener((v, actionId, event) -> {
            editUrl.requestFocusFromTouch();
            return false;
        });
        editUrl.setOnEditorActionListener((v, actionId, event) -> {
            ScreenUtils.hideSoftKeyboard((Activity) context);
            return false;
        });
        btnCancel.setOnClickListener((btn) -> dialog.cancel());
        // Both fields are trimmed and both must be non-empty; otherwise the dialog just closes and
        // keeps the typed text for the next show.
        btnConfirm.findViewById(R.id.btn_confirm).setOnClickListener((btn) -> {
            String title = org.apache.commons.lang3.StringUtils.trim(editTitle.getText().toString());
            String url = org.apache.commons.lang3.StringUtils.trim(editUrl.getText().toString());
            if (!title.isEmpty() && !url.isEmpty()) {
                // Below 12 entries the new item goes in before the trailing add tile; at 12 the
                // tile is replaced. E.g. size 11 inserts at 10, giving 12 with the tile still
                // last; the next add removes the tile and appends, keeping 12.
                if (bookmarks.size() < 12) {
                    bookmarks.add(bookmarks.size() - 1, new BookmarkItem(title, url, "", false, 1));
                } else {
                    bookmarks.remove(bookmarks.size() - 1);
                    bookmarks.add(new BookmarkItem(title, url, "", false, 1));
                }
                bookmarkAdapter.notifyDataSetChanged();
                persistBookmarks();
                // Fields are cleared only after a successful add, because the same dialog view is
                // shown again next time.
                editTitle.setText("");
                editUrl.setText("");
            }
            dialog.cancel();
        });

        editTitle.requestFocus();
        return view;
    }

    /**
     * Saves only the entries from index 6 up to the last one that is not the add tile, as JSON
     * under BROWSE_BOOK_MARKES_HOME. E.g. 9 entries ending with the tile give subList(6, 8), two
     * items; exactly 6 entries save an empty array.
     */
    private void persistBookmarks() {
        if (bookmarks.size() == 6) {
            PreferenceHelper.getInstance(context).putString("BROWSE_BOOK_MARKES_HOME", "[]");
        } else {
            int size = bookmarks.size();
            if (bookmarks.get(bookmarks.size() - 1).getType() == 2) {
                size--;
            }
            PreferenceHelper.getInstance(context).putString("BROWSE_BOOK_MARKES_HOME",
                    gson.toJson(bookmarks.subList(6, size)));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes; onPause disposes the presenter, so the two calls
        // pair up.
        presenter.load();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disposes the presenter work started in onResume and hides the overlay's keyboard.
        presenter.dispose();
        mSearchLayout.hideKeyboard();
    }

    @Override
    public void showUrlGroups(List<List<SpeedDialItem>> groups) {
        // Each inner list becomes one header page. Auto-play stays off, so pages change only by
        // swiping, which onStickyOffsetChanged turns on and off.
        mHeaderBanner.setAutoPlayAble(false);
        mHeaderBanner.setData(R.layout.browser_safe_url_banner_item, groups,
                null);
        EventBusUtils.post(new ValueBuilder().setValue(9));
    }

    @Override
    public void showHistory(HotWordLists hotWordLists) {
        // Auto-play runs only with more than one page; the same hot words also feed the search
        // overlay.
        mContentBanner.setAutoPlayAble(hotWordLists.getHotWords().size() > 1);
        mContentBanner.setData(R.layout.browser_safe_banner_item, hotWordLists.getHotWords(),
                null);
        mSearchLayout.setData(hotWordLists);
        EventBusUtils.post(new ValueBuilder().setValue(8));
    }

    @Override
    public void showCleanedHistory(HotWordLists hotWordLists) {
        mContentBanner.setAutoPlayAble(hotWordLists.getHotWords().size() > 1);
        mContentBanner.setData(R.layout.browser_safe_banner_item, hotWordLists.getHotWords(),
                null);
    }

    @Override
    public void showSelection(HotWordLists hotWordLists) {
        mSearchLayout.setData(hotWordLists);
    }

    /**
     * Opens the overlay without animation and is used at start-up. The guard keeps a second call
     * from clearing the text.
     */
    public void showSearch() {
        if (!mSearchLayout.isShowing()) {
            mSearchLayout.setShow(true);
            mSearchLayout.setSearchText("");
            setHotWordsVisible(presenter.isCleanable());
            mSearchLayout.showSearch();
        }
    }


    @Override
    public void setLoadingVisible(boolean visible) {
        // Passes the loading flag to the sticky layout as its has-content state.
        mStickyLayout.setHasContent(visible);
    }

    @Override
    public void setCleanEnabled(boolean visible) {
        mContentLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSecurityVisible(boolean visible) {
        mSearchLayout.setHotWordVisibility(visible);
    }

    @Override
    public void showCount(int newCount) {
        mSearchLayout.setSearchIcon(newCount);
    }

    @Override
    public void setHotWordsVisible(boolean visible) {
        mSearchLayout.setSearchEnabled(visible);
    }

    @Override
    public boolean isContentAtTop(MotionEvent event) {
        return (mContentBanner != null && mContentBanner.getTop() >= 0);
    }

    @Override
    public void onStickyOffsetChanged(float offset) {
        // The header banner accepts swipes only when the sticky offset is exactly 1.
        mHeaderBanner.setAllowUserScrollable(offset == 1);
    }

    @OnClick(R2.id.browser_safe_search_tv)
    public void clickSearch() {
        AnalyticsEvents.trackEvent2(AnalyticsEvents.safeBrowserSearchBarClick);
        if (!mSearchLayout.isShowing()) {
            mSearchLayout.setShow(true);
            mSearchLayout.setSearchText("");
            setHotWordsVisible(presenter.isCleanable());
            mSearchLayout.animateShow(mTransitionsContainer, mSearchTv.getY());
        }
    }

    @Override
    public void onEnter(boolean isSearch, String title) {
        // The presenter turns the typed title into a URL according to isSearch. The SearchItem is
        // posted on the event bus and the overlay closes.
        String url = presenter.formatTitle(isSearch, title);

        SearchItem searchItem = new SearchItem()
                .setTitle(title)
                .setKeyword(title)
                .setCoverImageUrl("")
                .setSearchUrl(url)
                .setHotWord(false)
                .setVerifyPassword(hasSearchSource)
                .setSource("source_browser_search");
        EventBusUtils.post(searchItem);
        onClose();
    }

    @Override
    public void onHotWordClick(HotWord hotWord) {
        String url = presenter.buildUrl(hotWord);
        SearchItem searchItem = new SearchItem()
                .setTitle(hotWord.getTitle())
                .setKeyword(hotWord.getKeyword())
                .setCoverImageUrl(hotWord.getCoverImageUrl())
                .setSearchUrl(url)        // 这里用的是过滤后的
                .setHotWord(true)
                .setVerifyPassword(hasSearchSource)
                .setSource("source_search_browser_hot_word");
        EventBusUtils.post(searchItem);
        onClose();
    }

    @Subscribe
    public void onHotWordEvent(SearchItem searchItem) {
        BookmarkItem bookmarkItem = new BookmarkItem();
        bookmarkItem.setUrl(searchItem.getSearchUrl());
        bookmarkItem.setTitle(searchItem.getTitle());
        bookmarkItem.setHotWord(searchItem.isHotWord());
        BrowseSearchActivity.start(context, bookmarkItem, false, searchItem.isVerifyPassword());
    }

    @Override
    public void onClose() {
        // Hides the overlay with an animation toward the search box's y position; does nothing if
        // it is already hidden.
        if (mSearchLayout.isShowing()) {
            mSearchLayout.setShow(false);
            mSearchLayout.animateHide(mTransitionsContainer, mSearchTv.getY());
        }
    }

    @Override
    public void setIconVisible(boolean visible) {
        // nop
    }
}
