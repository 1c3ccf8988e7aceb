/*
 * Registers StoryWorkCenter.MyModule with Dagger, listing only StoryWorkCenter for members
 * injection, with no static injections and no included modules.
 */
package com.privetix.paidashicore.story.datacenter;

import dagger.internal.ModuleAdapter;

/**
 * Module adapter for {@code com.privetix.paidashicore.story.datacenter.StoryWorkCenter.MyModule}.
 */
public final class StoryWorkCenter$MyModule$$ModuleAdapter extends ModuleAdapter<StoryWorkCenter.MyModule> {
  private static final String[] injectableTypes = { 
      "members/com.privetix.paidashicore.story.datacenter.StoryWorkCenter", 
  };
  private static final Class<?>[] staticInjections = { 
  };
  private static final Class<?>[] includes = { 
  };

  public StoryWorkCenter$MyModule$$ModuleAdapter() {
    // Argument order: module class, injectable keys, static injections, overrides false, includes,
    // complete false, library true.
    super(StoryWorkCenter.MyModule.class, injectableTypes, staticInjections, false,
        includes, false, true);
  }

}
