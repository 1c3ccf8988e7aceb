package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Stand-in for DanmakuFlameMaster's DanmakuView (served by no registry). It keeps the danmaku
 * that its parser and addDanmaku give it, runs its own clock from the position start() gives it
 * (pause() stops the clock), and draws each danmaku from its time on for a few seconds: scrolling
 * ones cross the view, fixed ones stay centred at the top or bottom, each on a line of its own
 * while a free line is left. No frame rate is shown and nothing is cached.
 */
public class DanmakuView extends View implements IDanmakuView {

    /** How long a danmaku stays on screen, in ms, at scroll speed factor 1. */
    private static final long DURATION = 4000;
    private static final long FRAME = 16;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Danmakus danmakus = new Danmakus();
    private final DanmakuTimer timer = new DanmakuTimer();
    /** The danmaku on screen, with their lines (-1: not shown, for want of a free line). */
    private final Map<BaseDanmaku, Integer> lines = new HashMap<>();
    private DrawHandler.Callback callback;
    private DanmakuContext config;
    private volatile boolean prepared;
    private volatile boolean started;
    private long startPosition;
    private long startUptime;
    private boolean finishedReported;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void showFPS(boolean show) {
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    /**
     * Reads the parser's danmaku now; the callback hears prepared() on the main thread.
     */
    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        final float density = getResources().getDisplayMetrics().density;
        parser.setConfig(config).setDisplayer(new IDisplayer() {
            @Override
            public float getDensity() {
                return density;
            }
        });
        IDanmakus items = parser.getDanmakus();
        if (items != null) {
            synchronized (danmakus) {
                for (BaseDanmaku item : items.getCollection()) {
                    danmakus.addItem(item);
                }
            }
        }
        prepared = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (prepared && callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    /** Runs the clock on from position, in ms on the video. */
    @Override
    public void start(long position) {
        startPosition = position;
        startUptime = SystemClock.uptimeMillis();
        timer.update(position);
        started = true;
        postInvalidate();
    }

    @Override
    public void pause() {
        timer.update(currentTime());
        started = false;
    }

    @Override
    public void release() {
        started = false;
        prepared = false;
        callback = null;
        handler.removeCallbacksAndMessages(null);
        synchronized (danmakus) {
            danmakus.getCollection().clear();
        }
        lines.clear();
        postInvalidate();
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        synchronized (danmakus) {
            danmakus.addItem(item);
        }
        finishedReported = false;
        postInvalidate();
    }

    /**
     * Both arguments are ignored here and the view is only redrawn, whereas the library
     * re-measures the given danmaku when remeasure is true.
     */
    @Override
    public void invalidateDanmaku(BaseDanmaku item, boolean remeasure) {
        postInvalidate();
    }

    private long currentTime() {
        return started ? startPosition + SystemClock.uptimeMillis() - startUptime : timer.currMillisecond;
    }

    private long durationOf(BaseDanmaku item) {
        boolean scrolls = item.getType() == BaseDanmaku.TYPE_SCROLL_RL || item.getType() == BaseDanmaku.TYPE_SCROLL_LR;
        return scrolls ? (long) (DURATION * config.scrollSpeedFactor) : DURATION;
    }

    private float textSizeOf(BaseDanmaku item) {
        float size = item.textSize > 0 ? item.textSize : 25 * getResources().getDisplayMetrics().density;
        return size * config.scaleTextSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!prepared || config == null) {
            return;
        }
        long now = currentTime();
        timer.update(now);
        if (callback != null) {
            callback.updateTimer(timer);
        }
        List<BaseDanmaku> onScreen = new ArrayList<>();
        long nextStart = -1;
        synchronized (danmakus) {
            for (BaseDanmaku item : danmakus.getCollection()) {
                if (item.getTime() > now) {
                    nextStart = item.getTime();
                    break;
                }
                if (now < item.getTime() + durationOf(item)) {
                    onScreen.add(item);
                } else if (lines.remove(item) != null && config.cacheStufferProxy != null) {
                    config.cacheStufferProxy.releaseResource(item);
                }
            }
        }
        List<BaseDanmaku> drawn = new ArrayList<>();
        for (BaseDanmaku item : onScreen) {
            Integer line = lines.get(item);
            if (line == null) {
                line = findLine(item, now, drawn);
                lines.put(item, line);
                if (line >= 0) {
                    if (config.cacheStufferProxy != null) {
                        config.cacheStufferProxy.prepareDrawing(item, false);
                    }
                    if (callback != null) {
                        callback.danmakuShown(item);
                    }
                }
            }
            if (line >= 0) {
                draw(canvas, item, line, now);
                drawn.add(item);
            }
        }
        if (drawn.isEmpty() && nextStart < 0 && !finishedReported && callback != null) {
            finishedReported = true;
            callback.drawingFinished();
        }
        if (started && !drawn.isEmpty()) {
            postInvalidateDelayed(FRAME);
        } else if (started && nextStart >= 0) {
            postInvalidateDelayed(Math.max(FRAME, nextStart - now));
        }
    }

    private float lineHeight(BaseDanmaku item) {
        paint.setTextSize(textSizeOf(item));
        return paint.descent() - paint.ascent() + 2 * item.padding;
    }

    private float widthOf(BaseDanmaku item) {
        paint.setTextSize(textSizeOf(item));
        return paint.measureText(item.text, 0, item.text.length()) + 2 * item.padding;
    }

    private float progressOf(BaseDanmaku item, long now) {
        return (now - item.getTime()) / (float) durationOf(item);
    }

    /** Left edge of the danmaku at time now. */
    private float leftOf(BaseDanmaku item, long now) {
        float width = widthOf(item);
        switch (item.getType()) {
            case BaseDanmaku.TYPE_SCROLL_RL:
                return getWidth() - (getWidth() + width) * progressOf(item, now);
            case BaseDanmaku.TYPE_SCROLL_LR:
                return -width + (getWidth() + width) * progressOf(item, now);
            default:
                return (getWidth() - width) / 2;
        }
    }

    /**
     * The first line free for a new danmaku: no danmaku of its type on it, or, for scrolling
     * ones, only danmaku that have fully come in. With none free it shares a line, unless its
     * type is kept from overlapping or the same text is already on screen and merging is on.
     */
    private int findLine(BaseDanmaku item, long now, List<BaseDanmaku> drawn) {
        if (item.text == null) {
            return -1;
        }
        for (BaseDanmaku other : drawn) {
            if (config.duplicateMergingEnabled && item.text.toString().equals(String.valueOf(other.text))) {
                return -1;
            }
        }
        int count = Math.max(1, (int) (getHeight() / lineHeight(item)));
        for (int line = 0; line < count; line++) {
            boolean free = true;
            for (BaseDanmaku other : drawn) {
                if (other.getType() != item.getType() || lines.get(other) != line) {
                    continue;
                }
                float left = leftOf(other, now);
                if (item.getType() == BaseDanmaku.TYPE_SCROLL_RL) {
                    free = left + widthOf(other) < getWidth();
                } else if (item.getType() == BaseDanmaku.TYPE_SCROLL_LR) {
                    free = left > 0;
                } else {
                    free = false;
                }
                if (!free) {
                    break;
                }
            }
            if (free) {
                return line;
            }
        }
        Boolean prevented = config.overlappingPrevented.get(item.getType());
        return prevented != null && prevented ? -1 : (int) (item.getTime() % count);
    }

    private void draw(Canvas canvas, BaseDanmaku item, int line, long now) {
        float lineHeight = lineHeight(item);
        float top = item.getType() == BaseDanmaku.TYPE_FIX_BOTTOM ? getHeight() - (line + 1) * lineHeight : line * lineHeight;
        float left = leftOf(item, now);
        paint.setTextSize(textSizeOf(item));
        float baseline = top + item.padding - paint.ascent();
        if (config.danmakuStyle == IDisplayer.DANMAKU_STYLE_STROKEN && item.textShadowColor != 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(config.danmakuStyleValues.length > 0 ? config.danmakuStyleValues[0] : 1);
            paint.setColor(item.textShadowColor);
            canvas.drawText(item.text, 0, item.text.length(), left + item.padding, baseline, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(item.textColor);
        canvas.drawText(item.text, 0, item.text.length(), left + item.padding, baseline, paint);
        if (item.borderColor != 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(item.borderColor);
            canvas.drawRect(left, top, left + widthOf(item), top + lineHeight, paint);
        }
    }
}
