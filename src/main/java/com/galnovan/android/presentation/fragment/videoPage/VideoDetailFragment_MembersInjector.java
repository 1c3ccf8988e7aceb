/*
 * Assigns a VideoDetailFragment's presenter and userSession fields from an MvcComponent provider
 * and a UserSession provider. Each injectMembers call asks both providers for a value again.
 */
package com.galnovan.android.presentation.fragment.videoPage;

import dagger.MembersInjector;

import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import javax.inject.Provider;

public final class VideoDetailFragment_MembersInjector implements MembersInjector<VideoDetailFragment> {
    private final Provider<MvcComponent> presenterProvider;
    private final Provider<UserSession> useCaseProvider;

    public VideoDetailFragment_MembersInjector(Provider<MvcComponent> presenterProvider, Provider<UserSession> useCaseProvider) {
        // Assertions are checked only when enabled at runtime, so without them a null provider is
        // stored and fails later, at get().
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert useCaseProvider != null;
        this.useCaseProvider = useCaseProvider;
    }

    public static MembersInjector<VideoDetailFragment> create(Provider<MvcComponent> presenterProvider, Provider<UserSession> useCaseProvider) {
        return new VideoDetailFragment_MembersInjector(presenterProvider, useCaseProvider);
    }

    @Override
    public void injectMembers(VideoDetailFragment instance) {
        // A null fragment is rejected before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
        instance.userSession = useCaseProvider.get();
    }
}
