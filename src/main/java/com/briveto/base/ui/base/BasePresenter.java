/*
 * Holds the view and context a presenter works with between attach and detach. After detach both
 * are null, so presenter code must check them before calling back into the view.
 */
package com.briveto.base.ui.base;

import android.content.Context;

import com.briveto.base.ui.base.callbacks.UiMarker;

/**
 * Presenter（P层）抽象基类, 定义P层基本操作和方法
 * @param <V> UI/View层
 */
public abstract class BasePresenter<V extends UiMarker> {
    //V层
    protected V view;
    protected Context context;

    //绑定
    public void attach(Context context, V view) {
        this.view = view;
        this.context = context;
    }

    /**
     * 断开连接
     */
    public void detach() {
        view = null;
        context = null;
    }
}
