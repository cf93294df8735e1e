/*
 * Server settings for a request: webservice URL, remote interface name and master secret. They are
 * exposed through ServerOptionInterface, and the class is serializable. ServerRequest falls back
 * to the configuration's instance when a request gives none.
 */
package com.welbelia.utils.serverrequest;

import com.welbelia.utils.serverrequest.model.bean.ServerOptionInterface;

import java.io.Serializable;

public class ServerOption implements Serializable, ServerOptionInterface {
	protected String webserviceUrl;
	protected String remoteInterface;
	/**
	 * Subclasses read this field directly; ServerOptionEncrypted uses it as the plain secret it
	 * encrypts.
	 */
	protected String mMasterSecret;

	/**
	 * 先前的舊API
	 * @param webserviceUrl
	 * @param remoteInterface
	 */
	@Deprecated
	public ServerOption(String webserviceUrl, String remoteInterface) {
		// Delegates to the three-argument constructor, passing an empty string as the master
		// secret.
		this(webserviceUrl,
			remoteInterface,
			"");
	}

	/**
	 * 一般無加密狀態下的master Secret
	 * @param webserviceUrl
	 * @param remoteInterface
	 * @param mMasterSecret
	 */
	public ServerOption(String webserviceUrl, String remoteInterface, String mMasterSecret) {
		this.webserviceUrl = webserviceUrl;
		this.remoteInterface = remoteInterface;
		this.mMasterSecret = mMasterSecret;
	}

	@Override
	public String getWebserviceUrl() {
		return webserviceUrl;
	}

	@Override
	public String getRemoteInterface() {
		return remoteInterface;
	}

	@Override
	public String getMasterSecret() {
		return mMasterSecret;
	}
}
