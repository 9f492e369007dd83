/*
 * Builds a multi-type list adapter for MainItem rows with three view delegates, one each for the
 * TOP, NORMAL and BOTTOM item types.
 */
package com.security.antivirus.booster.master.ui.main.adapter;

import com.security.antivirus.booster.master.ui.main.model.MainItem;
import com.security.antivirus.booster.master.ui.main.provider.BottomItemProvider;
import com.security.antivirus.booster.master.ui.main.provider.NormalItemProvider;
import com.security.antivirus.booster.master.ui.main.provider.TopItemProvider;
import com.briveto.basemodule.adapter.MultiTypeAdapter;

import java.util.ArrayList;

public class MainItemAdapter extends MultiTypeAdapter<MainItem> {

    public MainItemAdapter(ArrayList<MainItem> items) {
        super(items);
        // Each delegate claims rows by comparing the item's type, so an item matches exactly one
        // of these three, and an item with a null type matches none.
        addItemViewDelegate(new TopItemProvider());
        addItemViewDelegate(new NormalItemProvider());
        addItemViewDelegate(new BottomItemProvider());
    }

}
