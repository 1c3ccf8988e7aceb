/*
 * Fetches settings for a list of type codes and keeps the last good JSON reply in a KeyValueStore,
 * so a failed fetch can be answered from that copy. requestSettings wraps the caller's
 * DataCallback in a handler and passes it to loadSettings, which cancels a running request before
 * posting a new one.
 */
package com.galnovan.android.mvc.dagger.settings;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.RequestHandle;
import com.privetix.framework.beans.net.RequestParams;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.text.TextCodec;
import com.galnovan.android.common.net.SimpleJsonHandler;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.mvc.dagger.net.DataCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsRequest {
    @Inject HttpClient netService;
    @Inject RequestParamsFactory requestFactory;
    @Inject ApiUrlBuilder urlBuilder;
    @Inject KeyValueStore responseCache;

    private RequestHandle pendingRequest;

    @Inject
    public SettingsRequest() {}

    public void requestSettings(final int[] types, final DataCallback callback) {
        loadSettings(types, new SimpleJsonHandler() {
            @Override
            protected void onSuccess(JSONObject response) {
                // The callback runs before the reply is cached, so if the callback throws, the
                // store keeps the older copy.
                callback.onSuccess(response);

                // The key is the raw URL template followed by Arrays.toString, so types {3, 7}
                // give a key ending in [3, 7], while {7, 3} gives a different key and misses that
                // entry.
                responseCache.putValue("http://app.sample.example/api/App_v%1$s/getsetting" + Arrays.toString(types), response.toString());
            }

            @Override
            protected void onFailure(Throwable error, String errCode, String errMsg) {
                // fall back to the last cached response for these types
                String response = responseCache.getValue("http://app.sample.example/api/App_v%1$s/getsetting" + Arrays.toString(types));
                if(!TextCodec.isEmptyOrNull(response)) {
                    try {
                        JSONObject jObject = new JSONObject(response);
                        // A cached reply is delivered through onSuccess, and return keeps the
                        // error from also being reported; if the cached copy fails to parse,
                        // control falls through to onFailure.
                        callback.onSuccess(jObject);
                        return;
                    } catch(JSONException e) {
                        e.printStackTrace();
                    }
                }

                callback.onFailure(errCode, errMsg);
            }
        });
    }

    private void loadSettings(int[] types, final SimpleJsonHandler handler) {
        // A paused request is left alone; any other earlier request is cancelled, so only the
        // newest one reports back.
        if(pendingRequest != null && !pendingRequest.isPaused()) {
            pendingRequest.cancel();
        }

        Map<String, String> params = new HashMap<>();
        for(int i=0; i<types.length; i++) {
            // Each code becomes an indexed key, so types {3, 7} send type[0]=3 and type[1]=7; an
            // empty array sends no type keys.
            params.put("type[" + i + "]", types[i] + "");
        }
        RequestParams requestParams = requestFactory.create(params);
        pendingRequest = netService.post(
                urlBuilder.build("http://app.sample.example/api/App_v%1$s/getsetting"),
                requestParams, handler);
    }
}
