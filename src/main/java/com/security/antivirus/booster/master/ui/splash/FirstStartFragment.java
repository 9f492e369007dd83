/*
 * Shows the first-launch splash screen. As soon as it is created, it records in preferences that
 * the first start is over, along with the current time. Once its view is bound, it plays the
 * SplashView preparing animation and then slides the start button and privacy text up from below
 * the screen. The privacy text has two underlined, clickable ranges; these and two separately
 * bound views open the privacy and terms pages. Tapping start hands control back to the host
 * through SplashActivity.onStartRequested.
 */
package com.security.antivirus.booster.master.ui.splash;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.c.AppPrefs;
import com.security.antivirus.booster.master.c.IntentLauncher;
import com.security.antivirus.booster.master.widget.SplashView;

public class FirstStartFragment extends Fragment {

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
    @BindView(R.id.splash_preparing_layout)
    SplashView mSplashView;
    @BindView(R.id.splash_tv)
    TextView mBottomView;
    /**
     * Built in startEntryAnimation and started only from the SplashView end callback.
     */
    private AnimatorSet animatorSet;

    public static FirstStartFragment newInstance() {
        FirstStartFragment fragment = new FirstStartFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is cleared at creation rather than on the start tap, so a later launch takes
        // the returning-user path even if this screen is left early.
        AppPrefs.setFirstStart(getActivity(), false);
        AppPrefs.setFirstStartTime(getActivity(), System.currentTimeMillis());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before startEntryAnimation, which touches every bound field.
        ButterKnife.bind(this, view);
        startEntryAnimation();
    }

    private void startEntryAnimation() {
        setupPrivacyText();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        final int height = dm.heightPixels;
        // The layout is shared with SplashFragment, so here the logo, name and slogan are hidden
        // and the privacy block is forced visible.
        mSplashIcon.setVisibility(View.GONE);
        mSplashAppName.setVisibility(View.GONE);
        mSplashSlogan.setVisibility(View.GONE);
        mPrivacyLayout.setVisibility(View.VISIBLE);
        // Both views are placed one screen height down, out of sight until their animators move
        // translationY from height to 0.
        mStartBtn.setY(height);
        mPrivacyLayout.setY(height);
        animatorSet = new AnimatorSet();
        // Both animators run for 900 ms, but the privacy block starts 500 ms later. The button
        // therefore settles at about 900 ms and the privacy text at about 1400 ms after the set
        // starts.
        ObjectAnimator startBtnAnim = createTranslationAnimator(mStartBtn, 900, height, 0, 0);
        ObjectAnimator privacyAnim = createTranslationAnimator(mPrivacyLayout, 900, height, 0, 500);
        animatorSet.playTogether(startBtnAnim, privacyAnim);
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
        mSplashView.setVisibility(View.VISIBLE);
        mSplashView.playAnimation();
        // The slide-in of the button and the privacy text starts once the preparing animation is done.
        mSplashView.setOnAnimatorEndListener(new SplashView.OnAnimatorEndListener() {
            @Override
            public void onAnimatorEnd() {
                animatorSet.start();
            }
        });
    }

    private void setupPrivacyText() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String agree = getString(R.string.agree_to_the);
        String privacy = getString(R.string.splash_privacy);
        String and = getString(R.string.and);
        String userAgreement = getString(R.string.user_agreement);
        // The pieces are appended in this order, so each boundary is a running sum of lengths. For
        // example, lengths 13, 14, 5 and 14 give s2e 13, s3s 27, s3e 32 and s4e 46. That yields
        // the privacy range [13, 27) and the agreement range [32, 46).
        int s2e = agree.length();
        int s3s = s2e + privacy.length();
        int s3e = s3s + and.length();
        int s4e = s3e + userAgreement.length();
        spannableStringBuilder.append(agree).append(privacy).append(and).append(userAgreement);
        // Each link range gets an underline, a ClickableSpan and the same gray color. Changing the
        // append order without changing the sums would put these on the wrong words.
        spannableStringBuilder.setSpan(new UnderlineSpan(), s2e, s3s, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new UnderlineSpan(), s3e, s4e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                IntentLauncher.openUri(getActivity(), Uri.parse("https://legal.example/privacy"));
            }
        }, s2e, s3s, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                IntentLauncher.openUri(getActivity(), Uri.parse("https://legal.example/terms"));
            }
        }, s3e, s4e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan agreeColorSpan = new ForegroundColorSpan(Color.parseColor("#878787"));
        ForegroundColorSpan policyColorSpan = new ForegroundColorSpan(Color.parseColor("#878787"));
        spannableStringBuilder.setSpan(agreeColorSpan, s2e, s3s, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(policyColorSpan, s3e, s4e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so the
        // links would be underlined but inert.
        mBottomView.setMovementMethod(LinkMovementMethod.getInstance());
        mBottomView.setText(spannableStringBuilder);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_splash, container, false);
        return view;
    }

    /**
     * The host must be SplashActivity, or the cast throws ClassCastException. Whether the main
     * screen opens at once depends on whether the ad result has already arrived.
     */
    @OnClick(R.id.splash_start_btn)
    public void onClickStartBtn() {
        ((SplashActivity)getActivity()).onStartRequested();
    }

    @OnClick(R.id.splash_privacy_tv)
    public void onClickPrivacyTv() {
        IntentLauncher.openUri(getActivity(), Uri.parse("https://legal.example/privacy"));
    }

    @OnClick(R.id.splash_user_agreement_tv)
    public void onClickUserAgrementTV() {
        IntentLauncher.openUri(getActivity(), Uri.parse("https://legal.example/terms"));
    }

    /**
     * Animates translationY from y1 to y2 after delay ms. The overshoot tension of 0.5 lets the
     * view pass its target slightly before settling.
     */
    public static ObjectAnimator createTranslationAnimator(View view, int duration, float y1, float y2, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", y1, y2);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        OvershootInterpolator overshootInterpolator = new OvershootInterpolator(0.5f);
        animator.setInterpolator(overshootInterpolator);
        return animator;
    }

    /**
     * The null check covers a fragment destroyed before onViewCreated ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are removed first because cancel() and end() both fire onAnimationEnd.
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet.end();
        }
    }
}
