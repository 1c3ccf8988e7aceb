/*
 * Builds and members-injects PhotoPrePublishTask objects for the Dagger object graph. attach
 * resolves the four field dependencies and the BaseTask members binding by key. create then makes
 * a task with its no-argument constructor and runs inject, which sets the network services,
 * Context and SystemBean and hands the object to the parent binding so the inherited BaseTask
 * fields are filled too. Because both a provide key and a members key are passed, the graph can
 * either construct the task or inject an instance made elsewhere.
 */
package com.privetix.paidashicore.publish.application.tasks;

import android.content.Context;

import com.privetix.framework.beans.net.NetService;
import com.privetix.framework.beans.net.impl.NetServiceImpl;
import com.privetix.framework.tools.taskqueue.task.BaseTask;
import com.privetix.system.beans.common.SystemBean;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

public final class PhotoPrePublishTask$$InjectAdapter extends Binding<PhotoPrePublishTask> implements MembersInjector, Provider {
  private Binding<NetService> netService;
  private Binding<NetServiceImpl> netServiceImpl;
  private Binding<Context> context;
  private Binding<SystemBean> systemBean;
  private Binding<BaseTask> supertype;

  public PhotoPrePublishTask$$InjectAdapter() {
    super("com.privetix.paidashicore.publish.application.tasks.PhotoPrePublishTask", "members/com.privetix.paidashicore.publish.application.tasks.PhotoPrePublishTask", false, PhotoPrePublishTask.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    netService = (Binding<NetService>) linker.requestBinding("com.privetix.framework.beans.net.NetService", PhotoPrePublishTask.class, getClass().getClassLoader());
    netServiceImpl = (Binding<NetServiceImpl>) linker.requestBinding("com.privetix.framework.beans.net.impl.NetServiceImpl", PhotoPrePublishTask.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("android.content.Context", PhotoPrePublishTask.class, getClass().getClassLoader());
    systemBean = (Binding<SystemBean>) linker.requestBinding("com.privetix.system.beans.common.SystemBean", PhotoPrePublishTask.class, getClass().getClassLoader());
    // With these trailing flags, the parent's members binding can still link even if BaseTask
    // declares no injected fields of its own.
    supertype = (Binding<BaseTask>) linker.requestBinding("members/com.privetix.framework.tools.taskqueue.task.BaseTask", PhotoPrePublishTask.class, getClass().getClassLoader(), false, true);
  }

  @Override public Object b() {
    return create();
  }

  public PhotoPrePublishTask create() {
    PhotoPrePublishTask result = new PhotoPrePublishTask();
    inject(result);
    return result;
  }

  @Override public void injectMembers(Object o) {
    inject((PhotoPrePublishTask) o);
  }

  public void inject(PhotoPrePublishTask object) {
    object.netService = netService.get();
    object.netServiceImpl = netServiceImpl.get();
    object.context = context.get();
    object.systemBean = systemBean.get();
    // Parent injection comes after the subclass fields, and create and injectMembers both follow
    // that order.
    supertype.injectMembers(object);
  }
}
