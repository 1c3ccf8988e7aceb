package com.privetix.paidashicore.publish.application.tasks;

import com.privetix.framework.beans.net.NetClient;
import com.privetix.framework.beans.net.NetService;
import com.privetix.framework.beans.net.impl.NetServiceImpl;
import com.privetix.paidashicore.publish.application.tasks.base.BaseUploadTask;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;

/**
 * Members-only binding with a null provides key. UploadPhotoTask instances must be created
 * elsewhere and then passed in to be injected.
 */
public final class UploadPhotoTask$$InjectAdapter extends Binding<UploadPhotoTask> implements MembersInjector {
  private Binding<NetService> netService;
  private Binding<NetServiceImpl> netServiceImpl;
  private Binding<Lazy<NetClient>> netClientLazy;
  private Binding<BaseUploadTask> supertype;

  public UploadPhotoTask$$InjectAdapter() {
    super(null, "members/com.privetix.paidashicore.publish.application.tasks.UploadPhotoTask", false, UploadPhotoTask.class);
  }

  @Override public void injectMembers(Object o) {
    inject((UploadPhotoTask) o);
  }

  /**
   * The NetClient field receives a Lazy wrapper, so the client itself is resolved on first use.
   * BaseUploadTask fields are injected last.
   */
  public void inject(UploadPhotoTask object) {
    object.netService = netService.get();
    object.netServiceImpl = netServiceImpl.get();
    object.netClientLazy = netClientLazy.get();
    supertype.injectMembers(object);
  }
}
