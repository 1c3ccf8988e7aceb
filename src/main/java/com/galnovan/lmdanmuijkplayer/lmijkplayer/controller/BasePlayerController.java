package com.galnovan.lmdanmuijkplayer.lmijkplayer.controller;

import android.content.Context;

import com.galnovan.lmdanmuijkplayer.lmijkplayer.presentation.player.PlayerListener;

/**
 * A player that plays one source at a time on a render view and reports to one listener.
 * prepare starts a source from its beginning; reprepare starts it again where it was left, as
 * after an error.
 */
public abstract class BasePlayerController {

    protected String tag = "BasePlayerController";
    protected Context context;
    /**
     * Set once here, and every source plays on it.
     */
    protected SurfaceRenderView renderView;
    protected PlayerListener listener;
    protected String dataSource;

    public BasePlayerController(Context context, SurfaceRenderView renderView) {
        this.context = context;
        this.renderView = renderView;
    }

    /**
     * resume starts from the position kept from the last run of the source, else from 0.
     */
    public abstract void prepare(String url, boolean resume, boolean playWhenReady, PlayerListener listener);

    /**
     * Starts at the given position rather than the beginning or the kept one.
     */
    public abstract void prepareFrom(String url, int position, boolean playWhenReady, PlayerListener listener);

    /**
     * Always plays from the beginning, ignoring any kept position.
     */
    public void prepare(String url, boolean playWhenReady, PlayerListener listener) {
        prepare(url, false, playWhenReady, listener);
    }

    /**
     * The same as prepare with resume, so the source picks up at the kept position.
     */
    public void reprepare(String url, boolean playWhenReady, PlayerListener listener) {
        prepare(url, true, playWhenReady, listener);
    }

    /**
     * Called when a new source is set, after its listener and source are kept. The base keeps no
     * playback state of its own; a player that does clears it here.
     */
    protected void resetState() {
    }
}
