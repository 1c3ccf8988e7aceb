/*
 * Registers QtMp4Task.MyModule as a Dagger module whose single entry point is members injection of
 * QtMp4Task, with no static injections or includes.
 */
package com.privetix.paidashicore.publish.application.tasks;

import dagger.internal.ModuleAdapter;

public final class QtMp4Task$MyModule$$ModuleAdapter extends ModuleAdapter<QtMp4Task.MyModule> {
  private static final String[] INJECTS = { "members/com.privetix.paidashicore.publish.application.tasks.QtMp4Task", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public QtMp4Task$MyModule$$ModuleAdapter() {
    super(QtMp4Task.MyModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }
}
