package com.galnovan.android.mvc.dagger.provider;

import android.content.Context;

import com.galnovan.android.mvc.dagger.modules.getui.LMGTHelper;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

/**
 * Provides the analytics reporter and the push helper, both built from the application context.
 */
public class ProviderModule {

	/**
	 * Each call builds a new instance, and nothing here caches it.
	 */
	public MvcComponent provideEventComponent(Context context){
		return new MvcComponent(context);
	}

	public LMGTHelper providePushService(Context context){
		return new LMGTHelper(context);
	}

}
