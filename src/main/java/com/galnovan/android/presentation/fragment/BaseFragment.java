/*
 * Base fragment for the app's pages. Subclasses call initView from onCreateView; it inflates the
 * layout and wires the optional pull-to-refresh and empty views to loadData. It then binds
 * ButterKnife views, builds the Dagger component and calls injectPresenter. The lifecycle
 * overrides set the log tag and optional activity callback on attach, read the title argument on
 * create, report page start and end to the analytics agent, and unbind views on destroy. The focus
 * and touch listeners share one focused EditText field, so touching another view hides the
 * keyboard. handleError turns server error codes into login dialogs or toasts.
 */
package com.galnovan.android.presentation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.privetix.framework.beans.net.RequestHandle;
import com.privetix.framework.mvc.core.Event;
import com.galnovan.android.GalnovanApplication;
import com.galnovan.android.R;
import com.galnovan.android.common.helper.KeyboardUtil;
import com.galnovan.android.mvc.dagger.component.AppComponent2;
import com.galnovan.android.mvc.dagger.component.DaggerAppComponent2;
import com.galnovan.android.mvc.dagger.activity.ActivityHolder;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;
import com.galnovan.android.presentation.widget.CustomEmptyView;
import com.galnovan.android.utils.LoadingDialog;
import com.galnovan.android.utils.LoginErrorHandler;
import com.galnovan.android.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

/**
 * description: 底层基础类
 */
public abstract class BaseFragment extends Fragment {
    /** LOG TAG */
    protected String tag;
    /**
     * Set only by field injection; injectPresenter, run at the end of initView, is the hook for
     * it, so this is null before initView.
     */
    @Inject
    //MVC相关入口
    public MvcComponent presenter;

    public interface ActivityCallback {
    }

    /**
     * Bundle key that readTitleArgument looks up for the page title.
     */
    public static String TITLE_ARG_KEY = "title_arg";
    /** activity callback */
    protected ActivityCallback activityCallback;
    /**
     * Built in initInjection from the application's component and the current activity;
     * injectPresenter runs only after it is set.
     */
    protected AppComponent2 component;
    /** publisher */
    protected Event request;
    /**
     * Handle of an in-flight call, which releaseResources pauses and forgets.
     */
    protected RequestHandle pendingCall;
    /** VIEWS */
    protected View rootView;
    /**
     * Both views are optional: they stay null when the layout has no view with that id, and each
     * use in this class checks for null.
     */
    protected SwipeRefreshLayout refreshLayout;
    protected CustomEmptyView emptyView;
    protected boolean firstLoad = true;
    /**
     * Set while a load is running; subclasses read it to skip duplicate requests.
     */
    protected boolean loading = false;
    /**
     * Null when no arguments were passed, and an empty string when the arguments lack the title
     * key.
     */
    protected String title;
    private LoadingDialog loadingDialog;

    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The callback is kept only when the host implements ActivityCallback; otherwise it stays
        // null.
        if (context instanceof ActivityCallback) {
            activityCallback = (ActivityCallback) context;
        }
        // Runtime class name, so each subclass logs under its own name.
        tag = this.getClass().getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readTitleArgument();
    }

    protected void readTitleArgument() {
        if (getArguments() != null) title = getArguments().getString(TITLE_ARG_KEY, "");
    }

    /**
     * Must be called from the subclass's onCreateView before any findView call, because findView
     * reads rootView; the subclass then returns rootView.
     */
    protected void initView(int layoutId, LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(layoutId, container, false);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh_layout);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadData();
                }
            });
            refreshLayout.setColorSchemeColors(getResources().getColor(R.color.red_theme));
        }
        emptyView = (CustomEmptyView) findView(R.id.ev_empty);
        if (emptyView != null) {
            emptyView.setOnReloadOnClickListener(new CustomEmptyView.ReloadListener() {
                @Override
                public void onReload() {
                    loadData();
                }
            });
        }
        // The empty view starts out showing the network-error layout until a subclass changes it
        // with setEmptyView.
        showNetError();
        // Order matters: ButterKnife binds against rootView and the component is built first, and
        // injectPresenter needs that component to exist.
        initInjection(rootView);
        injectPresenter(rootView);
    }

    /**
     * 开始刷新
     */
    protected void startRefresh() {
        if (refreshLayout != null) {
            // Places the spinner between offsets 0 and 100 px before it is turned on from code
            // rather than by a pull.
            refreshLayout.setProgressViewOffset(false, 0, 100);
            refreshLayout.setRefreshing(true);
        }

        // loadData runs whether or not a refresh layout exists.
        loadData();
    }

    protected void showNetError() {
        if (emptyView != null) {
            setEmptyView(R.layout.iv_signal_net_error_page);
        }
    }

    protected void setEmptyView(int layoutId) {
        if (emptyView != null) emptyView.setEmptyView(layoutId);
    }

    /**
     * Shared by focusChangeListener, touchListener and hideKeyboard; null when no edit text is
     * recorded.
     */
    private EditText focusedEditText;

    // set on edit texts to record the focused one; touchListener set on other views
    // hides the keyboard and removes that focus when they are touched.
    protected View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // The cast assumes this listener is set only on EditText views; on any other view
                // it throws ClassCastException.
                setFocusedEditText((EditText) v);
                onKeyboardShown();
            } else {
                onFocusLost(v);
            }
        }
    };

    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            Log.i("onTouch", "" + action);
            boolean flag = false;

            // Acts only while the recorded edit text still has focus; with nothing recorded, every
            // touch passes through.
            if (focusedEditText != null && focusedEditText.hasFocus()) {
                //touch other view will hide keyboard and remove focus
                if (!(v instanceof EditText)) {
                    int actionID = event.getAction();
                    // Only the end of a gesture (up or cancel) hides the keyboard; down and move
                    // events pass through untouched.
                    if (actionID == MotionEvent.ACTION_UP || actionID == MotionEvent.ACTION_CANCEL) {
                        hideKeyboard();
                        // Returning true consumes the event, so the touched view's own handling of
                        // it, such as a click, does not run.
                        flag = true;
                    }
                }
            }
            return flag;
        }
    };


    /**
     * Called from onViewCreated with the view that onCreateView returned.
     */
    protected abstract void onContentCreated(View contentView);


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onContentCreated(view);
    }

    /**
     * 界面初始化时在依赖注入组件创建后调用
     * 一般用于注入Presenter
     *
     * @param contentView contentView
     */
    protected abstract void injectPresenter(View contentView);

    /**
     * Called by initView with rootView; the Unbinder is kept so onDestroyView can release the
     * bindings.
     */
    protected void initInjection(View contentView) {
        unbinder = ButterKnife.bind(this, contentView);
        // Requires an attached activity whose application is a GalnovanApplication; the cast fails
        // otherwise.
        component = DaggerAppComponent2.builder()
                .module(((GalnovanApplication) getActivity().getApplication()).getAppComponent())
                .activityHolder(new ActivityHolder(getActivity()))
                .build();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Drops the reference so the fragment no longer holds the detached host.
        activityCallback = null;
    }

    /**
     * Invoked by pull-to-refresh, by the empty view's reload button and by startRefresh.
     */
    protected abstract void loadData();

    /**
     * Cancels the event and pauses the pending call, then nulls both, so repeated calls do
     * nothing.
     */
    protected void releaseResources() {
        if (request != null) {
            request.cancel();
            request = null;
        }
        if (pendingCall != null) {
            pendingCall.setPaused(true);
            pendingCall = null;
        }
    }

    protected View findView(int resId) {
        // Searches only rootView; returns null when the id is absent, and throws
        // NullPointerException if called before initView has set rootView.
        return rootView.findViewById(resId);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with onPageEnd in onPause under the same simple class name, so analytics sees one
        // page span for each resumed period.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    /**
     * show loading dialog
     */
    protected void showLoading() {
        // Each call creates a new dialog and replaces the reference that hideLoading dismisses.
        loadingDialog = new LoadingDialog(getContext(), true);
        loadingDialog.show();
    }

    /**
     * hide loading dialog
     */
    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when initView never ran, for example in a subclass that builds its view another
        // way.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 是否拦截返回键
     *
     * @return true：拦截，false：不拦截
     */
    public boolean interceptBackPressed() {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void hideKeyboard() {
        // The field is cleared below even when it was already null, so the touch listener stays
        // inactive until focus is recorded again.
        if (focusedEditText != null) {
            KeyboardUtil.hide(focusedEditText);
            if (focusedEditText.hasFocus()) {
                focusedEditText.clearFocus();
            }
        }

        focusedEditText = null;
    }

    protected void setFocusedEditText(EditText editText) {
        focusedEditText = editText;
    }

    protected void onKeyboardShown() {
    }

    protected void onFocusLost(View v) {
    }

    protected void handleResponse(Bundle res, String errorMsg) {
        if (res != null) {
            // Code and message come from the "code" and "msg" entries, and a non-empty errorMsg
            // argument overrides the bundle's message.
            String code = res.getString("code");
            String msg = TextUtils.isEmpty(errorMsg) ? res.getString("msg") : errorMsg;
            handleError(code, msg);
        }
    }

    /**
     * Code "-2" or "-3" opens the login dialog with the matching int. Any other code, including
     * null, falls back to a toast of errorMsg, and nothing is shown when that is empty too.
     * Example: ("-3", "x") shows the dialog, while ("500", "") shows nothing.
     */
    protected void handleError(String errorCode, String errorMsg) {
        //自动处理登录失败的错误码
        if (!TextUtils.isEmpty(errorCode) && "-2".equals(errorCode)) {
            new LoginErrorHandler(getActivity()).showLoginDialog(-2);
        } else if (!TextUtils.isEmpty(errorCode) && "-3".equals(errorCode)) {
            new LoginErrorHandler(getActivity()).showLoginDialog(-3);
        } else if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showShort(getActivity(), errorMsg);
        }
    }

}
