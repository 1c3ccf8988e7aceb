/*
 * Feeds comment notification cards into the load-more list base class. Item holders wrap a
 * NotifyCommentCard that is given the comment callback, and the footer holder wraps the footer
 * view. Binding passes the entity wrapped at a position to the card, and the footer's idle tip is
 * replaced with this list's own text.
 */
package com.galnovan.android.presentation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galnovan.android.presentation.adapter.loadmore.LoadMoreAdapter;
import com.galnovan.android.presentation.components.cards.msg.BaseCommentCard;
import com.galnovan.android.presentation.components.cards.msg.NotifyCommentCard;
import com.galnovan.library.widget.recycler.LoadMoreFooter;

public class NotifyCommentAdapter extends LoadMoreAdapter {
    BaseCommentCard.CommentActionCallback callback;

    /**
     * Applied only when cards are created, so set it before the list creates its holders; cards
     * made earlier keep no callback.
     */
    public void setCommentCallback(BaseCommentCard.CommentActionCallback callback) {
        this.callback = callback;
    }

    public NotifyCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public LoadMoreAdapter.LoadMoreViewHolder createFooterViewHolder(ViewGroup parent, View footerView) {
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The footer holder is made with view type 0.
        return new NotifyCommentViewHolder(footerView, 0);
    }

    @Override
    public LoadMoreAdapter.LoadMoreViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        // One card per holder; the view type is passed through to the holder unchanged.
        NotifyCommentCard cardView = new NotifyCommentCard(context);
        cardView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (callback != null) {
            cardView.setCardActionCallback(callback);
        }

        return new NotifyCommentViewHolder(cardView, viewType);
    }

    @Override
    public void bindItemViewHolder(LoadMoreAdapter.LoadMoreViewHolder holder, int position) {
        ((NotifyCommentViewHolder) holder).card.setDataEntity(items.get(position).getEntity());
    }

    class NotifyCommentViewHolder extends LoadMoreAdapter.LoadMoreViewHolder {

        BaseCommentCard card;

        public NotifyCommentViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        protected void bindView(View itemView, int viewType) {
            // Keeps the card and view type for later binding.
            this.card = (BaseCommentCard) itemView;
            this.viewType = viewType;
        }

        @Override
        public void setFooterView(LoadMoreFooter footerView) {
            super.setFooterView(footerView);
            // Replaces the idle tip text the base footer shows.
            footerView.setTipsIDLE("没有评论咯=。= ");
        }
    }
}
