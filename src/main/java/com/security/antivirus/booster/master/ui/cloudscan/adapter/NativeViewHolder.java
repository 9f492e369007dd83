/*
 * Holds the adapter's native row, inflated from item_end_native; it takes no listener, so rows of
 * this type report no clicks.
 */
package com.security.antivirus.booster.master.ui.cloudscan.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.security.antivirus.booster.master.R;

public class NativeViewHolder extends RecyclerView.ViewHolder {

    public NativeViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bind(View v) {
        FrameLayout itemLayout = v.findViewById(R.id.item_layout);

    }
}
