/*
 * Callback pair for item taps and long presses in a list adapter. Only onItemClick must be
 * implemented, since the long-press method has a default body.
 */
package com.briveto.basemodule.adapter;

import android.view.View;

import com.briveto.basemodule.holder.BaseViewHolder;

/**
 * Item clicks of a MultiTypeAdapter; position is the holder's adapter position at click time.
 */
public interface OnItemClickListener {
    void onItemClick(View view, BaseViewHolder holder, int position);

    /**
     * MultiTypeAdapter ignores the return value; by default a long press does nothing.
     */
    default boolean onItemLongClick(View view, BaseViewHolder holder, int position) {
        return false;
    }
}
