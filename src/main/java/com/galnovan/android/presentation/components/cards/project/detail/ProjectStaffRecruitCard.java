package com.galnovan.android.presentation.components.cards.project.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galnovan.android.R;
import com.galnovan.android.common.util.DateFormatter;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.domain.entity.IDataEntity;
import com.galnovan.android.domain.entity.ProjectStaffRecruitEntity;
import com.galnovan.android.presentation.activity.ProjectRecruitDetailActivity;
import com.galnovan.android.presentation.components.cards.BaseCard;
import com.galnovan.library.widget.imageView.NetCircleImageView;
import com.galnovan.utils.LMStringUtil;

/**
 * One open position of a project: its icon, role, description and date. A tap opens the
 * position's page.
 */
public class ProjectStaffRecruitCard extends BaseCard {

    NetCircleImageView iconView;
    TextView roleView;
    TextView introView;
    TextView timeView;
    ProjectStaffRecruitEntity entity;

    public ProjectStaffRecruitCard(Context context, int layoutResId) {
        super(context);
        setContentView(layoutResId);
    }

    /** "parent · role", or whichever of the two is given. */
    static String role(String parentName, String name) {
        if (LMStringUtil.isEmptyOrNull(parentName)) {
            return name;
        }
        return LMStringUtil.isEmptyOrNull(name) ? parentName : parentName + " · " + name;
    }

    @Override
    protected void bindViews(View view) {
        iconView = (NetCircleImageView) view.findViewById(R.id.nciv_avatar_staff_card);
        roleView = (TextView) view.findViewById(R.id.tv_name_staff_card);
        introView = (TextView) view.findViewById(R.id.tv_intro_staff_card);
        timeView = (TextView) view.findViewById(R.id.tv_time_staff_card);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity != null && context instanceof Activity) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(ProjectRecruitDetailActivity.extraId, entity.getId());
                    Navigator.startActivity((Activity) context, ProjectRecruitDetailActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void setDataEntity(IDataEntity entity) {
        this.entity = (ProjectStaffRecruitEntity) entity;
        bindData();
    }

    @Override
    protected void bindData() {
        iconView.setUrl(entity.getImageIco());
        roleView.setText(role(entity.getCateParentName(), entity.getCateName()));
        introView.setText(entity.getIntroduction());
        timeView.setText(DateFormatter.format("yyyy.MM.dd", entity.getAddTime() * 1000L));
    }
}
