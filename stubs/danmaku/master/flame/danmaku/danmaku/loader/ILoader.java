package master.flame.danmaku.danmaku.loader;

import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.IDataSource;

/**
 * Stand-in for DanmakuFlameMaster's ILoader (served by no registry): takes a danmaku file and
 * hands it on as a parser's data source.
 */
public interface ILoader {

    void load(InputStream stream) throws IllegalDataException;

    IDataSource<?> getDataSource();
}
