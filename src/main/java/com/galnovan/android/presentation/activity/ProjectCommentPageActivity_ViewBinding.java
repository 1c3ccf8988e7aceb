/*
 * Binds the comment page activity's views to its fields and connects two taps. The cover view
 * calls onCoverClick. The expand-filter view calls onExpandFilterBoardClick and then
 * onExpandFilterClick, in that order, on every tap. The constructor fails if a required view is
 * missing or has the wrong type. unbind clears the fields and both listeners, and calling it a
 * second time throws.
 */
package com.galnovan.android.presentation.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnovan.android.R;
import com.galnovan.android.presentation.components.MsgEditor;
import com.galnovan.android.presentation.components.projecyFilter.ProjectCommentFilterBoard;
import com.galnovan.android.presentation.widget.recyclerView.CustomRecyclerView;

public class ProjectCommentPageActivity_ViewBinding<T extends ProjectCommentPageActivity> implements Unbinder {
  protected T target;

  private View coverView;

  private View expandFilterView;

  public ProjectCommentPageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTVCurrentStage = Utils.findRequiredViewAsType(source, R.id.tv_current_stage_project_comment_page, "field 'mTVCurrentStage'", TextView.class);
    target.mProjectCommentFilterBoard = Utils.findRequiredViewAsType(source, R.id.pfb_filter_board_project_comment, "field 'mProjectCommentFilterBoard'", ProjectCommentFilterBoard.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_comment_project, "field 'mRecyclerView'", CustomRecyclerView.class);
    target.mMsgEditor = Utils.findRequiredViewAsType(source, R.id.msg_editor, "field 'mMsgEditor'", MsgEditor.class);
    view = Utils.findRequiredView(source, R.id.v_cover_editor_comment_page, "field 'mCover' and method 'onCoverClick'");
    target.mCover = view;
    coverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCoverClick();
      }
    });
    // This view sets no field, so it is kept only to clear its listener in unbind.
    view = Utils.findRequiredView(source, R.id.fl_expand_filter_project_comment, "method 'onExpandFilterBoardClick' and method 'onExpandFilterClick'");
    expandFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExpandFilterBoardClick();
        target.onExpandFilterClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran; throwing here stops listeners being removed from
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTVCurrentStage = null;
    target.mProjectCommentFilterBoard = null;
    target.mRecyclerView = null;
    target.mMsgEditor = null;
    target.mCover = null;

    coverView.setOnClickListener(null);
    coverView = null;
    expandFilterView.setOnClickListener(null);
    expandFilterView = null;
  }
}
