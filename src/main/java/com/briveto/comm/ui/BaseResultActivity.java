/*
 * Base for result screens that load an interstitial ad and up to two rotating native ads once
 * initialized. Subclasses supply the placement ids, and an id of 0 skips that kind of ad. Native
 * ads appear only after attachAdContainer marks a container ready; clicking one native ad loads
 * the other, and closing one shows the other if it is ready. Back key and toolbar home show the
 * interstitial, if it is ready and showInterstitialAd has not shown it, and finish when it closes.
 * showInterstitialAd instead makes the close call endListener.showEnd. onDestroy releases every ad
 * that was created.
 */
package com.briveto.comm.ui;

import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.ad.AdListener2;
import com.briveto.base.Logger;
import com.briveto.base.ui.base.BasePresenter;
import com.briveto.comm.ad.InterstitialAdLoader;
import com.briveto.comm.ad.NativeAdLoader;
import com.briveto.comm.end.EndAnimationListener;

public abstract class BaseResultActivity<P extends BasePresenter> extends BaseBarActivity<P> {

  private final String tag = BaseResultActivity.class.getSimpleName();


  private AdController adInterstitial;
  private AdController adNative;
  private AdController adNativeSecond;
  private ViewGroup adContainer;

  //插屏是否已通过 showInterstitialAd 展示过
  private boolean interstitialShown = false;
  //插屏关闭后是否显示结束页（否则直接finish）
  private boolean exitAfterAd = false;

  //广告结果容器是否准备好
  private boolean containerReady = false;

  /**
   * Used only by the interstitial close callback after showInterstitialAd; if it is null, closing
   * that ad does nothing further.
   */
  protected EndAnimationListener endListener;

  @Override
  protected void onInitialized() {
    super.onInitialized();
    // Interstitial first, then native; both read their placement ids from the subclass.
    loadInterstitialAd();
    loadNativeAds();
  }

  protected abstract int getInterstitialPlacementId();

  protected void loadInterstitialAd() {
    // With id 0, adInterstitial stays null, so showInterstitialAd and dismissInterstitialAd both
    // return false.
    if (getInterstitialPlacementId() != 0) {
      adInterstitial = InterstitialAdLoader.createInterstitialAd(this, getInterstitialPlacementId());
      adInterstitial.setListener(new AdListener2() {

        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdFailed() {

        }

        @Override
        public void onAdShown() {
        }

        @Override
        public void onAdClosed() {
          // false here means dismissInterstitialAd opened the ad for back navigation, so the close
          // ends the screen; true means showInterstitialAd opened it and the end page follows.
          if (!exitAfterAd) {
            //不需要显示end时
            finish();
            return;
          }
          if (endListener != null) {
            endListener.showEnd();
          }
        }

        @Override
        public void onAdClicked() {
        }
      });
      adInterstitial.loadAd();
    }
  }

  protected abstract int getNativeAdPlacementId();

  public void loadNativeAds() {
    if (getNativeAdPlacementId() != 0) {
      loadFirstNativeAd();
    }
  }

  protected void loadFirstNativeAd() {
    // Re-entered whenever the second ad is clicked, so the old first ad is destroyed before it is
    // replaced.
    if (adNative != null) {
      adNative.destroy();
      adNative = null;
    }
    adNative = NativeAdLoader.createNativeAd(this, getNativeAdPlacementId());
    adNative.setListener(new AdListener2() {

      @Override
      public void onAdLoaded() {
        // If loading finishes before attachAdContainer, nothing is shown here; attachAdContainer
        // shows the ad later.
        if (containerReady && adContainer != null && adNative != null && adNative.isReady()) {
          adNative.show(adContainer);
        }
      }

      @Override
      public void onAdFailed() {

      }

      @Override
      public void onAdShown() {
      }

      @Override
      public void onAdClosed() {
        Logger.log(tag, "native_ad_onAdClose");
        // Swaps to the second ad, which exists only after this one was clicked, if it has finished
        // loading.
        if (adNativeSecond != null && adNativeSecond.isReady()) {
          adNativeSecond.show(adContainer);
        }
      }

      @Override
      public void onAdClicked() {
        Logger.log(tag, "native_ad_onAdClick");
        // Prepares a replacement so that closing this ad leaves another to show.
        loadSecondNativeAd();
      }
    });

    adNative.loadAd();
  }

  private void loadSecondNativeAd() {
    if (adNativeSecond != null) {
      adNativeSecond.destroy();
      adNativeSecond = null;
    }
    adNativeSecond = NativeAdLoader.createNativeAd(this, getNativeAdPlacementId());
    adNativeSecond.setListener(new AdListener2() {

      @Override
      public void onAdLoaded() {
      }

      @Override
      public void onAdFailed() {

      }

      @Override
      public void onAdShown() {
      }

      @Override
      public void onAdClosed() {
        Logger.log(tag, "two_native_ad_onAdClose");
        // Mirrors the first ad's close handler: swaps back to the first ad when it is ready.
        if (adNative != null && adNative.isReady()) {
          adNative.show(adContainer);
        }
      }

      @Override
      public void onAdClicked() {
        Logger.log(tag, "two_native_ad_onAdClick");
        // Clicking the second ad reloads the first, which destroys and recreates adNative.
        loadFirstNativeAd();
      }
    });

    adNativeSecond.loadAd();
  }

  public boolean showInterstitialAd() {
    if (adInterstitial == null || !adInterstitial.isReady()){
      return false;
    }
    // Passes no container to the interstitial.
    adInterstitial.show((ViewGroup) null);
    interstitialShown = true;
    // Makes the close callback call endListener.showEnd instead of finish.
    exitAfterAd = true;
    return true;
  }

  public void attachAdContainer(ViewGroup container) {
    adContainer = container;
    containerReady = true;

    // Covers a native ad that loaded before any container was attached.
    if (adNative != null && adNative.isReady()) {
      adNative.show(container);
    }
  }

  /**
   * toolbar返回时先展示插屏，关闭后再finish
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // True means the interstitial is showing and its close will finish; otherwise the screen
      // finishes at once.
      if (dismissInterstitialAd()) {
        return true;
      }
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  public boolean dismissInterstitialAd() {
    // Returns false when showInterstitialAd already showed the ad or it is missing or not ready,
    // so back goes straight on.
    if (interstitialShown || adInterstitial == null || !adInterstitial.isReady()) {
      return false;
    }
    adInterstitial.show((ViewGroup) null);
    // Makes the close callback finish the activity.
    exitAfterAd = false;
    return true;
  }

  /**
   * 点击返回键时先展示插屏，关闭后再finish
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Consumes the back press while the ad shows; otherwise default back handling runs.
      if (dismissInterstitialAd()) {
        return true;
      }
      return super.onKeyDown(keyCode, event);
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onDestroy() {
    // Each ad is destroyed only if it was created, since a zero placement id leaves its field
    // null.
    super.onDestroy();
    if (adInterstitial != null) {
      adInterstitial.destroy();
    }
    if (adNative != null) {
      adNative.destroy();
    }
    if (adNativeSecond != null) {
      adNativeSecond.destroy();
    }
  }
}
