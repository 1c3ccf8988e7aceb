/*
 * Assigns MessageController's three @Inject fields from stored providers, one get call per field
 * on each injectMembers call; create and the constructor only store the providers.
 */
package com.galnovan.android.mvc.account;

import dagger.MembersInjector;

import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.comment.CommentApi;

import javax.inject.Provider;

public final class MessageControllerInjector implements MembersInjector<MessageController> {
  private final Provider<UserSession> userDomainProvider;
  private final Provider<ApiUrlBuilder> apiUrlDomainProvider;
  private final Provider<CommentApi> messageApiProvider;

  public MessageControllerInjector(Provider<UserSession> userDomainProvider, Provider<ApiUrlBuilder> apiUrlDomainProvider, Provider<CommentApi> messageApiProvider) {
    // Asserts check the providers only when assertions are enabled; otherwise a null provider
    // surfaces as a NullPointerException during injectMembers.
    assert userDomainProvider != null;
    this.userDomainProvider = userDomainProvider;
    assert apiUrlDomainProvider != null;
    this.apiUrlDomainProvider = apiUrlDomainProvider;
    assert messageApiProvider != null;
    this.messageApiProvider = messageApiProvider;
  }

  public static MembersInjector<MessageController> create(Provider<UserSession> userDomainProvider, Provider<ApiUrlBuilder> apiUrlDomainProvider, Provider<CommentApi> messageApiProvider) {
      return new MessageControllerInjector(userDomainProvider, apiUrlDomainProvider, messageApiProvider);
  }

  @Override
  public void injectMembers(MessageController instance) {
    // A null controller is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct field writes work because these fields are package-private and this class shares the
    // controller's package.
    instance.userDomain = userDomainProvider.get();
    instance.apiUrlDomain = apiUrlDomainProvider.get();
    instance.messageApi = messageApiProvider.get();
  }
}
