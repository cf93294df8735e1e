/*
 * Server option whose master secret getter returns a freshly encrypted token instead of the stored
 * secret. The token is built from the secret, the app estate id, the current time and a random
 * UUID, then encrypted with CaDESHelper under the stored key.
 */
package com.welbelia.utils.serverrequest;

import com.welbelia.utils.resource.CaDESHelper;
import com.welbelia.utils.resource.L;

import java.util.UUID;

import org.joda.time.DateTime;

public class ServerOptionEncrypted extends ServerOption {
	private String mEncryptKey;
	private String mAppEstateId;

	public ServerOptionEncrypted(String webserviceUrl, String remoteInterface, String masterSecret, String encryptKey, String appEstateId){
		super(webserviceUrl,
			remoteInterface,
			masterSecret);
		mEncryptKey = encryptKey;
		mAppEstateId = appEstateId;
	}

	/**
	 * 回傳加密後的masterSecret
	 *
	 * @return
	 */
	@Override
	public String getMasterSecret() {
		// Because of the time and the UUID, two calls return different strings for the same
		// settings.
		return createMasterSecretEncrypted();
	}

	private String createMasterSecretEncrypted() {
		// masterSecret + "|" + appEstateId + "|" + yyyy-MM-dd HH:mm:ss(建立時間) + "|" + uuid
		String now = DateTime
			.now()
			.toString("yyyy-MM-dd HH:mm:ss");
		UUID uid = UUID.randomUUID();
		String originalMessage = mMasterSecret + '|' + mAppEstateId + '|' + now + '|' + uid.toString();

		String encryptKey = mEncryptKey;

		String encryptAfter = null;
		try {
			encryptAfter = CaDESHelper.encrypt(originalMessage, encryptKey);
		} catch (Exception e) {
			L.e(e);
		}
		// If encryption throws, the exception is logged and null is returned.
		return encryptAfter;
	}
}
