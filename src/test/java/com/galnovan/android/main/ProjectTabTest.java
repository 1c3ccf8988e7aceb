/*
 * Covers the main pager's tab at index 0, whose own pager holds one project list per stage.
 * stage() takes a page's root view from the stage adapter's fragment, and cards() gives that
 * list's load-more adapter, whose data count the tests wait on. The first test checks paging, 10
 * then 12 projects after a pull at the end, and that a card opens its project with id and stage
 * extras. The second picks a category and an order on the filter board, confirms, and checks which
 * stage is shown and what it lists.
 */
package com.galnovan.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galnovan.android.R;
import com.galnovan.android.presentation.activity.MainActivity;
import com.galnovan.android.presentation.activity.ProjectDetailActivity;
import com.galnovan.android.presentation.adapter.ProjectStagePagerAdapter;
import com.galnovan.android.presentation.adapter.loadmore.LoadMoreAdapter;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

@Config(qualifiers = "h3000dp")
public class ProjectTabTest extends ScreenTestBase {

    private static View stage(View projects, int position) {
        ViewPager stages = (ViewPager) projects.findViewById(R.id.vp_project_main);
        // Gives null while the stage's fragment has no view yet.
        return ((ProjectStagePagerAdapter) stages.getAdapter()).getFragment(position).getView();
    }

    private static LoadMoreAdapter cards(View stage) {
        return (LoadMoreAdapter) ((RecyclerView) stage.findViewById(R.id.rcy_project_list)).getAdapter();
    }

    @Test
    public void eachStageListsItsProjectsPagedAndACardOpensTheProject() {
        MainActivity main = startMain();
        View projects = tab(main, R.id.tl_tabs, R.id.view_pager, 0);
        assertEquals(List.of("项目新建", "项目进行", "项目完成"), texts(projects.findViewById(R.id.tl_tabs_project_main)));
        View first = stage(projects, 0);
        waitUntil("the first stage's first page", () -> cards(first).getDataCount() == 10);
        assertEquals("手书动画", texts(first.findViewById(R.id.rcy_project_list)).get(0));
        pullUpAtEnd((RecyclerView) first.findViewById(R.id.rcy_project_list));
        // Twelve after the pull means the second page added two.
        waitUntil("the first stage's second page", () -> cards(first).getDataCount() == 12);

        View second = stage(projects, 1);
        waitUntil("the second stage", () -> cards(second).getDataCount() == 3);
        assertTrue(texts(second).containsAll(List.of("漫画连载企划", "游戏配乐企划", "动画短片《风》")));
        click(viewWithText(second, "动画短片《风》"));
        Intent detail = opened(main, ProjectDetailActivity.class);
        assertEquals(13, detail.getIntExtra("projectID", 0));
        assertEquals(2, detail.getIntExtra("stage", 0));
    }

    @Test
    public void theFilterBoardOffersTheStandInsCategoriesAndReloadsTheChosenStage() {
        MainActivity main = startMain();
        View projects = tab(main, R.id.tl_tabs, R.id.view_pager, 0);
        View board = projects.findViewById(R.id.ptb_project_filter_board);
        click(projects.findViewById(R.id.fl_btn_filter_expand));
        assertTrue(board.isShown());
        assertEquals(List.of("阶段", "项目新建", "项目进行", "项目完成", "分类", "全部", "动画", "游戏", "音乐", "绘画", "排序", "最新", "最热", "确定"), texts(board));

        click(viewWithText(board, "动画"));
        click(viewWithText(board, "最热"));
        click(viewWithText(board, "确定"));
        View first = stage(projects, 0);
        // Filtered to 动画, the first stage drops to 3 projects.
        waitUntil("the chosen category", () -> cards(first).getDataCount() == 3);
        List<String> shown = texts(first.findViewById(R.id.rcy_project_list));
        // With 最热 chosen, 星之旅动画企划 must come before MV制作企划 in the reloaded list.
        assertTrue(shown.toString(), shown.indexOf("星之旅动画企划") < shown.indexOf("MV制作企划"));

        click(projects.findViewById(R.id.fl_btn_filter_expand));
        click(viewWithText(board, "项目进行"));
        click(viewWithText(board, "最新"));
        click(viewWithText(board, "确定"));
        // Confirming with 项目进行 chosen also moves the stage pager to that stage, index 1.
        assertEquals(1, ((ViewPager) projects.findViewById(R.id.vp_project_main)).getCurrentItem());
        View second = stage(projects, 1);
        waitUntil("the second stage in that category", () -> cards(second).getDataCount() == 1);
        assertTrue(texts(second).contains("动画短片《风》"));
    }
}
