/*
 * Fragment that lists captured notifications grouped by app, with a clean button that clears them
 * all. createPresenter wraps a NotifyRepositoryImpl in NotifyManagerPresenter, and the presenter
 * drives the view through the contract methods. Cleaning sets mCleaning, clears the messages,
 * slides the visible rows out on a staggered timer and schedules a refresh; onCleanFinished clears
 * the flag and refreshes again. The fragment also observes NotifyEventBus and force-refreshes on
 * action 17 events unless a clean is running.
 */
package com.module.notifymodule.ui.manager;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.notifymodule.R;
import com.module.notifymodule.R2;
import com.module.notifymodule.core.model.AppMessage;
import com.module.notifymodule.notify.model.NotifyClickEvent;
import com.module.notifymodule.core.model.NotifyMessage;
import com.module.notifymodule.notify.NotifyRepositoryImpl;
import com.module.notifymodule.util.NotifyEventBus;
import com.module.notifymodule.utilsother.HeaderFooterAdapter;
import com.briveto.base.ui.base.BasePresenter;
import com.briveto.base.ui.base.BasePresenterFragment;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class NotifyManagerFragment extends BasePresenterFragment
        implements NotifyManagerContract.NotifyManagerView, AppMessageAdapter.OnMessageChangeListener, Observer {

    @BindView(R2.id.notify_manager_recycler)
    RecyclerView mRecyclerView;

    @BindView(R2.id.common_no_info_layout)
    View mNoInfoView;

    @BindView(R2.id.notify_manager_clean_layout)
    ImageView mCleanBtn;

    private AppMessageAdapter mNotifyAdapter;

    private HeaderFooterAdapter mHeaderAdapter;

    private LinearLayoutManager mLayoutManager;

    /**
     * Stays true from a clean tap until onCleanFinished; during that time it blocks repeat taps,
     * vertical scrolling and bus-driven refreshes.
     */
    private boolean mCleaning;

    public static NotifyManagerFragment newInstance() {
        return new NotifyManagerFragment();
    }

    @Override
    protected BasePresenter createPresenter() {
        return createPresenter10();
    }

    protected NotifyManagerPresenter createPresenter10() {
        // Each new presenter gets a repository stamped with the current time and a message count
        // reset to 0.
        NotifyRepositoryImpl repository = new NotifyRepositoryImpl(context);
        long time = System.currentTimeMillis();
        repository.setActivityShowTime(time);
        repository.setMessageNum(0);
        return new NotifyManagerPresenter(repository, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotifyEventBus.getInstance(context).addObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending slide runnables are dropped so none touch the RecyclerView after destruction,
        // and the presenter's timer is cancelled.
        handler.removeCallbacksAndMessages(null);
        ((NotifyManagerPresenter) presenter).cancelTimer();
        NotifyEventBus.getInstance(context).deleteObserver(this);
    }

    @Override
    protected void initData() {
        // Scrolling is refused while cleaning, so the rows animateItemsOut found stay the ones on
        // screen.
        mLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return !mCleaning;
            }
        };
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mNotifyAdapter = new AppMessageAdapter(context);
        mNotifyAdapter.setListener(this);
        // The message adapter is wrapped with one footer row; later changes are announced on
        // mHeaderAdapter so the wrapper's positions stay in step.
        mHeaderAdapter = new HeaderFooterAdapter<>(mNotifyAdapter);
        View footer = View.inflate(context, R.layout.notify_app_message_empty_item, null);
        mHeaderAdapter.addFooterView(footer);
        mRecyclerView.setAdapter(mHeaderAdapter);
    }

    @OnClick(R2.id.notify_manager_clean_layout)
    public void clickClean() {
        if (mCleaning) {
            return;
        }
        mCleaning = true;
        ((NotifyManagerPresenter) presenter).clearMessages();
        // Posts an update with 1, the same value the service uses for the click list.
        NotifyEventBus.postUpdate(context, 1);
        animateItemsOut();
    }

    @Override
    public void onCleanFinished() {
        mCleaning = false;
        ((NotifyManagerPresenter) presenter).refresh();
    }

    private void animateItemsOut() {
        // With an empty list both positions are RecyclerView.NO_POSITION, so the loop runs once
        // with a null holder and the refresh still waits 200 ms.
        int first = mLayoutManager.findFirstVisibleItemPosition();
        int last = mLayoutManager.findLastVisibleItemPosition();
        int count = 0;
        // Slide the visible rows out one after another
        for (int i = first; i <= last; i++) {
            // The holder is taken now; for a position that is not laid out it is null, and only
            // the transition runs.
            final RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(i);
            final TransitionSet transition = new TransitionSet()
                    .addTransition(new Slide(Gravity.START));
            // The delay counts from 0 whatever first is: with five rows visible, they hide at 0,
            // 200, 400, 600 and 800 ms, and the refresh is scheduled at 1000 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TransitionManager.beginDelayedTransition(mRecyclerView, transition);
                    if (viewHolder != null) {
                        viewHolder.itemView.setVisibility(View.GONE);
                    }
                }
            }, count * 200);
            count++;
        }
        ((NotifyManagerPresenter) presenter).scheduleRefresh(count * 200);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.notify_manager_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((NotifyManagerPresenter) presenter).refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((NotifyManagerPresenter) presenter).dispose();
    }

    @Override
    public void showGroups(boolean visible, List<AppMessage> messages) {
        mRecyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Data goes to the inner adapter, but the change is announced on the wrapper that the
        // RecyclerView uses.
        mNotifyAdapter.setMessages(messages);
        mHeaderAdapter.notifyDataSetChanged();
    }

    @Override
    public void setCleanEnabled(boolean enabled) {
        mCleanBtn.setEnabled(enabled);
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public void setNoInfoVisible(boolean visible) {
        mNoInfoView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAppRemoved(AppMessage app) {
        ((NotifyManagerPresenter) presenter).updateMessages(app.getMessages());
        NotifyEventBus.postUpdate(context, 1);
        mHeaderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMessageRemoved(NotifyMessage message) {
        ((NotifyManagerPresenter) presenter).deleteMessage(message);
        NotifyEventBus.postUpdate(context, 1);
        mHeaderAdapter.notifyDataSetChanged();
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof NotifyClickEvent && ((NotifyClickEvent) arg).getAction() == 17) {
            // Refreshes are skipped during a clean, so a rebuild cannot interrupt the slide-out;
            // onCleanFinished refreshes afterwards.
            if (!mCleaning) {
                ((NotifyManagerPresenter) presenter).forceRefresh();
            }
        }
    }
}
