/*
 * Settings screen that hosts one fragment at a time in its container, starting with
 * SettingFragment and switching to LanguageSelectFragment on request. Swaps use replace without a
 * back stack, so the Up button and the back key each check whether the language list is showing
 * and put SettingFragment back by hand. A StatusModel event, posted after a language is chosen,
 * makes the activity recreate itself.
 */
package com.security.antivirus.booster.master.ui.setting.set;

import android.view.KeyEvent;
import android.view.MenuItem;

import com.security.antivirus.booster.master.R;
import com.briveto.comm.model.StatusModel;
import com.briveto.comm.ui.BaseBarActivity;

import org.greenrobot.eventbus.Subscribe;

public class SettingNewActivity extends BaseBarActivity<SettingNewPresenter> implements SettingNewView {

    private SettingFragment settingFragment;
    private LanguageSelectFragment languageFragment;

    @Override
    protected SettingNewPresenter createPresenter() {
        return new SettingNewPresenter();
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.setting);
    }


    @Override
    protected void initViews() {
        super.initViews();
        mTopView.setBackgroundColor(getResources().getColor(R.color.end_view_top_color));
        settingFragment = new SettingFragment();
        // After recreation the fragment manager has already restored the previous fragment into
        // the container, so nothing is added. settingFragment still points to the new, unattached
        // instance, which is the one that later back navigation swaps in.
        if (fragmentManager.findFragmentById(getContainerId()) != null) {
            return;
        }
        fragmentManager.beginTransaction().add(getContainerId(), settingFragment).commitAllowingStateLoss();
    }


    /**
     * Called by SettingFragment. A single LanguageSelectFragment is created lazily and reused for
     * every later swap.
     */
    public void showLanguageSelect() {
        if (languageFragment == null) {
            languageFragment = new LanguageSelectFragment();
        }
        // commitAllowingStateLoss lets the swap go through even after state has been saved, at the
        // cost that the swap may be lost on restore.
        fragmentManager.beginTransaction().replace(getContainerId(), languageFragment).commitAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up returns to the settings page from the language list and closes the activity from
        // anywhere else; super is called in both cases.
        if (item.getItemId() == android.R.id.home) {
            if (fragmentManager.findFragmentById(getContainerId()) instanceof LanguageSelectFragment) {
                if (settingFragment != null) {
                    fragmentManager.beginTransaction().replace(getContainerId(), settingFragment).commitAllowingStateLoss();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the language list is showing; otherwise the default handling
        // applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && fragmentManager.findFragmentById(getContainerId()) instanceof LanguageSelectFragment) {
            if (settingFragment != null) {
                fragmentManager.beginTransaction().replace(getContainerId(), settingFragment).commitAllowingStateLoss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void languageChange(StatusModel languageChange) {
        // recreate rebuilds the activity so that its views are inflated again after the newly
        // applied language.
        this.recreate();
    }


}
