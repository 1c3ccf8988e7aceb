/*
 * Opens a video's details page and checks its author card and project link. It toggles the follow
 * button and confirms each change in the server's store through the follows helper.
 */
package com.galnovan.android.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galnovan.android.R;
import com.galnovan.android.presentation.activity.ProjectDetailActivity;
import com.galnovan.android.presentation.activity.UserSpaceNewActivity;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivity;

import org.junit.Test;

import java.util.List;

public class VideoDetailsTest extends VideoTestBase {

    @Test
    public void theDetailsShowTheVideoItsAuthorToFollowAndItsProject() {
        VideoPageActivity video = openFromHome(signedInMain(), "企划成片：星之旅");
        View details = page(video, R.id.vp_video_page, 0);
        List<String> shown = texts(details);
        assertTrue(shown.toString(), shown.containsAll(List.of("企划成片：星之旅", "画师小林", "星之旅成片企划")));

        View follow = details.findViewById(R.id.iv_follow_btn_usercard);
        // User 2 follows the author, user 3, in the seed data, so the button starts selected.
        assertTrue(follow.isSelected());
        click(follow);
        // The wait also requires the button to be enabled again, so the check does not pass while
        // the request is still pending.
        waitUntil("the author is unfollowed", () -> !follow.isSelected() && follow.isEnabled());
        assertFalse(follows(2, 3));
        click(follow);
        waitUntil("the author is followed again", () -> follow.isSelected() && follow.isEnabled());
        assertTrue(follows(2, 3));

        click(viewWithText(details, "星之旅成片企划"));
        ProjectDetailActivity project = follow(video, ProjectDetailActivity.class);
        waitUntil("the project's page shows it", () -> texts(project).contains("星之旅成片企划"));

        click(details.findViewById(R.id.tv_nickname_usercard));
        UserSpaceNewActivity author = follow(video, UserSpaceNewActivity.class);
        waitUntil("the author's space shows", () -> texts(author).contains("板绘练习中"));
    }

    /**
     * True when the store holds a follows record from me to user.
     */
    private boolean follows(int me, int user) {
        return server.store().find("follows", f -> f.get("myId").getAsInt() == me && f.get("userId").getAsInt() == user) != null;
    }
}
