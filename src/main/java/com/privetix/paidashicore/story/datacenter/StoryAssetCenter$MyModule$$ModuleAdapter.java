/*
 * Describes StoryAssetCenter.MyModule to Dagger, allowing members injection of StoryAssetCenter,
 * with no static injections or included modules.
 */
package com.privetix.paidashicore.story.datacenter;

import dagger.internal.ModuleAdapter;

/**
 * Module adapter for {@code com.privetix.paidashicore.story.datacenter.StoryAssetCenter.MyModule}.
 */
public final class StoryAssetCenter$MyModule$$ModuleAdapter extends ModuleAdapter<StoryAssetCenter.MyModule> {
  private static final String[] injectableTypes = { 
      "members/com.privetix.paidashicore.story.datacenter.StoryAssetCenter", 
  };
  private static final Class<?>[] staticInjections = { 
  };
  private static final Class<?>[] includes = { 
  };

  public StoryAssetCenter$MyModule$$ModuleAdapter() {
    // Flags in order: does not override other bindings, is not complete, and is a library module.
    super(StoryAssetCenter.MyModule.class, injectableTypes, staticInjections, false,
        includes, false, true);
  }

}
