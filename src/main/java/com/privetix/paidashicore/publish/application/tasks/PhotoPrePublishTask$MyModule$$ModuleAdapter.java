/*
 * Declares PhotoPrePublishTask.MyModule to Dagger with members injection of PhotoPrePublishTask as
 * its only entry point; the constructor flags mark it as non-overriding, incomplete and a library
 * module.
 */
package com.privetix.paidashicore.publish.application.tasks;

import dagger.internal.ModuleAdapter;

public final class PhotoPrePublishTask$MyModule$$ModuleAdapter extends ModuleAdapter<PhotoPrePublishTask.MyModule> {
  private static final String[] INJECTS = { "members/com.privetix.paidashicore.publish.application.tasks.PhotoPrePublishTask", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public PhotoPrePublishTask$MyModule$$ModuleAdapter() {
    super(PhotoPrePublishTask.MyModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }
}
