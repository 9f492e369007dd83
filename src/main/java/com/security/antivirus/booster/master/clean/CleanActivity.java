/*
 * Runs a junk scan over six numbered JunkType groups, lists the results in an expandable list
 * under a size header, and on the clean button animates the selected rows away, starts cleaning
 * through a bound CleanService and ends on an EndFragment with ads. Scan results arrive through
 * listener callbacks, the boost scan and the service connection. Each applyType method fills one
 * group, sets its done flag and feeds onSizeAdded, and once groups 1, 3, 4 and 5 are done the
 * clean button appears. junkCleaner.isCleaning() gates most callbacks, and onDestroy sets it to
 * true so late results are dropped.
 */
package com.security.antivirus.booster.master.clean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.security.antivirus.booster.master.Application;
import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.c.AdConfigs;
import com.security.antivirus.booster.master.c.AppPrefs;
import com.security.antivirus.booster.master.c.DeviceUtil;
import com.briveto.basemodule.helper.FragmentUtils;
import com.security.antivirus.booster.master.c.LogUtil;
import com.security.antivirus.booster.master.c.PermissionUtil;
import com.security.antivirus.booster.master.c.ResourceUtil;
import com.security.antivirus.booster.master.clean.adapter.ItemSpacingDecoration;
import com.security.antivirus.booster.master.clean.adapter.JunkExpandableAdapter;
import com.security.antivirus.booster.master.clean.adapter.JunkItemAdapter;
import com.briveto.virusmodule.adapter.animator.ResultItemAnimator;
import com.security.antivirus.booster.master.clean.lib.clean.CleanCallbacks;
import com.security.antivirus.booster.master.clean.lib.clean.CleanManager;
import com.security.antivirus.booster.master.clean.lib.clean.CleanService;
import com.security.antivirus.booster.master.clean.lib.clean.JunkCallbacks;
import com.security.antivirus.booster.master.clean.lib.model.BaseJunk;
import com.security.antivirus.booster.master.clean.lib.model.JunkGroup;
import com.security.antivirus.booster.master.clean.lib.utils.AppUtils;
import com.security.antivirus.booster.master.clean.lib.utils.ItemFilter;
import com.security.antivirus.booster.master.clean.lib.utils.JunkScanner;
import com.security.antivirus.booster.master.clean.lib.utils.JunkTypeCache;
import com.security.antivirus.booster.master.clean.lib.utils.SizeFormatter;
import com.security.antivirus.booster.master.clean.lib.utils.TimeUtils;
import com.security.antivirus.booster.master.clean.source.JunkCleaner;
import com.security.antivirus.booster.master.clean.source.JunkCleanerImpl;
import com.security.antivirus.booster.master.clean.source.boost.BoostItem;
import com.security.antivirus.booster.master.clean.source.model.AppJunk;
import com.security.antivirus.booster.master.clean.source.model.CleanPayload;
import com.security.antivirus.booster.master.clean.source.model.JunkEntry;
import com.security.antivirus.booster.master.clean.source.model.JunkType;
import com.security.antivirus.booster.master.clean.widget.FloatAnimator;
import com.security.antivirus.booster.master.clean.widget.FloatTitleExpandableListView;
import com.security.antivirus.booster.master.ui.cloudscan.viewmodel.CloudScanViewModel;
import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.ad.AdListener2;
import com.briveto.basemodule.base.BaseResultActivity;
import com.briveto.basemodule.events.EventTags;
import com.briveto.basemodule.helper.DensityUtils;
import com.briveto.basemodule.helper.EventBusUtils;
import com.briveto.comm.ad.InterstitialAdLoader;
import com.briveto.comm.ad.NativeAdLoader;
import com.briveto.comm.model.ItemModel;
import com.briveto.comm.utils.AnalyticsEvents;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CleanActivity extends BaseResultActivity {


    @BindView(R.id.clean_layout)
    ConstraintLayout layout;
    @BindView(R.id.clean_toolbar)
    Toolbar mToolBar;
    /**
     * Inflated in onCreate with no parent; it becomes the list header and holds containerAD, where
     * loadResultNativeAd shows its ad.
     */
    View headerView;
    private CloudScanViewModel cloudScanViewModel;
    HeadViewHolder headViewHolder;
    @BindView(R.id.clean_scan_recycler)
    FloatTitleExpandableListView mRecyclerView;
    @BindView(R.id.clean_scan_clean_btn_wrapper)
    ViewGroup mCleanBtnWrapper;
    @BindView(R.id.clean_scan_clean_btn)
    Button mCleanButton;
    @BindView(R.id.clean_cleanning_layout)
    View mCleanLayout;
    @BindView(R.id.clean_clean_recycler)
    RecyclerView mCleanRecyclerView;
    /**
     * Created only by setupAdapter on the stale-scan path of initClean and nulled in onDestroy;
     * applyToType and applyTypeOne check for null, the other applyType methods assume it exists.
     */
    private JunkExpandableAdapter junkAdapter;
    /**
     * Last text chosen by updateStatus; getStatus exposes it.
     */
    private String status;
    /**
     * Bytes shown in the header. It grows through onSizeAdded during the scan, moves with check
     * toggles, and refreshTotal replaces it with junkCleaner.calcTypesSize of the groups.
     */
    private long totalSize = 0;
    protected JunkCleaner junkCleaner;
    /**
     * Holds the group of type i at index i, for i from 0 to 5; the applyType methods, applyToType
     * and typeHasItems all index by that type number.
     */
    private List<JunkType> junkTypes;

    private JunkItemAdapter itemAdapter;
    /**
     * Full boost list from the last onBoostItems call, including type 3 entries that group 1
     * leaves out; prepareClean hands it to killProcesses.
     */
    private List<BoostItem> boostItems = new ArrayList<>();
    /**
     * The home and back-key paths show it only while interstitialShown is false; showEndState and
     * interceptBack check only isReady.
     */
    private AdController interstitialAd;
    /**
     * Ad handed to EndFragment, loaded on the early end path of initClean and created again on
     * each clean click.
     */
    private AdController nativeAd;
    /**
     * Ad shown inside the list header on the scan path.
     */
    private AdController resultNativeAd;
    @BindView(R.id.end_fragment)
    FrameLayout mEndLayout;
    /**
     * Set by onAdShown and by the home and back-key paths, so those paths offer the ad only once.
     */
    private boolean interstitialShown = false;
    private EndFragment endFragment;
    /**
     * Sum of group 1 item sizes built up in onBoostItems and passed as that group's total; it is
     * not reset between calls.
     */
    private long boostSize;
    /**
     * Per-group flag, index equal to type, set in onScanComplete to expanded and non-empty;
     * expandNonEmptyGroups reads it.
     */
    private boolean[] typeHasItems = new boolean[6];
    /**
     * Completion flags for groups 1, 3, 4 and 5, the four that allTypesDone waits for; group 0 has
     * no flag.
     */
    private boolean type1Done;
    private boolean type3Done;
    private boolean type4Done;
    private boolean type5Done;
    /**
     * Set once all four groups are done; from then on onSizeAdded returns at once, so the final
     * total, the JunkEntry post and onScanComplete's work happen a single time.
     */
    private boolean scanFinished;

    /**
     * Group 0 callbacks passed to cleanService.startScan: item lists go to onTypeZeroScanned and
     * progress sizes into group 0 through addSizeToType.
     */
    private JunkCallbacks.ScanListener scanListener  = new JunkCallbacks.ScanListener() {
        @Override
        public void onItems(List<BaseJunk> items, long totalSize) {
            onTypeZeroScanned(items, totalSize);
        }

        @Override
        public void onSize(long size) {
            // isCleaning is also set by onDestroy, so results arriving after the activity is gone
            // are dropped here and in the other guarded callbacks.
            if (junkCleaner.isCleaning()) return;
            addSizeToType(0, size);
        }

        @Override
        public void onComplete() {
            if (junkCleaner.isCleaning()) return;
            applyTypeZero(new ArrayList<>(), 0);
        }
    };

    /**
     * Group 3 callbacks from the same scan, feeding applyTypeThree and group 3's running size.
     */
    private JunkCallbacks.ClearListener clearListener = new JunkCallbacks.ClearListener() {
        @Override
        public void onItems(List<BaseJunk> items, long totalSize) {
            onTypeThreeScanned(items, totalSize);
        }

        @Override
        public void onComplete() {
            if (junkCleaner.isCleaning()) return;
            // Completion is sent as an empty list of size 0: if items already arrived, type3Done
            // turns this into onSizeAdded(0); if not, group 3 is closed as empty and later items
            // are ignored.
            applyTypeThree(new ArrayList<>(), 0);
        }

        @Override
        public void onSize(long size) {
            if (junkCleaner.isCleaning()) return;
            addSizeToType(3, size);
        }
    };

    /**
     * Callbacks for groups 4 and 5: onItems fills group 4, onItemsCleared fills group 5, onPath
     * drives the path ticker, and onSize and onTotal add to the running sizes of groups 4 and 5.
     */
    private JunkCallbacks.FullScanListener fullScanListener = new JunkCallbacks.FullScanListener() {
        @Override
        public void onItems(List<BaseJunk> items, long totalSize) {
            onTypeFourScanned(items, totalSize);
        }

        @Override
        public void onItemsCleared(List<BaseJunk> items, long totalSize) {
            onTypeFiveScanned(items, totalSize);
        }

        @Override
        public void onPath(String path) {
            if (junkCleaner.isCleaning()) return;
            onPathChanged(path);
        }

        @Override
        public void onSize(long size) {
            if (junkCleaner.isCleaning()) return;
            addSizeToType(4, size);
        }

        @Override
        public void onTotal(long totalSize) {
            if (junkCleaner.isCleaning()) return;
            addSizeToType(5, totalSize);
        }

        @Override
        public void onComplete() {
            if (junkCleaner.isCleaning()) return;
            // Closes both groups; each done flag keeps any result already stored, in the same way
            // as for group 3.
            applyTypeFour(new ArrayList<>(), 0);
            applyTypeFive(new ArrayList<>(), 0);
        }
    };
    /**
     * Given to cleanService.startClean by startCleanService; a successful clean is reported to
     * junkCleaner.onScanFinished, while size and failure reports have no effect here.
     */
    private CleanCallbacks.CleanListener cleanListener = new CleanCallbacks.CleanListener() {
        @Override
        public void onSuccess() {
            junkCleaner.onScanFinished();
        }

        @Override
        public void onSizeCleaned(long size) {
        }

        @Override
        public void onFailure() {
        }
    };
    /**
     * Moves the header figure toward totalSize while the scan runs; each frame goes through
     * showSize, which also rewrites the clean button label.
     */
    private FloatAnimator floatAnimator = new FloatAnimator(new FloatAnimator.ProgressCallback() {
        @Override
        public void onProgress(float progress) {
            showSize(headViewHolder.mScanSizeView, headViewHolder.mScanUnitView, (long) progress);
        }
    });
    /**
     * Filled by animateRows with one slide animator per visible row and played together through
     * animatorSet.
     */
    private List<Animator> animatorList = new ArrayList<>();
    private AnimatorSet animatorSet;
    private ValueAnimator countAnimator;
    private ValueAnimator heightAnimator;
    /**
     * Set by computeAnimDuration on each clean click; both the count-down animation and the
     * statusRunnable delay use it, so the two finish together.
     */
    private long animDuration;
    /**
     * Posted 500 ms after the third ticker removal; onDestroy removes it.
     */
    private Runnable slideRunnable = this::animateRows;

    @Override
    protected int getStatusBarColorRes() {
        return R.color.danger_color;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.clean_acitivty;
    }

    private void refreshStatus() {
        updateStatus(false);
    }

    /**
     * Posted by onCleanClick with the animDuration delay; it calls updateStatus(false), which
     * starts the actual cleaning.
     */
    private Runnable statusRunnable = this::refreshStatus;

    /**
     * Rows for the cleaning list, built by collectCleanItems on each clean click.
     */
    private List<AppJunk> cleanItems;

    /**
     * The header and its holder must exist before initClean, which may add the header to the
     * adapter or recolour it in showEndState. The toolbar and interstitial are set up before
     * initClean for the same reason: showEndState recolours the toolbar and shows the interstitial
     * if it is ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.clean_header, null);
        headViewHolder = new HeadViewHolder(headerView);
        headerView.setClickable(false);
        initCloudScan();
        setupToolbar();
        loadInterstitialAd();
        initClean();

    }

    private void addHeaderView() {
        junkAdapter.addHeader(headerView);
    }

    /**
     * Loads the ad that showEndFragment hands to EndFragment. If it loads after the end layout is
     * already visible, the existing fragment is told to show it.
     */
    public void loadNativeAd() {
        nativeAd = NativeAdLoader.createNativeAd(this, R.array.native_clean_ids);
        nativeAd.setListener(new AdListener2() {
            @Override
            public void onAdLoaded() {
                if (mEndLayout.getVisibility() == View.VISIBLE && endFragment != null) {
                    endFragment.showAdIfReady();
                }
            }

            @Override
            public void onAdFailed() {
            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });
        nativeAd.loadAd();
    }

    /**
     * Creates and starts loading the interstitial. Its close decides what comes next: showEndState
     * sets backHandled true, so the end screen follows; the home and back-key paths set it false,
     * so the activity finishes.
     */
    private void loadInterstitialAd() {
        interstitialAd = InterstitialAdLoader.createInterstitialAd(this, R.array.inter_clean_ids);
        interstitialAd.setListener(new AdListener2() {

            @Override
            public void onAdShown() {
                // Set on every showing, from whatever path, so the home and back-key paths do not
                // show it again.
                interstitialShown = true;
            }

            @Override
            public void onAdClosed() {
                if (mEndLayout.getVisibility() != View.VISIBLE && backHandled) {
                    showEndFragment();
                } else {
                    finish();
                }
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed() {
            }

            @Override
            public void onAdClicked() {
            }

        });
        interstitialAd.loadAd();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupToolbar() {
        mToolBar.setTitle(getResources().getString(R.string.clean_title));
        setSupportActionBar(mToolBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }


    /**
     * Posts operationCompletedEvent first and stops without a scan when storage permission is
     * missing. On the scan path it loads the header ad and creates JunkCleanerImpl; only when
     * isStale reports true does it build the groups, bind CleanService and start the boost scan,
     * otherwise it only shows the cleaning layout.
     */
    protected void initClean() {
        EventBusUtils.post(EventTags.operationCompletedEvent);
        if (needsStoragePermission()) return;

        // The scan only runs when TimeUtils.isDaysPassed reports true for the stored clean time.
        // Otherwise the end state is shown at once, with the native ad meant for it.
        if (!TimeUtils.isDaysPassed(AppPrefs.getStartCleanTime(this), 2)) {
            loadNativeAd();
            showEndState();
        } else {
            loadResultNativeAd();
            junkCleaner = new JunkCleanerImpl(this);
            if (junkCleaner.isStale()) {
                junkTypes = new ArrayList<>();
                // Six groups, type i at index i, all checked and with empty lists, so every later
                // lookup by type finds a group.
                for (int i = 0; i < 6; i++) {
                    JunkType junkType = new JunkType();
                    junkType.setType(i);
                    junkType.setAllChecked(true);
                    junkType.setItems(new ArrayList<>());

                    junkTypes.add(junkType);
                }
                // The adapter must exist before any scan result arrives, since applyTypeFour and
                // its siblings notify it without a null check.
                setupAdapter();
                Intent intent = new Intent(this, CleanService.class);
                // Binding leads to onServiceConnected, which either replays cached groups or
                // starts the file scan.
                bindService(intent, serviceConnection, BIND_AUTO_CREATE);
                // Boost results fill group 1 through onBoostItems; size updates during this scan
                // go to group 1's running size.
                junkCleaner.scanJunk(true, new JunkScanner.ScanCallback() {
                    @Override
                    public void onScanFinished(List<BoostItem> boostItems) {
                        // A list holding exactly one item equal to a BoostItem built from the
                        // package name literal is relabelled as a generic memory entry of type 2
                        // with the unknown name and icon.
                        if (boostItems.size() == 1 && boostItems.contains(new BoostItem("com.security.antivirus.booster.master"))) {
                            BoostItem item = boostItems.get(0);
                            item.setType(2);
                            item.setName(getString(R.string.clean_memory_junk));
                            item.setPackageName(getString(R.string.clean_unknown));
                            item.setIcon(AppUtils.getAppIcon(getPackageManager(), getString(R.string.clean_unknown)));
                        }
                        // A list preset in CleanManager.boostItems takes the place of the scanned
                        // one and is consumed: CleanManager.totalSize is zeroed and the list
                        // cleared, so the next visit uses a scanned list.
                        List<BoostItem> manualSelectList = CleanManager.boostItems;
                        if ((manualSelectList != null && !manualSelectList.isEmpty())) {
                            onBoostItems(manualSelectList);
                            junkCleaner.calcBoostSize(ItemFilter.filterRunning(manualSelectList));
                            CleanManager.totalSize = 0;
                            manualSelectList.clear();
                        } else {
                            onBoostItems(boostItems);
                            junkCleaner.calcBoostSize(ItemFilter.filterRunning(boostItems));
                        }
                    }

                    @Override
                    public void onSizeChanged(long size) {
                        addSizeToType(1, size);
                    }
                });
                // Starts the header figure animation; onSizeAdded later moves its target.
                floatAnimator.start();
            } else {
                mCleanLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Loads the small native ad for the header; once it loads, and while headerView exists, it is
     * shown in the header's containerAD frame on a white background.
     */
    private void loadResultNativeAd() {
        resultNativeAd = NativeAdLoader.createNativeAd(this, R.array.native_clean_result_ids);
        resultNativeAd.setListener(new AdListener2() {
            @Override
            public void onAdLoaded() {
                if (headerView != null) {
                    FrameLayout frameLayout = headerView.findViewById(R.id.containerAD);
                    frameLayout.setBackgroundColor(Color.WHITE);
                    resultNativeAd.show(frameLayout);
                }
            }

            @Override
            public void onAdFailed() {
            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });
        resultNativeAd.loadAdWithConfig(AdConfigs.buildSmallNativeAd());
    }

    /**
     * Runtime storage permission applies only from API level M (23); below that this is always
     * false.
     */
    private boolean needsStoragePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !PermissionUtil.hasPermissions(this, PermissionUtil.STORAGE_PERMISSIONS);
    }

    /**
     * true comes from expandNonEmptyGroups when every group is empty and goes straight to the
     * height animation and end screen without cleaning; false comes from statusRunnable after a
     * clean click, starts the real cleaning and posts a JunkEntry of type 0 with totalSize.
     * Nothing happens while junkCleaner reports cleaning.
     */
    private void updateStatus(boolean scanClean) {
        if (junkCleaner.isCleaning()) return;
        if (scanClean) {
            status = getString(R.string.clean_cache_junk);
            startHeightAnimation();
        } else {
            prepareClean();
            JunkEntry junkEntry = new JunkEntry();
            junkEntry.setTypeId(0);
            junkEntry.setSize(totalSize);
            EventBusUtils.getDefault().post(junkEntry);
            status = getString(R.string.clean_format_size,
                    SizeFormatter.formatSize(totalSize));
        }

    }

    public String getStatus() {
        return status;
    }


    public void applyTypeZero(List<BaseJunk> junks, long size) {

    }

    /**
     * Fills group 4 on the first call only: items, total and expanded state are stored and the
     * size is added to the total. Any later call, or a list too short to hold index 4, only marks
     * the group done and adds 0, which still lets onSizeAdded check for completion.
     */
    public void applyTypeFour(List<BaseJunk> junks, long size) {
        if (type4Done || junkTypes.size() <= 4) {
            type4Done = true;
            onSizeAdded(0);
            return;
        }
        JunkType junkType = junkTypes.get(4);
        if (junkType != null) {
            junkType.setTotalSize(size);
            junkType.setItems(junks);
            junkType.setExpanded(true);
        }
        junkAdapter.notifyDataSetChanged();
        type4Done = true;
        onSizeAdded(size);

    }

    /**
     * Swaps the result list for the cleaning list: checked items are listed below the header, the
     * ticker removes the top rows, the header counts down to zero over animDuration, and
     * statusRunnable starts the real clean once that time has passed. It also loads the end ad and
     * adds the selected size to the stored lifetime count.
     */
    @OnClick(R.id.clean_scan_clean_btn)
    public void onCleanClick() {
        loadNativeAd();
        AnalyticsEvents.trackEvent3(this, AnalyticsEvents.homeStartJunkFilesClick);
        LogUtil.log("Junk_Fix_click");
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mCleanRecyclerView.getLayoutParams();
        // Places the cleaning list at the header's visible bottom, top plus height, where top is
        // negative when scrolled. E.g. height 600 and top -200 give 400; top -700 would give -100,
        // which is clamped to 0.
        params.topMargin = headerView.getHeight() + headerView.getTop() >= 0 ? headerView.getHeight() + headerView.getTop() : 0;
        mCleanBtnWrapper.setVisibility(View.GONE);
        cleanItems = collectCleanItems();
        mCleanRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCleanRecyclerView.setItemAnimator(new ResultItemAnimator());
        itemAdapter = new JunkItemAdapter(cleanItems);
        mCleanRecyclerView.addItemDecoration(new ItemSpacingDecoration(0, 0, 0, DensityUtils.dpToPxRounded(10, this)));
        mCleanRecyclerView.setAdapter(itemAdapter);
        mCleanRecyclerView.setVisibility(View.VISIBLE);
        startTicker();
        animDuration = computeAnimDuration();
        mCleanRecyclerView.postDelayed(statusRunnable, animDuration);

        startProgressAnimation();
        long cleanSize = 0;
        // Only checked items are summed, so the stored count grows by the selected size, e.g.
        // items of 10, 20 and 30 MB add 60 MB, before the clean itself has run.
        for (AppJunk junk : cleanItems) {
            cleanSize += junk.getSize();
        }
        AppPrefs.setCleanSizeCount(getApplicationContext(), AppPrefs.getCleanSizeCount(getApplicationContext()) + cleanSize);
        junkCleaner.onProgress(totalSize);
        junkCleaner.onTotalChanged(totalSize);
    }

    /**
     * Counts the header from totalSize down to 0 over animDuration; when it ends, the height
     * animation takes over and leads to the end screen.
     */
    private void startProgressAnimation() {

        countAnimator = ValueAnimator.ofFloat(totalSize, 0);
        countAnimator.setDuration(animDuration);
        countAnimator.addUpdateListener(this::updateCountText);
        countAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startHeightAnimation();
            }
        });
        countAnimator.start();
    }

    /**
     * Needs formatted text of two space-separated parts, number then unit; any other shape leaves
     * both views unchanged for that frame.
     */
    private void updateCountText(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        String sizeStrArray[] = SizeFormatter.formatSize((long) value)
                .split(" ");
        if (sizeStrArray.length == 2) {
            headViewHolder.mScanSizeView.setText(sizeStrArray[0]);
            headViewHolder.mScanUnitView.setText(sizeStrArray[1]);
        }

    }

    /**
     * Grows the header's top layout from its current height to the screen height in 300 ms, then
     * shows the end state and posts an ItemModel event. Both the empty-scan path and the clean
     * path end here.
     */
    private void startHeightAnimation() {
        int height = DeviceUtil.getScreenHeight(this);
        heightAnimator = ValueAnimator.ofFloat(headViewHolder.mScanTopView.getHeight(), height);
        heightAnimator.setDuration(300);
        heightAnimator.addUpdateListener(this::updateHeightAnimation);
        heightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                showEndState();
                EventBusUtils.post(new ItemModel());
            }
        });
        heightAnimator.start();
    }

    private void updateHeightAnimation(ValueAnimator animation) {
        float height = (float) animation.getAnimatedValue();
        // The cast needs mScanTopView to sit in a FrameLayout; margins are zeroed so the layout
        // grows from the top edge.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) headViewHolder.mScanTopView.getLayoutParams();
        params.height = (int) height;
        params.setMargins(0, 0, 0, 0);
        headViewHolder.mScanTopView.setLayoutParams(params);
    }


    /**
     * Groups 0 and 1 are left out of the file clean; group 1's boost items go to killProcesses
     * instead. The scan is stopped after the clean starts, and junkCleaner.reset runs only when
     * every listed item is checked.
     */
    private void prepareClean() {
        List<JunkType> junkTypes1 = new ArrayList<>();
        for (JunkType junkType : junkTypes) {
            if (junkType.getType() == 0 || junkType.getType() == 1) continue;
            junkTypes1.add(junkType);
        }

        CleanPayload payload = new CleanPayload();
        payload.setJunkTypes(junkTypes1);
        payload.setBoostItems(boostItems);
        // cleanService is set in onServiceConnected, so the service must already be connected when
        // cleaning starts.
        startCleanService(cleanService, junkTypes1);
        junkCleaner.killProcesses(boostItems);
        junkCleaner.stopScan();
        if (allTypesChecked()) {
            junkCleaner.reset();
        }
    }

    /**
     * Groups with null or empty lists are skipped, so with nothing listed this is true; the first
     * unchecked item anywhere returns false.
     */
    private boolean allTypesChecked() {
        boolean checked = true;
        for (JunkType junkType : junkTypes) {
            List<BaseJunk> junks = junkType.getItems();
            if (junks == null || junks.isEmpty()) continue;
            for (BaseJunk junk : junks) {
                if (!junk.isChecked()) {
                    return false;
                }
            }
        }
        return checked;
    }

    /**
     * Allows 400 ms per row plus one step for short lists and caps at 1900 ms: 0 items give 400, 2
     * give 1200, 3 give 1600, 4 or more give 1900.
     */
    private long computeAnimDuration() {
        long duration = 1900;
        int size = cleanItems.size();
        if (size <= 3) {
            duration = (size + 1) * 400;
        }
        return duration;
    }

    private Disposable tickDisposable;
    private int tickCount;

    /**
     * Every 400 ms, on the main thread, onTick removes the top row.
     */
    private void startTicker() {
        tickDisposable = Flowable.interval(400L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureLatest()
                .subscribe(this::onTick);
    }

    /**
     * Stops after the third removal and schedules the slide-out of the remaining rows 500 ms
     * later; it stops without sliding if cleanItems is found empty first.
     */
    private void onTick(Long aLong) throws Exception {
        itemAdapter.removeItem(0);
        tickCount += 1;
        if (tickCount == 3) {
            tickDisposable.dispose();
            mCleanRecyclerView.postDelayed(slideRunnable, 500);
        } else if (cleanItems.isEmpty()) {
            tickDisposable.dispose();
        }
    }


    /**
     * Slides every visible row left by its own width in 400 ms, staggered by an interval that
     * spreads about 400 ms over the rows. E.g. last visible position 5 gives 400/5 = 80, reduced
     * to 70, so delays 0, 70 up to 350; position 0 gives 40, reduced to 30; position 20 gives 20,
     * left as is.
     */
    private void animateRows() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mCleanRecyclerView.getLayoutManager();
        // With no rows this is -1 (NO_POSITION), the loop does not run and an empty set is
        // started.
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        int interval = lastVisiblePosition != 0 ? (400 / (lastVisiblePosition)) : 40;
        if (interval > 30) {
            interval = interval - 10;
        }
        for (int index = 0; index <= lastVisiblePosition; index++) {
            View itemView = layoutManager.findViewByPosition(index);
            if (itemView != null) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(itemView, "translationX", -itemView.getWidth());
                animator.setDuration(400);
                animator.setStartDelay(index * interval);
                animatorList.add(animator);
            }
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
        animatorSet.start();
    }


    /**
     * Flattens the checked children of every group into AppJunk rows, tagged with the group index
     * as their count. Unchecked items are left out, so the list and cleanSize cover only what stays
     * selected.
     */
    private List<AppJunk> collectCleanItems() {
        List<AppJunk> result = new ArrayList<>();
        for (int i = 0; i < junkTypes.size(); i++) {
            List<BaseJunk> junks = junkTypes.get(i).getItems();
            if (junks.isEmpty()) continue;
            for (BaseJunk junk : junks) {
                if (!junk.isChecked()) continue;
                AppJunk appJunk = new AppJunk();
                appJunk.setCount(i);
                appJunk.setTitle(junk.getName());
                appJunk.setIcon(junk.getIcon());
                appJunk.setSize(junk.getSize());
                appJunk.setPath(junk.getPath());
                appJunk.setPackageName(junk.getPackageName());
                result.add(appJunk);
            }
        }
        return result;
    }


    /**
     * Same first-call-only fill as applyTypeFour, for group 5; onTypeFiveScanned passes a size
     * recomputed by calcJunkSize.
     */
    public void applyTypeFive(List<BaseJunk> junks, long size) {
        if (type5Done || junkTypes.size() <= 5) {
            type5Done = true;
            onSizeAdded(0);
            return;
        }
        JunkType junkType = junkTypes.get(5);
        if (junkType != null) {
            junkType.setTotalSize(size);
            junkType.setItems(junks);
            junkType.setExpanded(true);
        }
        junkAdapter.notifyDataSetChanged();
        type5Done = true;
        onSizeAdded(size);
    }

    /**
     * Same first-call-only fill as applyTypeFour, for group 3.
     */
    public void applyTypeThree(List<BaseJunk> junks, long size) {
        if (type3Done || junkTypes.size() <= 3) {
            type3Done = true;
            onSizeAdded(0);
            return;
        }
        JunkType junkType = junkTypes.get(3);
        if (junkType != null) {
            junkType.setTotalSize(size);
            junkType.setItems(junks);
            junkType.setExpanded(true);
        }
        junkAdapter.notifyDataSetChanged();
        type3Done = true;

        onSizeAdded(size);
    }

    /**
     * Newest path reported by fullScanListener; the ticker reads it every 10 ms.
     */
    private String currentPath;
    /**
     * Counts ticks across all timers and is never reset, so once past 1500 every new timer is
     * disposed on its first tick.
     */
    private int pathTicks;
    private Disposable pathTimer;

    /**
     * Only the newest path is kept. A new pathTimer is created only when none exists or the
     * current one reports isDisposed() true.
     */
    public void onPathChanged(String path) {
        this.currentPath = path;
        if (pathTimer == null || pathTimer.isDisposed()) {
            pathTimer = Flowable.interval(0L, 10L, TimeUnit.MILLISECONDS)
                    .onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onPathTick);
        }
    }

    /**
     * Keeps the part after the first 20 characters, e.g. a 35-character path keeps its last 15;
     * shorter or null paths stay as they are.
     */
    private void onPathTick(Long aLong) throws Exception {
        String displayPath = currentPath;
        if (currentPath != null) {
            if (currentPath.length() > 20) {
                displayPath = currentPath.substring(20);
            }
        }
        pathTicks += 1;
        // Stop the path ticker after 1500 ticks
        if (pathTicks > 1500) {
            // At one tick per 10 ms a single timer gets here after about 15 seconds.
            if (pathTimer != null && !pathTimer.isDisposed()) {
                pathTimer.dispose();
            }
        }

    }

    /**
     * Hands the update to the Android main thread, whatever thread calls it, because applyToType
     * changes the groups and notifies the adapter.
     */
    public void addSizeToType(int type, long size) {
        Flowable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> applyToType(type, size));
    }

    /**
     * Adds to the group's running size through setSize, separate from the total set by the
     * applyType methods. Types past the end of the list are ignored, and a null adapter after
     * onDestroy is skipped.
     */
    private void applyToType(int type, long size) throws Exception {
        if (junkTypes.size() <= type) {
            return;
        }
        JunkType junkType = junkTypes.get(type);
        if (junkType != null) {
            junkType.setSize(junkType.getSize() + size);
        }
        if (junkAdapter != null) {
            junkAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the full list in boostItems but builds group 1 only from items that
     * ItemFilter.filterRunning keeps and whose type is not 3. Each becomes a checked row whose
     * path holds the package name, and its size is added to boostSize.
     */
    public void onBoostItems(List<BoostItem> items) {

        boostItems.clear();
        boostItems.addAll(items);
        List<BaseJunk> junks = new ArrayList<>();
        for (BoostItem item : ItemFilter.filterRunning(items)) {
            if (item.getType() == 3) {
                continue;
            }
            BaseJunk junk = new BaseJunk();
            junk.setName(item.getName());
            junk.setPath(item.getPackageName());
            junk.setSize(item.getSize());
            junk.setChecked(true);
            boostSize += item.getSize();
            junks.add(junk);
        }
        applyTypeOne(junks, boostSize);
    }

    /**
     * Unlike the other groups there is no already-done guard: each call replaces group 1's items
     * and adds its size to the total, until onSizeAdded stops taking sizes after scanFinished.
     */
    private void applyTypeOne(List<BaseJunk> junks, long size) {
        if (junkTypes.size() <= 1) {
            type1Done = true;
            onSizeAdded(0);
            return;
        }
        JunkType junkType = junkTypes.get(1);
        if (junkType != null) {
            junkType.setTotalSize(size);
            junkType.setItems(junks);
            junkType.setExpanded(true);
        }
        if (junkAdapter != null) {
            junkAdapter.notifyDataSetChanged();
        }
        type1Done = true;
        onSizeAdded(size);
    }

    /**
     * Group 0 is not part of this check, so completion never waits for it.
     */
    private boolean allTypesDone() {
        return type3Done && type4Done && type5Done && type1Done;
    }

    /**
     * When every group is empty the clean is skipped through updateStatus(true). Otherwise, with
     * items in exactly one group nothing changes; with two or more, group 3 is expanded in the
     * list if it has items, else group 1. E.g. items in groups 1, 3 and 4 expand group 3.
     */
    private void expandNonEmptyGroups() {
        boolean allEmpty = true;
        for (JunkType junkType : junkTypes) {
            if (junkType.getItems().size() > 0) {
                allEmpty = false;
                break;
            }
        }
        if (allEmpty) {
            updateStatus(true);
            return;
        }
        int nonEmptyCount = 0;
        for (boolean hasItem : typeHasItems) nonEmptyCount += hasItem ? 1 : 0;
        if (nonEmptyCount == 1) return; // Only one group has items - skip expanding
        if (typeHasItems[3]) {
            mRecyclerView.expandGroup(3);
        } else if (typeHasItems[1]) {
            mRecyclerView.expandGroup(1);
        }
    }

    /**
     * Adds to the total and moves the header animation toward it, quickly once all four groups are
     * done; that final call also posts a JunkEntry of type 1 with the total. onScanComplete
     * follows every accepted call but acts only when all groups are done, which happens once
     * because scanFinished then blocks further calls.
     */
    private void onSizeAdded(long size) {
        if (scanFinished) return;
        totalSize += size;
        if (allTypesDone()) {
            scanFinished = true;
            JunkEntry junkEntry = new JunkEntry();
            junkEntry.setSize(totalSize);
            junkEntry.setTypeId(1);
            EventBusUtils.post(junkEntry);
            floatAnimator.quickAnimateTo(totalSize);
        } else {
            floatAnimator.animateTo(totalSize);
        }
        onScanComplete();
    }

    private void onScanComplete() {
        if (allTypesDone()) {
            int index = 0;
            for (JunkType junkType : junkTypes) {
                // Writes index by index into a six-slot array, so junkTypes must not hold more
                // than six groups.
                typeHasItems[index++] = junkType.isExpanded() && junkType.getItems().size() > 0;
            }
            expandNonEmptyGroups();

            stopPathTicker();
            mCleanBtnWrapper.setVisibility(View.VISIBLE);
            // Slides the button wrapper up from 52 dp below into place over 300 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(mCleanBtnWrapper, "translationY", DensityUtils.dpToPxRounded(52, this), 0);
            animator.setDuration(300);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
            // The total is recomputed from the groups before it is shown and decides whether the
            // button is enabled.
            refreshTotal(true);
            // Cached so a later onServiceConnected can replay these groups instead of scanning;
            // the cast holds because initClean builds an ArrayList.
            JunkTypeCache.getInstance().setTypes((ArrayList<JunkType>) junkTypes);
        }


    }

    /**
     * totalSize is replaced by calcTypesSize of the groups, so the value shown comes from the
     * groups rather than from the adjustment made by onGroupChecked or onChildChecked just before;
     * the button is enabled only for a positive total.
     */
    private void refreshTotal(boolean format) {
        totalSize = junkCleaner.calcTypesSize(junkTypes);
        if (format) {
            showSize(headViewHolder.mScanSizeView, headViewHolder.mScanUnitView, totalSize);
        }
        mCleanButton.setEnabled(totalSize > 0);

    }


    private void stopPathTicker() {
        if (pathTimer != null && !pathTimer.isDisposed()) {
            pathTimer.dispose();
        }
    }

    /**
     * Bound by ButterKnife.bind through CleanActivity$HeadViewHolder_ViewBinding, which fills
     * these three fields from the header view.
     */
    static class HeadViewHolder {

        @BindView(R.id.clean_scan_top_layout)
        LinearLayout mScanTopView;

        @BindView(R.id.common_collapsing_size_textview)
        TextView mScanSizeView;


        @BindView(R.id.common_collapsing_unit_textview)
        TextView mScanUnitView;

        HeadViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Splits formatted text into number and unit: if formatSize gives "12.5 MB", the views show
     * "12.5" and "MB" and the button label gets "12.5MB" through clean_btn_text. Any other shape
     * goes whole into sizeView, leaving unitView as it was.
     */
    private void showSize(final TextView sizeView, final TextView unitView, final long size) {

        final String[] sizeStrArray = SizeFormatter.formatSize(size).split(" ");
        if (sizeStrArray.length == 2) {
            String sizeStr = sizeStrArray[0];
            String unitStr = sizeStrArray[1];
            sizeView.setText(sizeStr);
            unitView.setText(unitStr);

            if (mCleanButton != null) {
                mCleanButton.setText(ResourceUtil.getString(
                        R.string.clean_btn_text, sizeStr + unitStr));
            }
        } else {
            sizeView.setText(SizeFormatter.formatSize(size));
            if (mCleanButton != null) {
                mCleanButton.setText(ResourceUtil.getString(
                        R.string.clean_btn_text, SizeFormatter.formatSize(size)));
            }
        }
    }


    /**
     * Connects the groups to the expandable list, adds the scan header, routes check changes into
     * the total and installs a floating group header bound by bindHeaderView.
     */
    private void setupAdapter() {
        WeakReference<CleanActivity> reference = new WeakReference<>(this);
        junkAdapter = new JunkExpandableAdapter(reference.get(), junkTypes, mRecyclerView);
        addHeaderView();
        junkAdapter.setGroupCheckedListener(this::onGroupChecked);
        junkAdapter.setChildCheckedListener(this::onChildChecked);

        mRecyclerView.setAdapter(junkAdapter);
        mRecyclerView.setOnGroupClickListener(this::onGroupClick);
        mRecyclerView.setOnChildClickListener(this::onChildClick);
        View firstItem = getLayoutInflater().inflate(R.layout.clean_first_item, mRecyclerView, false);
        mRecyclerView.setHeader(firstItem, this::bindHeaderView);

    }

    /**
     * Moves the total by the group's size, then refreshTotal recomputes it from the groups and
     * redraws header and button.
     */
    private void onGroupChecked(long size, boolean checked) {
        totalSize = checked ? (totalSize + size) : (totalSize - size);
        refreshTotal(true);
    }

    private void onChildChecked(long size, boolean checked) {
        totalSize = checked ? (totalSize + size) : (totalSize - size);
        refreshTotal(true);
    }

    /**
     * Toggles only groups with items and returns true so the list does not apply its own expand or
     * collapse as well.
     */
    private boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (junkTypes.size() > groupPosition) {
            List<BaseJunk> junks = junkTypes.get(groupPosition).getItems();
            if (!junks.isEmpty()) {
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                } else {
                    parent.expandGroup(groupPosition);
                }
            }
        }
        return true;
    }

    /**
     * Always returns false, reporting the click as not handled; groups 0 and 1 return before any
     * item lookup.
     */
    private boolean onChildClick(ExpandableListView parent, android.view.View v, int groupPosition, int childPosition, long id) {
        if (groupPosition == 0 || groupPosition == 1) return false;
        BaseJunk item = junkTypes.get(groupPosition).getItems().get(childPosition);
        return false;
    }

    private void bindHeaderView(View header, int groupPosition, boolean isExpanded) {
        junkAdapter.bindHeader(header, groupPosition);
    }


    /**
     * Ads are destroyed and the float animator stopped, then setCleaning(true) makes every
     * isCleaning-guarded callback drop late results. The service is told to stop, detached and
     * unbound, and the ticker, posted runnables and running animators are stopped.
     */
    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (resultNativeAd != null) {
            resultNativeAd.destroy();
            resultNativeAd = null;
        }
        floatAnimator.stop();
        super.onDestroy();
        stopPathTicker();
        if (junkCleaner != null) {
            junkCleaner.setCleaning(true);
        }
        junkAdapter = null;
        if (cleanService != null) {
            cleanService.onDestroy();
            cleanService.setDestroyListener(null);
            unbindService(serviceConnection);
        }

        if (floatAnimator != null) {
            floatAnimator.stop();
        }
        if (tickDisposable != null) {
            tickDisposable.dispose();
        }
        if (mCleanRecyclerView != null) {
            mCleanRecyclerView.removeCallbacks(slideRunnable);
            mCleanRecyclerView.removeCallbacks(statusRunnable);
        }
        if (countAnimator != null && countAnimator.isRunning()) {
            // Listeners are removed before end() on each animator, since end() fires
            // onAnimationEnd, which would start the next stage on a destroyed activity.
            countAnimator.removeAllUpdateListeners();
            countAnimator.removeAllListeners();
            countAnimator.end();
            countAnimator = null;
        }
        if (heightAnimator != null && heightAnimator.isRunning()) {
            heightAnimator.removeAllUpdateListeners();
            heightAnimator.removeAllListeners();
            heightAnimator.end();
            heightAnimator = null;
        }
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.end();
        }


    }

    /**
     * The first home press shows a ready interstitial and sets backHandled false, so closing the
     * ad finishes the activity instead of opening the end screen; otherwise the activity finishes
     * at once.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (!interstitialShown && interstitialAd != null && interstitialAd.isReady()) {
                interstitialAd.show(null);
                interstitialShown = true;
                backHandled = false;
                return true;
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a ready interstitial and reports the back press as handled, checking only isReady and
     * not interstitialShown.
     */
    @Override
    public boolean interceptBack() {
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.show(null);
            return true;
        }
        return false;
    }

    /**
     * Same rule as the home button: the first back press shows a ready interstitial whose close
     * finishes the activity; otherwise the key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !interstitialShown) {
            if (interstitialAd != null && interstitialAd.isReady()) {
                interstitialAd.show(null);
                interstitialShown = true;
                backHandled = false;
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initCloudScan() {
        cloudScanViewModel = new CloudScanViewModel(this);
    }


    /**
     * Recolours toolbar, header and status bar for the end screen. A ready interstitial is shown
     * first with backHandled true, so its close opens the end fragment; otherwise the fragment
     * opens at once.
     */
    public void showEndState() {
        mToolBar.setBackgroundColor(getResources().getColor(R.color.end_view_top_color));
        headerView.setBackgroundColor(getResources().getColor(R.color.end_view_top_color));
        mToolBar.setTitle(getResources().getString(R.string.clean_title));
        setStatusBarColor(R.color.end_view_top_color);
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.show(null);
            backHandled = true;
        } else {
            showEndFragment();
        }
    }

    /**
     * Reuses a fragment already in the container without changing it; a new one gets nativeAd and
     * texts built from totalSize split into number and unit. The saved start clean time is what
     * initClean's days check reads on the next visit.
     */
    private void showEndFragment() {
        LogUtil.log("Junk_End");
        mEndLayout.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        endFragment = (EndFragment) fragmentManager.findFragmentById(R.id.end_fragment);
        if (endFragment == null) {
            endFragment = EndFragment.newInstance();
            endFragment.setAdManager(nativeAd);
            String sizeAndUnit[] = SizeFormatter.formatSize(totalSize).split(" ");
            endFragment.setMainText(String.format(getResources().getString(R.string.xx_cleande), sizeAndUnit[0], sizeAndUnit[1]));
            endFragment.setStatus(String.format(sizeAndUnit[0]));
            FragmentUtils.addFragment(getSupportFragmentManager(), endFragment, R.id.end_fragment);
        }
        AppPrefs.setStartCleanTime(this, System.currentTimeMillis());
    }


    public CloudScanViewModel getCloudScanViewModel() {
        return cloudScanViewModel;
    }

    private CleanService cleanService;

    /**
     * Each onTypeXScanned entry point ignores results while junkCleaner is cleaning; results come
     * from the service listeners or the cache replay.
     */
    public void onTypeFourScanned(List<BaseJunk> items, long totalSize) {
        if (junkCleaner.isCleaning()) return;
        applyTypeFour(items, totalSize);
    }

    public void onTypeFiveScanned(List<BaseJunk> items, long totalSize) {
        if (junkCleaner.isCleaning()) return;
        // Group 5's size is recomputed with calcJunkSize over the items instead of the reported
        // total.
        long size = junkCleaner.calcJunkSize(items);
        applyTypeFive(items, size);
    }

    public void onTypeZeroScanned(List<BaseJunk> items, long totalSize) {
        if (junkCleaner.isCleaning()) return;
        applyTypeZero(items, totalSize);
    }

    public void onTypeThreeScanned(List<BaseJunk> items, long totalSize) {
        if (junkCleaner.isCleaning()) return;
        applyTypeThree(items, totalSize);
    }

    /**
     * On connection the LocalBinder yields the in-process service. If JunkTypeCache holds groups
     * from an earlier completed scan, groups 4, 5, 0 and 3 are replayed from it; otherwise a full
     * scan starts with the app's own package excluded. Group 1 comes from the boost scan in both
     * cases.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            CleanService.LocalBinder localBinder = (CleanService.LocalBinder) service;
            cleanService = localBinder.getService();
            cleanService.setDestroyListener(this::onCleanServiceDone);
            if (cleanService != null) {
                ArrayList<JunkType> junkTypes = JunkTypeCache.getInstance().getTypes(true);
                if (junkCleaner.isCleaning()) return;
                if (junkTypes != null) {
                    onTypeFourScanned(junkTypes.get(4).getItems(), junkTypes.get(4).getTotalSize());
                    onTypeFiveScanned(junkTypes.get(5).getItems(), junkTypes.get(5).getTotalSize());
                    onTypeZeroScanned(junkTypes.get(0).getItems(), junkTypes.get(0).getTotalSize());
                    onTypeThreeScanned(junkTypes.get(3).getItems(), junkTypes.get(3).getTotalSize());
                } else {
                    List<String> ignored = new ArrayList<>();
                    ignored.add(Application.getInstance().getPackageName());
                    cleanService.startScan(ignored, scanListener, fullScanListener, clearListener);
                }
            }

        }

        // Runs as the service's destroy listener and stops the path ticker.
        private void onCleanServiceDone() {
            stopPathTicker();
        }

        // Android calls this when the service's hosting process is lost, not on unbind; clearing
        // cleanService makes onDestroy skip unbindService.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (cleanService != null) {
                cleanService.onDestroy();
                cleanService.setDestroyListener(null);
                cleanService = null;
            }
        }

    };

    /**
     * Sends groups 2 to 5 to the service, skipping types 0 and 1. Each JunkType is accepted as a
     * JunkGroup, and cleanService must be non-null.
     */
    public void startCleanService(CleanService cleanService, List<JunkType> junkTypes) {
        List<JunkGroup> junkGroups = new ArrayList<>();
        for (JunkType junkType : junkTypes) {
            if (junkType.getType() == 0 || junkType.getType() == 1) continue;
            junkGroups.add(junkType);
        }
        cleanService.startClean(junkGroups, cleanListener);
    }


}
