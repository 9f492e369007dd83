/*
 * Lifecycle base for fragments that inflates the subclass's layout, binds ButterKnife views to it
 * and registers with EventBus. View binding follows the view's lifetime, from onViewCreated to
 * onDestroyView, which can repeat while the fragment stays alive, whereas EventBus registration
 * spans onCreate to onDestroy. Subclasses add animators to the shared lists and post to the shared
 * handler so onDestroy can cancel both. Loading indicators are delegated to the host activity.
 */
package com.briveto.base.ui.base;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.briveto.basemodule.helper.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment{
    protected Context context;                         //上下文
    private Unbinder unbinder;

    //管理动画
    protected List<Animator> animators = new ArrayList<>();
    protected List<AnimatorSet> animatorSets = new ArrayList<>();

    //管理handler
    protected Handler handler = new Handler();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for showLoading and hideLoading, and stays null until the fragment is attached.
        this.context = context;
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //绑定布局
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化控件
        unbinder = ButterKnife.bind(this,view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            //解除ButterKnife绑定
            unbinder.unbind();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册EventBus
        EventBusUtils.register(this);
    }

    /**
     * Handler messages are cleared before super runs, and listeners are removed before cancel so
     * cancel does not call back into a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        //销毁所有handler
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();

        //注销EventBus
        EventBusUtils.unregister(this);

        //退出当前Fragment时 清空 该Fragment所有的动画
        for (Animator mAnimator : animators) {
            if (mAnimator != null) {
                mAnimator.removeAllListeners();
                mAnimator.cancel();
            }
        }
        for (AnimatorSet animatorSet : animatorSets) {
            if (animatorSet != null) {
                animatorSet.removeAllListeners();
                animatorSet.cancel();
            }
        }
    }

    //EventBus 程序化的订阅事件
    @Subscribe
    public void onEvent(String msg) {

    }

    //获取布局id
    protected abstract int getLayoutId();

    /**
     * Requires the host activity to be a BaseActivity, or the cast throws ClassCastException;
     * before onAttach the null context throws NullPointerException.
     */
    public void showLoading() {
        //通过获取当前Fragment所依附的Activity，调用方法显示加载动画
        ((BaseActivity) context).showLoading();
    }

    public void hideLoading() {
        //通过获取当前Fragment所依附的Activity，调用方法隐藏加载动画
        ((BaseActivity) context).hideProgressDialog();
    }
}
