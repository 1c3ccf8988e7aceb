/*
 * Shows a new project's introduction text followed by a column of its images. bindViews works out
 * one image size from the screen width. setDataEntity binds only when it is given a different
 * entity object than the one already held. Each bind clears the image column and rebuilds it with
 * one rounded, center-cropped network image per URL.
 */
package com.galnovan.android.presentation.components.cards.project.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.privetix.framework.text.ScreenUtil;
import com.galnovan.android.R;
import com.galnovan.android.domain.entity.IDataEntity;
import com.galnovan.android.domain.entity.ProjectDetailStage1Entity;
import com.galnovan.android.presentation.components.cards.BaseCard;
import com.galnovan.library.widget.imageView.NetRoundCornerImageView;
import com.galnovan.utils.LMStringUtil;

public class ProjectNewCard extends BaseCard {

    @BindView(R.id.tv_introduction_project_detail_stage1)
    TextView mTVIntroduction;
    @BindView(R.id.ly_img_holder_project_detail)
    LinearLayout mLyImagesHolder;


    public ProjectNewCard(Context context) {
        this(context, null);
    }

    public ProjectNewCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(R.layout.fragment_project_detail_stage1);
    }

    private int imageHeight;
    private int contentWidth;

    @Override
    protected void bindViews(View v) {
        int padding = getResources().getDimensionPixelSize(R.dimen.padding_horizontal_project_detail);
        contentWidth = ScreenUtil.getScreenWidth(getContext()) - padding * 2;
        // Images are 16:9 at the content width. A 1080-pixel screen with 32-pixel padding gives a
        // width of 1016 and a height of floor(1016 × 9 / 16) = floor(571.5) = 571.
        imageHeight = (int) Math.floor(contentWidth * 9.0f / 16.0f);
    }


    ProjectDetailStage1Entity entity;

    @Override
    public void setDataEntity(IDataEntity entity) {
        // The check compares references, so passing the same object again skips the rebind even if
        // its contents have changed.
        if (this.entity != entity) {
            this.entity = (ProjectDetailStage1Entity) entity;
            bindData();
        }
    }


    @Override
    protected void bindData() {

        // An empty or null introduction leaves the text view's current text in place.
        if (!LMStringUtil.isEmptyOrNull(entity.getIntroduction()))
            mTVIntroduction.setText(entity.getIntroduction());


        mLyImagesHolder.removeAllViews();

        // getImages must not be null, since its size is read without a check; an empty list leaves
        // the holder's visibility unchanged.
        if (entity.getImages().size() > 0) {
            // One LayoutParams instance is shared, so every image gets the same size and top
            // margin.
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(contentWidth, imageHeight);
            imageParams.topMargin = getResources().getDimensionPixelSize(R.dimen.margin_top_img_project_detail_stage1);

            mLyImagesHolder.setVisibility(VISIBLE);

            // The holder is cleared above, so only this entity's images are shown.
            for (int i = 0; i < entity.getImages().size(); i++) {
                NetRoundCornerImageView imageView = new NetRoundCornerImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setAngle(R.dimen.photo_angle, true, true, true, true);//角度
                imageView.setTag(i);
                imageView.setUrl(entity.getImages().get(i));

                mLyImagesHolder.addView(imageView, imageParams);
            }
        }
    }
}
