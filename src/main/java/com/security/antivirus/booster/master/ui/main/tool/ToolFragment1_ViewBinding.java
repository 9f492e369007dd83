/*
 * Connects ToolFragment1 to its layout: it fills the ad container field and attaches click
 * listeners to fourteen views, an image and a text label for each of seven tools. Each pair calls
 * the same fragment handler. Every clickable view is kept in its own field so unbind can detach
 * its listener. unbind also clears the fragment's field and marks the binding as used, so a second
 * unbind throws.
 */
package com.security.antivirus.booster.master.ui.main.tool;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.security.antivirus.booster.master.R;

public class ToolFragment1_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; the null check there relies on this.
   */
  private ToolFragment1 target;

  /**
   * These view fields exist only so unbind can reach the views again to detach their listeners.
   */
  private View viewImgNotify;

  private View viewTextNotify;

  private View viewImgWifi;

  private View viewTextWifi;

  private View viewImgLock;

  private View viewTextLock;

  private View viewImgPhoto;

  private View viewTextPhoto;

  private View viewImgBrowser;

  private View viewTextBrowser;

  private View viewImgSpace;

  private View viewTextSpace;

  private View viewImgSystem;

  private View viewTextSystem;

  /**
   * target is final because each anonymous listener below captures it to call the handler.
   */
  @UiThread
  public ToolFragment1_ViewBinding(final ToolFragment1 target, View source) {
    this.target = target;

    // Throws if ad_container is missing or is not a LinearLayout.
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", LinearLayout.class);
    // One local reused for every lookup; the fields keep each result.
    View view;
    // findRequiredView throws if the id is absent; the quoted method name appears in that error
    // message.
    view = Utils.findRequiredView(source, R.id.img_notify, "method 'onNotification'");
    viewImgNotify = view;
    // DebouncingOnClickListener drops further clicks until the main thread has moved on, so a fast
    // double tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotification();
      }
    });
    // The text label routes to the same handler as its image, so either one behaves identically.
    view = Utils.findRequiredView(source, R.id.text_notify, "method 'onNotification'");
    viewTextNotify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_wifi, "method 'onWifi'");
    viewImgWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWifi();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_wifi, "method 'onWifi'");
    viewTextWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWifi();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_lock, "method 'onLock'");
    viewImgLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLock();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_lock, "method 'onLock'");
    viewTextLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLock();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_photo, "method 'onPhoto'");
    viewImgPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_photo, "method 'onPhoto'");
    viewTextPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_browser, "method 'onBrowser'");
    viewImgBrowser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBrowser();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_browser, "method 'onBrowser'");
    viewTextBrowser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBrowser();
      }
    });
    // Both space views go through onSpace, so either one can trigger the storage permission
    // request.
    view = Utils.findRequiredView(source, R.id.img_space, "method 'onSpace'");
    viewImgSpace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSpace();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_space, "method 'onSpace'");
    viewTextSpace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSpace();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_system, "method 'onSystem'");
    viewImgSystem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSystem();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_system, "method 'onSystem'");
    viewTextSystem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSystem();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolFragment1 target = this.target;
    // Fails on a second call instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's ad callback sees null and skips adding the banner.
    target.mAdContainer = null;

    // Detaching each listener breaks the view's reference to the fragment through the anonymous
    // listener; the field is then nulled as well.
    viewImgNotify.setOnClickListener(null);
    viewImgNotify = null;
    viewTextNotify.setOnClickListener(null);
    viewTextNotify = null;
    viewImgWifi.setOnClickListener(null);
    viewImgWifi = null;
    viewTextWifi.setOnClickListener(null);
    viewTextWifi = null;
    viewImgLock.setOnClickListener(null);
    viewImgLock = null;
    viewTextLock.setOnClickListener(null);
    viewTextLock = null;
    viewImgPhoto.setOnClickListener(null);
    viewImgPhoto = null;
    viewTextPhoto.setOnClickListener(null);
    viewTextPhoto = null;
    viewImgBrowser.setOnClickListener(null);
    viewImgBrowser = null;
    viewTextBrowser.setOnClickListener(null);
    viewTextBrowser = null;
    viewImgSpace.setOnClickListener(null);
    viewImgSpace = null;
    viewTextSpace.setOnClickListener(null);
    viewTextSpace = null;
    viewImgSystem.setOnClickListener(null);
    viewImgSystem = null;
    viewTextSystem.setOnClickListener(null);
    viewTextSystem = null;
  }
}
