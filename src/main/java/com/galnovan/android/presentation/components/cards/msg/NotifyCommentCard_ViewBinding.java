/*
 * Connects a notification comment card to its child views. The constructor looks up each view by
 * id in the given source view and stores the image and text views in the card's fields. It also
 * attaches click listeners that forward taps to the card's handler methods. The four clickable
 * views are also remembered here so unbind can detach their listeners. unbind clears the card's
 * fields and the target, so a second call throws.
 */
package com.galnovan.android.presentation.components.cards.msg;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnovan.android.R;
import com.galnovan.library.widget.imageView.NetRoundCornerImageView;

/**
 * Holds the card from construction until unbind; a null value means the binding has already been
 * cleared.
 */
public class NotifyCommentCard_ViewBinding<T extends NotifyCommentCard> implements Unbinder {
  protected T target;

  /**
   * This field and the three below exist only so unbind can remove the listeners it attached.
   */
  private View videoThumbView;

  private View projectThumbView;

  private View nicknameView;

  private View replyView;

  public NotifyCommentCard_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.nrciv_video_thumb_notify_comment_card, "field 'mVideoThumb' and method 'onVideoThumbClick'");
    target.mVideoThumb = Utils.castView(view, R.id.nrciv_video_thumb_notify_comment_card, "field 'mVideoThumb'", NetRoundCornerImageView.class);
    videoThumbView = view;
    // A debouncing listener drops a repeat tap that arrives before it re-enables, so a burst of
    // taps reaches onVideoThumbClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVideoThumbClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nrciv_project_thumb_notify_comment_card, "field 'mProjectThumb' and method 'onProjectThumbClick'");
    target.mProjectThumb = Utils.castView(view, R.id.nrciv_project_thumb_notify_comment_card, "field 'mProjectThumb'", NetRoundCornerImageView.class);
    projectThumbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProjectThumbClick();
      }
    });
    target.mTVTag = Utils.findRequiredViewAsType(source, R.id.tv_tag_thumb_notify_comment_card, "field 'mTVTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_nickname_notify_comment_card, "field 'mTVNickname' and method 'onNicknameClick'");
    target.mTVNickname = Utils.castView(view, R.id.tv_nickname_notify_comment_card, "field 'mTVNickname'", TextView.class);
    nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNicknameClick();
      }
    });
    target.mTVTime = Utils.findRequiredViewAsType(source, R.id.tv_time_notify_comment_card, "field 'mTVTime'", TextView.class);
    target.mTVContent = Utils.findRequiredViewAsType(source, R.id.tv_content_notify_comment_card, "field 'mTVContent'", TextView.class);
    target.mTVSubContent = Utils.findRequiredViewAsType(source, R.id.tv_sub_content_notify_comment_card, "field 'mTVSubContent'", TextView.class);
    // The reply container has no field on the card; only its listener is attached and remembered
    // in replyView.
    view = Utils.findRequiredView(source, R.id.fl_handler_notify_comment_card, "method 'onReplyClick'");
    replyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReplyClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mVideoThumb = null;
    target.mProjectThumb = null;
    target.mTVTag = null;
    target.mTVNickname = null;
    target.mTVTime = null;
    target.mTVContent = null;
    target.mTVSubContent = null;

    // Each listener is removed before its reference is dropped, so the views stop holding
    // anonymous listeners that capture the card.
    videoThumbView.setOnClickListener(null);
    videoThumbView = null;
    projectThumbView.setOnClickListener(null);
    projectThumbView = null;
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    replyView.setOnClickListener(null);
    replyView = null;

    this.target = null;
  }
}
