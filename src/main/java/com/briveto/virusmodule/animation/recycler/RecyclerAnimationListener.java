/*
 * Contract for animating RecyclerView items as they are added or removed. Each operation also has
 * a variant that takes a ViewPropertyAnimatorListener to receive animation events.
 */
package com.briveto.virusmodule.animation.recycler;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerAnimationListener {
    void animateAdd(RecyclerView.ViewHolder holder);

    void animateAddWithListener(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);

    void animateRemove(RecyclerView.ViewHolder holder);

    void animateRemoveWithListener(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);
}
