/*
 * Embeds a DanmakuView in a parent layout and keeps danmaku playback in step with the player
 * events it receives as a PlayerListener. The constructor adds and configures the view.
 * loadDanmaku parses a stream with the library's Bilibili loader and prepares the view; the view's
 * prepared callback sorts the items and notifies the host. onInfo records a position, and
 * onStateChanged starts from that position on state 5 or pauses on the other listed states; the
 * host's canResume gates each start. sendDanmaku turns user text into a live danmaku, and
 * drawCallback prepends a downloaded icon to spanned danmaku on a background thread.
 */
package com.galnovan.lmdanmuijkplayer.lmijkplayer.controller.danmu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.privetix.framework.text.TextCodec;
import com.galnovan.lmdanmuijkplayer.lmijkplayer.domian.DanmuItem;
import com.galnovan.lmdanmuijkplayer.lmijkplayer.domian.LMDanmuEntity;
import com.galnovan.lmdanmuijkplayer.lmijkplayer.parser.DanmuDataSource;
import com.galnovan.lmdanmuijkplayer.lmijkplayer.presentation.player.PlayerListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.ui.widget.DanmakuView;

public class DanmuController implements DanmuPlaybackHost, PlayerListener {

    private Context context;
    private IDanmakuView danmakuView;

    /**
     * Set by setCallback; while it is null, startDanmaku never starts and prepared notifies no
     * one.
     */
    DanmuPlaybackHost.PlaybackCallback playbackCallback;
    /**
     * 3 means loadDanmaku got no stream, which stops prepared from sorting; prepared sets 2 after
     * sorting.
     */
    private int state = 0;
    /**
     * Last player state seen, so onStateChanged reacts only to transitions.
     */
    private int playerState = 0;
    private boolean started = false;
    private DanmakuContext danmakuContext;
    /**
     * When set by parseDanmaku this is always a DanmuDataSource, which the cast in prepared relies
     * on; sendDanmaku reads density from its displayer.
     */
    private master.flame.danmaku.danmaku.parser.BaseDanmakuParser danmakuData;
    /**
     * Copied from onInfo's first argument and passed to danmakuView.start as the start position.
     */
    private long position;
    /**
     * Snapshot of the context's scroll speed factor, taken when the view reports prepared.
     */
    private float speed;
    final String tag = "DanmuController";

    public DanmuController(Context context, ViewGroup parent) {
        this.context = context;

        // 初始化view
        initView(parent);
    }

    /**
     * Receives view lifecycle events; only prepared does any work.
     */
    DrawHandler.Callback viewCallback = new DrawHandler.Callback() {
        @Override
        public void prepared() {
            speed = danmakuContext.scrollSpeedFactor;
            if (state != 3) {
                // Newest first: compare returns s2 minus s1, so for timeStamps 10 and 30 it
                // returns 20 and 30 sorts ahead.
                Collections.sort(((DanmuDataSource) danmakuData).getItems(), new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareByTime((DanmuItem) o1, (DanmuItem) o2);
                    }

                    public int compareByTime(DanmuItem s1, DanmuItem s2) {
                        return (int) (s2.timeStamp - s1.timeStamp);
                    }
                });
                state = 2;
            }
            // Notifies the host that danmaku are ready; skipped when no callback is set.
            if (playbackCallback != null) {
                playbackCallback.resume();
            }
        }

        @Override
        public void drawingFinished() {

        }

        @Override
        public void updateTimer(master.flame.danmaku.danmaku.model.DanmakuTimer timer) {

        }

        @Override
        public void danmakuShown(BaseDanmaku danmaku) {

        }
    };

    private void initView(ViewGroup parent) {
        //将View加入Parent
        this.danmakuView = new DanmakuView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The view is attached at once and fills the parent, so it exists before any load.
        parent.addView((View) danmakuView, params);

        // configuration
        HashMap<Integer, Boolean> maxLinesPair = new HashMap<>();
        maxLinesPair.put(1, true);
        maxLinesPair.put(5, true);
        maxLinesPair.put(4, true);
        maxLinesPair.put(6, true);
        danmakuContext = DanmakuContext.create();
        // Duplicate merging is off, scroll speed and text scale are both 1.2, and a
        // SpannedCacheStuffer calls drawCallback.prepareDrawing as danmaku are prepared.
        danmakuContext.setDanmakuStyle(2, new float[]{3}) // set style
                .setDuplicateMergingEnabled(false).setScrollSpeedFactor(1.2f).setScaleTextSize(1.2f)
                .setCacheStuffer(new SpannedCacheStuffer(), drawCallback).preventOverlapping(maxLinesPair);

        //bindView
        danmakuView.setCallback(viewCallback);
        danmakuView.showFPS(false);
        danmakuView.enableDanmakuDrawingCache(true);
    }


    public void setVisibility(int visibility){
        danmakuView.setVisibility(visibility);
    }

    public void loadDanmaku(InputStream danmakuData) {
        // After release the view is null and this does nothing; a null stream skips prepare
        // entirely and only marks state 3.
        if (danmakuView != null && danmakuContext != null) {
            if(danmakuData != null){
                this.danmakuData = parseDanmaku(danmakuData);
                // The view reports completion later through viewCallback.prepared.
                danmakuView.prepare(this.danmakuData, danmakuContext);
            } else {
                state = 3;
            }
        }
    }

    private master.flame.danmaku.danmaku.parser.BaseDanmakuParser parseDanmaku(InputStream danmakuStream) {
        DanmuDataSource danmakuList = null;
        // A null stream yields an empty danmaku set instead of failing.
        if (danmakuStream == null) {
            danmakuList = new DanmuDataSource() {
                @Override
                public master.flame.danmaku.danmaku.model.android.Danmakus parse() {
                    return new master.flame.danmaku.danmaku.model.android.Danmakus();
                }
            };
        } else {
            // The library's Bilibili loader expects the stream in that XML format.
            master.flame.danmaku.danmaku.loader.ILoader loader = master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory.create(master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory.TAG_BILI);
            try {
                loader.load(danmakuStream);
            } catch (IllegalDataException e) {
                e.printStackTrace();
            }
            danmakuList = new DanmuDataSource();
            danmakuList.load(loader.getDataSource());
        }
        return danmakuList;
    }


    /**
     * Starts only when the host allows it and the view is prepared, seeking to the last position
     * from onInfo.
     */
    public void startDanmaku() {
        if (playbackCallback != null && playbackCallback.canResume()) {
            if(isPlaying()){
                danmakuView.start(position);
                Log.d(tag, "startDanmaku: resume ");
            }
        }
    }

    public void pauseDanmaku(){
        // Does nothing before prepare or after release.
        if(this.danmakuView!=null&&danmakuView.isPrepared()){
            danmakuView.pause();
            Log.d(tag, "pauseDanmaku: ");
        }
    }

    /**
     * Returns null for empty content or when no danmaku could be built; otherwise the entity
     * describing the added danmaku. Before loadDanmaku has run, the screen density is used.
     */
    public LMDanmuEntity sendDanmaku(String danmuContent, int userId,String userName, long videoCursor){
        if(!TextCodec.isEmptyOrNull(danmuContent)){
            LMDanmuEntity danmu = new LMDanmuEntity();

            // white
            int fontColor = 0xFFFFFFFF;

            int lmType = danmu.TYPE_LM_HSCROLL_R2L;
            float fontSize = 20;

            // Passed as toDanmaku's speedFactor, this sets the text size: a density of 2.0 gives
            // 25 × 1.4 = 35.
            float density = danmakuData != null ? danmakuData.getDisplayer().getDensity() : context.getResources().getDisplayMetrics().density;
            BaseDanmaku mDanmu =  danmu.toDanmaku(danmakuContext,density,danmuContent,userId,userName,videoCursor,fontSize,fontColor,lmType);

            // A null danmaku from the factory means nothing is shown, and the entity is discarded
            // so the caller gets null.
            if(mDanmu!=null){
                danmakuView.addDanmaku(mDanmu);
            } else {
                danmu = null;
            }
            return danmu;
        } else {
            return null;
        }


    }

    public void setCallback(DanmuPlaybackHost.PlaybackCallback callback) {
        this.playbackCallback = callback;
    }

    /**
     * True whenever the view is prepared, whether paused or not; false after release.
     */
    public boolean isPlaying() {
        if (this.danmakuView != null && danmakuView.isPrepared()) {
            return true;
        } else {
            return false;
        }
    }

    public void release() {
        if (this.danmakuView != null) {
            // Nulling the view turns later calls to pause, load and isPlaying into no-ops.
            this.danmakuView.release();
            this.danmakuView = null;
        }

    }

    @Override
    public void onInfo(int what, int status, int buffingStatus){
        // The first argument is treated as the playback position; the other two are ignored.
        position = what;
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int currentState){
     // Repeats of the same state do nothing, and states not listed below leave the danmaku as they
     // are.
     if(playerState != currentState){
         playerState = currentState;

         // only state 5 resumes the danmaku
         switch (playerState){
             case 0:
             case 7:
                 pauseDanmaku();
                 break;
             case 1:
             case 2:
                 pauseDanmaku();
                 break;
             case 5:
                 startDanmaku();
                 break;
             case 6:
                 pauseDanmaku();
                 break;
         }

     }
    }

    @Override
    public void onVideoSizeChanged(int aWidth, int aHeight, int sar_num, float sar_den){

    }

    @Override
    public void onError(int what, int extra){
        // Any player error pauses the danmaku; nothing restarts them until a transition into state
        // 5.
        pauseDanmaku();
    }

    /**
     * Image span covers the placeholder text "bitmap"; the background span then covers image and
     * the danmaku's own appended text together.
     */
    private SpannableStringBuilder createImageText(Drawable drawable, CharSequence text) {
        String name = "bitmap";
        SpannableStringBuilder spannable = new SpannableStringBuilder(name);
        spannable.setSpan(new ImageSpan(drawable), 0, name.length(), spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spannable.append(text);
        BackgroundColorSpan span = new BackgroundColorSpan(Color.parseColor("#8A2233B1"));
        spannable.setSpan(span, 0, spannable.length(), spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return spannable;
    }

    /**
     * Proxy the cache stuffer calls before drawing. For spanned text it fetches an icon once over
     * HTTP on a new thread, caches it in cachedDrawable, and replaces the text with the icon plus
     * the text.
     */
    private master.flame.danmaku.danmaku.model.android.BaseCacheStuffer.Proxy drawCallback = new master.flame.danmaku.danmaku.model.android.BaseCacheStuffer.Proxy() {
        private Drawable cachedDrawable;

        @Override
        public void releaseResource(BaseDanmaku danmaku) {

        }

        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {
            if (danmaku.text instanceof Spanned) {
                // A new thread per call keeps the network read off the drawing path; until one
                // download succeeds, each call downloads again.
                new Thread() {
                    public void run() {
                        Drawable drawable = cachedDrawable;
                        InputStream inputStream = null;
                        if (drawable == null) {
                            try {
                                inputStream = new URL("http://www.bilibili.com/favicon.ico").openConnection().getInputStream();
                                drawable = BitmapDrawable.createFromStream(inputStream, "bitmap");
                                cachedDrawable = drawable;

                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                master.flame.danmaku.danmaku.util.IOUtils.closeQuietly(inputStream);
                            }
                        }
                        if (drawable != null) {
                            // Fixed 100 × 100 pixel bounds, which ImageSpan needs before it can
                            // draw the drawable.
                            drawable.setBounds(0, 0, 100, 100);
                            SpannableStringBuilder spannable = createImageText(drawable, danmaku.text);
                            danmaku.text = spannable;
                            // The view may have been released while the download ran.
                            if (danmakuView != null) {
                                danmakuView.invalidateDanmaku(danmaku, false);
                            }
                        }
                    }
                }.start();
            }
        }
    };

}
