/*
 * Turns account events into network calls, then into session, header, preference and bus updates.
 * execute dispatches on the event's action name, builds each endpoint with url, and hands the
 * request to one of the injected services together with a callback. Those callbacks call
 * handleSuccess or handleFailure and, for sign-ins and profile changes, post follow-up events. The
 * push alias and token NetParams, the UserSession and the preferences are shared state that
 * onSignedIn and logout keep in step.
 */
package com.galnovan.android.mvc.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.mvc.EventBus;
import com.privetix.framework.throttle.MainThreadExecutor;
import com.privetix.system.beans.sharing.ContentSender;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.login.LoginCallback;
import com.galnovan.android.mvc.dagger.login.LoginService;
import com.galnovan.android.mvc.dagger.modules.getui.LMGTHelper;
import com.galnovan.android.mvc.dagger.net.DataCallback;
import com.galnovan.android.mvc.dagger.net.SmsCallback;
import com.galnovan.android.mvc.dagger.net.impl.RegisterSender;
import com.galnovan.android.mvc.dagger.net.impl.SmsCodeSender;
import com.galnovan.android.mvc.dagger.net2.NetParam;
import com.galnovan.android.mvc.dagger.user.ProfileBean;
import com.galnovan.android.mvc.dagger.user.RequestCallback;
import com.galnovan.android.mvc.dagger.user.RequestService;
import com.galnovan.android.mvc.dagger.user.UserStateBean;
import com.galnovan.android.mvc.message.ProjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every account event: sign-in (password, token, third party), registration, captchas,
 * profile changes, follows, view records and sign-out. A sign-in updates the session (parsed by
 * the login beans), the privateUserId and token headers, the web cookies and the "account"
 * preferences, and is broadcast as "accountevent_login_success_result".
 */
public class AccountPresenter extends BaseController {

    /**
     * The %1$s placeholder stays in the string handed to apiUrls.build; url only appends the path.
     */
    static final String API = "http://app.video-service.example/api/App_v%1$s/";

    HttpClient netClient;
    ContentSender session;
    UserSession userInfo;
    SharedPreferences prefs;
    LoginService loginService;
    RequestService registerService;
    RegisterSender passwordService;
    SmsCodeSender smsService;
    ProfileBean profileService;
    UserStateBean followService;
    Context context;
    ApiUrlBuilder apiUrls;
    /**
     * Shared header values: onSignedIn sets them to the user id and token, and logout resets them.
     */
    NetParam pushAliasService;
    NetParam pushTokenService;
    LMGTHelper geTuiService;

    @Override
    protected void injectDependencies() {
        // The base class runs first, then component.inject fills the fields above. Until that
        // happens, every service field is null.
        super.injectDependencies();
        component.inject(this);
    }

    @Override
    protected void execute() {
        // Data that is missing or not a Bundle becomes an empty Bundle, so getString then yields
        // null and getInt yields 0 instead of throwing. An action with no matching case sends no
        // response at all.
        Bundle data = event.getData() instanceof Bundle ? (Bundle) event.getData() : new Bundle();
        switch (event.getAction()) {
            case "accountevent_login_request":
                loginService.loginByMobile(data.getString("account"), data.getString("password"),
                        url("login"), Looper.getMainLooper(), loginCallback);
                break;
            case "accountevent_auto_login_request":
                loginService.loginByToken(data.getInt("uid"), data.getString("token"),
                        url("loginByToken"), Looper.getMainLooper(), loginCallback);
                break;
            case "accountevent_register_request":
                registerService.postRequest(url("register"), data.getString("account"), data.getString("nickname"),
                        data.getString("password"), data.getString("authCode"), Looper.getMainLooper(), new RequestCallback() {
                            @Override
                            public void onSuccess(JSONObject responseObject) {
                                onSignedIn(responseObject);
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMessage) {
                                handleFailure(errorCode, errorMessage);
                            }
                        });
                break;
            case "accountevent_get_captcha_request":
                // The second argument marks what the code is for: 1 for registration, 2 for a
                // password reset and 3 for binding, matching the three captcha actions.
                smsService.sendSmsCode(data.getString("mobile"), 1, url("sendSmsCode"), resultCallback);
                break;
            case "accountevent_get_captcha_find_pw_request":
                smsService.sendSmsCode(data.getString("mobile"), 2, url("sendSmsCode"), resultCallback);
                break;
            case "accountevent_get_captcha_bind_request":
                smsService.sendSmsCode(data.getString("mobile"), 3, url("sendSmsCode"), resultCallback);
                break;
            case "accountevent_check_third_account_bind_status":
                checkThirdPartyBind(data.getString("openId"), data.getString("sns"));
                break;
            case "accountevent_login_third_party_request":
                loginService.registerAccount(data.getString("openId"), data.getString("sns"), data.getString("mobile"),
                        data.getString("password"), data.getString("smsCode"), data.getString("nickName"),
                        data.getString("accountType"), url("thirdBind"), Looper.getMainLooper(), loginCallback);
                break;
            case "accountevent_personal_info_modify_nickname_request":
                modifyProfile(data.getInt("userId"), data.getString("nickName"), "nickName");
                break;
            case "accountevent_personal_introduction":
                modifyProfile(data.getInt("userId"), data.getString("introduction"), "introduction");
                break;
            case "accountevent_personal_info_avatar_modify_request":
                // The response body is passed on unchanged before the success event is posted.
                profileService.uploadAvatar(data.getInt("userId"), data.getString("image"), url("uploadPortrait"), new DataCallback() {
                    @Override
                    public void onSuccess(JSONObject body) {
                        handleSuccess(body);
                        broadcast(new ProjectRequest("accountevent_personal_info_avatar_modify_success"));
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        handleFailure(code, msg);
                    }
                });
                break;
            case "accountevent_toggle_follow_request":
                // A missing currentFollowStatus reads as 0, which toggleFollow treats as a follow.
                toggleFollow(data.getInt("userId"), data.getInt("myId"), data.getInt("currentFollowStatus"));
                break;
            case "accountevent_add_view_recode":
                profileService.reportVideo(data.getInt("myId"), data.getInt("videoId"), url("addViewRecord"), resultCallback);
                break;
            case "accountevent_update_click":
                profileService.deleteVideo(data.getInt("videoId"), url("updateClick"), resultCallback);
                break;
            case "accountevent_upload_gt_client_id":
                // No callback is given, so success is reported at once without waiting for the
                // upload. The client id is null if LMGTHelper.initializeService has not run.
                loginService.postClientId(geTuiService.getClientId(), userInfo.getUserId(), url("uploadClientId"));
                notifySuccess();
                break;
            case "accountevent_login_out_request":
                logout();
                break;
            case "change_password_request":
                passwordService.register(url("changePassword"), data.getString("account"), data.getString("password"),
                        data.getString("authCode"), resultCallback);
                break;
        }
    }

    private String url(String path) {
        return apiUrls.build(API + path);
    }

    /**
     * Holds no per-request state, so one instance serves every request that only needs a success
     * or failure answer: captchas, view records, clicks and password changes.
     */
    private final SmsCallback resultCallback = new SmsCallback() {
        @Override
        public void onSuccess() {
            notifySuccess();
        }

        @Override
        public void onFailure(String errNo, String errMsg) {
            handleFailure(errNo, errMsg);
        }
    };

    /**
     * Shared by every sign-in path; each success goes through onSignedIn.
     */
    private final LoginCallback loginCallback = new LoginCallback() {
        @Override
        public void onSuccess(JSONObject responseObject) {
            onSignedIn(responseObject);
        }

        @Override
        public void onFailure(String errorCode, String errorMessage) {
            handleFailure(errorCode, errorMessage);
        }
    };

    /**
     * The session already holds the signed-in user; the headers, cookies and preferences follow it.
     */
    private void onSignedIn(Object result) {
        // The alias header takes the user id as text, so user 42 gives "42". Both headers are set
        // before the broadcast is posted, so requests made by its subscribers already carry the
        // new values.
        pushAliasService.setValue(String.valueOf(userInfo.getUserId()));
        pushTokenService.setValue(userInfo.getToken());
        session.send();
        // Keeps the same id and token pair that the token sign-in action reads as uid and token.
        prefs.edit()
                .putInt("userId", userInfo.getUserId())
                .putString("token", userInfo.getToken())
                .apply();
        // The caller's response comes first; the login broadcast is posted and runs after this
        // callback returns.
        handleSuccess(result);
        broadcast(new ProjectRequest("accountevent_login_success_result"));
    }

    /**
     * The server answers status 1 with the user when the third-party account is bound (which signs
     * in), and 2 when it is not; the response data is that status as "1" or "2". The open id and
     * the platform stay in the session for the bind screens.
     */
    private void checkThirdPartyBind(String openId, String sns) {
        userInfo.setQqOpenId(openId);
        userInfo.setWxOpenId(sns);
        loginService.loginByThirdParty(url("thirdLogin"), openId, sns, new LoginCallback() {
            @Override
            public void onSuccess(JSONObject responseObject) {
                // A missing data object is treated the same as status 2: the caller is answered
                // "2" and no sign-in happens.
                JSONObject data = responseObject.optJSONObject("data");
                if (data != null && data.optInt("status") == 1) {
                    try {
                        userInfo.parse(data);
                        userInfo.setLastLoginTime(System.currentTimeMillis());
                    } catch (JSONException e) {
                        // Reports the error with an empty code and returns before onSignedIn, so
                        // the headers, preferences and broadcast stay unchanged.
                        handleFailure("", "解析服务器数据出错！");
                        return;
                    }
                    // "1" is the response value passed on, not the server's user object.
                    onSignedIn("1");
                } else {
                    handleSuccess("2");
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                handleFailure(errorCode, errorMessage);
            }
        });
    }

    private void modifyProfile(int userId, final String value, final String field) {
        profileService.updateProfileField(userId, value, field, url("updateUserInfo"), new SmsCallback() {
            @Override
            public void onSuccess() {
                // Any field name other than nickName updates the introduction. The session changes
                // only after the server has accepted the value.
                if (field.equals("nickName")) {
                    userInfo.setNickname(value);
                } else {
                    userInfo.setIntroduction(value);
                }
                notifySuccess();
                broadcast(new ProjectRequest("accountevent_personal_info_modify_success"));
            }

            @Override
            public void onFailure(String errNo, String errMsg) {
                handleFailure(errNo, errMsg);
            }
        });
    }

    /**
     * A follow of peerId (currentStatus 0) or an unfollow (currentStatus 1). On success the new
     * state is broadcast as "accountevent_toggle_follow_success" with peerID and followState, and
     * the signed-in user's follow count as "accountevent_refresh_follow_num".
     */
    private void toggleFollow(final int peerId, int myId, int currentStatus) {
        // Flips the state: currentStatus 1 gives 0, and any other value gives 1. The server
        // receives currentStatus, the old state.
        final int followState = currentStatus == 1 ? 0 : 1;
        followService.setUserState(peerId, myId, currentStatus, url("follow"), new SmsCallback() {
            @Override
            public void onSuccess() {
                // Example: a follow (followState 1) with followSum 5 gives 6; an unfollow gives 4.
                userInfo.setFollowSum(userInfo.getFollowSum() + (followState == 1 ? 1 : -1));
                Bundle result = new Bundle();
                result.putInt("peerID", peerId);
                result.putInt("followState", followState);
                handleSuccess(result);
                broadcast(new ProjectRequest("accountevent_toggle_follow_success", result));
                broadcast(new ProjectRequest("accountevent_refresh_follow_num"));
            }

            @Override
            public void onFailure(String errNo, String errMsg) {
                handleFailure(errNo, errMsg);
            }
        });
    }

    private void logout() {
        // The session is cleared first, so the sign-out broadcast's subscribers see no user.
        userInfo.clear();
        // Alias "-1" and an empty token replace the user's values in the shared headers for all
        // later requests.
        pushAliasService.setValue("-1");
        pushTokenService.setValue("");
        session.sendAndFinish();
        // Answers the caller before the posted broadcast runs.
        notifySuccess();
        broadcast(new ProjectRequest("accountevent_login_out_request"));
    }

    /**
     * Broadcasts after the response queued before it, so a callback sees the state from before the
     * broadcast's subscribers run.
     */
    private void broadcast(final ProjectRequest result) {
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                EventBus.register(result);
            }
        });
    }
}
