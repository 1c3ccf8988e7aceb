/*
 * Drives the video page's share board as a signed-in user reaches it from a home card. The first
 * test opens the board, taps each platform and checks the toast and the analytics platform names,
 * then copies the link and closes the board by its cover. The second test starts the Weibo share
 * activity on its own.
 */
package com.galnovan.android.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galnovan.android.R;
import com.galnovan.android.presentation.activity.WBShareActivity;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

public class VideoShareTest extends VideoTestBase {

    @Test
    public void theShareBoardSharesToEachPlatformAndCopiesTheLink() {
        VideoPageActivity video = openFromHome(signedInMain(), "春日MAD合集");
        View board = video.findViewById(R.id.share_board);
        click(video.findViewById(R.id.iv_btn_share));
        assertTrue(board.isShown());
        // Drops the events logged while signing in and opening the video, so only the share taps
        // below are compared.
        MobclickAgent.clearEvents();
        // The order must match the expected platform names below, one per tap: weibo, wechat,
        // wechat moments, qq, qzone.
        int[] platforms = {R.id.ly_weibo_share, R.id.ly_webchat_share, R.id.ly_webchat_zoon_share, R.id.ly_qq_share, R.id.ly_qq_zone_share};
        for (int platform : platforms) {
            click(board.findViewById(platform));
            assertEquals("分享成功", toast());
        }
        // Keeps only share_video events and their platform attribute, so any other event a tap
        // logs does not affect the list.
        assertEquals(List.of("SINA", "WEIXIN", "WEIXIN_CIRCLE", "QQ", "QZONE"), MobclickAgent.getEvents().stream()
                .filter(e -> e.id.equals("share_video")).map(e -> e.attributes.get("platform")).collect(Collectors.toList()));

        click(board.findViewById(R.id.ly_link_copy_share));
        assertEquals("复制成功", toast());
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://m.videosite.example/card/info/1.html", clipboard.getText().toString());
        // Tapping the cover area outside the board is what dismisses it.
        click(board.findViewById(R.id.area_cover));
        assertFalse(board.isShown());
    }

    @Test
    public void theWeiboShareCallbackIsRegisteredAndStarts() {
        // Only checks that the activity can be started and then ends itself.
        assertTrue(start(WBShareActivity.class).isFinishing());
    }

    /**
     * The app's toasts use a custom view, so the text is read from the tv_toast child of the most
     * recent toast.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }
}
