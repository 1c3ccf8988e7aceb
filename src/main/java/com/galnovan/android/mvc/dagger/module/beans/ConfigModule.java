/*
 * Exposes the injected ServerConfig as a ContentSender, returning the same object with no extra
 * setup.
 */
package com.galnovan.android.mvc.dagger.module.beans;

import com.privetix.system.beans.sharing.ContentSender;
import com.galnovan.android.mvc.dagger.module.beans.config.ServerConfig;

public class ConfigModule {

	public ContentSender provideConfigBean(ServerConfig authApi) {
		return authApi;
	}

}
