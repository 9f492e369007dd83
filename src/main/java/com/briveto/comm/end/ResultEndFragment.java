/*
 * Shows the screen at the end of an operation. initData sets the title from the "data" argument,
 * starts the ripple, posts an operation-completed event and schedules a handler message 200 ms
 * later. That message schedules a second one 1000 ms later. The second message stops the ripple
 * and asks the host BaseResultActivity to show an interstitial; if none is shown, showEnd plays
 * the result animation, which shrinks the center view onto the end icon while sliding the ad
 * container up and attaching it to the activity. onDestroyView clears pending messages and cancels
 * the running animation.
 */
package com.briveto.comm.end;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.briveto.basemodule.helper.EventBusUtils;
import com.briveto.base.ui.base.BasePresenter;
import com.briveto.base.ui.base.BasePresenterFragment;
import com.briveto.base.widget.CircleFrameLayout;
import com.briveto.comm.EventConstants;
import com.briveto.comm.R;
import com.briveto.comm.ui.BaseResultActivity;
import com.briveto.basemodule.widget.RippleAnimationView;

public class ResultEndFragment extends BasePresenterFragment
        implements ResultEndView, EndAnimationListener {
    /**
     * These message codes only need to differ from each other, so the handler can tell the two
     * steps apart.
     */
    private final int mStartMsg = 0x110;
    private final int mEndMsg = 0x111;
    @BindView(R.id.end_title)
    TextView mEndTitle;
    @BindView(R.id.end_icon)
    ImageView mEndIcon;
    @BindView(R.id.ad_container)
    FrameLayout mAdContainer;
    @BindView(R.id.ripple_view)
    RippleAnimationView mAnimationView;
    @BindView(R.id.center_view)
    CircleFrameLayout mCenter;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == mStartMsg) {
                // The end step runs about 1.2 s after initData: 200 ms for the start message plus
                // this 1000 ms delay.
                mHandler.sendEmptyMessageDelayed(mEndMsg, 1000);
            } else if (msg.what == mEndMsg) {
                mAnimationView.stopRippleAnimation();
                //不显示全屏好像后显示结果界面
                if (context instanceof BaseResultActivity) {
                    boolean isInterstitialShow = ((BaseResultActivity) context).showInterstitialAd();
                    if (!isInterstitialShow) {
                        showEnd();
                    }
                }
            }
        }
    };

    private AnimatorSet mAnimatorSet = new AnimatorSet();

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Subclasses can override this to supply their own presenter.
     */
    protected ResultEndPresenter newPresenter() {
        return new ResultEndPresenter();
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString("data");
            if (!TextUtils.isEmpty(title)) {
                mEndTitle.setText(title);
            }
        }
        mAnimationView.startRippleAnimation();
        mHandler.sendEmptyMessageDelayed(mStartMsg, 200);
        //发通知，操作完成了。
        EventBusUtils.post(EventConstants.eventOperationCompleted);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_result_end;
    }

    private void playResultAnimation() {
        // Returns early when the views are already unbound.
        if (mEndIcon == null) return;
        // The offset runs from the center view's center to the icon's center. For example, an icon
        // centered at x=300 and a center view centered at x=500 give dX=-200, so the center view
        // moves 200 px left while it shrinks to 0.2 scale.
        int dX = (mEndIcon.getLeft() + mEndIcon.getWidth() / 2) - (mCenter.getLeft() + mCenter.getWidth() / 2);
        int dY = (mEndIcon.getTop() + mEndIcon.getHeight() / 2) - (mCenter.getTop() + mCenter.getHeight() / 2);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mCenter, "ScaleX", 1f, 0.2f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mCenter, "ScaleY", 1f, 0.2f);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(mCenter, "translationX", 0f, Float.valueOf(dX));
        ObjectAnimator translationY = ObjectAnimator.ofFloat(mCenter, "translationY", 0f, Float.valueOf(dY));
        // Starts the ad container shifted down by its bottom coordinate, then slides it to its
        // laid-out position.
        ObjectAnimator translationY2 = ObjectAnimator.ofFloat(mAdContainer, "translationY", mAdContainer.getBottom(), 0f);
        mAnimatorSet.setDuration(600);
        mAnimatorSet.playTogether(scaleX, scaleY, translationX, translationY, translationY2);
        mAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Makes the container visible and hands it to the activity as soon as the slide
                // begins, so the ad fills the space while it moves.
                if (mAdContainer != null) mAdContainer.setVisibility(View.VISIBLE);
                //广告
                if (context instanceof BaseResultActivity) {
                    ((BaseResultActivity) context).attachAdContainer(mAdContainer);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Null checks cover the case where the view is unbound before the animation ends.
                if (mCenter != null) mCenter.setVisibility(View.GONE);
                if (mEndIcon != null) mEndIcon.setVisibility(View.VISIBLE);
                if (mEndTitle != null) mEndTitle.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mAnimatorSet.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing pending messages stops the end step from touching views after they are
        // destroyed.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        if (mAnimatorSet != null) {
            if (mAnimatorSet.isRunning()) mAnimatorSet.cancel();
        }
        if (mAnimationView != null) {
            mAnimationView.stopRippleAnimation();
        }
    }

    @Override
    public void showEnd() {
        playResultAnimation();
    }
}
