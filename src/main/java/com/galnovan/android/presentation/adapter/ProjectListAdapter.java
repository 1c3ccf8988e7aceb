/*
 * Shows project cards in the load-more list base class, with an empty-list tip in the footer. Item
 * holders wrap a ProjectCard that gets the click listener if one is set, and binding passes each
 * item's entity to its card. The footer's idle tip shows a string resource.
 */
package com.galnovan.android.presentation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galnovan.android.R;
import com.galnovan.android.presentation.adapter.loadmore.LoadMoreAdapter;
import com.galnovan.android.presentation.components.cards.project.ProjectCard;
import com.galnovan.library.widget.recycler.LoadMoreFooter;

public class ProjectListAdapter extends LoadMoreAdapter {
    ProjectCard.OnCardClickListener callback;

    /**
     * Only cards created afterwards get it, so set it before the list creates its holders.
     */
    public void setProjectCallback(ProjectCard.OnCardClickListener callback) {
        this.callback = callback;
    }

    public ProjectListAdapter(Context context) {
        super(context);
    }

    /**
     * A field initializer runs right after the superclass constructor returns, so it reads
     * whatever context that constructor left set.
     */
    String emptyText = context.getResources().getString(R.string.label_empty_project_data);

    @Override
    public LoadMoreAdapter.LoadMoreViewHolder createFooterViewHolder(ViewGroup parent, View footerView) {
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The footer holder is made with view type 0.
        return new ProjectViewHolder(footerView, 0);
    }

    @Override
    public LoadMoreAdapter.LoadMoreViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        ProjectCard projectCard = new ProjectCard(context);
        projectCard.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (callback != null) {
            projectCard.setProjectCardCallback(callback);
        }

        return new ProjectViewHolder(projectCard, viewType);
    }

    @Override
    public void bindItemViewHolder(LoadMoreAdapter.LoadMoreViewHolder holder, int position) {
        ((ProjectViewHolder) holder).card.setDataEntity(items.get(position).getEntity());
    }

    class ProjectViewHolder extends LoadMoreAdapter.LoadMoreViewHolder {

        ProjectCard card;

        public ProjectViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        protected void bindView(View itemView, int viewType) {
            this.card = (ProjectCard) itemView;
        }

        @Override
        public void setFooterView(LoadMoreFooter footerView) {
            super.setFooterView(footerView);
            // Replaces the base footer's idle tip with the empty-list text.
            footerView.setTipsIDLE(emptyText);
        }
    }

}
