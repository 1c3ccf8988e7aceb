/*
 * Lets the dependency-injection framework fill a VideoRenderObject. attach resolves two bindings
 * once, then injectMembers sets the system service field and hands the inherited fields to the
 * InjectableObject members binding. attach must run before injectMembers, because both binding
 * fields stay null until then.
 */
package com.privetix.paidashicore.story.engine.renderobject;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

public final class VideoRenderObject$$InjectAdapter extends Binding<VideoRenderObject> implements MembersInjector<VideoRenderObject> {

    private Binding<com.privetix.system.service.SystemService> systemBinding;
    private Binding<com.privetix.framework.inject.base.InjectableObject> frameworkBinding;

    /**
     * Requests the bindings used to inject the own field and the supertype's members.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        systemBinding = (Binding<com.privetix.system.service.SystemService>) linker.requestBinding("com.privetix.system.service.SystemService", VideoRenderObject.class, getClass().getClassLoader());
        // The members/ key asks for field injection into the supertype rather than a provider of
        // it, so inherited fields are filled without constructing an InjectableObject.
        frameworkBinding = (Binding<com.privetix.framework.inject.base.InjectableObject>) linker.requestBinding("members/com.privetix.framework.inject.base.InjectableObject", VideoRenderObject.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Injects the own field, then the members declared by the supertype.
     */
    @Override
    public void injectMembers(VideoRenderObject instance) {
        instance.systemService = systemBinding.get();
        frameworkBinding.injectMembers(instance);
    }


    public VideoRenderObject$$InjectAdapter() {
        super(null, "members/com.privetix.paidashicore.story.engine.renderobject.VideoRenderObject", false, VideoRenderObject.class);
    }


}
