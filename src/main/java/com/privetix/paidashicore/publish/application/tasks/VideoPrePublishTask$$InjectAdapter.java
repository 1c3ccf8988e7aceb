/*
 * Builds or members-injects VideoPrePublishTask objects for the Dagger graph. create makes a task
 * with the no-argument constructor and runs inject, which sets the two network services and the
 * Context and then passes the object to the BaseTask members binding. Unlike the photo variant, no
 * SystemBean is injected.
 */
package com.privetix.paidashicore.publish.application.tasks;

import android.content.Context;

import com.privetix.framework.beans.net.NetService;
import com.privetix.framework.beans.net.impl.NetServiceImpl;
import com.privetix.framework.tools.taskqueue.task.BaseTask;

import dagger.MembersInjector;
import dagger.internal.Binding;

import javax.inject.Provider;

public final class VideoPrePublishTask$$InjectAdapter extends Binding<VideoPrePublishTask> implements MembersInjector, Provider {
  private Binding<NetService> netService;
  private Binding<NetServiceImpl> netServiceImpl;
  private Binding<Context> context;
  private Binding<BaseTask> supertype;

  public VideoPrePublishTask$$InjectAdapter() {
    super("com.privetix.paidashicore.publish.application.tasks.VideoPrePublishTask", "members/com.privetix.paidashicore.publish.application.tasks.VideoPrePublishTask", false, VideoPrePublishTask.class);
  }

  @Override public Object b() {
    return create();
  }

  public VideoPrePublishTask create() {
    VideoPrePublishTask result = new VideoPrePublishTask();
    inject(result);
    return result;
  }

  @Override public void injectMembers(Object o) {
    inject((VideoPrePublishTask) o);
  }

  /**
   * Every binding field is read here, so each must hold a linked binding before create or
   * injectMembers is called.
   */
  public void inject(VideoPrePublishTask object) {
    object.netService = netService.get();
    object.netServiceImpl = netServiceImpl.get();
    object.context = context.get();
    supertype.injectMembers(object);
  }
}
