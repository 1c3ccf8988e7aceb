/*
 * Registers UploadVideoTask.MyModule with Dagger as a module whose only entry point is members
 * injection of UploadVideoTask, with no static injections or included modules.
 */
package com.privetix.paidashicore.publish.application.tasks;

import dagger.internal.ModuleAdapter;

public final class UploadVideoTask$MyModule$$ModuleAdapter extends ModuleAdapter<UploadVideoTask.MyModule> {
  private static final String[] INJECTS = { "members/com.privetix.paidashicore.publish.application.tasks.UploadVideoTask", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public UploadVideoTask$MyModule$$ModuleAdapter() {
    super(UploadVideoTask.MyModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }
}
