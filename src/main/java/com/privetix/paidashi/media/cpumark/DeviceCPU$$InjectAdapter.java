/*
 * Dagger members-injection binding for DeviceCPU. attach asks the Linker for three bindings by
 * key, and injectFields copies each binding's instance into the matching DeviceCPU field. attach
 * must run before injection, or the binding fields are still null.
 */
package com.privetix.paidashi.media.cpumark;

import android.content.SharedPreferences;

import com.privetix.framework.beans.net.NetService;
import com.privetix.framework.beans.net.impl.NetServiceImpl;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

public final class DeviceCPU$$InjectAdapter extends Binding<DeviceCPU>
    implements MembersInjector<DeviceCPU>
{
  private Binding<NetService> netService;
  private Binding<NetServiceImpl> netServiceImpl;
  private Binding<SharedPreferences> preferences;

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker)
  {
    // Keys are fully qualified type names and must match what a module provides, or linking of
    // DeviceCPU fails.
    this.netService = ((Binding<NetService>)linker.requestBinding("com.privetix.framework.beans.net.NetService", DeviceCPU.class));
    this.netServiceImpl = ((Binding<NetServiceImpl>)linker.requestBinding("com.privetix.framework.beans.net.impl.NetServiceImpl", DeviceCPU.class));
    this.preferences = ((Binding<SharedPreferences>)linker.requestBinding("android.content.SharedPreferences", DeviceCPU.class));
  }

  @Override
  public void injectMembers(DeviceCPU paramDeviceCPU)
  {
    injectFields(paramDeviceCPU);
  }

  public DeviceCPU$$InjectAdapter()
  {
    // No provides key, since this binding only injects members; its members key matches the entry
    // listed in MediaModule's adapter.
    super(null, "members/com.privetix.paidashi.media.cpumark.DeviceCPU", false, DeviceCPU.class);
  }

  public void injectFields(DeviceCPU paramDeviceCPU)
  {
    // Each get returns whatever the bound provider supplies, so instance sharing depends on how
    // those bindings are scoped.
    paramDeviceCPU.netService = ((NetService)this.netService.get());
    paramDeviceCPU.netServiceImpl = ((NetServiceImpl)this.netServiceImpl.get());
    paramDeviceCPU.preferences = ((SharedPreferences)this.preferences.get());
  }
}
