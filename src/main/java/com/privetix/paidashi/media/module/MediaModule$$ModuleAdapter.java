/*
 * Describes MediaModule to Dagger at runtime, naming DeviceCPU members injection as its only entry
 * point, with no static injections and no included modules.
 */
package com.privetix.paidashi.media.module;

import dagger.internal.ModuleAdapter;

public final class MediaModule$$ModuleAdapter extends ModuleAdapter<MediaModule>
{
  private static final String[] INJECTS = { "members/com.privetix.paidashi.media.cpumark.DeviceCPU" };
  private static final Class<?>[] STATIC_INJECTIONS = new Class[0];
  private static final Class<?>[] INCLUDES = new Class[0];

  public MediaModule$$ModuleAdapter()
  {
    // The flags mark the module as non-overriding, incomplete and a library module.
    super(MediaModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }
}
