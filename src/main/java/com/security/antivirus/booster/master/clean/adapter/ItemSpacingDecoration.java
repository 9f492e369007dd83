/*
 * Puts the same fixed spacing around every RecyclerView item: getItemOffsets copies the four
 * constructor offsets (in pixels) into outRect for each child, and RecyclerView reserves that much
 * space on each side of the child.
 */
package com.security.antivirus.booster.master.clean.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private int left;
    private int top;
    private int right;
    private int bottom;

    public ItemSpacingDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets of neighbouring items add up, so top 8 and bottom 8 leave 16 pixels between two
        // rows.
        outRect.left = left;
        outRect.top = top;
        outRect.right = right;
        outRect.bottom = bottom;
    }
}
