/*
 * Adds a presenter to BaseActivity. onCreate creates it, attaches it with the activity as both
 * context and view, then calls initViews, and onDestroy detaches it.
 */
package com.briveto.base.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.briveto.base.ui.base.callbacks.UiMarker;

/**
 * UI基类，添加MVP支持
 * @param <P> P层
 */
public abstract class BaseViewActivity<P extends BasePresenter> extends BaseActivity implements UiMarker {
    //用来调用Presenter进行UI显示和更新
    protected P presenter;

    /**
     * super.onCreate has already set the layout and bound views, so initViews can use them;
     * createPresenter may return null.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //创建presenter
        presenter = createPresenter();
        if (presenter != null) {
            //绑定Presenter与UI
            presenter.attach(this, this);
        }

        //初始化UI
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            //解绑Presenter与UI
            presenter.detach();
        }
    }


    //初始化UI
    protected abstract void initViews();

    //创建当前UI指定的presenter
    protected abstract P createPresenter();
}
