/*
 * Lets a user bind an existing mobile account by entering its number and password, then posts a
 * third-party login request through the EventBus. The bind button trims both inputs and reports
 * the first empty one or a badly formatted number. Otherwise it builds the request from the inputs
 * plus the injected UserSession's open ids and nickname. On success the reply finishes the hosting
 * AccountActivity; on failure it passes the error bundle to handleResponse. Either way it reports
 * the outcome to the presenter.
 */
package com.galnovan.android.presentation.fragment.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.privetix.framework.mvc.EventBus;
import com.privetix.framework.mvc.core.Callback2;
import com.privetix.framework.mvc.core.Response;
import com.privetix.framework.text.TextCodec;
import com.galnovan.android.R;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.message.ProjectRequest;
import com.galnovan.android.presentation.activity.AccountActivity;
import com.galnovan.android.presentation.fragment.EditTextBaseFragment;
import com.galnovan.android.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * 填写已有账号绑定界面
 */
public class BindOwnedEditTextFragment extends EditTextBaseFragment {

    /**
     * 确认绑定
     */
    Button bindButton;

    /**
     * 输入手机账号
     */
    EditText accountInput;

    /**
     * 输入密码
     */
    EditText passwordInput;

    /**
     * Injected by component.inject in injectPresenter; it must be set before the bind button is
     * used.
     */
    @Inject
    UserSession accountInfo;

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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView sets rootView from the layout before the findView lookups.
        initView(R.layout.fragment_bind_owned_account, inflater, container, savedInstanceState);
        bindButton = (Button) findView(R.id.btn_bind_account);
        accountInput = (EditText) findView(R.id.et_account);
        passwordInput = (EditText) findView(R.id.et_password);
        return rootView;
    }

    @Override
    protected void injectPresenter(View rootView) {
        component.inject(this);
    }

    @Override
    protected void onContentCreated(View rootView) {
        // Both inputs share the base fragment's editFocusListener.
        accountInput.setOnFocusChangeListener(editFocusListener);
        passwordInput.setOnFocusChangeListener(editFocusListener);

        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindOwnedAccount();
            }
        });
    }

    /**
     * 绑定已有账号
     */
    private void bindOwnedAccount() {
        hideKeyboard();
        // The trimmed values are used for the empty and format checks, so a field holding only
        // spaces counts as empty.
        String account = accountInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        if (!TextCodec.isEmptyOrNull(account) && !TextCodec.isEmptyOrNull(password)) {
            if (!isValidMobile(account)) {
                showMessage(R.string.mobile_account_format);
            } else {
                Bundle b = new Bundle();
                b.putString("openId", accountInfo.getQqOpenId());
                b.putString("sns", accountInfo.getWxOpenId());
                b.putString("mobile", accountInput.getText().toString());
                b.putString("password", passwordInput.getText().toString());
                // This flow sends an empty smsCode and accountType "1", unlike the new-number
                // flow, which sends the typed code and "2".
                b.putString("smsCode", "");
                b.putString("nickName", accountInfo.getNickname());
                b.putString("accountType", "1");
                ProjectRequest user = new ProjectRequest("accountevent_login_third_party_request", b);
                ((AccountActivity) getActivity()).showProgress(user, getResources().getString(R.string.logining));
                EventBus.post(user, new Callback2() {
                    @Override
                    public void onResponse(Response response) {
                        // The reply can arrive after the fragment has left its activity; returning
                        // here avoids casting a null host.
                        if (getActivity() == null) {
                            return;
                        }
                        ((AccountActivity) getActivity()).hideProgress();
                        if (response.getStatus().isSuccess()) {
                            ((AccountActivity) getActivity()).finishWithSuccess();
                            // Only the third-party bind is reported; this flow makes no
                            // mobile-bind call.
                            presenter.onThirdPartyBindSuccess(getContext(), accountInfo.getUserId(),accountInfo.getWxOpenId());
                        } else if (response.getStatus().isFail()) {
                            // A failed response carries a Bundle whose msg entry is passed to the
                            // presenter.
                            Bundle error = (Bundle) response.getData();
                            handleResponse(error, "");
                            presenter.onThirdPartyBindFailure(getContext(),accountInfo.getWxOpenId(),error.getString("msg"));
                        }
                    }
                });
            }
        } else {
            // An empty account is reported first; the password message shows only when the account
            // is filled.
            if(TextCodec.isEmptyOrNull(account)){
                showMessage(R.string.add_mobile_account);
            }else{
                if(TextCodec.isEmptyOrNull(password)){
                    showMessage(R.string.add_password);
                }
            }
        }
    }

    /**
     * Shows a string resource as a short toast.
     */
    public void showMessage(int resid) {
        ToastUtils.showShort(getContext(), getResources().getString(resid));
    }

    /**
     * 是否是有效手机账号
     *
     * @param account 手机账号
     */
    private boolean isValidMobile(String account) {
        // The 18x branch here admits every prefix from 180 to 189.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(147))\\d{8}$");
        // matches needs the whole string to fit, e.g. 17912345678 fails because the 17 group
        // allows only 170 to 178.
        Matcher m = p.matcher(account);
        return m.matches();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
