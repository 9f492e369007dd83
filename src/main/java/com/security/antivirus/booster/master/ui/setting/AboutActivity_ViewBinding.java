/*
 * Connects an AboutActivity to its inflated layout. The constructor looks each id up in the source
 * view, stores the views in the activity's fields, and attaches click listeners that call the
 * matching activity methods. It keeps its own reference to every view that got a listener so
 * unbind can detach them, and unbind may be called only once.
 */
package com.security.antivirus.booster.master.ui.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.security.antivirus.booster.master.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View viewAboutPrivacy;

  private View viewUserAgreement;

  private View viewSupport;

  private View viewAboutRight;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is missing
    // from the layout or the view has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTxtVersion = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'mTxtVersion'", TextView.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.ly_about_privacy, "field 'mAboutPrivacy' and method 'goPrivacy'");
    target.mAboutPrivacy = Utils.castView(view, R.id.ly_about_privacy, "field 'mAboutPrivacy'", RelativeLayout.class);
    viewAboutPrivacy = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has handled the
    // previous one, so a fast double tap runs goPrivacy once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goPrivacy();
      }
    });
    target.mPrivacyContent = Utils.findRequiredViewAsType(source, R.id.tv_privacy_content, "field 'mPrivacyContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_uesr_agreement_content, "field 'mUserAgreement' and method 'goUserAgreemment'");
    target.mUserAgreement = Utils.castView(view, R.id.tv_uesr_agreement_content, "field 'mUserAgreement'", TextView.class);
    viewUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goUserAgreemment();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_support, "method 'onClickSupport'");
    viewSupport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSupport(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_right, "method 'onTest'");
    viewAboutRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTest();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the null check instead of touching the
    // activity again.
    this.target = null;

    target.mToolbar = null;
    target.mTxtVersion = null;
    target.mAboutPrivacy = null;
    target.mPrivacyContent = null;
    target.mUserAgreement = null;

    // Detaching the listeners stops these views from calling into the activity after unbinding.
    viewAboutPrivacy.setOnClickListener(null);
    viewAboutPrivacy = null;
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
    viewSupport.setOnClickListener(null);
    viewSupport = null;
    viewAboutRight.setOnClickListener(null);
    viewAboutRight = null;
  }
}
