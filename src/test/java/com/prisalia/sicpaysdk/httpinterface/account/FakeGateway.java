package com.prisalia.sicpaysdk.httpinterface.account;

import android.content.Context;

import com.prisalia.crypto.CryptoUtils;
import com.prisalia.utils.PrisaliaRunningInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tests' payment gateway on this machine. It speaks the SDK's packet protocol (an XML packet
 * AES-encrypted under an RSA-encrypted key and signed SHA1withRSA, both ways) with two key pairs it
 * makes: its own and the app's, which it hands to the SDK in place of the key files the tree does
 * not ship. Each interface answers with the body a test gives it; one without an answer fails with
 * respCode 999999. The gateway address setting points the SDK here while it runs.
 */
public class FakeGateway implements AutoCloseable {

    /** One request as the gateway decoded it. */
    public static class Request {
        public final String path;
        public final Map<String, String> form;
        public final String packet;
        public final boolean signatureValid;

        Request(String path, Map<String, String> form, String packet, boolean signatureValid) {
            this.path = path;
            this.form = form;
            this.packet = packet;
            this.signatureValid = signatureValid;
        }
    }

    private final HttpServer mServer;
    private final KeyPair mGatewayKeys;
    private final KeyPair mAppKeys;
    private final Map<String, String> mAnswers = Collections.synchronizedMap(new HashMap<String, String>());
    private final List<Request> mRequests = Collections.synchronizedList(new ArrayList<Request>());
    private volatile boolean mSignWithWrongKey;

    public FakeGateway(Context context) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        mGatewayKeys = generator.generateKeyPair();
        mAppKeys = generator.generateKeyPair();

        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/interfaceWeb/", exchange -> {
            byte[] out;
            try {
                String path = exchange.getRequestURI().getPath().substring("/interfaceWeb/".length());
                out = handle(path, readForm(exchange.getRequestBody())).getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                out = ("errCode=500&errMsg=" + e).getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        mServer.start();

        PrisaliaRunningInfo.setOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_URL_SERVER_APP",
                "http://localhost:" + mServer.getAddress().getPort() + "/interfaceWeb/");
        String environment = PrisaliaRunningInfo.getOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_ENVIRONMENT");
        AccountRequstBean.environment = environment;
        AccountRequstBean.hzfPriKey = mAppKeys.getPrivate();
        AccountRequstBean.yhPubKey = mGatewayKeys.getPublic();
        AccountResponseBean.environment = environment;
        AccountResponseBean.hzfPriKey = mAppKeys.getPrivate();
        AccountResponseBean.yhPubKey = mGatewayKeys.getPublic();
    }

    /** The XML body the interface (e.g. "appSDK/queryPayments.do") answers from now on. */
    public FakeGateway answer(String path, String bodyXml) {
        mAnswers.put(path, bodyXml);
        return this;
    }

    /** Signs the answers with a key the SDK does not trust. */
    public FakeGateway signWithWrongKey() {
        mSignWithWrongKey = true;
        return this;
    }

    public List<Request> requests(String path) {
        List<Request> result = new ArrayList<>();
        synchronized (mRequests) {
            for (Request request : mRequests) {
                if (request.path.equals(path)) {
                    result.add(request);
                }
            }
        }
        return result;
    }

    private String handle(String path, Map<String, String> form) throws Exception {
        byte[] aesKey = CryptoUtils.decryptByPrivateKey(Base64.getMimeDecoder().decode(form.get("encryptKey")),
                mGatewayKeys.getPrivate(), 2048, 11, "RSA/ECB/PKCS1Padding");
        byte[] packetBytes = CryptoUtils.aesDecrypt(Base64.getMimeDecoder().decode(form.get("encryptData")),
                aesKey, "AES", "AES/ECB/PKCS5Padding", null);
        boolean signatureValid = CryptoUtils.verify(packetBytes, Base64.getMimeDecoder().decode(form.get("signData")),
                mAppKeys.getPublic(), "SHA1WithRSA");
        String packet = new String(packetBytes, StandardCharsets.UTF_8);
        mRequests.add(new Request(path, form, packet, signatureValid));

        String body = mAnswers.get(path);
        String head = "<reqMsgId>" + element(packet, "reqMsgId") + "</reqMsgId>"
                + (body == null ? "<respCode>999999</respCode><respMsg>no answer</respMsg>"
                : "<respCode>000000</respCode><respMsg>OK</respMsg>");
        String reply = "<ipay><head>" + head + "</head><body>" + (body == null ? "" : body) + "</body></ipay>";
        return encode(reply);
    }

    String encode(String reply) throws Exception {
        byte[] replyBytes = reply.getBytes(StandardCharsets.UTF_8);
        byte[] aesKey = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
        String encryptKey = Base64.getEncoder().encodeToString(CryptoUtils.encryptByPublicKey(aesKey,
                mAppKeys.getPublic(), 2048, 11, "RSA/ECB/PKCS1Padding"));
        String encryptData = Base64.getEncoder().encodeToString(CryptoUtils.aesEncrypt(replyBytes, aesKey,
                "AES", "AES/ECB/PKCS5Padding", null));
        KeyPair signer = mSignWithWrongKey ? mAppKeys : mGatewayKeys;
        String signData = Base64.getEncoder().encodeToString(CryptoUtils.sign(replyBytes, signer.getPrivate(), "SHA1WithRSA"));
        return "encryptKey=" + encryptKey + "&encryptData=" + encryptData + "&signData=" + signData;
    }

    /** The text of the first element with that name, CDATA unwrapped. */
    public static String element(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(?:<!\\[CDATA\\[)?(.*?)(?:\\]\\]>)?</" + name + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, read);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    @Override
    public void close() {
        mServer.stop(0);
    }
}
