/*
 * Builds a project detail page from mixed entities on top of the load-more list base class.
 * wrapItem turns each entity type into an item with its own view type. createItemViewHolder builds
 * the matching card, header view or inflated header layout, with margins set by layoutMode, and
 * bindItemViewHolder gives headers fixed titles and cards their entity. The holder's bindView
 * decides whether it keeps a header or a card, and binding reads the one that matches the item's
 * type.
 */
package com.galnovan.android.presentation.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galnovan.android.R;
import com.galnovan.android.domain.entity.IDataEntity;
import com.galnovan.android.presentation.adapter.loadmore.LoadMoreAdapter;
import com.galnovan.android.presentation.components.cards.BaseCard;
import com.galnovan.android.presentation.components.cards.project.detail.ProjectContactList;
import com.galnovan.android.presentation.components.cards.project.detail.ProjectFinishCard;
import com.galnovan.android.presentation.components.cards.project.detail.ProjectNewCard;
import com.galnovan.android.presentation.components.cards.project.detail.ProjectStaffList;
import com.galnovan.android.presentation.components.cards.project.detail.ProjectStreamCard;
import com.galnovan.android.presentation.widget.TextViewWithDivideLine;

public class ProjectDetailAdapter extends LoadMoreAdapter {
    private int itemMargin = 0;
    /**
     * 1 or 2 select margin handling in createItemViewHolder; any other value leaves the default
     * margins.
     */
    private int layoutMode = 1;
    private int projectId = 0;
    Activity activity;

    /**
     * An empty callback implementation, given to finish cards only.
     */
    private BaseCard.CardCallback cardCallback = new BaseCard.CardCallback() {
    };

    public ProjectDetailAdapter(Activity activity, int margin, int layoutMode, int projectId) {
        super(activity);
        this.itemMargin = margin;
        this.layoutMode = layoutMode;
        this.projectId = projectId;
        this.activity = activity;
    }

    // View types: 4 contact list, 5/6 staff list, 7 stream title, 8 stream card,
    // 9 finish card, 10 works title, 11 new card
    @Override
    protected LoadMoreAdapter.FooterItem wrapItem(IDataEntity entity) {
        // Entity types not listed return null. Example: entity type 18 becomes a view-type 8 item
        // that keeps the entity, while 19 and 20 become header items with no entity.
        FooterItem result = null;
        switch (entity.getType()) {
            case 18:
                result = new ProjectDetailAdapter.ProjectDetailItem(8, entity);
                break;
            case 19:
                result = new ProjectDetailAdapter.ProjectDetailItem(7);
                break;
            case 20:
                result = new ProjectDetailAdapter.ProjectDetailItem(10);
                break;
            case 33:
                result = new ProjectDetailAdapter.ProjectDetailItem(9, entity);
                break;
            case 34:
                result = new ProjectDetailAdapter.ProjectDetailItem(11, entity);
                break;
            case 115:
                result = new ProjectDetailAdapter.ProjectDetailItem(5, entity);
                break;
            case 116:
                result = new ProjectDetailAdapter.ProjectDetailItem(6, entity);
                break;
            case 117:
                result = new ProjectDetailAdapter.ProjectDetailItem(4, entity);
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public LoadMoreAdapter.LoadMoreViewHolder createFooterViewHolder(ViewGroup parent, View footerView) {
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ProjectDetailViewHolder(footerView, 0);
    }

    @Override
    public LoadMoreAdapter.LoadMoreViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ProjectDetailViewHolder holder = null;

        BaseCard card = null;

        // LinearLayout params set on the card; each case below then sets its own right margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // layout mode 2 indents items on the left, mode 1 clears both side margins
        if (layoutMode == 2) {
            params.leftMargin = itemMargin;
        } else if (layoutMode == 1) {
            params.rightMargin = 0;
            params.leftMargin = 0;
        }

        // With margin 16 and layoutMode 2, a contact list (type 4) gets left and right margins of
        // 16, a staff list (5 or 6) gets left 16 and right 0, and finish and new cards (9, 11)
        // keep the default right margin of 0.
        switch (viewType) {

            case 9:
                ProjectFinishCard finishCard = new ProjectFinishCard(context);
                finishCard.setCardCallback(cardCallback);
                card = finishCard;
                finishCard.setLayoutParams(params);
                break;
            case 4:
                ProjectContactList contactList = new ProjectContactList(context);
                card = contactList;

                params.rightMargin = itemMargin;
                contactList.setLayoutParams(params);
                break;
            case 5:
            case 6:
                ProjectStaffList staffList = new ProjectStaffList(context, projectId);
                card = staffList;

                params.rightMargin = 0;
                staffList.setLayoutParams(params);
                break;
            case 11:
                ProjectNewCard newCard = new ProjectNewCard(context);
                card = newCard;

                newCard.setLayoutParams(params);
                break;
            case 8:
                ProjectStreamCard streamCard = new ProjectStreamCard(context);
                card = streamCard;
                params.rightMargin = itemMargin;
                streamCard.setLayoutParams(params);
                break;
            case 7: {
                final TextViewWithDivideLine header = new TextViewWithDivideLine(context);

                // Header spacing comes from dimension resources and is applied as top and bottom
                // margins on the header.
                int paddingTop = context.getResources().getDimensionPixelSize(R.dimen.margin_top_title_stream_project_detail);
                int paddingBottom = context.getResources().getDimensionPixelSize(R.dimen.margin_bottom_title_project_content);
                params.rightMargin = itemMargin;
                params.topMargin = paddingTop;
                params.bottomMargin = paddingBottom;
                header.setLayoutParams(params);

                holder = new ProjectDetailViewHolder(header, viewType);
                // Returns early because the header is not a BaseCard and is bound through
                // headerView instead.
                return holder;
            }

            case 10: {
                // Inflated against the parent without attaching, so it takes the layout file's own
                // params rather than params.
                View worksHeader = LayoutInflater.from(context).inflate(R.layout.layout_header_title_detail_stage_page, parent, false);


                holder = new ProjectDetailViewHolder(worksHeader, viewType);
                return holder;
            }
            default:
                break;
        }

        // Unknown view types leave card null and get a null holder.
        if (card != null) {
            holder = new ProjectDetailViewHolder(card, viewType);
            return holder;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Delegates straight to the base class count.
        return super.getItemCount();
    }

    @Override
    public void bindItemViewHolder(final LoadMoreAdapter.LoadMoreViewHolder holder, int position) {
        // Types 7 and 10 are header items with no entity, so they get fixed titles from string
        // resources; every other type passes its entity to the card.
        if (items.get(position).getType2() == 7) {
            ((ProjectDetailViewHolder) holder).headerView.setTitle(R.string.label_title_stream_project);
        } else if (items.get(position).getType2() == 10) {
            ((ProjectDetailViewHolder) holder).headerView.setTitle(R.string.label_title_works_project);
        } else {
            ((ProjectDetailViewHolder) holder).card.setDataEntity(items.get(position).getEntity());
        }
    }

    /**
     * Item wrapper that only adds constructors; the one-argument form carries no entity and is
     * used for headers.
     */
    public class ProjectDetailItem extends LoadMoreAdapter.FooterItem {
        public ProjectDetailItem(int type) {
            super(type);
        }

        public ProjectDetailItem(int type, IDataEntity entity) {
            super(type, entity);
        }
    }

    public class ProjectDetailViewHolder extends LoadMoreAdapter.LoadMoreViewHolder {
        BaseCard card;
        TextViewWithDivideLine headerView;

        public ProjectDetailViewHolder(View itemView, int type) {
            super(itemView, type);
        }

        @Override
        protected void bindView(View itemView, int viewType) {
            // Type 7 holders wrap the header view itself, type 10 holders find the header inside
            // the inflated layout, and all others treat the item view as a BaseCard.
            if (viewType == 7) {
                headerView = (TextViewWithDivideLine) itemView;
            } else if (viewType == 10) {
                headerView = (TextViewWithDivideLine) itemView.findViewById(R.id.tvdl_header_title_detail_stage_page);
            } else {
                card = (BaseCard) itemView;
            }
            this.viewType = viewType;
        }
    }
}
