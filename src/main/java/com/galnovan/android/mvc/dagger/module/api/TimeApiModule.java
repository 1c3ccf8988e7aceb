/*
 * Exposes an EventApiImpl as its EventApi interface by returning the injected object unchanged.
 */
package com.galnovan.android.mvc.dagger.module.api;

import com.galnovan.android.mvc.dagger.event.EventApi;
import com.galnovan.android.mvc.dagger.event.EventApiImpl;

public class TimeApiModule {

	public EventApi provideTimeApi(EventApiImpl authApi) {
		return authApi;
	}

}
