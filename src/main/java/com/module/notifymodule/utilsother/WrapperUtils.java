/*
 * Static helpers for an adapter that wraps another. onAttachedToRecyclerView forwards the attach
 * to the inner adapter and, only under a GridLayoutManager, sends span sizes through a callback.
 * setFullSpan does the StaggeredGridLayoutManager equivalent for one holder.
 */
package com.module.notifymodule.utilsother;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Helpers for adapters that wrap another adapter: span sizes in a grid, full span in a staggered grid.
 */
public class WrapperUtils {

    public interface SpanSizeCallback {
        int getSpanSize(GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup spanSizeLookup, int position);
    }

    /**
     * Tells the inner adapter of the attach; in a grid, every span size then comes from the
     * callback, which gets the lookup the grid had before.
     */
    public static void onAttachedToRecyclerView(RecyclerView.Adapter innerAdapter, RecyclerView recyclerView, final SpanSizeCallback callback) {
        // The inner adapter is told first, under any layout manager, before the grid check.
        innerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The previous lookup is captured before it is replaced, so the callback can hand
            // ordinary positions to it. By default it is the manager's DefaultSpanSizeLookup,
            // which returns 1.
            final GridLayoutManager.SpanSizeLookup oldLookup = gridLayoutManager.getSpanSizeLookup();
            // Each call wraps whatever lookup is current at that moment, including a wrapper set
            // by an earlier call.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return callback.getSpanSize(gridLayoutManager, oldLookup, position);
                }
            });
        }
    }

    public static void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Only staggered-grid layout params have a full-span flag, so under other layout managers
        // this does nothing.
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }
}
