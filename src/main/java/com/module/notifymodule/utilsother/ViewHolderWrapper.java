/*
 * Plain holder for a fixed header or footer view; create builds it, and nothing binds data to it.
 */
package com.module.notifymodule.utilsother;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 仅仅包装视图，用于头部和尾部
 */
public class ViewHolderWrapper extends RecyclerView.ViewHolder {
    private Context context;
    private View itemView;
    private SparseArray<View> views;

    public ViewHolderWrapper(Context context, View itemView) {
        // super registers itemView with RecyclerView, and the private itemView field keeps the
        // same reference.
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        this.views = new SparseArray<View>();
    }

    public static ViewHolderWrapper create(Context context, View itemView) {
        return new ViewHolderWrapper(context, itemView);
    }
}
