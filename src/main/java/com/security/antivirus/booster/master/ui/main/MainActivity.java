/*
 * Hosts the app's main screen, where a bottom navigation bar and a ViewPager show the same three
 * fragments and each is kept in step with the other. onCreate first starts the application's
 * services, applies the status bar colour and the saved language, and may open the virus scan
 * screen straight away. Only then does it bind the views and build the tabs. The back key can be
 * diverted to a finish screen when the application's guard asks for it. EventBus events either
 * recreate the activity or open the clean screen.
 */
package com.security.antivirus.booster.master.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.module.wifi.ui.WifiSafeFragment;
import com.security.antivirus.booster.master.Application;
import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.c.ActivityLauncher;
import com.security.antivirus.booster.master.clean.CleanActivity;
import com.security.antivirus.booster.master.ui.FinishActivity;
import com.security.antivirus.booster.master.ui.main.adapter.FragmentAdapter;
import com.security.antivirus.booster.master.ui.main.fragment.MainFragment3;
import com.security.antivirus.booster.master.ui.main.tool.ToolFragment1;
import com.security.antivirus.booster.master.ui.setting.MineFragment;
import com.briveto.basemodule.base.BaseActivity;
import com.briveto.basemodule.events.EventTags;
import com.briveto.basemodule.helper.EventBusUtils;
import com.briveto.basemodule.helper.StatusBarUtils;
import com.briveto.comm.locale.LanguageManager;
import com.briveto.comm.model.EmptyModel;
import com.briveto.comm.model.StatusModel;
import com.briveto.comm.utils.AnalyticsEvents;
import com.briveto.virusmodule.VirusScanActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {

    /**
     * Assigned by ButterKnife.bind in onCreate through MainActivity_ViewBinding, so both view
     * fields are null until that call.
     */
    @BindView(R.id.bottom_nv)
    BottomNavigationBar bottomNavigationBar;
    @BindView(R.id.vp_main)
    ViewPager vp_main;

    /**
     * Page order here fixes the tab mapping: index 0 is home, 1 is tools, 2 is the "me" page,
     * matching the order the navigation items are added.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_test;
    }

    @Override
    protected int getStatusBarColorRes() {
        return 0;
    }

    /**
     * Services and language are set up before the views are bound, and the scan activity is
     * launched before the tabs exist, so it opens on top of this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application application = (Application) Application.getInstance();
        application.initServices();
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.green_main));
        initSdk();

        Intent intent = getIntent();
        // The scan screen opens only when the launching intent carries KEY_SCAN_MODE set to true;
        // a missing extra defaults to false.
        if (intent != null && intent.getBooleanExtra("KEY_SCAN_MODE", false)) {
            ActivityLauncher.start(this, VirusScanActivity.class);
        }

        // Must run before setupTabs, which reads bottomNavigationBar and vp_main directly.
        ButterKnife.bind(this);
        setupTabs();

        WifiSafeFragment.sIsScanning = true;
    }

    private void initSdk() {
        LanguageManager languageManager = new LanguageManager();
        languageManager.applyLanguage(this);
    }

    /**
     * Whatever colour is passed in, the base class always receives the R.color.green_main_dark
     * resource id.
     */
    @Override
    public void setStatusBarColor(int color) {
        super.setStatusBarColor(R.color.green_main_dark);
    }

    //底部导航栏
    private void setupTabs() {
        // With three pages, a limit of 3 is at least the two neighbours any page can have, so all
        // fragments stay created while the user switches tabs.
        vp_main.setOffscreenPageLimit(3);
        bottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.ic_home, getResources().getString(R.string.home)))
                .addItem(new BottomNavigationItem(R.mipmap.ic_tool, getResources().getString(R.string.tool)))
                .addItem(new BottomNavigationItem(R.mipmap.ic_mine, getResources().getString(R.string.me)));
        bottomNavigationBar
                .setActiveColor(R.color.bottom_active);
        bottomNavigationBar.initialise();

        MainFragment3 mainFragment3 = new MainFragment3();
        ToolFragment1 toolFragment1 = new ToolFragment1();
        MineFragment mineFragment = new MineFragment();

        fragments.add(mainFragment3);
        fragments.add(toolFragment1);
        fragments.add(mineFragment);

        // The adapter is built here but attached only after both listeners are set, at the end of
        // this method.
        FragmentAdapter mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {

            @Override
            public void onTabSelected(int position) {
                // A tab tap moves the pager; a swipe calls selectTab in onPageSelected below, so
                // each control follows the other. Any tab other than home (position 0) also posts
                // refreshAdEvent.
                vp_main.setCurrentItem(position);
                if (position != 0) {
                    EventBusUtils.post(EventTags.refreshAdEvent);
                }
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });

        vp_main.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                bottomNavigationBar.selectTab(i);
                // fragments.size() - 1 is 2 with three pages, so the event is tracked only when
                // the "me" page becomes current.
                if (i == fragments.size() - 1) {
                    AnalyticsEvents.trackEvent3(MainActivity.this, AnalyticsEvents.homeStartMe);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        vp_main.setAdapter(mFragmentAdapter);
    }

    /**
     * For the back key, when the application's appGuard exists and shouldFinish() returns true,
     * FinishActivity is started in a new task and this activity finishes, consuming the event.
     * Every other case falls through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Application application = (Application) Application.getInstance();
            if (application.appGuard != null && application.appGuard.shouldFinish()) {
                Intent finishActivity = new Intent(this, FinishActivity.class);
                finishActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(finishActivity);
                finish();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    //语言变化
    @Subscribe
    public void languageChange(StatusModel status) {
        // Any StatusModel event rebuilds the activity, so the language applied in onCreate through
        // initSdk takes effect again.
        recreate();
    }

    @Subscribe
    public void startClean(EmptyModel emptyModel) {
        // A non-null EmptyModel event opens CleanActivity on top of the main screen.
        if (emptyModel != null) {
            startActivity(new Intent(this, CleanActivity.class));
        }
    }

}
