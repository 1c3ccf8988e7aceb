/*
 * Edits either the user's nickname or the self-introduction, chosen by the "edit" extra ("name" or
 * "introduce") and prefilled from the "NAME" or "INTRODUCE" extra. The right box validates the
 * trimmed text, then posts a ProjectRequest with the field and the user id on the EventBus. On a
 * successful response, saveAndNotify stores the value in userSession and registers a
 * ProjectRequest under the same event key, and the screen finishes with RESULT_OK. A failed
 * response shows the error from the response bundle and keeps the screen open. The activity is
 * released from the EventBus in onDestroy.
 */
package com.galnovan.android.presentation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privetix.framework.mvc.EventBus;
import com.privetix.framework.mvc.core.Callback2;
import com.privetix.framework.mvc.core.Response;
import com.privetix.framework.text.TextCodec;
import com.galnovan.android.R;
import com.galnovan.android.mvc.message.ProjectRequest;
import com.galnovan.android.utils.ToastUtils;

public class EditActivity extends BaseActivity {

    EditText editText;
    private String editType;
    TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        onLoadData();
    }


    public void onEventMainThread(ProjectRequest msg) {
    }


    private void initViews() {
        setContentView(R.layout.activity_edit);
        editText = (EditText) findViewById(R.id.et_edit);
        titleText = (TextView) findViewById(R.id.tv_edit);
        Intent intent = getIntent();
        // The extras and "edit" must be present. Any other value leaves the titles unset and makes
        // submitting do nothing.
        editType = intent.getExtras().getString("edit");
        String NAME = intent.getExtras().getString("NAME");
        String INTRODUCE = intent.getExtras().getString("INTRODUCE");
        if (editType.equals("name")) {
            titleBar.setLabelLeftBox("编辑姓名");
            titleText.setText("姓名");
            // A missing or all-whitespace value leaves the field empty.
            if (NAME != null && NAME.trim().length() != 0) {
                editText.setText(NAME);
            }
        } else if (editType.equals("introduce")) {
            titleBar.setLabelLeftBox("编辑自我介绍");
            titleText.setText("自我介绍");
            if (INTRODUCE != null && INTRODUCE.trim().length() != 0) {
                editText.setText(INTRODUCE);
            }
        }
    }

    private void onLoadData() {

    }

    private void submitEdit() {
        final String inputText = editText.getText().toString().trim();
        if (editType.equals("name")) {
            // A nickname, after trimming, must be non-empty and at most 14 characters long; 15
            // characters shows the too-long toast.
            if (TextCodec.isEmptyOrNull(inputText)) {
                ToastUtils.showShort(EditActivity.this, getResources().getString(R.string.add_nickname_profile));
            } else if (inputText.length() > 14) {
                ToastUtils.showShort(EditActivity.this, getResources().getString(R.string.nickname_profile_long));
            } else {
                requestUpdate("nickName", inputText, "accountevent_personal_info_modify_nickname_request");
            }
        } else if (editType.equals("introduce")) {
            // An introduction may be empty, and only lengths above 30 are rejected.
            if (inputText.length() > 30) {
                ToastUtils.showShort(EditActivity.this, getResources().getString(R.string.intro_profile_long));
            } else {
               requestUpdate("introduction", inputText, "accountevent_personal_introduction");
            }
        }
    }

    /**
     * Sends the field and the current user id. Only on success is the session updated and the
     * screen closed with RESULT_OK.
     */
    private void requestUpdate(String key, final String value, String eventKey) {
        Bundle requestBundle = new Bundle();
        requestBundle.putString(key, value);
        requestBundle.putInt("userId", userSession.getUserId());
        // The request bundle carries the field name, the new text and the user id, and the event
        // key identifies the operation.
        EventBus.post(new ProjectRequest(eventKey, requestBundle), new Callback2() {
            @Override
            public void onResponse(Response response) {
                if (response.getStatus().isSuccess()) {
                    // The callback stores exactly the value that was sent, because it is captured
                    // as final.
                    saveAndNotify(value);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showErrorFromBundle((Bundle) response.getData(), "");
                }
            }
        });
    }

    @Override
    protected void initPresenter(View view) {
        presenter.inject(this);
    }

    @Override
    protected void afterInjectView(View view) {

    }

    @Override
    protected void onLeftBoxClick() {
        super.onLeftBoxClick();
        finish();
    }

    @Override
    protected void onRightBoxClick() {
        super.onRightBoxClick();
        submitEdit();
    }

    private void saveAndNotify(String inputText) {
        if (editType.equals("name")) {
            userSession.setNickname(inputText);
            // After the session is updated, a ProjectRequest carrying the same key as the outgoing
            // request is registered on the EventBus.
            EventBus.register((Object) new ProjectRequest("accountevent_personal_info_modify_nickname_request"));
        }
        if (editType.equals("introduce")) {
            userSession.setIntroduction(inputText);
            EventBus.register((Object) new ProjectRequest("accountevent_personal_introduction"));
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases this activity from the EventBus when it is destroyed.
        EventBus.release(this);
    }
}
