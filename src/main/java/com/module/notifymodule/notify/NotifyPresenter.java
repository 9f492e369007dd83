/*
 * Connects one NotifyRepository to a View2 for the normal notify screen. Every query and change is
 * passed straight to the repository, and the presenter keeps no message state of its own. init
 * first drops messages of apps that are no longer installed. updateView then picks the list or the
 * empty page from the stored count. addMessage stores a message before telling the view with type
 * 1.
 */
package com.module.notifymodule.notify;

import androidx.annotation.NonNull;

import com.google.gson.internal.$Gson$Preconditions;
import com.module.notifymodule.core.model.NotifyMessage;

import java.util.List;

/**
 * Retrieves the notify data and updates the UI as required.
 */

public class NotifyPresenter implements NotifyContract.Presenter {

    @NonNull
    private final NotifyRepository repository;

    @NonNull
    private final NotifyContract.View2 view;

    @NonNull
    private io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * Creates a new {@link NotifyPresenter}, which needs a {@link NotifyRepository}
     * and {@link NotifyContract.View2}.
     */
    public NotifyPresenter(@NonNull NotifyRepository notifyRepository, @NonNull NotifyContract.View2 notifyView) {
        // Gson's precondition helper throws on a null argument, so a presenter is never built
        // without both a repository and a view.
        repository = $Gson$Preconditions.checkNotNull(notifyRepository);
        view = $Gson$Preconditions.checkNotNull(notifyView);
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    @Override
    public void init() {
        cleanOrphanMessages();
    }

    @Override
    public void dispose() {
        disposables.clear();
    }

    @Override
    public void updateView() {
        // A count of zero shows the empty page, and any other count shows the list.
        if (repository.getMessageCount() != 0) {
            view.showNotifyList();
        } else {
            view.showNotifyEmpty();
        }
    }

    @Override
    public void removeAppAndMessages(String packageName) {
        // Messages are removed before the package leaves the app list, and each call reads and
        // rewrites its preference value separately.
        repository.removeMessagesByPackage(packageName);
        repository.removeApp(packageName);
    }

    @Override
    public void cleanUp() {
        repository.removeOrphanMessages();
    }

    @Override
    public int getMessageCount() {
        return repository.getMessageCount();
    }

    @Override
    public List<String> getRecentPackages() {
        // Asks for at most 7 distinct package names, newest message first.
        return repository.getRecentPackages(7);
    }

    @Override
    public boolean isNotifiable(String packageName) {
        return repository.shouldNotify(packageName);
    }

    @Override
    public boolean isEnabled() {
        return repository.isEnabled();
    }

    @Override
    public void setEnabled(boolean enabled) {
        repository.setEnabled(enabled);
    }

    @Override
    public void addMessage(NotifyMessage message) {
        repository.addMessage(message);
        // The view is notified only after the repository has saved the message.
        view.onMessageAdded(1);
    }

    private void cleanOrphanMessages() {
        repository.removeOrphanMessages();
    }

}
