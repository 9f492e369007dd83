/*
 * Shows scanned apps as a checkable list headed by a summary item, and passes the checked apps on
 * when the button is pressed. Apps arrive through addItems before initData, which inserts the
 * header at index 0 and builds the adapter over this list. Each click toggles an entry.
 * updateSummary then has the presenter count the checked entries and total their time, and the
 * presenter writes hours and minutes back into the header through setHours and setMinutes. The
 * button formats that time and hands it, with the checked apps, to the scan activity's
 * showCleanResult.
 */
package com.briveto.batterymodule.fragment;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briveto.base.ui.holder.ItemViewHolder;
import com.briveto.base.ui.listener.OnItemClickListener;
import com.briveto.base.ui.base.BasePresenterFragment;
import com.briveto.batterymodule.BatteryScanActivity;
import com.briveto.batterymodule.R;
import com.briveto.batterymodule.R2;
import com.briveto.batterymodule.fragment.adapter.BatteryResultAdapter;
import com.briveto.batterymodule.fragment.delegate.TopItemDelegate;
import com.briveto.batterymodule.fragment.model.AppEntity;
import com.briveto.batterymodule.fragment.model.ItemType;
import com.briveto.comm.utils.AnalyticsEvents;

import java.util.ArrayList;

public class BatteryResultFragment extends BasePresenterFragment<BatteryResultPresenter> implements OnItemClickListener, BatteryResultContract.BatteryResultView {

    @BindView(R2.id.result_recy)
    RecyclerView mRecyclerView;
    @BindView(R2.id.battery_cool_down)
    Button mBtn;

    private BatteryResultAdapter adapter;
    /**
     * Holds the header at index 0, followed by the apps given to addItems.
     */
    private ArrayList<AppEntity> items = new ArrayList<>();
    AppEntity topItem = new AppEntity();
    private int selectedCount = 0;//被选中的app 的数量

    @Override
    protected BatteryResultPresenter createPresenter() {
        return new BatteryResultPresenter();
    }

    @Override
    protected void initData() {
        if (context instanceof BatteryScanActivity) {
            ((BatteryScanActivity) context).mTopView.setBackgroundColor(getResources().getColor(R.color.battery_title_color));
        }
        topItem.setMainType(ItemType.TOP);
        topItem.setAppNum(selectedCount);
        topItem.setChecked(false);  //只是单纯地占位置，不表示选中，逻辑上也不会出现选中的情况
        // Index 0 puts the header ahead of apps added earlier. The presenter's loops also visit
        // the header, so counts and time reflect only apps while it stays unchecked.
        items.add(0, topItem);
        // Runs before the adapter is built so the header already has its count and time when first
        // drawn. It also sets topItem's hour and minute before onBtnClick reads them.
        updateSummary();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BatteryResultAdapter(items);
        adapter.setClickListeners(this);
        mRecyclerView.setAdapter(adapter);
    }


    private void updateSummary() {
        //更新选择个数以及可为你续航时间
        selectedCount = presenter.countSelected(items);
        // Calls back into setHours and setMinutes, which write straight into topItem.
        presenter.showTotalTime(items);
        //更新顶部的item
        if (selectedCount == 0) {
            mBtn.setEnabled(false);
        } else {
            mBtn.setEnabled(true);
        }
        // Only updates the first entry when it is the TOP header, so a list without the header is
        // left unchanged.
        if (items.size() > 0 && items.get(0).getMainType() == ItemType.TOP) {
            items.get(0).setAppNum(selectedCount);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_battery_result;
    }

    public void addItems(ArrayList<AppEntity> appEntities) {
        items.addAll(appEntities);
    }

    @Override
    public boolean onItemLongClick(View view, ItemViewHolder ItemViewHolder, int position) {
        return false;
    }

    @Override
    public void onItemClick(View view, ItemViewHolder ItemViewHolder, int position) {
        // An out-of-range position skips the toggle, but the summary and the list are still
        // refreshed.
        if (position < items.size() && position >= 0) {
            AppEntity item = items.get(position);
            item.setChecked(!item.isChecked());
        }
        updateSummary();
        // The whole list is redrawn because any toggle changes the header's count and time.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setHours(String hours) {
        topItem.setHour(hours);
    }

    @Override
    public void setMinutes(String minutes) {
        topItem.setMinute(minutes);
    }


    @OnClick(R2.id.battery_cool_down)
    public void onBtnClick() {
        AnalyticsEvents.trackEvent2(AnalyticsEvents.startBatterySaverClick);
        if (context instanceof BatteryScanActivity) {
            // Only checked entries are collected; the header is excluded as long as it stays
            // unchecked.
            ArrayList<AppEntity> tmpItems = new ArrayList<>();
            for (AppEntity mItem : items) {
                if (mItem.isChecked()) {
                    tmpItems.add(mItem);
                }
            }
            TopItemDelegate topItemDelegate = new TopItemDelegate();
            topItemDelegate.reset();

            // Any exception while formatting or opening the result is printed and swallowed.
            try {
                String totalTime = "";
                // A single leading zero is dropped from each part, and the hour part is omitted
                // when it is "00". For example, "00" and "05" give "5" plus the minute unit, while
                // "01" and "30" give "1", the hour unit, "30", then the minute unit.
                if (topItem.getHour().equals("00")) {
                    String topTime = topItem.getMinute();
                    if (topTime.startsWith("0")) {
                        topTime = topTime.substring(1);
                    }
                    totalTime = topTime + getResources().getString(R.string.battery_time_minute_unit);
                } else {
                    String h = topItem.getHour();
                    String m = topItem.getMinute();
                    if (h.startsWith("0")) h = h.substring(1);
                    if (m.startsWith("0")) m = m.substring(1);

                    totalTime = h + getResources().getString(R.string.battery_time_hour_unit) + m + getResources().getString(R.string.battery_time_minute_unit);
                }
                ((BatteryScanActivity) context).showCleanResult(totalTime, tmpItems);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
