/*
 * Shows the settings menu with password, cache and logout entries. One shared click listener
 * routes the first two to numbered pages of SettingActivity and the third to a logout
 * confirmation. Logout posts a request on EventBus and, on success, stores the session's user id
 * and token in the injected SharedPreferences, hides the button and backs out of the activity. The
 * logout button's visibility follows UserSession.isLoggedIn.
 */
package com.galnovan.android.presentation.fragment.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.privetix.framework.mvc.EventBus;
import com.privetix.framework.mvc.core.Callback2;
import com.privetix.framework.mvc.core.Response;
import com.galnovan.android.R;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.message.ProjectRequest;
import com.galnovan.android.presentation.activity.SettingActivity;
import com.galnovan.android.presentation.fragment.BaseFragment;
import com.galnovan.android.utils.CustomDialog;

import javax.inject.Inject;
import javax.inject.Named;

public class SettingMainFragment extends BaseFragment {

    Button pwSettingButton;
    Button cacheSettingButton;
    Button logoutButton;
    /**
     * Both fields are package-private so SettingMainFragment_MembersInjector, in the same package,
     * can assign them directly.
     */
    @Inject UserSession accountManager;
    @Inject @Named SharedPreferences sharedPreferences;

    View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id: the password button asks SettingActivity for
            // page 3, the cache button for page 2, and logout opens the confirmation dialog; other
            // ids do nothing.
            switch (v.getId()) {
                case R.id.btn_pw_setting:
                    ((SettingActivity) getActivity()).showFragment(3);
                    break;
                case R.id.btn_cache_setting:
                    ((SettingActivity) getActivity()).showFragment(2);
                    break;
                case R.id.btn_logout_setting:
                    confirmLogout();
                    break;
            }
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(R.layout.fragment_setting_main, inflater, container, savedInstanceState);
        pwSettingButton = (Button) findView(R.id.btn_pw_setting);
        cacheSettingButton = (Button) findView(R.id.btn_cache_setting);
        logoutButton = (Button) findView(R.id.btn_logout_setting);

        return rootView;
    }

    @Override
    protected void injectPresenter(View rootView) {
        component.inject(this);
    }

    @Override
    protected void onContentCreated(View rootView) {
        pwSettingButton.setOnClickListener(menuClickListener);
        cacheSettingButton.setOnClickListener(menuClickListener);
        logoutButton.setOnClickListener(menuClickListener);

        updateLogoutVisibility();
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden logout button takes no layout space.
     */
    public void updateLogoutVisibility() {
        if (accountManager.isLoggedIn()) {
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            logoutButton.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing for a logged-out session; otherwise the logout request is posted only after the
     * user confirms in the dialog, while decline or cancel just write a debug log.
     */
    private void confirmLogout() {
        if (!accountManager.isLoggedIn()) {return;}

        final CustomDialog customDialog = new CustomDialog(getContext());
        customDialog.setTitleText("确认退出登录？");
        customDialog.show();
        customDialog.setListener(new CustomDialog.DialogActionListener() {
            @Override
            public void onConfirm(DialogInterface dialog) {
                EventBus.post(new ProjectRequest("accountevent_login_out_request"), new Callback2() {
                    @Override
                    public void onResponse(Response response) {
                        // On success the id and token are read from UserSession after the logout
                        // reply and written to preferences, the button is hidden, and the back
                        // press runs only while the fragment still has an activity. A failed reply
                        // is passed to handleResponse with its data Bundle.
                        if (response.getStatus().isSuccess()) {
                            saveLoginInfo(getContext(), accountManager.getUserId(), accountManager.getToken());
                            logoutButton.setVisibility(View.GONE);
                            if (getActivity() != null) {
                                ((SettingActivity)getActivity()).onBackPressed();
                            }
                        } else {
                            handleResponse((Bundle) response.getData(), "");
                        }
                    }
                });
            }

            @Override
            public void onDecline(DialogInterface dialog) {
                Log.d(tag, "onCancleClick");
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                Log.d(tag, "onCancel");
            }
        });
    }

    /**
     * Writes the two values under the keys "userId" and "token" with commit, which writes
     * synchronously; its boolean result is ignored.
     */
    public void saveLoginInfo(Context context, int userId, String token) {
        SharedPreferences.Editor sharedP = sharedPreferences.edit();// 获取编辑器
        sharedP.putInt("userId", userId);
        sharedP.putString("token", token);
        sharedP.commit();// 提交修改
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
