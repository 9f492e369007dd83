/*
 * Shows the Wi-Fi change prompt inside DialogActivity. Its button logs an analytics event, opens
 * WifiScanActivity with the current connection state and closes the host activity.
 */
package com.security.antivirus.booster.master.ui.install;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.wifi.ui.WifiScanActivity;
import com.module.wifi.util.WifiHelper;
import com.security.antivirus.booster.master.R;
import com.briveto.basemodule.base.BaseFragment;
import com.briveto.comm.utils.AnalyticsEvents;

public class WifiFragment extends BaseFragment {
    @BindView(R.id.button_now)
    Button mButtonNow;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_wifi;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Only the base setup runs; this layout has no data to fill.
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.button_now)
    public void onClick() {

        AnalyticsEvents.trackEvent2(AnalyticsEvents.wifiDialogBtnClick);
        Intent intent = new Intent(context, WifiScanActivity.class);
        // The connection state is read at click time and passed as a boolean extra under
        // "IS_WIFI_CONNECTED".
        intent.putExtra("IS_WIFI_CONNECTED", WifiHelper.getInstance(context).isWifiConnected());
        context.startActivity(intent);

        // Finishing the host activity closes the whole dialog.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
