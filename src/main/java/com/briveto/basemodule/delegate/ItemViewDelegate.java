package com.briveto.basemodule.delegate;

import com.briveto.basemodule.holder.BaseViewHolder;

/**
 * One delegate per view type. An item should match exactly one delegate, because type lookup and
 * binding scan in opposite orders.
 */
public interface ItemViewDelegate<T> {

    /**
     * 子Item的类型
     *
     * @return item布局id,
     */
    public int getItemLayoutId();
    /**
     * 绑定数据
     * @param holder ViewHolder
     * @param item 项目的数据
     * @param position item的位置
     */
    public void convert(BaseViewHolder holder, T item, int position);
    /**
     * 是否为该类型?<br>
     * 注意:若关闭点击事件则切记要在绑定数据的时候设置点击事件
     *
     * @param item 当前项目数据
     * @param position 当前项目的位置
     */
    public boolean isForViewType(T item, int position);

    /**
     * 是否启用点击事件
     *
     * @return 是否启用点击事件
     */
    public boolean isClickEnabled();

}
