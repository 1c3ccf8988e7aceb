package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

/**
 * Stand-in for DanmakuFlameMaster's DrawHandler (served by no registry): only its Callback, the
 * events a danmaku view reports to its host.
 */
public class DrawHandler {

    public interface Callback {

        /** The view has read its parser's danmaku and can be started. */
        void prepared();

        /** Once a frame, with the view's current time. */
        void updateTimer(DanmakuTimer timer);

        /** A danmaku has come on screen. */
        void danmakuShown(BaseDanmaku danmaku);

        /** Every danmaku up to the current time has been shown. */
        void drawingFinished();
    }
}
