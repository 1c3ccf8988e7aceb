package master.flame.danmaku.danmaku.parser.android;

import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.danmaku.util.IOUtils;

/**
 * Stand-in for DanmakuFlameMaster's AndroidFileSource (served by no registry): a danmaku file's
 * stream.
 */
public class AndroidFileSource implements IDataSource<InputStream> {

    private InputStream stream;

    /**
     * Only a stream here; the library also accepts a File.
     */
    public AndroidFileSource(InputStream stream) {
        this.stream = stream;
    }

    @Override
    public InputStream data() {
        return stream;
    }

    @Override
    public void release() {
        IOUtils.closeQuietly(stream);
        stream = null;
    }
}
