/*
 * Members-injects an existing Publisher. The null provide key passed to the superclass means the
 * graph can fill Publisher's fields but never construct one. attach looks up both dependencies by
 * key through the linker, and inject copies the resolved wrappers in, so attach must run first.
 */
package com.privetix.paidashicore.publish;

import com.privetix.framework.beans.net.NetClient;
import com.privetix.framework.tools.taskqueue.TaskFactory;

import dagger.Lazy;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

public final class Publisher$$InjectAdapter extends Binding<Publisher> implements dagger.MembersInjector {
  private Binding<Provider<TaskFactory>> provider;
  private Binding<Lazy<NetClient>> lazy;

  public Publisher$$InjectAdapter() {
    super(null, "members/com.privetix.paidashicore.publish.Publisher", false, Publisher.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    provider = (Binding<Provider<TaskFactory>>) linker.requestBinding(
        "javax.inject.Provider<com.privetix.framework.tools.taskqueue.TaskFactory>", Publisher.class,
        getClass().getClassLoader());
    lazy = (Binding<Lazy<NetClient>>) linker.requestBinding(
        "dagger.Lazy<com.privetix.framework.beans.net.NetClient>", Publisher.class,
        getClass().getClassLoader());
  }

  @Override public void injectMembers(Object o) {
    inject((Publisher) o);
  }

  public void inject(Publisher object) {
    object.provider = provider.get();
    // Only the Lazy wrapper is stored, so no NetClient is obtained until Publisher first calls get
    // on it.
    object.lazy = lazy.get();
  }
}
