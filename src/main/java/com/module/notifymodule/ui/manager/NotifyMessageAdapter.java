/*
 * RecyclerView adapter for single NotifyMessage rows, newest first, each showing "title:content"
 * and a formatted time. Tapping a row opens the message through NotifyActionHelper. The row is
 * then removed and the listener told, or, if it was the last row, the listener hears that the list
 * is empty.
 */
package com.module.notifymodule.ui.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.module.notifymodule.R;
import com.module.notifymodule.core.model.NotifyMessage;
import com.module.notifymodule.service.NotifyActionHelper;
import com.module.notifymodule.utilsother.TimeNotifyConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotifyMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Never changed from 0, so every row uses the same layout.
     */
    private int mViewType = 0;
    private List<NotifyMessage> mItems = new ArrayList<>();
    private final LayoutInflater mInflater;
    private Context mContext;
    private NotifyAdapterListener mListener;

    public NotifyMessageAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setListener(NotifyAdapterListener listener) {
        mListener = listener;
    }

    public void setItems(List<NotifyMessage> feeds) {
        mItems.clear();
        // Sort the messages by time, newest first
        Collections.sort(feeds, (o1, o2) -> compareByTime(o1, o2));
        mItems.addAll(feeds);
        notifyDataSetChanged();
    }

    private static int compareByTime(NotifyMessage o1, NotifyMessage o2) {
        if (o1.getPostTime() == o2.getPostTime()) {
            return 0;
        }
        // Returns 1 when o1 is older, so larger post times come first: times 100, 300, 200 become
        // 300, 200, 100. Collections.sort is stable, so equal times keep their order.
        return (o1.getPostTime() < o2.getPostTime()) ? 1 : -1;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder viewHolder = (MessageViewHolder) holder;
        NotifyMessage message = mItems.get(position);
        View itemView = holder.itemView;
        // The row's message is stored as its tag and read back in bind, so the click handler
        // always uses the message currently shown.
        itemView.setTag(message);
        viewHolder.bind(itemView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.notify_message_item, parent, false);
        return new MessageViewHolder(view);
    }

    private class MessageViewHolder extends RecyclerView.ViewHolder {
        private TextView mContentView, mTimeView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            mContentView = (TextView) itemView.findViewById(R.id.notify_message_content);
            mTimeView = (TextView) itemView.findViewById(R.id.notify_message_time);
        }

        void bind(View itemView) {
            NotifyMessage item = (NotifyMessage) itemView.getTag();
            // The listener is set again on every bind, so a recycled row never acts on its
            // previous message.
            itemView.setOnClickListener(v -> dismissItem(item, v));
            mContentView.setText(item.getTitle() + ":" + item.getContent());
            mTimeView.setText(TimeNotifyConfig.formatTime(item.getPostTime()));
        }

        private void dismissItem(NotifyMessage message, View view) {
            // The stored intent or app launch runs first, even if no listener is set.
            NotifyActionHelper.onNotificationClicked(mContext, message.getKey(), message.getPackageName());
            // For the last row nothing is removed from mItems; clearing is left to onListEmpty.
            if (mItems.size() == 1) {
                if (mListener != null) {
                    mListener.onListEmpty();
                }
            } else {
                mItems.remove(message);
                // The holder's adapter position still refers to the tapped row here, because no
                // change has been announced yet.
                notifyItemRemoved(getAdapterPosition());
                if (mListener != null) {
                    mListener.onItemRemoved(message);
                }
            }
        }
    }

    public interface NotifyAdapterListener {
        void onListEmpty();

        void onItemRemoved(NotifyMessage message);
    }
}
