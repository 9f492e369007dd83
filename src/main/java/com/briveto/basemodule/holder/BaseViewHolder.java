package com.briveto.basemodule.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 *     desc :适合绝大多数简单的视图赋值
 */

public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * 维护 view,相当于一个缓存池,避免频繁findViewById
     */
    private SparseArray<View> views;
    /**
     * viewHolder的视图
     */
    private View itemView;

    /**
     * Private so instances only come from inflate.
     */
    private BaseViewHolder(@NonNull View itemView) {
        super(itemView);
        views = new SparseArray<>();
        this.itemView = itemView;
    }

    /**
     * 根据布局 Id 创建 ViewHolder
     *
     * @param context  上下文
     * @param parent   容器
     * @param layoutId 布局 Id
     * @return BaseViewHolder
     */
    public static BaseViewHolder inflate(Context context, ViewGroup parent, int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot false: RecyclerView adds the view itself, and parent only supplies layout
        // params.
        View view = inflater.inflate(layoutId, parent, false);
        return new BaseViewHolder(view);
    }

    /**
     * 获取当前视图
     *
     * @return viewHolder的视图
     */
    public View getItemView() {
        return itemView;
    }

    /**
     * 根据id查询 view
     *
     * @param viewId 要找到的view的id
     * @param <V>    类型
     * @return id对应的view
     */
    public <V extends View> V findView(int viewId) {
        // Lookups are cached per id; a missing id caches null and is searched again next time.
        View view = views.get(viewId);
        if (view == null) {//为空才去赋值
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails at the caller's assignment with
        // ClassCastException.
        return (V) view;
    }

}
