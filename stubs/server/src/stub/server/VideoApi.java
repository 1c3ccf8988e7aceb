// Backend stand-in (not the real backend): the video page: video detail, danmu (the XML file and
// adding one), watch time, video comments.
package stub.server;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static stub.server.Store.num;
import static stub.server.Store.str;

public class VideoApi {

    static void routes(Map<String, Function<Req, JsonObject>> routes) {
    }

    /**
     * The danmu file of a video: {@code <d p="time_s,type,size,color,timeStamp_s,pool,userId,userName">text</d>},
     * in the order of their times.
     */
    static byte[] danmuXml(Store s, int videoId) {
        List<JsonObject> rows = s.where("danmu", d -> num(d, "videoId") == videoId);
        rows.sort(Comparator.comparingLong(d -> num(d, "time")));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<i>\n");
        for (JsonObject d : rows) {
            xml.append("<d p=\"").append(num(d, "time")).append(',').append(num(d, "type")).append(',').append(str(d, "size"))
                    .append(',').append(num(d, "color")).append(',').append(num(d, "addTime")).append(",1,")
                    .append(num(d, "userId")).append(',').append(URLEncoder.encode(str(d, "userName"), StandardCharsets.UTF_8).replace("+", "%20")).append("\">")
                    .append(escape(str(d, "content"))).append("</d>\n");
        }
        return xml.append("</i>\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
