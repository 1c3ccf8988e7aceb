/*
 * Recycler adapter built on LoadMoreAdapter that shows comments as CommentCard views and a
 * load-more footer, both wrapped in CommentViewHolder. Each new card is given the action callback
 * if one is set, and binding hands the card the entity of the item at that position.
 */
package com.galnovan.android.presentation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galnovan.android.presentation.adapter.loadmore.LoadMoreAdapter;
import com.galnovan.android.presentation.components.cards.msg.BaseCommentCard;
import com.galnovan.android.presentation.components.cards.msg.CommentCard;
import com.galnovan.library.widget.recycler.LoadMoreFooter;

public class CommentRecyclerAdapter extends LoadMoreAdapter {

    BaseCommentCard.CommentActionCallback callback;

    /**
     * Only cards created after this call get the callback, so set it before the list creates its
     * views.
     */
    public void setActionCallback(BaseCommentCard.CommentActionCallback callback) {
        this.callback = callback;
    }

    public CommentRecyclerAdapter(Context context) {
        super(context);
    }


    @Override
    public LoadMoreViewHolder createFooterViewHolder(ViewGroup parent, View itemView) {
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Footer and comment cards share CommentViewHolder; the footer is given view type 0.
        return new CommentViewHolder(itemView, 0);
    }

    @Override
    public LoadMoreViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        CommentCard commentCard = new CommentCard(context);
        commentCard.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (callback != null) {
            commentCard.setCardActionCallback(callback);
        }

        return new CommentViewHolder(commentCard, viewType);
    }

    /**
     * Casts the holder back to CommentViewHolder to reach its card; items is the list kept by
     * LoadMoreAdapter.
     */
    @Override
    public void bindItemViewHolder(LoadMoreViewHolder holder, int position) {
        ((CommentViewHolder) holder).card.setDataEntity(items.get(position).getEntity());
    }


    class CommentViewHolder extends LoadMoreViewHolder {
        BaseCommentCard card;

        public CommentViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        protected void bindView(View itemView, int viewType) {
            card = (BaseCommentCard) itemView;
            this.viewType = viewType;
        }

        /**
         * Once the base class has stored the footer, replaces its idle tip text with this
         * adapter's own message.
         */
        @Override
        public void setFooterView(LoadMoreFooter footer) {
            super.setFooterView(footer);
            footerView.setTipsIDLE("没有评论咯=。= ");
        }
    }
}
