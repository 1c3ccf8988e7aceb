/*
 * Registers CutVideoTask.MyModule with Dagger as a module whose only entry point is members
 * injection of CutVideoTask, with no static injections and no included modules.
 */
package com.privetix.paidashicore.publish.application.tasks;

import dagger.internal.ModuleAdapter;

public final class CutVideoTask$MyModule$$ModuleAdapter extends ModuleAdapter<CutVideoTask.MyModule> {
  private static final String[] INJECTS = { "members/com.privetix.paidashicore.publish.application.tasks.CutVideoTask", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public CutVideoTask$MyModule$$ModuleAdapter() {
    super(CutVideoTask.MyModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }
}
