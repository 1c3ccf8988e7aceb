/*
 * Fills the single injectable field of a RegisterFragment, presenter, from an MvcComponent
 * provider, with the same construct-then-injectMembers pattern and null-instance check as the
 * other injectors.
 */
package com.galnovan.android.presentation.fragment.account;

import dagger.MembersInjector;

import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import javax.inject.Provider;

public final class RegisterFragment_MembersInjector implements MembersInjector<RegisterFragment> {
  private final Provider<MvcComponent> activityProvider;

  public RegisterFragment_MembersInjector(Provider<MvcComponent> activityProvider) {  
    // Checked only when assertions are enabled.
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  public static MembersInjector<RegisterFragment> create(Provider<MvcComponent> activityProvider) {  
      return new RegisterFragment_MembersInjector(activityProvider);
  }

  @Override
  public void injectMembers(RegisterFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = activityProvider.get();
  }
}
