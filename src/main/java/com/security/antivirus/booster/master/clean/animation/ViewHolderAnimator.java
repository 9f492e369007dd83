/*
 * Declares how a RecyclerView row's animation is started and cancelled, each either plainly or
 * with a ViewPropertyAnimatorListener supplied by the caller.
 */
package com.security.antivirus.booster.master.clean.animation;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderAnimator {
    void startAnimation(RecyclerView.ViewHolder viewholder);

    void startAnimationWithListener(RecyclerView.ViewHolder viewholder, ViewPropertyAnimatorListener animatorlistener);

    void cancelAnimation(RecyclerView.ViewHolder viewholder);

    void cancelAnimationWithListener(RecyclerView.ViewHolder viewholder, ViewPropertyAnimatorListener animatorlistener);
}
