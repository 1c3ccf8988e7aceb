/*
 * Lists the replies in one comment thread and lets the user write a reply to one of them. The
 * launching intent must carry the six ids that buildArguments writes, and initData rejects a
 * launch where any of them is -1. afterInjectView sets up the list and editor, then onReload
 * fetches page 1 through EventBus; reaching the end of the list fetches the next page. The reply
 * is not sent from here: onSend builds a reply entity and returns it in the result intent with
 * RESULT_COMMENT_REPLIED. Back or the left box returns RESULT_COMMENT_DIALOG_CLOSED instead.
 */
package com.galnovan.android.presentation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;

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
import com.galnovan.android.presentation.adapter.CommentRecyclerAdapter;
import com.galnovan.android.presentation.adapter.loadmore.LoadMoreAdapter;
import com.galnovan.android.presentation.components.MsgEditor;
import com.galnovan.android.presentation.components.cards.msg.BaseCommentCard;
import com.galnovan.android.presentation.widget.recyclerView.CustomRecyclerView;
import com.galnovan.utils.GsonUtil;
import com.galnovan.utils.LMStringUtil;

import java.io.IOError;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProjectCommentDialogActivity extends NetBaseActivity implements MsgEditor.MessageSendListener {

    @BindView(R.id.msg_editor)
    MsgEditor mMsgEditor;

    @BindView(R.id.fl_editor_container)
    FrameLayout mFlEditorContainer;

    @BindView(R.id.recyclerView)
    CustomRecyclerView mRecyclerView;

    @BindView(R.id.v_cover)
    View mCover;

    /**
     * Index of the last page that returned items; the next page requested is page + 1.
     */
    int page = 1;
    /**
     * All six ids default to -1, which initData treats as missing.
     */
    int sonUserId = -1;
    int sonCommentId = -1;
    int fatherUserId = -1;
    int fatherCommentId = -1;
    int stageId = -1;
    int projectId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_comment_dialog);
    }

    CommentRecyclerAdapter commentAdapter;
    /**
     * Grows across pages and is cleared only when page 1 returns items.
     */
    List<IDataEntity> comments = new ArrayList<>();
    /**
     * Filled with the reply target's nickname to build the editor hint.
     */
    String replyFormat;

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            sonUserId = getIntent().getIntExtra("sonUserId", -1);
            sonCommentId = getIntent().getIntExtra("sonCommentId", -1);
            fatherUserId = getIntent().getIntExtra("fatherUserId", -1);
            fatherCommentId = getIntent().getIntExtra("fatherCommentId", -1);
            stageId = getIntent().getIntExtra("stageId", -1);
            projectId = getIntent().getIntExtra("projectId", -1);
        }

        // Any missing id throws IOError, which is an unchecked Error, so the screen never runs
        // with a partial set of ids.
        if (sonUserId == -1 || sonCommentId == -1 || fatherUserId == -1
                || fatherCommentId == -1 || stageId == -1 || projectId == -1) {
            throw new IOError(new Throwable("the ProjectCommentDialogActivity should be delivered with correct param"));
        }
    }

    /**
     * The keys match those read in initData; all six values must differ from -1 or the launch is
     * rejected.
     */
    public static Bundle buildArguments(int projectId, int sonUserId, int sonCommentId, int fatherUserId, int fatherCommentId, int stageId) {
        Bundle arg = new Bundle();
        arg.putInt("projectId", projectId);
        arg.putInt("sonUserId", sonUserId);
        arg.putInt("sonCommentId", sonCommentId);
        arg.putInt("fatherUserId", fatherUserId);
        arg.putInt("fatherCommentId", fatherCommentId);
        arg.putInt("stageId", stageId);
        return arg;
    }

    @Override
    protected void initPresenter(View rootView) {
        presenter.inject(this);
    }

    @Override
    protected void afterInjectView(View mainView) {
        replyFormat = getResources().getString(R.string.label_format_reply_comment);
        initRecycler();
        hideStateViews();
        // initRecycler must run before onReload, because the response handler writes into
        // commentAdapter.
        onReload();
    }

    private void hideStateViews() {
        // Attaches the focus listener to the input and makes this activity the receiver of onSend.
        mMsgEditor.inputEditText.setOnFocusChangeListener(focusChangeListener);
        mMsgEditor.listener = this;
    }

    private void initRecycler() {
        commentAdapter = new CommentRecyclerAdapter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(commentAdapter);

        mRecyclerView.setActionCallback(new CustomRecyclerView.ActionCallback() {
            @Override
            public void onLoadMore() {
                // Fetches only while contentLoaded is false; for example, after page 2 has loaded
                // this asks for page 3.
                if (!contentLoaded) {
                    loadComments(page + 1);
                    switchState(1);
                }
            }

            @Override
            public void onRefresh() {

            }

        });
        setMainContentView(mRecyclerView);
        commentAdapter.setActionCallback(new BaseCommentCard.CommentActionCallback() {
            @Override
            public void onUserClick(int userId) {
                Bundle data = new Bundle();
                // The user screen gets an entity built only from the clicked id.
                UserEntity user = new UserEntity(userId);
                data.putParcelable("userEntity", user);
                Navigator.startActivity(ProjectCommentDialogActivity.this, UserSpaceNewActivity.class, data);
            }

            @Override
            public void onRetryClick(CommentEntity entity) {

            }

            @Override
            public void onReplyClick(CommentEntity entity) {
                // When logged out, checkLogin opens the login screen and nothing else happens.
                // Otherwise a clone of the entity becomes the reply target used by onSend, the
                // editor appears with the hint built from replyFormat, and the keyboard opens.
                if (checkLogin()) {
                    replyTarget = entity.clone();
                    mFlEditorContainer.setVisibility(View.VISIBLE);
                    mMsgEditor.setHintText(String.format(replyFormat, entity.getNickName()));
                    KeyboardUtil.showKeyboard(mMsgEditor.inputEditText);
                }
            }

            @Override
            public void onCheckDialogClick(CommentEntity entity) {

            }

            @Override
            public void onProjectClick(int projectId, int stageId) {

            }

            @Override
            public void onVideoClick(int mediaId) {

            }
        });

        // The adapter is always given status 2, whatever the load state.
        commentAdapter.setStatusProvider(new LoadMoreAdapter.LoadStatusProvider() {
            @Override
            public int getStatus() {
                return 2;
            }
        });
    }

    /**
     * Returns false and opens AccountActivity when logged out; callers go on only when it returns
     * true.
     */
    private boolean checkLogin() {
        boolean result = true;
        if (!userSession.isLoggedIn()) {
            result = false;
            Navigator.startActivity(this, AccountActivity.class);
        }
        return result;
    }

    @Override
    public void onReload() {
        super.onReload();
        // Page 1 replaces whatever the list held before.
        loadComments(1);
        switchState(2);
    }

    /**
     * Page 1 replaces the list and later pages append to it. An empty or missing "list" string
     * is handled like an empty page: the footer is added and switchState(3) is called.
     */
    private void loadComments(final int pageIndex) {
        // Only the four thread ids and the page index go into the request; stageId and projectId
        // are not sent.
        requestHandle = new CommentBundles(
                "msgevent_comment_dialog_project_list_request",
                CommentBundles.buildReplyBundle(sonUserId, sonCommentId, fatherUserId, fatherCommentId, pageIndex));
        EventBus.post(requestHandle, new Callback2() {
            @Override
            public void onResponse(Response response ) {
                if (response.getStatus().isSuccess()) {
                    JSONObject dataJsonObject;
                    try {
                        // Expects the response to hold a "data" object with a JSON string under
                        // "list".
                        dataJsonObject = ((JSONObject) response.getData()).getJSONObject("data");
                        String listStr = dataJsonObject.getString("list");
                        if (LMStringUtil.isEmptyOrNull(listStr)) {
                            commentAdapter.addFooter();
                            switchState(3);
                            return;
                        }
                        List<CommentEntity> tmp = GsonUtil.getGsonList(listStr, CommentEntity.class);
                        if (tmp != null && tmp.size() > 0) {
                            if (pageIndex == 1) {
                                comments.clear();
                            }

                            comments.addAll(tmp);
                            // A page of exactly 10 items goes through replaceItems and any other
                            // size through setData. Both get the whole accumulated list, so after
                            // pages of 10 and 4 items setData receives 14.
                            if (tmp.size() == 10) {
                                commentAdapter.replaceItems(comments);
                            } else {
                                commentAdapter.setData(comments);
                            }
                            // The page index moves forward only when items arrive, so an empty or
                            // failed fetch leaves the next request at the same index.
                            page = pageIndex;
                        }else {

                            // An empty parsed list adds the footer and leaves both page and
                            // comments unchanged.
                            commentAdapter.addFooter();
                        }
                        switchState(3);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On failure the error from the response bundle is shown, with the given text
                    // as fallback, and the state is not switched.
                    showErrorFromBundle((Bundle) response.getData(), "数据加载失败");
                }

            }
        });
    }

    @Override
    protected boolean isContentEmpty() {
        // Reports empty while no comment has been added to the list.
        return comments.isEmpty();
    }

    @Override
    public void hideKeyboard() {
        super.hideKeyboard();
        // Hiding the keyboard also hides the editor container that onReplyClick showed.
        mFlEditorContainer.setVisibility(View.GONE);
    }

    @Override
    protected void onKeyboardShown() {
        super.onKeyboardShown();
        // When the keyboard opens while logged out, checkLogin sends the user to the login screen.
        checkLogin();
    }

    /**
     * Null until a reply button is tapped; onSend ignores any send while it is null.
     */
    CommentEntity replyTarget;

    @OnClick(R.id.v_cover)
    void onCoverClick() {
        // Tapping the cover hides the keyboard and, through the override above, the editor.
        hideKeyboard();
    }

    @Override
    protected void onLeftBoxClick() {
        super.onLeftBoxClick();
        // The result code is set before finish so the caller receives it.
        setResult(RequestCodes.RESULT_COMMENT_DIALOG_CLOSED);
        finish();
    }

    @Override
    public void onBackPressed() {
        onLeftBoxClick();
    }

    @Override
    public void onSend(String content) {
        if (replyTarget == null) {
            return;
        }

        if (checkLogin()) {
            // The reply is built from the target, the session user and the text, given status 0
            // and returned under "CommentEntity"; nothing is posted to the server from this
            // screen.
            CommentEntity entity = CommentFactory.createReply(replyTarget, userSession, content);
            entity.setStatusComment(0);
            Intent data = new Intent();
            data.putExtra("CommentEntity", entity);
            setResult(RequestCodes.RESULT_COMMENT_REPLIED, data);
            finish();
        }
    }
}
