/*
 * Wraps an inflated item layout for RecyclerView and caches child view lookups by id. Instances
 * come only from create, since the constructor is private. findView searches the layout once per
 * id and then serves the cached view.
 */
package com.briveto.base.ui.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用item容器
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    private View rootView;
    private SparseArray<View> views;

    private ItemViewHolder(@NonNull View itemView) {
        super(itemView);
        views = new SparseArray<>();
        rootView = itemView;
    }

    /**
     * 封装RecyclerView的ViewHolder
     *
     * @param context       上下文
     * @param parent        父布局
     * @param layoutId      布局id
     * @return  容器
     */
    public static ItemViewHolder create(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false because RecyclerView adds the item view to its parent itself;
        // passing the parent still applies its layout params.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ItemViewHolder(itemView);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * 根据id获取控件, 并放入数组
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V findView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        // A wrong V fails with ClassCastException at the caller's assignment.
        return (V) view;
    }

}
