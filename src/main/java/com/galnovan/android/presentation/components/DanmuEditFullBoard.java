/*
 * Full-screen overlay that works in one of two modes: account and password entry for login (mode
 * 1), or a text editor for sending a danmu (mode 2). showMode picks the panel, clears its fields,
 * opens the keyboard, calls onShown and makes the board visible. hide makes it invisible, resets
 * mode to 0 and calls onHidden. When an input gains focus, it is stored as the current EditText
 * and a cover layer appears. Tapping the cover, or calling clearFocus, closes the keyboard for
 * that input and removes the cover. Send and login results go out through the public callback,
 * which may be null.
 */
package com.galnovan.android.presentation.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnovan.android.R;
import com.galnovan.android.common.helper.KeyboardUtil;
import com.galnovan.utils.LMStringUtil;

public class DanmuEditFullBoard extends FrameLayout {

    public interface DanmuEditCallback{
        void onShown();
        void onSend(String text);
        void onLogin(String account, String password);
        void onHidden();
    }

    ImageView closeIcon;
    ImageView posterIcon;
    EditText danmuInput;

    LinearLayout accountLayout;
    LinearLayout editorLayout;
    EditText accountInput;
    EditText passwordInput;
    Button loginButton;

    public DanmuEditCallback callback;
    FrameLayout coverLayout;
    /**
     * 0 means hidden, 1 login and 2 editor. isShowing tests only for non-zero.
     */
    int mode = 0;

    public DanmuEditFullBoard(Context context) {
        this(context, null);

    }

    public DanmuEditFullBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setId(R.id.danmuEditFullBoard);
        View layout = inflate(context, R.layout.layout_danmu_edit_board_full, this);
        closeIcon = (ImageView) layout.findViewById(R.id.iv_danmu_cancle_full);
        posterIcon = (ImageView) layout.findViewById(R.id.iv_poster_full);
        danmuInput = (EditText) layout.findViewById(R.id.et_danmu_full);

        editorLayout = (LinearLayout) layout.findViewById(R.id.ly_editor_full_danmu_board);
        accountLayout = (LinearLayout) layout.findViewById(R.id.ly_account_full_danmu_board);
        accountInput = (EditText) layout.findViewById(R.id.et_account_full_danmu_board);
        passwordInput = (EditText) layout.findViewById(R.id.et_pw_full_danmu_board);
        loginButton = (Button) layout.findViewById(R.id.btn_login_full_danmu_board);
        coverLayout = (FrameLayout) layout.findViewById(R.id.fl_cover);

        // Closing throws away the typed danmu text before hiding.
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearText();
                hide();
            }
        });

        // Only non-blank trimmed text is sent, but the text is cleared and the board hidden either
        // way.
        posterIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputText = danmuInput.getText().toString().trim();
                if(!LMStringUtil.isEmptyOrNull(inputText)){
                    if(callback != null){
                        callback.onSend(inputText);
                    }
                }

                clearText();
                hide();
            }
        });

        // The keyboard is closed first. onLogin fires only when both trimmed fields are non-empty,
        // and the board stays visible, so the callback must hide it or change the mode.
        loginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = accountInput.getText().toString().trim();
                String pw = passwordInput.getText().toString().trim();
                clearFocus();
                if(!LMStringUtil.isEmptyOrNull(account) && !LMStringUtil.isEmptyOrNull(pw)){
                    if(callback != null){
                        callback.onLogin(account, pw);
                    }
                }
            }
        });

        // Clicks that reach the board itself, outside child views with their own listeners, close
        // it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        coverLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFocus();
            }
        });

        danmuInput.setOnFocusChangeListener(focusListener);
        accountInput.setOnFocusChangeListener(focusListener);
        passwordInput.setOnFocusChangeListener(focusListener);
    }

    /**
     * Only gaining focus is handled. Losing focus leaves the cover up until clearFocus runs.
     */
    protected OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if(hasFocus){
                setCurrentET((EditText)view);
                coverLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Values above 2 and 0 hide the board. Any other value except 1, negatives included, shows the
     * editor; for example, showMode(-1) shows the editor and isShowing returns true.
     */
    public void showMode(int mode){
        this.mode = mode;
        if(mode == 0 || mode > 2){
            hide();
            return;
        }
        if(mode == 1){
            accountInput.setText("");
            passwordInput.setText("");
            KeyboardUtil.showKeyboard(accountInput);
            accountLayout.setVisibility(View.VISIBLE);
            editorLayout.setVisibility(View.GONE);
        }else {
            danmuInput.setText("");
            KeyboardUtil.showKeyboard(danmuInput);
            accountLayout.setVisibility(View.GONE);
            editorLayout.setVisibility(View.VISIBLE);
        }
        // onShown is called before the board becomes visible.
        if(callback != null){
            callback.onShown();
        }
        setVisibility(View.VISIBLE);
    }

    public boolean isShowing(){
        return mode != 0;
    }

    /**
     * mode is reset before onHidden, so isShowing already returns false inside the callback.
     */
    public void hide(){
        setVisibility(View.GONE);
        clearFocus();
        mode = 0;
        if(callback != null){
            callback.onHidden();
        }
    }

    public void clearText(){
        danmuInput.setText("");
    }

    /**
     * Works on the last EditText that gained focus, not on this view's own focus. The keyboard is
     * hidden for it even if it has since lost focus.
     */
    @Override
    public void clearFocus() {
        if(currentEditText != null){
            KeyboardUtil.hideKeyboard(currentEditText);
        }
        if(currentEditText != null && currentEditText.hasFocus()){
            currentEditText.clearFocus();
        }

        coverLayout.setVisibility(View.GONE);
    }

    /**
     * Stays null until an input first gains focus, and is not reset when focus is cleared.
     */
    EditText currentEditText;

    public void setCurrentET(EditText currentEditText) {
        this.currentEditText = currentEditText;
    }

}
