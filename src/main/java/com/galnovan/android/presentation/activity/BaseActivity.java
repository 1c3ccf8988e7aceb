/*
 * Base of the app's activities. setContentView wires the title bar's left and right boxes, binds
 * views, builds the injection component and then calls the subclass hooks. Subclasses must
 * therefore call setContentView, usually in onCreate, before using presenter or any injected
 * field. Each instance is registered on the framework EventBus from onCreate to onDestroy. It also
 * tracks the focused EditText for hiding the keyboard, turns error codes into a login dialog or a
 * toast, and keeps a flag that mirrors the window's fullscreen state.
 */
package com.galnovan.android.presentation.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.privetix.framework.beans.ui.ContextBean;
import com.privetix.framework.module.ActivityModule;
import com.privetix.framework.mvc.EventBus;
import com.galnovan.android.GalnovanApplication;
import com.galnovan.android.R;
import com.galnovan.android.common.helper.KeyboardUtil;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.component.ActivityComponent;
import com.galnovan.android.mvc.dagger.component.AppComponentImpl;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;
import com.galnovan.android.mvc.message.TokenRequest;
import com.galnovan.android.utils.LoginErrorHandler;
import com.galnovan.android.utils.ToastUtils;

import javax.inject.Inject;

/**
 * description: Activity 底层基础类
 * setContentView 之后依次：查找标题栏、绑定视图并创建依赖注入组件(initInjection)、
 * 注入(initPresenter)、初始化界面(afterInjectView)。
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** LOG TAG */
    protected String activityName;
    /** 统计入口 */
    @Inject
    public MvcComponent injectionProvider;
    @Inject
    public ContextBean beanContext;
    @Inject
    public UserSession userSession;
    /** 依赖注入组件 */
    protected ActivityComponent presenter;
    /**
     * Set in setContentView. It is null if the layout has no titleBar view.
     */
    protected LMTitleBar titleBar;
    /**
     * Mirrors whether FLAG_FULLSCREEN is set. Only toggleFullScreen changes it, so setting that
     * window flag elsewhere would leave it out of step.
     */
    protected boolean fullScreen = false;

    private Unbinder unbinder;
    /**
     * The last EditText that gained focus through focusChangeListener. hideKeyboard uses it and
     * then clears it.
     */
    private EditText focusedEditText;

    // set on edit texts to record the focused one
    protected View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // Because of this cast, the listener must only be set on EditText views.
                focusedEditText = (EditText) v;
                onKeyboardShown();
            } else {
                onFocusLost(v);
            }
        }
    };

    private View.OnClickListener boxClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any other view carrying this listener, which here means leftBox, counts as the left
            // box.
            if (v.getId() == R.id.right_box) {
                onRightBoxClick();
            } else {
                onLeftBoxClick();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityName = getClass().getSimpleName();
        // Registered here and unregistered in onDestroy, so events are received only between the
        // two.
        EventBus.register(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The first child of the content frame is the root of the inflated layout, and it is
        // passed to each hook.
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        titleBar = (LMTitleBar) findViewById(R.id.titleBar);
        if (titleBar != null) {
            View leftBox = titleBar.findViewById(R.id.leftBox);
            if (leftBox != null) leftBox.setOnClickListener(boxClickListener);
            View rightBox = titleBar.findViewById(R.id.right_box);
            if (rightBox != null) rightBox.setOnClickListener(boxClickListener);
        }
        // The order matters: initPresenter needs the component built in initInjection, and
        // afterInjectView relies on the injected fields.
        initInjection(root);
        initPresenter(root);
        afterInjectView(root);
    }

    /**
     * 绑定视图并创建 Activity 依赖注入组件
     */
    protected void initInjection(View contentView) {
        // Views are bound before the component is built. The unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        // Combines an activity-level module for this activity with the application's component.
        // The application must be a GalnovanApplication, or the cast fails.
        presenter = AppComponentImpl.builder()
                .setAppModule(new ActivityModule(this))
                .setFrameworkModule(((GalnovanApplication) getApplication()).getAppComponent())
                .build();
    }

    /**
     * 依赖注入组件创建后调用，一般为 presenter.inject(this)
     */
    protected abstract void initPresenter(View contentView);

    /**
     * 注入完成后初始化界面
     */
    protected abstract void afterInjectView(View contentView);

    /**
     * 个推等 TokenRequest 消息
     */
    public void onEventMainThread(TokenRequest request) {
        // Hands the message to the overridable hook, which does nothing by default.
        onEventMessage(request);
    }

    protected void onEventMessage(TokenRequest request) {
    }

    protected void onLeftBoxClick() {
    }

    protected void onRightBoxClick() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
        // Null if setContentView was never called, since binding happens there.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected void showErrorFromBundle(Bundle res, String errorMsg) {
        if (res != null) {
            String code = res.getString("code");
            // A non-empty errorMsg wins over the bundle's msg. The code always comes from the
            // bundle.
            String msg = TextUtils.isEmpty(errorMsg) ? res.getString("msg") : errorMsg;
            showErrorMessage(code, msg);
        }
    }

    protected void showErrorMessage(String errorCode, String errorMsg) {
        //自动处理登录失败的错误码
        if ("-2".equals(errorCode)) {
            new LoginErrorHandler(this).showLoginDialog(-2);
        } else if ("-3".equals(errorCode)) {
            new LoginErrorHandler(this).showLoginDialog(-3);
        } else if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showShort(this, errorMsg);
        }
    }

    public void hideKeyboard() {
        if (focusedEditText != null) {
            KeyboardUtil.hide(focusedEditText);
            // Focus is cleared only if the view still holds it. The reference is dropped either
            // way.
            if (focusedEditText.hasFocus()) {
                focusedEditText.clearFocus();
            }
        }
        focusedEditText = null;
    }

    protected void onKeyboardShown() {
    }

    protected void onFocusLost(View v) {
    }

    protected boolean isFullScreen() {
        return fullScreen;
    }

    protected void setFullScreen() {
        // setFullScreen and quitFullScreen toggle only when the flag differs, so repeated calls
        // have no further effect.
        if (!isFullScreen()) toggleFullScreen();
    }

    protected void quitFullScreen() {
        if (isFullScreen()) toggleFullScreen();
    }

    protected void toggleFullScreen() {
        if (fullScreen) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // Setting the flag with itself as the mask turns on only FLAG_FULLSCREEN and leaves
            // the other window flags as they are.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        fullScreen = !fullScreen;
    }

    protected void setKeepScreenOn(boolean keepScreenOn) {
        if (keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    protected int getStatusBarHeight() {
        // Reads the platform's status_bar_height dimension. getIdentifier returns 0 when the
        // dimension is absent, and the height is then 0 too.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
