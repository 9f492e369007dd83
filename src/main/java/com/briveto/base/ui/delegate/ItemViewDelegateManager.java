/*
 * Registry that assigns each added delegate a view type and finds, for an item, the delegate that
 * claims it. Types are numbered by insertion order, and both lookups by item scan newest to oldest
 * so they agree.
 */
package com.briveto.base.ui.delegate;

import android.util.SparseArray;

import com.briveto.base.ui.holder.ItemViewHolder;
import com.briveto.base.ui.listener.ItemViewDelegate;

/**
 * ItemViewDelegate的管理中心
 */
public class ItemViewDelegateManager<T> {
    /**
     * 用map记录所有的ItemViewDelegate
     */
    private SparseArray<ItemViewDelegate<T>> delegates;

    public ItemViewDelegateManager() {
        delegates = new SparseArray<>();
    }

    // 添加Delegates
    public void addDelegate(ItemViewDelegate<T> delegate) {
        if (delegate == null) return;
        // Keys run 0, 1, 2 in insertion order because nothing is ever removed; adding the same
        // delegate twice gives it two keys.
        int viewType = delegates.size();
        delegates.put(viewType, delegate);
    }

    // 获取Delegates的个数
    public int getDelegateCount() {
        return delegates.size();
    }

    // 根据实体类型和位置获取itemView类型
    public int getItemViewType(T item, int position) {
        // This scans newest first, as convert does, so overlapping isForItem checks take the
        // layout and the binding from the same delegate.
        for (int i = delegates.size() - 1; i >= 0; i--) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForItem(item, position)) {
                // Example: if A (key 0) and B (key 1) both accept the item, B's key 1 is returned;
                // with no match the method throws.
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("位置:" + position + "没有该类型");
    }

    //根据viewType获取itemView
    public ItemViewDelegate getDelegate(int viewType) {
        // Returns null for a key that was never assigned.
        return delegates.get(viewType);
    }

    public void convert(ItemViewHolder holder, T item, int position) {
        int delegatesCount = delegates.size();
        for (int i = delegatesCount - 1; i >= 0; i--) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForItem(item, position)) {
                delegate.convert(holder, item, position);
                return;
            }
        }
        throw new IllegalArgumentException(
                "位置:" + position + "没有绑定数据的类型");
    }

}
