/*
 * Loads the app-grouped notification messages off the main thread, sorts them newest first and
 * drives the view: the group list, the empty-state text, the clean button and the loading
 * indicator. A loading flag keeps refresh from starting a second load while one is running, but
 * forceRefresh skips that check. Deletions go straight to the repository. scheduleRefresh starts a
 * one-shot timer that calls onCleanFinished on the view. Every subscription goes into one
 * CompositeDisposable, so dispose cancels loads and timers alike.
 */
package com.module.notifymodule.ui.manager;

import androidx.annotation.NonNull;
import androidx.core.util.Preconditions;

import com.module.notifymodule.core.model.AppMessage;
import com.module.notifymodule.core.model.NotifyMessage;
import com.module.notifymodule.notify.NotifyRepository;
import com.briveto.base.ui.base.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NotifyManagerPresenter extends BasePresenter<NotifyManagerContract.NotifyManagerView> {

    @NonNull
    private final NotifyRepository repository;

    @NonNull
    private CompositeDisposable disposables;

    /**
     * True from the moment loadMessages subscribes until showMessages or the error handler runs;
     * dispose also resets it.
     */
    private boolean loading;
    /**
     * Holds only the most recent timer, so after two scheduleRefresh calls cancelTimer can stop
     * only the second one.
     */
    private Disposable timerDisposable;

    public NotifyManagerPresenter(@NonNull NotifyRepository repository,
                                    @NonNull NotifyManagerContract.NotifyManagerView view) {
        // checkNotNull throws a NullPointerException at once if no repository is given.
        this.repository = Preconditions.checkNotNull(repository);
        this.view = Preconditions.checkNotNull(view);
        this.disposables = new CompositeDisposable();
    }

    /**
     * Loads the grouped messages into the view unless a load is already running.
     **/
    public void refresh() {
        if (!loading) {
            view.setLoading(true);
            loadMessages();
        }
    }

    /**
     * Releases the running subscriptions and resets the loading state.
     **/
    public void dispose() {
        // clear disposes every subscription but leaves the composite usable, so a later refresh
        // can still add to it.
        loading = false;
        disposables.clear();
    }

    /**
     * Because the loading flag is not checked here, two loads can run at once, and whichever
     * result arrives last is what the view shows.
     */
    public void forceRefresh() {
        view.setLoading(true);
        loadMessages();
    }

    /**
     * Removes the given messages from the repository.
     *
     * @param messageList list of messages to remove
     **/
    public void updateMessages(List<NotifyMessage> messageList) {
        repository.removeMessages(messageList);
    }

    public void deleteMessage(NotifyMessage message) {
        repository.removeMessage(message);
    }

    public void clearMessages() {
        repository.clearMessages();
    }

    /**
     * Tells the view that cleaning has finished once the given delay has passed.
     *
     * @param delay delay time in milliseconds
     **/
    public void scheduleRefresh(long delay) {
        // The single empty value is ignored, and the work happens in onComplete, on the main
        // thread. Example: a delay of 1500 calls view.onCleanFinished about 1.5 s later, unless
        // cancelTimer or dispose runs first.
        Observable.just("")
                .delay(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The timer is added to the composite as well, so dispose cancels a
                        // pending timer too.
                        timerDisposable = disposable;
                        disposables.add(timerDisposable);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        view.onCleanFinished();
                    }
                });
    }

    /**
     * Cancels the pending timer.
     */
    public void cancelTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    private void loadMessages() {
        // The flag is set before the subscription so that a refresh arriving meanwhile is ignored.
        loading = true;

        disposables.add(
                repository.getGroupedMessages()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list -> showMessages(list), throwable -> {
                            // On failure the flag and the spinner are reset so that a later
                            // refresh can try again; the view is told nothing else.
                            loading = false;
                            view.setLoading(false);
                        }));

    }

    private void showMessages(List<AppMessage> messages) throws Exception {
        loading = false;
        // Sorts the repository's list in place rather than a copy.
        Collections.sort(messages, (m1,m2) -> compareMessages(m1, m2));
        // A non-empty list shows the groups, hides the no-info text and enables cleaning; an empty
        // list does the reverse.
        if (messages.size() > 0) {
            view.showGroups(true, messages);
            view.setNoInfoVisible(false);
            view.setCleanEnabled(true);
        } else {
            view.showGroups(false, messages);
            view.setNoInfoVisible(true);
            view.setCleanEnabled(false);
        }

        view.setLoading(false);
    }

    // Newest first
    private static int compareMessages(AppMessage m1, AppMessage m2) {
        // Comparing m2 to m1 gives descending order: times 200 and 100 put the 200 group first.
        return Long.compare(m2.getTime(), m1.getTime());
    }
}
