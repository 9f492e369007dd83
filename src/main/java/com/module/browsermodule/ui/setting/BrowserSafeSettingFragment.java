/*
 * Lists search engines in a vertical RecyclerView and lets the user pick one. The base class
 * obtains a BrowserSafePresenter through createPresenter; it loads data on each resume, the list
 * arrives through showSearchEngines, and it is released on pause. Picking a row stores that item's
 * click URL through the presenter and marks the row as selected.
 */
package com.module.browsermodule.ui.setting;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.module.browsermodule.R;
import com.module.browsermodule.R2;
import com.module.browsermodule.model.SpeedDialItem;
import com.module.browsermodule.repository.SearchRepositoryImpl;
import com.module.browsermodule.ui.main.adapter.UrlAdapter;
import com.module.browsermodule.ui.setting.mvp.BrowserSafeContract;
import com.module.browsermodule.ui.setting.mvp.BrowserSafePresenter;
import com.briveto.base.ui.base.BasePresenter;
import com.briveto.base.ui.base.BasePresenterFragment;

import java.util.List;

public class BrowserSafeSettingFragment extends BasePresenterFragment implements
        UrlAdapter.OnUrlSelectListener, BrowserSafeContract.View {
    @BindView(R2.id.browser_safe_setting_search_recycle)
    RecyclerView mSearchRecyclerView;
    private UrlAdapter adapter;
    private LinearLayoutManager layoutManager;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * A public empty constructor lets the system recreate the fragment; newInstance is the factory
     * the activity uses.
     */
    public BrowserSafeSettingFragment() {
    }

    public static BrowserSafeSettingFragment newInstance() {
        BrowserSafeSettingFragment fragment = new BrowserSafeSettingFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.browser_safe_setting_fragment;
    }

    @Override
    protected void initData() {
        getView();
        //适配器
        adapter = new UrlAdapter(context);
        // List mode rather than grid, matching the linear layout manager set next.
        adapter.setGridMode(false);
        //设置布局
        layoutManager = new LinearLayoutManager(context);
        mSearchRecyclerView.setLayoutManager(layoutManager);
        mSearchRecyclerView.setAdapter(adapter);
        adapter.setOnUrlSelectListener(this);
    }

    protected BrowserSafePresenter newPresenter() {
        return new BrowserSafePresenter(new SearchRepositoryImpl(context), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BrowserSafePresenter) presenter).loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((BrowserSafePresenter) presenter).release();
    }

    @Override
    public void showSearchEngines(List<SpeedDialItem> items) {
        adapter.updateItems(items);
    }

    @Override
    public void onUrlSelected(SpeedDialItem item, int position) {
        ((BrowserSafePresenter) presenter).setSearchEngineUrl(item.getClickUrl());
        // The URL is saved before the row is marked, and position is the one passed in by the
        // adapter's selection callback.
        adapter.selectItem(mSearchRecyclerView, position);
    }
}
