/*
 * Adds a presenter to BaseFragment that lives with the fragment's view. onViewCreated creates and
 * attaches it, then runs initViews and initData, and onDestroyView detaches it.
 */
package com.briveto.base.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briveto.base.ui.base.callbacks.UiMarker;

/**
 * UI基类，添加MVP支持
 * @param <P> P层
 */
public abstract class BasePresenterFragment<P extends BasePresenter> extends BaseFragment implements UiMarker {
    protected P presenter;

    /**
     * Runs after ButterKnife binding in super, so initViews sees bound views. A new presenter is
     * created each time the view is recreated, and a null one is skipped.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //创建presenter
        presenter = createPresenter();
        if (presenter != null) {
            //绑定Presenter与UI
            presenter.attach(context, this);
        }

        //初始化UI
        initViews(view);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            //解绑Presenter与UI
            presenter.detach();
        }
    }

    /**
     * 初始化UI
     * @param view View
     */
    protected void initViews(View view) {

    }

    /**
     * 初始化数据
     */
    protected abstract void initData();


    //创建当前UI指定的presenter
    protected abstract P createPresenter();

}
