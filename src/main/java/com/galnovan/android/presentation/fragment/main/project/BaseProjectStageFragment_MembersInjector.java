/*
 * Supplies a BaseProjectStageFragment with its two injected fields. The constructor stores a
 * provider for the presenter and one for the KeyValueStore. injectMembers then writes a fresh
 * get() from each into the fragment's presenter and netService fields.
 */
package com.galnovan.android.presentation.fragment.main.project;

import com.privetix.framework.beans.net.KeyValueStore;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseProjectStageFragment_MembersInjector implements MembersInjector<BaseProjectStageFragment> {
  private final Provider<MvcComponent> presenterProvider;
  private final Provider<KeyValueStore> netServiceProvider;

  public BaseProjectStageFragment_MembersInjector(Provider<MvcComponent> presenterProvider,
      Provider<KeyValueStore> netServiceProvider) {  
    // These asserts are checked only when the JVM runs with assertions enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;  
    assert netServiceProvider != null;
    this.netServiceProvider = netServiceProvider;
  }

  public static MembersInjector<BaseProjectStageFragment> create(Provider<MvcComponent> presenterProvider, Provider<KeyValueStore> netServiceProvider) {  
      return new BaseProjectStageFragment_MembersInjector(presenterProvider, netServiceProvider);
  }

  @Override
  public void injectMembers(BaseProjectStageFragment instance) {  
    // A null fragment is rejected before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();  
    instance.netService = netServiceProvider.get();
  }

}
