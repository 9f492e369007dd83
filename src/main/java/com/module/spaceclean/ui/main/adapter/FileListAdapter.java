/*
 * Shows a list of FileBean rows through a single BigFileItemDelegate and deletes the checked ones
 * on request. deleteChecked walks the list and handles each checked item in turn: it updates
 * JunkFileScanner's static totals, removes the MediaStore image row, deletes the file on disk and
 * removes the row from the list. It then shows a toast with the freed size and posts a TypedSize
 * event on the default EventBus. OnEmptyListener fires whenever the list is empty, both at
 * construction and after a deletion.
 */
package com.module.spaceclean.ui.main.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.module.spaceclean.R;
import com.module.spaceclean.data.FileBean;
import com.module.spaceclean.data.TypedSize;
import com.module.spaceclean.util.BigFileItemDelegate;
import com.module.spaceclean.util.FileUtils;
import com.module.spaceclean.util.JunkFileScanner;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FileListAdapter extends MultiItemTypeAdapter<FileBean> {

    private Context context;
    private OnEmptyListener emptyListener;

    public FileListAdapter(Context context, List<FileBean> datas, BigFileItemDelegate.OnCheckListener checkListener, OnEmptyListener errorListener) {
        super(context, datas);
        this.context = context;
        // Only this delegate is registered, and its isForViewType accepts every item, so every row
        // uses the item_big_file layout.
        addItemViewDelegate(new BigFileItemDelegate(context).setListener(checkListener));
        emptyListener = errorListener;
        // An empty starting list reports onEmpty from inside the constructor, so the listener must
        // be ready before the adapter is created.
        if (datas.size() == 0 && emptyListener != null) {
            emptyListener.onEmpty();
        }
    }

    /**
     * 删除已选中的元素
     */
    public void deleteChecked() {
        long totalSize = 0L;//已删除文件总大小
        // Requires a non-empty list, because the event's type is read from the first item. The
        // whole freed total is reported under that one type.
        TypedSize typedSize = new TypedSize(mDatas.get(0).type, 0L);
        Iterator<FileBean> it = mDatas.iterator();
        while (it.hasNext()) {
            FileBean next = it.next();
            if (next.ischecked) {
                // Subtracts the item from the scanner's cached list and byte total, using the
                // bean's numeric type, length and path.
                JunkFileScanner.updateAfterDelete(next.inttype, next.length, next.path);
                totalSize += next.length;
                Log.i("Tag666", next.path);
                // The MediaStore row is removed first, then the file is deleted only if it still
                // exists on disk.
                deleteFromMediaStore(next.path, context);
                File file = new File(next.path);
                if (file.exists()) {
                    FileUtils.deleteFile(next.path);
                }
                // The index must be looked up before it.remove(), since indexOf returns -1 once
                // the item is gone. Example: with A and B checked in [A,B,C], the notifications
                // are 0 and then 0 again, because removing A shifts B up.
                notifyItemRemoved(mDatas.indexOf(next));
                it.remove();
            }
        }
        // Also shown when nothing was checked, reporting a size of zero.
        Toast.makeText(context, context.getResources().getString(R.string.space_useless_hint,
                FileUtils.formatFileSize(totalSize)), Toast.LENGTH_SHORT).show();
        typedSize.size = totalSize;
        EventBus.getDefault().post(typedSize);
        if (mDatas.size() == 0) {
            if (emptyListener != null) {
                emptyListener.onEmpty();
            }
        }
    }

    /**
     * Deletes rows in the MediaStore images table whose DATA column equals path, and returns the
     * number of rows deleted.
     */
    private int deleteFromMediaStore(String path, Context context) {
        Uri fileUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mResolver = context.getContentResolver();
        int deleted = mResolver.delete(fileUri, MediaStore.Images.Media.DATA + "=?", new String[]{path});
        return deleted;
    }

    public interface OnEmptyListener {
        void onEmpty();
    }
}
