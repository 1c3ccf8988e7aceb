/*
 * Single-line message input with a post button. Pressing the keyboard's send action and tapping
 * the button both trim the text. Each then shows a short toast when the text is blank, or else
 * passes it to MessageSendListener.onSend. The hint can come from the MsgEditor_hint_msg_editor
 * XML attribute. The text is not cleared after sending, so callers must clear inputEditText
 * themselves if needed.
 */
package com.galnovan.android.presentation.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovan.android.R;
import com.galnovan.android.common.helper.KeyboardUtil;
import com.galnovan.android.utils.ToastUtils;
import com.galnovan.utils.LMStringUtil;

public class MsgEditor extends LinearLayout {

    public interface MessageSendListener{
        void onSend(String msg);
    }

    public EditText inputEditText;
    public FrameLayout postButton;
    /**
     * Public and optional. The two send paths act differently when it is null.
     */
    public MessageSendListener listener;

    public MsgEditor(Context context) {
        this(context, null);
    }

    public MsgEditor(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setId(R.id.msg_editor);
        View layout = inflate(context, R.layout.layout_msg_editor, this);
        inputEditText = (EditText) layout.findViewById(R.id.et_msg);
        postButton = (FrameLayout) layout.findViewById(R.id.fl_btn_msg_post);

        // attrs is non-null only when the view is inflated from XML. The code-only constructor
        // keeps the layout's own hint.
        if(attrs != null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MsgEditor, 0, 0);
            setHintText(typedArray.getString(R.styleable.MsgEditor_hint_msg_editor));
        }
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Handles only IME_ACTION_SEND. The action counts as consumed only when hideKeyboard
        // returns true, and every other action goes to the default handling.
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean processed = false;
                if(i == EditorInfo.IME_ACTION_SEND){
                    String msg = textView.getText().toString().trim();
                    // On this path a blank message shows the toast even when no listener is set.
                    if(LMStringUtil.isEmptyOrNull(msg)){
                        ToastUtils.showShort(getContext(),"请输入有效内容");
                    }else if(listener != null){
                        listener.onSend(msg);

                    }
                    processed = KeyboardUtil.hideKeyboard(textView);
                }
                return processed;
            }
        });
        postButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, the button does nothing, not even the toast shown for blank
                // input.
                if(listener != null){
                    String msg = inputEditText.getText().toString().trim();
                    if(LMStringUtil.isEmptyOrNull(msg)){
                        ToastUtils.showShort(getContext(),"请输入有效内容");
                    }else {
                        listener.onSend(msg);
                    }
                }
            }
        });
    }


    /**
     * A null or empty hint leaves the current hint in place.
     */
    public void setHintText(String hint){
        if(!TextUtils.isEmpty(hint)){
            inputEditText.setHint(hint);
        }
    }
}
