/*
 * Connects SettingFragment's layout to its fields and click methods. The constructor looks up the
 * language name text, the switch and the two clickable rows, and unbind releases all of them. The
 * clickable rows are kept in fields so that unbind can detach their listeners; a second unbind
 * throws.
 */
package com.security.antivirus.booster.master.ui.setting.set;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.security.antivirus.booster.master.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  /**
   * Held only so that unbind can remove this view's click listener.
   */
  private View settingAboutView;

  private View settingLanguageView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is absent or has another type, so the layout must
    // contain language_name, real_switch, setting_about and setting_language.
    target.mLanguageName = Utils.findRequiredViewAsType(source, R.id.language_name, "field 'mLanguageName'", TextView.class);
    target.mCharge = Utils.findRequiredViewAsType(source, R.id.real_switch, "field 'mCharge'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.setting_about, "method 'onAbout'");
    settingAboutView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one is handled, so a double
    // tap does not open About twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_language, "method 'onLanguage'");
    settingLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLanguage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLanguageName = null;
    target.mCharge = null;

    // The listeners capture target, so they are removed before the references are nulled and no
    // longer point at the fragment.
    settingAboutView.setOnClickListener(null);
    settingAboutView = null;
    settingLanguageView.setOnClickListener(null);
    settingLanguageView = null;
  }
}
