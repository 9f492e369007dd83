/*
 * Shows the installed apps with their lock state, lets the user lock or unlock each app with a
 * tap, and filters the list from a search field in the toolbar. The presenter loads the list
 * through loadAppList and hands it back through showLockList or appendLockList. An interstitial ad
 * is loaded when the views are set up and shown when the user tries to leave. Closing that ad
 * finishes this activity and posts finishUnlockMainEvent. The back key, onBackPressed and the
 * toolbar home button all go through dismissAdIfShowing first.
 */
package com.module.applockmodule.ui.main;

import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.applockmodule.R;
import com.module.applockmodule.R2;
import com.module.applockmodule.mvp.AppLockContract;
import com.module.applockmodule.mvp.AppLockPresenter;
import com.module.applockmodule.mvp.bean.CommLockInfo;
import com.module.applockmodule.mvp.manager.AppLockManager;
import com.module.applockmodule.ui.main.adapter.AppLockAdapter;
import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.ad.AdListener2;
import com.briveto.basemodule.helper.EventBusUtils;
import com.briveto.base.ui.base.BasePresenter;
import com.briveto.base.ui.base.BaseViewActivity;
import com.briveto.basemodule.app.ScreenUtils;
import com.briveto.basemodule.events.EventTags;
import com.briveto.comm.ad.InterstitialAdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 锁列表
 */
public class AppLockActivity extends BaseViewActivity implements AppLockContract.AppLockView {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.top_view)
    LinearLayout topView;
    @BindView(R2.id.text_top)
    TextView textTop;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.btn_search)
    ImageView btnSearch;
    @BindView(R2.id.edit_query)
    EditText editQuery;

    /**
     * Backing list handed to the adapter at construction; the click handler reads it by adapter
     * position, so its order must match the rows on screen.
     */
    private List<CommLockInfo> lockList = new ArrayList<>();
    private AppLockAdapter lockAdapter = new AppLockAdapter(lockList);
    private AdController adManager;

    /**
     * Array resource holding the interstitial placement ids; initAd only creates an ad when this
     * is non-zero.
     */
    private int getInterLockIds() {
        return R.array.inter_lock_ids;
    }

    /**
     * Creates the interstitial and attaches the listener before calling loadAd, so no load
     * callback can fire before a listener exists.
     */
    private void initAd() {
        if (getInterLockIds() != 0) {
            adManager = InterstitialAdLoader.createInterstitialAd(this, getInterLockIds());
            adManager.setListener(new AdListener2() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailed() {

                }

                @Override
                public void onAdShown() {

                }

                @Override
                public void onAdClicked() {

                }

                // Closing the ad is the way out of this screen: the activity finishes, and the
                // event makes AppLockMainActivity, which finishes on finishUnlockMainEvent in
                // onEvent, close as well.
                @Override
                public void onAdClosed() {
                    finish();
                    EventBusUtils.post(EventTags.finishUnlockMainEvent);
                }
            });
            adManager.loadAd();
        }
    }

    /**
     * Returns true when a loaded ad was shown, so callers consume the back action and leave the
     * exit to onAdClosed; otherwise it posts the finish event and returns false so normal back
     * handling goes on.
     */
    public boolean dismissAdIfShowing() {
        if (adManager != null && adManager.isReady()) {
            adManager.show((ViewGroup) null);
            return true;
        }
        EventBusUtils.post(EventTags.finishUnlockMainEvent);
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted; other keys go straight to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dismissAdIfShowing()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (dismissAdIfShowing()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button shows the ad if one is ready; otherwise it goes through onBackPressed,
        // so both exits behave the same.
        if (item.getItemId() == android.R.id.home) {
            if (dismissAdIfShowing()) {
                return true;
            }
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adManager stays null when initAd skipped the ad, hence the check.
        if (adManager != null) {
            adManager.destroy();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_lock;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createAppLockPresenter();
    }

    /**
     * Returns the concrete presenter type, because the handlers below cast presenter to
     * AppLockPresenter.
     */
    protected AppLockPresenter createAppLockPresenter() {
        return new AppLockPresenter();
    }

    @Override
    protected void initViews() {
        // The ad is started before the list is requested, so both load at the same time.
        initAd();
        toolbar.setNavigationIcon(com.briveto.comm.R.drawable.ic_arrow_back_white);
        toolbar.setTitle(R.string.main_title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(R.string.main_title);
        }
        setTransparentStatusBar();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A tap flips the row's in-memory flag and persists the change through AppLockManager,
        // then redraws only that row.
        lockAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                CommLockInfo info = lockList.get(i);
                if (info.isLocked()) {
                    info.setLocked(false);
                    AppLockManager.getInstance(AppLockActivity.this).unlockApp(lockList.get(i).getPackageName());
                } else {
                    info.setLocked(true);
                    AppLockManager.getInstance(AppLockActivity.this).lockApp(lockList.get(i).getPackageName());
                }
                lockAdapter.notifyItemChanged(i);
            }
        });
        mRecyclerView.setAdapter(lockAdapter);

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE means search is closed: opening it shows the field, swaps the icon and
                // clears the title; closing restores everything and reloads the full list.
                if (editQuery.getVisibility() == View.INVISIBLE) {
                    editQuery.setVisibility(View.VISIBLE);
                    btnSearch.setImageResource(R.drawable.ic_lock_x);
                    toolbar.setTitle("");
                    ScreenUtils.showSoftKeyboard(AppLockActivity.this, editQuery);
                } else {
                    // Clearing the text fires afterTextChanged with length 0, which does not
                    // search, so the full list comes back only from the loadAppList call below.
                    editQuery.setText("");
                    editQuery.setVisibility(View.INVISIBLE);
                    btnSearch.setImageResource(R.drawable.ic_lock_search);
                    toolbar.setTitle(R.string.main_title);
                    ((AppLockPresenter) presenter).loadAppList(AppLockActivity.this);
                    ScreenUtils.hideSoftKeyboard(AppLockActivity.this);
                }
            }
        });
        editQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text never searches, so deleting the query by hand keeps the last filtered
                // results until search is closed.
                if (editable.length() > 0) {
                    ((AppLockPresenter) presenter).searchApp(editable.toString());
                }
            }
        });
        // The loading indicator stays up until showLockList calls hideProgressDialog.
        showLoading();
        ((AppLockPresenter) presenter).loadAppList(this);
    }

    /**
     * Replaces the whole list in place and redraws it; also used for search results.
     */
    @Override
    public void showLockList(List<CommLockInfo> list) {
        hideProgressDialog();
        lockList.clear();
        lockList.addAll(list);
        lockAdapter.notifyDataSetChanged();
    }

    /**
     * Adds rows through the adapter rather than through lockList directly.
     */
    @Override
    public void appendLockList(List<CommLockInfo> list) {
        lockAdapter.addData(list);
    }

    /**
     * On API 21 and later the status bar is made transparent and the layout is drawn under it;
     * older versions only get the translucent flag.
     */
    private void setTransparentStatusBar() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // The flags are ORed onto the current visibility, so flags already set are kept.
            int option = window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(option);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
