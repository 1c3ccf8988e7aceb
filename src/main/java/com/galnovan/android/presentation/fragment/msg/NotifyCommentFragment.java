/*
 * Shows comment notifications page by page and lets the user reply to one of them from an editor.
 * Loading and sending both go through EventBus requests with Callback2 replies. loadPage asks for
 * one page and adds its comments to the comments list, and onSend posts a project or video reply
 * built from the comment chosen in onReplyClick. The fragment stays registered with EventBus from
 * onCreate to onDestroy, so onEventMainThread sees login and logout events, which switch the view
 * state or clear the list and the reply target. Views come from ButterKnife-bound fields, and the
 * editor closes through hideKeyboard.
 */
package com.galnovan.android.presentation.fragment.msg;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.privetix.framework.mvc.EventBus;
import com.privetix.framework.mvc.core.Callback2;
import com.privetix.framework.mvc.core.Response;
import com.galnovan.android.R;
import com.galnovan.android.common.helper.CommentFactory;
import com.galnovan.android.common.helper.KeyboardUtil;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.domain.entity.CommentEntity;
import com.galnovan.android.domain.entity.IDataEntity;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.mvc.message.CommentBundles;
import com.galnovan.android.mvc.message.ProjectRequest;
import com.galnovan.android.presentation.activity.ProjectDetailActivity;
import com.galnovan.android.presentation.activity.UserSpaceNewActivity;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivity;
import com.galnovan.android.presentation.adapter.NotifyCommentAdapter;
import com.galnovan.android.presentation.components.MsgEditor;
import com.galnovan.android.presentation.components.cards.msg.BaseCommentCard;
import com.galnovan.android.presentation.fragment.NetViewPagerFragment;
import com.galnovan.android.presentation.widget.recyclerView.CustomRecyclerView;
import com.galnovan.android.utils.ToastUtils;
import com.galnovan.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

public class NotifyCommentFragment extends NetViewPagerFragment implements MsgEditor.MessageSendListener {

    @BindView(R.id.rcy_comment_notify_project)
    CustomRecyclerView mRecyclerView;

    @BindView(R.id.msg_editor)
    MsgEditor mMsgEditor;
    @BindView(R.id.v_cover_editor_comment_notify_page)
    View mCover;
    @BindView(R.id.fl_editor_container_notify_project_comment)
    FrameLayout mFlEditorContainer;

    @Inject
    UserSession userSession;
    NotifyCommentAdapter adapter;
    String replyFormat;
    /**
     * The comment being replied to. It is null until a reply is chosen and again after logout, and
     * onSend does nothing while it is null.
     */
    private CommentEntity replyTarget;

    public static NotifyCommentFragment newInstance() {
        return new NotifyCommentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. Events posted between the two calls reach
        // onEventMainThread.
        EventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //used for no cache
        useCache = false;
        initView(R.layout.fragment_notify_comment, inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * Last page that returned comments. Load-more asks for the page after it.
     */
    int page = 1;
    List<IDataEntity> comments = new ArrayList<>();

    @Override
    protected void loadData() {
        // Ids of 0 or below skip the request and set state 5.
        if (userSession.getUserId() > 0) {
            super.loadData();
        } else {
            switchState(5);
        }
    }

    @Override
    protected void requestData() {
        // Always starts over from page 1, which replaces the whole list once results arrive.
        loadPage(1);
    }

    private void loadPage(final int page) {
        // Earlier requests are released before a new request replaces the old one.
        releaseResources();
        request = new CommentBundles("msgevent_notification_commnet_data_request", CommentBundles.buildPageBundle(page));
        EventBus.post(request, new Callback2() {
            @Override
            public void onResponse(Response response) {
                if (response.getStatus().isSuccess()) {
                    // Reads the array under "data" of the reply as CommentEntity objects.
                    List<CommentEntity> commentEntities = GsonUtil.getGsonList((JSONObject)response.getData(), CommentEntity.class, "data");
                    if (commentEntities != null && commentEntities.size() > 0) {
                        // Page 1 replaces the list, and later pages are appended to it.
                        if (page == 1) {
                            comments.clear();
                        }
                        comments.addAll(commentEntities);
                        adapter.replaceItems(comments);
                        // The field changes only when comments arrived. If page 3 comes back
                        // empty, page stays 2 and the next load-more asks for 3 again.
                        NotifyCommentFragment.this.page = page;
                    }
                    // Success sets state 3 even when the page had no comments.
                    switchState(3);
                } else {
                    // On failure the reply data is read as a Bundle, and the list and page are
                    // left as they were.
                    handleResponse((Bundle) response.getData(), "");
                    switchState(4);
                }
            }
        });
    }

    @Override
    protected String getCacheKey() {
        return null;
    }

    @Override
    protected boolean isDataEmpty() {
        // Emptiness is judged from the comments list, not from the adapter.
        return comments.isEmpty();
    }

    @Override
    protected void injectPresenter(View contentView) {
        component.inject(this);
    }

    @Override
    protected void onContentCreated(View contentView) {
        // Read before setupRecycler, since onReplyClick builds its hint from this format.
        replyFormat = getResources().getString(R.string.label_format_reply_comment);
        setupRecycler();
        bindEditor();
        loadData();
    }

    private void bindEditor() {
        mMsgEditor.inputEditText.setOnFocusChangeListener(focusChangeListener);
        // Sets this fragment as the editor's send listener, which is how onSend is reached.
        mMsgEditor.listener = this;
    }

    private void setupRecycler() {
        adapter = new NotifyCommentAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setActionCallback(new CustomRecyclerView.ActionCallback() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Skipped while loading is set, so a second page request is not started from here.
                if (!loading) {
                    loadPage(page + 1);
                    switchState(1);
                }
            }
        });
        setContentView(mRecyclerView);

        adapter.setCommentCallback(new BaseCommentCard.CommentActionCallback() {
            @Override
            public void onProjectClick(int projectId, int projectVersion) {
                Navigator.startActivity(getActivity(), ProjectDetailActivity.class, ProjectDetailActivity.buildArguments(projectId, projectVersion));
            }

            @Override
            public void onUserClick(int userId) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("userEntity",new UserEntity(userId));
                Navigator.startActivity(getActivity(),UserSpaceNewActivity.class,bundle);
            }

            @Override
            public void onVideoClick(int videoId) {
                Navigator.startActivity(getActivity(), VideoPageActivity.class, VideoPageActivity.createArgumentsForId(videoId));
            }

            @Override
            public void onRetryClick(CommentEntity data) {

            }

            @Override
            public void onReplyClick(CommentEntity commentEntity) {
                // A clone of the clicked comment becomes the reply target. The editor is then
                // shown with a hint naming the author, and the keyboard is opened.
                replyTarget = commentEntity.clone();
                mFlEditorContainer.setVisibility(View.VISIBLE);
                mMsgEditor.setHintText(String.format(replyFormat, commentEntity.getNickName()));
                KeyboardUtil.showKeyboard(mMsgEditor.inputEditText);
            }

            @Override
            public void onCheckDialogClick(CommentEntity data) {

            }
        });
    }

    @Override
    public void onSend(String content) {
        if (replyTarget != null) {
            // CommentFactory builds the outgoing comment from the target, the current user and the
            // text. The request then takes its ids from that entity.
            CommentEntity commentEntity = CommentFactory.create(replyTarget, userSession, content);
            if (replyTarget.getType() == 32) {
                // 类型 32：项目评论
                request = new CommentBundles("msgevent_comment_project_append_request", CommentBundles.buildStageCommentBundle(commentEntity.getProjectId(),commentEntity.getPeerUserId(),commentEntity.getParentCommentId(),commentEntity.getStage(),content,0));
            } else {
                request = new CommentBundles("msgevent_comment_video_append_request", CommentBundles.buildCommentBundle(commentEntity.getVideoId(), commentEntity.getPeerUserId(), commentEntity.getParentCommentId(), content, 0));
            }

            EventBus.post(request, new Callback2() {
                @Override
                public void onResponse(Response response) {
                    if (response.getStatus().isSuccess()) {
                        // After a successful send the input is cleared and the editor hidden, but
                        // replyTarget stays set, so a further send replies to the same comment.
                        mMsgEditor.inputEditText.setText("");
                        hideKeyboard();
                        ToastUtils.showShort(getContext(), getContext().getResources().getString(R.string.tips_comment_success));
                    } else {
                        // On failure the text stays in the editor, and the fail message is passed
                        // to handleResponse with the reply data.
                        handleResponse((Bundle) response.getData(), getContext().getResources().getString(R.string.tips_comment_fail));
                    }
                }
            });
        }
    }

    @Override
    public void hideKeyboard() {
        super.hideKeyboard();
        // Closing the keyboard also hides the editor container, so both the cover click and a
        // successful send close the editor.
        mFlEditorContainer.setVisibility(View.GONE);
    }

    @OnClick(R.id.v_cover_editor_comment_notify_page)
    void onCoverClick() {
        hideKeyboard();
    }

    public void onEventMainThread(ProjectRequest event) {
        switch (event.getAction()) {
            case "accountevent_login_success_result":
                // After login only the state is switched to 2; no page is requested here directly.
                switchState(2);
                break;
            case "accountevent_login_out_request":
                // Logout drops the reply target, so a later onSend does nothing, and it empties
                // both the list and the adapter.
                replyTarget = null;
                comments.clear();
                adapter.replaceItems(comments);
                showNoMore();
                break;
        }
    }
}
