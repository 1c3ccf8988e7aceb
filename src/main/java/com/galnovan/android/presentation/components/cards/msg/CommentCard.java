/*
 * Comment row built on BaseCommentCard. It shows avatar, nickname, time and content, prefixes
 * replies with the parent comment, and swaps the reply handle for a warning icon when sending
 * failed. Clicks on the handle, the check-dialog button and the nickname go to the action
 * callback, and a handle click retries instead of replying when the comment did not succeed.
 */
package com.galnovan.android.presentation.components.cards.msg;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnovan.android.R;
import com.galnovan.android.common.util.TimeFormatter;
import com.galnovan.library.widget.imageView.NetCircleImageView;

public class CommentCard extends BaseCommentCard {
    @BindView(R.id.nciv_avatar_comment_card) NetCircleImageView mNetCircleImageView;
    @BindView(R.id.tv_nickname_comment_card) TextView mTVNickname;
    @BindView(R.id.tv_time_comment_card) TextView mTVTime;
    @BindView(R.id.tv_content_comment_card) TextView mTVContent;
    @BindView(R.id.tv_sub_content_comment_card) TextView mTVSubContent;
    @BindView(R.id.btn_check_dialog_comment_card) Button mBtnCheckDialog;
    @BindView(R.id.iv_icon_handle_comment_card) ImageView mIconHandle;
    @BindView(R.id.ly_handler_comment_card) LinearLayout mLyHandler;

    public CommentCard(Context context) {
        this(context, null);
    }

    public CommentCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating and binding here means every annotated field is set before any bindData call.
        setContentView(R.layout.layout_comment_card);
    }

    @Override
    protected void bindViews(View view) {
        // Calls the base first so that color and replyLabel are ready before data is bound.
        super.bindViews(view);
        mTVContent.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod is what lets the name ClickableSpan receive taps; the transparent
        // highlight stops the tapped span from showing a background.
        mTVContent.setMovementMethod(LinkMovementMethod.getInstance());

        mTVSubContent.setHighlightColor(Color.TRANSPARENT);
        mTVSubContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void bindData() {
        // The check-dialog button appears only for type 32 comments that have a parent; every
        // other case hides it.
        if (this.entity.getType() == 32) {
            if (this.entity.getParentCommentEntity() != null) {
                mBtnCheckDialog.setVisibility(View.VISIBLE);
            } else {
                mBtnCheckDialog.setVisibility(View.GONE);
            }
        } else {
            mBtnCheckDialog.setVisibility(View.GONE);
        }

        mNetCircleImageView.setUrl(entity.getPortraitImage());
        mTVNickname.setText(entity.getNickName());
        mTVTime.setText(TimeFormatter.format(entity.getAddTime()));

        // With a parent, the sub line reads "Ann：parent text" and the main line reads the label,
        // then "@Ann：", then this comment's own text, with both names colored and clickable.
        if (entity.getParentCommentEntity() != null) {
            mTVSubContent.setVisibility(View.VISIBLE);
            mTVSubContent.setText(buildReplyPrefix(entity.getParentCommentEntity().getNickName(), entity.getParentCommentEntity().getContent(), color));
            mTVContent.setText(buildReplyText(replyLabel, entity.getParentCommentEntity().getNickName(), entity.getContent(), color));
        } else {
            mTVSubContent.setVisibility(View.GONE);
            mTVContent.setText(entity.getContent());
        }

        // While a comment is still being sent, the handle is hidden; once sending is done, it
        // shows the reply icon on success or the warning icon on failure.
        if (entity.isCommenting()) {
            mLyHandler.setVisibility(View.GONE);
        } else {
            mLyHandler.setVisibility(View.VISIBLE);
            mIconHandle.setImageResource(entity.isCommentSuccess()? R.drawable.icon_comment_reply: R.drawable.icon_warning);
        }
    }

    @OnClick(R.id.ly_handler_comment_card) void onReplyClick() {
        if (actionCallback != null) {
            // Uses the same success flag as the icon choice, so a warning icon always leads to a
            // retry.
            if (entity.isCommentSuccess()) {
                actionCallback.onReplyClick(entity);
            } else {
                actionCallback.onRetryClick(entity);
            }
        }
    }

    @OnClick(R.id.btn_check_dialog_comment_card) void onCheckDialogClick() {
        if (actionCallback != null) {
            actionCallback.onCheckDialogClick(entity);
        }
    }

    @OnClick(R.id.tv_nickname_comment_card) void onNicknameClick() {
        if (actionCallback != null) {
            actionCallback.onUserClick(entity.getUserId());
        }
    }
}
