/*
 * Shows one row per app that has captured notifications, with the app's label and icon, a count
 * badge capped at "99+", a delete button and a nested non-scrolling list of that app's messages.
 * setMessages copies the groups into the adapter's own list, and onBindViewHolder passes each
 * group to AppMessageViewHolder.bind through the row's tag. Removing a message in the nested list
 * shrinks the group's message list, updates the badge and tells the OnMessageChangeListener. The
 * whole group is dropped from the list, and the listener told, when its last message goes or its
 * delete button is tapped.
 */
package com.module.notifymodule.ui.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.notifymodule.R;
import com.module.notifymodule.core.model.AppMessage;
import com.module.notifymodule.core.model.NotifyMessage;
import com.module.notifymodule.util.AppInfoUtils;
import com.module.notifymodule.utilsother.bgabadge.BGABadgeLinearLayout;
import com.briveto.basemodule.app.ApplicationHolder;

import java.util.ArrayList;
import java.util.List;

public class AppMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private final LayoutInflater inflater;
    /**
     * Never changed from 0, so getItemViewType gives every position the same type and
     * onCreateViewHolder always inflates the one row layout.
     */
    private int viewType = 0;
    private AppMessageAdapter.OnMessageChangeListener listener;

    /**
     * The list object belongs to the adapter, but the AppMessage objects in it are shared with the
     * caller, and bind's callbacks remove entries from their message lists.
     */
    private List<AppMessage> messages = new ArrayList<>();
    private PackageManager packageManager;

    public AppMessageAdapter(Context context) {
        this.context = context;
        this.packageManager = context.getPackageManager();
        this.inflater = LayoutInflater.from(context);
    }

    public int getMessageCount() {
        return messages.size();
    }

    /**
     * Clears first and then adds the new groups, so a second call replaces the rows rather than
     * adding to them; the whole list is redrawn.
     */
    public void setMessages(List<AppMessage> messages) {
        this.messages.clear();
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    public void setListener(AppMessageAdapter.OnMessageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return getMessageCount();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof AppMessageAdapter.AppMessageViewHolder) {
            AppMessageAdapter.AppMessageViewHolder appMessageViewHolder = (AppMessageAdapter.AppMessageViewHolder) viewHolder;
            final AppMessage appMessage = messages.get(i);
            View view = viewHolder.itemView;
            // A row the clean slid out (GONE) may be reused for a new message.
            view.setVisibility(View.VISIBLE);
            // The tag has to be set before bind, because bind reads the AppMessage back from the
            // tag rather than taking it as a parameter.
            view.setTag(appMessage);
            appMessageViewHolder.bind(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.notify_app_message_item, viewGroup, false);
        return new AppMessageAdapter.AppMessageViewHolder(view);
    }

    private class AppMessageViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private BGABadgeLinearLayout badgeView;
        private TextView nameView;
        private ImageView deleteView;
        private RecyclerView recyclerView;
        private NotifyMessageAdapter messageAdapter;

        public AppMessageViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.notify_message_icon_img);
            badgeView = itemView.findViewById(R.id.notify_message_num_tv);
            nameView = itemView.findViewById(R.id.notify_message_name_tv);
            deleteView = itemView.findViewById(R.id.notify_message_delete_img);
            recyclerView = itemView.findViewById(R.id.notify_message_recycler);
        }

        void bind(View layout) {
            final AppMessage appMessage = (AppMessage) layout.getTag();
            // Label and icon are looked up by package name through the application context on
            // every bind.
            nameView.setText(AppInfoUtils.getAppLabel(ApplicationHolder.INSTANCE.getContext(),appMessage.getPackageName()));
            iconView.setImageDrawable(AppInfoUtils.getAppIcon(ApplicationHolder.INSTANCE.getContext(), appMessage.getPackageName()));
            // The lambda captures this bind's appMessage, so a recycled row deletes the group it
            // currently shows.
            deleteView.setOnClickListener((v) -> onDeleteClick(appMessage, v));

            // Example: 42 messages show "42", 99 show "99", and 100 or more show "99+".
            int count = appMessage.getMessages().size();
            if (count < 100) {
                badgeView.showTextBadge(String.valueOf(count));
            } else {
                badgeView.showTextBadge("99+");
            }
            List<NotifyMessage> list = appMessage.getMessages();
            // A fresh nested adapter and listener are created on every bind, so callbacks always
            // refer to the group now bound to this row.
            messageAdapter = new NotifyMessageAdapter(context);
            messageAdapter.setItems(list);
            messageAdapter.setListener(new NotifyMessageAdapter.NotifyAdapterListener() {
                @Override
                public void onListEmpty() {
                    // The group is taken out of the backing list by equality once its nested list
                    // reports it is empty; the listener is null-checked because setListener may
                    // never have been called.
                    messages.remove(appMessage);
                    if (listener != null) {
                        listener.onAppRemoved(appMessage);
                    }
                }

                @Override
                public void onItemRemoved(NotifyMessage message) {
                    // The group's own list is updated first so that the badge below is recomputed
                    // from the new size, with the same 99+ cap as bind.
                    appMessage.getMessages().remove(message);
                    int count = appMessage.getMessages().size();
                    if (count < 100){
                        badgeView.showTextBadge(String.valueOf(count));
                    } else {
                        badgeView.showTextBadge("99+");
                    }
                    if (listener != null) {
                        listener.onMessageRemoved(message);
                    }
                }
            });
            // Turning off vertical scrolling keeps the nested list from scrolling inside the row,
            // so the outer list does all the scrolling.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(messageAdapter);
        }

        private void onDeleteClick(AppMessage appMessage, View v) {
            // The data is removed before notifyItemRemoved so that RecyclerView sees a count one
            // lower at the position it animates out.
            messages.remove(appMessage);
            notifyItemRemoved(getAdapterPosition());
            if (listener != null) {
                listener.onAppRemoved(appMessage);
            }
        }
    }

    /**
     * Reports removals so the host can delete the same messages from storage.
     */
    public interface OnMessageChangeListener {

        void onMessageRemoved(NotifyMessage message);

        void onAppRemoved(AppMessage message);
    }
}
