/*
 * Deletes the checked items of each junk group on an IO thread, reports each deleted item's size,
 * and then reports success or failure on the main thread. Every cleanJunk subscription joins one
 * CompositeDisposable.
 */
package com.security.antivirus.booster.master.clean.lib.clean;

import com.security.antivirus.booster.master.clean.lib.model.BaseJunk;
import com.security.antivirus.booster.master.clean.lib.model.JunkGroup;
import com.security.antivirus.booster.master.clean.lib.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class RxCleaner implements CleanCallbacks {
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * clear cancels the running cleans but keeps the container usable, so this RxCleaner can start
     * new cleans afterwards.
     */
    public void dispose() {
        if (disposables != null)
            disposables.clear();
    }

    public void cleanJunk(List<JunkGroup> junkGroups, final CleanListener cleanListener) {
        // Groups are cleaned one after another. An exception in any group stops the remaining
        // groups and calls onFailure, and onSuccess runs only after every group is done.
        // onSizeCleaned fires on the IO thread because it runs inside map, before observeOn.
        Disposable disposable = Observable.fromIterable(junkGroups)
                .map(junkGroup -> cleanCategory(cleanListener, junkGroup))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxCleaner::onCategoryDone,
                        error -> handleError(cleanListener, error),
                        cleanListener::onSuccess
                );
        disposables.add(disposable);
    }

    private static JunkGroup cleanCategory(CleanListener cleanListener, JunkGroup junkGroup) throws Exception {
        // When a group's count is 3, only the cache subfolder under each item's path is deleted;
        // otherwise the whole path is. Items whose path ends in .txt are neither deleted nor
        // reported.
        boolean isCache = junkGroup.getCount() == 3;
        for (BaseJunk baseJunk : junkGroup.getItems()) {
            if (baseJunk.isChecked()) {
                if(!baseJunk.getAppName().endsWith(".txt")) {
                    if (isCache) {
                        FileUtils.deleteRecursively(baseJunk.getAppName() + File.separator + "cache");
                    } else {
                        FileUtils.deleteRecursively(baseJunk.getAppName());
                    }
                    cleanListener.onSizeCleaned(baseJunk.getSize());
                }
            }
        }
        return junkGroup;
    }

    private static void onCategoryDone(JunkGroup junkGroup) throws Exception {

    }

    private static void handleError(CleanListener cleanListener, Throwable error) throws Exception {
        cleanListener.onFailure();
    }


}
