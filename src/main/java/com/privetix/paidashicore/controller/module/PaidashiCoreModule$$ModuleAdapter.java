/*
 * Registers PaidashiCoreModule with Dagger's object graph: it lists five member-injection keys the
 * module can satisfy, declares no static injections and pulls in the bindings of IncludedModule.
 */
package com.privetix.paidashicore.controller.module;

import dagger.internal.ModuleAdapter;

public final class PaidashiCoreModule$$ModuleAdapter extends ModuleAdapter<PaidashiCoreModule> {
  private static final String[] INJECTS = { "members/com.privetix.paidashicore.Paidashi","members/com.privetix.paidashicore.recorder.ScreenRecorder","members/com.privetix.paidashicore.recorder.PhotoCapture","members/com.privetix.paidashicore.publish.Publisher","members/com.privetix.paidashicore.recorder.RecorderConfig" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { IncludedModule.class };

  public PaidashiCoreModule$$ModuleAdapter() {
    // The flags after INCLUDES mark the module as not overriding, not complete on its own, and a
    // library module.
    super(PaidashiCoreModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }
}
