/*
 * Fills the uninstall dialog with the removed app's name and icon and three random sizes labeled
 * system, app and ad; their sum appears in the title. The package name comes in the "data"
 * argument from DialogActivity.startAppDialog and is resolved as in InstallFragment. The button
 * opens CleanActivity and closes the host.
 */
package com.security.antivirus.booster.master.ui.install;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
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
import com.security.antivirus.booster.master.clean.CleanActivity;
import com.security.antivirus.booster.master.manager.InstallDataStore;
import com.briveto.basemodule.base.BaseFragment;
import com.briveto.comm.utils.AnalyticsEvents;

import java.util.Locale;
import java.util.Random;

public class UnInstallFragment extends BaseFragment {
    /**
     * Sum of the three sizes, recomputed each time the view is created.
     */
    private float totalSize;
    private String systemSize;
    private String appSize;
    private String adSize;
    @BindView(R.id.install_desc)
    TextView desc;
    @BindView(R.id.install_icon)
    ImageView mIcon;
    @BindView(R.id.install_system)
    TextView mSystem;
    @BindView(R.id.install_app)
    TextView mApp;
    @BindView(R.id.install_ad)
    TextView mAd;
    @BindView(R.id.install_title)
    TextView title;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_uninstall;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each view creation draws new values; for example, system 3.46, app 12.05 and ad 1.20
        // give a total of 16.71.
        systemSize = randomSize(10);
        appSize = randomSize(20);
        adSize = randomSize(5);
        // Parsing the formatted strings makes the total match the two-decimal values shown, not
        // the unrounded random floats.
        totalSize = Float.parseFloat(systemSize) + Float.parseFloat(appSize) + Float.parseFloat(adSize);
        Bundle arguments = getArguments();
        String packageName = arguments.getString("data");
        if (getContext() == null) {
            return;
        }
        NotifyInfo info = InstallDataStore.getInstance(getContext()).findByPackageName(packageName);
        String appName;
        if (info != null) {
            appName = info.getContent();
            Glide.with(context).load(info.getExtra()).into(mIcon);
        } else {
            appName = PackageUtil.getAppLabel(getContext(), packageName);
            Drawable icon = PackageUtil.getAppIcon(getContext(), packageName);
            mIcon.setImageDrawable(icon);
        }
        // The resource string is parsed as HTML, so markup in it renders; the total is formatted
        // to two decimals in the English locale.
        title.setText(Html.fromHtml(getString(R.string.uninstall_app_des, appName,
                String.format(Locale.ENGLISH, "%.2f", totalSize))));
        // Each label shows the same two-decimal string that went into the total, with "MB"
        // appended.
        mSystem.setText(systemSize + "MB");
        mApp.setText(appSize + "MB");
        mAd.setText(adSize + "MB");
    }

    @OnClick(R.id.install_btn)
    public void onClick() {
        AnalyticsEvents.trackEvent2(AnalyticsEvents.uninstallDialogBtnClick);
        Intent intent = new Intent(context, CleanActivity.class);
        context.startActivity(intent);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }


    /**
     * Returns a whole number below seed plus a fraction below 1, formatted to two decimals, so the
     * text runs from 0.00 up to seed.00 after rounding; nextInt(10)=3 and nextFloat()=0.456 give
     * "3.46". Locale.US keeps the dot that Float.parseFloat needs.
     */
    private String randomSize(int seed) {
        Random random = new Random();
        return String.format(Locale.US, "%.2f", random.nextInt(seed) + random.nextFloat());
    }
}
