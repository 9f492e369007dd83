/*
 * Shows a list of AppEntity rows in two layouts: the registered TopItemDelegate renders the header
 * row and the NormalItemDelegate renders app rows, each chosen by the item's main type.
 */
package com.briveto.batterymodule.fragment.adapter;

import com.briveto.base.ui.adapter.MultiItemAdapter;
import com.briveto.batterymodule.fragment.delegate.NormalItemDelegate;
import com.briveto.batterymodule.fragment.delegate.TopItemDelegate;
import com.briveto.batterymodule.fragment.model.AppEntity;

import java.util.ArrayList;

public final class BatteryResultAdapter extends MultiItemAdapter<AppEntity> {

    public BatteryResultAdapter(ArrayList<AppEntity> data) {
        super(data);
        addItemViewDelegate(new TopItemDelegate());
        addItemViewDelegate(new NormalItemDelegate());
    }
}
