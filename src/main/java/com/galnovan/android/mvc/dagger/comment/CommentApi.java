/*
 * Builds form parameters for comment, message and reply calls, sends each through the injected
 * HttpClient and relays the JSON reply to a callback the caller passes in. Every public method
 * follows the same path: it fills a String map, turns the map into RequestParams with
 * requestFactory, starts the call and stores the returned handle in pendingRequest. Most methods
 * answer through CommentCallback with only the JSON or the error code and message. The two
 * post*Comment methods use TaggedJsonHandler and ResponseCallback, so the caller's tag comes back
 * with the result. The three injected fields must be set before any method runs, or the first
 * dereference throws NullPointerException.
 */
package com.galnovan.android.mvc.dagger.comment;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.RequestHandle;
import com.privetix.framework.beans.net.RequestParams;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.galnovan.android.common.net.SimpleJsonHandler;
import com.galnovan.android.common.net.TaggedJsonHandler;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.domain.entity.MSGUnitEntity;
import com.galnovan.android.mvc.dagger.net.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public class CommentApi  {
    /**
     * Source of the signed-in user's id, read at call time by the methods that send myId from the
     * session, so a call made after a login change sends the new id.
     */
    @Inject UserSession userSession;
    @Inject HttpClient netService;
    @Inject RequestParamsFactory requestFactory;
    /**
     * Handle of the most recently started request; each method overwrites it, so after two calls
     * it refers only to the second.
     */
    private RequestHandle pendingRequest;

    @Inject
    public CommentApi() {}

    public void fetchInbox(String url, final CommentCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The int id becomes text by string concatenation, so an id of 42 is sent as "42"; the id
        // is taken from the session at the moment of the call.
        params.put("myId", userSession.getUserId() + "");
        RequestParams requestParams = requestFactory.create(params);
        // The anonymous handler does no work of its own: it forwards the parsed JSON, or the error
        // code and message, unchanged and drops the Throwable, so callers never see the underlying
        // exception.
        pendingRequest = netService.post(url, requestParams, new SimpleJsonHandler() {
            @Override
            protected void onSuccess(JSONObject response) {
                callback.onSuccess(response);
            }

            @Override
            protected void onFailure(Throwable error, String errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
            }
        });
    }

    public void sendMessage(String url, MSGUnitEntity msgUnit, final CommentCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("myId", userSession.getUserId() + "");
        // content is passed as msgUnit returns it; a null msgUnit throws NullPointerException
        // here, before any request is made.
        params.put("content", msgUnit.getContent());
        RequestParams requestParams = requestFactory.create(params);
        pendingRequest = netService.post(url, requestParams, new SimpleJsonHandler() {
            @Override
            protected void onSuccess(JSONObject response) {
                callback.onSuccess(response);
            }

            @Override
            protected void onFailure(Throwable error, String errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
            }
        });
    }

    public void fetchMessageList(String url, int userId, int maxId, final CommentCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("myId", userSession.getUserId() + "");
        params.put("page", userId +"");
        params.put("pageSize", maxId+"");
        RequestParams requestParams = requestFactory.create(params);
        pendingRequest = netService.post(url, requestParams, new SimpleJsonHandler() {
            @Override
            protected void onSuccess(JSONObject response) {
                callback.onSuccess(response);
            }

            @Override
            protected void onFailure(Throwable error, String errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
            }
        });
    }

    /**
     * The tag value is not put into the parameters; it is handed to TaggedJsonHandler and passed
     * back as-is in onSuccess or onFailure, so one ResponseCallback shared by several calls can
     * tell which call a reply belongs to.
     */
    public void postVideoComment(String url, int videoId, int pUserId, int pCommentId, String content, int tag, final ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId + "");
        params.put("puserId", pUserId + "");
        params.put("pCommentId", pCommentId + "");
        // A null content string goes into the map as a null value; how it is then encoded is left
        // to requestFactory.
        params.put("content", content);
        RequestParams requestParams = requestFactory.create(params);
        pendingRequest = netService.post(url, requestParams, new TaggedJsonHandler(tag) {
            @Override
            protected void onSuccess(int tag, JSONObject response) {
                callback.onSuccess(tag, response);
            }

            @Override
            protected void onFailure(Throwable error, String errCode, int tag, String errMsg) {
                callback.onFailure(errCode, tag, errMsg);
            }
        });
    }

    /**
     * Pages video comments by videoId; the page number is sent as given, with no check on its
     * range.
     */
    public void fetchVideoComments(String url, int videoId, int page, final CommentCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId + "");
        params.put("page", page + "");
        RequestParams requestParams = requestFactory.create(params);
        pendingRequest = netService.post(url, requestParams, new SimpleJsonHandler() {
            @Override
            protected void onSuccess(JSONObject response) {
                callback.onSuccess(response);
            }

            @Override
            protected void onFailure(Throwable error, String errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
            }
        });
    }

    public void postEventComment(String url, int eventId, int pUserId, int pCommentId, int stage, String content, int tag, final ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("eventId", eventId + "");
        params.put("puserId", pUserId + "");
        params.put("pCommentId", pCommentId + "");
        params.put("content", content);
        // stage is sent alongside the same keys postVideoComment uses, with eventId in place of
        // videoId.
        params.put("stage", stage+"");
        RequestParams requestParams = requestFactory.create(params);
        pendingRequest = netService.post(url, requestParams, new TaggedJsonHandler(tag) {
            @Override
            protected void onSuccess(int tag, JSONObject response) {
                callback.onSuccess(tag, response);
            }

            @Override
            protected void onFailure(Throwable error, String errCode, int tag, String errMsg) {
                callback.onFailure(errCode, tag, errMsg);
            }
        });
    }

    public void fetchEventComments(String url, int eventId, int stage, int page, final CommentCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("eventId", eventId + "");
        params.put("page", page + "");
        params.put("stage", stage + "");
        RequestParams requestParams = requestFactory.create(params);
        // This method and the ones after it start the call with netService.request instead of
        // netService.post; how the two differ is decided inside HttpClient.
        pendingRequest = netService.request(url, requestParams, new SimpleJsonHandler() {
            @Override
            protected void onSuccess(JSONObject response) {
                callback.onSuccess(response);
            }

            @Override
            protected void onFailure(Throwable error, String errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
            }
        });
    }

    /**
     * Sends the son and father user and comment ids plus the page, five keys in all, and forwards
     * the reply unchanged.
     */
    public void fetchReplies(String url, int sonUserId, int sonCommentId, int fatherUserId, int fatherCommentId, int page, final CommentCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("sonUserId", sonUserId + "");
        params.put("sonCommentId", sonCommentId + "");
        params.put("fatherUserId", fatherUserId + "");
        params.put("fatherCommentId", fatherCommentId + "");
        params.put("page", page + "");
        RequestParams requestParams = requestFactory.create(params);
        pendingRequest = netService.request(url, requestParams, new SimpleJsonHandler() {
            @Override
            protected void onSuccess(JSONObject response) {
                callback.onSuccess(response);
            }

            @Override
            protected void onFailure(Throwable error, String errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
            }
        });
    }

    public void fetchUserComments(String url, int userId, int page, final CommentCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Unlike fetchInbox and sendMessage, the myId value here comes from the userId argument
        // rather than the session, so a caller can ask about any user.
        params.put("myId", userId + "");
        params.put("page", page + "");
        RequestParams requestParams = requestFactory.create(params);
        pendingRequest = netService.request(url, requestParams, new SimpleJsonHandler() {
            @Override
            protected void onSuccess(JSONObject response) {
                callback.onSuccess(response);
            }

            @Override
            protected void onFailure(Throwable error, String errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
            }
        });
    }

    public void fetchMessageCount(String url, int userId, final CommentCallback callback) {
        Map<String, String> params = new HashMap<>();
        // myId is the caller's userId argument, not the session id, so passing 0 sends "0" rather
        // than the signed-in id.
        params.put("myId", userId + "");
        RequestParams requestParams = requestFactory.create(params);
        pendingRequest = netService.request(url, requestParams, new SimpleJsonHandler() {
            @Override
            protected void onSuccess(JSONObject response) {
                callback.onSuccess(response);
            }

            @Override
            protected void onFailure(Throwable error, String errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
            }
        });
    }

    public void fetchSentMessages(String url, final CommentCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Like fetchInbox, this reads myId from the session, but it starts the call with request
        // instead of post.
        params.put("myId", userSession.getUserId() + "");
        RequestParams requestParams = requestFactory.create(params);
        pendingRequest = netService.request(url, requestParams, new SimpleJsonHandler() {
            @Override
            protected void onSuccess(JSONObject response) {
                callback.onSuccess(response);
            }

            @Override
            protected void onFailure(Throwable error, String errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
            }
        });
    }
}
