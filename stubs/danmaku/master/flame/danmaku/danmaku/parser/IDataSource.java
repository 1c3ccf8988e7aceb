package master.flame.danmaku.danmaku.parser;

/**
 * Stand-in for DanmakuFlameMaster's IDataSource (served by no registry): what a parser reads.
 */
public interface IDataSource<T> {

    T data();

    void release();
}
