/*
 * Fills the install dialog with the new app's name and icon; its button opens a follow-up screen
 * and closes the host activity. The package name arrives in the "data" argument set by
 * DialogActivity.startAppDialog. A stored InstallDataStore record is preferred, with package data
 * from PackageUtil as the fallback.
 */
package com.security.antivirus.booster.master.ui.install;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.a.NotifyInfo;
import com.security.antivirus.booster.master.c.PackageUtil;
import com.security.antivirus.booster.master.manager.InstallDataStore;
import com.security.antivirus.booster.master.ui.BackActivity;
import com.briveto.basemodule.base.BaseFragment;
import com.briveto.comm.config2.ConfigManager;
import com.briveto.comm.utils.AnalyticsEvents;
import com.briveto.virusmodule.VirusScanActivity;

public class InstallFragment extends BaseFragment {
    @BindView(R.id.install_icon)
    ImageView mIcon;
    @BindView(R.id.install_title)
    TextView mTitle;
    @BindView(R.id.install_desc)
    TextView mDesc;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_install;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read before the context check; the bundle is expected from DialogActivity.
        Bundle arguments = getArguments();
        String packageName = arguments.getString("data");
        // Without a context neither the store nor PackageUtil can be reached, so the views are
        // left unfilled.
        if (getContext() == null) {
            return;
        }
        NotifyInfo info = InstallDataStore.getInstance(getContext()).findByPackageName(packageName);
        String appName;
        // A stored record supplies the name through getContent and an icon source through
        // getExtra, which Glide loads; otherwise the label and icon come from the installed
        // package.
        if (info != null) {
            appName = info.getContent();
            Glide.with(context).load(info.getExtra()).into(mIcon);
        } else {
            appName = PackageUtil.getAppLabel(getContext(), packageName);
            Drawable icon = PackageUtil.getAppIcon(getContext(), packageName);
            mIcon.setImageDrawable(icon);
        }
        // The title names the installed app; the description is the same for every app.
        mTitle.setText(getString(R.string.install_app_title, appName));
        mDesc.setText(getString(R.string.install_app_des));
    }

    @OnClick(R.id.install_btn)
    public void onClick() {
        AnalyticsEvents.trackEvent2(AnalyticsEvents.installDialogBtnClick);
        // With the home ad switch on, BackActivity opens instead of the virus scan.
        if (ConfigManager.getInstance().isHomeAdOn()) {
            Intent intent = new Intent(context, BackActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, VirusScanActivity.class);
            context.startActivity(intent);
        }

        // Finishing the host closes the whole dialog, not just this fragment.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
