/*
 * Wires the @BindView fields of WifiSafeFragment to their views and clears them again. The
 * constructor looks up each id inside the given root view and stores the result in the matching
 * fragment field. It fails with an exception naming the field when a view is missing or of the
 * wrong type. unbind() is the matching teardown: it drops the fragment reference, sets every bound
 * field back to null and may run only once.
 */
package com.module.wifi.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.wifi.R;
import com.module.wifi.widght.DashboardView;
import com.module.wifi.widght.SpinKitView;

public class WifiSafeFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; unbind sets it to null, which is how a second unbind is
     * detected.
     */
    private WifiSafeFragment target;

    /**
     * Runs on the UI thread; ButterKnife.bind in onViewCreated builds it with the fragment's root
     * view, so every id is searched inside that view.
     */
    @UiThread
    public WifiSafeFragment_ViewBinding(WifiSafeFragment target, View source) {
        this.target = target;

        // The quoted field names are used only in the error message when a lookup fails.
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.wifi_safe_name_tv, "field 'mNameTv'", TextView.class);
        target.mScanningLayout = Utils.findRequiredViewAsType(source, R.id.wifi_safe_scanning_layout, "field 'mScanningLayout'", ConstraintLayout.class);
        target.mCircleSv = Utils.findRequiredViewAsType(source, R.id.wifi_safe_circle_sv, "field 'mCircleSv'", SpinKitView.class);
        target.mIconImg = Utils.findRequiredViewAsType(source, R.id.wifi_safe_icon_img, "field 'mIconImg'", ImageView.class);
        target.mSecurityImg = Utils.findRequiredViewAsType(source, R.id.wifi_security_img, "field 'mSecurityImg'", ImageView.class);
        target.mSecurityFinishImg = Utils.findRequiredViewAsType(source, R.id.wifi_security_finish_img, "field 'mSecurityFinishImg'", ImageView.class);
        target.mSecurityTv = Utils.findRequiredViewAsType(source, R.id.wifi_security_tv, "field 'mSecurityTv'", TextView.class);
        // Custom widgets are checked against their own classes, so a layout declaring another view
        // type under this id fails here.
        target.mDashboardView = Utils.findRequiredViewAsType(source, R.id.wifi_safe_speed_dashboard_view, "field 'mDashboardView'", DashboardView.class);
        target.mContainerSpeed = Utils.findRequiredViewAsType(source, R.id.containerSpeed, "field 'mContainerSpeed'", ConstraintLayout.class);
        target.mSpeedImg = Utils.findRequiredViewAsType(source, R.id.wifi_speed_img, "field 'mSpeedImg'", ImageView.class);
        target.mSpeedKbTv = Utils.findRequiredViewAsType(source, R.id.wifi_speed_kb_tv, "field 'mSpeedKbTv'", TextView.class);
        target.textSpeed = Utils.findRequiredViewAsType(source, R.id.textSpeed, "field 'textSpeed'", TextView.class);
        target.textSpeedUnit = Utils.findRequiredViewAsType(source, R.id.textSpeedUnit, "field 'textSpeedUnit'", TextView.class);
        target.mSpeedTv = Utils.findRequiredViewAsType(source, R.id.wifi_speed_tv, "field 'mSpeedTv'", TextView.class);
        target.mListLayout = Utils.findRequiredViewAsType(source, R.id.wifi_safe_list_layout, "field 'mListLayout'", LinearLayout.class);
        // The six row views are fetched as plain View with no type check, which is all bindItem
        // needs to call findViewById on them.
        target.mItemOneView = Utils.findRequiredView(source, R.id.wifi_safe_item_one_view, "field 'mItemOneView'");
        target.mItemTwoView = Utils.findRequiredView(source, R.id.wifi_safe_item_two_view, "field 'mItemTwoView'");
        target.mItemThreeView = Utils.findRequiredView(source, R.id.wifi_safe_item_three_view, "field 'mItemThreeView'");
        target.mItemFourView = Utils.findRequiredView(source, R.id.wifi_safe_item_four_view, "field 'mItemFourView'");
        target.mItemFiveView = Utils.findRequiredView(source, R.id.wifi_safe_item_five_view, "field 'mItemFiveView'");
        target.mItemSixView = Utils.findRequiredView(source, R.id.wifi_safe_item_six_view, "field 'mItemSixView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading and clearing target first makes a repeated unbind throw IllegalStateException
        // instead of clearing twice.
        WifiSafeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this every bound field is null; bindItem, setSpeedVisible and setSpeedLoading test
        // for null and then do nothing.
        target.mNameTv = null;
        target.mScanningLayout = null;
        target.mCircleSv = null;
        target.mIconImg = null;
        target.mSecurityImg = null;
        target.mSecurityFinishImg = null;
        target.mSecurityTv = null;
        target.mDashboardView = null;
        target.mContainerSpeed = null;
        target.mSpeedImg = null;
        target.mSpeedKbTv = null;
        target.textSpeed = null;
        target.textSpeedUnit = null;
        target.mSpeedTv = null;
        target.mListLayout = null;
        target.mItemOneView = null;
        target.mItemTwoView = null;
        target.mItemThreeView = null;
        target.mItemFourView = null;
        target.mItemFiveView = null;
        target.mItemSixView = null;
    }
}
