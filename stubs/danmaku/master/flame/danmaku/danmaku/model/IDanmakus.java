package master.flame.danmaku.danmaku.model;

import java.util.Collection;

/**
 * Stand-in for DanmakuFlameMaster's IDanmakus (served by no registry): a set of danmaku, as a
 * parser hands it to the view.
 */
public interface IDanmakus {

    void addItem(BaseDanmaku item);

    int size();

    Collection<BaseDanmaku> getCollection();
}
