/*
 * Tests the message page that the main screen's icon opens: its tab counts, comment notices, the
 * chat and notifications. Helpers open the page by clicking the icon and building the started
 * activity, take a tab's page by position in the message pager, and scroll a list before reading a
 * row. Each test sets rows in the server store before the screen loads, or changes them between
 * loads to see the screen follow. Results from child screens are handed back by hand after being
 * sent through a parcel, as a real hand-over would.
 */
package com.galnovan.android.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Parcel;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovan.android.R;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.presentation.activity.ChatPageActivity;
import com.galnovan.android.presentation.activity.MSGPageActivity;
import com.google.gson.JsonObject;
import com.galnovan.android.presentation.activity.MainActivity;
import com.galnovan.android.video.VideoTestBase;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stub.server.Store;

public class MessagesTest extends VideoTestBase {

    @Test
    public void theMessagePageShowsItsTabsWithTheUnreadCounts() {
        MainActivity main = signedInMain();
        View icon = main.findViewById(R.id.miv_msg);
        waitUntil("the dot shows", () -> dotShown(icon));
        click(icon);
        // Only created: its pages, which read what they show, are not loaded yet.
        MSGPageActivity msg = created(main, MSGPageActivity.class).get();
        // Tab titles carry the unread counts in brackets; the notifications tab shows no count.
        waitUntil("the tabs show the counts", () -> tabs(msg).equals(List.of("评论(3)", "私信(1)", "通知")));
    }

    @Test
    public void theMainScreensDotFollowsTheStandInsCounts() {
        // Marking every message read and every comment and event comment examined leaves nothing
        // unread, so the one unread message added later is what brings the dot back.
        server.store().all("messages").forEach(m -> m.addProperty("isRead", 1));
        server.store().all("comments").forEach(c -> c.addProperty("isExamine", 1));
        server.store().all("eventComments").forEach(c -> c.addProperty("isExamine", 1));
        MainActivity main = signedInMain();
        View icon = main.findViewById(R.id.miv_msg);
        idle(500);
        assertFalse(dotShown(icon));
        server.store().add("messages", "id", Store.obj("userId", 1, "toUserId", 2, "content", "新活动上线", "isRead", 0));
        // Pausing and resuming the main screen is when it asks for the counts again.
        mainScreen.pause().resume();
        waitUntil("the dot shows", () -> dotShown(icon));
    }

    @Test
    public void commentNoticesArePagedOpenTheirVideoProjectOrUserAndTakeAReply() {
        // Eight more comments on video 12 push the notices past one page of 10, to 12 in all.
        for (int i = 1; i <= 8; i++) {
            server.store().add("comments", "commentId", Store.obj("videoId", 12, "userId", 4, "content", "好评" + i, "puserId", 0, "parentCommentId", 0, "isExamine", 0));
        }
        MSGPageActivity msg = messagePage();
        View notices = page(msg, R.id.vp_viewpager_msg, 0);
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.rcy_comment_notify_project);
        waitUntil("the first page shows", () -> list.getAdapter().getItemCount() == 10);
        pullUpAtEnd(list);
        waitUntil("the second page shows", () -> list.getAdapter().getItemCount() == 12);

        // Row 10, on the second page, is a notice on video 12 whose commenter is user 3; row 8 is
        // one on project 13.
        View video = row(list, 10);
        assertTrue(texts(video).toString(), texts(video).contains("第一支就这么好"));
        click(video.findViewById(R.id.nrciv_video_thumb_notify_comment_card));
        assertEquals(12, ((VideoEntity) nextStarted(msg).getParcelableExtra("videoEntity")).getVid());
        click(video.findViewById(R.id.tv_nickname_notify_comment_card));
        assertEquals(3, ((UserEntity) nextStarted(msg).getParcelableExtra("userEntity")).getUid());
        View project = row(list, 8);
        assertTrue(texts(project).toString(), texts(project).contains("进度不错"));
        click(project.findViewById(R.id.nrciv_project_thumb_notify_comment_card));
        assertEquals(13, nextStarted(msg).getIntExtra("projectID", 0));

        // The handler opens the reply box under the list; the stored reply must name video 12,
        // comment 13 as parent and user 3 as the one answered.
        click(row(list, 10).findViewById(R.id.fl_handler_notify_comment_card));
        EditText input = (EditText) notices.findViewById(R.id.et_msg);
        assertTrue(input.isShown());
        input.setText("谢谢喜欢");
        click(notices.findViewById(R.id.fl_btn_msg_post));
        waitUntil("the reply is sent", () -> !input.isShown());
        assertEquals(1, server.store().count("comments", c -> c.get("content").getAsString().equals("谢谢喜欢") && c.get("videoId").getAsInt() == 12
                && c.get("puserId").getAsInt() == 3 && c.get("parentCommentId").getAsInt() == 13));
    }

    @Test
    public void theChatOpensItsMessagesSendsOneAndTheListShowsTheNewest() {
        MSGPageActivity msg = messagePage();
        View chats = page(msg, R.id.vp_viewpager_msg, 1);
        waitUntil("the conversation shows", () -> texts(chats).contains("你的企划已上线"));
        click(chats.findViewById(R.id.chat_user_card));
        ActivityController<ChatPageActivity> chatPage = build(msg, ChatPageActivity.class);
        ChatPageActivity chat = chatPage.get();
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.rcy_chat_msg);
        waitUntil("the messages show", () -> list.getAdapter().getItemCount() == 3);
        // The store's size before sending marks where the new rows start, since get(stored) is
        // read as the first one sent.
        int stored = server.store().all("messages").size();
        click(chat.findViewById(R.id.fl_btn_msg_post));
        // An empty input is not sent, so the list stays at 3.
        assertEquals(3, list.getAdapter().getItemCount());

        // two messages at once, within one second of the stand-in's clock
        waitUntil("a new second begins", () -> System.currentTimeMillis() % 1000 < 300);
        ((EditText) chat.findViewById(R.id.et_msg)).setText("收到，谢谢");
        click(chat.findViewById(R.id.fl_btn_msg_post));
        waitUntil("the message is stored", () -> server.store().all("messages").size() == stored + 1);
        ((EditText) chat.findViewById(R.id.et_msg)).setText("马上看");
        click(chat.findViewById(R.id.fl_btn_msg_post));
        waitUntil("the second is stored", () -> server.store().all("messages").size() == stored + 2);
        // The first sent row goes from user 2 to user 1, the other side of this chat.
        JsonObject sent = server.store().all("messages").get(stored);
        assertEquals("收到，谢谢", sent.get("content").getAsString());
        assertEquals(List.of(2, 1), List.of(sent.get("userId").getAsInt(), sent.get("toUserId").getAsInt()));
        waitUntil("they show", () -> list.getAdapter().getItemCount() == 5 && texts(list).containsAll(List.of("收到，谢谢", "马上看")));
        idle(300);
        // Position 4 is the last of five rows; its time label stays hidden, the two newest having
        // been sent within one second.
        View newest = list.findViewHolderForAdapterPosition(4).itemView;
        assertTrue(texts(newest).toString(), texts(newest).contains("马上看"));
        assertFalse(newest.findViewById(R.id.tv_time_chat_msg_chat).isShown());

        chat.onBackPressed();
        // The message page gets the chat's result by hand: the intent it started for a result, the
        // chat's result code, and the result intent passed through delivered.
        shadowOf(msg).receiveResult(shadowOf(msg).getNextStartedActivityForResult().intent, shadowOf(chat).getResultCode(), delivered(shadowOf(chat).getResultIntent()));
        idle(200);
        assertTrue(texts(chats).toString(), texts(chats).contains("马上看"));
    }

    @Test
    public void eachNotificationShowsOnceHoweverOftenTheyAreLoaded() {
        MainActivity main = signedInMain();
        List<String> expected = List.of("系统维护通知：周日凌晨维护一小时", "你的视频《我的第一支动画》已通过审核");
        // Loading three times, with one notice added after the first, checks that old notices are
        // not repeated and the new one is not lost.
        assertEquals(expected, notifications(main));
        server.store().add("notices", "id", Store.obj("userId", 1, "toUserId", 2, "content", "新功能：弹幕发送", "isRead", 0));
        List<String> again = new ArrayList<>(expected);
        again.add("新功能：弹幕发送");
        assertEquals(again, notifications(main));
        assertEquals(again, notifications(main));
    }

    /** The notifications tab of a message page opened from the main screen's icon. */
    private List<String> notifications(MainActivity main) {
        click(main.findViewById(R.id.miv_msg));
        MSGPageActivity msg = build(main, MSGPageActivity.class).get();
        RecyclerView list = (RecyclerView) page(msg, R.id.vp_viewpager_msg, 2).findViewById(R.id.rcy_msg_notify);
        waitUntil("the notifications load", () -> list.getAdapter().getItemCount() > 0);
        // After the first rows arrive, a short wait lets the rest bind.
        idle(300);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            shown.add(((TextView) row(list, i).findViewById(R.id.tv_content_noti_card)).getText().toString());
        }
        // Finishing this page lets each call open a fresh one from the icon.
        msg.finish();
        return shown;
    }

    /** The result as the system hands it to another activity: through a parcel, into the receiver's class loader. */
    static Intent delivered(Intent result) {
        Parcel parcel = Parcel.obtain();
        // Writing and reading back through a parcel rebuilds the extras as new objects, as between
        // two activities.
        result.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        // The parcel goes back to the pool once the intent has been read from it.
        parcel.recycle();
        // The rebuilt intent's extras need a class loader that sees the app's entity classes to
        // unparcel them.
        delivered.setExtrasClassLoader(MessagesTest.class.getClassLoader());
        return delivered;
    }

    /** The message page as the main screen's icon opens it, signed in as user 2. */
    MSGPageActivity messagePage() {
        MainActivity main = signedInMain();
        click(main.findViewById(R.id.miv_msg));
        return build(main, MSGPageActivity.class).get();
    }

    private View row(RecyclerView list, int position) {
        // Scrolling first makes the layout manager lay out the row; findViewByPosition gives null
        // for a position that is not laid out.
        list.scrollToPosition(position);
        idle(100);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static List<String> tabs(MSGPageActivity msg) {
        TabLayout tabs = (TabLayout) msg.findViewById(R.id.tl_tabs);
        List<String> out = new ArrayList<>();
        // String.valueOf turns a tab without text into "null" instead of throwing.
        for (int i = 0; i < tabs.getTabCount(); i++) out.add(String.valueOf(tabs.getTabAt(i).getText()));
        return out;
    }

    /** Whether the message icon draws its red dot. */
    static boolean dotShown(View icon) {
        Canvas canvas = new Canvas();
        icon.draw(canvas);
        // The shadow canvas records calls rather than pixels; any circle drawn counts as the dot,
        // wherever it is and in whatever colour.
        return shadowOf(canvas).getCirclePaintHistoryCount() > 0;
    }
}
