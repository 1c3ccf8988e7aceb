/*
 * Pager for project detail stages: the caller gives the page count and the project entity, and
 * each page is a ProjectDetailStageFragment for that entity. No titles are passed, so every page
 * title is empty.
 */
package com.galnovan.android.presentation.adapter;

import android.support.v4.app.FragmentManager;

import com.galnovan.android.domain.entity.ProjectDetailEntity;
import com.galnovan.android.presentation.fragment.BaseFragment;
import com.galnovan.android.presentation.fragment.NetViewPagerFragment;
import com.galnovan.android.presentation.fragment.detail.ProjectDetailStageFragment;

public class ProjectDetailPagerAdapter extends BaseNetFragmentPagerAdapter<NetViewPagerFragment> {

    ProjectDetailEntity entity;

    public ProjectDetailPagerAdapter(FragmentManager fm, int count, ProjectDetailEntity entity) {
        super(fm, count);
        this.entity = entity;
    }

    @Override
    public NetViewPagerFragment createFragment(int position) {
        // Stages count from 1, so position 0 shows stage 1 and position 2 shows stage 3.
        return ProjectDetailStageFragment.newInstance(position + 1, entity);
    }

    @Override
    protected void setCurrentFragment(BaseFragment fragment) {
        super.setCurrentFragment(fragment);
    }
}
