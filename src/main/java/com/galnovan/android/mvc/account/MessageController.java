/*
 * Handles message and comment events: execute reads the action and Bundle from a CommentBundles
 * event and routes to one private request method per action. Each method makes one CommentApi call
 * and forwards the callback's outcome to the inherited handleSuccess or handleFailure. The two
 * comment-append paths also post a PagedRequest success or fail event on the EventBus. Most
 * endpoints come from templates passed through ApiUrlBuilder, while the chat and notification
 * actions take their URL from the Bundle's path entry.
 */
package com.galnovan.android.mvc.account;

import android.os.Bundle;

import com.privetix.framework.mvc.EventBus;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.domain.entity.MSGUnitEntity;
import com.galnovan.android.mvc.dagger.net.ResponseCallback;
import com.galnovan.android.mvc.dagger.comment.CommentApi;
import com.galnovan.android.mvc.dagger.comment.CommentCallback;
import com.galnovan.android.mvc.message.CommentBundles;
import com.galnovan.android.mvc.message.PagedRequest;

import javax.inject.Inject;

import org.json.JSONObject;

public class MessageController extends BaseController {

    @Inject UserSession userDomain;
    @Inject ApiUrlBuilder apiUrlDomain;
    @Inject CommentApi messageApi;

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        // Runs from BaseController's constructor, before this class's own constructor body; the
        // @Inject fields here have no initializers, so nothing resets them after injection.
        component.inject(this);
    }

    @Override
    protected void execute() {
        // The event must be a CommentBundles whose data is a Bundle; any other type fails with
        // ClassCastException here. A null action makes the string switch throw
        // NullPointerException, and an unknown action matches no case and does nothing.
        CommentBundles request = (CommentBundles) event;
        Bundle data = (Bundle) request.getData();
        switch (request.getAction()) {
            case "msgevent_notification_num_unchecked_request":
                requestNotificationUnchecked(data.getString("path"));
                break;
            case "msgevent_chat_num_unchecked_request":
                requestChatUnchecked(data.getString("path"));
                break;
            case "msgevent_chat_data_request":
                // Missing paging keys fall back to page 1 and 20 items per page.
                int page = data.getInt("page", 1);
                int pageSize = data.getInt("pageSize", 20);
                requestChatData(data.getString("path"), page, pageSize);
                break;
            case "msgevent_chat_append_request":
                MSGUnitEntity msgData = data.getParcelable(MSGUnitEntity.KEY_BUNDLE);
                appendChatMessage(data.getString("path"), msgData);
                break;
            case "msgevent_comment_video_list_request": {
                // A missing videoId reads as 0, which requestVideoComments rejects with a local
                // failure before any network call; a missing page defaults to 1.
                requestVideoComments(apiUrlDomain.build("http://app.video-service.example/api/App_v%1$s/getCommentList"), data.getInt("videoId", 0), data.getInt("page", 1));
            }
            break;
            case "msgevent_comment_video_append_request": {
                // Bundle.getInt without a default returns 0 for a missing key, so an absent
                // pUserId, pCommentId or localId goes to the server as 0.
                appendVideoComment(apiUrlDomain.build("http://app.video-service.example/api/App_v%1$s/addComment"), data.getInt("videoId", 0),
                                data.getInt("pUserId"), data.getInt("pCommentId"),
                                data.getString("content"), data.getInt("localId"));
            }
            break;
            case "msgevent_comment_project_list_request": {
                // Unlike the video list, page has no default here, so a missing page is sent as 0;
                // stageId is also 0 when absent.
                requestProjectComments(apiUrlDomain.build("http://app.video-service.example/api/App_v%1$s/eventComment/list"),
                                data.getInt("projectId"), data.getInt("stageId"), data.getInt("page"));
            }
            break;
            case "msgevent_comment_project_append_request": {
                // stageId defaults to 1 on this append path but to 0 on the project list path
                // above.
                appendProjectComment(apiUrlDomain.build("http://app.video-service.example/api/App_v%1$s/eventComment/add"),
                                data.getInt("projectId"), data.getInt("pUserId"), data.getInt("pCommentId"),
                                data.getInt("stageId", 1),
                                data.getString("content"), data.getInt("localId"));
            }
            break;


            case "msgevent_comment_dialog_project_list_request": {
                requestChatAppend(apiUrlDomain.build("http://app.video-service.example/api/App_v%1$s/eventComment/flowNew"),
                                data.getInt("sonUserId"), data.getInt("sonCommentId"),
                                data.getInt("fatherUserId"), data.getInt("fatherCommentId"),data.getInt("page"));
            }
            break;

            case "msgevent_notification_commnet_data_request": {
                // The user id comes from the session rather than the Bundle, so this requests
                // comment notices for the session's user id.
                loadChatPage(apiUrlDomain.build("http://app.video-service.example/api/App_v%1$s/myCommentNoticeNew"),
                                userDomain.getUserId(), data.getInt("page"));
            }
            break;

            case "msgevent_check_unread_info_count": {
                requestUnreadCount(apiUrlDomain.build("http://app.video-service.example/api/App_v%1$s/noReadNoticeCount"));
            }
            break;

            case "msgevent_check_unread_chat_msg_count": {
                requestUnreadCount(apiUrlDomain.build("http://app.video-service.example/api/App_v%1$s/noReadCount"));
            }
            break;
        }
    }

    /**
     * Both unread-count actions end here, each with its own endpoint; the user id is read from the
     * session at call time, when the event runs.
     */
    private void requestUnreadCount(String url) {
        messageApi.fetchMessageCount(url, userDomain.getUserId(), new CommentCallback() {
            @Override
            public void onSuccess(JSONObject body) {
                handleSuccess(body);
            }

            @Override
            public void onFailure(String code, String error) {
                handleFailure(code, error);
            }
        });
    }

    /**
     * Public, unlike its siblings, so other code can fetch a page of comments for any user id;
     * inside this class it is only called with the session user's id.
     */
    public void loadChatPage(String url, int id, int page) {
        messageApi.fetchUserComments(url, id, page, new CommentCallback() {
            @Override
            public void onSuccess(JSONObject body) {
                handleSuccess(body);
            }

            @Override
            public void onFailure(String code, String error) {
                handleFailure(code, error);
            }
        });
    }

    private void requestChatAppend(String url,  int sonUserId, int sonCommentId ,
                int fatherUserId, int fatherCommentId, int page) {
        messageApi.fetchReplies(url, sonUserId, sonCommentId, fatherUserId, fatherCommentId, page, new CommentCallback() {
            @Override
            public void onSuccess(JSONObject body) {
                handleSuccess(body);
            }

            @Override
            public void onFailure(String code, String error) {
                handleFailure(code, error);
            }
        });
    }



    private void appendVideoComment(String url, final int videoId, int pUserId, int pCommentId, String content, final int localId) {
        // Id 0 is the Bundle default for a missing videoId, so it is treated as invalid: only
        // handleFailure runs, with code "-1", and no fail-result event is posted on the EventBus.
        if (videoId == 0) {
            handleFailure("-1", "视频id错误");
            return;
        }
        messageApi.postVideoComment(url, videoId, pUserId, pCommentId, content, localId, new ResponseCallback() {
            @Override
            public void onSuccess(int code, JSONObject body) {
                // The result is reported twice: through handleSuccess and as a PagedRequest
                // success event carrying the numeric code and the body.
                handleSuccess(body);
                EventBus.register(new PagedRequest("msgevent_video__comment_append_success_result", code, body));
            }

            @Override
            public void onFailure(String code, int localId,  String error) {
                handleFailure(code, error);
                EventBus.register(new PagedRequest("msgevent_video__comment_append_fail_result", localId, error));
            }
        });
    }

    private void requestVideoComments(String url, int videoId, final int page) {
        if (videoId == 0) {
            handleFailure("-1", "视频id错误");
            return;
        }
        messageApi.fetchVideoComments(url, videoId, page, new CommentCallback() {
            @Override
            public void onSuccess(JSONObject body) {
                handleSuccess(body);
            }

            @Override
            public void onFailure(String code, String error) {
                handleFailure(code, error);
            }
        });
    }

    /**
     * Same flow as appendVideoComment, keyed by projectId and stageId, with its own success and
     * fail event actions.
     */
    private void appendProjectComment(String url, final int projectId, int pUserId, int pCommentId, final int stageId, String content, final int localId) {
        if (projectId == 0) {
            handleFailure("-1", "企划id错误");
            return;
        }
        messageApi.postEventComment(url, projectId, pUserId, pCommentId,stageId, content, localId, new ResponseCallback() {
            @Override
            public void onSuccess(int code, JSONObject body) {
                handleSuccess(body);
                EventBus.register(new PagedRequest("msgevent_project__comment_append_success_result", code, body));
            }

            @Override
            public void onFailure(String code, int localId,  String error) {
                handleFailure(code, error);
                EventBus.register(new PagedRequest("msgevent_project__comment_append_fail_result", localId, error));
            }
        });
    }

    private void requestProjectComments(String url, int projectId, int stageId, final int page) {
        // A projectId of 0, the value getInt gives for a missing key, is reported as a local
        // failure with code "-1" and no request is sent.
        if (projectId == 0) {
            handleFailure("-1", "企划id错误");
            return;
        }
        messageApi.fetchEventComments(url, projectId, stageId, page, new CommentCallback() {
            @Override
            public void onSuccess(JSONObject body) {
                handleSuccess(body);
            }

            @Override
            public void onFailure(String code, String error) {
                handleFailure(code, error);
            }
        });
    }

    private void requestChatUnchecked(String url) {
        // The URL comes from the Bundle's path entry; a missing path entry gives null, which is
        // passed on unchanged.
        messageApi.fetchInbox(url, new CommentCallback() {
            @Override
            public void onSuccess(JSONObject body) {
                handleSuccess(body);

            }

            @Override
            public void onFailure(String code, String error) {
                handleFailure(code, error);

            }
        });
    }

    private void requestChatData(String url, int page, int pageSize) {
        messageApi.fetchMessageList(url, page, pageSize, new CommentCallback() {
            @Override
            public void onSuccess(JSONObject body) {
                handleSuccess(body);

            }

            @Override
            public void onFailure(String code, String error) {
                handleFailure(code, error);

            }
        });
    }

    private void appendChatMessage(String url, MSGUnitEntity entity) {
        // Sends the whole MSGUnitEntity read from the Bundle under MSGUnitEntity.KEY_BUNDLE; if
        // that key is absent the entity is null and is passed on as is.
        messageApi.sendMessage(url, entity, new CommentCallback() {
            @Override
            public void onSuccess(JSONObject body) {
                handleSuccess(body);

            }

            @Override
            public void onFailure(String code, String error) {
                handleFailure(code, error);

            }
        });
    }

    private void requestNotificationUnchecked(String url) {
        messageApi.fetchSentMessages(url, new CommentCallback() {
            @Override
            public void onSuccess(JSONObject body) {
                handleSuccess(body);
            }

            @Override
            public void onFailure(String code, String error) {
                handleFailure(code, error);
            }
        });
    }
}
