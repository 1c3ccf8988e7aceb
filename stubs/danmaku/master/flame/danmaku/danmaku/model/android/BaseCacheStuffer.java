package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Stand-in for DanmakuFlameMaster's BaseCacheStuffer (served by no registry): how a danmaku is
 * drawn, with the host's Proxy told before a danmaku is first drawn and after it has left.
 */
public abstract class BaseCacheStuffer {

    public static abstract class Proxy {

        /** Before the danmaku is first drawn; the host may still change its text. */
        public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        /** After the danmaku has left the screen. */
        public abstract void releaseResource(BaseDanmaku danmaku);
    }
}
