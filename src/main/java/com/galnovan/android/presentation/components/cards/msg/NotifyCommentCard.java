/*
 * Comment notification row that pairs the comment with a thumbnail of what was commented on: a
 * video thumbnail for type 31, and otherwise a project thumbnail with a stage tag. Text is built
 * with the shared reply helpers, and the thumbnail, reply and nickname handlers pass ids or the
 * entity to the action callback.
 */
package com.galnovan.android.presentation.components.cards.msg;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnovan.android.R;
import com.galnovan.android.common.util.TimeFormatter;
import com.galnovan.library.widget.imageView.NetRoundCornerImageView;

public class NotifyCommentCard extends BaseCommentCard {
    @BindView(R.id.nrciv_project_thumb_notify_comment_card) NetRoundCornerImageView mProjectThumb;
    @BindView(R.id.nrciv_video_thumb_notify_comment_card) NetRoundCornerImageView mVideoThumb;
    @BindView(R.id.tv_tag_thumb_notify_comment_card) TextView mTVTag;
    @BindView(R.id.tv_nickname_notify_comment_card) TextView mTVNickname;
    @BindView(R.id.tv_time_notify_comment_card) TextView mTVTime;
    @BindView(R.id.tv_content_notify_comment_card) TextView mTVContent;
    @BindView(R.id.tv_sub_content_notify_comment_card) TextView mTVSubContent;
    /**
     * Stage labels loaded in bindViews and indexed by stage minus one.
     */
    String[] stageLabels;

    public NotifyCommentCard(Context context) {
        this(context, null);
    }

    public NotifyCommentCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(R.layout.layout_notify_comment_card);
    }

    @Override
    protected void bindViews(View view) {
        // Base setup runs first so that color and replyLabel are set before any bindData.
        super.bindViews(view);

        stageLabels = getResources().getStringArray(R.array.labels_stage);
        mTVContent.setMovementMethod(LinkMovementMethod.getInstance());
        mTVSubContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void bindData() {
        // Both thumbnails are toggled in each branch, so a reused row never shows both.
        if (this.entity.getType() == 31) {
            mProjectThumb.setVisibility(View.GONE);
            mTVTag.setVisibility(View.GONE);

            mVideoThumb.setVisibility(View.VISIBLE);
            mVideoThumb.setUrl(entity.getImageIco());
        } else {
            mVideoThumb.setVisibility(View.GONE);

            mProjectThumb.setVisibility(View.VISIBLE);
            mProjectThumb.setUrl(entity.getImageIco());

            // Stages are 1-based: stage 1 reads stageLabels[0] and stage 3 reads stageLabels[2]. A
            // stage of 0, or one above the array length, throws ArrayIndexOutOfBoundsException.
            mTVTag.setText(stageLabels[entity.getStage() - 1]);
            mTVTag.setVisibility(View.VISIBLE);
        }

        mTVNickname.setText(entity.getNickName());
        mTVTime.setText(TimeFormatter.format(entity.getAddTime()));

        // Same reply layout as CommentCard: the parent name and content go on the sub line, and
        // the label plus @name go before this comment's text on the main line.
        if (entity.getParentCommentEntity() != null) {
            mTVSubContent.setVisibility(View.VISIBLE);
            mTVSubContent.setText(buildReplyPrefix(entity.getParentCommentEntity().getNickName(), entity.getParentCommentEntity().getContent(), color));
            mTVContent.setText(buildReplyText(replyLabel, entity.getParentCommentEntity().getNickName(), entity.getContent(), color));
        } else {
            mTVSubContent.setVisibility(View.GONE);
            mTVContent.setText(entity.getContent());
        }
    }

    @OnClick void onVideoThumbClick() {
        if (actionCallback != null) {
            actionCallback.onVideoClick(entity.getVideoId());
        }
    }

    /**
     * Sends the stage along with the project id; it is the same value that chose the tag label.
     */
    @OnClick void onProjectThumbClick() {
        if (actionCallback != null) {
            actionCallback.onProjectClick(entity.getProjectId(), entity.getStage());
        }
    }

    @OnClick void onReplyClick() {
        if (actionCallback != null) {
            actionCallback.onReplyClick(entity);
        }
    }

    /**
     * Reports the commenter's own id; the parent's name span reports the parent's id instead.
     */
    @OnClick void onNicknameClick() {
        if (actionCallback != null) {
            actionCallback.onUserClick(entity.getUserId());
        }
    }
}
