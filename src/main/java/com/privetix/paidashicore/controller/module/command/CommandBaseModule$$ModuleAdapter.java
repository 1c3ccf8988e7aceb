/*
 * Registers CommandBaseModule with Dagger's object graph, declaring that it can inject members
 * into the photo-capture and screen-recorder command classes, with no static injections and no
 * included modules.
 */
package com.privetix.paidashicore.controller.module.command;

import dagger.internal.ModuleAdapter;

public final class CommandBaseModule$$ModuleAdapter extends ModuleAdapter<CommandBaseModule> {
  private static final String[] INJECTS = { "members/com.privetix.paidashicore.recorder.application.command.recorder.CapturePhotoCommand","members/com.privetix.paidashicore.recorder.application.command.recorder.ScreenRecorderCommand" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public CommandBaseModule$$ModuleAdapter() {
    // The module does not override others, is not complete alone, and is flagged as a library.
    super(CommandBaseModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }
}
