/*
 * Serves both the hide, unhide and delete operations and the per-file delete reports, each running
 * on a ThreadUtils background task. Every operation reads the origin map from preferences, changes
 * files and map under one static LOCK, and writes the map back after each file, so batches from
 * any instance run one at a time and a stop mid-batch loses at most the current file's record.
 * Hiding copies into the vault and then drops the gallery entry; unhiding copies back to the
 * recorded path and rescans it.
 */
package com.briveto.photomodule.data;

import android.content.Context;

import com.briveto.base.thread.ThreadUtils;
import com.briveto.base.util.PreferenceHelper;
import com.briveto.photomodule.FileUtils;
import com.briveto.photomodule.PrivatePhotoPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The vault on this device: hidden files live in PrivatePhotoPaths.PRIVATE_PHOTO_DIR, and a
 * record (vault file name -> original path) in the preference store says where each came from.
 */
public class LocalFileManager implements PrivacyFileManager, PrivacyFileStore {
    /**
     * Preference key whose value is the origin map as JSON.
     */
    private static final String KEY_ORIGINS = "private_photo_origins";
    /**
     * Static, so every instance shares it; the map is read, changed and written back, and two
     * unsynchronised batches would overwrite each other's entries.
     */
    private static final Object LOCK = new Object();

    private final Context context;

    public LocalFileManager(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void load(ArrayList<CategoryFile> files, Callback callback) {
        ThreadUtils.execute(() -> {
            synchronized (LOCK) {
                File dir = new File(PrivatePhotoPaths.PRIVATE_PHOTO_DIR);
                dir.mkdirs();
                Map<String, String> origins = readOrigins();
                for (int i = 0; i < files.size(); i++) {
                    File from = new File(files.get(i).getPath());
                    File to = new File(dir, from.getName());
                    // Picks a free name with a counter prefix: with a.jpg and 1_a.jpg already
                    // present, the copy becomes 2_a.jpg. The vault name is the map key, so it must
                    // be unique.
                    for (int n = 1; to.exists(); n++) {
                        to = new File(dir, n + "_" + from.getName());
                    }
                    // The original goes only once its copy is complete.
                    if (copy(from, to)) {
                        origins.put(to.getName(), from.getAbsolutePath());
                        // Saved per file, so every completed copy's origin is stored even if the
                        // batch stops partway.
                        saveOrigins(origins);
                        // Reached only after the origin is saved, so the gallery entry goes only
                        // once a way back is recorded.
                        FileUtils.deleteFromMediaStore(context, from.getAbsolutePath());
                    }
                    // Reported for every file, copied or not, so n counts attempts: the third of
                    // five gives (file, 3, 5).
                    callback.onProgress(files.get(i), i + 1, files.size());
                }
            }
            // Called outside the lock, once the whole batch is done.
            callback.onComplete();
        });
    }

    @Override
    public void deleteFiles(List<CategoryFile> files, PrivacyFileManager.DeleteCallback callback) {
        ThreadUtils.execute(() -> {
            // Null skips the per-file reports, which this callback type has no method for.
            delete(files, null);
            callback.onDeleted();
        });
    }

    @Override
    public void deleteFiles(ArrayList<CategoryFile> files, PrivacyFileStore.DeleteCallback callback) {
        ThreadUtils.execute(() -> {
            // Same work as above, but each file is reported before onDeleteFinished.
            delete(files, callback);
            callback.onDeleteFinished();
        });
    }

    @Override
    public void moveFiles(List<CategoryFile> files, MoveCallback callback) {
        ThreadUtils.execute(() -> {
            synchronized (LOCK) {
                Map<String, String> origins = readOrigins();
                for (CategoryFile file : files) {
                    File from = new File(file.getPath());
                    // Looked up by vault file name; a file with no recorded origin stays in the
                    // vault.
                    String origin = origins.get(from.getName());
                    if (origin == null) {
                        continue;
                    }
                    File to = new File(origin);
                    // Recreates the original folder in case it was removed while the file was
                    // hidden.
                    to.getParentFile().mkdirs();
                    // On a failed copy the vault file and its record both stay, so a later attempt
                    // can retry.
                    if (copy(from, to)) {
                        from.delete();
                        origins.remove(from.getName());
                        saveOrigins(origins);
                        FileUtils.scanMediaFile(context, origin);
                    }
                }
            }
            callback.onMoved();
        });
    }

    private void delete(List<CategoryFile> files, PrivacyFileStore.DeleteCallback callback) {
        synchronized (LOCK) {
            Map<String, String> origins = readOrigins();
            for (int i = 0; i < files.size(); i++) {
                File file = new File(files.get(i).getPath());
                // The record is dropped whatever deleteRecursively manages to remove.
                FileUtils.deleteRecursively(file.getAbsolutePath());
                origins.remove(file.getName());
                saveOrigins(origins);
                if (callback != null) {
                    // Reports position i + 1 of files.size(), so the last report has equal
                    // numbers.
                    callback.onFileDeleted(files.get(i), i + 1, files.size());
                }
            }
        }
    }

    /**
     * FileUtils.copyFile reports no failure, so the copy counts only when it has the source's size;
     * a partial copy is removed.
     */
    private static boolean copy(File from, File to) {
        FileUtils.copyFile(from.getAbsolutePath(), to.getAbsolutePath());
        // A 2 MB source with a 1.5 MB copy fails this check and the copy is deleted.
        if (to.isFile() && to.length() == from.length()) {
            return true;
        }
        to.delete();
        return false;
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> readOrigins() {
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        String json = prefs.getString(KEY_ORIGINS, "");
        // A stored value is parsed into a raw HashMap, hence the unchecked suppression; callers
        // change the returned map and write it back whole.
        return json.isEmpty() ? new HashMap<>() : prefs.getJsonHelper().fromJson(json, HashMap.class);
    }

    private void saveOrigins(Map<String, String> origins) {
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        // Replaces the whole stored map each time.
        prefs.putString(KEY_ORIGINS, prefs.getJsonHelper().toJson(origins));
    }
}
