/*
 * Builds and manages property animations on views: a two-stage Y-axis flip between two views, an
 * endlessly repeating fade, one-shot X or Y moves, and teardown of an animator. flipViews starts
 * its own animation, while the other builders return animators for the caller to start.
 */
package com.module.wifi.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Animator动画相关工具类
 */
public class AnimatorUtils {

  /**
   * 翻转视图
   *
   * @param from 翻转后隐藏的view
   * @param to 翻转后显示的view
   */
  public static void flipViews(final View from, final View to) {
    // The shown view starts edge-on at -90 degrees and turns to 0, so it carries on the turn of
    // the hidden view from 0 to 90; the whole flip takes 1000 ms.
    final ObjectAnimator toAnimator = ObjectAnimator.ofFloat(to, "rotationY", -90.0f, 0);
    final ObjectAnimator fromAnimator = ObjectAnimator.ofFloat(from, "rotationY", 0f, 90f);
    fromAnimator.setDuration(500);
    toAnimator.setDuration(500);
    // The second half waits for the first to end: only then is from hidden and to started and
    // shown, so the halves run one after the other.
    fromAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        from.setVisibility(View.GONE);
        toAnimator.start();
        to.setVisibility(View.VISIBLE);
      }
    });
    fromAnimator.start();
  }

  /**
   * 使view透明度每秒从1.0至0.0渐隐动画
   *
   * @param view view
   */
  public static ObjectAnimator alphaPulse(View view, int repeatMode) {
    ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
    alpha.setDuration(1000);
    // Expects ValueAnimator.RESTART or ValueAnimator.REVERSE; with REVERSE the view fades out over
    // one second and back in over the next, endlessly until cancelled.
    alpha.setRepeatMode(repeatMode);
    alpha.setRepeatCount(ValueAnimator.INFINITE);
    return alpha;
  }

  /**
   * Y轴移动
   *
   * @param view target
   * @param from begin
   * @param to end
   */
  public static ObjectAnimator createTranslationY(View view, int from, int to, long duration) {
    ObjectAnimator traAnimator = ObjectAnimator.ofFloat(view, "translationY", from, to);
    traAnimator.setDuration(duration);
    return traAnimator;
  }

  /**
   * X轴移动
   *
   * @param view target
   * @param from begin
   * @param to end
   */
  public static ObjectAnimator createTranslationX(View view, float from, float to, long duration) {
    ObjectAnimator traAnimator = ObjectAnimator.ofFloat(view, "translationX", from, to);
    traAnimator.setDuration(duration);
    return traAnimator;
  }

  /**
   * 取消动画
   *
   * @param animator animator
   */
  public static void cancelAnimator(Animator animator) {
    if (animator != null) {
      // Listeners go first so that end(), which jumps to the final value, fires no end callbacks.
      animator.removeAllListeners();
      animator.end();
      animator.cancel();
    }
  }

}
