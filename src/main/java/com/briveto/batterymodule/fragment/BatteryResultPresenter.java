/*
 * Derives the result summary from the item list: how many entries are checked, and the sum of
 * their times in minutes. That sum is split into hour and minute strings, padded to at least two
 * digits, and pushed to the attached view.
 */
package com.briveto.batterymodule.fragment;

import android.content.Context;

import com.briveto.base.ui.base.BasePresenter;
import com.briveto.batterymodule.fragment.model.AppEntity;

import java.util.ArrayList;

public class BatteryResultPresenter extends BasePresenter<BatteryResultContract.BatteryResultView> {
    @Override
    public void attach(Context context, BatteryResultContract.BatteryResultView view) {
        super.attach(context, view);
    }

    public int countSelected(ArrayList<AppEntity> items) {
        int total = 0;
        for (AppEntity item : items) {
            if (item.isChecked()) {
                total++;
            }
        }
        return total;
    }

    public void showTotalTime(ArrayList<AppEntity> items) {
        int timeTotal = 0;
        for (AppEntity item : items) {
            if (item.isChecked()) {
                timeTotal += item.getTime(); //用minute表示
            }
        }
        //h表示小时，m表示分钟
        int h = timeTotal / 60;
        if (h < 10) {
            view.setHours("0" + h);
        } else {
            view.setHours("" + h);
        }
        int m = timeTotal % 60;
        if (m < 10) {
            view.setMinutes("0" + m);
        } else {
            view.setMinutes("" + m);
        }
    }
}
