/*
 * Screen that hosts NotifyManagerFragment below a toolbar titled with notify_clean. launch opens
 * it from any context. onCreate sets up the toolbar, the up arrow and the status bar colour, and
 * adds the fragment to common_content_layout when none is there yet.
 */
package com.module.notifymodule.ui.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.module.notifymodule.R;
import com.module.notifymodule.R2;
import com.briveto.base.ui.base.BaseActivity;
import com.briveto.basemodule.helper.FragmentUtils;
import com.briveto.basemodule.helper.StatusBarUtils;

public class NotifyManagerActivity extends BaseActivity {

    @BindView(R2.id.common_toolbar)
    Toolbar mToolbar;

    public static void launch(Context context) {
        Intent intent = new Intent(context, NotifyManagerActivity.class);
        // Contexts that are not activities need FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs mToolbar to be bound by the time super.onCreate returns; if it is still null, the
        // title and support action bar are skipped.
        setupToolbar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity;
    }

    private void setupToolbar() {
        if (mToolbar != null) {
            mToolbar.setTitle(getString(R.string.notify_clean));
            setSupportActionBar(mToolbar);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.notify_normal_status));

        // After a configuration change the fragment manager restores the existing fragment, so
        // this lookup keeps a second copy from being added on top of it.
        NotifyManagerFragment fragment = (NotifyManagerFragment) getSupportFragmentManager().findFragmentById(R.id.common_content_layout);
        if (fragment == null) {
            fragment = NotifyManagerFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.common_content_layout);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button behaves like back, but the return value still comes from the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
