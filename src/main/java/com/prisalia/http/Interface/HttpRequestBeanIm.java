/*
 * Concrete request bean holding URL, interface name, parameters and files, which it turns into a
 * signed request URL. Signing sorts the keys, joins non-empty key=value pairs with &, appends
 * &key=<merchant key> and hashes the result through HashUtils. checkSign applies the same scheme
 * to a response JSON and compares the result with its sign field. A parameter named key is never
 * sent in the query; it is used as the merchant key instead.
 */
package com.prisalia.http.Interface;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;

import com.prisalia.crypto.HashUtils;
import com.prisalia.http.HttpRequestBean;
import com.prisalia.sicpaysdk.MerchantParams;
import com.prisalia.utils.NotesUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class HttpRequestBeanIm implements HttpRequestBean {
    public static final String METHOD_POST = "POST";
    public static final String METHOD_GET = "GET";
    public byte[][] bytess;
    public String interfaceName;
    public String url;
    public ContentValues params;
    /**
     * Default charset; the three-argument constructor or setCharset replaces it.
     */
    public String charset = "UTF-8";
    public String method = METHOD_POST;
    /**
     * Attachments keyed by form field name; adding the same key again replaces the earlier file.
     */
    public Map<String, File> files = new HashMap<String, File>();

    /**
     * Leaves interfaceName unset (null), unlike the other constructors.
     */
    public HttpRequestBeanIm(String url) {
        params = new ContentValues();
        this.url = url;
    }

    /**
     * setInterfaceName turns a null or empty interface name into an empty string.
     */
    public HttpRequestBeanIm(String url, String interfaceName) {
        this.url = url;
        params = new ContentValues();
        setInterfaceName(interfaceName);
    }

    public HttpRequestBeanIm(String url, String interfaceName, String charset) {
        this(url, interfaceName);
        this.charset = charset;
    }

    /**
     * Concatenates the parts using StringBuffer.append(Object), so a null part appears as the text
     * null.
     */
    public static String buildString(Object... parts) {
        StringBuffer stringBuffer = new StringBuffer();

        for (int index = 0; index < parts.length; ++index) {
            stringBuffer.append(parts[index]);
        }
        return stringBuffer.toString();
    }

    /**
     * Rebuilds the signing string from the response: keys are sorted with String.compareTo, the
     * sign entry is set aside, entries with empty values are dropped, and the pairs are joined
     * with &. For example, {b:"2", a:"1", c:"", sign:"X"} gives "a=1&b=2", which is signed with
     * the merchant key and compared with "X". A null response returns true without any check.
     */
    public static boolean checkSign(JSONObject responseData, String merchantKey) {
        if (responseData == null) {
            return true;
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            Iterator jsonIter = responseData.keys();
            List keyList = new ArrayList();

            while (jsonIter.hasNext()) {
                keyList.add(jsonIter.next());
            }

            Collections.sort(keyList, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    return lhs.compareTo(rhs);
                }
            });
            String sign = "";
            Iterator keyIterator = keyList.iterator();

            while (keyIterator.hasNext()) {
                String key = (String) keyIterator.next();
                // optString renders numbers and nested objects as text, and the signature covers
                // them in that form; a missing value becomes empty and is skipped.
                String valueAsString = responseData.optString(key);
                if ("sign".equals(key)) {
                    sign = valueAsString;
                } else if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(valueAsString)) {
                    stringBuilder.append(key);
                    stringBuilder.append("=");
                    stringBuilder.append(valueAsString);
                    stringBuilder.append("&");
                }
            }

            if (stringBuilder.length() > 0) {
                // Removes the trailing & left by the loop.
                stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
            }

            String params = stringBuilder.toString();
            stringBuilder.delete(0, stringBuilder.length());
            String expectedSign = signatureParams(params, merchantKey);
            return expectedSign.equals(sign);
        }
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * Returns an empty string when either input is empty or hashing throws. Otherwise it hashes
     * "<params>&key=<merchantKey>"; for example, "a=1&b=2" with key K hashes "a=1&b=2&key=K". The
     * unsigned string and the result are logged.
     */
    public static String signatureParams(String params, String merchantKey) {
        if (!TextUtils.isEmpty(params) && !TextUtils.isEmpty(merchantKey)) {
            NotesUtil.log("签名前：" + params);
            params = String.format("%s&key=%s", new Object[]{params, merchantKey});

            try {
                String signed = HashUtils.digestToHex((Object) params, 4);
                NotesUtil.log("签名后：" + signed);
                return signed;
            } catch (Exception ex) {
                return "";
            }
        } else {
            return "";
        }
    }

    @Override
    public HttpRequestBean addAllParams(ContentValues values) {
        params.putAll(values);
        return this;
    }

    @Override
    public HttpRequestBean addFile(String key, File file) {
        files.put(key, file);
        return this;
    }

    @Override
    public HttpRequestBean addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    @Override
    public String getCharset() {
        return charset;
    }

    @Override
    public Map<String, File> getFiles() {
        return files;
    }

    @Override
    public String getInterfaceName() {
        return interfaceName;
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public ContentValues getParams() {
        return params;
    }

    public String getRequestUrl() {
        StringBuilder stringBuilder = new StringBuilder();
        String paramsString = paramsToStringSort();
        // paramsToStringSort runs first because a key parameter updates the merchant key that is
        // read next as an argument.
        String signParamString = signatureParams(paramsString, MerchantParams.getMerchantKey((android.content.Context) null));
        stringBuilder.append(url);
        stringBuilder.append(interfaceName);
        stringBuilder.append("?");
        stringBuilder.append(paramsToStringURLEncoding());
        if (!TextUtils.isEmpty(signParamString)) {
            stringBuilder.append("&sign=");
            stringBuilder.append(signParamString);
        }

        String requestUrl = stringBuilder.toString();
        stringBuilder.delete(0, stringBuilder.length());
        NotesUtil.log("requestUrl:", requestUrl);
        return requestUrl;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * Unsorted, unencoded key=value pairs joined with &, skipping empty keys or values. Unlike
     * paramsToStringSort, it keeps a key entry and has no side effect.
     */
    public String paramsToString() {
        if (params == null) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            String result = null;
            Iterator keyIterator = params.keySet().iterator();

            while (keyIterator.hasNext()) {
                String key = (String) keyIterator.next();
                result = params.getAsString(key);
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(result)) {
                    sb.append(key);
                    sb.append("=");
                    sb.append(result);
                    sb.append("&");
                }
            }

            if (sb.length() > 0) {
                sb.delete(sb.length() - 1, sb.length());
            }

            result = sb.toString();
            sb.delete(0, sb.length());
            return result;
        }
    }

    /**
     * Sorted form used for signing. A non-empty key parameter is stored as the merchant key
     * instead of being included.
     */
    public String paramsToStringSort() {
        if (params == null) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            String result = null;
            Set keySet = params.keySet();
            ArrayList keyList = new ArrayList(keySet);
            Collections.sort(keyList, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    return lhs.compareTo(rhs);
                }
            });
            Iterator keyIterator = keyList.iterator();

            while (keyIterator.hasNext()) {
                String key = (String) keyIterator.next();
                result = params.getAsString(key);
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(result)) {
                    if ("key".equals(key)) {
                        MerchantParams.setMerchantKey((android.content.Context) null, result);
                    } else {
                        sb.append(key);
                        sb.append("=");
                        sb.append(result);
                        sb.append("&");
                    }
                }
            }

            if (sb.length() > 0) {
                sb.delete(sb.length() - 1, sb.length());
            }

            result = sb.toString();
            sb.delete(0, sb.length());
            return result;
        }
    }

    /**
     * Query-string form: it omits key, URL-encodes values as UTF-8 (spaces become +) and leaves
     * keys unencoded. If the encoding is unsupported, the loop stops and whatever was built so far
     * is returned.
     */
    public String paramsToStringURLEncoding() {
        if (params == null) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            Set keySet = this.params.keySet();

            try {
                Iterator keyIterator = keySet.iterator();

                while (keyIterator.hasNext()) {
                    String key = (String) keyIterator.next();
                    if (!"key".equals(key)) {
                        String encodedValue = URLEncoder.encode(params.getAsString(key), "UTF-8");
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(encodedValue)) {
                            sb.append(key);
                            sb.append("=");
                            sb.append(encodedValue);
                            sb.append("&");
                        }
                    }
                }
            } catch (UnsupportedEncodingException ex) {
            }

            if (sb.length() > 0) {
                sb.delete(sb.length() - 1, sb.length());
            }

            String result = sb.toString();
            sb.delete(0, sb.length());
            return result;
        }
    }

    /**
     * Progress is ignored.
     */
    @Override
    public void progress(int progress) {
    }

    @Override
    public void setCharset(String charSet) {
        charset = charSet;
    }

    public void setInterfaceName(String name) {
        interfaceName = TextUtils.isEmpty(name) ? "" : name;
    }

    @Override
    public void setMethod(String requestMethod) {
        method = requestMethod;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    public String signatureParams() {
        String paramsString = paramsToString();
        return signatureParams(paramsString, "UTF-8");
    }

    /**
     * Returns the full signed URL, so logging or concatenating the bean also runs
     * paramsToStringSort and its merchant-key side effect.
     */
    @Override
    public String toString() {
        return getRequestUrl();
    }
}
