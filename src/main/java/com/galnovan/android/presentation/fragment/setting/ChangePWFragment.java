/*
 * Lets a user reset their password with a mobile number, an SMS code and a new password typed
 * twice. requestAuthCode validates the number and posts a captcha request on EventBus; on success
 * it disables the code link and runs CountdownTask on a shared Timer that counts the label down
 * each second. submitChangePassword validates the four fields, posts the change request and has
 * SettingActivity log out on success. The timer, task and countdown are shared by the callbacks,
 * the task and the lifecycle methods, which cancel the timer when the view or fragment goes away.
 */
package com.galnovan.android.presentation.fragment.setting;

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
import com.galnovan.android.mvc.message.ProjectRequest;
import com.galnovan.android.presentation.activity.SettingActivity;
import com.galnovan.android.presentation.fragment.EditTextBaseFragment;
import com.galnovan.android.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePWFragment extends EditTextBaseFragment {

    EditText accountInput;// 手机输入
    EditText authCodeInput;// 验证码输入
    EditText newPasswordInput;// 新密码输入
    EditText confirmPasswordInput;// 确认密码输入
    TextView getCodeText;// 获得验证码
    Button confirmButton;
    private ProgressBar progressBar;// 获得验证码加载控件

    /**
     * Created lazily by getTimer and set back to null whenever it is cancelled, because a
     * cancelled Timer cannot schedule new tasks.
     */
    Timer timer;
    private CountdownTask countdownTask;
    /**
     * Seconds left before a code can be requested again; reset to 60 on each successful request
     * and decremented on the UI thread by CountdownTask.
     */
    int countdown = 60;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(R.layout.fragment_change_pw, inflater, container, savedInstanceState);

        return rootView;
    }

    @Override
    protected void injectPresenter(View rootView) {
        component.inject(this);
    }

    @Override
    protected void onContentCreated(View rootView) {
        accountInput = (EditText) findView(R.id.et_account_cpw);
        authCodeInput = (EditText) findView(R.id.et_auth_code_cpw);
        newPasswordInput = (EditText) findView(R.id.et_pw_new_cpw);
        confirmPasswordInput = (EditText) findView(R.id.et_pw_confirm_cpw);
        getCodeText = (TextView) findView(R.id.tv_get_auth_code_cpw);

        progressBar = (ProgressBar) findView(R.id.pb_change_pw);
        confirmButton = (Button) findView(R.id.btn_confirm_cpw);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitChangePassword();
            }
        });

        getCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAuthCode();
            }
        });

        newPasswordInput.setOnFocusChangeListener(editFocusListener);
        confirmPasswordInput.setOnFocusChangeListener(editFocusListener);
        accountInput.setOnFocusChangeListener(editFocusListener);
        authCodeInput.setOnFocusChangeListener(editFocusListener);
    }

    /**
     * The number is not trimmed here, unlike in submitChangePassword, so surrounding spaces make
     * it fail the pattern check.
     */
    private void requestAuthCode() {
        hideKeyboard();
        final String mobile = accountInput.getText().toString();
        if (TextCodec.isEmptyOrNull(mobile)) {
            showToast(R.string.add_mobile_account);
        } else if (!isValidMobile(mobile)) {
            showToast(R.string.mobile_account_format);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Bundle data = new Bundle();
            data.putString("mobile", mobile);
            EventBus.post(new ProjectRequest("accountevent_get_captcha_find_pw_request", data), new Callback2() {
                @Override
                public void onResponse(Response response) {
                    // The reply arrives asynchronously; if the fragment has lost its activity by
                    // then, nothing is touched.
                    if (getActivity() == null) {
                        return;
                    }
                    if (response.getStatus().isSuccess()) {
                        presenter.logCaptchaResult(getContext(), mobile, "success");
                        ToastUtils.showShort(getContext(), getResources().getString(R.string.get_sms_code_success));
                        progressBar.setVisibility(View.GONE);
                        getCodeText.setEnabled(false);
                        // Resetting to 60 and cancelling any running task means a second
                        // successful request restarts the countdown rather than running two tasks.
                        // purge drops the cancelled task from the queue, and a 1000 ms delay and
                        // period put the first tick one second after success.
                        countdown = 60;
                        if (countdownTask != null) {
                            countdownTask.cancel();
                        }
                        countdownTask = new CountdownTask();
                        getTimer().purge();
                        getTimer().schedule(countdownTask, 1000L, 1000L);
                    } else {
                        // A failure with no data Bundle only hides the progress bar and clears the
                        // code field, with no toast and no log entry.
                        Bundle failData = (Bundle) response.getData();
                        if (failData != null) {
                            handleResponse(failData, "");
                            presenter.logCaptchaResult(getContext(), mobile, failData.getString("msg"));
                        }
                        progressBar.setVisibility(View.GONE);
                        authCodeInput.setText("");
                    }
                }
            });
        }
    }

    /**
     * Accepts exactly 11 digits: a prefix of 13x, 15x other than 154, 18x, 170 to 178, or 147,
     * followed by eight digits. For example 13912345678 matches, while 15412345678 and any 10
     * digit number do not.
     */
    private boolean isValidMobile(String mobile) {
        String pattern = "^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(147))\\d{8}$";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    @Override
    public void onDestroyView() {
        // countdown starts at 60, so this branch also runs when no code was ever requested; it is
        // skipped once countdown has reached zero or below. Cancelling and nulling the timer stops
        // ticks from posting to a destroyed view.
        if (countdown > 0) {
            getTimer().cancel();
            getTimer().purge();
            timer = null;
            getCodeText.setEnabled(true);
            getCodeText.setText(getString(R.string.label_get_auth_code_account));
        }
        super.onDestroyView();
    }
    private Timer getTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        return timer;
    }

    /**
     * Fields are trimmed first. With all four present, it checks the number pattern, then that
     * both passwords match, then the password rules, showing one toast for the first failing
     * check; if any field is empty it names the first missing one, in the order number, code,
     * password.
     */
    private void submitChangePassword() {
        hideKeyboard();
        final String account = accountInput.getText().toString().trim();
        String authCode = authCodeInput.getText().toString().trim();
        String password = newPasswordInput.getText().toString().trim();
        String confPassword = confirmPasswordInput.getText().toString().trim();

        if (!TextCodec.isEmptyOrNull(account) && !TextCodec.isEmptyOrNull(authCode) && !TextCodec.isEmptyOrNull(password) && !TextCodec.isEmptyOrNull(confPassword)) {
            if (!isValidMobile(account)) {
                showToast(R.string.mobile_account_format);
            } else if (!password.equals(confPassword)) {
                showToast(R.string.error_pws_not_equal);
            } else {
                // Length is counted in bytes of the default charset, UTF-8 on Android, so a CJK
                // character counts three: "ab12" is 4 bytes and too short, two CJK characters plus
                // a letter are 7 bytes and pass. Passwords of only one to nine ideographs from
                // U+4E00 to U+9FA5 are rejected first; ten such give 30 bytes and pass, eleven
                // give 33 and are too long.
                int pwLength = password.getBytes().length;
                // 密码不能全为中文
                if (Pattern.matches("^[\u4e00-\u9fa5]{1,9}$", password)) {
                    showToast(R.string.password_format);
                } else if (pwLength < 6) {
                    showToast(R.string.password_short);
                } else if (pwLength > 32) {
                    showToast(R.string.password_long);
                } else {
                    Bundle data = new Bundle();
                    data.putString("account", account);
                    data.putString("password", password);
                    data.putString("authCode", authCode);
                    EventBus.post(new ProjectRequest("change_password_request", data), new Callback2() {
                        @Override
                        public void onResponse(Response response) {
                            if (getActivity() == null) {
                                return;
                            }
                            // On success the change is logged and SettingActivity logs the user
                            // out; a fail status with a data Bundle goes through handleResponse
                            // and is logged with its msg, and any other status is ignored.
                            if (response.getStatus().isSuccess()) {
                                presenter.logChangePasswordResult(getContext(), account, "success");
                                ((SettingActivity) getActivity()).logout();
                            } else if (response.getStatus().isFail()) {
                                Bundle data = (Bundle) response.getData();
                                if (data != null) {
                                    handleResponse(data, "");
                                    presenter.logChangePasswordResult(getContext(), account, data.getString("msg"));
                                }
                            }
                        }
                    });
                }
            }
        } else if (TextCodec.isEmptyOrNull(account)) {
            showToast(R.string.add_mobile_account);
        } else if (TextCodec.isEmptyOrNull(authCode)) {
            showToast(R.string.add_authCode);
        } else if (TextCodec.isEmptyOrNull(password) || TextCodec.isEmptyOrNull(confPassword)) {
            showToast(R.string.add_password);
        }
    }

    public void showToast(int stringResId) {
        ToastUtils.showShort(getContext(), getResources().getString(stringResId));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Runs on the Timer's background thread, so each tick hops to the UI thread before touching
     * countdown or the label. Starting from 60, ticks show 59 down to 0; the 61st tick takes it to
     * -1, cancels the timer and restores the link's text and enabled state.
     */
    class CountdownTask extends TimerTask {
        @Override
        public void run() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    countdown--;
                    if (countdown < 0) {
                        getTimer().cancel();
                        getTimer().purge();
                        timer = null;
                        getCodeText.setEnabled(true);
                        getCodeText.setText(getString(R.string.label_get_auth_code_account));
                    } else {
                        getCodeText.setText(String.format(getString(R.string.label_countdown_account), countdown));
                    }
                }
            });
        }
    }
}
