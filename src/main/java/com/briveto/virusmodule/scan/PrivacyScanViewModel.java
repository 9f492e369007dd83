/*
 * Collects browser bookmark URLs, browser search terms and clipboard text as ScanInfo entries, and
 * wipes those same sources on request. startScan and startClear each launch three independent
 * RxJava streams. Each stream does its provider or clipboard work on the io scheduler and delivers
 * items and terminal events on the main thread. There the items are appended to results and one
 * flag per source is set. Callers poll isScanDone or isClearDone, which become true only once all
 * three matching flags are set, by onComplete, by onError or by disposeAll. Every subscription
 * goes into one CompositeDisposable that disposeAll clears.
 */
package com.briveto.virusmodule.scan;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.briveto.virusmodule.model.ScanInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans and clears browser bookmarks, search history and clipboard content.
 */
public class PrivacyScanViewModel extends ViewModel {

    /**
     * Taken from the activity in the constructor and used by the bookmark and search loaders and
     * clearers, which run on io threads.
     */
    private ContentResolver contentResolver;

    private ClipboardManager clipboardManager;

    private PackageManager packageManager;
    private AppCompatActivity activity;

    /**
     * One flag per source, set from the main-thread terminal callbacks in startScan; nothing in
     * this class sets them back to false.
     */
    private boolean bookmarksScanned = false;
    private boolean searchesScanned = false;
    private boolean clipboardScanned = false;

    /**
     * Counterparts of the scan flags, set by the terminal callbacks in startClear.
     */
    private boolean bookmarksCleared = false;
    private boolean searchesCleared = false;
    private boolean clipboardCleared = false;

    /**
     * Holds every scan and clear subscription; clear() disposes them but leaves the container
     * usable for later adds.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Written only on the main thread by the onNext consumers in startScan, so entries from the
     * three sources interleave in arrival order.
     */
    private List<ScanInfo> results = new ArrayList<>();

    /**
     * Keeps the activity and pulls the content resolver, clipboard service and package manager
     * from it up front.
     */
    public PrivacyScanViewModel(AppCompatActivity activity) {
        this.activity = activity;
        contentResolver = activity.getContentResolver();
        clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        packageManager = activity.getPackageManager();
    }

    /**
     * Because error paths also set the flags, true means every scan stream has ended, not that
     * every one succeeded.
     */
    public boolean isScanDone() {
        return bookmarksScanned && searchesScanned && clipboardScanned;
    }

    public boolean isClearDone() {
        return bookmarksCleared && searchesCleared && clipboardCleared;
    }

    /**
     * Every flag is forced to true before disposables.clear() is called. After this, isScanDone and
     * isClearDone both return true even if no task ran.
     */
    public void disposeAll() {
        bookmarksScanned = true;
        searchesScanned = true;
        clipboardScanned = true;

        bookmarksCleared = true;
        searchesCleared = true;
        clipboardCleared = true;
        disposables.clear();
    }

    /**
     * Returns the list itself, not a copy, so it keeps growing while a scan is still running.
     */
    public List<ScanInfo> getResults() {
        return results;
    }

    public int getResultCount() {
        return results.size();
    }

    /**
     * Each source gets its own subscription, so a failing query does not stop the other two.
     * Example: on API 23 and later, bookmarks and searches complete at once with no items, and
     * only the clipboard stream can add results.
     */
    public void startScan() {
        // Start to scan Bookmarks
        Disposable disposable = loadBookmarks().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<ScanInfo>) info -> {
                    // observeOn moves this to the main thread, so the ArrayList is only ever
                    // touched there.
                    results.add(info);
                }, throwable -> {
                    // An error still counts as scanned, so isScanDone does not stay false after a
                    // failed query.
                    bookmarksScanned = true;
                }, () -> {
                    bookmarksScanned = true;
                });
        disposables.add(disposable);

        // Start to scan Searches
        disposable = loadSearches().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<ScanInfo>) info -> {
                    results.add(info);
                }, throwable -> {
                    searchesScanned = true;
                }, () -> {
                    searchesScanned = true;
                });
        disposables.add(disposable);

        // Start to scan Clipboard
        disposable = loadClipboard().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<ScanInfo>) info -> {
                    results.add(info);
                }, throwable -> {
                    clipboardScanned = true;
                }, () -> {
                    clipboardScanned = true;
                });
        disposables.add(disposable);
    }

    private Flowable<ScanInfo> loadBookmarks() {
        // On Android M (API 23) and later the browser provider is never queried; Flowable.empty() is
        // returned instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Flowable.empty();
        } else {
            // Below M, the legacy browser provider is queried on the subscribing io thread. Each
            // row becomes one ScanInfo, with path from url and title from title. BUFFER keeps
            // every row if the main thread falls behind.
            return Flowable.create((FlowableOnSubscribe<ScanInfo>) emitter -> {
                try {
                    Uri bookmarks = Uri.parse("content://browser/bookmarks");
                    String[] perm = {"url", "title",};
                    // The selection limits the query to rows whose bookmark column is 0.
                    Cursor cursor = contentResolver.query(bookmarks, perm, "bookmark = 0", null, null);
                    if (cursor == null) {
                        emitter.onError(new Throwable("scanInternetHistory is null"));
                    } else {
                        while (cursor.moveToNext()) {
                            ScanInfo info = new ScanInfo();
                            // Columns are looked up by name rather than by their position in the
                            // projection.
                            int index = cursor.getColumnIndex("url");
                            info.setPath(cursor.getString(index));
                            index = cursor.getColumnIndex("title");
                            info.setTitle(cursor.getString(index));
                            emitter.onNext(info);
                        }
                        // onComplete follows close, so the completion callback comes after every
                        // row has been emitted.
                        cursor.close();
                        emitter.onComplete();
                    }
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }, BackpressureStrategy.BUFFER);
        }
    }

    /**
     * Same shape as loadBookmarks for the searches table: empty on M and later, otherwise one
     * ScanInfo per row.
     */
    private Flowable<ScanInfo> loadSearches() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Flowable.empty();
        } else {
            return Flowable.create((FlowableOnSubscribe<ScanInfo>) emitter -> {
                try {
                    Uri searches = Uri.parse("content://browser/searches");
                    String[] perm = {"_id", "search", "date",};
                    Cursor cursor = contentResolver.query(searches, perm, null, null, null);
                    if (cursor == null) {
                        // A null cursor ends through emitter.onError(...), the same call used in the
                        // catch block, so searchesScanned is still set.
                        emitter.onError(new Throwable("scanSearchHistory is null"));
                    } else {
                        while (cursor.moveToNext()) {
                            ScanInfo info = new ScanInfo();
                            info.setTitle("Privacy");
                            // Index 1 is "search" in the projection order, so the path holds the
                            // search term and every entry shares the fixed title "Privacy".
                            info.setPath(cursor.getString(1));
                            emitter.onNext(info);
                        }
                        cursor.close();
                        emitter.onComplete();
                    }
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }, BackpressureStrategy.BUFFER);
        }
    }

    /**
     * Runs on every API level. It reads the primary clip once and emits one ScanInfo per item with
     * non-empty text, using the text as title and a fixed path string.
     */
    private Flowable<ScanInfo> loadClipboard() {
        return Flowable.create((FlowableOnSubscribe<ScanInfo>) emitter -> {
            try {
                ClipData clip = clipboardManager.getPrimaryClip();
                // A missing clip ends through emitter.onError(...) rather than emitter.onComplete(), in the same
                // way as an exception.
                if (clip == null) {
                    emitter.onError(new Throwable("scanClipContent is null"));
                } else {
                    int itemCount = clip.getItemCount();
                    for (int i = 0; i < itemCount; i++) {
                        CharSequence text = clip.getItemAt(i).getText();
                        // Items without text are skipped but still count in itemCount. A clip
                        // holding one non-text item therefore ends through onComplete with no results.
                        if (!TextUtils.isEmpty(text)) {
                            ScanInfo info = new ScanInfo();
                            info.setTitle(text.toString());
                            info.setPath("clip url");
                            emitter.onNext(info);
                        }
                    }
                    // A clip with zero items ends in onError. clipboardScanned is set either way,
                    // so the only visible effect is that no result is added.
                    if (itemCount > 0) {
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Throwable("scanClipContent is null"));
                    }
                }
            } catch (Exception e) {
                emitter.onError(e);
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Mirrors startScan with three independent delete streams whose onError and onComplete both
     * set the matching cleared flag. Emitted items carry no data and are ignored.
     */
    public void startClear() {
        // Start to clear Bookmarks
        Disposable disposable = clearBookmarks().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<ScanInfo>) info -> {
                    // info not used
                }, throwable -> {
                    bookmarksCleared = true;
                }, () -> {
                    bookmarksCleared = true;
                });
        disposables.add(disposable);

        // Start to clear Searches
        disposable = clearSearches().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<ScanInfo>) info -> {
                    // info not used
                }, throwable -> {
                    searchesCleared = true;
                }, () -> {
                    searchesCleared = true;
                });
        disposables.add(disposable);

        // Start to clear Clipboard
        disposable = clearClipboard().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<ScanInfo>) info -> {
                    // info not used
                }, throwable -> {
                    clipboardCleared = true;
                }, () -> {
                    clipboardCleared = true;
                });
        disposables.add(disposable);
    }

    private Flowable<ScanInfo> clearBookmarks() {
        return Flowable.create((FlowableOnSubscribe<ScanInfo>) emitter -> {
            Uri bookmarks;
            try {
                // On M and later no delete is issued, but the stream still emits and reaches onComplete,
                // so bookmarksCleared is set.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    bookmarks = Uri.parse("content://browser/bookmarks");
                    // Deletes the same rows that loadBookmarks reads, those with bookmark = 0.
                    contentResolver.delete(bookmarks, "bookmark = 0", null);
                }
                // A blank ScanInfo is emitted only as a signal; the subscriber in startClear drops
                // it.
                emitter.onNext(new ScanInfo());
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        }, BackpressureStrategy.BUFFER);
    }

    private Flowable<ScanInfo> clearSearches() {
        return Flowable.create((FlowableOnSubscribe<ScanInfo>) emitter -> {
            Uri uri;
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    uri = Uri.parse("content://browser/searches");
                    // A null selection deletes every row of the searches table.
                    contentResolver.delete(uri, null, null);
                }
                emitter.onNext(new ScanInfo());
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        }, BackpressureStrategy.BUFFER);
    }

    private Flowable<ScanInfo> clearClipboard() {
        return Flowable.create((FlowableOnSubscribe<ScanInfo>) emitter -> {
            try {
                // The primary clip is replaced by a plain-text clip whose label and text are null,
                // on every API level.
                ClipData clip = ClipData.newPlainText(null, null);
                clipboardManager.setPrimaryClip(clip);
                emitter.onNext(new ScanInfo());
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        }, BackpressureStrategy.BUFFER);
    }
}
