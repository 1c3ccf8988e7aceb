/*
 * Hosts three settings pages as fragments in one container: main, cache and change password,
 * chosen by the ids 1, 2 and 3. The launch intent gives the starting id (default 1), a source flag
 * that decides how the left title-bar box behaves, and an account name. Each fragment is created
 * lazily and added once. Switching pages hides every added fragment, shows the chosen one and
 * updates the title bar label. Logout posts a request on the event bus and finishes the activity.
 */
package com.galnovan.android.presentation.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.privetix.framework.mvc.EventBus;
import com.privetix.framework.mvc.core.Callback2;
import com.privetix.framework.mvc.core.Response;
import com.galnovan.android.R;
import com.galnovan.android.common.helper.KeyboardUtil;
import com.galnovan.android.mvc.message.ProjectRequest;
import com.galnovan.android.presentation.fragment.BaseFragment;
import com.galnovan.android.presentation.fragment.setting.CachePageFragment;
import com.galnovan.android.presentation.fragment.setting.ChangePWFragment;
import com.galnovan.android.presentation.fragment.setting.SettingMainFragment;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Named;

public class SettingActivity extends BaseActivity {

    SettingMainFragment mainFragment;
    CachePageFragment cachePageFragment;
    ChangePWFragment changePasswordFragment;
    @Inject
    @Named
    SharedPreferences userPrefs;
    FragmentManager fragmentManager;
    private String sourceFlag;
    private String accountName;
    /**
     * Holds each fragment added to the container. showFragment hides all of them before showing
     * the chosen one.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    /**
     * -1 means no page is shown yet, so the first showFragment call always goes ahead.
     */
    private int currentFragmentId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void initPresenter(View rootView) {
        presenter.inject(this);
    }

    @Override
    protected void afterInjectView(View rootView) {
        sourceFlag = getIntent().getStringExtra("flag");
        accountName = getIntent().getStringExtra("account");
        int currentFragment = getIntent().getIntExtra("fragmentId", 1);
        fragmentManager = getSupportFragmentManager();
        showFragment(currentFragment);
        // Tapping the background or the title bar hides the soft keyboard.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideSoftInput(v);
            }
        };
        findViewById(R.id.activity_setting).setOnClickListener(clickListener);
        titleBar.setOnClickListener(clickListener);
    }


    /**
     * Does nothing when fragmentId is already shown or is not 1, 2 or 3. For example, showing 1
     * then 2 adds main, then adds cache, hides main and shows cache. Going back to 1 hides both
     * and shows main without adding it again; its tag is "1".
     */
    public void showFragment(int fragmentId) {
        if (currentFragmentId != fragmentId) {
            BaseFragment fragment = null;
            switch (fragmentId) {
                case 1:
                    if (mainFragment == null) {
                        mainFragment = new SettingMainFragment();
                    }
                    titleBar.setLabelLeftBox("设置");
                    fragment = mainFragment;
                    break;
                case 2:
                    if (cachePageFragment == null) {
                        cachePageFragment = new CachePageFragment();
                    }
                    titleBar.setLabelLeftBox("清除缓存");
                    fragment = cachePageFragment;
                    break;
                case 3:
                    if (changePasswordFragment == null) {
                        changePasswordFragment = new ChangePWFragment();
                    }
                    titleBar.setLabelLeftBox("修改密码");
                    fragment = changePasswordFragment;
                    break;
            }
            if (fragment != null) {
                currentFragmentId = fragmentId;
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (!fragments.contains(fragment)) {
                    fragments.add(fragment);
                    transaction.add(R.id.fl_fragment_con, fragment, "" + currentFragmentId);
                }
                for (int i = 0; i < fragments.size(); i++) {

                    transaction.hide(fragments.get(i));
                }
                transaction.show(fragment);
                // Allows the commit even after the activity state has been saved, at the cost of
                // losing the transaction if that state is restored.
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * With flag "main", this returns to the main page, or finishes when the main page is already
     * shown. With flag "login", it finishes. Any other flag runs only the base behaviour.
     */
    @Override
    protected void onLeftBoxClick() {
        super.onLeftBoxClick();

        if (sourceFlag.equals("main")) {
            backToMainFragment();
        }

        if (sourceFlag.equals("login")) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    // 退出登录
    public void logout() {
        // The request is posted only when logged in. finish runs right away without waiting for
        // the response, and the callback then writes the session's id and token to userPrefs or
        // shows the error bundle.
        if (userSession.isLoggedIn()) {
            EventBus.post(new ProjectRequest("accountevent_login_out_request"), new Callback2() {
                @Override
                public void onResponse(Response response) {
                    if (response.getStatus().isSuccess()) {
                        saveLoginInfo(SettingActivity.this, userSession.getUserId(), userSession.getToken());
                    } else {
                        showErrorFromBundle((Bundle) response.getData(), "");
                    }
                }
            });
        }
        finish();
    }

    /**
     * commit writes synchronously, so both keys are stored before this method returns.
     */
    public void saveLoginInfo(Context context, int userId, String token) {
        SharedPreferences.Editor editor = userPrefs.edit();
        editor.putInt("userId", userId);
        editor.putString("token", token);
        editor.commit();
    }

    /**
     * Finishes when the main page is already shown; otherwise switches back to it.
     */
    private void backToMainFragment() {
        if (currentFragmentId == 1) {
            finish();
        } else {
            showFragment(1);
        }
    }
}
