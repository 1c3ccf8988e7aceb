/*
 * Builds the objects the app-level factories in this package ask for: a new UserSession per call,
 * an ApiUrlBuilder over the private "appData" preferences, and the private "account" preferences.
 */
package com.galnovan.android.mvc.dagger.module;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Named;

import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;

public class AppModule {

	public ApiUrlBuilder createAppDataStore(Context context, UserSession session){
		// The builder gets the caller's session rather than a fresh one from createAppSession.
		SharedPreferences prefs = context.getSharedPreferences("appData", Context.MODE_PRIVATE);
		return new ApiUrlBuilder(context, prefs,session);
	}

	public UserSession createAppSession(){
		return new UserSession();
	}

	@Named
	public SharedPreferences provideAccountPreferences(Context context){
		return context.getSharedPreferences("account", Context.MODE_PRIVATE);
	}

}
