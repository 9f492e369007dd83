/*
 * Shows an About screen: on creation it binds the views, underlines the privacy and user-agreement
 * labels, sets up a toolbar whose back arrow closes the screen, and fills in the installed version
 * name. Taps on the privacy row and the agreement label open web pages through IntentLauncher.
 * Taps on one corner view are counted for the life of the screen and then flip a user flag in
 * ConfigManager.
 */
package com.security.antivirus.booster.master.ui.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.c.IntentLauncher;
import com.briveto.basemodule.base.BaseActivity;
import com.briveto.comm.config2.ConfigManager;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.toolbar)
     Toolbar mToolbar;
    @BindView(R.id.txt_version)
     TextView mTxtVersion;
    @BindView(R.id.ly_about_privacy)
    RelativeLayout mAboutPrivacy;
    @BindView(R.id.tv_privacy_content)
     TextView mPrivacyContent;

    @BindView(R.id.tv_uesr_agreement_content)
     TextView mUserAgreement;

    private String appVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to run before setupViews, which reads every bound field.
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        // setFlags replaces the paint's whole flag set with underline only, so anti-aliasing is
        // turned back on by the next line.
        mPrivacyContent.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mPrivacyContent.getPaint().setAntiAlias(true);

        mUserAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mUserAgreement.getPaint().setAntiAlias(true);

        if (mToolbar != null) {
            mToolbar.setTitle(getResources().getString(R.string.about));
            setSupportActionBar(mToolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        PackageManager pm = getPackageManager();
        try {
            // Flags of 0 ask for the basic package record, which already holds versionName.
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            appVersion = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // If the lookup threw, appVersion is still null and the concatenation puts the text "null"
        // into the version line.
        mTxtVersion.setText(getString(R.string.activity_about_version, "" + appVersion));
    }

    @OnClick(R.id.ly_about_privacy)
    public void goPrivacy() {
        IntentLauncher.openUri(this.getApplicationContext(), Uri.parse("https://app.example/privacy"));
    }


    @OnClick(R.id.txt_support)
    public void onClickSupport(View view) {
    }


    @OnClick(R.id.tv_uesr_agreement_content)
    public void goUserAgreemment() {
        IntentLauncher.openUri(this.getApplicationContext(), Uri.parse("https://app.example/terms"));
    }

    /**
     * The count lives only in this activity instance, so it starts again at 0 whenever the screen
     * is recreated; every tap from the 30th on repeats the flag write and the toast.
     */
    private int  clickCount=0;
    // Hidden switch: after 30 taps the user is marked as non-organic.
    @OnClick(R.id.about_right)
    public void onTest() {
        clickCount++;
        if (clickCount>=30){
            ConfigManager.getInstance().setUserOrg(false);
            Toast.makeText(this,"non_organic",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.about_activity;
    }

    @Override
    protected int getStatusBarColorRes() {
        return R.color.safe_color;
    }
}
