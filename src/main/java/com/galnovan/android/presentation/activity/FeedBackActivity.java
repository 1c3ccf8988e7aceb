/*
 * Collects feedback text and a contact, and on a right title-box tap posts them with the user id
 * through the presenter's request API. The single pending RequestHandle blocks a second submission
 * and is cancelled if the page is destroyed; the callbacks clear it. The contact is saved to the
 * injected KeyValueStore on each submission and prefilled on the next visit.
 */
package com.galnovan.android.presentation.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.RequestHandle;
import com.privetix.framework.beans.net.RequestParams;
import com.privetix.framework.text.TextCodec;
import com.galnovan.android.R;
import com.galnovan.android.common.net.SimpleJsonHandler;
import com.galnovan.android.utils.ToastUtils;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * 意见反馈：反馈内容与联系方式，标题栏右侧提交到服务器；联系方式保存下来供下次填写。
 */
public class FeedBackActivity extends BaseActivity {
    /**
     * Key for the saved contact in the injected KeyValueStore.
     */
    private static final String CONTACT_KEY = "feedback_contact";

    @Inject
    KeyValueStore netService;

    EditText contentInput;
    EditText contactInput;
    /**
     * Non-null while a submission is pending.
     */
    RequestHandle request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void initPresenter(View view) {
        presenter.inject(this);
    }

    @Override
    protected void afterInjectView(View view) {
        contentInput = (EditText) findViewById(R.id.et_feedback_content);
        contactInput = (EditText) findViewById(R.id.et_feedback_contact);
        contentInput.setOnFocusChangeListener(focusChangeListener);
        contactInput.setOnFocusChangeListener(focusChangeListener);
        String contact = netService.getValue(CONTACT_KEY);
        // Prefills the contact only when a non-empty one was saved.
        if (!TextCodec.isEmptyOrNull(contact)) {
            contactInput.setText(contact);
        }
    }

    private void submitFeedback() {
        String content = contentInput.getText().toString().trim();
        String contact = contactInput.getText().toString().trim();
        // Input is trimmed first, so whitespace-only content counts as empty and shows a hint
        // instead of sending.
        if (TextCodec.isEmptyOrNull(content)) {
            ToastUtils.showShort(this, R.string.tips_feedback_empty);
            return;
        }
        // Taps made while a request is pending are ignored.
        if (request != null) {
            return;
        }
        hideKeyboard();
        // Saved before sending, so the contact is kept even if the request fails. An empty contact
        // is saved too.
        netService.putValue(CONTACT_KEY, contact);
        RequestParams params = presenter.getNetService().create();
        params.addParam("myId", userSession.getUserId());
        params.addParam("content", content);
        params.addParam("contact", contact);
        request = presenter.getRequestApi().post(
                presenter.getApiUrls().build("http://app.example/api/App_v%1$s/feedback"), params,
                new SimpleJsonHandler() {
                    @Override
                    protected void onSuccess(JSONObject json) {
                        // Cleared before finish, so onDestroy finds nothing left to cancel.
                        request = null;
                        ToastUtils.showShort(FeedBackActivity.this, R.string.tips_feedback_success);
                        finish();
                    }

                    @Override
                    protected void onFailure(Throwable e, String code, String errMsg) {
                        request = null;
                        // Goes through the base class handling, so the login error codes open the
                        // login dialog.
                        showErrorMessage(code, errMsg);
                    }
                });
    }

    @Override
    protected void onLeftBoxClick() {
        super.onLeftBoxClick();
        finish();
    }

    @Override
    protected void onRightBoxClick() {
        super.onRightBoxClick();
        submitFeedback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a submission that is still pending when the page is destroyed.
        if (request != null) {
            request.cancel();
        }
    }
}
