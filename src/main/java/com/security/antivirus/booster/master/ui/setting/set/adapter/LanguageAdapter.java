/*
 * List adapter for LanguageItem rows, with a single LanguageItemDelegate rendering every row.
 */
package com.security.antivirus.booster.master.ui.setting.set.adapter;

import java.util.ArrayList;

import com.briveto.base.ui.adapter.MultiItemAdapter;
import com.briveto.comm.locale.LanguageItem;

public class LanguageAdapter extends MultiItemAdapter<LanguageItem> {
    public LanguageAdapter(ArrayList<LanguageItem> data){
        super(data);
        addItemViewDelegate(new LanguageItemDelegate());
    }
}
