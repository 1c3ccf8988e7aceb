package com.galnovan.android.presentation.components.cards.project.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galnovan.android.R;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.domain.entity.IDataEntity;
import com.galnovan.android.domain.entity.ProjectStaffMemberEntity;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.presentation.activity.UserSpaceNewActivity;
import com.galnovan.android.presentation.components.cards.BaseCard;
import com.galnovan.library.widget.imageView.NetCircleImageView;

/**
 * One member of a project's staff: avatar, nickname and role. A tap opens the member's space.
 */
public class ProjectStaffMemberCard extends BaseCard {

    NetCircleImageView avatarView;
    TextView nameView;
    TextView roleView;
    ProjectStaffMemberEntity entity;

    public ProjectStaffMemberCard(Context context, int layoutResId) {
        super(context);
        setContentView(layoutResId);
    }

    @Override
    protected void bindViews(View view) {
        avatarView = (NetCircleImageView) view.findViewById(R.id.nciv_avatar_staff_card);
        nameView = (TextView) view.findViewById(R.id.tv_name_staff_card);
        roleView = (TextView) view.findViewById(R.id.tv_intro_staff_card);
        view.findViewById(R.id.tv_time_staff_card).setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity != null && context instanceof Activity) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("userEntity", new UserEntity(entity.getUserId()));
                    Navigator.startActivity((Activity) context, UserSpaceNewActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void setDataEntity(IDataEntity entity) {
        this.entity = (ProjectStaffMemberEntity) entity;
        bindData();
    }

    @Override
    protected void bindData() {
        avatarView.setUrl(entity.getPortraitImage());
        nameView.setText(entity.getNickName());
        roleView.setText(ProjectStaffRecruitCard.role(entity.getCateParentName(), entity.getCateName()));
    }
}
