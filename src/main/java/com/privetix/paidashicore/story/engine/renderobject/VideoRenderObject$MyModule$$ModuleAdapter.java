/*
 * Describes VideoRenderObject.MyModule to the injection framework: VideoRenderObject members are
 * the only type it may inject, and it declares no static injections and no included modules.
 */
package com.privetix.paidashicore.story.engine.renderobject;

import dagger.internal.ModuleAdapter;

public final class VideoRenderObject$MyModule$$ModuleAdapter extends ModuleAdapter<VideoRenderObject.MyModule> {
    private static final String[] injectableTypes = {"members/com.privetix.paidashicore.story.engine.renderobject.VideoRenderObject",};

    private static final Class<?>[] staticInjections = { };

    private static final Class<?>[] includes = { };

    public VideoRenderObject$MyModule$$ModuleAdapter() {
        super(VideoRenderObject.MyModule.class, injectableTypes, staticInjections, false, includes, false, true);
    }

}
