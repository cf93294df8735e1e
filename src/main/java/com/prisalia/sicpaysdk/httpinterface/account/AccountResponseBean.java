/*
 * Parses and checks replies to account requests. init takes the raw reply as an &-separated
 * key=value string: it either carries errCode/errMsg, or an RSA-wrapped AES key, an AES-encrypted
 * XML payload and a signature. In the second case init decrypts the payload, verifies the
 * signature, converts the XML to JSON and then calls checkResponse. checkResponse checks the head,
 * the echoed reqMsgId and respCode. The two static key getters share one cache tied to the
 * environment setting, so a change of environment reloads the keys from assets.
 */
package com.prisalia.sicpaysdk.httpinterface.account;

import android.content.Context;
import android.text.TextUtils;

import com.prisalia.crypto.CryptoUtils;
import com.prisalia.http.Interface.HttpResponseBeanIm;
import com.prisalia.lib.willcommon.codec.Base64Codec;
import com.prisalia.utils.FileUtil;
import com.prisalia.utils.NotesUtil;
import com.prisalia.utils.PrisaliaRunningInfo;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.InputStream;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AccountResponseBean
        extends HttpResponseBeanIm {
    /**
     * Cached verification key and decryption key; both are static, so every instance shares them,
     * and both are reset whenever either getter reloads.
     */
    protected static PublicKey yhPubKey;

    protected static PrivateKey hzfPriKey;
    protected Context context;
    protected JSONObject body;
    protected JSONObject head;
    /**
     * Id the request was sent with; when it is non-empty, the response head must echo it.
     */
    protected String reqMsgId;

    public AccountResponseBean(Context context, String reqMsgId) {
        this.reqMsgId = reqMsgId;
        this.context = context;
    }

    /**
     * Returns the cached private key. It reloads the key from the asset file named in the
     * running-info settings when nothing is cached or when the environment setting differs from
     * the one in environment. A reload records the new environment and clears both keys, then
     * loads only this one; with a null context the result is null.
     */
    public static PrivateKey getAPPPriKey(Context context) {
        String currentEnvironment = PrisaliaRunningInfo.getOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_ENVIRONMENT");
        if ((hzfPriKey == null) || (!currentEnvironment.equals(environment))) {
            environment = currentEnvironment;
            hzfPriKey = null;
            yhPubKey = null;
            if (context != null) {
                hzfPriKey = CryptoUtils.getPrivateKey(FileUtil.getKeyFromAssets(context, PrisaliaRunningInfo.getOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_APP_PRIVATE_KEY_FILE_NAME")), "RSA");
            }
        }
        return hzfPriKey;
    }

    /**
     * Counterpart of getAPPPriKey for the key that verifies response signatures; it shares the
     * environment field and clears both keys on reload in the same way.
     */
    public static PublicKey getYhPubKey(Context context) {
        String currentEnvironment = PrisaliaRunningInfo.getOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_ENVIRONMENT");
        if ((yhPubKey == null) || (!currentEnvironment.equals(environment))) {
            environment = currentEnvironment;
            hzfPriKey = null;
            yhPubKey = null;
            if (context != null) {
                yhPubKey = CryptoUtils.getPublicKey(FileUtil.getKeyFromAssets(context, PrisaliaRunningInfo.getOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_PUBLIC_KEY_FILE_NAME")), "RSA");
            }
        }
        return yhPubKey;
    }

    @Override
    public void checkResponse() {
        // length() counts JSON keys, so the empty object left by init means nothing was decrypted.
        // A transport error code from the reply then becomes responseCode: for example,
        // errCode=E1&errMsg=x gives code E1 and a failure with message x.
        if ((this.responseData == null) || (this.responseData.length() <= 0)) {
            if (!TextUtils.isEmpty(this.requestErrCode)) {
                this.responseCode = this.requestErrCode;
                setSuccess(false, this.requestErrMsg);
                return;
            }
            setSuccess(false, "response is empty");
            return;
        }
        // After the ipay unwrap in init, the document must contain a head object. body is optional
        // and stays null when absent, which totalCount treats as zero.
        this.head = this.responseData.optJSONObject("head");
        this.body = this.responseData.optJSONObject("body");
        if (this.head == null) {
            setSuccess(false, "Data format error");
            return;
        }
        String responseMsgId = this.head.optString("reqMsgId");
        // Skipped when this bean was built without a request id, so only a non-empty id that does
        // not match fails.
        if (!(TextUtils.isEmpty(this.reqMsgId)) && (!this.reqMsgId.equals(responseMsgId))) {
            setSuccess(false, "reqMsgId error");
            return;
        }
        this.responseCode = this.head.optString("respCode");
        String respMsg = this.head.optString("respMsg");
        // Both of these codes count as success; any other respCode fails with the server's
        // respMsg.
        if ("000000".equals(this.responseCode)) {
            setSuccess(true, respMsg);
            return;
        }
        if ("100011".equals(this.responseCode)) {
            setSuccess(true, respMsg);
            return;
        }
        setSuccess(false, respMsg);
    }

    @Override
    public void init(InputStream stream) {
        init(getStreamString(stream));
    }

    @Override
    public void init(String responseStr) {
        String decryptedData;
        try {
            NotesUtil.log(this.context, new Object[]{"responseStr:", responseStr});
            // Reset before parsing so that a reused bean does not keep the previous data or
            // success flag.
            this.responseData = new JSONObject();
            this.isSuccess = false;
            // A non-empty reply made only of digits is not parsed; it fails with the digits
            // themselves as the message. An empty reply goes to parseMap, whose substring call
            // throws on a piece without '=', so the outer catch sets code 1.
            if ((TextUtils.isEmpty(responseStr)) || (!TextUtils.isDigitsOnly(responseStr))) {
                Map map = parseMap(responseStr);
                this.requestErrCode = (map.containsKey("errCode") ? (String) map.get("errCode") : "");
                this.requestErrMsg = (map.containsKey("errMsg") ? (String) map.get("errMsg") : "");
                // With no transport error the payload is decrypted; otherwise responseData stays
                // empty and checkResponse reports the error code.
                if (TextUtils.isEmpty(this.requestErrCode)) {
                    try {
                        // The AES key comes RSA-encrypted with the app's public key; it then decrypts the payload
                        byte[] aesKey = Base64Codec.decode(map.get("encryptKey").toString());
                        aesKey = CryptoUtils.decryptByPrivateKey(aesKey, getAPPPriKey(this.context), 2048, 11, "RSA/ECB/PKCS1Padding");
                        byte[] dataBytes = Base64Codec.decode(map.get("encryptData").toString());
                        dataBytes = CryptoUtils.aesDecrypt(dataBytes, aesKey, "AES", "AES/ECB/PKCS5Padding", null);
                        decryptedData = new String(dataBytes, "UTF-8");
                    } catch (Exception e) {
                        decryptedData = "";
                    }
                    NotesUtil.log(this.context, new Object[]{"encryptData:", decryptedData});
                    String signData = (String) map.get("signData");
                    if ((!TextUtils.isEmpty(decryptedData)) && (!TextUtils.isEmpty(signData))) {
                        // The signature covers the UTF-8 bytes of the decrypted plaintext, so it
                        // is checked after decryption and before the XML is parsed; a mismatch
                        // stops here with sign error.
                        if (!CryptoUtils.verify(decryptedData.getBytes("UTF-8"), Base64Codec.decode(signData), getYhPubKey(this.context), "SHA1WithRSA")) {
                            setSuccess(false, "sign error");
                            return;
                        }
                        // The payload is XML; its ipay root element, when present, is unwrapped so
                        // that checkResponse finds head and body at the top level.
                        this.responseData = new XmlToJson.Builder(decryptedData).build().toJson();
                        if ((this.responseData != null) && (this.responseData.has("ipay"))) {
                            this.responseData = this.responseData.optJSONObject("ipay");
                        }
                    } else {
                        setSuccess(false, "encryptData or signData is empty");
                        return;
                    }
                }
                checkResponse();
                return;
            }
            setSuccess(false, responseStr);
            return;
        } catch (Exception e) {
            // Any other exception, including JSON or parse errors, is reported through the
            // inherited code and message fields with code 1 instead of propagating.
            this.code = "1";
            this.isSuccess = false;
            this.message = e.getMessage();
        }
    }

    /**
     * Splits on '&' and cuts each piece at its first '=', so a value may itself contain '='. A
     * later duplicate key overwrites an earlier one, and values are not URL-decoded. Example:
     * a=1&b=x=y gives a to 1 and b to x=y.
     */
    public Map parseMap(String query) {
        HashMap map = new HashMap();
        String[] pairs = query.split("&");
        for (int i = 0; i < pairs.length; ++i) {
            int separator = pairs[i].indexOf('=');
            map.put(pairs[i].substring(0, separator), pairs[i].substring(1 + separator, pairs[i].length()));
        }
        return map;
    }

    @Override
    public int totalCount() {
        if (this.body == null) {
            return 0;
        }
        int count = this.body.optInt("listNum", 0);
        if (count <= 0) {
            count = this.body.optInt("size", 0);
        }
        return count;
    }

    /**
     * Environment value the cached keys were loaded for; every key request compares against it.
     */
    static String environment;
}
