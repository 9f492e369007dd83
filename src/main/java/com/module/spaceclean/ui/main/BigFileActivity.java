/*
 * Shows how the data partition splits into free space, large files found by the junk scanner, and
 * other usage. On initialization it reads total and free space, then either polls the shared
 * JunkFileScanner until its state reaches 1 or reads its totals directly, and animates the bar and
 * size labels over one second. Per-category sizes are later reduced by TypedSize events, and
 * tapping a category opens BigFileListActivity with a type number from 0 to 3. Interstitial and
 * native ads load alongside the storage view.
 */
package com.module.spaceclean.ui.main;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.os.StatFs;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.module.spaceclean.R;
import com.module.spaceclean.R2;
import com.module.spaceclean.data.TypedSize;
import com.module.spaceclean.ui.main.mvp.FileListView;
import com.module.spaceclean.ui.main.mvp.FileListPresenter;
import com.module.spaceclean.util.JunkFileScanner;
import com.module.spaceclean.util.MyBigFileProcessBar;
import com.module.spaceclean.util.FileUtils;
import com.briveto.admodule.AdConfig;
import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.ad.AdListener2;
import com.briveto.base.ui.base.BasePresenter;
import com.briveto.basemodule.helper.StatusBarUtils;
import com.briveto.comm.ad.NativeAdLoader;
import com.briveto.comm.ui.BaseResultActivity;
import com.briveto.comm.utils.ClickThrottle;
import com.briveto.comm.utils.FileSizeUtils;
import com.briveto.comm.utils.SystemHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BigFileActivity extends BaseResultActivity implements View.OnClickListener, FileListView {
    @BindView(R2.id.big_file_size)
    TextView big_file_size;
    @BindView(R2.id.big_file_size_unit)
    TextView big_file_size_unit;
    @BindView(R2.id.myProcess)
    MyBigFileProcessBar myProcess;
    @BindView(R2.id.other_size)
    TextView other_size;
    @BindView(R2.id.remain_size)
    TextView remain_size;
    @BindView(R2.id.lessMemory)
    Toolbar mToolBar;

    @BindView(R2.id.tv_pic_vdeo_size)
    TextView tv_pic_vdeo_size;
    @BindView(R2.id.bf_pic_video_layout)
    ConstraintLayout bf_pic_video_layout;
    @BindView(R2.id.piv_video_subtitle)
    TextView piv_video_subtitle;


    @BindView(R2.id.tv_music_size)
    TextView tv_music_size;
    @BindView(R2.id.bf_music_layout)
    ConstraintLayout bf_music_layout;
    @BindView(R2.id.music_subtitle)
    TextView music_subtitle;


    @BindView(R2.id.tv_doc_size)
    TextView tv_doc_size;
    @BindView(R2.id.bf_doc_layout)
    ConstraintLayout bf_doc_layout;
    @BindView(R2.id.doc_subtitle)
    TextView doc_subtitle;

    @BindView(R2.id.tv_apk_size)
    TextView tv_apk_size;
    @BindView(R2.id.bf_useless_layout)
    ConstraintLayout bf_useless_layout;
    @BindView(R2.id.useless_subtitle)
    TextView useless_subtitle;

    @BindView(R2.id.ad_layout)
    FrameLayout ad_layout;
    @BindView(R2.id.bigfile_process)
    ProgressBar bigfile_process;
    private Disposable subscription;
    /**
     * sizeAnimator serves the path where scan results are read at once, delayedSizeAnimator the
     * polled path; both are cancelled in onDestroy.
     */
    private ValueAnimator sizeAnimator, delayedSizeAnimator;
    private long totalSpace;
    private long freeSpace;

    /**
     * Replaced by the scanner's own list object once results are read, not by a copy.
     */
    ArrayList<File> files = new ArrayList<>();
    private AdController nativeAd;
    /**
     * Per-category byte totals taken from the scanner; USELESS_FILE events deduct from apkSize.
     */
    long musicSize = 0, picVideoSize = 0, docSize = 0, apkSize = 0;

    @Override
    protected int getInterstitialPlacementId() {
        return R.array.inter_space_ids;
    }

    /**
     * 启动器
     *
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BigFileActivity.class);
        // The activity is not started at all when FileUtils.shouldSkipLaunch returns true.
        if (!FileUtils.shouldSkipLaunch()) {
            context.startActivity(intent);
        }
    }

    /**
     * Fills files with readable, non-empty files from the external MediaStore whose path ends in
     * one of the given suffixes; the list is cleared first, and on a query or cursor error it
     * keeps whatever was added before the error.
     */
    public static void queryFiles(boolean isCompat, ArrayList<File> files, Context context, String[] type) {
        files.clear();
        try {
            // A null suffix list falls back to the built-in set of image, video, document, audio,
            // package and archive suffixes.
            if (type == null)
                type = new String[]{".png", ".jpg", ".mp4", ".doc", ".mp3", ".apk", ".7z", ".rar", ".zip", ".pdf", ".txt"};
            Uri uriExternal = MediaStore.Files.getContentUri("external");
            //查询
            String[] columns = new String[]{MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.TITLE};
            // One LIKE clause per suffix, joined with OR, e.g. suffixes .mp3 and .apk give two
            // clauses on the data column with arguments %.mp3 and %.apk.
            String cs = "";
            String[] args = new String[type.length];
            /**
             * 根据type组建查询规则
             */
            for (int i = 0; i < type.length; i++) {
                if (i != 0) {
                    cs += "  OR  ";
                }
                cs += MediaStore.Files.FileColumns.DATA + "  LIKE  ?";
                args[i] = "%" + type[i];
            }
            Cursor cursor = context.getContentResolver().query(uriExternal, columns, cs, args, MediaStore.Files.FileColumns.DATE_MODIFIED);
            if (cursor != null) {
                // Rows are sorted by modification date ascending, so walking from the last row
                // backwards adds the newest files first.
                if (cursor.moveToLast()) {
                    do {
                        String path = cursor.getString(0);
                        File file = new File(path);
                        // Zero-length files, which include paths that no longer exist, and
                        // unreadable ones are skipped.
                        if (file.length() == 0 || !file.canRead()) {
                            continue;
                        }
                        // With isCompat, only paths accepted by FileUtils.isValidMedia are kept.
                        if (isCompat) {
                            if (FileUtils.isValidMedia(path))
                                files.add(file);
                        } else {
                            files.add(file);
                        }
                    } while (cursor.moveToPrevious());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both sizes are block count times block size for the data partition; the operands are held in
     * long variables before multiplying, so the product does not overflow int.
     */
    public static long getTotalStorage() {
        File path = Environment.getDataDirectory();
        StatFs stats = new StatFs(path.getPath());
        long blockSize = stats.getBlockSize();
        long totalBlocks = stats.getBlockCount();
        return totalBlocks * blockSize;
    }

    public static long getAvailableStorage() {
        File path = Environment.getDataDirectory();
        StatFs stats = new StatFs(path.getPath());
        long blockSize = stats.getBlockSize();
        long availableBlocks = stats.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bigfile;
    }

    private void initToolbar() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.common_green));
        mToolBar.setTitle(getResources().getString(R.string.space_big));
        mToolBar.setTitleTextColor(getResources().getColor(R.color.common_white_color));
        mToolBar.setBackgroundColor(getResources().getColor(R.color.big_file_toolbar));
        mToolBar.setNavigationIcon(R.mipmap.ic_back_white);
        mToolBar.setNavigationOnClickListener(v -> onBackClicked(v));
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    protected BasePresenter createPresenter() {
        return initPresenter();
    }

    @Override
    protected void onInitialized() {
        loadInterstitialAd();
        initStorageView();
        loadNativeAd();
    }

    public void loadNativeAd() {
        // Any earlier ad is destroyed first so only one native ad is held at a time.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        nativeAd = NativeAdLoader.createNativeAd(this, R.array.native_space_ids);
        nativeAd.setListener(new AdListener2() {
            @Override
            public void onAdLoaded() {
                // The ad is shown only if the container is still bound and the ad reports ready;
                // the other callbacks do nothing.
                if (ad_layout != null && nativeAd != null && nativeAd.isReady())
                    nativeAd.show(ad_layout);
            }

            @Override
            public void onAdFailed() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdClosed() {
            }
        });
        nativeAd.loadAdWithConfig(new AdConfig.AdConfigBuilder().setTitleId(R.id.native_title).setLayoutId(R.layout.native_ad_me_space).setIconId(R.id.native_icon).setDescId(R.id.native_desc).setContentContainerId(R.id.native_content_container).setActionId(R.id.native_action).build());
    }

    private void initStorageView() {
        initToolbar();
        other_size.setText(getResources().getString(R.string.space_other, "0B"));
        bigfile_process.setVisibility(View.VISIBLE);
        freeSpace = getAvailableStorage();
        totalSpace = getTotalStorage();
        // Used share of the whole partition as a percentage, e.g. 64 GB total with 16 GB free
        // gives 75.
        int activeFragment = (int) ((totalSpace - freeSpace) * 100 / totalSpace);
        myProcess.setFirstFragment(activeFragment);
        remain_size.setText(getResources().getString(R.string.space_remain, FileUtils.formatFileSize(freeSpace)));
        //扫描文件
        if (JunkFileScanner.scanState == -1) {
            // A scan is started only when none has run (state -1); the state is then read again,
            // so whatever state the scan call leaves decides the branch below.
            JunkFileScanner.scan(BigFileActivity.this);
        }
        // State 0 means a scan is running and results are polled every 500 ms on the main thread;
        // any other state reads the scanner's current totals straight away.
        if (JunkFileScanner.scanState == 0) {
            // poll until the scan has finished
            Observable.interval(0, 500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            subscription = d;
                        }


                        @Override
                        public void onNext(Long aLong) {
                            // Polling stops on the first tick that sees state 1, through the
                            // disposable saved in onSubscribe.
                            if (JunkFileScanner.scanState == 1) {
                                if (subscription != null) {
                                    subscription.dispose();
                                }
                                files = JunkFileScanner.allFiles;
                                apkSize = JunkFileScanner.apkSize;
                                picVideoSize = JunkFileScanner.picVideoSize;
                                musicSize = JunkFileScanner.mp3Size;
                                docSize = JunkFileScanner.docSize;

                                long size = apkSize + musicSize + docSize + picVideoSize;
                                // Found large files as a percentage of total space, e.g. 8 GB of
                                // 64 GB gives 12 after integer division; the immediate branch
                                // below uses the same formula.
                                int activeFragment = (int) (size * 100 / totalSpace);
                                delayedSizeAnimator = ValueAnimator.ofFloat(0, 1);
                                delayedSizeAnimator.addUpdateListener(animation -> updateProgress(activeFragment, size, animation));
                                delayedSizeAnimator.setDuration(1000);
                                delayedSizeAnimator.start();
                                tv_pic_vdeo_size.setText(FileUtils.formatFileSize(picVideoSize));
                                tv_doc_size.setText(FileUtils.formatFileSize(docSize));
                                tv_music_size.setText(FileUtils.formatFileSize(musicSize));
                                tv_apk_size.setText(FileUtils.formatFileSize(apkSize));
                                bigfile_process.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            files = JunkFileScanner.allFiles;
            apkSize = JunkFileScanner.apkSize;
            picVideoSize = JunkFileScanner.picVideoSize;
            musicSize = JunkFileScanner.mp3Size;
            docSize = JunkFileScanner.docSize;

            long size = apkSize + musicSize + docSize + picVideoSize;
            int activeFragment2 = (int) (size * 100 / totalSpace);
            sizeAnimator = ValueAnimator.ofFloat(0, 1);
            sizeAnimator.addUpdateListener(animation -> updateProgress(activeFragment2, size, animation));
            sizeAnimator.setDuration(1000);
            sizeAnimator.start();
            tv_pic_vdeo_size.setText(FileUtils.formatFileSize(picVideoSize));
            tv_doc_size.setText(FileUtils.formatFileSize(docSize));
            tv_music_size.setText(FileUtils.formatFileSize(musicSize));
            tv_apk_size.setText(FileUtils.formatFileSize(apkSize));
            bigfile_process.setVisibility(View.GONE);
        }
        // Listeners are set right away in both branches, so a row can be opened while a scan is
        // still being polled.
        bf_pic_video_layout.setOnClickListener(this);
        bf_music_layout.setOnClickListener(this);
        bf_doc_layout.setOnClickListener(this);
        bf_useless_layout.setOnClickListener(this);
    }

    /**
     * Called on every animator frame with val from 0 to 1: the second bar segment, the headline
     * size and the other-usage label grow together, e.g. at val 0.5 with 8 GB found and 48 GB used
     * the headline reads 4 GB and other reads 20 GB.
     */
    private void updateProgress(int activeFragment, long size, ValueAnimator animation) {
        float val = (float) animation.getAnimatedValue();
        myProcess.setSecondFragent((int) (activeFragment * val));
        FileSizeUtils.FileSize fileSize = FileSizeUtils.formatSize((long) (size * val));
        big_file_size.setText(fileSize.text);
        big_file_size_unit.setText(fileSize.unit.toString());
        // Other usage is used space minus found files, clamped at zero in case the scanner's total
        // exceeds it.
        other_size.setText(getResources().getString(R.string.space_other, FileUtils.formatFileSize(Math.max(0, (long) (val * (totalSpace - freeSpace - size))))));
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.space_big);
    }

    @Override
    protected int getNativeAdPlacementId() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // At 130% font scale or larger all four rows show the same shared hint string instead of
        // their own subtitles.
        if (SystemHelper.getFontScale() >= 1.3) {
            doc_subtitle.setText(getString(R.string.space_del_hint));
            piv_video_subtitle.setText(getString(R.string.space_del_hint));
            useless_subtitle.setText(getString(R.string.space_del_hint));
            music_subtitle.setText(getString(R.string.space_del_hint));
        } else {
            doc_subtitle.setText(getString(R.string.space_doc_sub));
            piv_video_subtitle.setText(getString(R.string.space_pic_video_sub));
            useless_subtitle.setText(getString(R.string.space_useless_sub));
            music_subtitle.setText(getString(R.string.space_music_sub));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling and detaches update listeners before cancelling, so no later frame writes
        // to views of a destroyed activity.
        if (subscription != null) {
            subscription.dispose();
        }
        if (sizeAnimator != null) {
            sizeAnimator.removeAllUpdateListeners();
            sizeAnimator.cancel();
        }
        if (delayedSizeAnimator != null) {
            delayedSizeAnimator.removeAllUpdateListeners();
            delayedSizeAnimator.cancel();
        }

    }


    /**
     * Runs on the main thread for each TypedSize event: the matching category total is reduced and
     * clamped at zero, e.g. docSize 3 MB minus a 5 MB event becomes 0, then the headline and
     * other-usage labels are recomputed from the four totals without animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TypedSize typedSize) {
        switch (typedSize.type) {
            case PIC_VIDEO:
                picVideoSize -= typedSize.size;
                picVideoSize = Math.max(0, picVideoSize);
                tv_pic_vdeo_size.setText(FileUtils.formatFileSize(picVideoSize));
                break;
            case MUSIC:
                musicSize -= typedSize.size;
                musicSize = Math.max(0, musicSize);
                tv_music_size.setText(FileUtils.formatFileSize(musicSize));
                break;
            case DOC:
                docSize -= typedSize.size;
                docSize = Math.max(0, docSize);
                tv_doc_size.setText(FileUtils.formatFileSize(docSize));
                break;
            case USELESS_FILE:
                apkSize -= typedSize.size;
                apkSize = Math.max(0, apkSize);
                tv_apk_size.setText(FileUtils.formatFileSize(apkSize));
                break;
        }
        long s = apkSize + musicSize + docSize + picVideoSize;
        big_file_size.setText(FileSizeUtils.formatSize(s).text);
        big_file_size_unit.setText(FileSizeUtils.formatSize(s).unit.toString());
        other_size.setText(getResources().getString(R.string.space_other, FileUtils.formatFileSize(Math.max(0, totalSpace - freeSpace - s))));
    }

    @Override
    public void onClick(View v) {
        // The type extra 0 to 3 matches FileBean.inttype for pictures/videos, music, documents and
        // useless files; clicks on other views start nothing, and clicks refused by ClickThrottle
        // are dropped.
        Intent intent = new Intent(getApplicationContext(), BigFileListActivity.class);
        int id = v.getId();
        if (id == R.id.bf_pic_video_layout) {
            intent.putExtra("type", 0);
        } else if (id == R.id.bf_music_layout) {
            intent.putExtra("type", 1);
        } else if (id == R.id.bf_doc_layout) {
            intent.putExtra("type", 2);
        } else if (id == R.id.bf_useless_layout) {
            intent.putExtra("type", 3);
        } else {
            return;
        }
        if (ClickThrottle.isClickAllowed())
            startActivity(intent);
    }

    /**
     * Returns null, so createPresenter hands the base class no presenter.
     */
    protected FileListPresenter initPresenter() {
        return null;
    }

}
