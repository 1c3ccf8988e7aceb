/*
 * Runs the login screen, which offers phone-and-password login and third-party login through
 * UMShareAPI for WeChat, QQ and Sina. onCreateView binds the views and onContentCreated attaches
 * the listeners. Each action posts a ProjectRequest on EventBus, and its Callback2 either finishes
 * the AccountActivity or shows the error. Third-party login goes through authListener, which takes
 * an id from the platform's data. For QQ, when no id arrives, it fetches one over HTTP before
 * checking whether that id is already bound to an account. The loginType field carries the chosen
 * platform across these asynchronous steps.
 */
package com.galnovan.android.presentation.fragment.account;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.RequestHandle;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.privetix.framework.beans.net.impl.okhttpimpl.StringCallback;
import com.privetix.framework.mvc.core.Callback2;
import com.privetix.framework.mvc.core.Response;
import com.privetix.framework.text.TextCodec;
import com.privetix.framework.throttle.NetworkUtils;
import com.privetix.framework.mvc.EventBus;
import com.galnovan.android.R;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.message.ProjectRequest;
import com.galnovan.android.permissions.EasyPermissions;
import com.galnovan.android.permissions.PermissionRequest;
import com.galnovan.android.presentation.activity.AccountActivity;
import com.galnovan.android.presentation.activity.SettingActivity;
import com.galnovan.android.presentation.fragment.EditTextBaseFragment;
import com.galnovan.android.utils.ToastUtils;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.utils.LMStringUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends EditTextBaseFragment implements EasyPermissions.PermissionCallbacks {

    @Inject
    RequestParamsFactory httpManager;
    @Inject
    HttpClient requestManager;
    RequestHandle requestHandle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each findView cast must match the view type declared in fragment_login, or a
        // ClassCastException is thrown here.
        initView(R.layout.fragment_login, inflater, container, savedInstanceState);
        accountInput = (EditText) findView(R.id.et_account);
        passwordInput = (EditText) findView(R.id.et_password);
        forgetPasswordView = (TextView) findView(R.id.tv_forget_password);
        loginButton = (Button) findView(R.id.btn_login);
        privetixAccountIcon = (ImageView) findView(R.id.iv_privetix_account);
        jujuAccountIcon = (ImageView) findView(R.id.iv_juju_account);
        sinaAccountIcon = (ImageView) findView(R.id.iv_sina_account);
        webchatAccountIcon = (ImageView) findView(R.id.iv_webchat_account);
        qqAccountIcon = (ImageView) findView(R.id.iv_qq_account);
        return rootView;
    }

    @Override
    protected void injectPresenter(View content) {
        // Fills the @Inject fields, including userSession and apiUrlBuilder, which the login
        // callbacks read later.
        this.component.inject(this);
    }

    @Override
    protected void onContentCreated(final View content) {
        EventBus.unregister(this);
        accountInput.setOnFocusChangeListener(editFocusListener);
        passwordInput.setOnFocusChangeListener(editFocusListener);
        // All three visible third-party icons share onThirdPartyClick, which picks the platform
        // from the clicked view's id.
        qqAccountIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onThirdPartyClick(view);
            }
        });
        webchatAccountIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onThirdPartyClick(view);
            }
        });
        sinaAccountIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onThirdPartyClick(view);
            }
        });
        // These two icons are hidden and get no click listener, so they take no part in login.
        privetixAccountIcon.setVisibility(View.GONE);
        jujuAccountIcon.setVisibility(View.GONE);

        forgetPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openForgetPassword();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });

    }

    /**
     * Checks, in order, the network, an empty account, an empty password and then the phone-number
     * format, stopping at the first failure with one toast. If both fields are blank, only the
     * account message appears. The login request is posted only when every check passes.
     */
    private void login() {

        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showShort(getContext(), "无网络");
            return;
        }
        //收起键盘
        hideKeyboard();
        // Both inputs are trimmed, so a number typed with surrounding spaces still passes the
        // format check.
        String account = accountInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        if (TextCodec.isEmptyOrNull(account) || TextCodec.isEmptyOrNull(password)) {
            if (TextCodec.isEmptyOrNull(account)) {
                ToastUtils.showShort(getContext(), getResources().getString(R.string.add_mobile_account));
            } else if (TextCodec.isEmptyOrNull(password)) {
                ToastUtils.showShort(getContext(), getResources().getString(R.string.add_password));
            }
        } else if (!LMStringUtil.checkIFPhoneNumLegal(account)) {
            ToastUtils.showShort(getContext(), getResources().getString(R.string.mobile_account_format));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            bundle.putString("password", password);
            ProjectRequest request = new ProjectRequest("accountevent_login_request", bundle);
            ((AccountActivity) getActivity()).showProgress(request, getResources().getString(R.string.logining));
            EventBus.post(request, new Callback2() {
                @Override
                public void onResponse(Response response) {
                    ((AccountActivity) getActivity()).hideProgress();
                    if (response.getStatus().isSuccess()) {
                        ((AccountActivity) getActivity()).finishWithSuccess();
                        // Reports the login type as "phone", alongside the "wx", "qq" and "wb"
                        // values used by third-party login.
                        presenter.reportLoginSucceeded(getContext(), userSession.getUserId(), "phone");
                    } else if (response.getStatus().isFail()) {
                        // On failure the data is read as a Bundle. Its "msg" entry goes into the
                        // failure report, and a null bundle skips both the message and the report.
                        Bundle bundle = (Bundle) response.getData();
                        if (bundle != null) {
                            handleResponse(bundle, "");
                            presenter.reportLoginFailed(getContext(), "phone", bundle.getString("msg"));
                        }

                    }
                }
            });
        }
    }

    /**
     * Passes the untrimmed account text both to the report and to SettingActivity. The bundle also
     * carries the "login" flag and a fragmentId.
     */
    private void openForgetPassword() {
        hideKeyboard();
        presenter.reportForgetPassword(getContext(), accountInput.getText().toString());
        Bundle b = new Bundle();
        b.putString("flag", "login");
        b.putString("account", accountInput.getText().toString());
        b.putInt("fragmentId", 3);
        Navigator.startActivity(getActivity(), SettingActivity.class, b);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, LoginFragment.this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
    }
    /**
     * Starts QQ authorization only if write access to external storage is already granted.
     * Otherwise it requests that permission with code 1, the same code as the annotation.
     */
    @PermissionRequest(requestCode = 1)
    private void loginWithQq() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            UMShareAPI.get(getContext()).getPlatformInfo(getActivity(), SHARE_MEDIA.QQ, authListener);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "need permission",
                    1, perms);
        }
    }

    /**
     * loginType is set before authorization starts because authListener reads it when the platform
     * answers. WeChat and QQ show the loading view here, while Sina does not.
     */
    private void onThirdPartyClick(View v) {
        hideKeyboard();
        UMShareAPI mShareAPI = UMShareAPI.get(getContext());
        switch (v.getId()) {
            case R.id.iv_webchat_account:
                mShareAPI = UMShareAPI.get(getActivity());
                loginType = "wx";
                mShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, authListener);
                showLoading();
                break;
            case R.id.iv_qq_account:
                showLoading();
                loginType = "qq";
                loginWithQq();
                break;

            case R.id.iv_sina_account:
                mShareAPI = UMShareAPI.get(getActivity());
                loginType = "wb";
                mShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.SINA, authListener);
                break;
        }
    }

    /**
     * Asks whether the platform id is already bound to an account, using sns (the loginType
     * string) as the platform. On a successful status, "1" reports the login and finishes the
     * activity, "2" hides the state views, and any other value only hides the loading view.
     */
    private void checkThirdPartyBind(String unionId, final String sns) {

        Bundle bundle = new Bundle();
        bundle.putString("openId", unionId);
        bundle.putString("sns", sns);
        request = new ProjectRequest("accountevent_check_third_account_bind_status", bundle);
        EventBus.post(request, new Callback2() {

            @Override
            public void onResponse(Response response) {
                LoginFragment.this.hideLoading();
                if (response.getStatus().isSuccess()) {
                    if (((String) response.getData()).equals("1")) {
                        presenter.reportLoginSucceeded(getContext(), userSession.getUserId(), sns);
                        ((AccountActivity) getActivity()).finishWithSuccess();
                    } else if (response.getData().equals("2")) {
                        ((AccountActivity) getActivity()).hideStateViews();
                    }

                } else {
                    // A failed check reads its data as a Bundle and falls back to a fixed
                    // binding-error message.
                    handleResponse((Bundle) response.getData(), "绑定错误");
                }
            }
        });

    }

    @Inject
    UserSession userSession;
    @Inject
    KeyValueStore keyValueStore;
    @Inject
    ApiUrlBuilder apiUrlBuilder;
    @Inject
    @Named("")
    SharedPreferences preferences;

    /**
     * Cleared at the start of each authorization result, so an id from an earlier attempt is
     * never reused.
     */
    String unionId = null;
    /**
     * Holds "wx", "qq" or "wb", set in onThirdPartyClick. It is sent as sns and used in failure
     * reports.
     */
    private String loginType;

    /**
     * Shared by all three platforms. Error and cancel hide the loading view directly, while
     * completion passes control to the bind check or to the QQ id lookup.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        // Keeps the last access_token seen. Only the QQ lookup path reads it.
        private String accessToken;

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            unionId = null;
            Iterator<String> iterator = data.keySet().iterator();

            String key;
            String value;
            // Key mapping: unionid always sets the id, and uid sets it only for a Sina login, so a
            // QQ or WeChat uid is ignored. screen_name becomes the session nickname, and
            // access_token is kept for the QQ lookup.
            while (iterator.hasNext()) {
                key = iterator.next();
                value = data.get(key);

                if (key.equals("unionid")) {
                    unionId = value;
                } else if (key.equals("uid")) {
                    if (loginType.equals("wb")) {
                        unionId = value;
                    }
                } else if (key.equals("screen_name")) {
                    userSession.setNickname(value);
                } else if (key.equals("access_token")) {
                    accessToken = value;
                }
            }

            // For example, a QQ reply with an access_token but no unionid goes to the HTTP lookup.
            // A WeChat reply that includes unionid goes straight to checkThirdPartyBind with sns
            // "wx".
            if (TextCodec.isEmptyOrNull(unionId)) {
                if (loginType.equals("wb")) {

                } else if (loginType.equals("qq")) {
                    String unionUrl = fetchQqUserInfo(accessToken);
                    requestUnionId(unionUrl);

                }
            } else {
                checkThirdPartyBind(unionId, loginType);

            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LoginFragment.this.hideLoading();
            String notice = t.getMessage();
            // Keeps only the text after the marker "错误信息："; a message without that marker, or a
            // null message, is shown as it is.
            String[] parts = notice == null ? new String[0] : notice.split("错误信息：");
            String errorMessage = parts.length > 1 ? parts[1] : notice;
            ToastUtils.showShort(getContext(), "授权失败:" + errorMessage);
            // The failure report carries the shortened message together with the current
            // loginType.
            presenter.reportLoginFailed(getContext(), loginType, errorMessage);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LoginFragment.this.hideLoading();
            ToastUtils.showShort(getContext(), "取消授权");
        }
    };

    /**
     * Returns a URL, not user info: the QQ OAuth "me" endpoint with unionid=1 and the token
     * appended, passed through apiUrlBuilder.
     */
    private String fetchQqUserInfo(String accessToken) {
        return apiUrlBuilder.build("https://graph.qq.com/oauth2.0/me?unionid=1&access_token=" + accessToken);
    }


    private void requestUnionId(String unionUrl) {
        // The handle is kept in requestHandle. The callback runs once the HTTP request finishes.
        requestHandle = requestManager.request(unionUrl, null, new StringCallback() {
            @Override
            public void onString(String result) {
                // keep only the part between the first "{" and "}"
                int startIndex = result.indexOf("{");
                int endIndex = result.indexOf("}");
                // Fails with a toast when there is no "{" or when the first "}" does not come
                // after it.
                if (startIndex < 0 || endIndex <= startIndex) {
                    LoginFragment.this.hideLoading();
                    ToastUtils.showShort(getContext(), "授权失败");
                    return;
                }
                // For example, a body of callback( {"openid":"a","unionid":"b"} ); becomes
                // "openid":"a","unionid":"b". That text is wrapped in braces again and parsed as
                // JSON.
                result = result.substring(startIndex + 1, endIndex);
                try {
                    JSONObject jsonObj = new JSONObject("{" + result + "}");
                    LoginFragment.this.extractUnionId(jsonObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed lookup hides the loading view and reports the failure.
            @Override
            public void onError(int errorCode, String error) {
                LoginFragment.this.hideLoading();
                ToastUtils.showShort(getContext(), "授权失败:" + error);
            }
        });

    }

    /**
     * Stores the unionid entry (optString does not throw when the key is absent) and runs the bind
     * check with the current loginType.
     */
    private void extractUnionId(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        try {
            this.unionId = jsonObj.optString("unionid");
            checkThirdPartyBind(unionId, loginType);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void onEventMainThread(ProjectRequest request) {

    }

    TextView forgetPasswordView;

    Button loginButton;
    ImageView privetixAccountIcon;
    ImageView jujuAccountIcon;
    ImageView sinaAccountIcon;
    ImageView webchatAccountIcon;
    ImageView qqAccountIcon;

    /**
     * login reads these inputs trimmed, while openForgetPassword reads the account text untrimmed.
     */
    EditText accountInput;
    EditText passwordInput;
}
