/*
 * Opens the full recruit and staff lists of 动画短片《风》 through the "更多" link on its detail page and
 * checks their paging against rows added to the store. The recruit test also opens one recruit's
 * detail. The staff test stops the server after one full load and expects the list to come back
 * from what was kept.
 */
package com.galnovan.android.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galnovan.android.R;
import com.galnovan.android.presentation.activity.ProjectDetailActivity;
import com.galnovan.android.presentation.activity.ProjectRecruitDetailActivity;
import com.galnovan.android.presentation.activity.ProjectStaffRecruitActivity;

import org.junit.Test;

import java.util.List;

import stub.server.Store;

public class StaffRecruitTest extends ProjectTestBase {

    /** The "更多" of the detail's list with this title, which opens the whole list. */
    private ProjectStaffRecruitActivity openAll(ProjectDetailActivity detail, String title) {
        // Scrolls the stage list one position at a time until a row with the title is on screen or
        // the items run out, since a RecyclerView only lays out the rows in view.
        RecyclerView stage = (RecyclerView) page(detail, R.id.vp_project_detail, 1).findViewById(R.id.rcy_content_stage_project_detail);
        for (int i = 0; i < stage.getAdapter().getItemCount() && !texts(stage).contains(title); i++) {
            stage.scrollToPosition(i);
            idle(50);
        }
        // The title's parent is its section row, so the "更多" found inside it belongs to that
        // section and not to another one on the page.
        View row = (View) viewWithText(stage, title).getParent();
        click(viewWithText(row, "更多"));
        return follow(detail, ProjectStaffRecruitActivity.class);
    }

    @Test
    public void theRecruitsPageAndOneOpensItsDetail() {
        // The ten added recruits make up the first page, as asserted, so seeded ones such as 会AE即可
        // only arrive after the pull-up.
        for (int i = 1; i <= 10; i++) {
            server.store().add("recruits", "id", Store.obj("eventId", 13, "cateParentName", "视频", "cateName", "岗位" + i,
                    "introduction", "说明" + i, "addTime", 1738000000 + i));
        }
        ProjectDetailActivity detail = openFromProjectTab("动画短片《风》");
        ProjectStaffRecruitActivity recruits = openAll(detail, "招募");
        RecyclerView list = (RecyclerView) recruits.findViewById(R.id.rcy_project_list);
        waitUntil("the recruits show", () -> texts(list).contains("说明10"));
        assertTrue(listTexts(list).toString(), listTexts(list).contains("说明1") && !listTexts(list).contains("会AE即可"));
        pullUpAtEnd(list);
        waitUntil("the second page shows", () -> listTexts(list).containsAll(List.of("会AE即可", "需要两位配音")));

        // Back to the top, where 说明10 is shown, before clicking it; the detail joins parent and
        // child category as 视频·岗位10.
        list.scrollToPosition(0);
        idle(100);
        click(viewWithText(list, "说明10"));
        ProjectRecruitDetailActivity recruit = follow(recruits, ProjectRecruitDetailActivity.class);
        waitUntil("the recruit shows", () -> texts(recruit).contains("视频·岗位10"));
        assertTrue(texts(recruit).toString(), texts(recruit).contains("说明10"));
    }

    @Test
    public void theStaffPageAndShowWhatWasCachedWhenTheStandInFails() {
        for (int i = 1; i <= 10; i++) {
            // Staff rows are added with no id key; the seeded 视频 · 原画 is on the first page and the
            // added 视频 · 职务10 only on the second.
            server.store().add("staff", null, Store.obj("eventId", 13, "userId", 8, "cateParentName", "视频", "cateName", "职务" + i));
        }
        ProjectDetailActivity detail = openFromProjectTab("动画短片《风》");
        ProjectStaffRecruitActivity staff = openAll(detail, "Staff");
        RecyclerView list = (RecyclerView) staff.findViewById(R.id.rcy_project_list);
        waitUntil("the staff show", () -> texts(list).contains("视频 · 原画"));
        assertFalse(listTexts(list).toString(), listTexts(list).contains("视频 · 职务10"));
        pullUpAtEnd(list);
        waitUntil("the second page shows", () -> listTexts(list).contains("视频 · 职务10"));
        staff.finish();

        // With the server stopped, the reopened list is expected to show the seeded row from the
        // earlier load.
        server.stop();
        ProjectStaffRecruitActivity cached = openAll(detail, "Staff");
        RecyclerView again = (RecyclerView) cached.findViewById(R.id.rcy_project_list);
        waitUntil("the cached page shows", () -> texts(again).contains("视频 · 原画"));
    }
}
