/*
 * Shows a list in a RecyclerView where each row's layout and binding come from a registered
 * delegate chosen per item. getItemViewType asks the delegate manager which delegate claims the
 * item and uses that delegate's registration key as the view type. onCreateViewHolder uses that
 * key to get the delegate, inflate its layout and, if the delegate allows it, attach click and
 * long-click handlers. onBindViewHolder asks the manager again to fill the holder. Delegates are
 * added through the protected addItemViewDelegate, so a subclass must register them before rows
 * are created.
 */
package com.briveto.basemodule.adapter;

import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briveto.basemodule.delegate.ItemViewDelegate;
import com.briveto.basemodule.holder.BaseViewHolder;
import com.briveto.basemodule.manager.ItemDelegateManager;


import java.util.ArrayList;

/**
 *     desc : 多类型RecyclerView适配器
 */

public class MultiTypeAdapter<T> extends RecyclerView.Adapter {
    private ArrayList<T> items;
    private ItemDelegateManager<T> itemDelegateManager;
    private OnItemClickListener clickListener;//点击监听
    /**
     * Keyed by adapter position, holding the time in milliseconds of the last click on that
     * position.
     */
    private SparseArray<Long> lastClickTimes;//列表项上次点击的时间 解决快速点击导致的多次触发

    public MultiTypeAdapter(ArrayList<T> items) {
        this.items = items;
        itemDelegateManager = new ItemDelegateManager<>();
        lastClickTimes = new SparseArray<>();

    }
    /**
     * 添加委托类
     *
     * @param itemViewDelegate
     */
    protected void addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate) {
        itemDelegateManager.addDelegate(itemViewDelegate);

    }
    /**
     * 设置点击监听器,为了精简逻辑将点击事件妥善处理到了适配器内部
     *
     * @param clickListener 点击监听器
     */
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
    /**
     * 获取item的type
     */

    @Override
    public int getItemViewType(int position) {
        // The returned type is the key the matching delegate was stored under, which is its add
        // order: the first delegate added is 0.
        if (itemDelegateManager.getDelegateCount() > 0)
            return itemDelegateManager.getItemViewType(items.get(position), position);
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a BaseViewHolder.
        bindViewHolder((BaseViewHolder) holder, position);
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        BaseViewHolder holder = createBaseViewHolder(parent, viewType);
        return holder;
    }
    /**
     * 创建ViewHolder
     *
     * @param parent
     * @param viewType
     */
    @NonNull
    public BaseViewHolder createBaseViewHolder(@NonNull ViewGroup parent, int viewType) {


        // viewType comes from getItemViewType, so this finds the same delegate that claimed the
        // item.
        ItemViewDelegate<T> delegate = itemDelegateManager.getItemDelegate(viewType);
        int layoutId = delegate.getItemLayoutId();
        BaseViewHolder holder = BaseViewHolder.inflate(parent.getContext(), parent, layoutId);
        //添加点击事件监听器
        if (delegate.isClickEnabled()) setClickListeners(holder);
        return holder;
    }
    /**
     * 绑定ViewHolder
     *
     * @param holder
     * @param position
     */
    public void bindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The manager matches the delegate again through isForViewType instead of using the
        // holder's view type.
        itemDelegateManager.convert(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }



    /**
     * 设置item布局的点击事件
     *
     * @param holder
     */
    private void setClickListeners(BaseViewHolder holder) {
        holder.getItemView().setOnClickListener((view) -> onItemClick(holder, view));

        holder.getItemView().setOnLongClickListener((view) -> onItemLongClick(holder, view));


    }
    /**
     * 处理点击事件
     *
     * @param holder viewHolder
     * @param view   当前item视图
     */
    private void onItemClick(BaseViewHolder holder, View view) {
        if (clickListener != null) {
            int position = holder.getAdapterPosition();
            // The default of 0 makes the first click on a position always pass, since the gap then
            // equals the whole current epoch time.
            long lastClickTime = lastClickTimes.get(position, 0L);
            long currentTime = System.currentTimeMillis();
            long diff = currentTime - lastClickTime;//点击间隔
            // The time is stored even when the click is then blocked, so quick repeated taps keep
            // extending the block. For taps at 0, 600 and 1200 ms, the first fires, the second is
            // dropped (gap 600) and the third is dropped (gap 600 from the second).
            lastClickTimes.put(position, System.currentTimeMillis());//记录上次点击时间
            if (diff < 1000L) {//间隔在1秒以内
                Log.e("Totoro >>> ", "点击阻塞，防止误点: " + diff);
                return;
            }
            clickListener.onItemClick(view, holder, position);
        }
    }
    /**
     * 处理长按事件
     *
     * @param holder viewHolder
     * @param view   当前item视图
     */
    private boolean onItemLongClick(BaseViewHolder holder, View view) {
        if (clickListener != null) {
            int position = holder.getAdapterPosition();
            clickListener.onItemLongClick(view, holder, position);
        }
        // Returning false leaves the long press unconsumed, so a normal click can still be
        // delivered when the finger lifts.
        return false;
    }
}
