/*
 * Answers the version-check event by requesting config entries of types 12 and 14 and copying
 * their param values into the shared ApiUrlBuilder before signalling success.
 */
package com.galnovan.android.mvc.account;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.mvc.dagger.net.DataCallback;
import com.galnovan.android.mvc.dagger.settings.SettingsRequest;
import com.galnovan.android.mvc.message.EventRequest;

public class VersionCheckController extends BaseController {
    @Inject SettingsRequest apiService;
    @Inject ApiUrlBuilder userDomain;
    final int configTypeOne = 12;
    final int configTypeTwo = 14;

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        component.inject(this);
    }

    @Override
    protected void execute() {
        // Other actions return without a request; an event that is not an EventRequest throws
        // ClassCastException on this cast.
        if (!"appconfigureevent_version_check".equals(((EventRequest) event).getAction())) return;
        requestVersionCheck();
    }

    private void requestVersionCheck() {
        int[] types = {configTypeOne, configTypeTwo};
        apiService.requestSettings(types, new DataCallback() {
            @Override
            public void onSuccess(JSONObject body) {
                try {
                    JSONArray data = body.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject config = data.getJSONObject(i);
                        int type = config.getInt("type");
                        if (type == configTypeOne) {
                            // A type-12 entry without param falls back to defaultVersionParam; a
                            // type-14 entry without param becomes an empty string under optString.
                            userDomain.latestVersionName = config.optString("param", userDomain.defaultVersionParam);
                        } else if (type == configTypeTwo) {
                            userDomain.versionTypeTwoParam = config.optString("param");
                        }
                    }
                    // Reached only if every entry parsed; other types are skipped. If data is
                    // missing or an entry lacks an int type, the JSONException is only printed, so
                    // neither notifySuccess nor handleFailure runs and fields set from earlier
                    // entries stay.
                    notifySuccess();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String code, String error) {
                handleFailure(code, error);
            }
        });
    }
}
