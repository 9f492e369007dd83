// Stands in for zhy base-rvadapter (com.zhy.adapter.recyclerview.base.ItemViewDelegate): one row
// kind of a MultiItemTypeAdapter, with only the members the app calls.
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
