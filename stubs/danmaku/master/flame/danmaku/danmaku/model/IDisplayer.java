package master.flame.danmaku.danmaku.model;

/**
 * Stand-in for DanmakuFlameMaster's IDisplayer (served by no registry): the screen a parser sizes
 * its danmaku for.
 */
public interface IDisplayer {

    /** setDanmakuStyle's style for an outline around the text; its value is the outline width. */
    int DANMAKU_STYLE_STROKEN = 2;

    float getDensity();
}
