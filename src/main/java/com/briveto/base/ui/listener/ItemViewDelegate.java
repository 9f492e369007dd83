package com.briveto.base.ui.listener;

import com.briveto.base.ui.holder.ItemViewHolder;

/**
 * For any item, isForItem should be true for exactly one registered delegate, because both type
 * lookup and binding pick by it.
 */
public interface ItemViewDelegate<T> {

    /**
     * 获取item布局id
     */
    int getItemLayoutId();


    /**
     * 数据绑定
     */
    void convert(ItemViewHolder holder, T t, int position);

    /**
     * 是否哪一个条目布局
     *
     * @param data     实体
     * @param position 条目位置
     * @return 是否哪一个布局
     */
    boolean isForItem(T data, int position);

    /**
     * 是否需要点击事件
     *
     * @return 布尔
     */
    boolean hasClickListeners();
}
