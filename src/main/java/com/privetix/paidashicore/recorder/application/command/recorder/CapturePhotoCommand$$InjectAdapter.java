/*
 * Constructs or members-injects CapturePhotoCommand objects. inject sets the Recorder and then
 * delegates to the BaseRecorderCommand members binding, so the settings store, contexts and
 * BaseTask fields arrive through the parent's members binding rather than here.
 */
package com.privetix.paidashicore.recorder.application.command.recorder;

import com.privetix.paidashicore.core.recorder.Recorder;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class CapturePhotoCommand$$InjectAdapter extends Binding<CapturePhotoCommand> implements dagger.MembersInjector, Provider {
  private Binding<Recorder> recorder;
  private Binding<BaseRecorderCommand> supertype;

  public CapturePhotoCommand$$InjectAdapter() {
    super("com.privetix.paidashicore.recorder.application.command.recorder.CapturePhotoCommand", "members/com.privetix.paidashicore.recorder.application.command.recorder.CapturePhotoCommand", false, CapturePhotoCommand.class);
  }

  @Override public Object b() {
    return create();
  }

  public CapturePhotoCommand create() {
    CapturePhotoCommand result = new CapturePhotoCommand();
    inject(result);
    return result;
  }

  @Override public void injectMembers(Object o) {
    inject((CapturePhotoCommand) o);
  }

  public void inject(CapturePhotoCommand object) {
    object.recorder = recorder.get();
    // Delegating after recorder is set keeps the subclass field filled before the inherited ones,
    // the same order as the other commands.
    supertype.injectMembers(object);
  }
}
