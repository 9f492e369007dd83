/*
 * Settings page that shows the current language name and a charge switch, and opens About or the
 * language list on tap. initData fills the views and wires the switch to ConfigManager. onAbout
 * and onLanguage are reached through the click bindings, and onLanguage hands off to the host
 * SettingNewActivity, which swaps in the language list. Each action also records an analytics
 * event.
 */
package com.security.antivirus.booster.master.ui.setting.set;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.ui.setting.AboutActivity;
import com.briveto.base.ui.base.BasePresenterFragment;
import com.briveto.comm.config2.ConfigManager;
import com.briveto.comm.locale.LanguageManager;
import com.briveto.comm.utils.AnalyticsEvents;

public class SettingFragment extends BasePresenterFragment<SettingFragmentPresenter> implements
        SettingFragmentView {

    @Override
    protected SettingFragmentPresenter createPresenter() {
        return new SettingFragmentPresenter();
    }

    @BindView(R.id.language_name)
    TextView mLanguageName;
    @BindView(R.id.real_switch)
    SwitchCompat mCharge;
    private LanguageManager settings;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initData() {
        settings = new LanguageManager();
        mLanguageName.setText(settings.getCurrentLanguageName());
        // The stored state is set before the listener is attached, so this first setChecked
        // neither writes the setting back nor tracks a click.
        mCharge.setChecked(ConfigManager.getInstance().isChargeSwitchOn());
        mCharge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Runs on every later change of the switch, and the new state is persisted at
                // once.
                AnalyticsEvents.trackEvent2(AnalyticsEvents.meSettingChargeButtonClick);
                ConfigManager.getInstance().setChargeSwitch(isChecked);
            }
        });
    }

    @OnClick(R.id.setting_about)
    public void onAbout() {
        AnalyticsEvents.trackEvent2(AnalyticsEvents.meSettingAboutButtonClick);
        startActivity(new Intent(context, AboutActivity.class));
    }

    @OnClick(R.id.setting_language)
    public void onLanguage() {
        AnalyticsEvents.trackEvent2(AnalyticsEvents.meSettingLanguageButtonClick);
        // Only a SettingNewActivity host can show the list; under any other host the tap just
        // tracks the event.
        if (context instanceof SettingNewActivity) {
            ((SettingNewActivity) context).showLanguageSelect();
        }
    }

}
