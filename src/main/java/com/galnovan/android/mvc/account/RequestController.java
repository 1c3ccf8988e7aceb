/*
 * Serves project and event list requests: execute reads the action of a ProjectDataRequest, pulls
 * parameters with defaults from its Bundle and calls one EventApi method. Every callback forwards
 * the body unchanged to the inherited handleSuccess, or the code and message to handleFailure.
 */
package com.galnovan.android.mvc.account;

import android.os.Bundle;

import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.net.DataCallback;
import com.galnovan.android.mvc.dagger.event.EventApi;
import com.galnovan.android.mvc.message.ProjectDataRequest;

import javax.inject.Inject;

import org.json.JSONObject;

public class RequestController extends BaseController {
    @Inject UserSession userDomain;
    @Inject EventApi commentApi;

    @Override
    protected void injectDependencies() {
        // Runs during BaseController's constructor, so both @Inject fields are set before any
        // execute call.
        super.injectDependencies();
        component.inject(this);
    }

    @Override
    protected void execute() {
        // Any event that is not a ProjectDataRequest fails this cast; a null action throws on the
        // first equals, and an action matching none of the branches does nothing.
        ProjectDataRequest data = (ProjectDataRequest) event;
        if (data.getAction().equals(ProjectDataRequest.PROJECT_LIST_EVENT)) {
            Bundle bundle = (Bundle)data.getData();
            // With an empty Bundle this asks for stage "0", page 1, category "0", sorted by
            // "addTime".
            requestCommentList(
                    bundle.getString(ProjectDataRequest.STAGE_KEY, "0"),
                    bundle.getInt(ProjectDataRequest.PAGE_KEY, 1),
                    bundle.getString(ProjectDataRequest.CATE_KEY, "0"),
                    bundle.getString(ProjectDataRequest.SORT_KEY, "addTime"));
        } else if (data.getAction().equals(ProjectDataRequest.PROJECT_CATE_EVENT)) {
            // The category action needs no Bundle, so its data is never read or cast.
            requestUnreadInfo();
        } else if (data.getAction().equals(ProjectDataRequest.PROJECT_MY_LIST_EVENT)) {
            Bundle bundle = (Bundle)data.getData();
            int page = bundle.getInt(ProjectDataRequest.PAGE_KEY, 1);
            requestPage(bundle.getString(ProjectDataRequest.MY_ID_KEY, "0"), page);
        } else if (data.getAction().equals(ProjectDataRequest.PROJECT_EXPECT_LIST_EVENT)) {
            Bundle bundle = (Bundle)data.getData();
            int page = bundle.getInt(ProjectDataRequest.PAGE_KEY, 1);
            // A missing user id or token is sent as the string "0", not omitted.
            requestSortedPage(bundle.getString(ProjectDataRequest.USER_ID_KEY, "0"),
                    bundle.getString(ProjectDataRequest.TOKEN_KEY, "0"), page);
        } else if (data.getAction().equals(ProjectDataRequest.PROJECT_DETAIL_EVENT)) {
            Bundle bundle = (Bundle)data.getData();
            // No default is given, so a missing event id is sent as 0.
            requestUserFeed(bundle.getInt(ProjectDataRequest.EVENT_ID_KEY));
        }
    }

    private void requestUserFeed(int eventId) {
        // The detail request also sends the session's user id, read when the request starts.
        commentApi.getEventDetail(eventId, userDomain.getUserId(), new DataCallback() {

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
     * Forwards all four list filters unchanged; stageId and cateid stay strings, matching the
     * Bundle reads above.
     */
    private void requestCommentList(String stageId, int page, String cateid, String sort) {
        commentApi.getEventList(stageId, page, cateid, sort, new DataCallback() {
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

    private void requestUnreadInfo() {
        // Takes no arguments: this is the only request here with no per-event input.
        commentApi.getEventCate(new DataCallback() {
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

    private void requestPage(String myId, int page) {
        commentApi.getMyEventList(myId, page, new DataCallback() {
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

    private void requestSortedPage(String userId, String token, int page) {
        commentApi.getEventExpectList(userId, token, page, new DataCallback() {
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
