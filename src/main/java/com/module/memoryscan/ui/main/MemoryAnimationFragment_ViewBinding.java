/*
 * ButterKnife binding that fills the six @BindView fields of MemoryAnimationFragment from an
 * inflated view and clears them again. The constructor looks up each view by id and expected type.
 * unbind nulls the fields and drops the target, so a second unbind call fails.
 */
package com.module.memoryscan.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.memoryscan.R;

public class MemoryAnimationFragment_ViewBinding implements Unbinder {
    private MemoryAnimationFragment target;

    @UiThread
    public MemoryAnimationFragment_ViewBinding(MemoryAnimationFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view has another type, and the
        // quoted field name is used in its message.
        target.mRocket = Utils.findRequiredViewAsType(source, R.id.img_rocket, "field 'mRocket'", ImageView.class);
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.memory_animation_bc, "field 'mRoot'", ConstraintLayout.class);
        target.mBottom = Utils.findRequiredViewAsType(source, R.id.containerBottom, "field 'mBottom'", LinearLayout.class);
        target.mNum = Utils.findRequiredViewAsType(source, R.id.textMain, "field 'mNum'", TextView.class);
        target.mApplication = Utils.findRequiredViewAsType(source, R.id.textRightTop, "field 'mApplication'", TextView.class);
        target.mBottomText = Utils.findRequiredViewAsType(source, R.id.textBottom, "field 'mBottomText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemoryAnimationFragment target = this.target;
        // A null target means unbind has already run, so a repeated call is rejected rather than
        // silently ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRocket = null;
        target.mRoot = null;
        target.mBottom = null;
        target.mNum = null;
        target.mApplication = null;
        target.mBottomText = null;
    }
}
