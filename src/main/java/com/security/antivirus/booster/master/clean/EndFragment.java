/*
 * Shows the result screen after a junk clean. A status caption appears under a GIF that scales in;
 * after one second the GIF panel slides up and fades out while a list of follow-up cards slides in
 * from below. When that slide ends, an ad from the controller passed to setAdManager goes into the
 * native container if it reports ready, and onResume retries while no ad has been shown. The host
 * is expected to be a CleanActivity, which supplies the caption and the scan items. The clean,
 * virus-scan, rate and ad cards each end by finishing that host.
 */
package com.security.antivirus.booster.master.clean;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.c.ActivityLauncher;
import com.security.antivirus.booster.master.c.AppPrefs;
import com.security.antivirus.booster.master.c.DeviceUtil;
import com.security.antivirus.booster.master.c.IntentLauncher;
import com.security.antivirus.booster.master.c.LogUtil;
import com.security.antivirus.booster.master.ui.cloudscan.adapter.AdViewHolder;
import com.security.antivirus.booster.master.ui.cloudscan.adapter.CleanViewHolder;
import com.security.antivirus.booster.master.ui.cloudscan.adapter.CloudScanAdapter;
import com.security.antivirus.booster.master.ui.cloudscan.adapter.RateViewHolder;
import com.security.antivirus.booster.master.ui.cloudscan.adapter.VirusViewHolder;
import com.security.antivirus.booster.master.ui.cloudscan.viewmodel.CloudScanViewModel;
import com.briveto.admodule.ad.AdController;
import com.briveto.basemodule.helper.DensityUtils;
import com.briveto.comm.utils.AnalyticsEvents;
import com.briveto.virusmodule.VirusScanActivity;

/**
 *
 * 清理完成页面结果页面
 */
public class EndFragment extends Fragment implements CleanViewHolder.CleanListener, AdViewHolder.AdListener, RateViewHolder.RateListener, VirusViewHolder.VirusListener{

    /**
     * Scale-in of the GIF image, ended in onDestroy if it is still running.
     */
    private ObjectAnimator gifAnimator;
    /**
     * The one-second exit and entrance pair from startAnimations, kept so onDestroy can end it.
     */
    private AnimatorSet animatorSet;
    /**
     * adShown is set after each successful show. animationDone turns true only when the slide set
     * ends, and every ad path waits for it, so no ad appears over the moving panels.
     */
    private boolean adShown = false;
    private boolean animationDone = false;

    /**
     * Lets the host retry after an ad finishes loading; before the slide has ended it does
     * nothing.
     */
    public void showAdIfReady(){
        if(animationDone){
            if(adManager != null && adManager.isReady()){
                adManager.show(mContainer);
                adShown = true;
            }
        }
    }

    /**
     * Supplied by the host and may stay null, in which case every ad path does nothing.
     */
    private AdController adManager;

    public void setAdManager(AdController adManager) {
        this.adManager = adManager;
    }

    @BindView(R.id.end_gif_img)
    ImageView mGifImg;

    @BindView(R.id.end_gif_tv)
    TextView mGifTv;

    @BindView(R.id.end_gif_layout)
    LinearLayout mGifLayout;

    @BindView(R.id.end_content_layout)
    FrameLayout mContentLayout;

    @BindView(R.id.end_content_recycler)
    RecyclerView mContentRecycler;

    @BindView(R.id.native_container)
    FrameLayout mContainer;
    @BindView(R.id.end_top_title)
    TextView textMain;
    @BindView(R.id.textBottom)
    TextView textBottom;


    private CloudScanAdapter adapter;
    private String mainText;
    /**
     * Empty until setStatus runs; the value "0" selects the large single-line headline in
     * onResume.
     */
    private String status = "";

    public static EndFragment newInstance() {
        return new EndFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.end_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (gifAnimator != null && gifAnimator.isRunning()) {
            gifAnimator.end();
        }
        if (animatorSet != null && animatorSet.isRunning())
            animatorSet.end();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers an ad that was not ready when the slide ended, checked again each time the
        // fragment returns to the foreground.
        if(animationDone && !adShown) {
            if (adManager != null && adManager.isReady()) {
                adManager.show(mContainer);
                adShown = true;
            }
        }
        // Status "0" shows only the optimized string at 30sp and hides the bottom line. Any other
        // status shows mainText as HTML at 18sp above the optimized string, both inset 30dp from
        // the start.
        if (hasResult){
            if (status.equals("0")){
                textMain.setTextSize(30);
                textMain.setText(R.string.optimized);
                textBottom.setVisibility(View.INVISIBLE);
                ImageView imageView = getView().findViewById(R.id.end_safe_img);
                imageView.setImageResource(R.mipmap.ic_clean_junk);
            }
            else {
                textMain.setTextSize(18);
                textMain.setText(Html.fromHtml(mainText));
                // The cast requires both text views to sit directly in a ConstraintLayout.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)textMain.getLayoutParams();
                layoutParams.setMarginStart(DensityUtils.dpToPxRounded(30, getContext()));
                textBottom.setText(R.string.optimized);
                ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams)textBottom.getLayoutParams();
                layoutParams1.setMarginStart(DensityUtils.dpToPxRounded(30, getContext()));
                ImageView imageView = getView().findViewById(R.id.end_safe_img);
                imageView.setImageResource(R.mipmap.ic_clean_junk);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, since both animation setups use the bound views.
        ButterKnife.bind(this, view);
        if(getContext() != null) {
            AnalyticsEvents.trackEvent3(getContext(), AnalyticsEvents.junkResultPageShow);
        }
        // The animations start before the scan-result check, so they begin even when the host is
        // about to be finished.
        setupGifAnimation();
        startAnimations();
        // Without a CleanActivity host holding a view model there are no items to list, so the
        // host is closed.
        if(getScanResult() == null){
            getActivity().finish();
            return;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		adapter = new CloudScanAdapter(getContext(), getScanResult().getItems());
        mContentRecycler.setLayoutManager(layoutManager);
        mContentRecycler.setHasFixedSize(true);
        mContentRecycler.setAdapter(adapter);
        // The fragment handles all four card callbacks itself, and each one finishes the activity.
        adapter.setCleanListener(this);
        adapter.setVirusListener(this);
        adapter.setAdListener(this);
        adapter.setRateListener(this);
    }

    @Override
    public void onClean() {
        // Starts a new CleanActivity, then finishes this one so the finished result page is not
        // left on the back stack.
        ActivityLauncher.start(getActivity(), CleanActivity.class);
        getActivity().finish();
    }

    @Override
    public void onAdClick() {
        LogUtil.log("Clean_Guide_Ad_Click");
        getActivity().finish();
    }

    @Override
    public void onRate() {
        LogUtil.log("END_RATE_CLICK");
        // Records the rate tap before opening the store page for this app's package, then leaves.
        AppPrefs.setClickRate(getActivity(), true);
        IntentLauncher.openMarket(getActivity(), "com.security.antivirus.booster.master");
        getActivity().finish();
    }

    @Override
    public void onVirusScan() {
        LogUtil.log("END_VIRUS_CLICK");
        ActivityLauncher.start(getActivity(), VirusScanActivity.class);
        getActivity().finish();
    }

    private void startAnimations() {
        // With a 2000 px screen, the GIF panel moves from 0 to -2000 while fading from 1 to 0, and
        // the content moves from 2000 to 0 while fading from 0 to 1.
        int screenHeight = DeviceUtil.getScreenHeight(getContext());
        ObjectAnimator leaveAnimator = ObjectAnimator.ofPropertyValuesHolder(mGifLayout,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, -screenHeight),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f));

        // Moving the content off screen before the start delay keeps it hidden during the first
        // second, instead of drawn at its final place.
        mContentLayout.setTranslationY(screenHeight);
        ObjectAnimator arriveAnimator = ObjectAnimator.ofPropertyValuesHolder(mContentLayout,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, screenHeight, 0),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f));

        animatorSet = new AnimatorSet();
        animatorSet.play(leaveAnimator).with(arriveAnimator);
        animatorSet.setStartDelay(1000);
        // Duration set on the set applies 1000 ms to each child animator; both run together after
        // the 1000 ms delay.
        animatorSet.setDuration(1000);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Set even when the ad is not ready, so a later showAdIfReady or onResume can
                // still show it.
                animationDone = true;
                if(adManager != null){
                    if(adManager.isReady()){
                        adManager.show(mContainer);
                        adShown = true;
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animatorSet.start();
    }

    private void setupGifAnimation() {
        // The caption comes from the host's getStatus; the cast fails unless the host is a
        // CleanActivity.
        mGifTv.setText(((CleanActivity)getActivity()).getStatus());
        // Glide gets the application context, so the load follows the application's lifecycle
        // rather than this fragment's.
        Glide.with(getContext().getApplicationContext()).load(R.drawable.gif_clear_result).into(mGifImg);

        // Grows the image from zero to full size over 400 ms, while the slide set is still waiting
        // out its one-second delay.
        gifAnimator = ObjectAnimator.ofPropertyValuesHolder(mGifImg,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f));
        gifAnimator.setDuration(400);
        gifAnimator.start();
    }

    /**
     * Returns null when the fragment is detached or the host is not a CleanActivity.
     */
    public CloudScanViewModel getScanResult() {
        if(getActivity() != null && getActivity() instanceof  CleanActivity){
           return ((CleanActivity)getActivity()).getCloudScanViewModel();
        }

        return null;
    }

    public void setMainText(String text){
        mainText = text;
        hasResult = true;
    }

    /**
     * Either setter sets it; onResume changes the headline only after one of them has run.
     */
    private boolean hasResult = false;

    public void setStatus(String status){
        this.status = status;
        hasResult = true;
    }
}
