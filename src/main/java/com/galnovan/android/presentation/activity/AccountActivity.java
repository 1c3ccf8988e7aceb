/*
 * Hosts four account pages in one container and switches between them by showing and hiding
 * fragments, so each page is created once and keeps its state while hidden. Calling setContentView
 * in onCreate runs the base class injection chain, so the first page is shown from afterInjectView
 * before onCreate returns. Pages drive the activity through public methods: showing and hiding a
 * cancellable progress dialog, jumping to the binding page, and finishing with success.
 * Third-party login results reach the share SDK through onActivityResult.
 */
package com.galnovan.android.presentation.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.privetix.framework.mvc.core.Event;
import com.galnovan.android.R;
import com.galnovan.android.presentation.fragment.BaseFragment;
import com.galnovan.android.presentation.fragment.account.BindNewEditTextFragment;
import com.galnovan.android.presentation.fragment.account.BindOwnedEditTextFragment;
import com.galnovan.android.presentation.fragment.account.LoginFragment;
import com.galnovan.android.presentation.fragment.account.RegisterFragment;
import com.galnovan.android.utils.LoadingDialog;
import com.umeng.socialize.UMShareAPI;

/**
 * 账户：登录(1)、注册(2)、第三方登录后绑定新手机号(3)或已有账号(4)，由 extra "fragmentId" 选择，默认登录。
 * 标题栏右侧在登录与注册之间切换；成功后以 RESULT_OK 结束。
 */
public class AccountActivity extends BaseActivity {

    /**
     * Title for each page, indexed by page id minus one.
     */
    private static final String[] TITLES = {"登录", "注册", "绑定手机号", "绑定已有账号"};

    /**
     * Cache of created pages at index id minus one. An entry is null until that page is first
     * shown.
     */
    private BaseFragment[] fragments = new BaseFragment[4];
    /**
     * -1 means no page has been shown yet, so the first showFragment call is never skipped as a
     * repeat.
     */
    private int currentFragmentId = -1;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
    }

    @Override
    protected void initPresenter(View rootView) {
        presenter.inject(this);
    }

    @Override
    protected void afterInjectView(View rootView) {
        showFragment(getIntent().getIntExtra("fragmentId", 1));
    }

    public void showFragment(int fragmentId) {
        // Ids outside 1 to 4 and the page already on screen are ignored. This also stops repeated
        // taps from re-running the transaction.
        if (fragmentId < 1 || fragmentId > 4 || fragmentId == currentFragmentId) {
            return;
        }
        BaseFragment fragment = fragments[fragmentId - 1];
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment == null) {
            // Pages are built on first use only. The default branch covers id 4, since all other
            // ids were rejected above.
            switch (fragmentId) {
                case 1:
                    fragment = new LoginFragment();
                    break;
                case 2:
                    fragment = new RegisterFragment();
                    break;
                case 3:
                    fragment = new BindNewEditTextFragment();
                    break;
                default:
                    fragment = new BindOwnedEditTextFragment();
                    break;
            }
            fragments[fragmentId - 1] = fragment;
            // The tag is the page id as text, for example "3" for the new-phone binding page.
            transaction.add(R.id.fl_fragment_con, fragment, "" + fragmentId);
        }
        // Hiding every other cached page keeps exactly one page visible in the container.
        for (BaseFragment f : fragments) {
            if (f != null && f != fragment) {
                transaction.hide(f);
            }
        }
        transaction.show(fragment);
        // Allowing state loss lets a page switch made after the state is saved still commit
        // instead of throwing.
        transaction.commitAllowingStateLoss();
        currentFragmentId = fragmentId;
        // titleBar is null when the layout has no title bar, in which case the label update is
        // skipped.
        if (titleBar != null) {
            titleBar.setLabelLeftBox(TITLES[fragmentId - 1]);
        }
    }

    /**
     * 第三方账号尚未绑定：转到绑定页
     */
    public void hideStateViews() {
        // Goes to page 3, binding a new phone number.
        showFragment(3);
    }

    /**
     * 请求进行中的加载框，取消时同时取消该请求
     */
    public void showProgress(final Event request, String message) {
        // Dismisses any earlier dialog first, so at most one is open at a time.
        hideProgress();
        loadingDialog = new LoadingDialog(this, true);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // request may be null, in which case cancelling only closes the dialog.
                if (request != null) {
                    request.cancel();
                }
            }
        });
        loadingDialog.show();
    }

    public void hideProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void finishWithSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onLeftBoxClick() {
        super.onLeftBoxClick();
        hideKeyboard();
        finish();
    }

    @Override
    protected void onRightBoxClick() {
        super.onRightBoxClick();
        // Toggles between login and register. From login it goes to register; from any other page,
        // including the two binding pages, it goes to login.
        showFragment(currentFragmentId == 1 ? 2 : 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to UMShareAPI so that third-party authorization started from the pages
        // can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the window goes away.
        hideProgress();
        super.onDestroy();
    }
}
