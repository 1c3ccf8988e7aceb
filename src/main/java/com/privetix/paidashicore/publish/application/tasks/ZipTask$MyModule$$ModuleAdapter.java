/*
 * Registers ZipTask.MyModule as a Dagger module whose single entry point is members injection of
 * ZipTask, with no static injections or includes.
 */
package com.privetix.paidashicore.publish.application.tasks;

import dagger.internal.ModuleAdapter;

public final class ZipTask$MyModule$$ModuleAdapter extends ModuleAdapter<ZipTask.MyModule> {
  private static final String[] INJECTS = { "members/com.privetix.paidashicore.publish.application.tasks.ZipTask", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ZipTask$MyModule$$ModuleAdapter() {
    super(ZipTask.MyModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }
}
