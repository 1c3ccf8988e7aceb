/*
 * Constructs or members-injects BaseRecorderCommand objects, setting a SettingsStore, two Context
 * fields and then the fields of its app-level BaseTask parent. create and injectMembers share the
 * one inject path, so an instance built by the graph and one injected afterwards get the same
 * fields in the same order.
 */
package com.privetix.paidashicore.recorder.application.command.recorder;

import android.content.Context;

import com.privetix.paidashicore.app.task.BaseTask;
import com.privetix.paidashicore.core.recorder.SettingsStore;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class BaseRecorderCommand$$InjectAdapter extends Binding<BaseRecorderCommand> implements dagger.MembersInjector, Provider {
  private Binding<SettingsStore> recorder;
  private Binding<Context> context;
  private Binding<Context> appContext;
  private Binding<BaseTask> supertype;

  public BaseRecorderCommand$$InjectAdapter() {
    super("com.privetix.paidashicore.recorder.application.command.recorder.BaseRecorderCommand", "members/com.privetix.paidashicore.recorder.application.command.recorder.BaseRecorderCommand", false, BaseRecorderCommand.class);
  }

  @Override public Object b() {
    return create();
  }

  public BaseRecorderCommand create() {
    BaseRecorderCommand result = new BaseRecorderCommand();
    inject(result);
    return result;
  }

  @Override public void injectMembers(Object o) {
    inject((BaseRecorderCommand) o);
  }

  public void inject(BaseRecorderCommand object) {
    // The binding named recorder supplies the SettingsStore stored in settingsStore.
    object.settingsStore = recorder.get();
    object.context = context.get();
    object.appContext = appContext.get();
    supertype.injectMembers(object);
  }
}
