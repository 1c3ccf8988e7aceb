/*
 * Shows a video's details tab: title, view count, upload time, description, the uploader's card
 * and, when present, a linked project card. All content comes from the video argument when the
 * view is built; loadData and requestData do nothing. The follow button sends a toggle request
 * over the event bus and updates the stored status and icon from the reply. Follow-change events
 * naming this uploader keep the status in step. A cover shown outside mode 3 sends the host
 * activity back to mode 3 when tapped.
 */
package com.galnovan.android.presentation.fragment.videoPage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privetix.framework.mvc.EventBus;
import com.privetix.framework.mvc.core.Callback2;
import com.privetix.framework.mvc.core.Response;
import com.galnovan.android.R;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.constants.RequestCodes;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.domain.entity.ProjectCardEntity;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.mvc.message.ProjectRequest;
import com.galnovan.android.presentation.activity.AccountActivity;
import com.galnovan.android.presentation.activity.ProjectDetailActivity;
import com.galnovan.android.presentation.activity.UserSpaceNewActivity;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivity;
import com.galnovan.android.presentation.components.cards.UserCardView;
import com.galnovan.android.presentation.components.cards.project.ProjectCard;
import com.galnovan.android.presentation.fragment.NetViewPagerFragment;
import com.galnovan.android.utils.ToastUtils;

import javax.inject.Inject;

public class VideoDetailFragment extends NetViewPagerFragment {
    /**
     * Key under which newInstance stores the video and readTitleArgument reads it back.
     */
    public static String ENTITY_ARG_KEY = "entity_arg";

    @BindView(R.id.tv_title_video_player_page)
    TextView tvVideoTitle;
    @BindView(R.id.tv_num_watched_player_page)
    TextView tvNumWatched;
    @BindView(R.id.tv_upload_time_player_page)
    TextView tvUploadTime;
    @BindView(R.id.tv_intro_video_player)
    TextView tvVideoInfo;
    @BindView(R.id.userCardView)
    UserCardView mUserCardView;
    @BindView(R.id.pc_project_card_relevance_player_page)
    ProjectCard mProjectCard;
    @BindView(R.id.ly_project_refer)
    LinearLayout mLyProjectCardHolder;

    /**
     * Cover over the details, visible in every page mode except 3.
     */
    @BindView(R.id.cover_texteditor)
    View mCover;

    @Inject
    UserSession userSession;

    private VideoEntity videoEntity;

    public static VideoDetailFragment newInstance(VideoEntity video) {

        VideoDetailFragment fragment = new VideoDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ENTITY_ARG_KEY, video);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void readTitleArgument() {
        if (getArguments() != null) {
            this.videoEntity = getArguments().getParcelable(ENTITY_ARG_KEY);
        }
    }

    /**
     * Nothing is fetched; every field is filled from the argument in onContentCreated.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void requestData() {

    }

    @Override
    protected String getCacheKey() {
        return null;
    }

    @Override
    protected boolean isDataEmpty() {
        // Always false, so the base class always treats this tab as holding data.
        return false;
    }

    @Override
    protected void injectPresenter(View contentView) {
        component.inject(this);
    }

    @Override
    protected void onContentCreated(View contentView) {
        // Without a video the views keep their layout defaults and no card callbacks are set.
        if (videoEntity != null) {
            tvVideoTitle.setText(videoEntity.getTitle());
            // Appending "" makes a string, so setText takes text rather than treating the int as a
            // resource id.
            tvNumWatched.setText(videoEntity.getClickNum() + "");
            tvUploadTime.setText(videoEntity.getUploadFormatFullTime());
            tvVideoInfo.setText(videoEntity.getDescription());

            //设置user卡牌
            mUserCardView.bindWithUid(videoEntity.getUserEntity(), userSession.getUserId());

            //项目卡牌
            if (videoEntity.getProjectCardEntity() != null) {
                //复用ProjectCard
                mProjectCard.setDataEntity(videoEntity.getProjectCardEntity());
                mProjectCard.setVisibility(View.VISIBLE);
                // The click opens the project of the video's own card, using its id and stage, not
                // the entity passed in.
                mProjectCard.setProjectCardCallback(new ProjectCard.OnCardClickListener() {
                    @Override
                    public void onCardClick(ProjectCardEntity projectCardEntity) {
                        Bundle bundle = ProjectDetailActivity.buildArguments(videoEntity.getProjectCardEntity().getProjectId(),
                                videoEntity.getProjectCardEntity().getStage());
                        Navigator.startActivity(getActivity(), ProjectDetailActivity.class, bundle);
                    }
                });
                mLyProjectCardHolder.setVisibility(View.VISIBLE);
            } else {
                mLyProjectCardHolder.setVisibility(View.GONE);
            }

            setupUserCardCallback();

        }
    }

    private void setupUserCardCallback() {
        mUserCardView.setUserCardCallback(new UserCardView.UserCardCallback() {
            @Override
            public void onUserClick(UserEntity userEntity) {

                //跳转到用户空间
                Bundle bundle = new Bundle();
                bundle.putParcelable("userEntity", userEntity);
                Navigator.startActivity(getActivity(), UserSpaceNewActivity.class, bundle);

                //统计:作者点击UserCardView
                presenter.reportVideoAction(getActivity(), userSession.getUserId(), videoEntity.getVid(), "author");


            }

            @Override
            public void onFollowClick(UserEntity user) {

                //用户已登录
                if (userSession.isLoggedIn()) {
                    // Disabled while the request runs and re-enabled after either outcome, which
                    // blocks double toggles.
                    mUserCardView.followButton.setEnabled(false);

                    Bundle bundle = new Bundle();

                    // Sends the status before the toggle, together with both user ids.
                    bundle.putInt("currentFollowStatus", videoEntity.getUserEntity().getFollowStatus());
                    bundle.putInt("myId", userSession.getUserId());
                    bundle.putInt("userId", videoEntity.getUserEntity().getUid());

                    //发送请求
                    EventBus.post(new ProjectRequest("accountevent_toggle_follow_request", bundle), new Callback2() {
                        @Override
                        public void onResponse(Response response) {
                            // The branch follows the stored status. Example: followed (1) becomes
                            // 0 with the unfollowed icon, while 0 becomes 1 and also reports the
                            // follow to both statistics calls.
                            if (response.getStatus().isSuccess()) {
                                String toastMsg;
                                if (videoEntity.getUserEntity().isFollowed()) {//取消关注成功
                                    videoEntity.getUserEntity().setFollowStatus(0);
                                    toastMsg = "取消关注成功";
                                    mUserCardView.setFollowImage(false);

                                } else {//关注成功
                                    videoEntity.getUserEntity().setFollowStatus(1);
                                    toastMsg = "关注成功";
                                    mUserCardView.setFollowImage(true);

                                    //统计:被关注，关注人数增加
                                    presenter.reportVideoAction(getActivity(), userSession.getUserId(), videoEntity.getVid(), "follow");

                                    //统计:关注按钮
                                    presenter.track(getActivity(), "videoFollow", videoEntity.getVid(), userSession.getUserId());


                                }

                                ToastUtils.showLong(getActivity(), toastMsg);

                            } else {//请求失败
                                // On failure the status is written back to what it already was and
                                // the icon is redrawn to match.
                                String toastMsg;
                                if (videoEntity.getUserEntity().isFollowed()) {//取消关注失败
                                    videoEntity.getUserEntity().setFollowStatus(1);
                                    toastMsg = "取消关注失败";
                                    mUserCardView.setFollowImage(true);

                                } else {//关注失败
                                    videoEntity.getUserEntity().setFollowStatus(0);
                                    toastMsg = "关注失败";
                                    mUserCardView.setFollowImage(false);

                                }
                                ToastUtils.showLong(getActivity(), toastMsg);
                            }
                            mUserCardView.followButton.setEnabled(true);
                        }
                    });
                } else {
                    //跳转到登陆注册界面
                    Navigator.startActivityForResult(getActivity(), AccountActivity.class, RequestCodes.REQUEST_CODE_LOGIN);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, from onCreate to onDestroy.
        EventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(R.layout.fragment_video_detail, inflater, container, savedInstanceState);
        return rootView;
    }

    //关注请求成功
    public void onEventMainThread(ProjectRequest request) {

        // Only toggle-success events apply, and only when their peerID is this uploader's uid.
        if (request.getAction().equals("accountevent_toggle_follow_success")) {
            Bundle bundle = (Bundle) request.getData();
            if (bundle.getInt("peerID") == videoEntity.getUserEntity().getUid()) {
                setFollowState(bundle.getInt("followState"));
            }
        }

    }

    /**
     * Ignored when the uploader is the current user. Otherwise the status and icon change only if
     * they differ, and state 1 draws the followed icon.
     */
    public void setFollowState(int state) {
        if (videoEntity.getUserEntity().getUid() != userSession.getUserId()) {//如果不是我的视频

            if (videoEntity.getUserEntity().getFollowStatus() != state) {//状态不一致更改为一致
                videoEntity.getUserEntity().setFollowStatus(state);
                mUserCardView.setFollowImage(state == 1);
            }
        }
    }


    /**
     * 改变覆盖层
     */
    public void updateCoverVisibility(int state) {
        // Mode 3 hides the cover; any other mode shows it.
        if (state == 3) {
            mCover.setVisibility(View.GONE);
        } else {
            mCover.setVisibility(View.VISIBLE);
        }
    }

    @OnClick
    void onCoverClick() {
        ((VideoPageActivity) getActivity()).setPageMode(3);
    }
}
