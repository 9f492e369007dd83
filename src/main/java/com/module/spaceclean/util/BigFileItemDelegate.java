/*
 * Binds one FileBean to an item_big_file row: its texts, its check state, a rounded icon chosen by
 * type, and a size color that reflects selection. Tapping the checkbox flips the bean's ischecked
 * flag, reports the change to the OnCheckListener and recolors the size text. Tapping the row
 * opens pictures and videos through SystemHelper. The delegate accepts every item, so it is the
 * only row type in any list that uses it. setListener must be called before any checkbox tap,
 * because toggleChecked calls the listener directly.
 */
package com.module.spaceclean.util;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.module.spaceclean.R;
import com.module.spaceclean.data.FileBean;
import com.briveto.comm.utils.SystemHelper;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class BigFileItemDelegate implements ItemViewDelegate<FileBean> {

    private Context context;
    private OnCheckListener listener;

    public BigFileItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_big_file;
    }

    @Override
    public void convert(ViewHolder holder, FileBean fileBean, int position) {
        TextView title = holder.getView(R.id.item_bf_title);
        TextView subtitle = holder.getView(R.id.item_bf_subtitle);
        TextView filesize = holder.getView(R.id.item_bf_filesize);
        ImageView icon = holder.getView(R.id.item_bf_icon);
        ConstraintLayout layout = holder.getView(R.id.bf_item_layout);
        TextView centerText = holder.getView(R.id.centerText);
        CheckBox checkBox = holder.getView(R.id.checkBox);
        filesize.setText(fileBean.size);
        title.setText(fileBean.title);
        subtitle.setText(fileBean.subtitle);
        centerText.setText(fileBean.title);
        checkBox.setChecked(fileBean.ischecked);
        // Handlers are reattached on every bind, so a recycled holder always acts on the bean it
        // currently shows.
        checkBox.setOnClickListener((v) -> toggleChecked(fileBean, filesize, holder, v));
        layout.setOnClickListener((v) -> openFile(fileBean, v));
        // DOC and USELESS_FILE share the generic file icon, while PIC_VIDEO loads the file itself
        // as its thumbnail.
        switch (fileBean.type) {
            case PIC_VIDEO:
                // The video badge is only looked up and updated for PIC_VIDEO rows.
                ImageView isVideo = holder.getView(R.id.bf_iv_isvideo);
                if (fileBean.isvideo) {
                    isVideo.setVisibility(View.VISIBLE);
                } else {
                    isVideo.setVisibility(View.GONE);
                }
                Glide.with(holder.itemView.getContext())
                        .load(fileBean.path)
                        .apply(RequestOptions.bitmapTransform(new RoundCornerTransform()))
                        .into(icon);
                break;
            case DOC:
                Glide.with(holder.itemView.getContext())
                        .load(R.mipmap.subpage_file_icon)
                        .apply(RequestOptions.bitmapTransform(new RoundCornerTransform()))
                        .into(icon);
                break;
            case USELESS_FILE:
                Glide.with(holder.itemView.getContext())
                        .load(R.mipmap.subpage_file_icon)
                        .apply(RequestOptions.bitmapTransform(new RoundCornerTransform()))
                        .into(icon);
                break;
            case MUSIC:
                Glide.with(holder.itemView.getContext())
                        .load(R.mipmap.subpage_music_icon)
                        .apply(RequestOptions.bitmapTransform(new RoundCornerTransform()))
                        .into(icon);
                break;
        }
        // This color rule is repeated in toggleChecked, so the two places must be changed
        // together.
        if (fileBean.ischecked) {
            filesize.setTextColor(holder.itemView.getContext().getResources()
                    .getColor(R.color.textsizecolor));
        } else {
            filesize.setTextColor(holder.itemView.getContext().getResources()
                    .getColor(R.color.textsizecolor_unselected));
        }
    }

    private void toggleChecked(FileBean fileBean, TextView filesize, ViewHolder holder, View v) {
        // The new state is taken from the bean, not from the CheckBox. On click the CheckBox has
        // already toggled itself, so both end up agreeing.
        boolean checked = !fileBean.ischecked;
        fileBean.setIschecked(checked);
        listener.onCheckChanged(checked, fileBean);
        if (checked) {
            filesize.setTextColor(holder.itemView.getContext().getResources()
                    .getColor(R.color.textsizecolor));
        } else {
            filesize.setTextColor(holder.itemView.getContext().getResources()
                    .getColor(R.color.textsizecolor_unselected));
        }
    }

    /**
     * Only PIC_VIDEO beans open anything; taps on rows of other types are ignored.
     */
    private void openFile(FileBean fileBean, View v) {
        if (fileBean.type == FileBean.FileType.PIC_VIDEO) {
            if (fileBean.isvideo) {
                SystemHelper.openVideo(context, fileBean.path);
            } else {
                SystemHelper.openImage(context, fileBean.path);
            }
        }
    }

    /**
     * Returns this delegate so the call can be chained inside addItemViewDelegate.
     */
    public ItemViewDelegate<FileBean> setListener(OnCheckListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnCheckListener {
        void onCheckChanged(boolean ischecked, FileBean fileBean);
    }

    @Override
    public boolean isForViewType(FileBean item, int position) {
        return true;
    }
}
