/*
 * Shows one contact entry as an icon beside its text value, and lets the user copy that value. A
 * contact bean passed to setDataEntity fills both views at once. The bean is kept so the
 * long-press handler can read its value later. A short tap only shows a toast asking for a long
 * press, while a long press puts the value on the clipboard and confirms with a toast.
 */
package com.galnovan.android.presentation.components.cards.project.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.galnovan.android.R;
import com.galnovan.android.domain.entity.IDataEntity;
import com.galnovan.android.domain.entity.ProjectDetailStage2Entity;
import com.galnovan.android.presentation.components.cards.BaseCard;
import com.galnovan.android.utils.ToastUtils;
import com.galnovan.utils.ClipUtil;

public class ProjectContactItem extends BaseCard {

    @BindView(R.id.iv_contact_icon)
    ImageView mImageView;
    @BindView(R.id.tv_contact_value)
    TextView mTextView;

    public ProjectContactItem(Context context) {
        this(context, null);
    }

    public ProjectContactItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        setContentView(R.layout.layout_contact_item);
    }

    @Override
    protected void bindViews(View v) {

    }

    ProjectDetailStage2Entity.ContactInfoBean contactInfo;

    @Override
    public void setDataEntity(IDataEntity contactInfo) {
        // The cast throws ClassCastException for any entity that is not a contact bean.
        this.contactInfo = (ProjectDetailStage2Entity.ContactInfoBean)contactInfo;

        mImageView.setImageResource(this.contactInfo.getIconResId());
        mTextView.setText(this.contactInfo.getValue());
    }

    @Override
    public void bindData() {

    }

    /*
    * 长按复制信息
    * */
    @OnLongClick(R.id.ly_root_contact_project)
    boolean onRootLongClick() {
        ClipUtil.clipStringData(getContext(), contactInfo.getValue());
        ToastUtils.showShort(getContext(), R.string.tips_copied);
        // Returning true consumes the long press, so the short-tap hint is not shown as well.
        return true;
    }
    @OnClick(R.id.ly_root_contact_project)
    void onRootClick(){
        ToastUtils.showShort(getContext(), R.string.tips_long_click_to_copy);
    }
}
