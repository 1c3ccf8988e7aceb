/*
 * Shows one project as a card. The constructor inflates and binds the layout. setDataEntity casts
 * the entity to ProjectCardEntity and fills the thumbnail, title, category, time, stage progress
 * and counts. A click on the card hands the stored entity to an optional listener.
 */
package com.galnovan.android.presentation.components.cards.project;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnovan.android.R;
import com.galnovan.android.common.util.DateFormatter;
import com.galnovan.android.domain.entity.IDataEntity;
import com.galnovan.android.domain.entity.ProjectCardEntity;
import com.galnovan.library.widget.imageView.NetRoundCornerImageView;

public class ProjectCard extends BaseProjectCard {

    @BindView(R.id.nrciv_thumb_project_card)
    NetRoundCornerImageView mNetRoundCornerImageView;

    @BindView(R.id.tv_title_project_card)
    TextView mTVTitle;

    @BindView(R.id.tv_cate_name_project_card)
    TextView mTVCateName;

    @BindView(R.id.tv_time_project_card)
    TextView mTVTime;

    @BindView(R.id.progress_view_project_card)
    ProjectStageProgressView mProjectStageProgressView;

    @BindView(R.id.tv_fav_num_project_card)
    TextView mTVFavNum;

    @BindView(R.id.tv_comment_num_project_card)
    TextView mTVCommentNum;

    /**
     * Set only by setDataEntity; bindData and onRootClick both read it, so setDataEntity has to
     * come first.
     */
    private ProjectCardEntity cardEntity;


    /**
     * May stay null, in which case onRootClick ignores the click.
     */
    OnCardClickListener callback;

    public void setProjectCardCallback(OnCardClickListener callback) {
        this.callback = callback;
    }

    public interface OnCardClickListener {
        void onCardClick(ProjectCardEntity entity);
    }


    public ProjectCard(Context context) {
        this(context, null);
    }

    public ProjectCard(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateLayout(R.layout.layout_project_card);
    }

    @Override
    protected void onViewInflated(View view) {
    }

    @Override
    public void setDataEntity(final IDataEntity entity) {
        // The cast throws ClassCastException for any other IDataEntity type.
        cardEntity = (ProjectCardEntity) entity;
        bindData();
    }

    /**
     * With no id given, the handler is attached to the bound view itself, which is the whole card.
     */
    @OnClick
    void onRootClick() {
        if(callback != null) {
            callback.onCardClick(cardEntity);
        }
    }

    @Override
    protected void bindData() {
        mNetRoundCornerImageView.setUrl(cardEntity.getThumb());
        mTVTitle.setText(cardEntity.getProjectTitle());
        mTVCateName.setText(String.format(getResources().getString(R.string.label_format_cate_project_card), cardEntity.getCateName()));
        mTVTime.setText(String.format(getResources().getString(R.string.label_format_time_project_card),
                DateFormatter.format("yyyy.MM.dd  HH:mm", cardEntity.getAddTime() * 1000L)));
        mProjectStageProgressView.setStage(cardEntity.getStage());
        // Appending an empty string turns the count into a String, so setText receives text.
        mTVFavNum.setText(cardEntity.getFavNum() + "");
        mTVCommentNum.setText(cardEntity.getCommentNum() + "");
    }

}
