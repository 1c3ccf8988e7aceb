/*
 * Maps a deep-link Uri to a screen by its host alone and reads that screen's numeric or text query
 * parameters. It then starts the activity through Navigator from the given activity. Numbers come
 * through intParam, so a missing or malformed value becomes a default rather than an exception.
 */
package com.galnovan.android.common.navigation;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.presentation.activity.DynamicTopicActivity;
import com.galnovan.android.presentation.activity.ProjectDetailActivity;
import com.galnovan.android.presentation.activity.UserSpaceNewActivity;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivity;

/**
 * Opens the screen a deep link names: galnovan://video?id=N, galnovan://user?id=N,
 * galnovan://project?id=N[&amp;stage=S] or galnovan://topic?link=URL[&amp;title=T].
 */
public class SchemeDispatcher {

    /**
     * @return false when the link names no screen (nothing is opened)
     */
    public static boolean dispatch(Activity activity, Uri uri) {
        String host = uri.getHost();
        // An opaque or host-less Uri has no host, so nothing is opened and the caller gets false.
        if (host == null) {
            return false;
        }
        Bundle bundle;
        switch (host) {
            case "video":
                // A link with no usable id still opens the video page, for id 0.
                Navigator.startActivity(activity, VideoPageActivity.class, VideoPageActivity.createArgumentsForId(intParam(uri, "id", 0)));
                return true;
            case "user":
                bundle = new Bundle();
                bundle.putParcelable("userEntity", new UserEntity(intParam(uri, "id", 0)));
                Navigator.startActivity(activity, UserSpaceNewActivity.class, bundle);
                return true;
            case "project":
                Navigator.startActivity(activity, ProjectDetailActivity.class,
                        ProjectDetailActivity.buildArguments(intParam(uri, "id", 0), intParam(uri, "stage", 1)));
                return true;
            case "topic":
                bundle = new Bundle();
                // An absent link or title parameter is stored as a null extra rather than skipped.
                bundle.putString("topicLink", uri.getQueryParameter("link"));
                bundle.putString("description", uri.getQueryParameter("title"));
                Navigator.startActivity(activity, DynamicTopicActivity.class, bundle);
                return true;
            default:
                return false;
        }
    }

    private static int intParam(Uri uri, String name, int fallback) {
        try {
            // getQueryParameter returns null for an absent name, and Integer.parseInt(null) throws
            // NumberFormatException. This one catch therefore covers both missing and non-numeric
            // values.
            return Integer.parseInt(uri.getQueryParameter(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
