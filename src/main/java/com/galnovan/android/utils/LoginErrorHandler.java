/*
 * Turns error codes from a server response into login prompts. handleResponse reads the "code"
 * string from the response bundle and routes -2 and -3 to showLoginDialog. Other codes at most
 * show the response's "msg" as a toast. showLoginDialog builds one ConfirmDialog per known code,
 * and each confirm opens AccountActivity with fragmentId 1.
 */
package com.galnovan.android.utils;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.privetix.framework.mvc.EventBus;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.constants.RequestCodes;
import com.galnovan.android.mvc.message.ProjectRequest;
import com.galnovan.android.presentation.activity.AccountActivity;
import com.galnovan.android.presentation.components.share.ConfirmDialog;
import com.galnovan.library.widget.dialog.DialogCallback;

public class LoginErrorHandler {
    private Activity activity;
    private ConfirmDialog dialog;
    public LoginErrorHandler(Activity activity) {
        this.activity = activity;
    }

    //返回码 -2：用户未登录，-3：用户身份过期
    public void handleResponse(Bundle responseBundle, boolean alwaysShowToast){

        // The bundle must carry a "code" string; a missing one fails here with a
        // NullPointerException.
        String code = responseBundle.getString("code");
        if(code.equals("-2"))showLoginDialog(-2);
        else if(code.equals("-3"))showLoginDialog(-3);
        else{
            // With alwaysShowToast false, as UserSearchAdapter passes it, other codes give no
            // feedback at all.
            if (alwaysShowToast)
                Toast.makeText(activity, responseBundle.getString("msg"), Toast.LENGTH_SHORT).show();
        }
    }



    public void showLoginDialog(int errorCode){
        switch (errorCode){
            // handleResponse never passes -5, so this case is reached only by calling
            // showLoginDialog directly; cancelling this dialog finishes the activity.
            case -5:
                dialog = new ConfirmDialog(activity, "账号异常", "您的账号在另一台设备登陆", new DialogCallback() {
                    @Override
                    public void onCancel() {
                        activity.finish();
                    }
                    @Override
                    public void onConfirm() {
                        Bundle args = new Bundle();
                        args.putInt("fragmentId", 1);
                        Navigator.startActivity(activity, AccountActivity.class, args);
                    }
                });

                break;
            case -3:
                // The logout request goes out with no callback before the dialog appears, so it is
                // sent whether or not the user confirms.
                EventBus.post(new ProjectRequest("accountevent_login_out_request"), null);
                dialog = new ConfirmDialog(activity, "身份过期", "账号身份已过期，请重新登录", new DialogCallback() {
                    @Override
                    public void onCancel() {
                    }
                    @Override
                    public void onConfirm() {
                        Bundle args = new Bundle();
                        args.putInt("fragmentId", 1);
                        Navigator.startActivity(activity, AccountActivity.class, args);
                    }
                });
                break;
            case -2:
                dialog = new ConfirmDialog(activity, "没有登录", "请重新登录", new DialogCallback() {
                    @Override
                    public void onCancel() {
                    }
                    @Override
                    public void onConfirm() {
                        Bundle args = new Bundle();
                        args.putInt("fragmentId", 1);
                        // Unlike the other cases, this one starts AccountActivity for a result
                        // with REQUEST_LOGIN, so the calling activity can react once login
                        // finishes.
                        Navigator.startActivityForResult(activity, AccountActivity.class, args, RequestCodes.REQUEST_LOGIN);
                    }
                });
                break;
            default:
                break;
        }
        // On a new handler, any other code leaves dialog null, so nothing is shown.
        if(dialog != null)dialog.show();
    }
}
