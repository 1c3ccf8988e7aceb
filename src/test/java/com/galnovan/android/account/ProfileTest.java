/*
 * Walks the profile screen from the drawer of a signed-in main screen, as user 2. The first test
 * edits the nickname and introduction through the editor screen, trying each once over its limit
 * and once within it, then checks that the profile screen, the server's stored user and the drawer
 * all show the accepted values. The second test opens a solid-colour picture from the gallery and
 * goes through the cut and crop screens. It then returns each screen's result to the screen that
 * started it and checks that the server holds a JPEG for the new portrait.
 */
package com.galnovan.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnovan.android.R;
import com.galnovan.android.presentation.activity.CutPhotoActivity;
import com.galnovan.android.presentation.activity.EditActivity;
import com.galnovan.android.presentation.activity.MainActivity;
import com.galnovan.android.presentation.activity.ProfileActivity;

import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

public class ProfileTest extends AccountTestBase {

    /** Opens the editor of the profile row, types the text and saves; returns the editor. */
    private EditActivity edit(ProfileActivity profile, int button, String text) {
        click(profile.findViewById(button));
        Intent started = nextStarted(profile);
        EditActivity edit = start(EditActivity.class, started);
        type(edit.getWindow().getDecorView(), R.id.et_edit, text);
        click(edit.findViewById(R.id.right_box));
        // A nickname is refused above 14 characters and an introduction above 30. For example, the
        // 15-character nickname on the first edit fails the check, so no result is handed back and
        // the editor is left as it is. These CJK characters are one `char` each, so `length()`
        // counts them one by one.
        if (text.length() <= (button == R.id.ib_name_profile ? 14 : 30)) {
            // Only an accepted edit is passed back to the profile, with the intent that started
            // the editor, so the profile sees its result as it would from the system.
            returnResult(profile, started, edit);
        }
        return edit;
    }

    @Test
    public void theNicknameAndIntroductionChangeWithinTheirLimitsAndTheDrawerFollows() {
        MainActivity main = startSignedIn(2);
        clickInDrawer(main, "个人资料");
        ProfileActivity profile = follow(main, ProfileActivity.class);
        assertEquals("阿狸", ((TextView) profile.findViewById(R.id.et_name_profile)).getText().toString());

        // Fifteen characters, one more than the nickname allows.
        EditActivity tooLong = edit(profile, R.id.ib_name_profile, "一二三四五六七八九十一二三四五");
        assertEquals("昵称不能超过14个字", toast());
        assertFalse(tooLong.isFinishing());
        edit(profile, R.id.ib_name_profile, "阿狸改名了");
        // Thirty-one characters, one more than the introduction allows.
        edit(profile, R.id.ib_introduce_profile, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        assertEquals("简介不能超过30个字", toast());
        edit(profile, R.id.ib_introduce_profile, "新的自我介绍");

        // The values read back are the accepted ones, not the refused over-long texts tried before
        // them.
        assertEquals("阿狸改名了", ((TextView) profile.findViewById(R.id.et_name_profile)).getText().toString());
        assertEquals("新的自我介绍", ((TextView) profile.findViewById(R.id.et_introduce_profile)).getText().toString());
        assertEquals("阿狸改名了", server.store().get("users", "userId", 2).get("nickName").getAsString());
        assertEquals("新的自我介绍", server.store().get("users", "userId", 2).get("introduction").getAsString());
        assertTrue(drawerTexts(main).toString(), drawerTexts(main).containsAll(Arrays.asList("阿狸改名了", "新的自我介绍")));
    }

    /** A two-finger event on the view: the first finger at (50, 50), the second at (x, 50). */
    private static void touch(View view, int action, float x) {
        // Both pointers are sent in every event. The second pointer gets id 1 so that the two
        // fingers are told apart.
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = 50;
        at[0].y = 50;
        at[1].x = x;
        at[1].y = 50;
        long t = SystemClock.uptimeMillis();
        // A single event carries both pointer positions, with the time of the event equal to its
        // down time.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void theAvatarIsPickedCroppedAndUploaded() throws Exception {
        // A 300 by 200 solid-colour PNG in the cache directory serves as the picture the gallery
        // hands back.
        File picture = new File(context().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = startSignedIn(2);
        clickInDrawer(main, "个人资料");
        ProfileActivity profile = follow(main, ProfileActivity.class);
        click(profile.findViewById(R.id.fl_click_area_avatar));
        PopupWindow popup = shadowOf(profile.getApplication()).getLatestPopupWindow();
        click(viewWithText(popup.getContentView(), "从相册选择"));
        Intent cutStarted = nextStarted(profile);
        CutPhotoActivity cut = start(CutPhotoActivity.class, cutStarted);
        View image = cut.findViewById(R.id.iv_imageView_cutphoto);
        long t = SystemClock.uptimeMillis();
        // A pinch on the cut image: one finger goes down at (50, 50), a second joins 5 px away at
        // x = 55, moves out to x = 150, and lifts. After this gesture the cut screen is expected
        // to have asked for a gallery pick.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // Shifting the pointer index 1 into the action marks the POINTER_DOWN and POINTER_UP
        // events as belonging to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(image, MotionEvent.ACTION_POINTER_DOWN | second, 55);
        touch(image, MotionEvent.ACTION_MOVE, 150);
        touch(image, MotionEvent.ACTION_POINTER_UP | second, 150);
        Intent gallery = nextStarted(cut);
        assertEquals("android.intent.action.GET_CONTENT", gallery.getAction());
        // Answers the gallery request with the PNG's file URI, as a picked image would come back.
        shadowOf(cut).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent cropStarted = nextStarted(cut);
        CropImageActivity crop = start(CropImageActivity.class, cropStarted);
        idle(500);
        // Tapping done finishes the crop screen with its result.
        click(crop.findViewById(com.soundcloud.android.crop.R.id.btn_done));
        // Results go back innermost first: the crop's result to the cut screen, then the cut
        // screen's result to the profile that started it.
        returnResult(cut, cropStarted, crop);
        returnResult(profile, cutStarted, cut);
        waitUntil("uploaded", () -> "头像上传成功".equals(toast()));
        String portrait = server.store().get("users", "userId", 2).get("portraitImage").getAsString();
        // The stored portrait is a URL, and the server keeps its files under their path from
        // "/upload/" on. For example, a URL ending in "/upload/a.jpg" is looked up as
        // "/upload/a.jpg".
        byte[] uploaded = server.store().files.get(portrait.substring(portrait.indexOf("/upload/")));
        // 0xFF 0xD8 opens every JPEG, so the PNG that was picked was re-encoded before upload.
        assertEquals("a JPEG", (byte) 0xFF, uploaded[0]);
        assertEquals("a JPEG", (byte) 0xD8, uploaded[1]);
    }
}
