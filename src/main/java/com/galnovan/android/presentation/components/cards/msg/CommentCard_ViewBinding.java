/*
 * Binds CommentCard's annotated views from a source view and wires three click targets to their
 * handlers, then undoes all of it in unbind. The constructor fills the target's fields in a fixed
 * order, and each clickable view is kept here so its listener can be removed later; unbind may run
 * only once.
 */
package com.galnovan.android.presentation.components.cards.msg;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnovan.android.R;
import com.galnovan.library.widget.imageView.NetCircleImageView;

public class CommentCard_ViewBinding<T extends CommentCard> implements Unbinder {
  /**
   * Null after unbind; that null is how a second unbind is detected.
   */
  protected T target;

  /**
   * Held only so that unbind can detach the listener.
   */
  private View nicknameView;

  private View checkDialogView;

  private View handlerView;

  public CommentCard_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has another type, naming the field
    // in the message.
    target.mNetCircleImageView = Utils.findRequiredViewAsType(source, R.id.nciv_avatar_comment_card, "field 'mNetCircleImageView'", NetCircleImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_nickname_comment_card, "field 'mTVNickname' and method 'onNicknameClick'");
    target.mTVNickname = Utils.castView(view, R.id.tv_nickname_comment_card, "field 'mTVNickname'", TextView.class);
    nicknameView = view;
    // A debouncing listener ignores further clicks until the first one's re-enable has run on the
    // main thread, so rapid double taps reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNicknameClick();
      }
    });
    target.mTVTime = Utils.findRequiredViewAsType(source, R.id.tv_time_comment_card, "field 'mTVTime'", TextView.class);
    target.mTVContent = Utils.findRequiredViewAsType(source, R.id.tv_content_comment_card, "field 'mTVContent'", TextView.class);
    target.mTVSubContent = Utils.findRequiredViewAsType(source, R.id.tv_sub_content_comment_card, "field 'mTVSubContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_check_dialog_comment_card, "field 'mBtnCheckDialog' and method 'onCheckDialogClick'");
    target.mBtnCheckDialog = Utils.castView(view, R.id.btn_check_dialog_comment_card, "field 'mBtnCheckDialog'", Button.class);
    checkDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckDialogClick();
      }
    });
    target.mIconHandle = Utils.findRequiredViewAsType(source, R.id.iv_icon_handle_comment_card, "field 'mIconHandle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ly_handler_comment_card, "field 'mLyHandler' and method 'onReplyClick'");
    target.mLyHandler = Utils.castView(view, R.id.ly_handler_comment_card, "field 'mLyHandler'", LinearLayout.class);
    handlerView = view;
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
    // A second unbind fails fast rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNetCircleImageView = null;
    target.mTVNickname = null;
    target.mTVTime = null;
    target.mTVContent = null;
    target.mTVSubContent = null;
    target.mBtnCheckDialog = null;
    target.mIconHandle = null;
    target.mLyHandler = null;

    // Listeners are removed through the stored views, not the target's fields, because those
    // fields were just set to null.
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    checkDialogView.setOnClickListener(null);
    checkDialogView = null;
    handlerView.setOnClickListener(null);
    handlerView = null;

    this.target = null;
  }
}
