/*
 * Removals are run here rather than by DefaultItemAnimator: animateRemove starts the slide at once
 * and tracks the holder in removals, and every exit (animation end, endAnimation, endAnimations)
 * goes through finishRemove, which dispatches the finish exactly once. isRunning counts pending
 * removals so RecyclerView waits for them; moves, adds and changes stay with the parent.
 */
package com.briveto.virusmodule.adapter.animator;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.briveto.virusmodule.animation.view.ViewResetHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Result-list animator: a fixed row slides out to the left while it fades; the rows below move up
 * as with the default animator.
 */
public class ResultItemAnimator extends DefaultItemAnimator {
    /**
     * Holders whose slide has started and whose finish has not yet been dispatched.
     */
    private final List<RecyclerView.ViewHolder> removals = new ArrayList<>();

    @Override
    public boolean animateRemove(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        removals.add(holder);
        // Slides by the row's full width, so it ends just past the left edge.
        ViewCompat.animate(view).translationX(-view.getWidth()).alpha(0f).setDuration(getRemoveDuration())
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(View v) {
                        dispatchRemoveStarting(holder);
                    }

                    @Override
                    public void onAnimationEnd(View v) {
                        finishRemove(holder);
                    }
                }).start();
        // False tells RecyclerView that runPendingAnimations need not start this removal, since it
        // is already running.
        return false;
    }

    /** Hands a removed row back once, whether its slide ended or was cancelled (even before it started). */
    private void finishRemove(RecyclerView.ViewHolder holder) {
        if (removals.remove(holder)) {
            // Clears the listener so a later animation on the recycled view can't call
            // finishRemove again.
            ViewCompat.animate(holder.itemView).setListener(null);
            ViewResetHelper.resetView(holder.itemView);
            dispatchRemoveFinished(holder);
            // The whole run ends only when no removals and no parent animations remain.
            if (!isRunning()) {
                dispatchAnimationsFinished();
            }
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        // Whether or not cancelling reaches onAnimationEnd, the remove check in finishRemove keeps
        // the dispatch to one.
        ViewCompat.animate(item.itemView).cancel();
        finishRemove(item);
        super.endAnimation(item);
    }

    @Override
    public void endAnimations() {
        // Iterates a copy because finishRemove removes from removals.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(removals)) {
            ViewCompat.animate(holder.itemView).cancel();
            finishRemove(holder);
        }
        super.endAnimations();
    }

    @Override
    public boolean isRunning() {
        return !removals.isEmpty() || super.isRunning();
    }
}
