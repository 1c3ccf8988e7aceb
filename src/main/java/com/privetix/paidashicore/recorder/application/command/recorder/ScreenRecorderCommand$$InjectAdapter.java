/*
 * Constructs or members-injects ScreenRecorderCommand objects for the Dagger graph. inject sets a
 * Recorder, a Settings value and a SettingsStore, then passes the object to the
 * BaseRecorderCommand members binding so the inherited fields are filled as well. create and
 * injectMembers both end up in that same inject.
 */
package com.privetix.paidashicore.recorder.application.command.recorder;

import com.privetix.paidashicore.core.recorder.Recorder;
import com.privetix.paidashicore.core.recorder.Settings;
import com.privetix.paidashicore.core.recorder.SettingsStore;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class ScreenRecorderCommand$$InjectAdapter extends Binding<ScreenRecorderCommand> implements dagger.MembersInjector, Provider {
  private Binding<Recorder> recorder;
  private Binding<Settings> settings;
  private Binding<SettingsStore> screenSettings;
  private Binding<BaseRecorderCommand> supertype;

  public ScreenRecorderCommand$$InjectAdapter() {
    super("com.privetix.paidashicore.recorder.application.command.recorder.ScreenRecorderCommand", "members/com.privetix.paidashicore.recorder.application.command.recorder.ScreenRecorderCommand", false, ScreenRecorderCommand.class);
  }

  @Override public Object b() {
    return create();
  }

  public ScreenRecorderCommand create() {
    ScreenRecorderCommand result = new ScreenRecorderCommand();
    inject(result);
    return result;
  }

  @Override public void injectMembers(Object o) {
    inject((ScreenRecorderCommand) o);
  }

  public void inject(ScreenRecorderCommand object) {
    object.recorder = recorder.get();
    object.settings = settings.get();
    // This SettingsStore goes into the subclass's own screenSettings field, apart from the
    // settingsStore field that the parent binding sets.
    object.screenSettings = screenSettings.get();
    supertype.injectMembers(object);
  }
}
