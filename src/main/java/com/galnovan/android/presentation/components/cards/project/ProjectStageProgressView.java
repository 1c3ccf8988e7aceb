/*
 * Shows a three-stage progress indicator: a tab label and a ring for each stage, plus a percent
 * bar. The constructor inflates the layout into this view, binds the widgets and fills two ordered
 * lists with them, then starts at stage 1. setStage moves the selection between tabs, updates the
 * rings up to the chosen stage and sets the bar's fill.
 */
package com.galnovan.android.presentation.components.cards.project;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnovan.android.R;
import com.galnovan.library.widget.button.CircularRingView;
import com.galnovan.library.widget.progress.SimplePercentView;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目的进度views
 */
public class ProjectStageProgressView extends FrameLayout {
    @BindView(R.id.spv_progress_stage_project_progress)
    SimplePercentView mSimplePercentView;
    @BindView(R.id.crv_tab_stage1_project_progress)
    CircularRingView mCircularRingView1;
    @BindView(R.id.crv_tab_stage2_project_progress)
    CircularRingView mCircularRingView2;
    @BindView(R.id.crv_tab_stage3_project_progress)
    CircularRingView mCircularRingView3;
    @BindView(R.id.tv_tab_stage1_project_progress)
    TextView mTVTab1;
    @BindView(R.id.tv_tab_stage2_project_progress)
    TextView mTVTab2;
    @BindView(R.id.tv_tab_stage3_project_progress)
    TextView mTVTab3;

    /**
     * -1 means no stage has been applied yet; after that it is always 1 to 3.
     */
    private int currentStage = -1;
    /**
     * Both lists are indexed by stage - 1, in the order they are added in the constructor.
     */
    private List<TextView> tabViews = new ArrayList<TextView>();
    private List<CircularRingView> ringViews = new ArrayList<CircularRingView>();


    public ProjectStageProgressView(Context context) {
        this(context, null);
    }

    public ProjectStageProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The lists below must be filled only after binding, or they would hold nulls.
        ButterKnife.bind(inflate(context, R.layout.layout_progress_stage_project, this));

        tabViews.add(mTVTab1);
        tabViews.add(mTVTab2);
        tabViews.add(mTVTab3);

        ringViews.add(mCircularRingView1);
        ringViews.add(mCircularRingView2);
        ringViews.add(mCircularRingView3);
        // Runs while currentStage is still -1, so no previous tab is deselected.
        setStage(1);
    }

    public void setStage(int stage) {

        if (currentStage == stage) {
            return;
        }
        // 只支持三个阶段
        if (stage <= 0 || stage >= 4) return;

        if (currentStage != -1) {
            tabViews.get(currentStage - 1).setSelected(false);
        }
        tabViews.get(stage - 1).setSelected(true);

        // With stage 2, ring 0 gets select(false), ring 1 gets select(true) and ring 2 gets
        // setSelected(false); only the ring of the current stage receives true.
        for (int i = 0; i < ringViews.size(); i++) {
            if (i >= stage) {
                ringViews.get(i).setSelected(false);
            } else {
                ringViews.get(i).select(i == stage - 1);
            }
        }
        currentStage = stage;

        // Stage 1 gives 0.25, stage 2 gives 0.75 and stage 3 gives 1.25.
        float percent = 0.25f + (stage - 1) * 0.5f;
        mSimplePercentView.setPercent(percent);
    }
}
