/*
 * Parses the response text as one JSON object and passes its "code" field, or -1 when it is
 * absent, together with the object to onResult; text that does not parse goes to onError with code
 * 0.
 */
package com.privetix.framework.beans.net.impl.okhttpimpl;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonCallback extends StringCallback {

    @Override
    public void onString(String data) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(data);
            onResult(jsonObject.optInt("code", -1), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            onError(0, e.getLocalizedMessage());
        }
    }

    public abstract void onResult(int code, JSONObject data);
}
