package master.flame.danmaku.danmaku.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for DanmakuFlameMaster's IOUtils (served by no registry).
 */
public class IOUtils {

    /** Closes the stream, if any, and ignores a failure to close. */
    public static void closeQuietly(InputStream stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }
}
