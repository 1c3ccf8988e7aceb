/*
 * Connects VideoCommentFragment's fields to views found by id in the given source view, throwing
 * when a required view is missing or of the wrong type. Clicks on both cover views are routed
 * through a debouncing listener to the fragment's click method. unbind nulls those fields and
 * removes the listeners, and it may run only once.
 */
package com.galnovan.android.presentation.fragment.videoPage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnovan.android.R;
import com.galnovan.android.presentation.components.MsgEditor;
import com.galnovan.android.presentation.widget.CustomEmptyView;
import com.galnovan.android.presentation.widget.recyclerView.CustomRecyclerView;

public class VideoCommentFragment_ViewBinding<T extends VideoCommentFragment> implements Unbinder {
  protected T target;

  /**
   * The cover views are kept here so unbind can clear their listeners after the fragment's fields
   * are nulled.
   */
  private View coverTextEditorView;

  private View coverTextEditor2View;

  public VideoCommentFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_video_comment_list, "field 'mRecyclerView'", CustomRecyclerView.class);
    target.mMsgEditor = Utils.findRequiredViewAsType(source, R.id.msg_editor, "field 'mMsgEditor'", MsgEditor.class);
    target.mCustomEmptyView = Utils.findRequiredViewAsType(source, R.id.ev_empty, "field 'mCustomEmptyView'", CustomEmptyView.class);
    view = Utils.findRequiredView(source, R.id.cover_texteditor, "field 'mCoverTextEditor' and method 'click'");
    target.mCoverTextEditor = view;
    coverTextEditorView = view;
    // The debouncing listener drops taps that follow too closely, so one burst calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_texteditor2, "field 'mCoverTextEditor2' and method 'click'");
    target.mCoverTextEditor2 = view;
    coverTextEditor2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mMsgEditor = null;
    target.mCustomEmptyView = null;
    target.mCoverTextEditor = null;
    target.mCoverTextEditor2 = null;

    coverTextEditorView.setOnClickListener(null);
    coverTextEditorView = null;
    coverTextEditor2View.setOnClickListener(null);
    coverTextEditor2View = null;

    this.target = null;
  }
}
