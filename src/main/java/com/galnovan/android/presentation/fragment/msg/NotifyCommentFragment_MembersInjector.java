/*
 * Dagger members injector for NotifyCommentFragment: it fills the fragment's presenter and
 * userSession fields from two providers.
 */
package com.galnovan.android.presentation.fragment.msg;

import dagger.MembersInjector;

import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import javax.inject.Provider;

public final class NotifyCommentFragment_MembersInjector implements MembersInjector<NotifyCommentFragment> {
  private final Provider<MvcComponent> bridgeProvider;

  private final Provider<UserSession> domainProvider;

  public NotifyCommentFragment_MembersInjector(Provider<MvcComponent> bridgeProvider, Provider<UserSession> domainProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, when injectMembers calls get() on it.
    assert bridgeProvider != null;
    this.bridgeProvider = bridgeProvider;  
    assert domainProvider != null;
    this.domainProvider = domainProvider;
  }

  public static MembersInjector<NotifyCommentFragment> create(Provider<MvcComponent> bridgeProvider, Provider<UserSession> domainProvider) { 
    return new NotifyCommentFragment_MembersInjector(bridgeProvider, domainProvider);
  }

  /**
   * A null fragment throws before any provider is touched; presenter is set before userSession,
   * each from its own get() call.
   */
  @Override
  public void injectMembers(NotifyCommentFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = bridgeProvider.get();
    instance.userSession = domainProvider.get();
  }

}
