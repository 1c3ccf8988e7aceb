/*
 * Adapts the JsonCallback hooks onResult and onError into two abstract callbacks, onSuccess and
 * onFailure, for subclasses to implement. Each result code is compared with successCode. A match
 * posts onSuccess with the JSON to MainThreadExecutor. Any other code posts onFailure with the
 * code as text and a message read from the JSON under failMessageKey. Errors from onError go to
 * the same onFailure, every callback is handed to MainThreadExecutor.post rather than called
 * directly, and the Throwable passed to onFailure is null in every call here.
 */
package com.galnovan.android.common.net;

import com.privetix.framework.beans.net.impl.okhttpimpl.JsonCallback;
import com.privetix.framework.throttle.MainThreadExecutor;
import com.privetix.framework.text.TextCodec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回的JSON回调监听器（包含错误处理）
 */
public abstract class SimpleJsonHandler extends JsonCallback {

    /**
     * 出错时读取错误信息的关键字, 为空时使用整个返回的JSON作为错误信息
     */
    private String failMessageKey = "msg";
    /**
     * 服务器返回的成功状态码
     */
    private int successCode = 0;

    /**
     * Keeps the default successCode of 0, so only a result code of 0 is routed to onSuccess.
     */
    public SimpleJsonHandler() {
        super();
    }

    /**
     * 指定服务器返回的成功状态码
     *
     * @param successCode 服务器返回的成功状态码
     */
    public SimpleJsonHandler(int successCode) {
        super();
        // Replaces the default 0. For example, with 200 a result code of 0 would then go to
        // onFailure.
        this.successCode = successCode;
    }

    /*
     * (non-Javadoc)
     * @see com.privetix.framework.beans.net.impl.okhttpimpl.JsonCallback#onResult(int, org.json.JSONObject)
     */
    @Override
    public void onResult(final int code, final JSONObject json) {
        // Plain integer equality: every code other than successCode is treated as a failure.
        if (code == successCode) {
            // onSuccess is handed to MainThreadExecutor.post as a task instead of being called on
            // the thread that delivered the result.
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(json);
                }
            });
        } else {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    // errorMsg starts as null and is filled either from the configured key or, on
                    // JSONException, from the whole JSON text.
                    String errorMsg = null;
                    // With a non-empty key the message is looked up in the JSON; an empty or null
                    // key sends the whole JSON text instead.
                    if (!TextCodec.isEmptyOrNull(failMessageKey)) {
                        try {
                            // getString throws JSONException when the key is absent, so a body
                            // such as {"code":5} with key "msg" falls through to the catch.
                            errorMsg = json.getString(failMessageKey);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Falls back to the full JSON text so onFailure still receives a
                            // message.
                            errorMsg = json.toString();
                        }
                        // The numeric code is passed as text, so 401 becomes "401".
                        onFailure(null, "" + code, errorMsg);
                    } else {

                        onFailure(null, "" + code, json.toString());
                    }
                }
            });

        }
    }

    /*
     * (non-Javadoc)
     * @see com.privetix.framework.beans.net.impl.okhttpimpl.JsonCallback#onError(int, java.lang.String)
     */
    @Override
    public void onError(final int code, final String message) {
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                // Callback-layer errors reuse onFailure and pass the given message through
                // unchanged, with no JSON lookup.
                onFailure(null, "" + code, message);
            }
        });
    }

    /**
     * 网络返回成功的回调
     *
     * @param json 服务器返回的JSON数据
     */
    protected abstract void onSuccess(JSONObject json);

    /**
     * 网络请求失败的回调
     *
     * @param e      异常捕获
     * @param code   错误代码,自定义或通过http状态码得到
     * @param errMsg 错误信息,自定义或通过返回错误json中取到的
     */
    protected abstract void onFailure(Throwable e, String code, String errMsg);

}
