/*
 * Shows the returning-user splash screen. It hides the start button and privacy block, turns the
 * icon once around its vertical axis, and slides the app name and slogan up from below the screen.
 * Five seconds after the view is created, a delayed message on presenter returns to onMessage,
 * which asks the host SplashActivity to start. The host comes from onAttach, presenter is created
 * in onCreate before onViewCreated posts to it, and onDestroy removes the pending message.
 */
package com.security.antivirus.booster.master.ui.splash;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.c.WeakHandlers;

public class SplashFragment extends Fragment implements WeakHandlers.MessageListener {

    @BindView(R.id.splash_icon)
    ImageView mSplashIcon;
    @BindView(R.id.splash_app_name)
    ImageView mSplashAppName;
    @BindView(R.id.splash_start_btn)
    Button mStartBtn;
    @BindView(R.id.splash_slogan)
    ImageView mSplashSlogan;
    @BindView(R.id.splash_privacy_layout)
    LinearLayout mPrivacyLayout;

    private AnimatorSet animatorSet;
    /**
     * Set in onAttach by casting the context, so a host other than SplashActivity throws
     * ClassCastException there.
     */
    private SplashActivity activity;
    private WeakHandlers.WeakMessageHandler presenter;

    public static SplashFragment newInstance() {
        SplashFragment fragment = new SplashFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (SplashActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before onViewCreated posts the delayed start message and until
        // onDestroy removes it.
        presenter = new WeakHandlers.WeakMessageHandler(this);
        init();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        startAnimations();
        // SplashActivity's returning-user countdown runs about 6 s. If the ad result is already
        // in, this request at 5 s goes straight to the main screen; otherwise navigation waits for
        // the ad result or the countdown.
        presenter.sendEmptyMessageDelayed(256, 5000);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_splash, container, false);
        return view;
    }

    private void init() {
        prepare();
    }

    private void prepare() {

    }

    private void startAnimations() {
        mStartBtn.setVisibility(View.GONE);
        mPrivacyLayout.setVisibility(View.GONE);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int height = dm.heightPixels;
        // Only the name and slogan start off-screen; the icon stays in place and only rotates.
        mSplashAppName.setY(height);
        mSplashSlogan.setY(height);
        animatorSet = new AnimatorSet();
        // The icon turns from 0 to 359 degrees in 1000 ms. The name and slogan start at 1150 ms
        // and 1300 ms and take 900 ms each, so the set ends at about 2200 ms, before the 5 s start
        // request.
        ObjectAnimator rotationAnim = createRotationAnimator(mSplashIcon, 0, 359, 0, 1000);
        ObjectAnimator appNameAnim = createTranslationAnimator(mSplashAppName, 900, height, 0, 1150);
        ObjectAnimator sloganAnim = createTranslationAnimator(mSplashSlogan, 900, height, 0, 1300);
        animatorSet.playTogether(rotationAnim, appNameAnim, sloganAnim);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {


            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet.end();
        }
        // Removing the pending start message keeps onMessage from calling the host after the
        // fragment is destroyed.
        presenter.removeMessages(256);
    }

    /**
     * The argument order differs from createTranslationAnimator: the from and to angles of
     * rotationY come before repeat count and duration, and there is no start delay.
     */
    public static ObjectAnimator createRotationAnimator(View view, float y1, float y2, int repeatCount, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotationY", y1, y2);
        animator.setRepeatCount(repeatCount);
        animator.setDuration(duration);
        return animator;
    }

    public static ObjectAnimator createTranslationAnimator(View view, int duration, float y1, float y2, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", y1, y2);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        OvershootInterpolator overshootInterpolator = new OvershootInterpolator(0.5f);
        animator.setInterpolator(overshootInterpolator);
        return animator;
    }

    @Override
    public void onMessage(Message message) {
        // Only the start message posted in onViewCreated is acted on; other codes are ignored.
        if (message.what == 256) {
            if (activity != null) {
                activity.onStartRequested();
            }
        }
    }
}
