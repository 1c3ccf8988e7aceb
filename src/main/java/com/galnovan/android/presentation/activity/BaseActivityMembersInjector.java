/*
 * Pairs a whole-object injector with two static helpers that each set a single field.
 * injectMembers calls get on each stored provider on every call, so each injection takes whatever
 * instance the provider hands out at that moment.
 */
package com.galnovan.android.presentation.activity;

import javax.inject.Provider;

import com.privetix.framework.beans.ui.ContextBean;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import dagger.MembersInjector;

/**
 * Fills BaseActivity's three injected fields from the providers it is built with.
 */
public final class BaseActivityMembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<MvcComponent> trackerProvider;
  private final Provider<ContextBean> contextProvider;
  private final Provider<UserSession> sessionProvider;

  /**
   * Every provider must be non-null: they are stored unchecked and first dereferenced in
   * injectMembers.
   */
  public BaseActivityMembersInjector(Provider<MvcComponent> trackerProvider,
      Provider<ContextBean> contextProvider, Provider<UserSession> sessionProvider) {
    this.trackerProvider = trackerProvider;
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.injectionProvider = trackerProvider.get();
    instance.beanContext = contextProvider.get();
    instance.userSession = sessionProvider.get();
  }

  /**
   * Sets only beanContext. Unlike injectMembers it has no null check, so a null instance fails at
   * the field write.
   */
  public static void injectFrameworkBeans(BaseActivity instance, Provider<ContextBean> contextProvider) {
    instance.beanContext = contextProvider.get();
  }

  /**
   * Sets only userSession, taking one value from the provider per call.
   */
  public static void injectUserSession(BaseActivity instance, Provider<UserSession> sessionProvider) {
    instance.userSession = sessionProvider.get();
  }
}
