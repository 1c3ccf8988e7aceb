/*
 * Exposes application-wide objects to ActivityComponent and PageComponent: the UserSession, a
 * named SharedPreferences, the MvcComponent, the ApiUrlBuilder and the LMGTHelper. It also injects
 * the GalnovanApplication itself.
 */
package com.galnovan.android.mvc.dagger.component;

import android.content.SharedPreferences;

import com.galnovan.android.GalnovanApplication;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.modules.getui.LMGTHelper;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import javax.inject.Named;

public interface AppComponent extends AppComponent3 {
  void inject(GalnovanApplication app);
  UserSession getUserDomain();
  @Named SharedPreferences getSharedPreferences2();
  MvcComponent getEventComponent();
  ApiUrlBuilder getApiUrls();
  LMGTHelper getPushService();

}
