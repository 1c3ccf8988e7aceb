/*
 * Extends NetComponent with one extra accessor for a ContentSender.
 */
package com.galnovan.android.mvc.dagger.component;

import com.privetix.system.beans.sharing.ContentSender;

public interface AppComponent3 extends NetComponent {

  ContentSender getUserSession2();
}
