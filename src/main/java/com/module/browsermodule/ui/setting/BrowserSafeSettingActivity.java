/*
 * Hosts the safe search settings screen: it styles the status bar and toolbar, then places a
 * BrowserSafeSettingFragment in the common content container and builds a BrowserSafePresenter
 * over a new SearchRepositoryImpl with that fragment as its view.
 */
package com.module.browsermodule.ui.setting;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.module.browsermodule.R;
import com.module.browsermodule.R2;
import com.module.browsermodule.repository.SearchRepositoryImpl;
import com.module.browsermodule.ui.setting.mvp.BrowserSafePresenter;
import com.briveto.base.ui.base.BaseActivity;
import com.briveto.basemodule.helper.FragmentUtils;
import com.briveto.basemodule.helper.StatusBarUtils;

public class BrowserSafeSettingActivity extends BaseActivity {
    @BindView(R2.id.common_toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity;
    }

    protected void setupToolbar() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.browser_safe_status_bar_color));
        if (null != this.mToolbar) {
            // Title and background are applied before setSupportActionBar installs the toolbar as
            // the action bar, and the up arrow is then enabled on it.
            mToolbar.setTitle(getString(R.string.browser_safe_search_setting));
            mToolbar.setBackgroundResource(R.color.browser_safe_layout_bg_color);
            setSupportActionBar(mToolbar);
        }

        ActionBar mActionBar = getSupportActionBar();
        if (null != mActionBar) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * 初始化页面数据，采用Fragment模式
     */
    protected void initFragment() {
        setupToolbar();

        //初始化Fragment
        BrowserSafeSettingFragment mPageFragment = (BrowserSafeSettingFragment) getSupportFragmentManager().findFragmentById(R.id.common_content_layout);
        // After recreation the fragment manager already holds the fragment, so only a missing one
        // is created and added; this keeps a single instance in the container.
        if (mPageFragment == null) {
            mPageFragment = BrowserSafeSettingFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), mPageFragment, R.id.common_content_layout);
        }

        //创建Presenter，与Fragment关联
        new BrowserSafePresenter(new SearchRepositoryImpl(this), mPageFragment);
    }
}
