/*
 * Binds each service interface to a concrete sender or request class by returning the injected
 * instance unchanged, so the caller gets the very object it passed in.
 */
package com.galnovan.android.mvc.dagger.module.api;

import com.galnovan.android.mvc.dagger.net.impl.RegisterApi;
import com.galnovan.android.mvc.dagger.net.impl.RegisterSender;
import com.galnovan.android.mvc.dagger.net.impl.SmsCodeApi;
import com.galnovan.android.mvc.dagger.net.impl.SmsCodeSender;
import com.galnovan.android.mvc.dagger.login.LoginService;
import com.galnovan.android.mvc.dagger.login.impl.LoginBeanImpl;
import com.galnovan.android.mvc.dagger.user.RequestService;
import com.galnovan.android.mvc.dagger.register.RegisterRequest;

public class ApiModule {


	/**
	 * No wrapping or copying happens; a null argument comes straight back, and AuthApiProvider
	 * turns that into a NullPointerException.
	 */
	public LoginService provideAuthApi(LoginBeanImpl authApi) {
		return authApi;
	}

	public RequestService provideRequestService(RegisterRequest api){
		return api;
	}

	public SmsCodeApi provideSmsCodeApi(SmsCodeSender sender){
		return sender;
	}

	public RegisterApi provideApiService(RegisterSender sender){
		return sender;
	}

}
