/*
 * Shows bookmarks as rows of title and URL in a RecyclerView, and in edit mode adds a checkbox per
 * row for picking bookmarks. Selection is held twice: checkedStates maps adapter positions to
 * checkbox state, and bookmarkSelected holds the chosen items that getSelectedBookmarks hands out.
 * setBookmarks, setAllSelected and setEditMode each wipe both before changing their own state and
 * rebinding every row. While all-selected is on, each bind refills the selected list with the
 * whole bookmark list.
 */
package com.module.browsermodule.ui.bookmarks.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.module.browsermodule.R;
import com.module.browsermodule.model.BookmarkItem;

import java.util.ArrayList;
import java.util.List;

public class BookmarkAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<BookmarkItem> mBookmarks = new ArrayList<>();
    private OnBookmarkClickListener mItemClickListener;
    private boolean mAllSelected;
    private boolean mEditMode;
    /**
     * Keyed by adapter position, so entries only hold until the list is replaced; a missing key
     * reads as unchecked.
     */
    SparseBooleanArray checkedStates = new SparseBooleanArray();
    /**
     * Returned as is by getSelectedBookmarks, so callers see later changes made to it.
     */
    private List<BookmarkItem> bookmarkSelected = new ArrayList<>();

    public BookmarkAdapter(Context context) {
        this.mContext = context;
    }

    public void setBookmarks(List<BookmarkItem> items) {
        // Both selection stores are cleared before copying so old positions and items cannot carry
        // over to the new list.
        mBookmarks.clear();
        bookmarkSelected.clear();
        checkedStates.clear();
        mBookmarks.addAll(items);
        notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        return mAllSelected;
    }

    public void setAllSelected(final boolean allSelected) {
        bookmarkSelected.clear();
        checkedStates.clear();
        mAllSelected = allSelected;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        bookmarkSelected.clear();
        checkedStates.clear();
        this.mEditMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBookmarkViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BookmarkViewHolder) holder, position);
    }

    public BookmarkViewHolder createBookmarkViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.browse_bookmarket_item, parent, false);
        return new BookmarkViewHolder(view);
    }

    public void bindViewHolder(BookmarkViewHolder holder, final int position) {
        final BookmarkItem bookmarkItem = mBookmarks.get(position);

        if (bookmarkItem != null) {
            holder.titleView.setText(bookmarkItem.getTitle());
            holder.urlView.setText(bookmarkItem.getUrl());

            holder.itemView.setTag(position);
            if (mEditMode) {
                holder.checkBox.setVisibility(View.VISIBLE);

                // The listener is detached first because setChecked fires it, and a recycled
                // holder would otherwise record this bind's state under the tag and item of the
                // row it showed before.
                holder.checkBox.setOnCheckedChangeListener(null);
                // onItemChecked reads the position back from this tag.
                holder.checkBox.setTag(position);
                holder.checkBox.setChecked(checkedStates.get(position, false));

                holder.checkBox.setOnCheckedChangeListener((btn, isChecked) -> onItemChecked(holder,bookmarkItem,btn,isChecked));
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            // All-selected forces every box checked; otherwise a box is checked only in edit mode
            // with a stored true for its position.
            holder.checkBox.setChecked(mAllSelected || (mEditMode && checkedStates.get(position, false)));

            if (mAllSelected) {
                bookmarkSelected.clear();
                bookmarkSelected.addAll(mBookmarks);
            }

            holder.itemView.setOnClickListener((view -> onItemClicked(holder,position,view)));

            // Clicking a row toggles its checkbox from the stored state for this position; outside
            // edit mode it then reports the bookmark to the listener if one is set.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View clickedView) {
                    // The new value is the inverse of the stored state for this position rather
                    // than of what the box currently shows; in edit mode the change reaches
                    // onItemChecked through the checkbox listener.
                    holder.checkBox.setChecked(!checkedStates.get(position, false));

                    if (mItemClickListener != null && !mEditMode)
                        mItemClickListener.onBookmarkClick(bookmarkItem);
                }
            });
        }
    }

    /**
     * Records the new state under the position kept in the checkbox tag. Checking appends the item
     * at that position; unchecking drops selected entries whose URL equals this item's URL, so a
     * bookmark with a null or empty URL is never removed by an uncheck.
     */
    private void onItemChecked(BookmarkViewHolder holder,BookmarkItem item,final CompoundButton buttonView, final boolean isChecked) {
        int state = (int) buttonView.getTag();

        checkedStates.put(state, isChecked);

        if (isChecked) {
            bookmarkSelected.add(mBookmarks.get((int) holder.checkBox.getTag()));
        } else {
            for (int i = 0; i < bookmarkSelected.size(); i++) {
                String url = item.getUrl();
                if (!TextUtils.isEmpty(url) && url.equals(bookmarkSelected.get(i).getUrl())) {
                    bookmarkSelected.remove(i);
                }
            }
        }
    }

    private void onItemClicked(BookmarkViewHolder holder,int position,View clickedView) {
        holder.checkBox.setChecked(!checkedStates.get(position, false));
    }


    @Override
    public int getItemCount() {
        return mBookmarks.size();
    }

    public void setOnItemClickListener(OnBookmarkClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface OnBookmarkClickListener {
        public void onBookmarkClick(BookmarkItem bookmarkItem);
    }

    public List<BookmarkItem> getSelectedBookmarks() {
        return bookmarkSelected;
    }

    /**
     * Caches the title, URL and checkbox views of one inflated row so binding does not look them
     * up again.
     */
    class BookmarkViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView urlView;
        CheckBox checkBox;

        public BookmarkViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.browser_bookmarks_title_textView);
            urlView = (TextView) itemView.findViewById(R.id.browser_bookmarks_url_textView);
            checkBox = (CheckBox) itemView.findViewById(R.id.browser_bookmarks_checkbox);
        }

    }
}
