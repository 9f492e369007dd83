/*
 * Renders a list in a RecyclerView where each item picks its own layout and binding through
 * registered delegates. Subclasses register delegates with addItemViewDelegate, and the
 * RecyclerView callbacks getItemViewType, onCreateViewHolder and onBindViewHolder each defer to
 * the delegate manager to match an item to a delegate. Holders whose delegate asks for clicks get
 * click and long-press listeners when created, and those forward to the single
 * OnItemClickListener. Taps on the same position that come within 500 ms of the last accepted tap
 * are dropped, using per-position times kept in lastClickTimes.
 */
package com.briveto.base.ui.adapter;

import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briveto.base.ui.delegate.ItemViewDelegateManager;
import com.briveto.base.ui.holder.ItemViewHolder;
import com.briveto.base.ui.listener.ItemViewDelegate;
import com.briveto.base.ui.listener.OnItemClickListener;

import java.util.ArrayList;

/**
 * 支持多itemView的适配器
 * @param <T>  实体泛型
 */
public class MultiItemAdapter<T> extends RecyclerView.Adapter{
    private ItemViewDelegateManager<T> delegateManager;
    protected ArrayList<T> items;
    private OnItemClickListener clickListener;

    // 记录每个item最近一次的点击时间
    private SparseArray<Long> lastClickTimes;

    /**
     * Keeps the given list itself rather than a copy, so later changes to it show up once the
     * adapter is notified; a null list yields zero items.
     */
    public MultiItemAdapter(ArrayList<T> items){
        this.items = items;
        delegateManager = new ItemViewDelegateManager<T>();
        lastClickTimes = new SparseArray<>();
    }

    /**
     * 添加多个itemView
     * @param delegate 条目布局和数据绑定
     */
    protected void addItemViewDelegate(ItemViewDelegate<T> delegate){
        delegateManager.addDelegate(delegate);
    }

    public void setClickListeners(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // 如果添加了itemViewDelegate, 则交由delegateManager去管理getItemViewType
        if(delegateManager.getDelegateCount() > 0){
            return delegateManager.getItemViewType(items.get(position), position);
        }
        return super.getItemViewType(position);
    }

    /**
     * Listeners are attached once per holder here, not on each bind, so a recycled holder keeps
     * them; the delegate used is the one whose key equals viewType.
     */
    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 根据viewType获取该条目类型
        ItemViewDelegate delegate = delegateManager.getDelegate(viewType);
        // 根据条目类型获取该条目的xml布局
        int layoutId = delegate.getItemLayoutId();
        ItemViewHolder holder = ItemViewHolder.create(parent.getContext(), parent, layoutId);
        // 判断该条目是否需要设置点击和长按效果
        if(delegate.hasClickListeners()){
            // 设置点击和长按事件
            setClickListeners(holder);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ItemViewHolder) holder, position);
    }

    public void bindViewHolder(@NonNull ItemViewHolder holder, int position) {
        delegateManager.convert(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 设置itemView的点击事件
     * @param holder 布局容器
     */
    private void setClickListeners(ItemViewHolder holder) {
        // 单条目点击
        holder.getRootView().setOnClickListener(v ->
                onItemClick(holder, v)
        );
        // 单条目长按
        holder.getRootView().setOnLongClickListener(v->
                onItemLongClick(holder, v)
        );
    }

    /**
     * Position is read at click time, not captured at creation, so a reused holder reports its
     * current slot. Example: last accepted click at 1000 ms and the next at 1300 gives 300, so
     * that click is dropped and the stored time stays 1000; a click at 1600 gives 600 and is
     * delivered. A first click reads the default 0 and always passes.
     */
    private void onItemClick(ItemViewHolder holder, View v){
        if(clickListener != null){
            int position = holder.getAdapterPosition();
            long lastClickTime = lastClickTimes.get(position, 0L);
            long currentClickTime = System.currentTimeMillis();
            long interval = currentClickTime - lastClickTime;
            if(interval < 500L){
                Log.e("Totoro >>> ", "点击阻塞，防止误点: " + interval);
                return;
            }
            // 记录当前item被点击的时间
            lastClickTimes.put(position, System.currentTimeMillis());
            clickListener.onItemClick(v, holder, position);
        }
    }

    private boolean onItemLongClick(ItemViewHolder holder, View v){
        if(clickListener != null){
            int position = holder.getAdapterPosition();
            clickListener.onItemLongClick(v, holder, position);
        }
        return false;
    }
}
