/*
 * Shows a project's comments for one stage as a paged list and lets the user post comments or
 * replies that appear at once, before the server confirms them. Pages and sends go out as EventBus
 * requests built by CommentBundles. The filter board, reply taps and the dialog activity's result
 * all feed back into two lists: comments, which the adapter shows, and localComments, which holds
 * sent entries still waiting for a result. Each sent comment carries a timeId. The result events
 * return it, and that lets updateCommentOnResult or the failure branch find the matching row and
 * redraw it. setupRecyclerView must run before onReload, because every load writes to the adapter.
 */
package com.galnovan.android.presentation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privetix.framework.mvc.EventBus;
import com.privetix.framework.mvc.core.Callback2;
import com.privetix.framework.mvc.core.Response;
import com.galnovan.android.R;
import com.galnovan.android.constants.RequestCodes;
import com.galnovan.android.common.helper.CommentFactory;
import com.galnovan.android.common.helper.KeyboardUtil;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.domain.entity.CommentEntity;
import com.galnovan.android.domain.entity.IDataEntity;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.mvc.message.CommentBundles;
import com.galnovan.android.mvc.message.PagedRequest;
import com.galnovan.android.presentation.adapter.CommentRecyclerAdapter;
import com.galnovan.android.presentation.adapter.loadmore.LoadMoreAdapter;
import com.galnovan.android.presentation.components.MsgEditor;
import com.galnovan.android.presentation.components.cards.msg.BaseCommentCard;
import com.galnovan.android.presentation.components.projecyFilter.ProjectCommentFilterBoard;
import com.galnovan.android.presentation.widget.recyclerView.CustomRecyclerView;
import com.galnovan.android.utils.ToastUtils;
import com.galnovan.utils.GsonUtil;
import com.galnovan.utils.LMStringUtil;

import java.io.IOError;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing MessageSendListener lets the MsgEditor call onSend once setupEditor has registered
 * this activity.
 */
public class ProjectCommentPageActivity extends NetBaseActivity implements MsgEditor.MessageSendListener {
    @BindView(R.id.tv_current_stage_project_comment_page)
    TextView mTVCurrentStage;
    @BindView(R.id.pfb_filter_board_project_comment)
    ProjectCommentFilterBoard mProjectCommentFilterBoard;
    @BindView(R.id.rcy_comment_project)
    CustomRecyclerView mRecyclerView;
    @BindView(R.id.msg_editor)
    MsgEditor mMsgEditor;
    CommentRecyclerAdapter commentAdapter;
    @BindView(R.id.v_cover_editor_comment_page)
    View mCover;

    /**
     * When null, the editor sends a new top-level comment; otherwise onSend builds a reply to this
     * comment.
     */
    private CommentEntity replyTarget;

    /**
     * Holds the last page number that returned items; load-more asks for page + 1.
     */
    int page = 1;
    String hintText;
    String replyFormat;

    int projectId = 0;
    int stageId = 1;

    /**
     * comments is what the adapter shows, with locally sent entries inserted at index 0;
     * localComments holds the same entries in send order until their result arrives.
     */
    List<IDataEntity> comments = new ArrayList<>();
    List<IDataEntity> localComments = new ArrayList<>();

    /**
     * The keys written here are the ones initData reads back; a projectId of 0 makes the activity
     * throw on start.
     */
    public static Bundle buildArguments(int projectId, int newStageId) {
        Bundle bundle = new Bundle();
        bundle.putInt("projectId", projectId);
        bundle.putInt("newlyStageId", newStageId);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_comment_page);
    }

    @Override
    protected void initData() {
        // With no projectId extra the id stays 0 and the activity throws; a missing stage extra
        // falls back to stage 1.
        if (getIntent() != null) {
            projectId = getIntent().getIntExtra("projectId", 0);
            stageId = getIntent().getIntExtra("newlyStageId", 1);

            if (projectId == 0) {
                throw new IOError(new Throwable("the ProjectCommentPageActivity should be delivered with projectId"));
            }
        }
    }

    @Override
    protected void initPresenter(View view) {
        presenter.inject(this);
    }

    @Override
    protected void afterInjectView(View view) {
        // Both strings are loaded first because setupEditor and the card and filter listeners read
        // them.
        hintText = getResources().getString(R.string.hint_append_comment);
        replyFormat = getResources().getString(R.string.label_format_reply_comment);

        setupRecyclerView();
        setupEditor();
        setupFilterBoard();

        // The board is told which stage is active and returns the name shown in the header.
        mTVCurrentStage.setText(mProjectCommentFilterBoard.activateStage(stageId));

        onReload();
    }

    private void setupFilterBoard() {
        mProjectCommentFilterBoard.setCallback(new ProjectCommentFilterBoard.StageSelectListener() {
            @Override
            public void onStageSelected(int newlyStageId, String newlyStageName) {
                // Choosing the current stage again does nothing. Any other stage drops the draft
                // text, the reply target and both lists, empties the adapter, then reloads from
                // page 1.
                if (stageId == newlyStageId) {
                    return;
                }
                mMsgEditor.inputEditText.setText("");
                mMsgEditor.inputEditText.setHint(hintText);
                replyTarget = null;
                stageId = newlyStageId;
                comments.clear();
                localComments.clear();
                commentAdapter.replaceItems(comments);
                mTVCurrentStage.setText(newlyStageName);
                onReload();
            }
        });
    }

    private void setupEditor() {
        mMsgEditor.inputEditText.setOnFocusChangeListener(focusChangeListener);
        mMsgEditor.listener = this;
        mMsgEditor.setHintText(hintText);
    }

    private void setupRecyclerView() {
        commentAdapter = new CommentRecyclerAdapter(this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(commentAdapter);
        mRecyclerView.setActionCallback(new CustomRecyclerView.ActionCallback() {
            @Override
            public void onLoadMore() {
                // contentLoaded comes from the base class. While it is false, reaching the end
                // asks for the next page: with page 3 it requests page 4, and page stays 3 if that
                // response is empty.
                if (!contentLoaded) {
                    loadComments(page + 1, stageId);
                    switchState(1);
                }
            }

            @Override
            public void onRefresh() {
            }
        });

        setMainContentView(mRecyclerView);
        commentAdapter.setStatusProvider(new LoadMoreAdapter.LoadStatusProvider() {
            @Override
            public int getStatus() {
                return 2;
            }
        });
        commentAdapter.setActionCallback(new BaseCommentCard.CommentActionCallback() {
            @Override
            public void onReplyClick(CommentEntity target) {
                if (checkLoggedIn()) {
                    // The tapped comment becomes the target onSend replies to, and the hint names
                    // its author through replyFormat.
                    replyTarget = target.clone();
                    mMsgEditor.setHintText(String.format(replyFormat, target.getNickName()));
                    KeyboardUtil.showKeyboard(mMsgEditor.inputEditText);
                }
            }

            @Override
            public void onRetryClick(CommentEntity target) {
                if (checkLoggedIn()) {
                    // The resend reuses the comment's original timeId, so a later result event
                    // still finds the same pending entry; the comment itself is then passed to
                    // updateCommentOnResult to redraw its row.
                    requestHandle = new CommentBundles("msgevent_comment_project_append_request", CommentBundles.buildStageCommentBundle(
                            projectId, target.getPeerUserId(),
                            target.getParentCommentId(), target.getStage(), target.getContent(),
                            target.getTimeId()
                    ));
                    EventBus.post(requestHandle);
                    updateCommentOnResult(target.getTimeId(), target);
                }
            }

            @Override
            public void onUserClick(int userId) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("userEntity", new UserEntity(userId));
                Navigator.startActivity(ProjectCommentPageActivity.this, UserSpaceNewActivity.class, bundle);
            }

            @Override
            public void onProjectClick(int projectId, int stageId) {
            }

            @Override
            public void onVideoClick(int videoId) {
            }

            @Override
            public void onCheckDialogClick(CommentEntity target) {
                // The dialog's answer comes back through onActivityResult under REQUEST_COMMENT.
                Navigator.startActivityForResult(
                        ProjectCommentPageActivity.this,
                        ProjectCommentDialogActivity.class,
                        ProjectCommentDialogActivity.buildArguments(
                                projectId,
                                target.getUserId(),
                                target.getCommentId(),
                                target.getPeerUserId(),
                                target.getParentCommentId(),
                                stageId
                        ),
                        RequestCodes.REQUEST_COMMENT
                );
            }
        });
    }

    @Override
    public void onReload() {
        super.onReload();
        // A reload always restarts at page 1, and loadComments clears both lists once that page
        // returns items.
        loadComments(1, stageId);
        switchState(2);
    }

    /**
     * Page 1 replaces the list, including pending local entries, when it returns items; higher
     * pages append to it.
     */
    private void loadComments(final int pageNum, int stageId) {
        requestHandle = new CommentBundles("msgevent_comment_project_list_request",
                CommentBundles.buildStagePageBundle(projectId, stageId, pageNum));

        EventBus.post(requestHandle, new Callback2() {
            @Override
            public void onResponse(Response response) {
                if (response.getStatus().isSuccess()) {
                    try {
                        JSONObject data = (JSONObject) response.getData();
                        // The response is read as a JSONObject whose data object holds the list as
                        // a JSON string.
                        String list = data.getJSONObject("data").getString("list");
                        // An empty or null list string only shows a toast and leaves the list,
                        // page and view state as they were; a string that parses to no items adds
                        // the footer instead.
                        if (!LMStringUtil.isEmptyOrNull(list)) {
                            List<CommentEntity> items = GsonUtil.getGsonList(list, CommentEntity.class);
                            if (items == null || items.size() <= 0) {
                                commentAdapter.addFooter();
                            } else {
                                if (pageNum == 1) {
                                    comments.clear();
                                    localComments.clear();
                                }
                                comments.addAll(items);
                                // Either branch hands the whole accumulated list to the adapter,
                                // not just the new page: 10 items go to replaceItems, any other
                                // count to setData.
                                if (items.size()==10) {
                                    //may have more content
                                    commentAdapter.replaceItems(comments);
                                }else{
                                    commentAdapter.setData(comments);
                                }
                                // page only moves forward for pages that returned items, so a
                                // failed load-more asks for the same page next time.
                                page = pageNum;
                            }
                            switchState(3);
                        } else {
                            ToastUtils.showShort(ProjectCommentPageActivity.this,
                                    getResources().getString(R.string.toast_fail_client_empty));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShort(ProjectCommentPageActivity.this,
                                getResources().getString(R.string.toast_fail_client_analyze));
                    }
                } else {
                    // On failure the response data is read as a Bundle describing the error.
                    showErrorFromBundle((Bundle) response.getData(), "");
                }
            }
        });
    }

    @Override
    protected void onLeftBoxClick() {
        super.onLeftBoxClick();
        // Back and the left box close an open filter board first, and only finish the activity
        // when the board is already hidden.
        if (mProjectCommentFilterBoard.getVisibility() == View.VISIBLE) {
            mProjectCommentFilterBoard.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @OnClick
    void onExpandFilterBoardClick() {
        // The same expand view calls this and then onExpandFilterClick; closing the keyboard here
        // keeps it from covering the board.
        if (mMsgEditor.inputEditText.hasFocus()) {
            hideKeyboard();
        }
        mProjectCommentFilterBoard.setVisibility(View.VISIBLE);
    }

    @OnClick
    void onCoverClick() {
        // The cover is only shown while the keyboard is up, so a tap outside the editor closes the
        // keyboard.
        if (mMsgEditor.inputEditText.hasFocus()) {
            hideKeyboard();
        }
    }

    @Override
    protected void onFocusLost(View v) {
        super.onFocusLost(v);
        // Leaving the editor with text still in it keeps the reply target; only an empty editor
        // falls back to a top-level comment with the default hint.
        if (v == mMsgEditor.inputEditText) {
            mCover.setVisibility(View.GONE);
            if (mMsgEditor.inputEditText.getText().toString().length() == 0) {
                replyTarget = null;
                mMsgEditor.setHintText(hintText);
            }
        }
    }

    @Override
    protected void onKeyboardShown() {
        super.onKeyboardShown();
        // For a logged-out user checkLoggedIn has already opened AccountActivity, and the keyboard
        // is closed; otherwise the cover is shown to catch taps outside the editor.
        if (!checkLoggedIn()) {
            hideKeyboard();
        } else {
            mCover.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        onLeftBoxClick();
    }

    @Override
    protected boolean isContentEmpty() {
        // Local entries live in comments too, so a page with only just-sent comments does not
        // count as empty.
        return comments.isEmpty();
    }

    @OnClick
    void onExpandFilterClick() {
        mProjectCommentFilterBoard.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSend(String str) {
        if (checkLoggedIn()) {
            String url;
            CommentEntity entity;
            // Both branches post the same action. They differ in the entity and the bundle: a new
            // comment carries project and stage, and a reply also carries the target's user id and
            // comment id.
            if (replyTarget == null) {
                url = "msgevent_comment_project_append_request";
                entity = CommentFactory.createComment(userSession, projectId, stageId, str);

            } else {
                url = "msgevent_comment_project_append_request";
                entity = CommentFactory.createReplyComment(replyTarget, userSession, str);
            }

            // The status starts at 0 and changes only through a result event or a retry.
            entity.setStatusComment(0);

            if (replyTarget == null) {
                requestHandle = new CommentBundles(url, CommentBundles.buildProjectCommentBundle(projectId, stageId, str, entity.getTimeId()));
            } else {
                requestHandle = new CommentBundles(url,
                        CommentBundles.buildStageCommentBundle(projectId, replyTarget.getUserId(),
                                replyTarget.getCommentId(), stageId,
                                str, entity.getTimeId()));
            }

            // The editor is cleared and the row is added before posting, so the comment shows at
            // once while the server has not answered yet.
            mMsgEditor.inputEditText.setText("");
            hideKeyboard();

            addLocalComment(entity);
            EventBus.post(requestHandle);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(PagedRequest event) {
        if (event.getAction() == "msgevent_project__comment_append_success_result") {
            // The server's comment is read from the data key; the toast only shows when a pending
            // entry with that timeId was found.
            CommentEntity entity = GsonUtil.getGsonObject((JSONObject) event.getData(), CommentEntity.class, "data");
            if (updateCommentOnResult(event.getPage(), entity)) {
                ToastUtils.showShort(this, getResources().getString(R.string.tips_comment_success));
            }

        } else if (event.getAction() == "msgevent_project__comment_append_fail_result") {
            // A failed send stays in localComments, marked -1 and redrawn, so onRetryClick can
            // resend it.
            CommentEntity entity = (CommentEntity) findCommentByTimeId(event.getPage());

            if (entity != null) {
                entity.setStatusComment(-1);
                // The row's position is looked up in the shown list, which is newest first.
                int position = comments.indexOf(entity);
                commentAdapter.updateItem(entity, position);
                ToastUtils.showShort(this, getResources().getString(R.string.tips_comment_fail));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reply made in the dialog is shown here at once and posted with its own timeId, like a
        // reply sent from this page.
        if (requestCode == RequestCodes.REQUEST_COMMENT && resultCode == RequestCodes.RESULT_COMMENT_REPLIED) {
            CommentEntity entity = (CommentEntity) data.getParcelableExtra("CommentEntity");
            addLocalComment(entity);
            requestHandle = new CommentBundles("msgevent_comment_project_append_request", CommentBundles.buildStageCommentBundle(
                    projectId, entity.getPeerUserId(),
                    entity.getParentCommentId(), entity.getStage(), entity.getContent(),
                    entity.getTimeId()
            ));
            EventBus.post(requestHandle);
        }
    }

    private void addLocalComment(CommentEntity entity) {
        // Null entries are ignored.
        if (entity == null){
            return;
        }
        // The entry goes to the end of localComments but to index 0 of comments and the adapter,
        // then the list scrolls to the top so the new row is visible.
        localComments.add(entity);
        comments.add(0, entity);
        commentAdapter.insertItem(entity, 0);
        mRecyclerView.jumpToPosition(0);

        switchState(3);
    }

    /**
     * Works on the first pending entry with this timeId. Returns false when result is null or
     * nothing matches, and the success handler then skips its toast.
     */
    private boolean updateCommentOnResult(int timeId, CommentEntity result) {
        if (result != null) {
            for (int i = 0; i < localComments.size(); i++) {
                if (((CommentEntity) localComments.get(i)).getTimeId() == timeId) {
                    // local comments are kept oldest first but shown newest first
                    int position = comments.indexOf(localComments.get(i));

                    Log.i(activityName, "changeCommentOnResult -- " + result.getContent());
                    // A confirmed comment leaves localComments; positions are looked up in the
                    // shown list, so they stay right for the ones still pending.
                    if (result.isCommentSuccess()) {
                        localComments.remove(i);
                        comments.set(position, result);
                    } else {
                        ((CommentEntity) localComments.get(i)).setStatusComment(result.getStatusComment());
                    }
                    // The result's status is also copied onto the shown entry at that position
                    // before the adapter redraws it.
                    if (comments.size() > 0 && position < comments.size()) {
                        ((CommentEntity) comments.get(position)).setStatusComment(result.getStatusComment());
                    }

                    commentAdapter.updateItem(result, position);
                    return true;
                }
            }
        }
        return false;
    }

    private IDataEntity findCommentByTimeId(int timeId) {
        // Only positive timeIds are searched; 0 or below returns null, and the failure handler
        // then does nothing.
        if (timeId > 0) {
            for (int i = 0; i < localComments.size(); i++) {
                if (((CommentEntity) localComments.get(i)).getTimeId() == timeId) {
                    return localComments.get(i);
                }
            }
        }
        return null;
    }

    private boolean checkLoggedIn() {
        // When logged out it opens the account screen and returns false, so each caller drops its
        // action.
        if (!userSession.isLoggedIn()) {
            Navigator.startActivity(this, AccountActivity.class);
            return false;
        }

        return true;
    }
}
