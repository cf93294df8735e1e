/*
 * Builds a SOAP 1.1 request from paired key and value arrays, sends it to the web service
 * configured in CbNewsModule, and returns the envelope that carries the response. Values that
 * begin with "/storage/" are read from local files and sent as bytes. Images are decoded and
 * recompressed through getDiskPic, and .amr files are read raw through getByteFromFile.
 * MarshalBase64 is registered on the envelope so that those byte arrays can be serialized.
 * isEmojiCharacter stands apart and classifies a single UTF-16 char.
 */
package com.welbelia.fun.cbNews.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.welbelia.fun.cbNews.CbNewsModule;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.model.bean.ServerOptionInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpResponseException;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class CbNewsUtilsClass {
    public static final String SEPARATOR = "<br>";
    public static final String TARGET_NAMESPACE = "http://tempuri.org/";

    /**
     * Returns the envelope even when the call throws HttpResponseException, IOException or
     * XmlPullParserException, because those are only printed, so callers must check the envelope
     * for a response themselves.
     */
    public static SoapSerializationEnvelope webserviceRequest(String method, String[] keysList,
                                                              String... valuesList) {
        SoapObject rpcSoap = new SoapObject(TARGET_NAMESPACE, method);
        // Keys and values pair by index, so valuesList needs at least keysList.length entries; an
        // empty keysList sends the method with no properties.
        if (keysList.length != 0) {
            for (int i = 0; i < keysList.length; i++) {
                Log.i("webservice 请求", "key: " + keysList[i] + " value: " + valuesList[i]);

                byte[] value = null;

                // 本地文件路径的参数以字节数组上传
                if (valuesList[i].startsWith("/storage/")) {
                    // A "/storage/" path that ends in none of .jpg, .png or .amr leaves value
                    // null, so its property is sent with no value.
                    if (valuesList[i].endsWith(".jpg") || valuesList[i].endsWith(".png")) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();

                        // Returns null when the file is missing or cannot be decoded, and the
                        // property is then sent with no value.
                        Bitmap tempBitmap = getDiskPic(valuesList[i]);

                        if (tempBitmap != null) {
                            Log.i("Webservice Request", "图片压缩开始");

                            if (valuesList[i].endsWith(".jpg")) {
                                // Quality 50 applies to JPEG; Android ignores the quality hint for
                                // PNG, which is lossless.
                                tempBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                            } else {
                                tempBitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
                            }

                            // getByteCount is the decoded bitmap's in-memory size, not the length
                            // of the compressed bytes in baos.
                            Log.i("Webservice Request", "压缩完成：" + tempBitmap.getByteCount());

                            value = baos.toByteArray();
                        }
                    } else if (valuesList[i].endsWith(".amr")) {
                        value = getByteFromFile(valuesList[i]);
                    }
                    rpcSoap.addProperty(keysList[i], value);
                } else {
                    rpcSoap.addProperty(keysList[i], valuesList[i]);
                }
            }
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Switches ksoap2 to the parameter form that .NET services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpcSoap);
        envelope.encodingStyle = SoapEnvelope.ENC;

        // Without this registration the byte[] values added above could not be serialized; they
        // are written as base64.
        MarshalBase64 marshal = new MarshalBase64();
        marshal.register(envelope);
        ServerOptionInterface m_otpion = CbNewsModule.getInstance().getBgServerOption();

        String mUrl = m_otpion.getWebserviceUrl(); // 此路径为提供的接口WSDL地址

        String mSOAP_Action = "http://tempuri.org/" + m_otpion.getRemoteInterface() + "/" + method; // 此名空间@tempuri.org就是在WEBSERVICE中定义的那样

        L.i(true, method, "《1》.请求地址为【 %1$s 】\n" +
                "《2》.请求方法为:【 %2$s 】\n" +
                "《3》.请求参数为: 【 %3$s 】", mUrl, mSOAP_Action, rpcSoap);

        Log.d("Webservice Request", method + "---> " + "Soap Action: " + mSOAP_Action);

        final HttpTransportSE httpTransportSE = new HttpTransportSE(mUrl);

        // This is a process-wide JVM property, so it also turns off keep-alive for every other
        // HttpURLConnection in the app.
        System.setProperty("http.keepAlive", "false");

        // With debug on, ksoap2 keeps the raw request and response text on the transport
        // (requestDump and responseDump).
        httpTransportSE.debug = true;
        try {
            httpTransportSE.call(mSOAP_Action, envelope);//call 发起真正的调用
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return envelope;
    }

    /**
     * 从本地获取图片，文件不存在时返回 null
     */
    public final static Bitmap getDiskPic(String url) {
        File file = new File(url);
        if (file.exists()) {
            // Decodes at full resolution with default options, so memory use grows with the
            // image's pixel dimensions.
            return BitmapFactory.decodeFile(url);
        }
        return null;
    }

    /**
     * Returns null for a null name or on any IOException, including a missing file; otherwise
     * copies the file in 8192-byte chunks into a buffer that starts at 1024 bytes and grows.
     */
    public static byte[] getByteFromFile(String fileName) {
        byte[] result = null;
        if (fileName == null)
            return null;

        FileInputStream fis;
        ByteArrayOutputStream baos;
        try {
            fis = new FileInputStream(fileName);
            baos = new ByteArrayOutputStream(1024);
            byte[] buffer = new byte[8192];
            int count = 0;
            while ((count = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, count);
                baos.flush();
            }
            fis.close();
            baos.close();

            result = baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Takes a single char, so the 0x10000 to 0x10FFFF range can never match. Chars in 0xE000 to
     * 0xFFFD, such as full-width punctuation and letters, are not emoji.
     */
    public static boolean isEmojiCharacter(char codePoint) {
        // Returns true for 0x01–0x08, 0x0B, 0x0C, 0x0E–0x1F, the surrogate range 0xD800–0xDFFF,
        // and 0xFFFE–0xFFFF. For example, 0xD83D (the high half of a surrogate pair) gives true,
        // while 'A' (0x41) gives false because it is neither below 0x20 nor above 0xD7FF.
        return (codePoint != 0x0) && (codePoint != 0x9) && (codePoint != 0xA) &&
                (codePoint != 0xD) && ((codePoint < 0x20) || (codePoint > 0xD7FF)) &&
                !(((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF)));
    }

}
