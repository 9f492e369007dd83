/*
 * Holds the rate row. bind makes a row click call the RateListener, which the adapter sets before
 * each bind and which is read at click time, so a null listener leaves clicks ignored.
 */
package com.security.antivirus.booster.master.ui.cloudscan.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RateViewHolder extends RecyclerView.ViewHolder {
    private RateListener listener;

    public RateViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bind(View v) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRate();
                }
            }
        });
    }

    public void setListener(RateListener l) {
        listener = l;
    }
    public interface RateListener {
        void onRate();
    }
}
