/*
 * Keeps item delegates in a SparseArray keyed by the order they were added. The view-type lookup
 * and the binding both scan from the last-added delegate to the first, and the first one whose
 * isForViewType accepts the item wins. A delegate added later therefore takes precedence when
 * several claim the same item. If no delegate matches, an IllegalArgumentException is thrown.
 */
package com.briveto.basemodule.manager;

import android.util.SparseArray;

import com.briveto.basemodule.delegate.ItemViewDelegate;
import com.briveto.basemodule.holder.BaseViewHolder;

public class ItemDelegateManager<T> {

    private SparseArray<ItemViewDelegate<T>> delegates;

    public ItemDelegateManager() {
        delegates = new SparseArray<>();
    }
    public int getDelegateCount()
    {
        return delegates.size();
    }
    //从后往前查找匹配的委托，返回其对应的viewType
    public int getItemViewType(T item,int position) {
        // If delegate A (key 0) and delegate B (key 1) both accept an item, the scan reaches B
        // first and returns 1.
        int delegatesCount = delegates.size();
        for (int i = delegatesCount - 1; i >= 0; i--)
        {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);

            //系统只识别 int类型为viewType
            if (delegate.isForViewType(item, position))
            {
              return delegates.keyAt(i);
            }
        }
        // An item that no delegate accepts fails here, naming its position.
        throw  new IllegalArgumentException("位置:"+position+"没有该类型");
    }
    //获取相应type 的 ItemViewDelegate
    public ItemViewDelegate getItemDelegate(int viewType)
    {
      // An unknown view type gives null.
      return   delegates.get(viewType);
    }
    public void convert(BaseViewHolder holder, T t, int position) {
        int delegatesCount = delegates.size();
        // This uses the same backward scan as getItemViewType, so binding picks the same delegate
        // that chose the layout.
        for (int i = delegatesCount - 1; i >= 0; i--) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);

            if (delegate.isForViewType(t, position)) {
                delegate.convert(holder, t, position);
                return;
            }
        }
        throw new IllegalArgumentException("位置:" + position + "没有绑定数据的类型");
    }

    public void addDelegate(ItemViewDelegate<T> delegate)
    {

        if (delegate == null)
        { return; }


          // The key is the current size, so keys run 0, 1, 2 with no gaps because nulls are
          // skipped. Adding the same delegate twice gives it two keys, and the later one wins.
          delegates.put(delegates.size(),delegate);
    }

}
