/*
 * Video pager titled from R.array.label_video_pages, with a detail page at position 0 and a
 * comment page at every other position, both built for the same VideoEntity.
 */
package com.galnovan.android.presentation.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.galnovan.android.R;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.presentation.fragment.NetViewPagerFragment;
import com.galnovan.android.presentation.fragment.videoPage.VideoCommentFragment;
import com.galnovan.android.presentation.fragment.videoPage.VideoDetailFragment;

public class VideoPagerAdapter extends BaseNetFragmentPagerAdapter {

    VideoEntity video;

    public VideoPagerAdapter(FragmentManager fm, Context context, VideoEntity video) {
        super(fm, context, R.array.label_video_pages);
        // Set after the base constructor returns; that is early enough because fragments are
        // created only later, when the pager calls getItem.
        this.video = video;
    }

    @Override
    public NetViewPagerFragment createFragment(int position) {
        return position == 0 ? VideoDetailFragment.newInstance(video) : VideoCommentFragment.newInstance(video);
    }

    public void setCommentCount(int num) {
        // getFragment does not create pages, so a page not yet built is skipped and does not
        // receive the count.
        if (getFragment(0) != null)
            ((VideoDetailFragment) getFragment(0)).updateCoverVisibility(num);

        if (getFragment(1) != null)
            ((VideoCommentFragment) getFragment(1)).updateCoverState(num);
    }

}
