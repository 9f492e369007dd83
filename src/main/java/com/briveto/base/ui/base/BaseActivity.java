/*
 * Lifecycle base for activities. On creation it inflates the subclass's layout, binds ButterKnife
 * views, registers with EventBus and caches the fragment and package managers, and on destruction
 * it undoes each of those. Subclasses add their animators to the shared lists and post work on the
 * shared handler so onDestroy can cancel them. A single progress dialog is created lazily and
 * reused.
 */
package com.briveto.base.ui.base;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.briveto.base.R;
import com.briveto.basemodule.helper.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;
    protected FragmentManager fragmentManager;   //获取fragment管理器
    protected PackageManager packageManager;

    //管理动画
    protected List<Animator> animators = new ArrayList<>();
    protected List<AnimatorSet> animatorSets = new ArrayList<>();
    //管理handler
    protected Handler handler = new Handler();
    //加载动画
    Dialog progressDialog = null;
    Dialog dialog = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up views in it.
        setContentView(getLayoutId());

        //绑定ButterKnife
        unbinder = ButterKnife.bind(this);

        //注册EventBus
        EventBusUtils.register(this);

        //拿到当前的fragment管理者
        fragmentManager = getSupportFragmentManager();
        packageManager = this.getPackageManager();
    }

    /**
     * Pending handler messages are dropped first so none run against a destroyed activity. Each
     * animator's listeners are removed before cancel, because cancel would otherwise call their
     * cancel and end callbacks.
     */
    @Override
    protected void onDestroy() {
        //销毁所有handler
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();

        if (unbinder != null) {
            //解绑ButterKnife绑定
            unbinder.unbind();
        }

        //注销EventBus
        EventBusUtils.unregister(this);

        //退出当前Activity时 清空 该Activity所有的动画
        for (Animator animator : animators) {
            if (animator != null) {
                animator.removeAllListeners();
                animator.cancel();
            }
        }
        for (AnimatorSet animatorSet : animatorSets) {
            if (animatorSet != null) {
                animatorSet.removeAllListeners();
                animatorSet.cancel();
            }
        }

        //清空 正在显示加载隐藏的动画
        hideProgressDialog();
        hideDialog();
    }

    //获取布局id
    protected abstract int getLayoutId();

    @Subscribe
    public void onEvent(String msg) {
    }

    /**
     * The dialog is built on the first call and reused afterward, and the user can cancel it.
     */
    public void showLoading() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, "", getString(R.string.loading), false, true);
        }
        progressDialog.show();
    }

    //隐藏加载动画
    public void hideProgressDialog() {
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    //隐藏对话框
    public void hideDialog() {
        if (!isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
