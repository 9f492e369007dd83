/*
 * Runs one-step fragment transactions against a container id. addFragment adds without a
 * back-stack entry and commits normally. replaceFragment swaps the container's fragment, can
 * record a back-stack entry, and commits even after state has been saved.
 */
package com.briveto.basemodule.helper;

import androidx.annotation.NonNull;
import androidx.core.util.Preconditions;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 *  Fragment工具类
 */

public class FragmentUtils {

    /**
     * 添加Fragment
     *
     * @param manager         FragmentManager
     * @param fragment        将要添加的Fragment
     * @param frameLayoutRes 添加到的FrameLayout资源Id
     */

    public static void addFragment(@NonNull FragmentManager manager,
                                   @NonNull Fragment fragment,
                                   int frameLayoutRes) {

        Preconditions.checkNotNull(manager);
        Preconditions.checkNotNull(fragment);
        // A plain commit throws IllegalStateException if called after the host has saved its
        // state.
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(frameLayoutRes, fragment);
        fragmentTransaction.commit();
    }
    /**
     * 替换Fragment
     *
     * @param manager         FragmentManager
     * @param fragment        将要替换后Fragment
     * @param frameLayoutRes 替换的FrameLayout资源Id
     */
    public static void replaceFragment(@NonNull FragmentManager manager,
                                       @NonNull Fragment fragment,
                                       int frameLayoutRes,
                                       boolean isAddStake) {
        // Unlike addFragment, this method does not check manager or fragment for null.
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.replace(frameLayoutRes, fragment);

        // When isAddStake is true, the replace is recorded under a null name, so Back undoes it.
        if (isAddStake)
        {
           fragmentTransaction.addToBackStack(null);
        }
       // This does not throw after state is saved, but the change can be lost if the host is later
       // restored from that state.
       fragmentTransaction.commitAllowingStateLoss();//允许状态丢失提交事务
    }

}
