/*
 * Dagger members-injection binding for Paidashi. attach resolves the settings store and local
 * database bindings by type name, and injectFields assigns the instances they provide into
 * Paidashi's fields. attach has to run first; before it, both binding fields are null.
 */
package com.privetix.paidashicore;

import com.privetix.paidashicore.bean.db.LocalDatabase;
import com.privetix.paidashicore.data.settings.SettingsStore;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

public final class Paidashi$$InjectAdapter extends Binding<Paidashi>
    implements MembersInjector<Paidashi>
{
  private Binding<SettingsStore> config;
  private Binding<LocalDatabase> database;

  @Override
  public void injectMembers(Paidashi paramPaidashi)
  {
    injectFields(paramPaidashi);
  }

  public Paidashi$$InjectAdapter()
  {
    // Members-only binding: it has no provides key and is not a singleton, keyed under Paidashi's
    // members key.
    super(null, "members/com.privetix.paidashicore.Paidashi", false, Paidashi.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker)
  {
    // Passes this adapter's class loader, so the linker resolves the key against the loader that
    // loaded this code.
    config = (Binding<SettingsStore>) linker.requestBinding("com.privetix.paidashicore.data.settings.SettingsStore", Paidashi.class, getClass().getClassLoader());
    database = (Binding<LocalDatabase>) linker.requestBinding("com.privetix.paidashicore.bean.db.LocalDatabase", Paidashi.class, getClass().getClassLoader());
  }

  public void injectFields(Paidashi paramPaidashi)
  {
    // Each field receives the current instance from its binding's get.
    paramPaidashi.database = ((LocalDatabase)this.database.get());
    paramPaidashi.config = ((SettingsStore)this.config.get());
  }
}
