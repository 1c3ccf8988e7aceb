/*
 * Lets a user bind a new mobile number with an SMS code and password, then sends a third-party
 * login request through the EventBus. The get-code link checks the number and posts a captcha
 * request. On success it starts a CountdownTask on a Timer that getTimer creates when needed; the
 * task counts remainingSeconds down on the UI thread and re-enables the link once the count drops
 * below zero. The bind button checks the four fields, the mobile pattern, the password match and
 * the password byte length, then posts the bind request built from the inputs and the injected
 * UserSession. Results go to the hosting AccountActivity and the presenter, and onDestroyView
 * cancels a running countdown.
 */
package com.galnovan.android.presentation.fragment.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privetix.framework.mvc.EventBus;
import com.privetix.framework.mvc.core.Callback2;
import com.privetix.framework.mvc.core.Response;
import com.privetix.framework.text.TextCodec;
import com.galnovan.android.R;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.message.ProjectRequest;
import com.galnovan.android.presentation.activity.AccountActivity;
import com.galnovan.android.presentation.activity.UserProtocolActivity;
import com.galnovan.android.presentation.fragment.EditTextBaseFragment;
import com.galnovan.android.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * 填写新手机号绑定
 */
public class BindNewEditTextFragment extends EditTextBaseFragment {
    /**
     * 输入手机号
     */
    EditText mobileInput;

    /**
     * 输入验证码
     */
    EditText authCodeInput;

    /**
     * 输入密码
     */
    EditText newPasswordInput;

    /**
     * 确认密码
     */
    EditText confirmPasswordInput;

    /**
     * 我已有账号
     */
    TextView switchAccountLink;

    /**
     * 验证码倒计时
     */
    private CountdownTask countdownTask;

    /**
     * 获取验证码
     */
    TextView authCodeLink;

    /**
     * 确认
     */
    Button bindButton;

    private ProgressBar progressBar;

    /**
     * Created on demand by getTimer and set back to null after cancel, because a cancelled Timer
     * cannot schedule again.
     */
    Timer timer;
    /**
     * Filled by component.inject in injectPresenter; it supplies the values of getQqOpenId,
     * getWxOpenId, getNickname and getUserId used by the bind request and the presenter calls.
     */
    @Inject
    UserSession accountInfo;
    /**
     * Seconds left before the get-code link can be used again; reset to 60 on each successful code
     * request and lowered by one per tick.
     */
    int remainingSeconds = 60;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.unregister(this);
    }

    public void onEventMainThread(ProjectRequest message) {
    }

    /**
     * 验证码倒计时
     */
    class CountdownTask extends TimerTask{

        /**
         * Runs on the Timer's own thread; view updates must happen on the UI thread, so each tick
         * hands its work to runOnUiThread.
         */
        @Override
        public void run() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    remainingSeconds = remainingSeconds - 1;
                    // Starting from 60, the label shows 59 down to 0 over sixty ticks; the
                    // sixty-first tick makes the count -1 and ends the countdown.
                    if(remainingSeconds < 0){
                        // Cancelling leaves this Timer unusable, so it is purged and nulled and
                        // getTimer builds a fresh one for the next countdown.
                        getTimer().cancel();
                        getTimer().purge();
                        timer = null;
                        authCodeLink.setEnabled(true);
                        authCodeLink.setText(getString(R.string.label_get_auth_code_account));
                    } else {
                        authCodeLink.setText(String.format(getString(R.string.label_countdown_account), remainingSeconds));
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView inflates the layout and sets rootView, which findView searches, so it must run
        // before any lookup.
        initView(R.layout.fragment_bind_new_account, inflater, container, savedInstanceState);

        mobileInput = (EditText) findView(R.id.et_account);
        authCodeInput = (EditText) findView(R.id.et_auth_code);
        newPasswordInput = (EditText) findView(R.id.et_password_new);
        confirmPasswordInput = (EditText) findView(R.id.et_password_confirm);
        switchAccountLink = (TextView) findView(R.id.tv_switch_account);
        authCodeLink = (TextView) findView(R.id.tv_get_auth_code);
        progressBar = (ProgressBar) findView(R.id.pb_bind);
        bindButton = (Button) findView(R.id.btn_bind_account);
        protocolLink = (TextView) findView(R.id.tv_protocol);
        return rootView;
    }

    private TextView protocolLink;

    @Override
    protected void injectPresenter(View rootView) {
        component.inject(this);
    }

    @Override
    protected void onContentCreated(View rootView) {
        // All four inputs share editFocusListener from EditTextBaseFragment.
        mobileInput.setOnFocusChangeListener(editFocusListener);
        authCodeInput.setOnFocusChangeListener(editFocusListener);
        newPasswordInput.setOnFocusChangeListener(editFocusListener);
        confirmPasswordInput.setOnFocusChangeListener(editFocusListener);

        authCodeLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAuthCode();
            }
        });

        switchAccountLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToAccountTab();
            }
        });

        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindAccount();
            }
        });
        protocolLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.startActivity(getActivity(), UserProtocolActivity.class);
            }
        });
    }

    /**
     * Hides the keyboard and asks the host to show fragment 4; the cast assumes the host is an
     * AccountActivity.
     */
    private void switchToAccountTab() {
        hideKeyboard();
        ((AccountActivity) getActivity()).showFragment(4);
    }

    /**
     * 绑定手机号
     */
    private void bindAccount() {
        hideKeyboard();
        String phoneNumber = mobileInput.getText().toString();
        String authCode = authCodeInput.getText().toString();
        String password = newPasswordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();

        // All four fields must be non-empty before any format check; otherwise the else branch
        // below reports the first empty one.
        if (!TextCodec.isEmptyOrNull(phoneNumber) && !TextCodec.isEmptyOrNull(authCode) && !TextCodec.isEmptyOrNull(password) && !TextCodec.isEmptyOrNull(confirmPassword)) {
            // The mobile format is checked before the passwords, so a bad number hides any
            // password problem.
            if (!isValidMobile(phoneNumber)) {
                showMessage(R.string.mobile_account_format);
            } else if (password.equals(confirmPassword)) {
                // Length counts the bytes from getBytes in the default charset, not characters: a
                // six-letter ASCII password is 6 bytes and passes, while non-ASCII characters
                // count as several bytes each.
                int length = password.getBytes().length;
                // A password made only of one to nine ideographs in the range U+4E00 to U+9FA5 is
                // rejected before the length checks run.
                if (Pattern.matches("^[\u4e00-\u9fa5]{1,9}$", password)) {
                    showMessage(R.string.password_format);
                } else if (length < 6) {
                    showMessage(R.string.password_short);
                } else if (length > 32) {
                    showMessage(R.string.password_long);
                } else {
                    // The bundle keys form the request; here smsCode carries the typed code and
                    // accountType is "2", unlike the owned-account flow.
                    Bundle b = new Bundle();
                    b.putString("openId", accountInfo.getQqOpenId());
                    b.putString("sns", accountInfo.getWxOpenId());
                    b.putString("mobile", phoneNumber);
                    b.putString("password", password);
                    b.putString("smsCode", authCode);
                    b.putString("nickName", accountInfo.getNickname());
                    b.putString("accountType", "2");
                    ProjectRequest user = new ProjectRequest("accountevent_login_third_party_request", b);
                    ((AccountActivity) getActivity()).showProgress(user,getResources().getString(R.string.logining));
                    EventBus.post(user, new Callback2() {
                        @Override
                        public void onResponse(Response response) {
                            ((AccountActivity) getActivity()).hideProgress();
                            // On success the activity is finished first, then the presenter is
                            // told of both the third-party bind and the mobile bind.
                            if (response.getStatus().isSuccess()) {
                                ((AccountActivity) getActivity()).finishWithSuccess();
                                presenter.onThirdPartyBindSuccess(getContext(), accountInfo.getUserId(),accountInfo.getWxOpenId());
                                presenter.onMobileBindSuccess(getContext(),phoneNumber,accountInfo.getWxOpenId());
                            } else if (response.getStatus().isFail()) {
                                // A failed response is expected to carry a Bundle; after
                                // handleResponse processes it, its msg value feeds both failure
                                // reports.
                                Bundle error = (Bundle) response.getData();
                                handleResponse((Bundle) response.getData(), "");
                                presenter.onThirdPartyBindFailure(getContext(),accountInfo.getWxOpenId(),error.getString("msg"));
                                presenter.onMobileBindFailure(getContext(),accountInfo.getWxOpenId(),error.getString("msg"));
                            }
                        }
                    });

                }
            } else {
                ToastUtils.showShort(getContext(), "密码不一致 ");
            }
        } else {
            // Reached only when some field is empty; messages follow field order, so once phone
            // and code are filled the last check always holds.
            if(TextCodec.isEmptyOrNull(phoneNumber)){
                showMessage(R.string.add_mobile_account);
            }else if(TextCodec.isEmptyOrNull(authCode)){
                showMessage(R.string.add_authCode);
            }else{
                if(TextCodec.isEmptyOrNull(password) || TextCodec.isEmptyOrNull(confirmPassword)){
                    showMessage(R.string.add_password);
                }
            }
        }
    }

    /**
     * 是否是有效的手机账号
     *
     * @param account 手机账号
     */
    private boolean isValidMobile(String account) {
        // The whole string must match: a three-digit prefix from the listed groups followed by
        // exactly eight digits, e.g. 13812345678 is 138 plus 12345678.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(147))\\d{8}$");
        Matcher m = p.matcher(account);
        return m.matches();
    }

    /**
     * Looks up the string resource and shows it as a short toast.
     */
    public void showMessage(int resid) {
        ToastUtils.showShort(getContext(), getResources().getString(resid));
    }

    /**
     * Checks only the mobile field; an empty number and a badly formatted one get different
     * messages, and neither sends a request.
     */
    private void requestAuthCode() {
        hideKeyboard();

        String mobile = mobileInput.getText().toString();
        if (TextCodec.isEmptyOrNull(mobile)) {
            showMessage(R.string.add_mobile_account);
        } else if (!isValidMobile(mobile)) {
            showMessage(R.string.mobile_account_format);
        } else {
            // The progress bar appears and the link is disabled before posting, so repeated taps
            // cannot send another captcha request while one is pending.
            progressBar.setVisibility(View.VISIBLE);
            authCodeLink.setEnabled(false);
            Bundle bundle = new Bundle();
            bundle.putString("mobile", mobile);
            ProjectRequest accountRequest = new ProjectRequest("accountevent_get_captcha_bind_request",
                    bundle);

            EventBus.post(accountRequest, new Callback2() {
                @Override
                public void onResponse(Response response) {
                    if (response.getStatus().isSuccess()) {
                        ToastUtils.showShort(getContext(), getResources().getString(R.string.get_sms_code_success));
                        progressBar.setVisibility(View.GONE);
                        // 倒计时结束后才重新可点
                        authCodeLink.setEnabled(false);
                        // The count restarts from 60, and any earlier task is cancelled so it
                        // stops lowering the shared counter.
                        remainingSeconds = 60;
                        if(countdownTask != null){
                            countdownTask.cancel();
                        }
                        countdownTask = new CountdownTask();
                        getTimer().purge();
                        // The first tick comes after one second, then one every second.
                        getTimer().schedule(countdownTask, 1000, 1000);

                    } else {
                        // On failure the link is re-enabled at once so the user can retry.
                        progressBar.setVisibility(View.GONE);
                        authCodeLink.setEnabled(true);
                    }
                }
            });
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A countdown counts as live while remainingSeconds is positive; getTimer creates a Timer
        // here if none exists, which is then cancelled at once, and the link goes back to its idle
        // label.
        if(remainingSeconds > 0){
            getTimer().cancel();
            getTimer().purge();
            timer = null;
            authCodeLink.setEnabled(true);
            authCodeLink.setText(getString(R.string.label_get_auth_code_account));
        }
    }

    /**
     * Creates the Timer on first use and returns the same one until it is nulled after a cancel.
     */
    private Timer getTimer(){
        if(null == timer){
            timer = new Timer();
        }
        return timer;
    }
}
