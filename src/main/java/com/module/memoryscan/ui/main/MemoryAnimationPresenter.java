/*
 * Gives the animation view the number of user package names as soon as it is attached.
 */
package com.module.memoryscan.ui.main;

import android.content.Context;

import com.briveto.base.ui.base.BasePresenter;
import com.briveto.comm.utils.AppPackageUtils;

import java.util.ArrayList;

public class MemoryAnimationPresenter extends BasePresenter<MemoryAnimationContract.View2> {
    private ArrayList<String> packageNames = new ArrayList<>();

    @Override
    public void attach(Context context, MemoryAnimationContract.View2 view) {
        // Must come first, because the lines below read this.context and this.view.
        super.attach(context, view);
        // Names are appended to the list, and its size is what showCount receives.
        packageNames.addAll(AppPackageUtils.instance.getUserPackageNames(this.context.getPackageManager(), this.context));
        this.view.showCount(packageNames.size());
    }
}
