/*
 * Registers MakeVideoTask.MyModule with Dagger as a module whose only entry point is members
 * injection of MakeVideoTask, listing no static injections and no included modules.
 */
package com.privetix.paidashicore.publish.application.tasks;

import dagger.internal.ModuleAdapter;

public final class MakeVideoTask$MyModule$$ModuleAdapter extends ModuleAdapter<MakeVideoTask.MyModule> {
  private static final String[] INJECTS = { "members/com.privetix.paidashicore.publish.application.tasks.MakeVideoTask", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public MakeVideoTask$MyModule$$ModuleAdapter() {
    super(MakeVideoTask.MyModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }
}
