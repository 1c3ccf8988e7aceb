/*
 * Shows a finished project's video thumbnail and title. setDataEntity stores the entity and binds
 * it at once. The thumbnail gets its image, click count and video id, and the title is shown only
 * when the name is non-empty. A state of exactly 1 passes true to setImagerButtom; any other value
 * passes false.
 */
package com.galnovan.android.presentation.components.cards.project.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.privetix.framework.text.ScreenUtil;
import com.galnovan.android.R;
import com.galnovan.android.domain.entity.IDataEntity;
import com.galnovan.android.domain.entity.ProjectFinishCardEntity;
import com.galnovan.android.presentation.components.cards.BaseCard;
import com.galnovan.android.presentation.components.cards.project.ProjectVideoThumb;
import com.galnovan.utils.LMStringUtil;

public class ProjectFinishCard extends BaseCard {

    @BindView(R.id.tv_title_project_finish_card)
    TextView mTVTitle;
    @BindView(R.id.pvt_thumb_video_project_finish_card)
    ProjectVideoThumb mProjectVideoThumb;


    public ProjectFinishCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(R.layout.layout_project_finish_card);
    }

    public ProjectFinishCard(Context context) {
        this(context, null);
    }

    /**
     * Holds WRAP_CONTENT until bindViews replaces it with a computed pixel height.
     */
    int thumbHeight = LayoutParams.WRAP_CONTENT;


    @Override
    protected void bindViews(View v) {
        int margin = getResources().getDimensionPixelOffset(R.dimen.padding_project_finish_card);
        // The height is 16:9 of the width left after a margin on each side. A 1080-pixel screen
        // with a 30-pixel margin gives (1080 − 60) × 9 = 9180, and dividing by 16 gives 573.75,
        // truncated to 573.
        thumbHeight = (int) (((ScreenUtil.getScreenWidth(getContext()) - margin * 2) * 9 / 16f));
        mProjectVideoThumb.setSizeParams(thumbHeight);
    }


    ProjectFinishCardEntity entity;

    @Override
    public void setDataEntity(IDataEntity entity) {

        this.entity = (ProjectFinishCardEntity) entity;
        bindData();
    }

    @Override
    protected void bindData() {
        // An empty or null image leaves whatever thumbnail was set before.
        if (!LMStringUtil.isEmptyOrNull(entity.getImageIco())) {
            mProjectVideoThumb.setUrlThumb(entity.getImageIco());
        }
        mProjectVideoThumb.setClickNum(entity.getClickVolume());
        mProjectVideoThumb.setVideoEntity(entity.getVideoId());

        if (!LMStringUtil.isEmptyOrNull(entity.getName())) {
            mTVTitle.setText(entity.getName());
            mTVTitle.setVisibility(VISIBLE);
        } else {
            mTVTitle.setVisibility(GONE);
        }


        if (entity.getState() == 1) {
            mProjectVideoThumb.setImagerButtom(true);
        } else {
            mProjectVideoThumb.setImagerButtom(false);
        }
    }
}
