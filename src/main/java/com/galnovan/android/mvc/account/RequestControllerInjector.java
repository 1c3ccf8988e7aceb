/*
 * Assigns RequestController's EventApi and UserSession fields from two providers, calling each
 * provider's get once per injectMembers call, EventApi first.
 */
package com.galnovan.android.mvc.account;

import dagger.MembersInjector;

import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.event.EventApi;

import javax.inject.Provider;

public final class RequestControllerInjector implements MembersInjector<RequestController> {
  private final Provider<EventApi> commentApiProvider;
  private final Provider<UserSession> userDomainProvider;

  public RequestControllerInjector(Provider<EventApi> commentApiProvider, Provider<UserSession> userDomainProvider) {
    // These null checks only run with assertions enabled; without them a null provider fails
    // later, in injectMembers.
    assert commentApiProvider != null;
    this.commentApiProvider = commentApiProvider;
    assert userDomainProvider != null;
    this.userDomainProvider = userDomainProvider;
  }

  public static MembersInjector<RequestController> create(Provider<EventApi> commentApiProvider, Provider<UserSession> userDomainProvider) {
      return new RequestControllerInjector(commentApiProvider, userDomainProvider);
  }

  @Override
  public void injectMembers(RequestController instance) {
    // Rejecting a null controller first means no provider is asked for a value in that case.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.commentApi = commentApiProvider.get();
    instance.userDomain = userDomainProvider.get();
  }
}
