package master.flame.danmaku.danmaku.model;

/**
 * Stand-in for DanmakuFlameMaster's DanmakuTimer (served by no registry): a danmaku view's
 * current time on the video, in milliseconds.
 */
public class DanmakuTimer {

    public long currMillisecond;

    public void update(long millis) {
        currMillisecond = millis;
    }
}
