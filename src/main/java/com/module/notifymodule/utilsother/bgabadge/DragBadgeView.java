/*
 * A plain View with only the code constructor, so XML inflation, which needs a (Context,
 * AttributeSet) constructor, cannot create it.
 */
package com.module.notifymodule.utilsother.bgabadge;

import android.content.Context;
import android.view.View;

/**
 * The view a badge is dragged on; BadgeExplodeAnimator bursts the badge over it.
 */
public class DragBadgeView extends View {

    public DragBadgeView(Context context) {
        super(context);
    }
}
