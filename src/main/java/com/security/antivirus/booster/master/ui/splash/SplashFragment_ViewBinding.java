/*
 * Looks up the five views that SplashFragment animates and stores them in its fields. A missing or
 * wrongly typed view fails at construction, with the field named in the description. No click
 * listeners are attached, so unbind only clears target and nulls the fields. Calling unbind a
 * second time throws IllegalStateException.
 */
package com.security.antivirus.booster.master.ui.splash;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.security.antivirus.booster.master.R;

public class SplashFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private SplashFragment target;

  @UiThread
  public SplashFragment_ViewBinding(SplashFragment target, View source) {
    this.target = target;

    target.mStartBtn = Utils.findRequiredViewAsType(source, R.id.splash_start_btn, "field 'mStartBtn'", Button.class);
    target.mPrivacyLayout = Utils.findRequiredViewAsType(source, R.id.splash_privacy_layout, "field 'mPrivacyLayout'", LinearLayout.class);
    target.mSplashIcon = Utils.findRequiredViewAsType(source, R.id.splash_icon, "field 'mSplashIcon'", ImageView.class);
    target.mSplashAppName = Utils.findRequiredViewAsType(source, R.id.splash_app_name, "field 'mSplashAppName'", ImageView.class);
    target.mSplashSlogan = Utils.findRequiredViewAsType(source, R.id.splash_slogan, "field 'mSplashSlogan'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartBtn = null;
    target.mPrivacyLayout = null;
    target.mSplashIcon = null;
    target.mSplashAppName = null;
    target.mSplashSlogan = null;
  }
}
