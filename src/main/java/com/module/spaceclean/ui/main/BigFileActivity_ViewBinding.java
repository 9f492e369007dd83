/*
 * Looks up the views of a BigFileActivity layout and writes them into that activity's fields, then
 * clears them again on unbind. The constructor must run on the UI thread after the layout is
 * inflated. Each lookup is required, so a missing id or a view of the wrong type fails right
 * there, with the quoted field name in the message. After unbind the activity's view fields are
 * null, so no later code may touch them.
 */
package com.module.spaceclean.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.spaceclean.R;
import com.module.spaceclean.util.MyBigFileProcessBar;

public class BigFileActivity_ViewBinding implements Unbinder {
  /**
   * Held only to know which activity to clear; unbind sets it to null, which is how a second
   * unbind is detected.
   */
  private BigFileActivity target;

  @UiThread
  public BigFileActivity_ViewBinding(BigFileActivity target, View source) {
    this.target = target;

    // Each lookup casts the found view to the given class; the quoted string only names the field
    // in the error raised when the view is absent or of another type.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolBar'", Toolbar.class);
    target.ad_layout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'ad_layout'", FrameLayout.class);
    target.myProcess = Utils.findRequiredViewAsType(source, R.id.myProcess, "field 'myProcess'", MyBigFileProcessBar.class);
    target.big_file_size = Utils.findRequiredViewAsType(source, R.id.big_file_size, "field 'big_file_size'", TextView.class);
    target.big_file_size_unit = Utils.findRequiredViewAsType(source, R.id.big_file_size_unit, "field 'big_file_size_unit'", TextView.class);
    target.remain_size = Utils.findRequiredViewAsType(source, R.id.remain_size, "field 'remain_size'", TextView.class);
    target.other_size = Utils.findRequiredViewAsType(source, R.id.other_size, "field 'other_size'", TextView.class);
    target.tv_pic_vdeo_size = Utils.findRequiredViewAsType(source, R.id.pic_vdeo_size, "field 'tv_pic_vdeo_size'", TextView.class);
    target.tv_music_size = Utils.findRequiredViewAsType(source, R.id.music_size, "field 'tv_music_size'", TextView.class);
    target.tv_doc_size = Utils.findRequiredViewAsType(source, R.id.doc_size, "field 'tv_doc_size'", TextView.class);
    // The field name and the id differ here; only the id decides which view lands in the field, so
    // renaming the field does not move the binding.
    target.tv_apk_size = Utils.findRequiredViewAsType(source, R.id.useless_size, "field 'tv_apk_size'", TextView.class);
    target.useless_subtitle = Utils.findRequiredViewAsType(source, R.id.useless_subtitle, "field 'useless_subtitle'", TextView.class);
    target.doc_subtitle = Utils.findRequiredViewAsType(source, R.id.doc_subtitle, "field 'doc_subtitle'", TextView.class);
    target.music_subtitle = Utils.findRequiredViewAsType(source, R.id.music_subtitle, "field 'music_subtitle'", TextView.class);
    // Again the id, not the field name, picks the view, so this field holds whatever view carries
    // that id in the layout.
    target.piv_video_subtitle = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'piv_video_subtitle'", TextView.class);
    target.bf_pic_video_layout = Utils.findRequiredViewAsType(source, R.id.bf_pic_video_layout, "field 'bf_pic_video_layout'", ConstraintLayout.class);
    target.bf_music_layout = Utils.findRequiredViewAsType(source, R.id.bf_music_layout, "field 'bf_music_layout'", ConstraintLayout.class);
    target.bf_doc_layout = Utils.findRequiredViewAsType(source, R.id.bf_doc_layout, "field 'bf_doc_layout'", ConstraintLayout.class);
    target.bf_useless_layout = Utils.findRequiredViewAsType(source, R.id.bf_useless_layout, "field 'bf_useless_layout'", ConstraintLayout.class);
    target.bigfile_process = Utils.findRequiredViewAsType(source, R.id.bigfile_process, "field 'bigfile_process'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigFileActivity target = this.target;
    // A second unbind finds target already null and throws rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the destroyed layout be collected; the activity's view fields
    // stay null from here on.
    target.mToolBar = null;
    target.ad_layout = null;
    target.myProcess = null;
    target.big_file_size = null;
    target.big_file_size_unit = null;
    target.remain_size = null;
    target.other_size = null;
    target.tv_pic_vdeo_size = null;
    target.tv_music_size = null;
    target.tv_doc_size = null;
    target.tv_apk_size = null;
    target.useless_subtitle = null;
    target.doc_subtitle = null;
    target.music_subtitle = null;
    target.piv_video_subtitle = null;
    target.bf_pic_video_layout = null;
    target.bf_music_layout = null;
    target.bf_doc_layout = null;
    target.bf_useless_layout = null;
    target.bigfile_process = null;
  }
}
