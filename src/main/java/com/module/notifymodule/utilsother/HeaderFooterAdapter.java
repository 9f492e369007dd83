/*
 * Wraps another RecyclerView adapter and lays out positions as headers, then the inner adapter's
 * items, then footers. Header and footer views are kept in sparse arrays keyed by the view type
 * they report, so onCreateViewHolder can tell them apart from inner types and wrap them in
 * ViewHolderWrapper. Every other position is shifted by the header count and forwarded. In grid
 * layouts, headers and footers take a full row.
 */
package com.module.notifymodule.utilsother;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView的Adapter包装类,可以添加一些持续固定的头部和尾部,提供一些RecyviewView不方便实现的功能。
 */
public class HeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public RecyclerView.Adapter innerAdapter;
    private SparseArrayCompat<View> headerViews = new SparseArrayCompat<View>();
    private SparseArrayCompat<View> footerViews = new SparseArrayCompat<View>();

    public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inner view types must differ from the header and footer keys, or the fixed view would be
        // used for those items.
        if (headerViews.get(viewType) != null) {
            return ViewHolderWrapper.create(
                    parent.getContext(),
                    headerViews.get(viewType)
            );

        } else if (footerViews.get(viewType) != null) {
            return ViewHolderWrapper.create(
                    parent.getContext(),
                    footerViews.get(viewType)
            );
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 2 headers, 5 inner items and 1 footer: positions 0 and 1 are headers,
        // positions 2 to 6 map to inner 0 to 4, and position 7 gives footer index 7 - 2 - 5 = 0,
        // whose key is 200000.
        if (isHeaderPosition(position)) {
            return headerViews.keyAt(position);
        } else if (isFooterPosition(position)) {
            return footerViews.keyAt(position - getHeaderCount() - getInnerItemCount());
        }
        return innerAdapter.getItemViewType(position - getHeaderCount());
    }

    private int getInnerItemCount() {
        return innerAdapter.getItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are fixed and need no binding.
        if (isHeaderPosition(position)) {
            return;
        } else if (isFooterPosition(position)) {
            return;
        }
        innerAdapter.onBindViewHolder(holder, position - getHeaderCount());
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getFooterCount() + getInnerItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        WrapperUtils.onAttachedToRecyclerView(
                innerAdapter,
                recyclerView,
                new WrapperUtils.SpanSizeCallback() {
                    @Override
                    public int getSpanSize(GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup spanSizeLookup, int position) {
                        // Full-row spans are chosen by view type, so they hold wherever a header
                        // or footer sits; other positions use the given lookup if there is one,
                        // else one span.
                        int viewType = getItemViewType(position);

                        if (headerViews.get(viewType) != null) {
                            //如果为头部或尾部,让其占满
                            return gridLayoutManager.getSpanCount();
                        } else if (footerViews.get(viewType) != null) {
                            return gridLayoutManager.getSpanCount();
                        }

                        if (spanSizeLookup != null) {
                            return spanSizeLookup.getSpanSize(position);
                        }
                        return 1;
                    }
                }
        );
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        innerAdapter.onViewAttachedToWindow(holder);
        // The inner adapter is told about every holder, headers and footers included, before the
        // full-span check by layout position.
        int position = holder.getLayoutPosition();
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            WrapperUtils.setFullSpan(holder);
        }
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    private boolean isFooterPosition(int position) {
        // With no inner items, every position after the headers counts as a footer.
        return position >= getHeaderCount() + getInnerItemCount();
    }

    public void addFooterView(View view) {
        // 尾部的viewType从200000开始编号
        footerViews.put(footerViews.size() + 200000, view);
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

}
