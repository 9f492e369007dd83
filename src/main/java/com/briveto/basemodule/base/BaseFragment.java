/*
 * Base fragment that inflates the subclass's layout, binds ButterKnife views once the view exists
 * and unbinds them when the view goes away. It stays registered with the event bus from onCreate
 * to onDestroy, where it also clears the handler and cancels every animator that subclasses put in
 * the two lists.
 */
package com.briveto.basemodule.base;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.briveto.basemodule.helper.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;
    protected List<Animator> animators = new ArrayList<>();
    protected List<AnimatorSet> animatorSets = new ArrayList<>();

    protected Handler handler = new Handler();
    /**
     * Set in onAttach, so it is null before the fragment is attached.
     */
    protected Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A zero layout id fails fast with a RuntimeException instead of inflating nothing.
        if (getLayoutResId() == 0) {
            throw new RuntimeException("fragment layout id must not be zero");
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are released here, not in onDestroy, because the view can be destroyed and
        // recreated while the fragment lives on.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);

        super.onDestroy();
        EventBusUtils.unregister(this);
        // Listeners are dropped before cancel so no end or cancel callback runs after destruction.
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
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        handleEvent(event);
    }

    private void handleEvent(Object event) {
    }

}
