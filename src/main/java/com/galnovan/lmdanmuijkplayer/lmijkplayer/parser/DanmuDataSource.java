package com.galnovan.lmdanmuijkplayer.lmijkplayer.parser;

import android.net.Uri;
import android.util.Xml;

import com.galnovan.lmdanmuijkplayer.lmijkplayer.domian.DanmuItem;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Reads a video's danmu file, as the server serves it, into the danmaku the view shows and the
 * matching items (getItems, never null). The file is
 * {@code <i><d p="time,type,size,color,timeStamp,pool,userId,userName">text</d>...</i>}: time in
 * seconds on the video, type the danmaku type (1 scrolls right to left, 6 left to right, 5 stays
 * at the top, 4 at the bottom), size the font size, color a decimal RGB, timeStamp the sending time
 * in seconds, userName URI-encoded; the last two may be missing. An entry that can't be read is
 * skipped.
 */
public class DanmuDataSource extends BaseDanmakuParser {

    private final List<DanmuItem> items = new ArrayList<>();

    public DanmuDataSource() {
    }

    public List<DanmuItem> getItems() {
        return items;
    }

    @Override
    public Danmakus parse() {
        Danmakus danmakus = new Danmakus();
        // No source, or a source that is not a stream, gives an empty result.
        if (mDataSource == null || !(mDataSource.data() instanceof InputStream)) {
            return danmakus;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput((InputStream) mDataSource.data(), "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "d".equals(parser.getName())) {
                    String p = parser.getAttributeValue(null, "p");
                    // A d tag without p gives no fields, so add skips it. nextText reads the text
                    // and moves to the end tag.
                    add(danmakus, p == null ? new String[0] : p.split(","), parser.nextText());
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // A broken file stops the read but keeps the entries read before it.
            e.printStackTrace();
        }
        return danmakus;
    }

    private void add(Danmakus danmakus, String[] p, String text) {
        // Time, type, size and colour are required, so an entry with fewer than four fields is
        // skipped.
        if (p.length < 4) {
            return;
        }
        DanmuItem item = new DanmuItem();
        try {
            // Seconds become milliseconds: "12.5" becomes 12500.
            item.time = (int) (Float.parseFloat(p[0]) * 1000);
            item.type = Integer.parseInt(p[1]);
            float size = Float.parseFloat(p[2]);
            // Read as a long so a value past the int range still parses. The cast keeps the low 32
            // bits, and the OR sets full alpha, so "255" becomes 0xFF0000FF.
            item.color = (int) Long.parseLong(p[3]) | 0xFF000000;
            item.timeStamp = p.length > 4 ? Long.parseLong(p[4]) : 0;
            // Field 5, the pool, is not read.
            item.userId = p.length > 6 ? p[6] : null;
            item.userName = p.length > 7 ? Uri.decode(p[7]) : null;
            item.content = text;

            BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(item.type);
            // A type the factory can't make is dropped along with its item.
            if (danmaku == null) {
                return;
            }
            danmaku.setTime(item.time);
            danmaku.text = text;
            // Sized and outlined as the player's own new danmaku are (LMDanmuEntity.toDanmaku).
            danmaku.textSize = size * (getDisplayer().getDensity() - 0.6f);
            danmaku.textColor = item.color;
            // -16777216 is 0xFF000000, opaque black. Every colour here has full alpha, so only
            // black passes the test; it gets a white (-1) outline and the rest get a black one.
            danmaku.textShadowColor = item.color <= -16777216 ? -1 : -16777216;
            danmakus.addItem(danmaku);
            // Added only once the danmaku is added, so items stay one to one with what is shown.
            items.add(item);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
