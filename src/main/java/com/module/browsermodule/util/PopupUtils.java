/*
 * Builds and shows popup windows anchored to an activity's decor view, just below the status and
 * action bars. showPopupAt computes the position and creates a focusable, wrap-content
 * PopupWindow, while showMenuAtTopRight and showMenuAtTopLeft fix its corner and dp offsets.
 * showBrowseMenu inflates the browse menu, reflects the auto-switch and shortcut state, and wires
 * each row to run the caller's listener and then dismiss. showScanResult fills a safe or danger
 * banner and shows it at the top left.
 */
package com.module.browsermodule.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.module.browsermodule.R;
import com.briveto.basemodule.helper.DensityUtils;

public class PopupUtils {

    public static PopupWindow showMenuAtTopRight(Context context, Window window, View anchorView,
                                                 View contentView, ActionBar actionBar){
        // Offsets are in dp: 15 in from the right edge and 38 up from the bar's bottom edge, so
        // the menu overlaps the action bar.
        return showPopupAt(context, window, anchorView, contentView, actionBar, 15F, 38F, Gravity.END|Gravity.TOP);
    }

    public static PopupWindow showMenuAtTopLeft(Context context, Window window, View anchorView,
                                                View contentView, ActionBar actionBar){
        // Here the popup sits 8 dp from the left edge, with its top 12 dp above the bar's bottom
        // edge.
        return showPopupAt(context, window, anchorView, contentView, actionBar, 8F, 12F, Gravity.START|Gravity.TOP);
    }

    private static PopupWindow showPopupAt(final Context context, Window window, View anchorView,
                                           View contentView, ActionBar actionBar, float offsetX, float offsetY, int gravity) {
        final Rect r = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(r);
        // Without an action bar, the layout_dimens_56 dimension is used as its height.
        int height = (int) context.getResources().getDimension(R.dimen.layout_dimens_56);
        if(actionBar != null){
            height = actionBar.getHeight();
        }
        // Example: with r.top 50, a 112 px action bar and 38 dp converting to 76 px, yPos is 50 +
        // 112 - 76 = 86, measured down from the top because of the TOP gravity.
        int yPos = r.top + height - DensityUtils.dpToPxRounded(offsetY, context);// 状态栏高度 + 标题栏高度 - 偏移量
        int xPos = DensityUtils.dpToPxRounded(offsetX, context);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable, even one without a bitmap, lets the focusable popup close on
        // outside touches on older platform versions, where setOutsideTouchable alone does not.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // x and y are offsets from the screen edges named by gravity, so with END, xPos counts in
        // from the right edge.
        popupWindow.showAtLocation(anchorView, gravity, xPos, yPos);
        return popupWindow;
    }

    public static void showBrowseMenu(final AppCompatActivity activity, int layoutId, boolean isAutoSwitch,
                                      boolean isFirst, final View.OnClickListener bookmarksOnClickListener,
                                      final View.OnClickListener addShortcutOnClickListener,
                                      final View.OnClickListener openNotifyOnClickListener) {
        View contentView = activity.getLayoutInflater().inflate(R.layout.browse_menu_layout, null);
        View anchorView = activity.getWindow().getDecorView();
        // The returned popup is captured by each row listener below so that a tap can dismiss the
        // menu.
        final PopupWindow popupWindow = showMenuAtTopRight(activity, activity.getWindow(),
                anchorView, contentView, activity.getSupportActionBar());
        TextView autoSwitchTv = (TextView) contentView.findViewById(R.id.browse_menu_auto_switch_tv);
        // When enabled, the row shows the "on" string in the normal text color; when disabled, it
        // shows "off" in the subtitle color.
        if (isAutoSwitch) {
            autoSwitchTv.setTextColor(ContextCompat.getColor(activity, R.color.common_txt_color));
            autoSwitchTv.setText(R.string.common_on);
        } else {
            autoSwitchTv.setTextColor(ContextCompat.getColor(activity, R.color.common_subtitle_color));
            autoSwitchTv.setText(R.string.common_off);
        }
        contentView.findViewById(R.id.browse_menu_bookmarks_llyt)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bookmarksOnClickListener != null) {
                            bookmarksOnClickListener.onClick(v);
                        }
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });

        View addShortcutRedView = contentView.findViewById(R.id.browse_menu_add_shortcut_red_view);
        // The red marker is hidden when isFirst is true and shown otherwise.
        addShortcutRedView.setVisibility(isFirst ? View.GONE : View.VISIBLE);
        contentView.findViewById(R.id.browse_menu_add_shortcut_llyt)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The caller's listener runs before the shortcut is created and the menu
                        // is dismissed; a null listener is skipped.
                        if (addShortcutOnClickListener != null) {
                            addShortcutOnClickListener.onClick(v);
                        }
                        // Every tap on this row creates a shortcut, whether or not a listener was
                        // passed.
                        ShortcutHelper.createShortcut(activity);
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });

        contentView.findViewById(R.id.browse_menu_open_notify_llyt)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (openNotifyOnClickListener != null) {
                            openNotifyOnClickListener.onClick(v);
                        }
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });
    }

    public static void showScanResult(AppCompatActivity activity,
                                      int layoutId, int isSafeType){
        View contentView = activity.getLayoutInflater().inflate(R.layout.browser_scan_result_layout, null);
        LinearLayout contentLayout = (LinearLayout) contentView.findViewById(R.id.browser_scan_result_layout);
        ImageView iconImg = (ImageView) contentView.findViewById(R.id.browser_scan_result_icon_img);
        TextView titleTv = (TextView) contentView.findViewById(R.id.browser_scan_result_title_tv);
        TextView contentTv = (TextView) contentView.findViewById(R.id.browser_scan_result_content_tv);

        // 1 表示扫描结果安全
        if (isSafeType == 1) {
            contentLayout.setBackgroundResource(R.drawable.browser_scan_safe_bg);
            iconImg.setImageResource(R.mipmap.browser_scan_safe_big_icon);
            titleTv.setText(R.string.browser_scan_safe_title);
            contentTv.setText(R.string.browser_scan_safe_content);
        } else {
            contentLayout.setBackgroundResource(R.drawable.browser_scan_danger_bg);
            iconImg.setImageResource(R.mipmap.browser_scan_danger_big_icon);
            titleTv.setText(R.string.browser_scan_danger_title);
            contentTv.setText(R.string.browser_scan_danger_content);
        }

        View anchorView = activity.getWindow().getDecorView();
        // The popup is not returned, so the caller cannot dismiss it directly; outside touches
        // close it.
        showMenuAtTopLeft(activity, activity.getWindow(), anchorView, contentView, activity.getSupportActionBar());
    }
}
