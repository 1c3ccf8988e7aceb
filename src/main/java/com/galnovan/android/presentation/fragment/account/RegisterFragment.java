/*
 * Runs the phone registration screen. The user requests an SMS code, fills in nickname, number,
 * code and two password fields, and submits. requestAuthCode and register each validate the input
 * locally, then post a ProjectRequest on EventBus and handle the Callback2 reply. After a code is
 * sent, a CountdownTask on a java.util.Timer updates the code button once a second and re-enables
 * it when the count runs out. The task and onDestroyView share countdownTimer and
 * countdownSeconds, and getTimer creates a fresh Timer whenever the old one has been cancelled and
 * cleared.
 */
package com.galnovan.android.presentation.fragment.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privetix.framework.mvc.EventBus;
import com.privetix.framework.mvc.core.Callback2;
import com.privetix.framework.mvc.core.Response;
import com.privetix.framework.text.TextCodec;
import com.privetix.framework.throttle.NetworkUtils;
import com.galnovan.android.R;
import com.galnovan.android.mvc.message.ProjectRequest;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.presentation.activity.AccountActivity;
import com.galnovan.android.presentation.activity.UserProtocolActivity;
import com.galnovan.android.presentation.fragment.EditTextBaseFragment;
import com.galnovan.android.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class RegisterFragment extends EditTextBaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(R.layout.fragment_register, inflater, container, savedInstanceState);
        // Each findView cast must match the view type declared in fragment_register.
        registerLayout = (LinearLayout) findView(R.id.ll_register);
        accountInput = (EditText) findView(R.id.et_account);
        authCodeInput = (EditText) findView(R.id.et_auth_code);
        newPasswordInput = (EditText) findView(R.id.et_password_new);
        confirmPasswordInput = (EditText) findView(R.id.et_password_confirm);
        registerButton = (Button) findView(R.id.btn_register);
        getAuthCodeView = (TextView) findView(R.id.tv_get_auth_code);
        nicknameInput = (EditText) findView(R.id.et_nickname);
        protocolView = (TextView) findView(R.id.tv_protocol);
        progressBar = (ProgressBar) findView(R.id.pb_register);
        return rootView;
    }

    @Override
    protected void injectPresenter(View content) {
        this.component.inject(this);
    }

    @Override
    protected void onContentCreated(final View content) {

        getAuthCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestAuthCode();

            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                register();
            }
        });

        // Opens UserProtocolActivity with an empty bundle.
        protocolView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle b = new Bundle();
                Navigator.startActivity(getActivity(), UserProtocolActivity.class, b);
            }
        });
        // Four inputs get the shared focus listener, and nicknameInput is not one of them.
        accountInput.setOnFocusChangeListener(editFocusListener);
        confirmPasswordInput.setOnFocusChangeListener(editFocusListener);
        newPasswordInput.setOnFocusChangeListener(editFocusListener);
        authCodeInput.setOnFocusChangeListener(editFocusListener);

    }


    /**
     * Checks, in order, the network, empty fields, nickname length, number format, matching
     * passwords and the password rules, stopping at the first failure with one message. Inputs are
     * not trimmed, so a number with a trailing space fails isValidMobile.
     */
    private void register() {

        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showShort(getContext(), "无网络");
            return;
        }
        //收起键盘
        hideKeyboard();

        final String mobile = accountInput.getText().toString();
        String authCode = authCodeInput.getText().toString();
        String password = newPasswordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();
        String nickname = nicknameInput.getText().toString();
        if (TextCodec.isEmptyOrNull(mobile)
                || TextCodec.isEmptyOrNull(authCode)
                || TextCodec.isEmptyOrNull(nickname)
                || TextCodec.isEmptyOrNull(password)
                || TextCodec.isEmptyOrNull(confirmPassword)) {
            // Empty fields are reported nickname first, so with both nickname and mobile blank,
            // only the nickname message appears.
            if (TextCodec.isEmptyOrNull(nickname)) {
                showMessage(R.string.add_nickname);
            } else if (TextCodec.isEmptyOrNull(mobile)) {
                showMessage(R.string.add_mobile_account);
            } else if (TextCodec.isEmptyOrNull(authCode)) {
                showMessage(R.string.add_authCode);
            } else if (TextCodec.isEmptyOrNull(password) || TextCodec.isEmptyOrNull(confirmPassword)) {
                showMessage(R.string.add_password);
            }
        } else if (nickname.length() > 14) {
            showMessage(R.string.nickname_long);
        } else if (!isValidMobile(mobile)) {
            showMessage(R.string.mobile_account_format);
        } else if (!password.equals(confirmPassword)) {
            ToastUtils.showShort(getContext(), "密码不一致 ");
        } else {
            // Length is counted in bytes of the default charset, not in characters. Under UTF-8
            // "abcde" is 5 bytes and gets password_short, while two CJK characters count as 6
            // bytes.
            int passwordLength = password.getBytes().length;
            boolean isPasswordInvalid = java.util.regex.Pattern.matches("^[\u4e00-\u9fa5]{1,9}$", password);
            if (isPasswordInvalid) {
                showMessage(R.string.password_format);
            } else if (passwordLength < 6) {
                showMessage(R.string.password_short);
            } else if (passwordLength > 32) {
                showMessage(R.string.password_long);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("account", mobile);
                bundle.putString("authCode", authCode);
                bundle.putString("password", password);
                bundle.putString("nickname", nickname);
                ProjectRequest request = new ProjectRequest("accountevent_register_request", bundle);
                EventBus.post(request, new Callback2() {
                    @Override
                    public void onResponse(Response response) {
                        // The reply can arrive after the fragment is detached. getActivity is then
                        // null and the reply is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        if (response.getStatus().isSuccess()) {
                            presenter.reportRegisterSucceeded(getContext(), mobile, "phone");
                            ToastUtils.showShort(getContext(), getString(R.string.tips_register_success));
                            ((AccountActivity) getActivity()).finishWithSuccess();
                        } else {
                            Bundle bundle = (Bundle) response.getData();
                            if (bundle != null) {
                                handleResponse(bundle, "");
                                presenter.reportRegisterFailed(getContext(), "phone", bundle.getString("msg"));
                            }

                            // The code field is cleared on every failure, whether or not a bundle
                            // came back.
                            authCodeInput.setText("");
                        }
                    }
                });
            }
        }
    }


    /**
     * Matches exactly 11 characters. The prefix is 13 then a digit, 15 then any character but 4,
     * 18 then a digit, 170 to 178, or 147, and eight digits follow. For example, 13812345678
     * passes, while 15412345678 and 17912345678 fail.
     */
    private boolean isValidMobile(String accountInput) {
        String mobile = "^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(147))\\d{8}$";
        return Pattern.compile(mobile).matcher(accountInput).matches();
    }

    public void showMessage(int message) {
        ToastUtils.showShort(getContext(), getResources().getString(message));

    }

    /**
     * Validates the number the same way as register. It then shows progress and disables the
     * button until the reply arrives.
     */
    private void requestAuthCode() {

        //收起键盘
        hideKeyboard();

        final String mobile = accountInput.getText().toString();
        if (TextCodec.isEmptyOrNull(mobile)) {

            showMessage(R.string.add_mobile_account);
        } else if (!isValidMobile(mobile)) {
            showMessage(R.string.mobile_account_format);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            getAuthCodeView.setEnabled(false);
            Bundle bundle = new Bundle();
            bundle.putString("mobile", mobile);
            ProjectRequest request = new ProjectRequest("accountevent_get_captcha_request", bundle);
            EventBus.post(request, new Callback2() {
                @Override
                public void onResponse(Response response) {
                    if (getActivity() == null) {
                        return;
                    }
                    if (response.getStatus().isSuccess()) {
                        ToastUtils.showShort(getContext(), getResources().getString(R.string.get_sms_code_success));
                        progressBar.setVisibility(View.GONE);
                        // The button stays disabled after success; only the countdown re-enables
                        // it.
                        getAuthCodeView.setEnabled(false);
                        // The counter is reset and any earlier task is cancelled, so two tasks
                        // never decrement the same counter.
                        countdownSeconds = 60;
                        if (countdownTask != null) {
                            countdownTask.cancel();
                        }
                        countdownTask = new CountdownTask();
                        getTimer().purge();
                        // The first tick comes after one second, then one per second. The label
                        // shows 59 down to 0, and on the 61st tick the count reaches -1 and the
                        // button is restored.
                        getTimer().schedule(countdownTask, 1000, 1000);
                    } else {
                        Bundle bundle = (Bundle) response.getData();
                        handleResponse(bundle, "");
                        authCodeInput.setText("");
                        progressBar.setVisibility(View.GONE);
                        // On failure the button is re-enabled immediately, with no countdown.
                        getAuthCodeView.setEnabled(true);
                    }
                }
            });
        }
    }

    private RegisterFragment.CountdownTask countdownTask;
    private LinearLayout registerLayout;

    EditText accountInput;
    EditText authCodeInput;
    EditText newPasswordInput;
    EditText confirmPasswordInput;
    Button registerButton;
    TextView getAuthCodeView;
    EditText nicknameInput;
    private TextView protocolView;
    private ProgressBar progressBar;
    /**
     * Null until getTimer creates it. It is set back to null after each cancel because a cancelled
     * Timer cannot schedule again.
     */
    Timer countdownTimer;
    /**
     * Starts at 60 and ends at -1 after a full countdown. onDestroyView resets the timer only
     * while it is above zero.
     */
    int countdownSeconds = 60;

    @Override
    public void onDestroyView() {
        // Stops a countdown in progress and restores the button's label and enabled state before
        // the view goes away.
        if (countdownSeconds > 0) {
            getTimer().cancel();
            getTimer().purge();
            countdownTimer = null;
            getAuthCodeView.setEnabled(true);
            getAuthCodeView.setText(getString(R.string.label_get_auth_code_account));
        }
        super.onDestroyView();
    }

    /**
     * run executes on the Timer's background thread, so it moves its work onto the UI thread. The
     * counter and views are touched only there.
     */
    class CountdownTask extends TimerTask {
        @Override
        public void run() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    countdownSeconds--;

                    if (countdownSeconds < 0) {
                        getTimer().cancel();
                        getTimer().purge();
                        countdownTimer = null;
                        getAuthCodeView.setEnabled(true);
                        getAuthCodeView.setText(getString(R.string.label_get_auth_code_account));
                    } else {
                        getAuthCodeView.setText(String.format(getString(R.string.label_countdown_account), countdownSeconds));
                    }
                }
            });
        }
    }

    /**
     * Creates a Timer lazily, so a fresh one replaces each one that was cancelled and set to null.
     */
    private Timer getTimer() {
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        return countdownTimer;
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
}
