package master.flame.danmaku.danmaku.model.android;

/**
 * Stand-in for DanmakuFlameMaster's SpannedCacheStuffer (served by no registry): the drawing of
 * rich danmaku text; in this stand-in the view draws each danmaku's text line itself.
 */
public class SpannedCacheStuffer extends BaseCacheStuffer {
}
