package com.galnovan.android.presentation.components.cards.project.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovan.android.R;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.domain.entity.IDataEntity;
import com.galnovan.android.domain.entity.ProjectDetailStage2Entity;
import com.galnovan.android.presentation.activity.ProjectStaffRecruitActivity;
import com.galnovan.android.presentation.components.cards.BaseCard;

import java.util.List;

/**
 * A project's staff (StaffBean) or open positions (RecruitBean) on its detail page: a title row
 * and one card per entry of the first page. When more pages remain, "更多" opens the whole list in
 * ProjectStaffRecruitActivity (class type 1 for positions, 2 for staff).
 */
public class ProjectStaffList extends BaseCard {

    private final int projectId;
    private final TextView titleView;
    private final TextView moreView;
    private final LinearLayout listLayout;
    private IDataEntity entity;

    public ProjectStaffList(Context context, int projectId) {
        super(context);
        this.projectId = projectId;
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        titleRow.setPadding(padding, padding, padding, padding / 2);
        titleView = new TextView(context);
        titleView.setTextColor(0xFF333333);
        titleRow.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        moreView = new TextView(context);
        moreView.setText("更多");
        moreView.setTextColor(0xFF999999);
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openAll();
            }
        });
        titleRow.addView(moreView);
        root.addView(titleRow);
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(listLayout);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void bindViews(View view) {
    }

    @Override
    public void setDataEntity(IDataEntity entity) {
        this.entity = entity;
        bindData();
    }

    private boolean isRecruit() {
        return entity instanceof ProjectDetailStage2Entity.RecruitBean;
    }

    @Override
    protected void bindData() {
        List<? extends IDataEntity> list;
        int remainPage;
        if (isRecruit()) {
            ProjectDetailStage2Entity.RecruitBean recruit = (ProjectDetailStage2Entity.RecruitBean) entity;
            list = recruit.getList();
            remainPage = recruit.getRemainPage();
            titleView.setText("招募");
        } else {
            ProjectDetailStage2Entity.StaffBean staff = (ProjectDetailStage2Entity.StaffBean) entity;
            list = staff.getList();
            remainPage = staff.getRemainPage();
            titleView.setText("Staff");
        }
        moreView.setVisibility(remainPage > 0 ? VISIBLE : GONE);
        listLayout.removeAllViews();
        if (list == null) {
            return;
        }
        for (IDataEntity item : list) {
            BaseCard card = isRecruit()
                    ? new ProjectStaffRecruitCard(context, R.layout.layout_staff_card_normal)
                    : new ProjectStaffMemberCard(context, R.layout.layout_staff_card_normal);
            card.setDataEntity(item);
            listLayout.addView(card, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void openAll() {
        if (context instanceof Activity) {
            Bundle bundle = new Bundle();
            bundle.putInt(ProjectStaffRecruitActivity.classTypeKey, isRecruit() ? 1 : 2);
            bundle.putInt(ProjectStaffRecruitActivity.eventIdKey, projectId);
            Navigator.startActivity((Activity) context, ProjectStaffRecruitActivity.class, bundle);
        }
    }
}
