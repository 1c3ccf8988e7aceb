/*
 * Routes JSON results the same way as SimpleJsonHandler, but also carries an integer tag fixed at
 * construction. The tag is handed back on every success and failure, so one subclass can serve
 * several requests and tell them apart. onResult sends results whose code equals successCode to
 * onSuccess(tag, json). Other codes go to onFailure with a message taken from the JSON under
 * failMessageKey, or the whole JSON text. onError forwards to the same onFailure, each callback is
 * posted through MainThreadExecutor.post, and the Throwable argument is null in every call here.
 */
package com.galnovan.android.common.net;

import com.privetix.framework.beans.net.impl.okhttpimpl.JsonCallback;
import com.privetix.framework.throttle.MainThreadExecutor;
import com.privetix.framework.text.TextCodec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回的JSON回调监听器（包含错误处理）
 * <p>
 * 带tag的，回调时会传回请求的标识
 */
public abstract class TaggedJsonHandler extends JsonCallback {

  /**
   * 出错时读取错误信息的关键字, 为空时使用整个返回的JSON作为错误信息
   */
  private String failMessageKey = "msg";
  /**
   * 服务器返回的成功状态码
   */
  private int successCode = 0;

  /**
   * Set once by the constructor and never changed afterwards, so each callback reports the tag the
   * handler was built with.
   */
  private int tag = 0;

  /**
   * 指定服务器返回的成功状态码
   *
   * @param tag         请求的标识号
   * @param successCode 服务器返回的成功状态码
   */
  public TaggedJsonHandler(int tag, int successCode) {
    super();
    this.successCode = successCode;
    this.tag = tag;
  }

  /**
   * 默认的服务器成功状态码
   *
   * @param tag 请求的标识号
   */
  public TaggedJsonHandler(int tag) {
    // Delegates with successCode 0, so for tag 5 only a result code of 0 yields onSuccess(5,
    // json).
    this(tag, 0);
  }

  /*
   * (non-Javadoc)
   * @see com.privetix.framework.beans.net.impl.okhttpimpl.JsonCallback#onResult(int, org.json.JSONObject)
   */
  @Override
  public void onResult(final int code, final JSONObject json) {
    // Exact match against successCode; every other code counts as a failure.
    if (code == successCode) {
      MainThreadExecutor.post(new Runnable() {
        @Override
        public void run() {
          // The tag from construction comes first so the subclass can tell which request
          // succeeded.
          onSuccess(tag, json);
        }
      });
    } else {
      MainThreadExecutor.post(new Runnable() {
        @Override
        public void run() {
          String errorMsg = null;
          // An empty or null key skips the lookup and sends the whole JSON text as the message.
          if (!TextCodec.isEmptyOrNull(failMessageKey)) {
            try {
              errorMsg = json.getString(failMessageKey);
            } catch (JSONException e) {
              // A missing key makes getString throw, and this branch falls back to the whole JSON
              // text.
              e.printStackTrace();
              errorMsg = json.toString();
            }
            // The code is passed as a string, so 500 becomes "500", together with the tag.
            onFailure(null, "" + code, tag, errorMsg);
          } else {
            onFailure(null, "" + code, tag, json.toString());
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
        // Callback-layer errors carry the message as given, with no JSON lookup.
        onFailure(null, "" + code, tag, message);
      }
    });
  }

  /**
   * 网络返回成功的回调
   *
   * @param tag  网络请求的标识
   * @param json 服务器返回的JSON数据
   */
  protected abstract void onSuccess(int tag, JSONObject json);

  /**
   * 网络请求失败的回调
   *
   * @param e      异常捕获
   * @param code   错误代码,自定义或通过http状态码得到
   * @param tag    网络请求的标识
   * @param errMsg 错误信息,自定义或通过返回错误json中取到的
   */
  protected abstract void onFailure(Throwable e, String code, int tag, String errMsg);
}
