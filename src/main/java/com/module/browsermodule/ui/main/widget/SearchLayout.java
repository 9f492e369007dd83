/*
 * A search overlay that binds its child views through ButterKnife once inflation finishes, fills a
 * banner with pages of hot words and passes user actions out through listener interfaces. Typed
 * text drives the clear button, and the keyboard's done action decides whether the entry is a web
 * address or a keyword before it goes to the enter listener. A touch on the touch area reports a
 * close request, and a tap on a hot word reports that word. animateShow and animateHide run a fade
 * on a parent container while the search bar scales and slides, then show or hide the keyboard
 * when the fade ends.
 */
package com.module.browsermodule.ui.main.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.module.browsermodule.R;
import com.module.browsermodule.R2;
import com.module.browsermodule.model.HotWord;
import com.module.browsermodule.model.HotWordLists;
import com.module.browsermodule.ui.main.adapter.HotWordAdapter;
import com.module.browsermodule.ui.setting.BrowserSafeSettingActivity;
import com.module.browsermodule.util.AnimationUtils2;
import com.module.browsermodule.util.KeyboardUtils;
import com.module.browsermodule.widget.bgabanner.BGABanner;

import java.util.List;

public class SearchLayout extends RelativeLayout implements TextWatcher, TextView.OnEditorActionListener {
    @BindView(R2.id.browser_safe_search_etv)
    EditText mSearchEtv;
    @BindView(R2.id.browser_safe_search_touch_layout)
    FrameLayout mTouchLayout;
    @BindView(R2.id.browser_safe_hot_word_layout)
    LinearLayout mHotWordLayout;
    @BindView(R2.id.browser_safe_hot_word_banner)
    BGABanner mContentBanner;

    @BindView(R2.id.browser_safe_search_icon_img)
    ImageView mSearchIconImg;
    @BindView(R2.id.browser_safe_search_clear_img)
    ImageView mClearImg;

    @BindView(R2.id.browser_safe_search_bar_layout)
    LinearLayout mBarLayout;
    @BindView(R2.id.browser_safe_search_content_layout)
    LinearLayout mSearchContentLayout;
    /**
     * Written only by setShow and read only by isShowing; the show, hide and animate methods leave
     * it alone, so it holds whatever the caller last reported.
     */
    private boolean showing;

    private OnCloseListener closeListener;
    private OnEnableListener enableListener;
    private OnEnterListener enterListener;

    public SearchLayout(Context context) {
        super(context);
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SearchLayout(Context context,
                        AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children declared in XML are attached only when inflation finishes, so this is the
        // earliest point where binding can find them; the constructors do no setup of their own.
        initView();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void initView() {
        // Fills the annotated fields and attaches the click and touch handlers; every later use of
        // those fields in this class depends on this call having run first.
        ButterKnife.bind(this);
        // Each banner page receives one list of hot words and shows it as a three-column grid,
        // with a new adapter and layout manager built every time a page is filled.
        mContentBanner.setAdapter(new BGABanner.Adapter<LinearLayout, List<HotWord>>() {
            @Override
            public void fillBannerItem(BGABanner banner, LinearLayout itemView, List<HotWord> model, int position) {
                RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.browser_safe_banner_recycle);
                HotWordAdapter adapter = new HotWordAdapter(getContext());
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recyclerView.setAdapter(adapter);
                adapter.updateItems(model);
                // The reference points at the anonymous adapter's own hotWordClicked, which reads
                // enterListener at click time, so a listener set after the data still receives
                // clicks.
                adapter.setOnItemClickListener(this::hotWordClicked);
            }

            private void hotWordClicked(HotWord hotWord) {
                if (enterListener != null) {
                    enterListener.onHotWordClick(hotWord);
                }
            }
        });
        // With this option the keyboard's action key reaches onEditorAction as IME_ACTION_DONE,
        // the only action id that starts a search.
        mSearchEtv.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mSearchEtv.setOnEditorActionListener(this);
        mSearchEtv.addTextChangedListener(this);
    }


    public boolean isShowing() {
        return showing;
    }

    public void setShow(boolean show) {
        this.showing = show;
    }

    public void showKeyboard() {
        mSearchEtv.requestFocus();
        KeyboardUtils.showKeyboard(mSearchEtv);
    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(mSearchEtv);
    }

    public void setData(HotWordLists model) {
        // Auto-play is on only when there is more than one page: one list stays still, two or more
        // rotate; the model and its list must be non-null because size() is called on the list.
        mContentBanner.setAutoPlayAble(model.getHotWords().size() > 1);
        // Each list element becomes one page inflated from this item layout, which must contain
        // the RecyclerView id that fillBannerItem looks up.
        mContentBanner.setData(R.layout.browser_safe_banner_item, model.getHotWords(), null);
    }

    public void setSearchText(String content) {
        mSearchEtv.setText(content);
    }

    /**
     * Restores full opacity, full bar scale and a bar Y of 0 in its parent, undoing what an
     * earlier animation may have left, then shows the layout at once and opens the keyboard.
     */
    public void showSearch() {
        setAlpha(1);
        mBarLayout.setScaleX(1);
        mBarLayout.setScaleY(1);
        mBarLayout.setY(0);
        setVisibility(VISIBLE);
        showKeyboard();
    }

    public void setShowContentLayout(boolean isShow) {
        mSearchContentLayout.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * bg is a color resource id resolved through ContextCompat, not a packed color value.
     */
    public void setTouchLayoutBg(int bg) {
        mTouchLayout.setBackgroundColor(ContextCompat.getColor(getContext(), bg));
    }

    public void setClearVisible(boolean isVisible) {
        mClearImg.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setSearchIcon(int resId) {
        mSearchIconImg.setImageResource(resId);
    }

    public void setHotWordVisibility(boolean isVisible) {
        mHotWordLayout.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * The fade makes setVisibility(VISIBLE) appear over 200 ms, while the bar scales from 0.8 to 1
     * and slides from startY to 0 as the fade starts; the keyboard opens only when it ends. startY
     * is truncated to an int, so 120.7 becomes 120.
     */
    public void animateShow(ViewGroup view, float startY) {
        TransitionSet set = new TransitionSet();
        set.addTransition(new Fade())
                .setDuration(200)
                .addListener(new Transition.TransitionListener() {
                    @Override
                    public void onTransitionStart(@NonNull Transition transition) {
                        AnimationUtils2.animateScale(mBarLayout, 0.8f, 1, 200).start();
                        AnimationUtils2.animateTranslationY(mBarLayout, (int) startY, 0, 200).start();
                    }

                    @Override
                    public void onTransitionEnd(@NonNull Transition transition) {
                        showKeyboard();
                    }

                    @Override
                    public void onTransitionCancel(@NonNull Transition transition) {

                    }

                    @Override
                    public void onTransitionPause(@NonNull Transition transition) {

                    }

                    @Override
                    public void onTransitionResume(@NonNull Transition transition) {

                    }
                });
        // Must come before the visibility change, since the transition captures the starting
        // state; with the two lines swapped the layout would appear with no fade.
        TransitionManager.beginDelayedTransition(view, set);
        setVisibility(VISIBLE);
    }

    /**
     * The reverse of animateShow: the bar shrinks to 0.8 and slides from 0 to endY while the
     * layout fades out, and the keyboard is hidden only when the fade ends.
     */
    public void animateHide(ViewGroup view, float endY) {
        TransitionSet set = new TransitionSet();
        set.addTransition(new Fade())
                .setDuration(200)
                .addListener(new Transition.TransitionListener() {
                    @Override
                    public void onTransitionStart(@NonNull Transition transition) {
                        AnimationUtils2.animateScale(mBarLayout, 1, 0.8f, 200).start();
                        AnimationUtils2.animateTranslationY(mBarLayout, 0, (int) endY, 200).start();

                    }

                    @Override
                    public void onTransitionEnd(@NonNull Transition transition) {
                        hideKeyboard();
                    }

                    @Override
                    public void onTransitionCancel(@NonNull Transition transition) {

                    }

                    @Override
                    public void onTransitionPause(@NonNull Transition transition) {

                    }

                    @Override
                    public void onTransitionResume(@NonNull Transition transition) {

                    }
                });
        TransitionManager.beginDelayedTransition(view, set);
        setVisibility(GONE);
    }

    @Override

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null) {
            return;
        }
        // Shows the clear button for any non-empty text, including text made only of spaces, and
        // hides it when the text is empty; setText calls from setSearchText and clickClear pass
        // through here as well.
        setClearVisible(!TextUtils.isEmpty(s.toString()));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Returns true for the done action even when the field is empty, so the default editor action
     * is skipped; any other action id returns false and is handled normally.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (!TextUtils.isEmpty(mSearchEtv.getText().toString())) {
                String keyword = mSearchEtv.getText().toString();
                // Only an entry that is a web address as a whole opens directly; anything else is
                // searched.
                boolean isHttpUrl = Patterns.WEB_URL.matcher(keyword.trim()).matches();
                if (enterListener != null) {
                    enterListener.onEnter(isHttpUrl, keyword);
                }
                // Runs only after a non-empty entry has been handed off, so pressing done on an
                // empty field leaves the keyboard open.
                hideKeyboard();
            }
            return true;
        }
        return false;
    }

    @OnClick(R2.id.browser_safe_search_clear_layout)
    public void clickClear() {
        mSearchEtv.setText("");
        setClearVisible(false);
    }

    @OnClick(R2.id.browser_safe_search_icon_layout)
    public void clickSearchIcon() {
        getContext().startActivity(new Intent(getContext(), BrowserSafeSettingActivity.class));
    }

    /**
     * The body is empty, but the click listener attached to the bar makes it clickable, so taps on
     * the bar are handled by it.
     */
    @OnClick(R2.id.browser_safe_search_bar_layout)
    public void clickSearchBar() {
    }

    /**
     * Called for every touch event, not only for a tap, so down, move and up each report a close
     * and the listener may get several onClose calls in one gesture; returning true consumes each
     * event.
     */
    @OnTouch(R2.id.browser_safe_search_touch_layout)
    public boolean touchClose() {
        if (closeListener != null) {
            closeListener.onClose();
        }
        return true;
    }

    public void setOnEnableClickListener(OnEnableListener listener) {
        this.enableListener = listener;
    }

    public void setOnCloseClickListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    public void setOnEnterClickListener(OnEnterListener listener) {
        this.enterListener = listener;
    }

    public void setSearchEnabled(boolean isSearchEnabled) {

    }

    public interface OnEnableListener {
    }

    public interface OnCloseListener {
        /**
         * 关闭搜索
         */
        void onClose();
    }

    /**
     * onEnter receives the raw typed text and whether it matched as a web address; onHotWordClick
     * receives the item tapped on a banner page.
     */
    public interface OnEnterListener {
        /**
         * 搜索关键词
         */
        void onEnter(boolean isHttpUrl, String keyword);

        /**
         * 热词点击
         */
        void onHotWordClick(HotWord hotWords);
    }
}
