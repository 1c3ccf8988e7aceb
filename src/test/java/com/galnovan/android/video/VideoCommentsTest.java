/*
 * Checks the comments tab of the video page against the stub server. It covers paging of the list,
 * a new comment or reply showing at the top before the server answers, a failed send that can be
 * retried, and a comment box that leads to sign-in when signed out. The handler card on each row
 * marks its state: hidden while pending, a warning icon on failure and a reply icon once sent.
 * Helpers scroll a row into view, fetch the top row's card, and send text while forcing a layout
 * so the new row can be read at once.
 */
package com.galnovan.android.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;

import com.galnovan.android.R;
import com.galnovan.android.presentation.activity.AccountActivity;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

public class VideoCommentsTest extends VideoTestBase {

    @Test
    public void theCommentsArePagedAndAPostAndAReplyShowPendingThenSent() {
        View comments = commentsTab(openFromHome(signedInMain(), "春日MAD合集"));
        RecyclerView list = (RecyclerView) comments.findViewById(R.id.rcy_video_comment_list);
        // The first load holds ten comments; pulling up at the end brings the other two, twelve in
        // all.
        assertEquals(10, list.getAdapter().getItemCount());
        pullUpAtEnd(list);
        waitUntil("the second page shows", () -> list.getAdapter().getItemCount() == 12);
        assertTrue(texts(row(list, 11)).contains("好看"));

        // Scrolling back to the top first puts row 0 on screen, so the new comment's row can be
        // read there right after sending.
        row(list, 0);
        send(comments, "第一次看就喜欢");
        View row = list.getLayoutManager().findViewByPosition(0);
        assertTrue(texts(row).contains("第一次看就喜欢"));
        assertFalse(row.findViewById(R.id.ly_handler_comment_card).isShown());
        waitUntil("the comment is sent", () -> list.getLayoutManager().findViewByPosition(0).findViewById(R.id.ly_handler_comment_card).isShown());
        // Exactly one stored comment with this text from user 2 shows the send was not repeated.
        assertEquals(1, server.store().count("comments", c -> c.get("content").getAsString().equals("第一次看就喜欢") && c.get("userId").getAsInt() == 2));

        // The new comment pushed every row down by one, so position 11 now holds the comment that
        // was at 10, 画风真好 by 舞见糖糖.
        View replied = row(list, 11);
        assertTrue(texts(replied).contains("画风真好"));
        // Tapping a sent comment's handler card turns the box into a reply to that comment's
        // author, as the hint shows.
        click(replied.findViewById(R.id.ly_handler_comment_card));
        assertEquals("回复 舞见糖糖：", ((EditText) comments.findViewById(R.id.et_msg)).getHint().toString());
        send(comments, "谢谢");
        assertTrue(texts(row(list, 0)).contains("回复@舞见糖糖：谢谢"));
        // The stored reply must point at user 4 through puserId and at comment 2 through
        // parentCommentId.
        waitUntil("the reply is stored", () -> server.store().find("comments", c -> c.get("content").getAsString().equals("谢谢")
                && c.get("puserId").getAsInt() == 4 && c.get("parentCommentId").getAsInt() == 2) != null);
    }

    @Test
    public void aCommentThatFailsShowsARetryThatSendsItAgain() throws Exception {
        View comments = commentsTab(openFromHome(signedInMain(), "春日MAD合集"));
        RecyclerView list = (RecyclerView) comments.findViewById(R.id.rcy_video_comment_list);
        JsonObject video = server.store().get("videos", "videoId", 1);
        // Removing video 1, matched by identity, makes the server reject the post, so the comment
        // ends in the failed state.
        server.store().remove("videos", v -> v == video);
        send(comments, "第一次看就喜欢");
        waitUntil("the comment fails", () -> handle(list).isShown());
        assertEquals(R.drawable.icon_warning, shadowOf(((ImageView) handle(list).findViewById(R.id.iv_icon_handle_comment_card)).getDrawable()).getCreatedFromResId());

        // Putting the same object back lets later posts for video 1 succeed again.
        server.store().all("videos").add(video);
        // a pull to refresh ends in the layout's listener, once a spinner animation that does not run here is over
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(comments.findViewById(R.id.swipe_refresh_layout))).onRefresh();
        idle(1000);
        // After the refresh the failed comment must still be at the top rather than dropped for
        // the server's list.
        assertTrue("a refresh keeps the failed comment", texts(row(list, 0)).contains("第一次看就喜欢"));
        // The second comment takes position 0 and moves the failed one to position 1.
        send(comments, "再看一遍");
        waitUntil("the second comment is sent", () -> server.store().count("comments", c -> c.get("content").getAsString().equals("再看一遍")) == 1);
        idle(300);
        // Waiting for the second comment to be stored and idling first keeps that send from
        // overlapping the retry this tap starts.
        click(row(list, 1).findViewById(R.id.ly_handler_comment_card));
        waitUntil("the comment is sent", () -> server.store().count("comments", c -> c.get("content").getAsString().equals("第一次看就喜欢")) == 1);
        // Once resent, the icon switches from warning to reply, and the two comments keep their
        // order.
        waitUntil("it shows as sent", () -> shadowOf(((ImageView) row(list, 1).findViewById(R.id.iv_icon_handle_comment_card)).getDrawable())
                .getCreatedFromResId() == R.drawable.icon_comment_reply);
        assertTrue(texts(row(list, 0)).contains("再看一遍"));
        assertTrue(texts(row(list, 1)).contains("第一次看就喜欢"));
    }

    @Test
    public void signedOutTheCommentBoxOpensTheSignIn() {
        VideoPageActivity video = openFromHome(startMain(), "春日MAD合集");
        commentsTab(video).findViewById(R.id.et_msg).requestFocus();
        assertEquals(AccountActivity.class.getName(), nextStarted(video).getComponent().getClassName());
    }

    private static View handle(RecyclerView list) {
        // Reads only the top row, and throws if row 0 is not laid out.
        return list.getLayoutManager().findViewByPosition(0).findViewById(R.id.ly_handler_comment_card);
    }

    private View row(RecyclerView list, int position) {
        // Scrolling and idling let the list lay the row out, since findViewByPosition returns null
        // for rows that are not laid out.
        list.scrollToPosition(position);
        idle(100);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Types into the comment box and taps send; the list is laid out before the answer can come in. */
    private void send(View comments, String text) {
        EditText input = (EditText) comments.findViewById(R.id.et_msg);
        // The box is focused before the text is set, because focus is what sends a signed-out user
        // to sign-in.
        input.requestFocus();
        input.setText(text);
        comments.findViewById(R.id.fl_btn_msg_post).performClick();
        View list = comments.findViewById(R.id.rcy_video_comment_list);
        // Exact specs of the list's current width and height, with layout at its current bounds,
        // run a layout pass without resizing, so the inserted row gets a view before any server
        // answer.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }
}
