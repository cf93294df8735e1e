/*
 * Helpers for the malfunction module: checking URLs, building and sending a SOAP 1.1 request,
 * reading files and images from disk, finishing an activity with an OK result, and simple checks
 * on date/time strings and single chars. webserviceRequest turns arguments that are /storage/
 * paths into file bytes with getDiskPic and getByteFromFile. It reads the endpoint and interface
 * name from the server option held by the MalfunctionModule singleton, so that option has to be
 * available before the call.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.ServerOption;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpResponseException;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class MalfunctionUtilsClass {
    
    /**
     * Same value as the local NAMESPACE that webserviceRequest uses to build both the request and
     * the SOAP action.
     */
    public final static String TARGET_NAMESPACE="http://tempuri.org/";
    public final static String NAME="IHuarun_RemoteInterface/";
    
    public static boolean isValidUrl(String url) {
        try {
            URI uri = new URI(url);
            
            // 检查是否有 host，且 scheme 为 http 或 https
            if (uri.getHost() != null &&
                    ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))) {
                return true;
            } else {
                return false;
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return false;
        }
    }
    
    
    @Deprecated
    public static SoapSerializationEnvelope webserviceRequest(String method, String[] keys, String... value) {
        String NAMESPACE = "http://tempuri.org/";
        SoapObject request = new SoapObject(NAMESPACE, method);
        if (keys.length != 0) {
            for (int i = 0; i < keys.length; i++) {
                Log.i("webservice 请求", "key: " + keys[i] + " value: " + value[i]);
                byte[] bt = null;
                if (value[i].startsWith("/storage/")) {
                    if (value[i].endsWith(".jpg") || value[i].endsWith(".png")) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // getDiskPic returns null for a missing or undecodable file, and bt then
                        // stays null.
                        Bitmap image = getDiskPic(value[i]);
                        if (image != null) {
                            Log.i("Webservice Request", "图片压缩开始");
                            // 压缩质量50
                            if (value[i].endsWith(".jpg"))
                                image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                            else
                                image.compress(Bitmap.CompressFormat.PNG, 50, baos);
                            // getByteCount is the decoded bitmap's in-memory size, not the length
                            // of the compressed bytes sent.
                            Log.i("Webservice Request", "压缩完成：" + image.getByteCount());
                            bt = baos.toByteArray();
                        }
                    } else if (value[i].endsWith(".amr")) {
                        bt = getByteFromFile(value[i]);
                    }
                    request.addProperty(keys[i], bt);//将文件内容以二进制传递过去
                } else {
                    request.addProperty(keys[i], value[i]);
                }
            }
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        // dotNet makes ksoap2 write the parameters in the form .NET services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);//封装你的请求信息
        envelope.encodingStyle = "http://schemas.xmlsoap.org/soap/encoding/";
        // Without this registration the byte[] file properties could not be serialized. With it
        // they go out as base64.
        new MarshalBase64().register(envelope);
        ServerOption bgServerOption = MalfunctionModule.getInstance().getBgServerOption();
        // Built as namespace + remote interface + "/" + method. For example, interface "Svc" and
        // method "GetList" give the namespace followed by "Svc/GetList".
        String soapActionName = NAMESPACE + bgServerOption.getRemoteInterface() + "/" + method;
        Log.d("Webservice Request", method + "---> Soap Action: " + soapActionName);
        String WSDL_URL = bgServerOption.getWebserviceUrl();
        L.i(true, method,
                "《1》.请求地址为【 %1$s 】\n" +
                        "《2》.请求方法为:【 %2$s 】\n" +
                        "《3》.请求参数为: 【 %3$s 】", WSDL_URL, soapActionName, request
        );
        HttpTransportSE httpTransportSE = new HttpTransportSE(WSDL_URL);
        // This is a JVM-wide system property, so keep-alive is turned off for every later HTTP
        // connection in the process, not only this transport.
        System.setProperty("http.keepAlive", "false");
        // With debug on, ksoap2 keeps the request and response dumps on the transport.
        httpTransportSE.debug = true;
        // Transport and parse errors are only printed. The envelope is still returned, and its
        // response is then unset, as it is for a fault answer.
        try {
            httpTransportSE.call(soapActionName, envelope);
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        // Callers can treat a null bodyIn as the single sign of failure, whatever the cause.
        if (!(envelope.bodyIn instanceof SoapObject)) {
            Log.d("Webservice Request", method + "---> " + envelope.bodyIn);
            envelope.bodyIn = null;
        }
        return envelope;
    }
    
    /**
     * Decodes the whole file at full size. It returns null when the path does not exist, and
     * BitmapFactory also gives null when the data cannot be decoded.
     */
    public final static Bitmap getDiskPic(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            Bitmap bm = BitmapFactory.decodeFile(filePath);
            return bm;
        }
        return null;
    }
    
    /**
     * Reads the whole file into memory in 8 KB chunks. It returns null for a null name, and also,
     * after printing the stack trace, when any IOException occurs, such as for a missing file.
     */
    public static byte[] getByteFromFile(String fileName) {
        if (fileName == null) {
            return null;
        }
        byte[] data = null;
        try {
            FileInputStream ins = new FileInputStream(fileName);
            ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
            byte[] buffer = new byte[1024 * 8];
            int len = 0;
            while ((len = ins.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
                baos.flush();
            }
            ins.close();
            baos.close();
            data = baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }
    
    @Deprecated
    public static void finishParentActivity(Context activity) {
        Activity act = (Activity) activity;
        act.setResult(Activity.RESULT_OK);
        act.finish();
    }
    
    /**
     * Only checks that both strings are non-null and non-empty; no date or time format is checked.
     * For example ("x", "y") is true and ("x", "") is false.
     */
    public static boolean isChosenDateTimeValid(String date, String time) {
        if (TextUtils.isEmpty(date)) {
            return false;
        }
        if (TextUtils.isEmpty(time)) {
            return false;
        }
        return true;
    }
    
    /**
     * This is true for the characters above 0xD7FF outside 0xE000 to 0xFFFD (the surrogates) and
     * for control characters other than tab, LF and CR. A char can never be 0x10000 or more, so
     * the last range never matches.
     */
    @Deprecated
    public static boolean isEmojiCharacter(char codePoint) {
        // Worked cases: 0x41 is false because it is neither below 0x20 nor above 0xD7FF. 0x1F is
        // true. 0x9 and 0x0 are false. 0xD83D and 0xFFFE are true, because they are above 0xD7FF
        // and outside 0xE000 to 0xFFFD.
        return ((codePoint != 0x0) &&
                (codePoint != 0x9) &&
                (codePoint != 0xA) &&
                (codePoint != 0xD) &&
                ((codePoint < 0x20) || (codePoint > 0xD7FF))) &&
                !(((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }
    
}
