/*
 * Connects FirstStartFragment to its inflated layout. The constructor looks up views by id, stores
 * seven of them in the fragment's fields, and attaches listeners to three that call the fragment's
 * click handlers. The clickable views are also kept here so that unbind can detach their listeners
 * and release both sides.
 */
package com.security.antivirus.booster.master.ui.splash;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.widget.SplashView;

public class FirstStartFragment_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; a null value marks the bindings as already released, so a
   * second unbind throws.
   */
  private FirstStartFragment target;

  private View startBtnView;

  private View privacyTvView;

  private View userAgreementTvView;

  @UiThread
  public FirstStartFragment_ViewBinding(final FirstStartFragment target, View source) {
    this.target = target;

    View view;
    // A missing id fails here with the description string, so a layout lacking any of these views
    // fails at bind time instead of on first use.
    view = Utils.findRequiredView(source, R.id.splash_start_btn, "field 'mStartBtn' and method 'onClickStartBtn'");
    target.mStartBtn = Utils.castView(view, R.id.splash_start_btn, "field 'mStartBtn'", Button.class);
    startBtnView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's reset has
    // run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStartBtn();
      }
    });
    target.mPrivacyLayout = Utils.findRequiredViewAsType(source, R.id.splash_privacy_layout, "field 'mPrivacyLayout'", LinearLayout.class);
    target.mSplashIcon = Utils.findRequiredViewAsType(source, R.id.splash_icon, "field 'mSplashIcon'", ImageView.class);
    target.mSplashAppName = Utils.findRequiredViewAsType(source, R.id.splash_app_name, "field 'mSplashAppName'", ImageView.class);
    target.mSplashSlogan = Utils.findRequiredViewAsType(source, R.id.splash_slogan, "field 'mSplashSlogan'", ImageView.class);
    target.mSplashView = Utils.findRequiredViewAsType(source, R.id.splash_preparing_layout, "field 'mSplashView'", SplashView.class);
    target.mBottomView = Utils.findRequiredViewAsType(source, R.id.splash_tv, "field 'mBottomView'", TextView.class);
    // These two views are not stored in fragment fields; only their click handlers are wired.
    view = Utils.findRequiredView(source, R.id.splash_privacy_tv, "method 'onClickPrivacyTv'");
    privacyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPrivacyTv();
      }
    });
    view = Utils.findRequiredView(source, R.id.splash_user_agreement_tv, "method 'onClickUserAgrementTV'");
    userAgreementTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUserAgrementTV();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstStartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartBtn = null;
    target.mPrivacyLayout = null;
    target.mSplashIcon = null;
    target.mSplashAppName = null;
    target.mSplashSlogan = null;
    target.mSplashView = null;
    target.mBottomView = null;

    // Each listener captures target, so removing them keeps the views from calling a released
    // fragment.
    startBtnView.setOnClickListener(null);
    startBtnView = null;
    privacyTvView.setOnClickListener(null);
    privacyTvView = null;
    userAgreementTvView.setOnClickListener(null);
    userAgreementTvView = null;
  }
}
