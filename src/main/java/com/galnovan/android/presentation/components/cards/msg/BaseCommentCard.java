/*
 * Shared base for comment cards. It holds the comment entity, the action callback and a clickable
 * span on the parent commenter's name, and it builds the styled "name：content" text that
 * subclasses show. setDataEntity casts to CommentEntity and then triggers bindData, so any other
 * entity type fails with a ClassCastException.
 */
package com.galnovan.android.presentation.components.cards.msg;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import com.galnovan.android.R;
import com.galnovan.android.domain.entity.CommentEntity;
import com.galnovan.android.domain.entity.IDataEntity;
import com.galnovan.android.presentation.components.cards.BaseCard;
import com.galnovan.utils.LMStringUtil;

public abstract class BaseCommentCard extends BaseCard {
    protected CommentActionCallback actionCallback;
    protected CommentEntity entity;
    String replyLabel = "回复";
    // Clicking the parent commenter's name opens that user
    protected ClickableSpan nameSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            if (actionCallback != null) {
                actionCallback.onUserClick(entity.getParentCommentEntity().getUserId());
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The default draw state underlines links; only the underline is removed here.
            ds.setUnderlineText(false);
        }
    };
    int color;

    public void setCardActionCallback(CommentActionCallback callback) {
        this.actionCallback = callback;
    }

    public interface CommentActionCallback {
        void onVideoClick(int videoId);

        void onProjectClick(int projectId, int stage);

        void onUserClick(int userId);

        void onReplyClick(CommentEntity commentEntity);

        void onCheckDialogClick(CommentEntity commentEntity);

        void onRetryClick(CommentEntity commentEntity);
    }

    public BaseCommentCard(Context context) {
        this(context, null);
    }

    public BaseCommentCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void bindViews(View view) {
        color = Color.parseColor("#ed341c");
        color = getContext().getResources().getColor(R.color.red_theme);
        // Runs before the subclass's own bindViews work. It replaces the default label with the
        // string resource and sets the color that subclasses pass to the builders.
        replyLabel = getContext().getResources().getString(R.string.label_reply);
    }

    @Override
    public void setDataEntity(IDataEntity entity) {
        this.entity = (CommentEntity) entity;
        bindData();
    }

    /**
     * Delegates to buildReplyText with an empty reply label; see its else branch.
     */
    protected SpannableString buildReplyPrefix(String parentUserName, String parentContent, int color) {
        String replyString = "";
        return buildReplyText(replyString, parentUserName, parentContent, color);
    }

    protected SpannableString buildReplyText(String replyString, String parentUserName, String parentContent, int color) {
        SpannableString spannableString;
        String text;
        String parentString;
        int start = 0;
        if (!LMStringUtil.isEmptyOrNull(replyString)) {
            parentString = "@" + parentUserName + "：";
            text = replyString + parentString;
            start = replyString.length();
        } else {
            parentString = parentUserName + "：";
            text = parentString;
        }
        // end is taken before parentContent is appended, so the spans never reach into the comment
        // body.
        int end = text.length();
        spannableString = new SpannableString(text + parentContent);
        spannableString.setSpan(nameSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
