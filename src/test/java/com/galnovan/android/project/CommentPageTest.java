/*
 * Tests the project comment page opened from a project's detail screen: paging by stage, sending
 * comments and replies, failure and retry, the thread dialog, and the signed-out and empty cases.
 * openComments taps the detail screen's comment button, follows into the page and idles briefly.
 * card() climbs from a text to its CommentCard, handleIcon reads the resource the card's handle
 * icon was made from, send() fills the shared input and taps post, and stored() finds a row in the
 * server's eventComments by content.
 */
package com.galnovan.android.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.galnovan.android.R;
import com.galnovan.android.presentation.activity.AccountActivity;
import com.galnovan.android.presentation.activity.ProjectCommentDialogActivity;
import com.galnovan.android.presentation.activity.ProjectCommentPageActivity;
import com.galnovan.android.presentation.activity.ProjectDetailActivity;
import com.galnovan.android.presentation.components.cards.msg.CommentCard;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import stub.server.Store;

public class CommentPageTest extends ProjectTestBase {

    private ProjectCommentPageActivity openComments(ProjectDetailActivity detail) {
        click(detail.findViewById(R.id.tv_comment_project_buttom));
        ProjectCommentPageActivity page = follow(detail, ProjectCommentPageActivity.class);
        idle(300);
        return page;
    }

    private static RecyclerView list(ProjectCommentPageActivity page) {
        return (RecyclerView) page.findViewById(R.id.rcy_comment_project);
    }

    @Test
    public void theCommentsOfTheChosenStagePage() {
        // Twelve stage-2 comments on project 13 with rising addTime: the first page holds the
        // newest ten, 评论12 down to 评论3, and 评论1 and 评论2 come with the second.
        for (int i = 1; i <= 12; i++) {
            server.store().add("eventComments", "commentId", Store.obj("eventId", 13, "stage", 2, "userId", 4,
                    "content", "评论" + i, "puserId", 0, "parentCommentId", 0, "addTime", 1738000000 + i));
        }
        ProjectCommentPageActivity page = openComments(openFromProjectTab("动画短片《风》"));
        assertEquals("项目进行", ((android.widget.TextView) page.findViewById(R.id.tv_current_stage_project_comment_page)).getText().toString());
        RecyclerView list = list(page);
        waitUntil("the first page shows", () -> texts(list).contains("评论12"));
        List<String> first = listTexts(list);
        assertTrue(first.toString(), first.contains("评论3") && !first.contains("评论2"));
        pullUpAtEnd(list);
        waitUntil("the second page shows", () -> listTexts(list).containsAll(List.of("评论1", "进度不错")));
        // 想参加 belongs to stage 1, so it shows only once that stage is chosen in the filter.
        assertFalse(listTexts(list).contains("想参加"));

        click(page.findViewById(R.id.fl_expand_filter_project_comment));
        click(viewWithText(page.findViewById(R.id.pfb_filter_board_project_comment), "项目新建"));
        waitUntil("stage 1's comments show", () -> texts(list).contains("想参加"));
        assertFalse(texts(list).contains("评论12"));
    }

    /** The comment card of this comment (a reply's text comes after the name it answers). */
    private static View card(RecyclerView list, String content) {
        View card = viewWithText(list, content);
        while (!(card instanceof CommentCard)) card = (View) card.getParent();
        return card;
    }

    private static int handleIcon(View card) {
        // getCreatedFromResId, from Robolectric's drawable shadow, gives the drawable's resource
        // id, so the checks compare R.drawable ids.
        return shadowOf(((ImageView) card.findViewById(R.id.iv_icon_handle_comment_card)).getDrawable()).getCreatedFromResId();
    }

    private void send(android.app.Activity page, String text) {
        ((EditText) page.findViewById(R.id.et_msg)).setText(text);
        click(page.findViewById(R.id.fl_btn_msg_post));
    }

    private JsonObject stored(String content) {
        return server.store().find("eventComments", c -> content.equals(Store.str(c, "content")));
    }

    @Test
    public void aCommentShowsAtOnceThenAsSentAndAReplyGoesToItsComment() {
        ProjectCommentPageActivity page = openComments(openFromProjectTab(startSignedIn(2), "动画短片《风》"));
        RecyclerView list = list(page);
        waitUntil("the comments show", () -> texts(list).contains("进度不错"));
        // While this block holds the lock the comment gets no answer, so the card is already
        // listed with its handler hidden.
        synchronized (server.store()) { // the stand-in answers once the test lets go of its store
            send(page, "加油");
            assertFalse(card(list, "加油").findViewById(R.id.ly_handler_comment_card).isShown());
        }
        waitUntil("the comment is sent", () -> card(list, "加油").findViewById(R.id.ly_handler_comment_card).isShown());
        // Once sent, the handler shows the reply icon, and the stored row keeps the page's stage,
        // 2.
        assertEquals(R.drawable.icon_comment_reply, handleIcon(card(list, "加油")));
        assertEquals("评论成功", lastToast());
        assertEquals(2, Store.num(stored("加油"), "stage"));

        click(card(list, "进度不错").findViewById(R.id.ly_handler_comment_card));
        // The hint names the comment being answered; the stored reply takes its id 1 as
        // parentCommentId and its author 3 as puserId.
        assertEquals("回复 画师小林：", ((EditText) page.findViewById(R.id.et_msg)).getHint().toString());
        send(page, "一起努力");
        waitUntil("the reply is stored", () -> stored("一起努力") != null);
        assertEquals(1, Store.num(stored("一起努力"), "parentCommentId"));
        assertEquals(3, Store.num(stored("一起努力"), "puserId"));
    }

    @Test
    public void aRefusedCommentShowsAsFailedAndIsSentAgainOnRetry() {
        ProjectCommentPageActivity page = openComments(openFromProjectTab(startSignedIn(2), "动画短片《风》"));
        RecyclerView list = list(page);
        waitUntil("the comments show", () -> texts(list).contains("进度不错"));
        JsonObject event = server.store().get("events", "eventId", 13);
        // Removing project 13 from events makes the server refuse the comment; the removed object
        // is kept to be put back for the retry.
        server.store().remove("events", e -> e == event);
        send(page, "加油");
        waitUntil("the comment fails", () -> card(list, "加油").findViewById(R.id.ly_handler_comment_card).isShown());
        assertEquals(R.drawable.icon_warning, handleIcon(card(list, "加油")));
        assertEquals("评论失败", lastToast());

        server.store().all("events").add(event);
        // With the event back, tapping the card's warning handler sends the same comment again.
        click(card(list, "加油").findViewById(R.id.ly_handler_comment_card));
        waitUntil("the retry is sent", () -> stored("加油") != null
                && handleIcon(card(list, "加油")) == R.drawable.icon_comment_reply);
    }

    @Test
    public void theThreadDialogShowsTheRepliesAndAReplyWrittenThereIsPostedByThePage() {
        ProjectCommentPageActivity page = openComments(openFromProjectTab(startSignedIn(3), "动画短片《风》"));
        RecyclerView list = list(page);
        waitUntil("the comments show", () -> texts(list).contains("回复@画师小林：谢谢！"));
        click(card(list, "回复@画师小林：谢谢！").findViewById(R.id.btn_check_dialog_comment_card));
        // The dialog is started by hand from the intent the page asked for, and its result goes
        // back the same way.
        Intent open = nextStarted(page);
        ProjectCommentDialogActivity dialog = start(ProjectCommentDialogActivity.class, open);
        RecyclerView thread = (RecyclerView) dialog.findViewById(R.id.rcy_comment_dialog_project);
        waitUntil("the thread shows", () -> texts(thread).contains("回复@画师小林：谢谢！"));
        assertTrue(texts(thread).toString(), texts(thread).contains("进度不错"));
        // The thread holds the chosen comment and its replies, not the stage's other comments.
        assertEquals(null, viewContaining(thread, "想参加"));

        click(card(thread, "回复@画师小林：谢谢！").findViewById(R.id.ly_handler_comment_card));
        send(dialog, "不客气");
        // Posting in the dialog finishes it; the page, given the result, shows and stores the
        // reply, with parentCommentId and puserId both 2 from the chosen reply.
        assertTrue(dialog.isFinishing());
        shadowOf(page).receiveResult(open, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        waitUntil("the reply shows", () -> viewContaining(list, "不客气") != null);
        waitUntil("the reply is stored", () -> stored("不客气") != null);
        assertEquals(2, Store.num(stored("不客气"), "parentCommentId"));
        assertEquals(2, Store.num(stored("不客气"), "puserId"));
    }

    @Test
    public void signedOutPostingOpensSignInAndAnEmptyCommentIsNotSent() {
        ProjectCommentPageActivity page = openComments(openFromProjectTab("动画短片《风》"));
        // Whitespace alone counts as empty: a toast asks for valid content and no screen is
        // started, not even sign-in.
        send(page, "  ");
        assertEquals("请输入有效内容", lastToast());
        assertEquals(null, shadowOf(page).peekNextStartedActivity());
        send(page, "加油");
        // Real text with no user opens the account screen, and after a short wait nothing has been
        // stored.
        assertEquals(AccountActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        idle(300);
        assertEquals(null, stored("加油"));
    }
}
