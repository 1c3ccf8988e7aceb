/*
 * Binds the NotifyCommentFragment view fields to views found by id in the given root, and undoes
 * that in unbind. Each lookup requires the view to exist. The cover view also gets a debounced
 * click listener that calls onCoverClick, and coverView is kept so unbind can remove that
 * listener. unbind clears every bound field, and a second call throws IllegalStateException
 * because target is already null.
 */
package com.galnovan.android.presentation.fragment.msg;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnovan.android.R;
import com.galnovan.android.presentation.components.MsgEditor;
import com.galnovan.android.presentation.widget.recyclerView.CustomRecyclerView;

public class NotifyCommentFragment_ViewBinding<T extends NotifyCommentFragment> implements Unbinder {
  protected T target;

  private View coverView;

  public NotifyCommentFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_comment_notify_project, "field 'mRecyclerView'", CustomRecyclerView.class);
    target.mMsgEditor = Utils.findRequiredViewAsType(source, R.id.msg_editor, "field 'mMsgEditor'", MsgEditor.class);
    // The description names both the field and the click method, because this one view serves
    // both.
    view = Utils.findRequiredView(source, R.id.v_cover_editor_comment_notify_page, "field 'mCover' and method 'onCoverClick'");
    target.mCover = view;
    coverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCoverClick();
      }
    });
    target.mFlEditorContainer = Utils.findRequiredViewAsType(source, R.id.fl_editor_container_notify_project_comment, "field 'mFlEditorContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mMsgEditor = null;
    target.mCover = null;
    target.mFlEditorContainer = null;

    // The listener is removed before the reference is dropped, so the cover view no longer calls
    // back into the fragment.
    coverView.setOnClickListener(null);
    coverView = null;

    this.target = null;
  }
}
