/*
 * Shows the scan result list built from a VirusScanViewModel and a PrivacyScanViewModel that the
 * caller passes through setModels before initData runs. Each row is a ScanSummary whose
 * ignoredCount acts as its row kind: 5 header, 1 threats, 3 cloud consent, 4 native ad, 2 junk.
 * updateSummary works out a danger, risky or safe state from the threat, junk and consent counts,
 * passes a colour to the listener and rewrites the header row; it runs again on every global
 * layout. A row tap or the fix button starts handling: scanRunnable steps through the threats
 * every 500 ms, junkRunnable waits for the clear to finish, and scheduleFinish removes rows every
 * 400 ms before recording the scan and calling listener.onFinished.
 */
package com.briveto.virusmodule.result;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briveto.admodule.AdConfig;
import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.ad.AdListener2;
import com.briveto.base.ui.holder.ItemViewHolder;
import com.briveto.base.ui.listener.OnItemClickListener;
import com.briveto.base.ui.base.BasePresenter;
import com.briveto.base.ui.base.BasePresenterFragment;
import com.briveto.comm.ad.NativeAdLoader;
import com.briveto.comm.config2.ConfigManager;
import com.briveto.comm.utils.AnalyticsEvents;
import com.briveto.comm.utils.AppPackageUtils;
import com.briveto.virusmodule.R;
import com.briveto.virusmodule.adapter.ResultAdapter;
import com.briveto.virusmodule.adapter.animator.ResultItemAnimator;
import com.briveto.virusmodule.model.ScanItem;
import com.briveto.virusmodule.model.ScanSummary;
import com.briveto.virusmodule.scan.PrivacyScanViewModel;
import com.briveto.virusmodule.scan.VirusScanViewModel;
import com.briveto.virusmodule.util.ThreatHelper;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 扫描结束后的结果页面
 */

public class VirusResultFragment extends BasePresenterFragment implements View.OnClickListener, ResultView {
    private RecyclerView resultList;
    //恶意应用的扫描数据
    private VirusScanViewModel scanModel;
    //空间垃圾的扫描和清理
    private PrivacyScanViewModel junkModel;
    //展示的数据集合
    private ArrayList<ScanSummary> items;
    private ResultAdapter adapter;
    /**
     * Optional; every use checks it for null.
     */
    private ResultListener listener;
    private Button fixButton;
    private AdController adHelper;
    /**
     * Set only by the fix button and cleared by scanRunnable once the threats are handled, so only
     * the fix-button flow goes on to consent and junk after the threats; a tap on the threat row
     * stops there.
     */
    private boolean fixRequested;

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    protected ResultPresenter buildPresenter() {
        return new ResultPresenter();
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        resultList = view.findViewById(R.id.result_recy);
        fixButton = view.findViewById(R.id.result_fix_tv);
        fixButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // loadAds runs before initList so that adHelper exists when buildItems puts it into the ad
        // row.
        loadAds();
        initList();
        // The models are set through setModels before this runs, and updateSummary counts a
        // missing model as zero.
        updateSummary();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_virus_result;
    }

    /**
     * 设置扫描数据模型
     */
    public void setModels(VirusScanViewModel model, PrivacyScanViewModel clear) {
        // Must be called before initData, because buildItems reads both models; a null model
        // leaves out its rows.
        this.junkModel = clear;
        this.scanModel = model;
    }

    /**
     * 加载广告
     */
    private void loadAds() {
        adHelper = NativeAdLoader.createNativeAd(context, R.array.native_scan_list_ids);
        adHelper.setListener(new AdListener2() {
            @Override
            public void onAdLoaded() {
                // Needed because an ad can finish loading before initList has created the adapter.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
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
        AdConfig config = new AdConfig.AdConfigBuilder()
                .setLayoutId(R.layout.ad_insert_native)
                .setMediaContainerId(R.id.ad_media)
                .setIconId(R.id.ad_native_icon_img)
                .setTitleId(R.id.ad_native_title_tv)
                .setDescId(R.id.ad_native_desc_tv)
                .setActionId(R.id.ad_native_action_tv)
                .build();
        adHelper.loadAdWithConfig(config);
    }

    /**
     * 初始化结果列表及其点击事件
     */
    private void initList() {
        items = new ArrayList<>();
        buildItems();
        adapter = new ResultAdapter(items);
        resultList.setLayoutManager(new LinearLayoutManager(context));
        resultList.setAdapter(adapter);
        // updateHeader needs the header row's view, which exists only after layout, so the summary
        // is applied again on every global layout pass.
        resultList.getViewTreeObserver().addOnGlobalLayoutListener(() -> updateSummary());
        adapter.setClickListeners(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, ItemViewHolder viewHolder, int position) {
                // Tapping the threat row shows the threats and polls them; the junk row starts a
                // clear and polls it; the consent row grants cloud consent and goes straight to
                // the row-removal finish.
                if (items.get(position).getIgnoredCount() == 1) {
                    if (scanModel != null && scanModel.getThreatCount() > 0) {
                        scanModel.showThreat(VirusResultFragment.this);
                        handler.postDelayed(scanRunnable, 500);
                    }
                } else if (items.get(position).getIgnoredCount() == 2) {
                    if (junkModel != null && junkModel.getResultCount() != 0) {
                        junkModel.startClear();
                        handler.postDelayed(junkRunnable, 500);
                    }
                } else if (items.get(position).getIgnoredCount() == 3) {
                    if (scanModel != null && scanModel.getConsentState() != 0) {
                        scanModel.setCloudConsent(true);
                        scheduleFinish();
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, ItemViewHolder viewHolder, int position) {
                // Long clicks are not consumed.
                return false;
            }
        });
    }

    /**
     * 页面相关信息的集合
     */
    private void buildItems() {
        ScanSummary header = new ScanSummary();
        // The header row has kind 5 and is always first, which is why updateHeader reads position
        // 0.
        header.setIgnoredCount(5);
        //要加第一个模块的数据
        items.add(header);
        if (scanModel != null) {
            //获取威胁应用数量
            int threatCount = scanModel.getThreatCount();
            ScanSummary threat = new ScanSummary();
            threat.setThreatCount(threatCount);
            //获取所有的安装包得到trusted信息
            int size = AppPackageUtils.instance.countInstalledPackages
                    (
                            context.getPackageManager(), context
                    );
            threat.setTrustedCount(size);
            threat.setIgnoredCount(1);
            threat.addItems(scanModel.getThreats());
            if (threatCount == 0) {
                threat.setTotalCount(1);
            } else {
                threat.setTotalCount(0);
            }
            //添加病毒软件扫描的数据
            items.add(threat);
            int consentState = scanModel.getConsentState();
            ScanSummary uploadForAnalysis = new ScanSummary();
            uploadForAnalysis.setIgnoredCount(3);
            // The consent row is added only for state 1; other nonzero states still count as
            // issues in updateSummary but have no row.
            if (consentState == 1) {//需要用户授权云查杀
                uploadForAnalysis.setTotalCount(0);
                items.add(uploadForAnalysis);
            }
            // The ad row is added only when a scan model exists, so with no models the list is
            // just the header and the junk row.
            ScanSummary banner = new ScanSummary();
            banner.setIgnoredCount(4);
            //原生广告
            banner.setAdConfig(adHelper);
            items.add(banner);
        }
        // The junk row is always added, with a count of 0 when there is no junk model.
        int clearCount = 0;
        if (junkModel != null) {
            clearCount = junkModel.getResultCount();
        }
        ScanSummary clear = new ScanSummary();
        clear.setThreatCount(clearCount);
        clear.setIgnoredCount(2);
        if (clearCount == 0) {
            clear.setTotalCount(1);
        } else {
            clear.setTotalCount(0);
        }
        items.add(clear);
    }

    private void updateSummary() {
        int threatCount = scanModel != null ? scanModel.getThreatCount() : 0;
        int junkCount = junkModel != null ? junkModel.getResultCount() : 0;
        int consentState = scanModel != null ? scanModel.getConsentState() : 0;
        // Each source adds to the issue total, e.g. 2 threats, 3 junk results and consent state 1
        // give 6, shown as danger with the plural text.
        int totalCount = threatCount + junkCount + consentState;

        // Danger takes precedence over risky, and safe applies only when all three counts are 0.
        if (threatCount > 0 || consentState > 0) {
            if (listener != null) {
                listener.setColor(R.color.danger_color);
            }
            updateHeader(0, totalCount);
        } else if (junkCount > 0) {
            if (listener != null) {
                listener.setColor(R.color.risk_color);
            }
            updateHeader(1, totalCount);
        }
        if (threatCount == 0 && junkCount == 0 && consentState == 0) {
            if (listener != null) {
                listener.setColor(R.color.safe_color);
            }
            updateHeader(2, totalCount);
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    /**
     * 扫描结果上半区域显示内容（3种状态）
     *
     * @param state 0 危险，1 有风险，其他为安全
     * @param totalCount
     */
    private void updateHeader(int state, int totalCount) {
        // context is set to null in onDetach, so layout callbacks that arrive after detach do
        // nothing.
        if (context == null) {
            return;
        }
        LinearLayoutManager mg = (LinearLayoutManager) resultList.getLayoutManager();
        if (mg == null) {
            return;
        }
        //获取第一项的位置
        View v = mg.findViewByPosition(0);
        if (v == null) {
            return;
        }
        //展示的布局
        LinearLayout layout = v.findViewById(R.id.title_layout);
        int bgColor;//控件的背景颜色
        String ttl;
        if (state == 0) {
            bgColor = getResources().getColor(R.color.danger_color);
            ttl = getResources().getString(R.string.in_danger);
        } else if (1 == state) {
            bgColor = getResources().getColor(R.color.risk_color);
            ttl = getResources().getString(R.string.in_risky);
        } else {
            bgColor = getResources().getColor(R.color.safe_color);
            ttl = getResources().getString(R.string.in_safe);
        }
        if (layout != null) {
            layout.setBackgroundColor(bgColor);
        }
        //显示标题“安全”，“有风险”，“状态不良”
        TextView title = v.findViewById(R.id.result_title_tv);
        if (title != null) {
            title.setText(ttl);
        }
        //展示结果：“5个问题”
        TextView des = v.findViewById(R.id.result_des_tv);
        // Counts of 0 and 1 both use the singular string.
        if (totalCount > 1) {
            des.setText(getString(R.string.issues_num, totalCount));
        } else {
            des.setText(getString(R.string.issue_num, totalCount));
        }
    }

    /**
     * 点击修复：依次处理威胁应用、云查杀授权和垃圾清理
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Order of work: threats first; with no threats, consent is granted and then junk is
        // cleared or the finish starts; otherwise junk only. With a scan model but no threats, no
        // consent state and no junk, nothing is started.
        fixRequested = true;
        AnalyticsEvents.trackEvent2(AnalyticsEvents.scanProcessResultPageClickFix);
        // The item animator is set here, so the row removals that follow are animated.
        resultList.setItemAnimator(new ResultItemAnimator());
        if (scanModel != null) {
            //如果有威胁应用，则需要展示威胁的应用的内容
            if (scanModel.getThreatCount() != 0) {
                scanModel.showThreat(this);
                handler.postDelayed(scanRunnable, 500);
            } else if (scanModel.getConsentState() != 0) {
                scanModel.setCloudConsent(true);
                if (junkModel != null && junkModel.getResultCount() != 0) {
                    junkModel.startClear();
                    handler.postDelayed(junkRunnable, 500);
                } else {
                    scheduleFinish();
                }
            } else {
                if (junkModel != null && junkModel.getResultCount() != 0) {
                    junkModel.startClear();
                    handler.postDelayed(junkRunnable, 500);
                }
            }
        }
        //如果存在垃圾文件，需要清理这些文件
        if (scanModel == null && junkModel != null && junkModel.getResultCount() != 0) {
            junkModel.startClear();
            handler.postDelayed(junkRunnable, 500);
        }
    }

    /**
     * 使用定时器每 400 ms 移除列表第二项，只剩一项时结束并通知监听者
     */
    private void scheduleFinish() {
        // Several paths can call this, so any earlier timer is disposed first and only one
        // interval runs at a time.
        if (timer != null) {
            timer.dispose();
        }
        // Ticks are delivered on the main thread, and onBackpressureDrop discards ticks that
        // arrive while the main thread is still busy.
        timer = Flowable.interval(400, TimeUnit.MILLISECONDS)
                .observeOn(
                        io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
                )
                .onBackpressureDrop()
                .subscribe(
                        aLong -> onTimerTick(aLong)
                );

    }


    private io.reactivex.disposables.Disposable timer;

    private void onTimerTick(Long aLong) throws Exception {
        // While items holds more than the header, position 1 is removed through the adapter; once
        // only one row is left the timer stops.
        if (items.size() > 1) {
            adapter.removeItem(1);
        } else {
            timer.dispose();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The scan is recorded 500 ms after the last removal, and only then is the
                    // listener told the screen has finished.
                    ConfigManager.getInstance().recordVirusScan();
                    if (listener != null) {
                        listener.onFinished();
                    }
                }
            }, 500);
        }
    }

    /**
     * Polls the current threat every 500 ms: an uninstalled app is removed and the next threat is
     * shown, a trusted one moves on to the next, and any other app is checked again.
     */
    private Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            if (scanModel == null) {
                return;
            }
            ScanItem item = scanModel.getCurrentThreat();
            if (item != null) {//如果有恶意应用需要回复的话
                if (!ThreatHelper.isAppInstalled(getContext(), item.getName())) {//是否存在该应用，则直接回到ResultFragment展示
                    //先从集合中移除该应用
                    scanModel.getThreats().remove(item);
                    //显示威胁
                    scanModel.showThreat(VirusResultFragment.this);
                    updateSummary();
                } else if (item.isTrusted()) {//如果在应用没卸载，判断是否需要加入白名单
                    scanModel.showThreat(VirusResultFragment.this);
                }
                handler.postDelayed(this, 500);
            } else {//威胁应用处理完毕
                // Runs once there is no current threat: handled entries are cleared and the header
                // is updated before the flow continues.
                scanModel.clearHandled();
                updateSummary();
                if (fixRequested) {
                    //如果存在多个恶意应用，需要对应用操作的同时，对垃圾文件进行清理
                    //料理威胁文件
                    if (scanModel.getConsentState() != 0) {
                        scanModel.setCloudConsent(true);
                        if (junkModel != null && junkModel.getResultCount() > 0) {
                            junkModel.startClear();
                            handler.postDelayed(junkRunnable, 500);
                        } else { //删除完成
                            scheduleFinish();
                        }
                    }
                    //料理垃圾文件
                    else if (junkModel != null && junkModel.getResultCount() > 0) {
                        junkModel.startClear();
                        handler.postDelayed(junkRunnable, 500);
                    } else {
                        scheduleFinish();
                    }
                    // Reset so that later runs of this runnable, which the row tap can start, do
                    // not chain on to consent and junk.
                    fixRequested = false;
                }
            }
        }
    };

    private Runnable junkRunnable = new Runnable() {
        @Override
        public void run() {
            if (junkModel == null) {
                return;
            }
            // Checks every 500 ms until the clear is done; then the result list is emptied, the
            // header is updated and row removal starts.
            if (junkModel.isClearDone()) {
                junkModel.getResults().clear();
                updateSummary();
                scheduleFinish();
            } else {
                handler.postDelayed(this, 500);
            }
        }
    };

    /**
     * setColor receives a colour resource id such as R.color.danger_color, not a resolved colour
     * value.
     */
    public interface ResultListener {
        void setColor(int color);

        void onFinished();
    }

    /**
     * May be set at any time, since every call site checks for null.
     */
    public void setListener(ResultListener listener) {
        this.listener = listener;
    }


}
