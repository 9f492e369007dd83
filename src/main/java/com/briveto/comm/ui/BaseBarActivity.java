/*
 * initViews runs in a fixed order: it copies the fragment manager, makes mToolbar the action bar,
 * enables the up arrow, sets the title, and only then calls onInitialized. A subclass can
 * therefore rely on mFragmentManager, the action bar and the title in that hook.
 */
package com.briveto.comm.ui;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.briveto.base.ui.base.BasePresenter;
import com.briveto.base.ui.base.BaseViewActivity;
import com.briveto.comm.R;

/**
 * Screen with a toolbar (titled by getTitleText, with an up arrow) over one fragment container.
 * Subclasses fill the container in onInitialized.
 */
public abstract class BaseBarActivity<P extends BasePresenter> extends BaseViewActivity<P> {
    public Toolbar mToolbar;
    public LinearLayout mTopView;
    public FrameLayout mContainer;
    protected FragmentManager mFragmentManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_bar;
    }

    @Override
    protected void initViews() {
        // fragmentManager comes from the base class; copying it here is what makes
        // mFragmentManager usable in onInitialized.
        mFragmentManager = fragmentManager;
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getTitleText());
        onInitialized();
    }

    protected void onInitialized() {
    }

    protected abstract String getTitleText();

    /**
     * Override to place fragments in another view; by default it is the container inside
     * activity_base_bar.
     */
    protected int getContainerId() {
        return R.id.container;
    }
}
