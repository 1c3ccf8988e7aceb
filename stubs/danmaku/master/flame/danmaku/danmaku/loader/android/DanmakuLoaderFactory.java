package master.flame.danmaku.danmaku.loader.android;

import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.danmaku.parser.android.AndroidFileSource;

/**
 * Stand-in for DanmakuFlameMaster's DanmakuLoaderFactory (served by no registry): the loader of
 * the bilibili-style danmaku XML file, the one format the app reads. Other tags have no loader.
 */
public class DanmakuLoaderFactory {

    public static final String TAG_BILI = "bili";

    public static ILoader create(String tag) {
        if (!TAG_BILI.equalsIgnoreCase(tag)) {
            return null;
        }
        return new ILoader() {
            private AndroidFileSource source;

            @Override
            public void load(InputStream stream) throws IllegalDataException {
                if (stream == null) {
                    throw new IllegalDataException("no danmaku stream");
                }
                source = new AndroidFileSource(stream);
            }

            @Override
            public IDataSource<?> getDataSource() {
                return source;
            }
        };
    }
}
