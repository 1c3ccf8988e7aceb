/*
 * Registers UploadPhotoTask.MyModule with Dagger as a module whose only entry point is members
 * injection of UploadPhotoTask, without static injections or included modules.
 */
package com.privetix.paidashicore.publish.application.tasks;

import dagger.internal.ModuleAdapter;

public final class UploadPhotoTask$MyModule$$ModuleAdapter extends ModuleAdapter<UploadPhotoTask.MyModule> {
  private static final String[] INJECTS = { "members/com.privetix.paidashicore.publish.application.tasks.UploadPhotoTask", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public UploadPhotoTask$MyModule$$ModuleAdapter() {
    super(UploadPhotoTask.MyModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }
}
