/*
 * Runs the settings screen. On creation it builds a ConsentViewModel, sets up the toolbar, shows
 * the consent row only when the view model asks for a form, and sets the ads switch from the
 * stored choice. User toggles of the switch go back to the view model, and the consent row asks it
 * to release its form. The other rows open the store page, an email draft or web pages.
 */
package com.security.antivirus.booster.master.ui.setting;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.c.IntentLauncher;
import com.security.antivirus.booster.master.ui.setting.viewmodel.ConsentViewModel;
import com.briveto.basemodule.base.BaseActivity;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.real_switch)
    SwitchCompat mRealSwitch;

    @BindView(R.id.gdpr_layout)
    RelativeLayout mGdprLayout;

    private ConsentViewModel gdprManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model must exist before the two calls below read it.
        initGdpr();
        initToolbar();
        boolean showGdpr = gdprManager.showConsentForm();
        mGdprLayout.setVisibility(showGdpr ? View.VISIBLE : View.GONE);
        // Setting the initial state fires clickReal, which returns early because the switch isn't
        // pressed, so nothing is written back.
        mRealSwitch.setChecked(gdprManager.isAdsEnabled());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and closes the screen. Returning
        // true marks it handled, and other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void initGdpr() {
        gdprManager = new ConsentViewModel(this);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.setting_toolbar);
        // The transparent background lets the layout behind the toolbar show through.
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        toolbar.setTitle(R.string.uppercase_app_name);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The default up icon is replaced with the app's back arrow before it is enabled.
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @OnCheckedChanged(R.id.real_switch)
    public void clickReal(CompoundButton view, boolean checked) {
        // Only react to changes made by the user, not to setChecked() calls.
        if (!view.isPressed()) {
            return;
        }

        gdprManager.setAdsEnabled(checked);
    }

    @OnClick(R.id.update_layout)
    public void clickUpdate() {
        // The update and rate rows open the same store page.
        IntentLauncher.openMarket(this, "com.security.antivirus.booster.master");
    }

    @OnClick(R.id.rate_layout)
    public void clickRate() {
        IntentLauncher.openMarket(this, "com.security.antivirus.booster.master");
    }

    @OnClick(R.id.feedback_layout)
    public void clickFeedback() {
        IntentLauncher.sendEmail(this, "feedback@app.example");
    }

    @OnClick(R.id.privacy_layout)
    public void clickPrivacy() {
        IntentLauncher.openUri(this, Uri.parse("https://app.example/privacy"));
    }

    @OnClick(R.id.user_layout)
    public void clickUser() {
        IntentLauncher.openUri(this, Uri.parse("https://app.example/terms"));
    }

    @OnClick(R.id.about_layout)
    public void clickAbout() {
        IntentLauncher.openUri(this, Uri.parse("https://app.example/about"));
    }

    @OnClick(R.id.gdpr_layout)
    public void clickGdpr() {
        gdprManager.releaseConsentForm();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected int getStatusBarColorRes() {
        return R.color.common_bg_color;
    }

}
