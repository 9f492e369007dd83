/*
 * Shows the large files of one category picked by the "type" intent extra, lets the user tick them
 * and deletes the ticked ones after confirmation. loadData fills the shared items list on an io
 * thread, either from JunkFileScanner's cached lists when its scan state is 1 or from a fresh
 * BigFileActivity.queryFiles call. It then builds the FileListAdapter over that same list on the
 * main thread. Ticking a row or the check-all box updates each FileBean's ischecked flag, and
 * refreshSelectionState recomputes the selected byte total, the button label and the check-all
 * state from those flags. Deletion removes the ticked entries from the adapter's data on an io
 * thread and posts a TypedSize event with the freed size.
 */
package com.module.spaceclean.ui.main;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.spaceclean.R;
import com.module.spaceclean.R2;
import com.module.spaceclean.data.FileBean;
import com.module.spaceclean.data.TypedSize;
import com.module.spaceclean.ui.main.adapter.FileListAdapter;
import com.module.spaceclean.util.BigFileItemDelegate;
import com.module.spaceclean.util.FileUtils;
import com.module.spaceclean.util.JunkFileScanner;
import com.module.spaceclean.util.SpaceItemAnimator;
import com.briveto.base.ui.base.BaseActivity;
import com.briveto.basemodule.helper.StatusBarUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public class BigFileListActivity extends BaseActivity implements BigFileItemDelegate.OnCheckListener {
    @BindView(R2.id.common_toolbar)
    Toolbar mToolBar;
    @BindView(R2.id.picture_cache_recycler)
    RecyclerView mRecyclerView;
    @BindView(R2.id.picture_check_all)
    AppCompatCheckBox mCheckAll;
    @BindView(R2.id.picture_cache_btn)
    TextView mCleanTv;
    @BindView(R2.id.cache_photo_empty_tv)
    TextView mEmptyTv;
    @BindView(R2.id.cache_photo_content)
    ConstraintLayout mContentLayout;
    @BindView(R2.id.pic_cache_selectall)
    TextView tv_pic_cache_slelectall;
    @BindView(R2.id.progressBar)
    ProgressBar mProgressBar;
    /**
     * Overwritten in loadData from the "type" extra, which gives 0 when absent; values 0 to 3 pick
     * both the title in titleResIds and the case in the scan switch.
     */
    private int type = 10; //查询的文件类型

    /**
     * Filled by the load task and handed to the adapter, so the ischecked flags set on these beans
     * are what refreshSelectionState and setAllChecked read.
     */
    private ArrayList<FileBean> items = new ArrayList<>();
    private FileListAdapter adapter;
    Observable<ArrayList<FileBean>> loadObservable;
    private Disposable loadDisposable;
    /**
     * Total bytes of ticked items, rebuilt from scratch by refreshSelectionState after each
     * change.
     */
    private long selectedSize;
    private Disposable deleteDisposable;

    /**
     * Reused as the output list of queryFiles whenever the scanner has no cached result.
     */
    private ArrayList<File> scannedFiles = new ArrayList<>();    //召回的文件
    private Context context;

    /**
     * Indexed by type, so its order must match the switch cases in loadData: video, audio,
     * documents, then the last category.
     */
    int[] titleResIds = new int[]{
            R.string.space_video,
            R.string.space_audio,
            R.string.space_doc,
            R.string.space_unless,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the consumer, which runs later on the main thread, can build the layout manager
        // and the divider.
        context = this;
        // Views must already be bound here, because loadData writes to the toolbar and the buttons
        // straight away.
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_file_list;
    }

    private void initToolbar(){
        StatusBarUtils.setStatusBarColor(BigFileListActivity.this, getResources().getColor(R.color.common_green));

        mToolBar.setTitle(getResources().getString(R.string.space_big));
        mToolBar.setTitleTextColor(getResources().getColor(R.color.common_white_color));
        mToolBar.setBackgroundColor(getResources().getColor(R.color.big_file_toolbar));
        mToolBar.setNavigationIcon(R.mipmap.ic_back_white);
        mToolBar.setNavigationOnClickListener(this::onBackClicked);
    }
    private void onBackClicked(View view) {
        finish();
    }

    private void loadData() {
        initToolbar();

        // A type outside 0 to 3 makes the next line throw ArrayIndexOutOfBoundsException.
        type = getIntent().getIntExtra("type",0);
        mToolBar.setTitle(getResources().getString(titleResIds[type]));
        // The button label is built by swapping the space_photo text for the last two characters
        // of the title; for a title of length 5, subSequence(3, 5) yields characters 3 and 4.
        mCleanTv.setText(getResources().getString(R.string.space_del_photo).replace(getResources().getString(R.string.space_photo),mToolBar.getTitle().subSequence(mToolBar.getTitle().length() - 2,mToolBar.getTitle().length())));

        // The spinner stays up and check-all stays disabled until the consumer has bound the list.
        mProgressBar.setVisibility(View.VISIBLE);
        mCheckAll.setEnabled(false);

        // Runs on an io thread and emits the items list once; no onComplete follows.
        loadObservable = Observable.create(new ObservableOnSubscribe<ArrayList<FileBean>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<FileBean>> emitter) throws Exception {
                try {
                    switch (type){
                        case 0: //视频
                            // Scan state 1 means the scanner's own result lists are used as they
                            // are, so no new disk query is made.
                            if (JunkFileScanner.scanState == 1) {
                                for (File item : JunkFileScanner.picVideoFiles) {
                                    FileBean fileBean = new FileBean(item, FileBean.FileType.PIC_VIDEO);
                                    items.add(fileBean);
                                }
                            } else {
                                // Otherwise a fresh query with this category's extensions fills
                                // scannedFiles, which is then wrapped bean by bean.
                                BigFileActivity.queryFiles(false, scannedFiles, getApplicationContext(), new String[]{".mp4", ".jpg", ".png"});
                                for (File item : scannedFiles) {
                                    FileBean fileBean = new FileBean(item, FileBean.FileType.PIC_VIDEO);
                                    items.add(fileBean);
                                }
                            }
                            break;
                        case 1:     //音乐
                            if (JunkFileScanner.scanState == 1) {
                                for (File item : JunkFileScanner.mp3Files) {
                                    FileBean fileBean = new FileBean(item, FileBean.FileType.MUSIC);
                                    items.add(fileBean);
                                }
                            } else {
                                BigFileActivity.queryFiles(false, scannedFiles, getApplicationContext(), new String[]{".mp3"});
                                for (File item : scannedFiles) {
                                    FileBean fileBean = new FileBean(item, FileBean.FileType.MUSIC);
                                    items.add(fileBean);
                                }
                            }
                            break;
                        case 2:     //文档
                            if (JunkFileScanner.scanState == 1) {
                                for (File item : JunkFileScanner.docFiles) {
                                    FileBean fileBean = new FileBean(item, FileBean.FileType.DOC);
                                    items.add(fileBean);
                                }
                            } else {
                                BigFileActivity.queryFiles(false, scannedFiles, getApplicationContext(),new String[]{".doc", ".pdf", ".txt"});
                                for (File item : scannedFiles) {
                                    FileBean fileBean = new FileBean(item, FileBean.FileType.DOC);
                                    items.add(fileBean);
                                }
                                Log.i("Tag123", "BigfileActivityList" + scannedFiles.size());
                            }
                            break;
                        case 3:     //软件
                            if (JunkFileScanner.scanState == 1) {
                                for (File item : JunkFileScanner.apkFiles) {
                                    FileBean fileBean = new FileBean(item, FileBean.FileType.USELESS_FILE);
                                    items.add(fileBean);
                                }
                            } else {
                                BigFileActivity.queryFiles(false, scannedFiles, getApplicationContext(),new String[]{".apk", ".rar", ".zip", ".7z"});
                                for (File item : scannedFiles) {
                                    FileBean fileBean = new FileBean(item, FileBean.FileType.USELESS_FILE);
                                    items.add(fileBean);
                                }
                            }
                            break;
                    }
                } catch (Exception e) {
                    emitter.onError(e);
                }
                // The field itself is emitted, so the consumer and the adapter work on the same
                // list the scan filled.
                emitter.onNext(items);
            }
        });

        Consumer<ArrayList<FileBean>> consumer = new Consumer<ArrayList<FileBean>>() {
            @Override
            public void accept(ArrayList<FileBean> fileBeans) throws Exception {
                bindList(fileBeans);
            }

            public void bindList(ArrayList<FileBean> fileBeans) throws Exception {
                // The adapter gets this anonymous listener rather than the activity, plus
                // showEmpty as the callback that swaps the list for the empty text.
                adapter = new FileListAdapter(BigFileListActivity.this, items, new BigFileItemDelegate.OnCheckListener() {
                    @Override
                    public void onCheckChanged(boolean checked, FileBean bean) {
                        // This running adjustment is replaced a few lines on, when
                        // refreshSelectionState rebuilds selectedSize from every flag.
                        selectedSize += checked ? bean.length : -bean.length;

                        // The bean is found in items and flagged there, because the totals are
                        // read from items.
                        int index = items.indexOf(bean);
                        FileBean curBean = items.get(index);
                        curBean.ischecked = checked;

                        refreshSelectionState();
                    }
                }, () -> showEmpty());
                mRecyclerView.setAdapter(adapter);
                mRecyclerView.setItemAnimator(new SpaceItemAnimator());
                mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                mRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

                // Only now, with the data bound, is check-all usable and the spinner hidden.
                mCheckAll.setEnabled(true);
                mProgressBar.setVisibility(View.GONE);
            }

            private void showEmpty() {
                mContentLayout.setVisibility(View.GONE);
                mEmptyTv.setVisibility(View.VISIBLE);
            }
        };

        // Scanning runs on the io scheduler and binding on the main thread; a failure is only
        // logged, leaving the spinner showing and check-all disabled.
        loadDisposable = loadObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer, throwable -> Log.i("Tag123", throwable.toString()));

        // Fires on every state change, including setChecked calls from refreshSelectionState, so
        // the label always follows the box.
        mCheckAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                if(checked){
                    tv_pic_cache_slelectall.setText(getResources().getString(R.string.space_sel_all_un));
                }else{
                    tv_pic_cache_slelectall.setText(getResources().getString(R.string.space_sel_all));
                }
            }
        });

        // A click has already toggled the box when this runs, so its new state is what gets
        // applied to every item.
        mCheckAll.setOnClickListener(this::onCheckAllClicked);
    }

    private void onCheckAllClicked(View view) {
        setAllChecked(mCheckAll.isChecked());

        // Every row is rebound so that its checkbox redraws from the changed flags.
        mRecyclerView.getAdapter().notifyItemRangeChanged(0, adapter.getItemCount());
    }

    /**
     * The list does not call this: the adapter receives its own anonymous listener in loadData, so
     * ticks never reach this method.
     */
    @Override
    public void onCheckChanged(boolean checked, FileBean bean) {

    }

    private void refreshSelectionState() {
        // Example: two ticked beans of 300 and 700 bytes give 1000, which enables the button and
        // puts the formatted size into its label.
        selectedSize = 0;
        for (FileBean item : items) {
            if (item.ischecked) {
                selectedSize += item.length;
            }
        }

        // Any selection also brings back the list and hides the empty text.
        if (selectedSize != 0) {
            mCleanTv.setEnabled(true);
            mEmptyTv.setVisibility(View.GONE);
            mContentLayout.setVisibility(View.VISIBLE);
        } else {
            mCleanTv.setEnabled(false);
        }
        // Same last-two-characters substitution as in loadData, applied to the label that carries
        // the formatted size.
        mCleanTv.setText(getResources().getString(R.string.space_del_sel,FileUtils.formatFileSize(selectedSize)).replace
                (getResources().getString(R.string.space_photo),mToolBar.getTitle().subSequence(mToolBar.getTitle().length() - 2,mToolBar.getTitle().length())));

        // With no items the loop never runs, so the box ends up checked.
        boolean allChecked = true;
        for (FileBean item : items) {
            if (!item.ischecked) {
                allChecked = false;
                break;
            }
        }
        mCheckAll.setChecked(allChecked);
    }

    /**
     * Every flag is set first, so refreshSelectionState sees the final state when it sums sizes
     * and syncs the box.
     */
    private void setAllChecked(boolean allChecked) {
        for(int i =0;i<items.size();i++){
            items.get(i).ischecked = allChecked;
        }
        if(allChecked){
            tv_pic_cache_slelectall.setText(getResources().getString(R.string.space_sel_all_un));
        }else{
            tv_pic_cache_slelectall.setText(getResources().getString(R.string.space_sel_all));
        }
        refreshSelectionState();
    }


    /**
     * Wired to the clean button by the generated view binding; nothing is removed until the
     * dialog's confirm button is pressed.
     */
    @OnClick(R2.id.picture_cache_btn)
    public void deleteAll(View view) {
        new AlertDialog.Builder(this).setTitle(getString(R.string.space_dialog_del_title))
                .setMessage(getString(R.string.space_dialog_del_content))
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> cancelDialog(dialog, which))
                .setPositiveButton(getString(R.string.confirm), (dialog, which) -> confirmDelete(dialog, which))
                .create().show();
    }

    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * adapter.deleteChecked runs first, then deleteSelected sums and removes the ticked beans from
     * the adapter's data on a background thread.
     */
    private void confirmDelete(DialogInterface dialog, int which) {
        adapter.deleteChecked();
        deleteSelected();
        dialog.dismiss();
    }

    public void deleteSelected() {
        mProgressBar.setVisibility(View.VISIBLE);
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // Freed bytes, summed only from beans still flagged; for example, ticked beans of
                // 2000 and 5000 bytes give 7000.
                long size = 0;
                try {
                    // The iterator's own remove lets entries be dropped while the list is walked,
                    // without a ConcurrentModificationException.
                    for (Iterator iterator = adapter.getDatas().iterator(); iterator.hasNext(); ) {
                        FileBean bean = (FileBean) iterator.next();
                        if (bean.ischecked) {
                            size += bean.length;
                            iterator.remove();
                        }
                    }
                    // The event carries the type of items.get(0) together with the freed size;
                    // nothing is posted when no bytes were freed.
                    if (size > 0) EventBus.getDefault().post(new TypedSize(items.get(0).type, size));
                } catch (Exception e) {
                    emitter.onError(e);
                }
                emitter.onNext(size);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                // Stored so that onDestroy can cancel the task if the activity goes away first.
                deleteDisposable = d;
            }

            @Override
            public void onNext(Object o) {

                // Back on the main thread, the totals and labels are rebuilt from the remaining
                // flags and the spinner is hidden.
                refreshSelectionState();
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                // A failure only writes a log; the spinner stays visible.
                e.printStackTrace();
                Log.i("Tag123", e.toString());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Either task may not have started, so each disposable is checked for null before it is
        // disposed.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        if (deleteDisposable != null) {
            deleteDisposable.dispose();
        }
    }
}
