/*
 * Receives item taps and long presses from MultiItemAdapter, with the view, its holder and the
 * adapter position.
 */
package com.briveto.base.ui.listener;

import android.view.View;

import com.briveto.base.ui.holder.ItemViewHolder;

/**
 * RecyclerView多item时item的点击事件
 */
public interface OnItemClickListener {
    void onItemClick(View v, ItemViewHolder holder, int position);

    boolean onItemLongClick(View v, ItemViewHolder holder, int position);
}
