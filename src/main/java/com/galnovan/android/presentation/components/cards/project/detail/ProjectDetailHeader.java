/*
 * Fills the top of the project detail screen: the author's avatar, nickname and introduction, the
 * post time, the active count, the thumbnail, the title and a category line. setDataEntity stores
 * the header entity and binds it right away. The stored entity is read again when the avatar or
 * introduction is tapped, to open that user's space. onMeasure resizes the thumbnail's height from
 * its measured width after each measure pass. The constructor's context is kept and used both for
 * color lookups and as the Activity that starts the user space screen.
 */
package com.galnovan.android.presentation.components.cards.project.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnovan.android.R;
import com.galnovan.android.common.util.DateFormatter;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.domain.entity.IDataEntity;
import com.galnovan.android.domain.entity.ProjectDetailHeaderEntity;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.presentation.activity.UserSpaceNewActivity;
import com.galnovan.android.presentation.components.cards.project.BaseProjectCard;
import com.galnovan.library.widget.imageView.NetCircleImageView;
import com.galnovan.library.widget.imageView.NetRoundCornerImageView;
import com.galnovan.utils.LMStringUtil;

public class ProjectDetailHeader extends BaseProjectCard {

    @BindView(R.id.nciv_avatar_project_detail_header)
    NetCircleImageView mNetCircleImageView;
    @BindView(R.id.tv_nickname_project_detail_header)
    TextView mTVNickname;
    @BindView(R.id.tv_des_user_project_detail_header)
    TextView mTVUserDes;
    @BindView(R.id.tv_time_project_detail_header)
    TextView mTVTimeProject;
    @BindView(R.id.tv_active_project_detail_header)
    TextView mTVActiveNum;
    @BindView(R.id.tv_title_project_detail_header)
    TextView mTVTitleProject;
    @BindView(R.id.tv_cate_project_detail_header)
    TextView mTVCate;
    @BindView(R.id.nrciv_thumb_project_detail_header)
    NetRoundCornerImageView mThumb;
    @BindView(R.id.ly_title_hint_project_detail_header)
    LinearLayout mLyLoadingHint;
    @BindView(R.id.ly_title_subtitle_container_project_detail_header)
    LinearLayout mLyTitlesContainer;

    private Context context;

    public ProjectDetailHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateLayout(R.layout.layout_project_detail_header);
    }

    public ProjectDetailHeader(Context context) {
        this(context, null);
    }

    private float thumbRatio = 0.7407407f;


    @Override
    protected void onViewInflated(View view) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // isInEditMode is true in the layout editor, where the resize is skipped.
        if (isInEditMode()) {
            return;
        }

        // set thumb height from its measured width

        int thumbWidthAvailable = mThumb.getMeasuredWidth();

        // The cast truncates: a measured width of 1000 gives 1000 × 0.7407407 = 740.74, so the
        // height becomes 740.
        int thumbHeight = (int) (thumbWidthAvailable * thumbRatio);

        ViewGroup.LayoutParams lp = mThumb.getLayoutParams();
        lp.height = thumbHeight;

        // Setting the params back is what applies the new height, and it requests another layout.
        mThumb.setLayoutParams(lp);
    }

    ProjectDetailHeaderEntity headerEntity;

    @Override
    public void setDataEntity(IDataEntity headerEntity) {
        this.headerEntity = (ProjectDetailHeaderEntity) headerEntity;
        bindData();
    }

    @Override
    protected void bindData() {
        /*重置控件颜色*/
        mLyLoadingHint.setVisibility(View.GONE);
        // The hint layout is hidden and the title container shown on every bind, not only the
        // first.
        mLyTitlesContainer.setVisibility(View.VISIBLE);
        mNetCircleImageView.setBackgroundColor(context.getResources().getColor(R.color.white));
        mTVCate.setBackgroundColor(context.getResources().getColor(R.color.white));
        mTVTitleProject.setBackgroundColor(context.getResources().getColor(R.color.white));

        mNetCircleImageView.setUrl(headerEntity.getUserPortrait());
        mTVNickname.setText(headerEntity.getNickName());
        mTVUserDes.setText(headerEntity.getUserIntroduction());
        // The stored time is multiplied by the long literal 1000, so the product is computed as a
        // long before it is formatted with the two-space pattern.
        mTVTimeProject.setText(DateFormatter.format("yyyy.MM.dd  HH:mm", headerEntity.getAddTime() * 1000L));
        mTVActiveNum.setText(String.format(getResources().getString(R.string.label_format_num_active_project), headerEntity.getActiveNum()));
        mThumb.setUrl(headerEntity.getThumb());
        mTVTitleProject.setText(headerEntity.getProjectTitle());

        // The category line joins the parent and child names with a middle dot. Parent "A" and
        // child "B" give "A·B", only a child "B" gives "B", and if both are empty the view is
        // hidden.
        String cateText = "";

        if (!LMStringUtil.isEmptyOrNull(headerEntity.getParentCateName())) {
            cateText += headerEntity.getParentCateName();
        }

        if (!LMStringUtil.isEmptyOrNull(headerEntity.getCateName())) {
            if (!LMStringUtil.isEmptyOrNull(cateText)) {
                cateText += "·";
            }

            cateText += headerEntity.getCateName();
        }

        if (!LMStringUtil.isEmptyOrNull(cateText)) {
            mTVCate.setText(cateText);
        } else {
            mTVCate.setVisibility(GONE);
        }
    }


    /**
     * Both the avatar and the user introduction open the author's user space.
     */
    @OnClick({R.id.nciv_avatar_project_detail_header, R.id.tv_des_user_project_detail_header})
    public void Onclick(View v) {
        switch (v.getId()) {
            case R.id.nciv_avatar_project_detail_header:
            case R.id.tv_des_user_project_detail_header:
                // Only the author's id and nickname are set on the UserEntity, which is passed
                // under the "userEntity" key.
                UserEntity userEntity = new UserEntity();
                Bundle bundle = new Bundle();
                userEntity.setUid(headerEntity.getUserId());
                userEntity.setNickname(headerEntity.getNickName());
                bundle.putParcelable("userEntity", userEntity);
                // The cast requires the constructor's context to be an Activity; any other context
                // throws ClassCastException here.
                Navigator.startActivity((Activity) context, UserSpaceNewActivity.class, bundle);
                break;

        }
    }
}
