/*
 * Host contract: canResume gates each danmaku start, and resume is called once danmaku are
 * prepared.
 */
package com.galnovan.lmdanmuijkplayer.lmijkplayer.controller.danmu;

public interface DanmuPlaybackHost {

    interface PlaybackCallback {

        boolean canResume();
        void resume();
    }
}
