/*
 * Network helpers. There is a ksoap2 SOAP 1.1 call that returns the response SoapObject, an Apache
 * HttpClient GET or POST that returns the response entity, an active-network check, and two
 * writers that save a stream or a Bitmap to a file. getInputStream builds on getEntity, and
 * DownloadFile can take the stream it returns. Caught failures are logged and become null or
 * false.
 */
package com.welbelia.utils.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welbelia.utils.resource.L;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.OkHttpTransportSE;

public class ConnectUtil {
	public static final String TAG = "test";
	public static final int METHOD_GET = 1;
	public static final int METHOD_POST = 2;

	/**
	 * Builds a request named methodName in namespace, adds the parameters, posts it to URL and
	 * returns the response body object. Any exception is logged and yields null.
	 */
	public static SoapObject getRespones(String namespace, String methodName, String[] propertyNames, ArrayList<HashMap<String, String>> params, String URL) {

		String SOAP_ACTION = "";
		final String METHOD_NAME = methodName;
		final String NAMESPACE = namespace;
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			L.d(TAG, "ConnectUtil - getRespones() - request: " + request);
			if (params != null) {
				L.d(TAG, "list: " + params.size());
				int index = 0;
				// Entry i supplies only the value for propertyNames[i]. For example, with names
				// {"a","b"} the first map gives "a" and the second gives "b", and their other keys
				// are ignored. propertyNames needs at least params.size() entries, and a missing
				// key sends null.
				for (int i = 0; i < params.size(); i++) {
					HashMap<String, String> map = params.get(i);
					index = i;
					request.addProperty(propertyNames[index], map.get(propertyNames[index]));
				}
			} else {
				L.d(TAG, "");
			}
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// dotNet switches ksoap2 to the encoding used by .NET services.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			envelope.encodingStyle = "http://schemas.xmlsoap.org/soap/encoding/";
			new MarshalBase64().register(envelope);


			

			// NAMESPACE is joined with no separator, so it must end in "/" itself. For example,
			// "urn:x/" and "Get" give "urn:x/IMHV_RemoteInterface/Get".
			SOAP_ACTION = NAMESPACE + "IMHV_RemoteInterface" + "/" + METHOD_NAME;
			L.d("test", "SOAP_ACTION: " + SOAP_ACTION);
			HttpTransportSE ht = null;
			 ht = new OkHttpTransportSE(URL);
			ht.debug = true;
			ht.call(SOAP_ACTION, envelope);
			// The cast expects a complex response body. A primitive response throws
			// ClassCastException, which the catch turns into null.
			SoapObject soapObject = (SoapObject) envelope.getResponse();
			L.e("test", "ConnectUtil - getRespones() - soapObj_result: " + soapObject);
			return soapObject;
		} catch (Exception e) {
			L.e(e);
		}
		return null;
	}

	/**
	 * Sends the request with 10-second connect and socket timeouts (10000 ms). It returns the
	 * entity only for HTTP 200. Any other status, or a caught timeout, protocol or I/O error,
	 * gives null.
	 */
	public static HttpEntity getEntity(String uri, ArrayList<BasicNameValuePair> params, int method) {
		L.d(TAG, "ConnectUtil - getEntity() - uri: " + uri);
		if (params != null) {
			L.d(TAG, "getEntity() - params: " + params.size());
		}
		L.d(TAG, "getEntity() - method: " + method);
		HttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter("http.connection.timeout", 10000);
		httpClient.getParams().setParameter("http.socket.timeout", 10000);
		HttpRequestBase request = null;
		switch (method) {
			case METHOD_POST :
				request = new HttpPost(uri);
				// POST parameters go into a URL-encoded form body. With none, no body is set.
				if (params != null && !params.isEmpty()) {
					try {
						((HttpPost) request).setEntity(new UrlEncodedFormEntity(params));
					}
					catch (UnsupportedEncodingException e) {
						L.e(e);
					}
				}
				break;
			case METHOD_GET :
				StringBuilder sb = new StringBuilder(uri);
				// GET parameters are appended as given, as name=value pairs joined by "&". For
				// example, "h/p" with a=1 and b=2 gives "h/p?a=1&b=2" once the trailing "&" is
				// deleted.
				if (params != null && !params.isEmpty()) {
					sb.append('?');
					for (BasicNameValuePair param : params) {
						sb.append(param.getName()).append('=').append(param.getValue()).append('&');
					}
					sb.deleteCharAt(sb.length() - 1);
				}
				request = new HttpGet(sb.toString());
				break;
		}
		try {
			HttpResponse response = httpClient.execute(request);
			if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
				return response.getEntity();
			}
		} catch (ConnectTimeoutException e) {
			L.e(e);
		} catch (ClientProtocolException e) {
			L.e(e);
		} catch (IOException e) {
			L.e(e);
		}
		return null;
	}

	/**
	 * Returns the content stream of getEntity's result, or null when that result is null. The
	 * caller must close the stream.
	 */
	public static final InputStream getInputStream(String uri, ArrayList<BasicNameValuePair> params, int method) throws IOException {
		InputStream is = null;
		HttpEntity httpEntity = getEntity(uri, params, method);
		if (httpEntity != null) {
			is = httpEntity.getContent();
			L.d(TAG, "getInputStream() - is: " + is);
			return is;
		} else {
			return is;
		}
	}

	/**
	 * Returns true only when the active network is mobile or Wi-Fi. Type alone decides, and
	 * isAvailable is only logged. A missing ConnectivityManager, no active network or any other
	 * type gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		} else {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
					}
				}
			}
		}
		NetworkInfo info3 = cm.getActiveNetworkInfo();
		if (info3 != null) {
			L.d(ConnectUtil.TAG, "isNetworkAvailable - \ufffd\u01f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u78fa " + info3.isAvailable());


			if (info3 != null && info3.getType() == ConnectivityManager.TYPE_MOBILE) {
				L.d(ConnectUtil.TAG, "isNetworkAvailable - \ufffd\ufffd3G\ufffd\ufffd\ufffd\ufffd");
				return true;

			} else {
				L.d(ConnectUtil.TAG, "isNetworkAvailable - \u00fb\ufffd\ufffd3G\ufffd\ufffd\ufffd\ufffd");
			}
			if (info3 != null && info3.getType() == ConnectivityManager.TYPE_WIFI) {
				L.d(ConnectUtil.TAG, "isNetworkAvailable - \ufffd\ufffdwifi\ufffd\ufffd\ufffd\ufffd");
				return true;
			} else {
				L.d(ConnectUtil.TAG, "isNetworkAvailable - \u00fb\ufffd\ufffdwifi\ufffd\ufffd\ufffd\ufffd");
			}
		} else {
			L.d(ConnectUtil.TAG, "isNetworkAvailable - \u00fb\ufffd\ufffd\ufffd\ufffd\ufffd\u78e1");
		}
		return false;
	}

	/**
	 * Copies the stream into the file in 1024-byte chunks, replacing any existing content, and
	 * returns true once the stream ends. The input stream stays open for the caller. Any exception
	 * is logged and gives false.
	 */
	public static boolean DownloadFile(InputStream is, File filesName) {
		try {
			FileOutputStream fos = new FileOutputStream(filesName);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = is.read(buffer)) > 0) {
				fos.write(buffer, 0, length);
			}
			fos.close();
			return true;
		} catch (Exception e) {
			L.e(e);
		}
		return false;
	}

	/**
	 * Returns false only when opening or closing the file throws an IOException,
	 * FileNotFoundException included. A null bitmap throws out of the method after the file is
	 * closed.
	 */
	public static boolean DownloadImage(Bitmap bitmap, File filesName) {
		try {
			FileOutputStream fos = new FileOutputStream(filesName);
			// PNG is lossless, so the quality 100 is ignored. The result of compress is not
			// checked.
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			} finally {
				fos.close();
			}
			return true;
		} catch (FileNotFoundException e) {
			L.e(e);
		} catch (IOException e) {
			L.e(e);
		}
		return false;
	}



}
