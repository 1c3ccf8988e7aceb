/*
 * Binds the comment dialog activity's views to its fields and sends taps on the cover view to its
 * onCoverClick handler. The constructor looks up each view by id in the source view and fails if
 * one is missing or has the wrong type. unbind later clears those fields and the cover listener.
 */
package com.galnovan.android.presentation.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnovan.android.R;
import com.galnovan.android.presentation.components.MsgEditor;
import com.galnovan.android.presentation.widget.recyclerView.CustomRecyclerView;

public class ProjectCommentDialogActivity_ViewBinding<T extends ProjectCommentDialogActivity> implements Unbinder {
  protected T target;

  private View coverView;

  public ProjectCommentDialogActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_comment_dialog_project, "field 'mRecyclerView'", CustomRecyclerView.class);
    target.mMsgEditor = Utils.findRequiredViewAsType(source, R.id.msg_editor, "field 'mMsgEditor'", MsgEditor.class);
    view = Utils.findRequiredView(source, R.id.v_cover_editor_comment_dialog_page, "field 'mCover' and method 'onCoverClick'");
    target.mCover = view;
    coverView = view;
    // The debouncing listener drops taps that come in while an earlier one is still being handled,
    // so a quick double tap calls onCoverClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCoverClick();
      }
    });
    target.mFlEditorContainer = Utils.findRequiredViewAsType(source, R.id.fl_editor_container_dialog_project_comment, "field 'mFlEditorContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so the fields and listener are only
    // cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mMsgEditor = null;
    target.mCover = null;
    target.mFlEditorContainer = null;

    coverView.setOnClickListener(null);
    coverView = null;
  }
}
