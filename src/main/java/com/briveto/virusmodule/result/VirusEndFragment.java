/*
 * Shows the end-of-scan screen. initData posts a completion event, runs a ripple for one second,
 * and then, if the host VirusScanActivity is no longer scanning, plays a 600 ms animator set. That
 * set shrinks and moves rightView onto topImage while the ad container slides up. The score comes
 * from a StatusViewModel observed in initData: each update writes it to the score text and to the
 * static ScanStatus.safeScore, and posts an ItemModel on the event bus. The again button finishes
 * the host activity and starts a new VirusScanActivity, and onDestroyView cancels and drops both
 * animations.
 */
package com.briveto.virusmodule.result;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.briveto.base.Logger;
import com.briveto.base.ui.base.BasePresenter;
import com.briveto.base.ui.base.BasePresenterFragment;
import com.briveto.basemodule.helper.EventBusUtils;
import com.briveto.comm.EventConstants;
import com.briveto.comm.end.EndAnimationListener;
import com.briveto.comm.model.ItemModel;
import com.briveto.comm.ui.BaseResultActivity;
import com.briveto.comm.widget.RightView;
import com.briveto.basemodule.widget.RippleAnimationView;
import com.briveto.virusmodule.R;
import com.briveto.virusmodule.VirusScanActivity;
import com.briveto.virusmodule.scan.ScanStatus;
import com.briveto.virusmodule.scan.StatusViewModel;

/**
 * 扫描结束页面，包括结束动画和分数显示
 */
public class VirusEndFragment extends BasePresenterFragment implements EndAnimationListener, VirusScanCallback {
    private RippleAnimationView rippleView;
    private FrameLayout adContainer;
    private TextView scoreText;
    private TextView againButton;
    private Group leftGroup;
    private RightView rightView;
    private ImageView topImage;
    private ImageView rightImage;
    private Animation animation;
    private StatusViewModel viewModel;
    /**
     * One set per fragment instance; each startResultAnimation call adds five more child animators
     * and another listener to this same set.
     */
    private AnimatorSet animatorSet = new AnimatorSet();


    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * createPresenter delegates here, so a subclass can supply a different EndPresenter by
     * overriding only this method.
     */
    protected EndPresenter buildPresenter() {
        return new EndPresenter();
    }


    @Override
    protected void initData() {
        EventBusUtils.post(EventConstants.eventOperationCompleted);
        rippleView.startRippleAnimation();
        // The ripple plays for about one second, because checkScanState, which stops it, runs 1000
        // ms later on the fragment's handler.
        handler.postDelayed(() -> checkScanState(), 1000);
        //获取分数
        viewModel = ViewModelProviders.of(this).get(StatusViewModel.class);
        // Raw Observer, so onChanged gets an Object and casts it to ScanStatus; any other value
        // type would throw ClassCastException.
        viewModel.getStatusModel().observe(this, new Observer() {
            @Override
            public void onChanged(Object monitor) {
                updateScore((ScanStatus) monitor);
            }

            public void updateScore(ScanStatus status) {
                Logger.log("" + status.getScore() + "=====分数VirusEndFragment");
                scoreText.setText("" + status.getScore());
                // Static field, so the last score observed by any instance is what other code
                // reading ScanStatus.safeScore sees.
                ScanStatus.safeScore = status.getScore();
                // Posts a detail item with value 1 and the scan-details text for event-bus
                // subscribers.
                ItemModel itemModel = new ItemModel();
                itemModel.setValue(1);
                itemModel.setDesc(context.getString(R.string.status_scan_details));
                EventBusUtils.post(itemModel);
            }
        });
        viewModel.setStatus(0, context.getString(R.string.status_scan_details));
        againButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is finished first and the new scan activity is started from the stored
                // context, so a fresh scan replaces this screen.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
                startActivity(new Intent(context, VirusScanActivity.class));
            }
        });
    }

    /**
     * 停止Ripple动画，扫描未在进行时展示结束动画
     */
    private void checkScanState() {
        // The ripple is stopped whether or not the end animation starts here.
        rippleView.stopRippleAnimation();
        // When the host is not a VirusScanActivity, or it is still scanning, nothing more happens
        // here; showEnd from VirusScanCallback can start the animation later.
        if (context instanceof VirusScanActivity) {
            VirusScanActivity activity = (VirusScanActivity) context;
            if (!activity.isScanning()) {
                showEnd();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_end;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        rippleView = view.findViewById(R.id.ripple_view);
        adContainer = view.findViewById(R.id.ad_container);
        scoreText = view.findViewById(R.id.text_score);
        againButton = view.findViewById(R.id.btn_again);
        leftGroup = view.findViewById(R.id.group_left);
        rightView = view.findViewById(R.id.rightView);
        topImage = view.findViewById(R.id.img_anim_top);
        rightImage = view.findViewById(R.id.img_right);
    }


    public void startResultAnimation() {
        // Offset between the two views' centres, e.g. topImage left 100 width 200 gives centre 200
        // and rightView left 300 width 400 gives centre 500, so startX is -300 and rightView moves
        // 300 px left.
        int startX = (topImage.getLeft() + topImage.getWidth() / 2) - (rightView.getLeft() + rightView.getWidth() / 2);
        int startY = (topImage.getTop() + topImage.getHeight() / 2) - (rightView.getTop() + rightView.getHeight() / 2);
        // Ratio of the target size to the current size, so rightView ends at topImage's size.
        float scaleSplash_x = (float) topImage.getWidth() / rightView.getWidth();
        float scaleSplash_y = (float) topImage.getHeight() / rightView.getHeight();
        // Float.compare treats NaN as equal to NaN, so a 0/0 ratio, as when both views are still
        // unmeasured, falls back to 0.74.
        scaleSplash_x = Float.compare(scaleSplash_x, Float.NaN) == 0 ? 0.74f : scaleSplash_x;
        scaleSplash_y = Float.compare(scaleSplash_y, Float.NaN) == 0 ? 0.74f : scaleSplash_y;
        animatorSet.setDuration(600);
        // ObjectAnimator resolves these names to setters such as setScaleX; the ad container
        // starts pushed down by its bottom coordinate and slides to 0.
        animatorSet.playTogether(ObjectAnimator.ofFloat(rightView, "ScaleX", new float[]{1.0f, scaleSplash_x}),
                ObjectAnimator.ofFloat(rightView, "ScaleY", new float[]{1.0f, scaleSplash_y}),
                ObjectAnimator.ofFloat(rightView, "translationX", new float[]{0, startX}),
                ObjectAnimator.ofFloat(rightView, "translationY", new float[]{0, startY}),
                ObjectAnimator.ofFloat(adContainer, "translationY", new float[]{adContainer.getBottom(), 0}));
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The ad container is shown and handed to the host as soon as it starts sliding,
                // but only when the host is a BaseResultActivity.
                if (adContainer != null) {
                    adContainer.setVisibility(View.VISIBLE);
                }
                if (context instanceof BaseResultActivity) {
                    BaseResultActivity activity = (BaseResultActivity) context;
                    activity.attachAdContainer(adContainer);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // A rotation on topImage starts once rightView has reached it; the instance is
                // kept so onDestroyView can cancel it.
                animation = AnimationUtils.loadAnimation(context, R.anim.common_rotate_anim_1);
                topImage.setAnimation(animation);
                animation.start();
                leftGroup.setVisibility(View.VISIBLE);
                // Each view referenced by the group is also made visible one by one, in addition
                // to the group itself.
                for (int id : leftGroup.getReferencedIds()) {
                    getView().findViewById(id).setVisibility(View.VISIBLE);
                }
                if (topImage != null) {
                    topImage.setVisibility(View.VISIBLE);
                }
                // The moving rightView is dropped and the static rightImage takes its place.
                rightView.setBackground(null);
                rightView.setVisibility(View.GONE);
                rightImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
        // Registered in the base fragment's animatorSets collection as well as held in this
        // class's field.
        animatorSets.add(animatorSet);
    }


    @Override
    public void showEnd() {
        // VirusScanCallback entry point; it starts the same animation that checkScanState starts.
        startResultAnimation();
    }

    /**
     * 停止所有的动画
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both animations are cancelled and set to null, so no end callback touches views after
        // they are destroyed.
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }
}
