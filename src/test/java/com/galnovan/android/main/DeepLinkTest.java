package com.galnovan.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.presentation.activity.DynamicTopicActivity;
import com.galnovan.android.presentation.activity.MainActivity;
import com.galnovan.android.presentation.activity.ProjectDetailActivity;
import com.galnovan.android.presentation.activity.SchemeActivity;
import com.galnovan.android.presentation.activity.SplashActivity;
import com.galnovan.android.presentation.activity.UserSpaceNewActivity;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivity;

import org.junit.Test;

public class DeepLinkTest extends ScreenTestBase {

    private SchemeActivity link(String uri) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving first makes a broken intent filter fail here, rather than being hidden by
        // starting SchemeActivity by class.
        assertEquals(SchemeActivity.class.getName(), context().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        return start(SchemeActivity.class, view);
    }

    @Test
    public void beforeTheAppRunsALinkGoesThroughTheSplashToTheLinkedPage() {
        SchemeActivity scheme = link("galnovan://user?id=3");
        assertTrue(scheme.isFinishing());
        SplashActivity splash = follow(scheme, SplashActivity.class);
        Intent page = opened(splash, UserSpaceNewActivity.class);
        assertEquals(3, ((UserEntity) page.getParcelableExtra("userEntity")).getUid());
    }

    @Test
    public void whileTheAppRunsALinkOpensTheLinkedPage() {
        // Going from the splash to the main screen first puts the app in its running state for the
        // links below.
        follow(start(SplashActivity.class), MainActivity.class);
        assertEquals(3, ((VideoEntity) opened(link("galnovan://video?id=3"), VideoPageActivity.class)
                .getParcelableExtra("videoEntity")).getVid());
        assertEquals(4, ((UserEntity) opened(link("galnovan://user?id=4"), UserSpaceNewActivity.class)
                .getParcelableExtra("userEntity")).getUid());
        Intent project = opened(link("galnovan://project?id=13&stage=2"), ProjectDetailActivity.class);
        assertEquals(13, project.getIntExtra("projectID", 0));
        assertEquals(2, project.getIntExtra("stage", 0));
        // The link parameter is percent-encoded so its ':' and '/' stay inside one query value;
        // the topicLink extra is expected decoded.
        Intent topic = opened(link("galnovan://topic?link=http%3A%2F%2Fm.videohub.example%2Ftopic%2F1.html&title=春日"), DynamicTopicActivity.class);
        assertEquals("http://m.videohub.example/topic/1.html", topic.getStringExtra("topicLink"));
        assertEquals("春日", topic.getStringExtra("description"));
    }
}
