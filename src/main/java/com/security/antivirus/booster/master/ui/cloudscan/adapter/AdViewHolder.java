/*
 * Holds the adapter's ad row. bind replaces the contents of the row's item_layout with a freshly
 * inflated unified ad view and forwards row clicks to the AdListener.
 */
package com.security.antivirus.booster.master.ui.cloudscan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.security.antivirus.booster.master.R;

public class AdViewHolder extends RecyclerView.ViewHolder {
    private AdListener listener;

    public AdViewHolder(@NonNull View itemView) {
        super(itemView);
        
    }

    public void bind(View v) {
        FrameLayout itemLayout = v.findViewById(R.id.item_layout);

        // Because the parent is null, the inflated root's layout params from XML are not applied.
        FrameLayout adView = (FrameLayout) LayoutInflater.from(v.getContext()).inflate(R.layout.item_end_ad_unified, null);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });

        // Clearing first keeps a recycled row from stacking one ad view on each bind.
        itemLayout.removeAllViews();
        itemLayout.addView(adView);
    }


    public void setListener(AdListener l) {
        listener = l;
    }
    public interface AdListener {
        void onAdClick();
    }
}
