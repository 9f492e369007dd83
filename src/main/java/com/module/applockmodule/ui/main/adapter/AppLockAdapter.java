/*
 * Binds a list of CommLockInfo entries to item_app rows, showing each app's name, its icon fetched
 * from the PackageManager, and its lock state as the selected state of the checkbox image.
 */
package com.module.applockmodule.ui.main.adapter;

import android.content.pm.ApplicationInfo;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.applockmodule.R;
import com.module.applockmodule.mvp.bean.CommLockInfo;

import java.util.List;

public class AppLockAdapter extends BaseQuickAdapter<CommLockInfo, BaseViewHolder> {

    public AppLockAdapter(@Nullable List<CommLockInfo> data) {
        super(R.layout.item_app,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommLockInfo info) {
        helper.setText(R.id.text_name,info.getAppName());
        ImageView img = helper.getView(R.id.checkbox);
        // Selected marks a locked app; the checkbox image's drawable decides how that looks.
        img.setSelected(info.isLocked());
        ApplicationInfo mAppInfo = info.getAppInfo();
        helper.setImageDrawable(R.id.img_icon,mContext.getPackageManager().getApplicationIcon(mAppInfo));
    }
}
