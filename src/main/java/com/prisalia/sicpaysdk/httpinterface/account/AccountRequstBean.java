/*
 * Builds the encrypted form fields for an account request. The constructor fixes an XML envelope
 * template with seven positional slots, plus the global header params stored at that moment. Every
 * change to the body params, merchant code or message id calls reBuildParams. That method fills
 * the template, AES-encrypts it with a fresh key, signs the plaintext with the app private key,
 * and RSA-encrypts the AES key with the public key from getYhPubKey. Both keys live in static
 * fields shared by all instances and are reloaded when the stored environment value changes.
 * Global params persist as a JSON array of key/value objects through PrisaliaRunningInfo.
 */
package com.prisalia.sicpaysdk.httpinterface.account;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.prisalia.crypto.CryptoUtils;
import com.prisalia.http.HttpRequestBean;
import com.prisalia.http.Interface.HttpRequestBeanIm;
import com.prisalia.sicpaysdk.MerchantParams;
import com.prisalia.lib.willcommon.codec.Base64Codec;
import com.prisalia.utils.DateUtil;
import com.prisalia.utils.FileUtil;
import com.prisalia.utils.NotesUtil;
import com.prisalia.utils.PrisaliaRunningInfo;
import com.prisalia.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountRequstBean extends HttpRequestBeanIm {
	protected String messageId;
	protected Context context;
	protected ContentValues paramContentValues = new ContentValues();
	/**
	 * Holds %1$s to %7$s for merchant code, message type, business code, message id, token id,
	 * date and body, in the argument order used in reBuildParams.
	 */
	protected String requestTemplet = "";
	protected String merchantCode;
	protected String messageType;
	protected String businessCode;
	/**
	 * Read once in the constructor, so a token stored later does not reach this bean.
	 */
	protected String tokenId;
	final private static String GLOBAL_PARAM_KEY = "key";
    final private static String GLOBAL_PARAM_VALUE = "value";

    public static final String GLOBAL_PARAMS_KEY  = AccountRequstBean.class.getSimpleName()+"GLOBAL_PARAMS_KEY";

	/**
	 * Upserts one global param. If the key is already stored, only its value changes and its
	 * position stays; otherwise a new entry goes at the end. For example, adding ("a","2") to
	 * [{a:1},{b:3}] saves [{a:2},{b:3}]. Each change is written back to PrisaliaRunningInfo right
	 * away.
	 */
	public static void addGlobalParam(Context context, String key, String value){
		JSONArray array = getGlobalParamsJSONArray(context);
		try {
			for(int i = 0;i < array.length();i ++){
				JSONObject param = array.optJSONObject(i);
				String paramKey = param.optString(GLOBAL_PARAM_KEY);
				if(paramKey.equals(key)){
					param.put(GLOBAL_PARAM_KEY, key);
					param.put(GLOBAL_PARAM_VALUE, value);
					PrisaliaRunningInfo.setOverallParam(context, GLOBAL_PARAMS_KEY, array.toString());
					return;
				}
			}
			array.put(buildGlobalParamJSONObject(key,value));
			PrisaliaRunningInfo.setOverallParam(context, GLOBAL_PARAMS_KEY, array.toString());
		} catch (JSONException e) {
		}
	}
	
	private static JSONObject buildGlobalParamJSONObject(String key,String value) throws JSONException{
		JSONObject result = new JSONObject();
		result.put(GLOBAL_PARAM_KEY, key);
		result.put(GLOBAL_PARAM_VALUE, value);
		return result;
	}

	/**
	 * Cached in a static field and shared by all instances along with yhPubKey and environment.
	 */
	protected static PrivateKey hzfPriKey;

	public static PrivateKey getAPPPriKey(Context context){
		String currentEnvironment = PrisaliaRunningInfo.getOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_ENVIRONMENT");
		// A getter that reloads also clears the other cached key, so that key is read again from
		// assets on its next request. With a null context the environment is still recorded, but
		// the key stays null.
		if(hzfPriKey== null || !currentEnvironment.equals(environment)){
			hzfPriKey = null;
			yhPubKey = null;
			environment = currentEnvironment;
			if(context != null){
				String fileName = PrisaliaRunningInfo.getOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_APP_PRIVATE_KEY_FILE_NAME");
				String keyValue = FileUtil.getKeyFromAssets(context, fileName);
				hzfPriKey = CryptoUtils.getPrivateKey(keyValue, "RSA");
			}
		}
		return hzfPriKey;
	}

	protected static PublicKey yhPubKey;
	static String environment;

	public static PublicKey getYhPubKey(Context context){
		String currentEnvironment = PrisaliaRunningInfo.getOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_ENVIRONMENT");
		// The reload mirrors getAPPPriKey and clears the private key too, so the next getAPPPriKey
		// call loads it again.
		if(yhPubKey== null || !currentEnvironment.equals(environment)){
			environment = currentEnvironment;
			hzfPriKey = null;
			yhPubKey = null;
			if(context != null){
				String fileName = PrisaliaRunningInfo.getOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_PUBLIC_KEY_FILE_NAME");
				String keyValue = FileUtil.getKeyFromAssets(context, fileName);
				yhPubKey = CryptoUtils.getPublicKey(keyValue, "RSA");
			}
		}
		return yhPubKey;
	}

	public AccountRequstBean(Context context, String serverPath, String messageType, String businessCode) {
		super("", serverPath);
		this.merchantCode = MerchantParams.getMerchantCode(context);
		this.messageType = messageType;
		this.businessCode = businessCode;

		this.context = context;

		tokenId= PrisaliaRunningInfo.getTokenId(this.context);
		setUrl(PrisaliaRunningInfo.getOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_URL_SERVER_APP"));
		StringBuilder templetBuilder = new StringBuilder();
		templetBuilder.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		templetBuilder.append("<merchant>");
			templetBuilder.append("<head>");
				// The version is filled in now and is not a format slot, so it is fixed for the
				// life of the bean.
				templetBuilder.append(String.format("<version>%s</version>", packetVersion()));
				templetBuilder.append("<agencyId>%1$s</agencyId>");
				templetBuilder.append("<msgType>%2$s</msgType>");
				templetBuilder.append("<tranCode>%3$s</tranCode>");
				templetBuilder.append("<reqMsgId>%4$s</reqMsgId>");
				templetBuilder.append("<tokenId>%5$s</tokenId>");
				templetBuilder.append("<reqDate>%6$s</reqDate>");
			// Global params are copied into the head once, as literal tags. Params added after
			// construction reach this bean only through the plain form params in reBuildParams.
			ContentValues globalParams = getGlobalParamsContentValues(context);
			if(globalParams == null || globalParams.size() <= 0){
			}else{
				Set<String> keySet = globalParams.keySet();
				for(String key : keySet){
					templetBuilder.append(String.format("<%s>%s</%s>", key,globalParams.getAsString(key),key));
				}
			}
			templetBuilder.append("</head>");
			// The body slot takes the CDATA-wrapped params produced by reBuildParams.
			templetBuilder.append("<body>%7$s</body>");
		templetBuilder.append("</merchant>");
		this.requestTemplet = templetBuilder.toString();
	}
	
	public static ContentValues getGlobalParamsContentValues(Context context){
		JSONArray array = getGlobalParamsJSONArray(context);
		return globalParamsJSONArrayToContentValues(array);
	}

    /**
     * An empty stored value, or one that cannot be parsed, yields an empty array, so callers never
     * get null.
     */
    private static JSONArray getGlobalParamsJSONArray(Context context) {
        String globalParamStr  = PrisaliaRunningInfo.getOverallParam(context, GLOBAL_PARAMS_KEY);
        if(TextUtils.isEmpty(globalParamStr)){
            return  new JSONArray();
        }else{
            try {
                return  new JSONArray(globalParamStr);
            } catch (JSONException e) {
                return new JSONArray();
            }
        }
    }

    /**
     * When the same key appears twice, the later entry's value wins, because ContentValues.put
     * overwrites.
     */
    private static ContentValues globalParamsJSONArrayToContentValues(
			JSONArray array) {
		if(array == null || array.length() <=0)
			return new ContentValues();
		ContentValues result = new ContentValues();
		for(int i = 0;i < array.length();i ++){
			JSONObject param = array.optJSONObject(i);
			String key = param.optString(GLOBAL_PARAM_KEY);
			String value = param.optString(GLOBAL_PARAM_VALUE);
			result.put(key, value);
		}
		return result;
	}

	@Override
	public HttpRequestBean addAllParams(ContentValues values) {
		paramContentValues.putAll(values);
		reBuildParams();
		return this;
	}

	@Override
	public HttpRequestBean addParams(String key, String value) {
		paramContentValues.put(key, value);
		reBuildParams();
		return this;
	}

	public String packetVersion() {
		return PrisaliaRunningInfo.getPacketVersion(context);
	}

	/**
	 * Regenerates params from scratch. A new AES key and a new date are used on every call, so two
	 * rebuilds never give the same encryptData.
	 */
	void reBuildParams(){
		// Cleared first, so if the body is empty or encryption throws, params is left empty rather
		// than stale.
		params.clear();
		
		StringBuilder bodyParamsBuilder = new StringBuilder();
		
		if(paramContentValues != null && paramContentValues.size() > 0){
			for (String key : paramContentValues.keySet()) {
				// Each value is wrapped in CDATA under a tag named after its key, so values can
				// hold markup characters without breaking the XML.
				bodyParamsBuilder.append(String.format("<%s><![CDATA[", key));
				bodyParamsBuilder.append(paramContentValues.getAsString(key));
				bodyParamsBuilder.append(String.format("]]></%s>", key));
			}
		}
		// With no body params nothing is built. setMerchantCode and setMessageId called before any
		// params only store their values.
		if(bodyParamsBuilder.length() <= 0)
			return;
		// Until setMessageId is called, messageId is null and String.format writes the text "null"
		// into reqMsgId.
		String requestStr = String.format(requestTemplet,
				merchantCode,messageType,businessCode,messageId,tokenId, DateUtil.getDateLong(), bodyParamsBuilder.toString());
		
		bodyParamsBuilder.delete(0, bodyParamsBuilder.length());
		
		NotesUtil.log(context, new Object[]{"requestParams:",requestStr});
		try {
			// 用来加密的原始数据
			byte[] primeData = requestStr.getBytes("UTF-8");
			// 产生随机密钥（16个字节，就是128比特的AES密钥）
			byte[] aesKey = randomKeyString(16).getBytes("UTF-8");
			
			// 2.1使用 AES 加密请求串，aesKey作为密钥
			byte[] encryptedBytes = CryptoUtils.aesEncrypt(primeData, aesKey, "AES", "AES/ECB/PKCS5Padding", null);
			// The AES key is 16 characters from a 62-character ASCII alphabet, so its UTF-8 form
			// is exactly 16 bytes, the 128-bit size noted above.
			String encryptData = Base64Codec.encode(encryptedBytes);
			// 2.2用应用私钥对原始数据签名
			byte[] signBytes = null;
			// The signature covers the plaintext XML rather than the ciphertext, so the receiver
			// has to decrypt before it can verify.
			signBytes = CryptoUtils.sign(primeData, getAPPPriKey(context), "SHA1WithRSA");
			
			String signData = Base64Codec.encode(signBytes);
			// 2.3用RSA公钥（2048bit）加密 aesKey
			byte[] encryptedKeyBytes;
			// Only the random AES key is RSA-encrypted. The 2048 and 11 are passed through to
			// CryptoUtils unchanged.
			encryptedKeyBytes = CryptoUtils.encryptByPublicKey(aesKey, getYhPubKey(context), 2048, 11, "RSA/ECB/PKCS1Padding");
			// Encoded with android.util.Base64 DEFAULT, which wraps lines, unlike the Base64Codec
			// used for the data and the signature.
			String encryptKey = android.util.Base64.encodeToString(encryptedKeyBytes, android.util.Base64.DEFAULT);
			params.put("encryptData", encryptData);
			params.put("encryptKey", encryptKey);
			params.put("agencyId", merchantCode);
			params.put("signData", signData);
			params.put("tranCode", businessCode);
			params.put("tokenId", tokenId);
			params.put("appid", PrisaliaRunningInfo.getAppID(context));
			// Current global params are also sent as plain form fields. This picks up values added
			// after the header template was fixed.
			params.putAll(BaseAccountInterfaceTask.getGlobalParamsContentValues(context));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static final String KEY_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static final SecureRandom KEY_RANDOM = new SecureRandom();

	/**
	 * Each character is chosen independently and uniformly by SecureRandom from KEY_CHARS.
	 */
	private static String randomKeyString(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(KEY_CHARS.charAt(KEY_RANDOM.nextInt(KEY_CHARS.length())));
		}
		return sb.toString();
	}

	/**
	 * An empty or null code is ignored and the current one is kept. Otherwise the request is
	 * rebuilt so agencyId in both the header and params matches.
	 */
	public void setMerchantCode(String merchantCode) {
		if(TextUtils.isEmpty(merchantCode))
			return;
		this.merchantCode = merchantCode;
		reBuildParams();
	}

	/**
	 * A null id is accepted and rebuilt as the text "null" in reqMsgId.
	 */
	public void setMessageId(String messageId) {
		this.messageId = messageId;
		reBuildParams();
	}
	
	
}
