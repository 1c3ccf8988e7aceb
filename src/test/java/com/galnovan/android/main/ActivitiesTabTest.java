/*
 * Checks the activities feed on the main screen's page 1: its paging, the folding of a long post,
 * the photo viewer with its dots, and which page each part of a card opens and with which extras.
 * Cards are found by scanning the RecyclerView's laid-out children for a text, so tests add data
 * to the server store or expect its data, then look cards up by their words.
 */
package com.galnovan.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovan.android.R;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.presentation.activity.DynamicTopicActivity;
import com.galnovan.android.presentation.activity.MainActivity;
import com.galnovan.android.presentation.activity.PhotoViewActivity;
import com.galnovan.android.presentation.activity.ProjectDetailActivity;
import com.galnovan.android.presentation.activity.UserSpaceNewActivity;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import stub.server.Store;

/**
 * A screen 8000dp tall lets the RecyclerView lay out many cards at once; find sees only laid-out
 * children, so cards low in the feed could otherwise be missed.
 */
@Config(qualifiers = "h8000dp")
public class ActivitiesTabTest extends ScreenTestBase {

    @Test
    public void theFeedLoadsTwentyAPageAndStopsWhenThereIsNoMore() {
        MainActivity main = startMain();
        View feed = page(main, R.id.view_pager, 1);
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.rv_activities);
        waitUntil("the first page", () -> list.getAdapter().getItemCount() > 0);
        // The first page holds 20 items; a pull at the end loads 9 more for 29, and a third pull
        // adds none and only shows the "无更多数据" toast.
        assertEquals(20, list.getAdapter().getItemCount());
        pullUpAtEnd(list);
        waitUntil("the second page", () -> list.getAdapter().getItemCount() > 20);
        assertEquals(29, list.getAdapter().getItemCount());
        pullUpAtEnd(list);
        waitUntil("no more", () -> "无更多数据".equals(lastToast()));
        assertEquals(29, list.getAdapter().getItemCount());
    }

    private View card(MainActivity main, String text) {
        RecyclerView list = (RecyclerView) page(main, R.id.view_pager, 1).findViewById(R.id.rv_activities);
        // Polls because the feed fills only after the server answers.
        waitUntil("the feed shows " + text, () -> find(list, text) != null);
        return find(list, text);
    }

    /**
     * Scans only the RecyclerView's attached children and returns the first whose texts contain
     * the text, or null if none does.
     */
    private static View find(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // lines are broken and ellipsized as on a device
    public void aLongPostFoldsToFourLinesWithAFullTextToggleThatUnfoldsIt() {
        // A 12-character phrase repeated 40 times gives 480 characters, far more than four lines
        // hold.
        String text = "这是一段很长的企划动态，".repeat(40);
        // Adds the post to the store's streams with an empty image array.
        server.store().add("streams", "id", Store.obj("eventId", 13, "mytype", "1", "content", text, "images", new JsonArray()));
        View card = card(startMain(), text);
        // The toggle appears only once the text has been laid out, hence the wait.
        waitUntil("全文 shows", () -> texts(card).contains("全文"));
        click(viewWithText(card, "全文"));
        assertTrue(texts(card).toString(), texts(card).contains("收起"));
        // After unfolding, the toggle reads "收起" and the text's line limit is raised to 100.
        assertEquals(100, ((TextView) card.findViewById(R.id.layout_item_project_activities_context)).getMaxLines());
    }

    @Test
    public void aCardsPhotoOpensTheViewerOnThatPhotoWithDotsThatFollowTheSwipe() {
        MainActivity main = startMain();
        ViewGroup grid = (ViewGroup) card(main, "分镜完成啦").findViewById(R.id.layout_item_project_photo_layout);
        // The grid's first child is its first row, and child 1 of that row is the second photo, so
        // the viewer opens on index 1 of 3.
        click(((ViewGroup) grid.getChildAt(0)).getChildAt(1));
        PhotoViewActivity viewer = follow(main, PhotoViewActivity.class);
        ViewPager photos = (ViewPager) viewer.findViewById(R.id.view_pager);
        ViewGroup dots = (ViewGroup) viewer.findViewById(R.id.dw_dot);
        assertEquals(3, photos.getAdapter().getCount());
        assertEquals(1, photos.getCurrentItem());
        assertEquals(3, dots.getChildCount());
        // Only the dot at the current index is white.
        assertEquals(List.of(false, true, false), selected(dots));
        // Swipes smoothly to the last photo; the pause lets the scroll settle before the dots are
        // read.
        photos.setCurrentItem(2, true);
        idle(500);
        assertEquals(List.of(false, false, true), selected(dots));
    }

    private static List<Boolean> selected(ViewGroup dots) {
        List<Boolean> out = new ArrayList<>();
        for (int i = 0; i < dots.getChildCount(); i++) {
            // A dot counts as selected when its GradientDrawable's solid colour is opaque white,
            // 0xFFFFFFFF.
            out.add(((GradientDrawable) dots.getChildAt(i).getBackground()).getColor().getDefaultColor() == 0xFFFFFFFF);
        }
        return out;
    }

    @Test
    public void aCardsVideoUserTopicAndProjectOpenTheirPages() {
        MainActivity main = startMain();
        // On the "宅舞：恋爱循环" card, the title opens video 8, the avatar opens user 4, and the topic
        // opens a link ending in /topic/2.html.
        click(viewWithText(card(main, "宅舞：恋爱循环"), "宅舞：恋爱循环"));
        assertEquals(8, ((VideoEntity) opened(main, VideoPageActivity.class).getParcelableExtra("videoEntity")).getVid());
        click(card(main, "宅舞：恋爱循环").findViewById(R.id.civ_avatar));
        assertEquals(4, ((UserEntity) opened(main, UserSpaceNewActivity.class).getParcelableExtra("userEntity")).getUid());
        click(viewWithText(card(main, "宅舞挑战"), "宅舞挑战"));
        assertTrue(opened(main, DynamicTopicActivity.class).getStringExtra("topicLink").endsWith("/topic/2.html"));

        // On the "舞蹈成片企划" card, the video area opens video 16, the author's name opens user 4, and
        // the project title opens project 17 at stage 3.
        View works = card(main, "舞蹈成片企划");
        click(works.findViewById(R.id.layout_item_project_activities_video_layout));
        assertEquals(16, ((VideoEntity) opened(main, VideoPageActivity.class).getParcelableExtra("videoEntity")).getVid());
        click(viewWithText(works, "舞见糖糖"));
        assertEquals(4, ((UserEntity) opened(main, UserSpaceNewActivity.class).getParcelableExtra("userEntity")).getUid());
        click(viewWithText(works, "舞蹈成片企划"));
        Intent project = opened(main, ProjectDetailActivity.class);
        assertEquals(17, project.getIntExtra("projectID", 0));
        assertEquals(3, project.getIntExtra("stage", 0));
    }
}
