/*
 * Shows a video's comments in a pager tab and posts new comments or replies from an inline editor.
 * The shared comments list, mirrored by the adapter, starts from comments carried in the video
 * argument. It is then replaced by server page 1 and extended by one page per load-more. Each post
 * is shown at once as a pending row with status 0, kept in newComments and sent over the event bus
 * with its timeId. The later success or failure event uses that timeId to find the row and then
 * swaps it or marks it. updateCoverState shows cover views for a page mode, and tapping a cover
 * asks the hosting VideoPageActivity for mode 3.
 */
package com.galnovan.android.presentation.fragment.videoPage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.privetix.framework.mvc.EventBus;
import com.privetix.framework.mvc.core.Callback2;
import com.privetix.framework.mvc.core.Response;
import com.galnovan.android.R;
import com.galnovan.android.common.helper.CommentFactory;
import com.galnovan.android.common.helper.KeyboardUtil;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.constants.RequestCodes;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.domain.entity.CommentEntity;
import com.galnovan.android.domain.entity.IDataEntity;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.mvc.message.CommentBundles;
import com.galnovan.android.mvc.message.PagedRequest;
import com.galnovan.android.presentation.activity.AccountActivity;
import com.galnovan.android.presentation.activity.UserSpaceNewActivity;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivity;
import com.galnovan.android.presentation.adapter.CommentRecyclerAdapter;
import com.galnovan.android.presentation.components.MsgEditor;
import com.galnovan.android.presentation.components.cards.msg.BaseCommentCard;
import com.galnovan.android.presentation.fragment.NetViewPagerFragment;
import com.galnovan.android.presentation.widget.CustomEmptyView;
import com.galnovan.android.presentation.widget.recyclerView.CustomRecyclerView;
import com.galnovan.android.utils.ToastUtils;
import com.galnovan.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

public class VideoCommentFragment extends NetViewPagerFragment implements MsgEditor.MessageSendListener {

    /**
     * Key under which newInstance stores the video and readTitleArgument reads it back.
     */
    public static String ENTITY_ARG_KEY = "entity_arg";
    @BindView(R.id.rcy_video_comment_list)
    CustomRecyclerView mRecyclerView;

    @BindView(R.id.msg_editor)
    MsgEditor mMsgEditor;

    @BindView(R.id.ev_empty)
    CustomEmptyView mCustomEmptyView;

    /**
     * The two cover views are wired by the binding to click, so tapping either one returns the
     * page to mode 3.
     */
    @BindView(R.id.cover_texteditor)
    View mCoverTextEditor;

    @BindView(R.id.cover_texteditor2)
    View mCoverTextEditor2;

    @Inject
    UserSession userSession;

    final String logTag = "VideoCommentFragment";
    /**
     * Last page index that returned at least one comment; load-more asks for page + 1.
     */
    int page = 1;

    /**
     * Everything the adapter shows: pending posts first, then loaded pages in server order.
     */
    private List<IDataEntity> comments = new ArrayList<>();
    CommentRecyclerAdapter adapter;
    private VideoEntity video;
    /**
     * Comments posted from this screen that are still tracked, oldest first. Each one is also in
     * comments, where its row is found by identity.
     */
    List<IDataEntity> newComments = new ArrayList<>();
    /**
     * Copy of the comment being answered; while set, onSend builds a reply instead of a top-level
     * comment.
     */
    private CommentEntity replyTarget;

    /**
     * Default editor hint, restored when reply mode ends; replyFormat is filled with the target's
     * nickname instead.
     */
    String hintText;
    String replyFormat;

    public VideoCommentFragment() {
        // Turns off the base-class useCache flag, matching getCacheKey returning null.
        useCache = false;
    }

    /**
     * Must be used to create the fragment, because loadComments, onSend and retry all read
     * video.getVid() from the argument stored here.
     */
    public static VideoCommentFragment newInstance(VideoEntity video) {

        VideoCommentFragment fragment = new VideoCommentFragment();
        Bundle args = new Bundle();
        args.putParcelable(ENTITY_ARG_KEY, video);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view from this layout, and the fragment returns its rootView.
        initView(R.layout.fragment_video_comment, inflater, container, savedInstanceState);
        return rootView;
    }


    @Override
    protected void readTitleArgument() {
        if (getArguments() != null) {
            this.video = getArguments().getParcelable(ENTITY_ARG_KEY);
            //加入评论列表
            if (video != null && video.getCommentEntityList() != null) {
                // Seeds the list so rows can show before any request; a non-empty page-1 response
                // clears these again.
                comments.addAll(video.getCommentEntityList());
            }
        }
    }

    @Override
    protected void injectPresenter(View contentView) {
        component.inject(this);
    }

    @Override
    protected void onContentCreated(View contentView) {
        hintText = getResources().getString(R.string.hint_append_comment);
        replyFormat = getResources().getString(R.string.label_format_reply_comment);
        // Tells the base class that the list is the content view its state switching controls.
        setContentView(mRecyclerView);

        // Looks the editor up again and makes this fragment its send listener, so onSend receives
        // the typed text.
        mMsgEditor = (MsgEditor) findView(R.id.msg_editor);
        mMsgEditor.listener = this;
        mMsgEditor.setHintText(hintText);

        contentView.setOnTouchListener(touchListener);
        mRecyclerView.setOnTouchListener(touchListener);

        //这边只需加载首次
        setupRecyclerView();
        // Must follow setupRecyclerView, because refreshComments hands the seeded list to the
        // adapter created there.
        refreshComments();

        mMsgEditor.inputEditText.setOnFocusChangeListener(focusChangeListener);
    }

    /**
     * With at least one comment it calls showNoDataView and gives the whole list to the adapter;
     * with none it only calls showNoMore.
     */
    private void refreshComments() {
        //视图操作
        if (comments.size() > 0) {
            showNoDataView();
            adapter.replaceItems(comments);
        } else {
            showNoMore();
        }

    }

    /**
     * 初始化recyclerView
     */
    private void setupRecyclerView() {
        this.adapter = new CommentRecyclerAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        // Pull-to-refresh is a no-op here; only load-more fetches.
        mRecyclerView.setActionCallback(new CustomRecyclerView.ActionCallback() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The loading flag stops overlapping requests. Example: with page 2 loaded this
                // asks for 3, and if page 3 comes back empty, page stays 2 so the next load-more
                // asks for 3 again.
                if (!loading) {
                    switchState(1);
                    VideoCommentFragment.this.loadComments(page + 1);
                }
            }
        });

        adapter.setActionCallback(new BaseCommentCard.CommentActionCallback() {
            @Override
            public void onUserClick(int userId) {
                //跳转到用户详情
                Bundle bundle = new Bundle();
                // The user screen receives an entity built from the id alone.
                bundle.putParcelable("userEntity", new UserEntity(userId));
                Navigator.startActivity(getActivity(), UserSpaceNewActivity.class, bundle);
            }

            @Override
            public void onProjectClick(int projectId, int projectStatus) {

            }

            @Override
            public void onVideoClick(int videoId) {

            }

            @Override
            public void onCheckDialogClick(CommentEntity commentEntity) {

            }

            @Override
            public void onRetryClick(CommentEntity entity) {
                // Resends the same text with the same timeId, so the eventual result event matches
                // this existing row. Status goes back to 0 and is pushed through
                // updateCommentResult to redraw the row.
                if (checkLogin()) {
                    request = new CommentBundles("msgevent_comment_video_append_request",
                            CommentBundles.buildVideoCommentBundle(video.getVid(),
                                    entity.getContent(),
                                    entity.getTimeId()));

                    EventBus.post(request);

                    entity.setStatusComment(0);
                    updateCommentResult(entity.getTimeId(), entity);
                }
            }

            @Override
            public void onReplyClick(CommentEntity commentEntity) {
                if (checkLogin()) {
                    // Holds a clone of the target and names its author in the hint before opening
                    // the keyboard.
                    replyTarget = commentEntity.clone();
                    mMsgEditor.setHintText(String.format(replyFormat, commentEntity.getNickName()));
                    KeyboardUtil.showKeyboard(mMsgEditor.inputEditText);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // loadData and requestData both restart from page 1.
        loadComments(1);
    }

    @Override
    protected void requestData() {
        loadComments(1);
    }

    /**
     * Posts a page request and handles the answer in the callback. A non-empty success appends the
     * rows, and page 1 first resets the list. An empty success changes nothing but still switches
     * to state 3. A failure goes to handleResponse and state 4.
     */
    private void loadComments(final int pageIndex) {
        request = new CommentBundles("msgevent_comment_video_list_request",
                CommentBundles.buildVideoPageBundle(video.getVid(), pageIndex));

        EventBus.post(request, new Callback2() {
            @Override
            public void onResponse(Response response) {

                //请求成功
                if (response.getStatus().isSuccess()) {
                    List<CommentEntity> list = GsonUtil.getGsonList(
                            (JSONObject) response.getData(), CommentEntity.class, "data");
                    if (list != null && list.size() > 0) {
                        if (pageIndex == 1) {
                            //第一页时清空旧数据
                            comments.clear();
                            // Posts still tracked stay on top, newest first.
                            for (IDataEntity posted : newComments) {
                                // Inserting each one at index 0 reverses the oldest-first order.
                                // Example: newComments [A, B] gives [A], then [B, A].
                                comments.add(0, posted);
                            }
                        }
                        comments.addAll(list);
                        // Updated only when rows arrived, so an empty page never advances the
                        // counter.
                        page = pageIndex;
                        adapter.replaceItems(comments);
                    }

                    switchState(3);
                } else {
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
        return comments.isEmpty();
    }


    @Override
    public void onSend(String body) {
        // Builds a local entity whose timeId is the key the result event later matches. Replies
        // also carry the target's user and comment ids. replyTarget is not cleared here;
        // onFocusLost clears it once the editor is empty.
        CommentEntity newly;
        if (replyTarget == null) {
            //直接评论
            newly = CommentFactory.createComment(userSession, video.getVid(), body);
            request = new CommentBundles("msgevent_comment_video_append_request",
                    CommentBundles.buildVideoCommentBundle(video.getVid(), body, newly.getTimeId()));
        } else {
            //回复评论
            newly = CommentFactory.createReply(replyTarget, userSession, body);
            request = new CommentBundles("msgevent_comment_video_append_request",
                    CommentBundles.buildCommentBundle(video.getVid(),
                            replyTarget.getUserId(),
                            replyTarget.getCommentId(),
                            body,
                            newly.getTimeId()));

        }

        // Status 0 marks the row pending, and the failure event changes it to -1.
        newly.setStatusComment(0);
        insertComment(newly);

        //clear
        mMsgEditor.inputEditText.setText("");

        //直接隐藏文字编辑页
        ((VideoPageActivity) getActivity()).setPageMode(3);
        // Sent only after the row is inserted, so a result for this timeId always finds it in
        // newComments.
        EventBus.post(request);
    }

    @Override
    public boolean interceptBackPressed() {
        return super.interceptBackPressed();
    }

    /**
     * 要文字编辑器的时候界面状态
     */
    public void updateCoverState(int state) {
        // Mode 3 hides both covers and the keyboard. Mode 1 hides the keyboard and shows both
        // covers. Any other value shows only the first cover.
        if (state == 3) {
            mCoverTextEditor.setVisibility(View.GONE);
            mCoverTextEditor2.setVisibility(View.GONE);
            hideKeyboard();
        } else {

            if (state == 1) {
                hideKeyboard();
                mCoverTextEditor2.setVisibility(View.VISIBLE);
            } else {
                mCoverTextEditor2.setVisibility(View.GONE);
            }
            mCoverTextEditor.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onKeyboardShown() {
        super.onKeyboardShown();
        // When logged out this hides the keyboard and opens the login screen; the returned flag is
        // not used, and the page still switches to mode 2.
        checkLogin();

        ((VideoPageActivity) getActivity()).hideStateViews();
        ((VideoPageActivity) getActivity()).setPageMode(2);
    }


    @Override
    protected void onFocusLost(View view) {
        super.onFocusLost(view);
        // Leaves reply mode only when the editor lost focus while empty; typed text keeps the
        // target.
        if (mMsgEditor != null && view == mMsgEditor.inputEditText) {
            if (mMsgEditor.inputEditText.getText().toString().length() == 0) {
                replyTarget = null;
                mMsgEditor.setHintText(hintText);
            }
        }
    }

    @OnClick
    public void click(View v) {
        ((VideoPageActivity) getActivity()).setPageMode(3);
    }

    @Override
    public void hideKeyboard() {
        super.hideKeyboard();
        // Also hides the keyboard through refreshLayout, after the base-class hiding.
        KeyboardUtil.hideKeyboard(refreshLayout);
    }

    //新增评论
    private void insertComment(CommentEntity entity) {
        // Appends to newComments, keeping it oldest first, and prepends to comments and the
        // adapter. The switch to state 3 shows the list even if it was empty before.
        if (entity != null) {
            Log.i(logTag, "insertNewlyComment -- " + entity.getContent());
            newComments.add(entity);
            comments.add(0, entity);
            adapter.insertItem(entity, 0);
            //滑动到0位置
            mRecyclerView.scrollToPosition(0);
            switchState(3);
        }
    }

    /**
     * 更新评论结果
     *
     * @param timeId:评论唯一标识
     */
    private boolean updateCommentResult(int timeId, CommentEntity returnVal) {

        int i;

        if (returnVal != null && timeId > 0) {
            for (i = 0; i < newComments.size(); i++) {
                if (((CommentEntity) newComments.get(i)).getTimeId() == timeId) {
                    int index = comments.indexOf(newComments.get(i));
                    Log.i(logTag, "changeCommentOnResult -- " + returnVal.getContent());
                    if (returnVal.isCommentSuccess()) {
                        // On success the pending copy leaves newComments and the server's
                        // comment takes its row, as updateItem does in the adapter.
                        newComments.remove(i);
                        comments.set(index, returnVal);
                    } else {
                        ((CommentEntity) newComments.get(i)).setStatusComment(returnVal.getStatusComment());
                    }
                    if (comments.size() > 0) {
                        if (index < comments.size()) {
                            ((CommentEntity) comments.get(index)).setStatusComment(returnVal.getStatusComment());
                        }
                    }
                    adapter.updateItem(returnVal, index);
                    return true;
                }
            }

        }

        return false;
    }

    /**
     * First pending post with this timeId, or null when timeId is 0 or less or nothing matches.
     */
    private IDataEntity findNewComment(int timeId) {
        int i;
        if (timeId > 0) {
            for (i = 0; i < newComments.size(); i++) {
                if (((CommentEntity) newComments.get(i)).getTimeId() == timeId) {
                    return newComments.get(i);

                }
            }
        }

        return null;

    }


    /**
     * The response's page field carries the timeId of the post the result belongs to.
     */
    public void onEventMainThread(PagedRequest response) {
        //请求成功
        if (response.getAction() == "msgevent_video__comment_append_success_result") {
            Log.i(logTag, "onEventMainThread -- " + response.getAction());
            CommentEntity entity = GsonUtil.getGsonObject(
                    (JSONObject) response.getData(), CommentEntity.class, "data");
            // The success toast shows only when a pending row matched.
            if (updateCommentResult(response.getPage(), entity)) {
                ToastUtils.showShort(getContext(), getContext().getResources().getString(R.string.tips_comment_success));
            }
        } else if (response.getAction() == "msgevent_video__comment_append_fail_result") {
            //请求失败
            Log.i(logTag, "onEventMainThread -- " + response.getAction());
            CommentEntity entity = (CommentEntity) findNewComment(response.getPage());
            if (entity != null) {
                // Status -1 marks failure; the entity stays in newComments, so a retry with the
                // same timeId still finds it.
                entity.setStatusComment(-1);

                int index = comments.indexOf(entity);
                comments.set(index, entity);
                adapter.updateItem(entity, index);

                ToastUtils.showShort(getContext(), getContext().getResources().getString(R.string.tips_comment_fail));
            }
        }

    }


    /**
     * Returns false and opens AccountActivity with REQUEST_CODE_LOGIN when no user is logged in,
     * so callers skip their action.
     */
    private boolean checkLogin() {
        if (!userSession.isLoggedIn()) {
            hideKeyboard(); //隐藏键盘
            Navigator.startActivityForResult(this, AccountActivity.class, null, RequestCodes.REQUEST_CODE_LOGIN);
            return false;
        }

        return true;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on each resume unless already registered and unregistered in onStop, so bus
        // results arrive only between those calls.
        if (!EventBus.isRegistered(this)) {

            EventBus.register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.unregister(this);
    }

}
