package com.galnovan.android.presentation.components.cards.rank;

import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.domain.entity.VideoEntity;

/**
 * Taps on a rank card: its author, the author's follow button, its video.
 */
public interface RankCardCallback {

    void onUserClicked(UserEntity user);

    void onFollowClicked(UserEntity user);

    void onVideoClicked(VideoEntity video);
}
