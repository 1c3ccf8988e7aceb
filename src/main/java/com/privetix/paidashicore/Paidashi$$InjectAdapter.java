package com.privetix.paidashicore;

import com.privetix.paidashicore.bean.db.LocalDatabase;
import com.privetix.paidashicore.data.settings.SettingsStore;

import dagger.MembersInjector;
import dagger.internal.Binding;

/**
 * Dagger 1 members injector that fills the database and config fields of Paidashi.
 */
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
    // The key names members injection only, with no constructor binding.
    super(null, "members/com.privetix.paidashicore.Paidashi", false, Paidashi.class);
  }

  public void injectFields(Paidashi paramPaidashi)
  {
    // Both fields receive the instances from their bindings. Any scoping is decided by those
    // bindings.
    paramPaidashi.database = ((LocalDatabase)this.database.get());
    paramPaidashi.config = ((SettingsStore)this.config.get());
  }
}
