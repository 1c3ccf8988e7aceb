/*
 * Supplies fixed title, content and url strings to AbstractContentSender; its context and net
 * client are set after construction by ServerConfigInjector, not by this constructor.
 */
package com.galnovan.android.mvc.dagger.module.beans.config;

import javax.inject.Inject;

import com.privetix.system.beans.sharing.base.AbstractContentSender;

public class ServerConfig extends AbstractContentSender {


	@Inject
	public ServerConfig(){
	}

	@Override
	public String getTitle() {
		return "http://x.streamhub.example/";
	}

	@Override
	public String getContent() {
		return "mediahub.example";
	}

	@Override
	public String getUrl() {
		return "/";
	}

}
