/*
 * Drives the favourite ("expect") toggle on a project detail for signed-in user 2 and checks each
 * step against the server store's "expects" table. The first test favourites event 14 and finds it
 * in the drawer's favourites list next to a project favourited earlier. It then reopens it from
 * that list and takes the favourite back. The second test opens one of user 2's own projects from
 * the released list and expects the toggle to be refused. Each store check comes after a wait on
 * the counter text, so the row is read only after the screen has seen the answer.
 */
package com.galnovan.android.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galnovan.android.R;
import com.galnovan.android.presentation.activity.MainActivity;
import com.galnovan.android.presentation.activity.ProjectDetailActivity;
import com.galnovan.android.presentation.activity.UserProjectActivity;

import org.junit.Test;

import java.util.List;

import stub.server.Store;

public class ExpectTest extends ProjectTestBase {

    /**
     * True when the store holds a row with both this userId and this eventId; a row for the same
     * event under another user does not count.
     */
    private boolean expects(int userId, int eventId) {
        return server.store().find("expects", x -> Store.num(x, "userId") == userId && Store.num(x, "eventId") == eventId) != null;
    }

    @Test
    public void aProjectIsExpectedShowsInTheFavouritesAndIsTakenBack() {
        MainActivity main = startSignedIn(2);
        ProjectDetailActivity detail = openFromProjectTab(main, "游戏配乐企划");
        TextView fav = (TextView) detail.findViewById(R.id.tv_fav_project_detail);
        assertEquals("0", fav.getText().toString());
        // The counter goes from "0" to "1" and the button turns selected only after the answer
        // arrives, hence the wait before the store is checked.
        click(detail.findViewById(R.id.tv_fav_project_buttom));
        waitUntil("the expect is counted", () -> "1".contentEquals(fav.getText()));
        assertTrue(fav.isSelected());
        assertTrue(expects(2, 14));
        assertEquals("已收藏", lastToast());

        click(main.findViewById(R.id.leftBox));
        click(main.findViewById(R.id.menu_btn_project_fav));
        UserProjectActivity favourites = follow(main, UserProjectActivity.class);
        RecyclerView list = (RecyclerView) favourites.findViewById(R.id.rcy_project_list);
        waitUntil("the favourites show", () -> texts(list).contains("游戏配乐企划"));
        // This title was not favourited in this test, so the list must be showing an earlier
        // favourite of user 2 from the store.
        assertTrue(texts(list).toString(), texts(list).contains("动画短片《风》"));

        click(viewWithText(list, "游戏配乐企划"));
        ProjectDetailActivity again = waitForDetail(follow(favourites, ProjectDetailActivity.class));
        TextView fav2 = (TextView) again.findViewById(R.id.tv_fav_project_detail);
        assertTrue(fav2.isSelected());
        click(again.findViewById(R.id.tv_fav_project_buttom));
        waitUntil("the expect is taken back", () -> "0".contentEquals(fav2.getText()));
        assertFalse(fav2.isSelected());
        assertFalse(expects(2, 14));
        assertEquals("已取消收藏", lastToast());
    }

    @Test
    public void theReleasedListShowsTheUsersOwnProjectsWhichTheyCannotExpect() {
        MainActivity main = startSignedIn(2);
        click(main.findViewById(R.id.menu_btn_project_release));
        UserProjectActivity released = follow(main, UserProjectActivity.class);
        RecyclerView list = (RecyclerView) released.findViewById(R.id.rcy_project_list);
        waitUntil("the released projects show", () -> texts(list).contains("舞蹈成片企划"));
        List<String> shown = listTexts(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("舞蹈成片企划", "动画短片《风》", "MV制作企划", "短篇动画《雨》", "星之旅动画企划")));
        assertFalse(shown.toString(), shown.contains("游戏配乐企划"));

        click(viewWithText(list, "星之旅动画企划"));
        ProjectDetailActivity own = waitForDetail(follow(released, ProjectDetailActivity.class));
        // Event 1 belongs to user 2, so the tap only shows the refusal toast and no expects row
        // for (2, 1) appears.
        click(own.findViewById(R.id.tv_fav_project_buttom));
        assertEquals("不能收藏自己的项目", lastToast());
        assertFalse(expects(2, 1));
    }
}
