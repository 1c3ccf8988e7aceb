/*
 * Opens project details from the main screen's project tab and checks them against the stub
 * server's store. The tests cover the header and stage pages, paging of the stream and of a
 * finished project's videos, the error view and reload, copying a contact, counting a share, and
 * the create screen. Rows are added to or removed from the store before the screen loads them, so
 * each test sees its own data. Counts or flags read from the store after a wait on the screen
 * reflect how the server handled the request.
 */
package com.galnovan.android.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galnovan.android.R;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.presentation.activity.MainActivity;
import com.galnovan.android.presentation.activity.ProjectCreateActivity;
import com.galnovan.android.presentation.activity.ProjectDetailActivity;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivity;
import com.galnovan.android.presentation.components.cards.project.detail.ProjectFinishCard;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.server.Store;

import java.util.List;

public class ProjectDetailTest extends ProjectTestBase {

    @Test
    public void aProjectCardOpensTheDetailWithHeaderAndItsStagePages() {
        ProjectDetailActivity detail = openFromProjectTab("游戏配乐企划");
        List<String> header = texts(detail.findViewById(R.id.pdh_header_project_detail));
        assertTrue(header.toString(), header.containsAll(List.of("游戏配乐企划", "画师小林", "1 人参与")));
        ViewPager pager = (ViewPager) detail.findViewById(R.id.vp_project_detail);
        // The detail opens on the middle stage page, item 1, whose list holds the participant and
        // stream rows checked next.
        assertEquals(1, pager.getCurrentItem());
        List<String> ing = listTexts((RecyclerView) page(detail, R.id.vp_project_detail, 1).findViewById(R.id.rcy_content_stage_project_detail));
        assertTrue(ing.toString(), ing.containsAll(List.of("100014", "galnovan14", "游戏宅", "像素风美术", "第一关做好了")));

        TabLayout tabs = (TabLayout) detail.findViewById(R.id.tab_project_detail);
        click(tabs.getTabAt(0).getCustomView());
        assertEquals(0, pager.getCurrentItem());
        List<String> first = texts(page(detail, R.id.vp_project_detail, 0));
        assertTrue(first.toString(), first.contains("游戏配乐企划：一起来做吧！"));

        // Tab 2 is a stage the project has not reached, so the pager stays on page 0 and a toast
        // gives the reason.
        click(tabs.getTabAt(2).getCustomView());
        assertEquals(0, pager.getCurrentItem());
        assertEquals("项目还没有进行到这个阶段", lastToast());
    }

    @Test
    public void theStreamPagesFromTheStandIn() {
        // Twelve stream rows for event 14 on top of its seeded one, with addTime growing with i.
        // The first page is expected to end at 动态3, so 动态2, 动态1 and the seeded entry only arrive
        // with the second page.
        for (int i = 1; i <= 12; i++) {
            server.store().add("streams", "id", Store.obj("eventId", 14, "mytype", "1", "content", "动态" + i, "addTime", 1738000000 + i));
        }
        ProjectDetailActivity detail = openFromProjectTab("游戏配乐企划");
        RecyclerView stream = (RecyclerView) page(detail, R.id.vp_project_detail, 1).findViewById(R.id.rcy_content_stage_project_detail);
        List<String> first = listTexts(stream);
        assertTrue(first.toString(), first.contains("动态3") && !first.contains("动态2") && !first.contains("第一关做好了"));
        pullUpAtEnd(stream);
        waitUntil("the second page shows", () -> listTexts(stream).containsAll(List.of("动态2", "动态1", "第一关做好了")));
    }

    /**
     * Walks up from the title's text view to its enclosing ProjectFinishCard and returns that
     * card's clickable area; the title must sit inside such a card.
     */
    private static View videoThumb(RecyclerView videos, String title) {
        View card = viewWithText(videos, title);
        while (!(card instanceof ProjectFinishCard)) card = (View) card.getParent();
        return card.findViewById(R.id.alllayout);
    }

    @Test
    public void theVideosOfAFinishedProjectPageFromTheStandInAndOneOpensTheVideoPage() {
        // state is i / 12 in integer division: 0 for 成片1 to 成片11 and 1 only for 成片12, the one that
        // then shows "审核中".
        for (int i = 1; i <= 12; i++) {
            server.store().add("videos", "videoId", Store.obj("eventId", 16, "userId", 6, "name", "成片" + i,
                    "imageIco", "http://img.videohub.example/v/" + i + ".jpg", "clickVolume", i, "addTime", 1738000000 + i, "state", i / 12));
        }
        ProjectDetailActivity detail = openFromProjectTab("星之旅成片企划");
        RecyclerView videos = (RecyclerView) page(detail, R.id.vp_project_detail, 2).findViewById(R.id.rcy_content_stage_project_detail);
        List<String> first = listTexts(videos);
        assertTrue(first.toString(), first.contains("成片3") && !first.contains("成片2"));
        // listTexts left the list scrolled to its end, so it is brought back to the top, where
        // 成片12 is expected, before its card is looked up.
        videos.scrollToPosition(0);
        idle(100);
        assertTrue(texts(videoThumb(videos, "成片12")).contains("审核中"));
        // A video in that state opens nothing: no activity is started.
        click(videoThumb(videos, "成片12"));
        assertEquals(null, shadowOf(detail).peekNextStartedActivity());
        pullUpAtEnd(videos);
        waitUntil("the second page shows", () -> listTexts(videos).containsAll(List.of("成片1", "企划成片：星之旅")));
        // The project's seeded video, reached on the second page, opens the video page carrying id
        // 14.
        click(videoThumb(videos, "企划成片：星之旅"));
        Intent video = nextStarted(detail);
        assertEquals(VideoPageActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(14, ((VideoEntity) video.getParcelableExtra("videoEntity")).getVid());
    }

    @Test
    public void aProjectThatIsGoneShowsTheErrorViewAndLoadsOnReloadOnceItIsBack() {
        MainActivity main = startMain();
        View projects = projectTab(main, "游戏配乐企划");
        // The event is removed only after the tab already lists it, so the card can still be
        // clicked while the server no longer has the event. Removal matches by identity, so this
        // exact object can be put back for the reload.
        JsonObject event = server.store().get("events", "eventId", 14);
        server.store().remove("events", e -> e == event);
        click(viewWithText(projects, "游戏配乐企划"));
        ProjectDetailActivity detail = follow(main, ProjectDetailActivity.class);
        waitUntil("the error view shows", () -> texts(detail).contains("重新加载"));
        // The bottom bar is what waitForDetail waits for, so its being hidden marks the load as
        // failed.
        assertFalse(detail.findViewById(R.id.ly_bottom_bar_project_detail_act).isShown());

        server.store().all("events").add(event);
        click(viewWithText(detail.getWindow().getDecorView(), "重新加载"));
        waitForDetail(detail);
        assertTrue(texts(detail.findViewById(R.id.pdh_header_project_detail)).contains("游戏配乐企划"));
    }

    @Test
    public void aLongPressOnAContactCopiesIt() {
        ProjectDetailActivity detail = openFromProjectTab("游戏配乐企划");
        View contact = viewWithText(page(detail, R.id.vp_project_detail, 1), "galnovan14");
        // A plain tap only shows the hint toast; the copy needs a long press on the nearest
        // long-clickable ancestor of the text.
        click(contact);
        assertEquals("长按即可复制", lastToast());
        View row = contact;
        while (!row.isLongClickable()) row = (View) row.getParent();
        row.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("galnovan14", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", lastToast());
    }

    @Test
    public void aShareIsCountedOnTheStandIn() {
        ProjectDetailActivity detail = openFromProjectTab("游戏配乐企划");
        TextView shares = (TextView) detail.findViewById(R.id.tv_share_project_detail);
        assertEquals("1", shares.getText().toString());
        click(detail.findViewById(R.id.tv_share_project_buttom));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // Choosing the share target in the dialog is what counts the share: the counter moves from
        // 1 to 2 on screen and shareNum becomes 2 in the store.
        click(share.findViewById(R.id.ly_webchat_share));
        waitUntil("the share is counted", () -> "2".contentEquals(shares.getText()));
        assertEquals(2, Store.num(server.store().get("events", "eventId", 14), "shareNum"));
        assertEquals("分享成功", lastToast());
    }

    @Test
    public void theProjectCreateScreenOpensFromTheMainScreenAndItsBackBoxClosesIt() {
        MainActivity main = startMain();
        click(main.findViewById(R.id.iv_project_create_page_nav_main));
        ProjectCreateActivity create = follow(main, ProjectCreateActivity.class);
        assertTrue(texts(create).toString(), texts(create).contains("发起项目"));
        click(create.findViewById(R.id.leftBox));
        assertTrue(create.isFinishing());
    }
}
