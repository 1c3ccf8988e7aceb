/*
 * Lets the account presenter and the version-check, message and request controllers receive
 * injected fields. Because it extends AppComponent, it also offers every accessor that
 * AppComponent declares.
 */
package com.galnovan.android.mvc.dagger.component;

import com.galnovan.android.mvc.account.AccountPresenter;
import com.galnovan.android.mvc.account.MessageController;
import com.galnovan.android.mvc.account.RequestController;
import com.galnovan.android.mvc.account.VersionCheckController;

public interface PageComponent extends AppComponent {
  void inject(AccountPresenter presenter);
  void inject(VersionCheckController controller);
  void inject(MessageController controller);
  void inject(RequestController controller);

}
