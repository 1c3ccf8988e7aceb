/*
 * An Event subclass whose constructors pass the name and user object on to Event. Its static
 * helpers pack request arguments into new Bundles under fixed keys. The video and stage comment
 * helpers share the keys pUserId, pCommentId, content and localId. Their shorter variants fill the
 * parent user and comment ids with 0, and the page helpers carry a page number with optional ids.
 */
package com.galnovan.android.mvc.message;

import android.os.Bundle;

import com.privetix.framework.mvc.core.Event;

public class CommentBundles extends Event {

    public CommentBundles(){}

    public CommentBundles(String name) {
        super(name);
    }

    public CommentBundles(String name, Object userObject) {
        super(name, userObject);
    }

    public static Bundle buildVideoCommentBundle(int videoId, String content, int localId){

        // For example, buildVideoCommentBundle(5, "hi", 3) yields videoId 5, pUserId 0, pCommentId
        // 0, content "hi" and localId 3.
        return buildCommentBundle(videoId, 0, 0, content, localId);
    }

    /**
     * pUserId and pCommentId name the comment being replied to; the video helper fills both with
     * 0.
     */
    public static Bundle buildCommentBundle(int episodeId, int pUserId, int pCommentId, String content, int localId){
        Bundle parameters = new Bundle();
        // episodeId is stored under the key "videoId", the same key that buildVideoPageBundle
        // uses.
        parameters.putInt("videoId", episodeId);
        parameters.putInt("pUserId", pUserId);
        parameters.putInt("pCommentId", pCommentId);
        parameters.putString("content", content);
        parameters.putInt("localId", localId);
        return parameters;
    }

    public static Bundle buildVideoPageBundle(int episodeId, int page){
        Bundle parameters = new Bundle();
        parameters.putInt("videoId", episodeId);
        parameters.putInt("page", page);
        return parameters;
    }

    public static Bundle buildStagePageBundle(int projectId, int stageId, int page) {
        Bundle parameters = new Bundle();
        parameters.putInt("projectId", projectId);
        parameters.putInt("stageId", stageId);
        parameters.putInt("page", page);
        return parameters;
    }

    /**
     * The argument order differs from the full method: stageId comes second here but is passed on
     * after the two zero ids.
     */
    public static Bundle buildProjectCommentBundle(int projectId, int stageId, String content, int localId){

        return buildStageCommentBundle(projectId, 0, 0, stageId, content, localId);
    }

    /**
     * Same layout as buildCommentBundle, but keyed by projectId and with an extra stageId.
     */
    public static Bundle buildStageCommentBundle(int projectId, int pUserId, int pCommentId, int stageId, String content, int localId){
        Bundle parameters = new Bundle();
        parameters.putInt("projectId", projectId);
        parameters.putInt("pUserId", pUserId);
        parameters.putInt("pCommentId", pCommentId);
        parameters.putInt("stageId", stageId);
        parameters.putString("content", content);
        parameters.putInt("localId", localId);
        return parameters;
    }

    /**
     * Carries both ids of the child comment and of its parent, plus the page to load.
     */
    public static Bundle buildReplyBundle(int sonUserId, int sonCommentId, int fatherUserId, int fatherCommentId, int page){
        Bundle parameters = new Bundle();
        parameters.putInt("sonUserId", sonUserId);
        parameters.putInt("sonCommentId", sonCommentId);
        parameters.putInt("fatherUserId", fatherUserId);
        parameters.putInt("fatherCommentId", fatherCommentId);
        parameters.putInt("page", page);
        return parameters;
    }

    /**
     * Holds only the page key, with no id attached.
     */
    public static Bundle buildPageBundle(int page){
        Bundle parameters = new Bundle();
        parameters.putInt("page", page);
        return parameters;
    }
}
