/*
 * Holds the virus row. bind makes a click anywhere on the row call onVirusScan on the
 * VirusListener the adapter hands it, and with no listener set the click does nothing.
 */
package com.security.antivirus.booster.master.ui.cloudscan.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class VirusViewHolder extends RecyclerView.ViewHolder {
    private VirusListener listener;

    public VirusViewHolder(@NonNull View itemView) {
        super(itemView);
    }


    public void bind(View v) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVirusScan();
                }
            }
        });
    }

    public void setListener(VirusListener l) {
        listener = l;
    }
    public interface VirusListener {
        void onVirusScan();
    }
}
