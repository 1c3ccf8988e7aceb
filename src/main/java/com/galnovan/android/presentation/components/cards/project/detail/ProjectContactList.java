/*
 * Builds a vertical stack of contact rows from a category entity's list. setDataEntity stores the
 * entity and rebuilds at once. Each rebuild clears the container first, so repeated calls never
 * duplicate rows. Entries with an empty or null value are skipped. Every row that is added is a
 * new ProjectContactItem that wraps its content.
 */
package com.galnovan.android.presentation.components.cards.project.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.galnovan.android.R;
import com.galnovan.android.domain.entity.IDataEntity;
import com.galnovan.android.domain.entity.ProjectContactCateEntity;
import com.galnovan.android.domain.entity.ProjectDetailStage2Entity;
import com.galnovan.android.presentation.components.cards.BaseCard;
import com.galnovan.utils.LMStringUtil;

public class ProjectContactList extends BaseCard {

    @BindView(R.id.ly_contact_list)
    LinearLayout mLinearLayout;


    public ProjectContactList(Context context, AttributeSet attrs) {
        super(context, attrs);

        setContentView(R.layout.layout_contact_list);
    }

    public ProjectContactList(Context context) {
        this(context, null);
    }


    /**
     * Vertical pixel gap placed above rows; it stays 0 until bindViews reads the dimension
     * resource.
     */
    private int itemGap = 0;


    @Override
    protected void bindViews(View v) {
        itemGap = getContext().getResources().getDimensionPixelSize(R.dimen.gap_vertical_contact_items_project_detail);
    }

    ProjectContactCateEntity cateEntity;

    @Override
    public void setDataEntity(IDataEntity cateEntity) {
        this.cateEntity = (ProjectContactCateEntity) cateEntity;
        bindData();
    }

    @Override
    protected void bindData() {
        // A null list leaves the existing rows in place, because removeAllViews is only reached
        // inside this check.
        if (cateEntity.getList() != null) {

            mLinearLayout.removeAllViews();

            for (int i = 0; i < cateEntity.getList().size(); i++) {

                // Each list element is cast to a contact bean, so any other element type throws
                // ClassCastException.
                if (LMStringUtil.isEmptyOrNull(((ProjectDetailStage2Entity.ContactInfoBean) cateEntity.getList().get(i)).getValue())){
                    continue;
                }

                LinearLayout.LayoutParams contactItemParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                );

                ProjectContactItem contactItemView = new ProjectContactItem(getContext());
                contactItemView.setDataEntity((IDataEntity) cateEntity.getList().get(i));
                // The gap depends on the position i in the source list, not on how many rows have
                // already been added.
                if (i > 0){
                    contactItemParams.topMargin = itemGap;
                }

                mLinearLayout.addView(contactItemView, contactItemParams);
            }
        }
    }
}
