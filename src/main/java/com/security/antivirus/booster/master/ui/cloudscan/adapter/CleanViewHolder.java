/*
 * Holds the clean row: the title view is looked up once in the constructor, and bind sets its text
 * and sends row clicks to the CleanListener.
 */
package com.security.antivirus.booster.master.ui.cloudscan.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.security.antivirus.booster.master.R;

public class CleanViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;
    private CleanListener listener;

    public CleanViewHolder(@NonNull View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.title_tv);
    }

    public void bind(View v) {
        // find_x_junks is formatted with an empty argument, so its placeholder is filled with
        // nothing.
        titleView.setText(v.getContext().getString(R.string.find_x_junks, ""));

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so one set after bind still gets the
                // click; with none set, the click is ignored.
                if (listener != null) {
                    listener.onClean();
                }
            }
        });
    }
    public void setListener(CleanListener l) {
        listener = l;
    }
    public interface CleanListener {
        void onClean();
    }
}
