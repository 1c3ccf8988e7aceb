/*
 * Sends event queries to the remote API. Each method turns its arguments into a string map, builds
 * RequestParams from that map with the injected factory, and passes them to the HttpClient
 * together with a URL from ApiUrlBuilder. The anonymous SimpleJsonHandler in each method forwards
 * a JSON success straight to the caller's DataCallback and cuts a failure down to its code and
 * message. All three collaborators arrive by field injection after construction, so calling any
 * method before injection hits a null field.
 */
package com.galnovan.android.mvc.dagger.event;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.RequestHandle;
import com.privetix.framework.beans.net.RequestParams;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.galnovan.android.common.net.SimpleJsonHandler;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.mvc.dagger.net.DataCallback;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public class EventApiImpl implements EventApi {
    @Inject protected HttpClient httpService;
    @Inject protected RequestParamsFactory paramBuilder;
    @Inject protected ApiUrlBuilder apiUrls;
    /**
     * Overwritten by every call, so it holds only the handle of the most recently started request;
     * the handles of earlier requests are not kept.
     */
    protected RequestHandle pendingRequest;

    @Inject
    public EventApiImpl() {
    }


    @Override
    public void getEventList(final String stage, int page, String cate, String sort, final DataCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("stage", stage);
        // page + "" turns the number into its decimal text, e.g. page 3 is sent as "3", and a
        // negative page keeps its minus sign.
        map.put("page", page + "");
        map.put("cate", cate);
        map.put("sort", sort);
        RequestParams params = this.paramBuilder.create(map);
        // The template is passed with its %1$s format placeholder still unfilled, so apiUrls.build
        // receives the raw format string.
        this.pendingRequest = this.httpService.request(this.apiUrls.build("http://app.service.example/api/App_v%1$s/getEventList"), params, new SimpleJsonHandler() {
            @Override
            protected void onSuccess(JSONObject response) {
                callback.onSuccess(response);
            }

            @Override
            protected void onFailure(Throwable e, String errorCode, String errorMessage) {
                // The Throwable is dropped here: callers see only the error code and message, so
                // the exception type and its stack trace do not reach the DataCallback.
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }


    @Override
    public void getEventCate(final DataCallback callback) {
        Map<String, String> map = new HashMap<>();
        // No parameters are added, yet the empty map still goes through the factory, so this
        // request is built the same way as the others.
        RequestParams params = this.paramBuilder.create(map);
        this.pendingRequest = this.httpService.request(this.apiUrls.build("http://app.service.example/api/App_v%1$s/getEventCate"), params, new SimpleJsonHandler() {
            @Override
            protected void onSuccess(JSONObject response) {
                callback.onSuccess(response);
            }

            @Override
            protected void onFailure(Throwable e, String errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void getMyEventList(String myId,int page,final DataCallback callback){
        Map<String, String> map = new HashMap<>();
        // The interface calls this argument userId, but it is sent under the key "myId".
        map.put("myId", myId);
        map.put("page", page + "");
        // Page size is fixed at 10 here and in getEventExpectList; getEventList sends no page size
        // at all.
        map.put("pageSize", 10 + "");
        RequestParams params = this.paramBuilder.create(map);
        this.pendingRequest = this.httpService.request(this.apiUrls.build("http://app.service.example/api/App_v%1$s/myEventList"), params, new SimpleJsonHandler() {
            @Override
            protected void onSuccess(JSONObject response) {
                callback.onSuccess(response);
            }

            @Override
            protected void onFailure(Throwable e, String errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void getEventExpectList(String userId, String token, int page, final DataCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // The token travels as an ordinary request parameter in the same map as userId and page.
        map.put("token", token);
        map.put("page", page + "");
        map.put("pageSize", 10 + "");
        RequestParams params = this.paramBuilder.create(map);
        this.pendingRequest = this.httpService.request(this.apiUrls.build("https://app.service.example/api/App_v%1$s/eventExpect/list"), params, new SimpleJsonHandler() {
            @Override
            protected void onSuccess(JSONObject response) {
                callback.onSuccess(response);
            }

            @Override
            protected void onFailure(Throwable e, String errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void getEventDetail(int eventId, int myId, final DataCallback callback) {
        Map<String, String> map = new HashMap<>();
        // Both ids are ints turned into decimal text, e.g. eventId 42 and myId 7 are sent as "42"
        // and "7".
        map.put("eventId", eventId + "");
        map.put("myId", myId + "");
        RequestParams params = this.paramBuilder.create(map);
        this.pendingRequest = this.httpService.request(this.apiUrls.build("http://app.service.example/api/App_v%1$s/getEventDetail"), params, new SimpleJsonHandler() {
            @Override
            protected void onSuccess(JSONObject response) {
                callback.onSuccess(response);
            }

            @Override
            protected void onFailure(Throwable e, String errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }
}
