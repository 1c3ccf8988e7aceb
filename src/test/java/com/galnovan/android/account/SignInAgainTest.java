/*
 * Checks how editing the profile name reacts when the server rejects the saved sign-in. A changed
 * server token makes the first save bring up an expired-identity dialog and sign the app out. A
 * second save while signed out brings up a not-signed-in dialog, whose button starts the sign-in
 * screen for a result.
 */
package com.galnovan.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.galnovan.android.R;
import com.galnovan.android.constants.RequestCodes;
import com.galnovan.android.presentation.activity.AccountActivity;
import com.galnovan.android.presentation.activity.EditActivity;
import com.galnovan.android.presentation.activity.MainActivity;
import com.galnovan.android.presentation.activity.ProfileActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class SignInAgainTest extends AccountTestBase {

    /** Confirms the dialog that the answer brought up, checks its title and the sign-in screen it opens; returns its request code. */
    private int confirm(EditActivity edit, String title) {
        // Polls until the newest dialog exists and shows, since it appears only after the save is
        // answered.
        waitUntil("the dialog shows", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(title));
        click(dialog.findViewById(R.id.dialog_custom_content_tv_sure_btn));
        // The sure button must start AccountActivity for a result with fragmentId 1; the request
        // code is returned so the caller can check which request it was.
        ShadowActivity.IntentForResult next = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(AccountActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1, next.intent.getIntExtra("fragmentId", 0));
        return next.requestCode;
    }

    @Test
    public void answersMinus3AndMinus2ShowTheDialogThatLeadsToSignIn() {
        MainActivity main = startSignedIn(2);
        // Replaces user 2's token on the server, so the token the app holds no longer matches.
        server.store().get("users", "userId", 2).addProperty("token", "signed-in-on-another-device");
        clickInDrawer(main, "个人资料");
        ProfileActivity profile = follow(main, ProfileActivity.class);
        click(profile.findViewById(R.id.ib_name_profile));
        EditActivity edit = start(EditActivity.class, nextStarted(profile));
        type(edit.getWindow().getDecorView(), R.id.et_edit, "新名字");
        click(edit.findViewById(R.id.right_box));
        // The first save is refused as an expired identity, and the app drops its sign-in.
        confirm(edit, "身份过期");
        assertSignedOut(main);

        // Saving again while signed out brings the second dialog, whose sign-in screen is started
        // with REQUEST_LOGIN.
        click(edit.findViewById(R.id.right_box));
        assertEquals(RequestCodes.REQUEST_LOGIN, confirm(edit, "没有登录"));
        // Neither save changed the name the server keeps for user 2.
        assertEquals("阿狸", server.store().get("users", "userId", 2).get("nickName").getAsString());
    }
}
