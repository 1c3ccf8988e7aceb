package com.galnovan.android.common.helper;

import com.galnovan.android.domain.UserSession;
import com.galnovan.android.domain.entity.CommentEntity;

/**
 * Builds the local copy of a comment the signed-in user writes, shown before the server has it.
 * Each gets a new timeId, which the send request carries so the result can be matched back.
 */
public class CommentFactory {

    /**
     * Starts at the current time in seconds and only counts up, so every local comment in this
     * process gets a distinct id, even when several are made within one second.
     */
    private static int lastTimeId = (int) (System.currentTimeMillis() / 1000);

    /**
     * The author fields come from the signed-in session. addTime is in seconds, as TimeFormatter
     * takes it.
     */
    private static CommentEntity create(UserSession session, String content) {
        CommentEntity entity = new CommentEntity();
        // The lock keeps two threads from getting the same id.
        synchronized (CommentFactory.class) {
            entity.setTimeId(++lastTimeId);
        }
        entity.setUserId(session.getUserId());
        entity.setNickName(session.getNickname());
        entity.setPortraitImage(session.getPortraitImage());
        entity.setContent(content);
        entity.setAddTime((int) (System.currentTimeMillis() / 1000));
        return entity;
    }

    /**
     * A comment on a video.
     */
    public static CommentEntity createComment(UserSession session, int videoId, String content) {
        CommentEntity entity = create(session, content);
        entity.setVideoId(videoId);
        return entity;
    }

    /**
     * A comment on a stage of a project.
     */
    public static CommentEntity createComment(UserSession session, int projectId, int stage, String content) {
        CommentEntity entity = create(session, content);
        entity.setProjectId(projectId);
        entity.setStage(stage);
        return entity;
    }

    /**
     * A reply to a comment: on the same video or project stage, to its author and comment.
     */
    public static CommentEntity create(CommentEntity target, UserSession session, String content) {
        // The reply copies the target's video, project and stage so it lands in the same thread.
        // It is addressed to the target's author.
        CommentEntity entity = create(session, content);
        entity.setVideoId(target.getVideoId());
        entity.setProjectId(target.getProjectId());
        entity.setStage(target.getStage());
        entity.setPeerUserId(target.getUserId());
        entity.setParentCommentId(target.getCommentId());
        entity.setParentCommentEntity(target);
        return entity;
    }

    /**
     * Same as create(target, session, content).
     */
    public static CommentEntity createReply(CommentEntity target, UserSession session, String content) {
        return create(target, session, content);
    }

    /**
     * Same as create(target, session, content).
     */
    public static CommentEntity createReplyComment(CommentEntity target, UserSession session, String content) {
        return create(target, session, content);
    }
}
