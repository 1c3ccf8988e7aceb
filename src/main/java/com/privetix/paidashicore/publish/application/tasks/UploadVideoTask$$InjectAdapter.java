/*
 * Members-injects UploadVideoTask objects built elsewhere, using the same dependencies as the
 * photo upload task: two network services and a lazily resolved NetClient. attach must run before
 * inject, because inject reads each binding field. inject then hands the object to the
 * BaseUploadTask members binding so the inherited fields are set as well.
 */
package com.privetix.paidashicore.publish.application.tasks;

import com.privetix.framework.beans.net.NetClient;
import com.privetix.framework.beans.net.NetService;
import com.privetix.framework.beans.net.impl.NetServiceImpl;
import com.privetix.paidashicore.publish.application.tasks.base.BaseUploadTask;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

public final class UploadVideoTask$$InjectAdapter extends Binding<UploadVideoTask> implements MembersInjector {
  private Binding<NetService> netService;
  private Binding<NetServiceImpl> netServiceImpl;
  private Binding<Lazy<NetClient>> netClientLazy;
  private Binding<BaseUploadTask> supertype;

  public UploadVideoTask$$InjectAdapter() {
    super(null, "members/com.privetix.paidashicore.publish.application.tasks.UploadVideoTask", false, UploadVideoTask.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    netService = (Binding<NetService>) linker.requestBinding("com.privetix.framework.beans.net.NetService", UploadVideoTask.class, getClass().getClassLoader());
    netServiceImpl = (Binding<NetServiceImpl>) linker.requestBinding("com.privetix.framework.beans.net.impl.NetServiceImpl", UploadVideoTask.class, getClass().getClassLoader());
    netClientLazy = (Binding<Lazy<NetClient>>) linker.requestBinding("dagger.Lazy<com.privetix.framework.beans.net.NetClient>", UploadVideoTask.class, getClass().getClassLoader());
    // The trailing flags let linking pass even if BaseUploadTask has no injected fields of its
    // own.
    supertype = (Binding<BaseUploadTask>) linker.requestBinding("members/com.privetix.paidashicore.publish.application.tasks.base.BaseUploadTask", UploadVideoTask.class, getClass().getClassLoader(), false, true);
  }

  @Override public void injectMembers(Object o) {
    inject((UploadVideoTask) o);
  }

  public void inject(UploadVideoTask object) {
    object.netService = netService.get();
    object.netServiceImpl = netServiceImpl.get();
    // Storing the Lazy wrapper defers getting a NetClient until the task's first get call.
    object.netClientLazy = netClientLazy.get();
    // Subclass fields are set before the parent's.
    supertype.injectMembers(object);
  }
}
