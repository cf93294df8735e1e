// Stand-in for the payment SDK's gateway, a billing service that is not rebuilt: a plain gateway on
// this machine (the JDK's HTTP server) that speaks the SDK's packet protocol (an XML packet
// AES-encrypted under an RSA-encrypted key and signed SHA1withRSA, both ways) with two key pairs it
// makes, its own and the app's, which it hands to the SDK in place of the key files the tree does
// not ship. It lists the ways to pay for the order of the payment token (the scan-code ways, which
// need no other app), hands out a payment code for the way chosen and answers every order unpaid;
// every other interface answers that it is not available.
package com.prisalia.sicpaysdk.httpinterface.account;

import android.content.Context;

import com.prisalia.crypto.CryptoUtils;
import com.prisalia.sicpaysdk.PrisaliaSDKInternal;
import com.prisalia.utils.PrisaliaRunningInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrisaliaGatewayStandIn {

    private final HttpServer mServer;
    private final KeyPair mGatewayKeys;
    protected final KeyPair mAppKeys;
    protected final String mBase;

    /**
     * Starts on a free port of this machine; the gateway setting is pointed at it with {@link #point()}.
     */
    public PrisaliaGatewayStandIn() throws Exception {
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
        mBase = "http://localhost:" + mServer.getAddress().getPort() + "/";
    }

    /**
     * Points the gateway setting at this gateway.
     */
    public void point() {
        System.setProperty(PrisaliaSDKInternal.GATEWAY_URL_PROPERTY, mBase);
    }

    public void close() {
        mServer.stop(0);
    }

    /**
     * Hands its key pairs to the SDK for the environment the app registered.
     */
    public void handKeysTo(Context context) {
        String environment = PrisaliaRunningInfo.getOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_ENVIRONMENT");
        AccountRequstBean.environment = environment;
        AccountRequstBean.hzfPriKey = mAppKeys.getPrivate();
        AccountRequstBean.yhPubKey = mGatewayKeys.getPublic();
        AccountResponseBean.environment = environment;
        AccountResponseBean.hzfPriKey = mAppKeys.getPrivate();
        AccountResponseBean.yhPubKey = mGatewayKeys.getPublic();
    }

    /**
     * The body of the interface's answer, or null for an interface the gateway does not offer.
     */
    protected String answer(String path, Map<String, String> form, String packet) {
        String token = element(packet, "token_id");
        String order = "<order><OrderNo>" + token + "</OrderNo><PayStatus>0</PayStatus></order>";
        switch (path) {
            case "appSDK/queryPayments.do":
                // WeChat and Alipay by scanning a code
                return "<tokenId>" + token + "</tokenId>" + order
                        + "<payments><BusiCode>B00107</BusiCode></payments><payments><BusiCode>B00109</BusiCode></payments>";
            case "appSDK/paySubmit.do":
                String bankCode = element(packet, "bank_code");
                return "<bank_code>" + bankCode + "</bank_code><qrCode>" + mBase + "pay/" + bankCode + "/" + token + "</qrCode>";
            case "appSDK/queryBill.do":
                return order;
            default:
                return null;
        }
    }

    private String handle(String path, Map<String, String> form) throws Exception {
        byte[] aesKey = CryptoUtils.decryptByPrivateKey(Base64.getMimeDecoder().decode(form.get("encryptKey")),
                mGatewayKeys.getPrivate(), 2048, 11, "RSA/ECB/PKCS1Padding");
        byte[] packetBytes = CryptoUtils.aesDecrypt(Base64.getMimeDecoder().decode(form.get("encryptData")),
                aesKey, "AES", "AES/ECB/PKCS5Padding", null);
        String packet = new String(packetBytes, StandardCharsets.UTF_8);
        boolean signed = CryptoUtils.verify(packetBytes, Base64.getMimeDecoder().decode(form.get("signData")),
                mAppKeys.getPublic(), "SHA1WithRSA");
        String body = signed ? answer(path, form, packet) : null;
        String head = "<reqMsgId>" + element(packet, "reqMsgId") + "</reqMsgId>" + (body != null
                ? "<respCode>000000</respCode><respMsg>OK</respMsg>"
                : "<respCode>999999</respCode><respMsg>" + (signed ? "not available" : "sign error") + "</respMsg>");
        return encode("<ipay><head>" + head + "</head><body>" + (body == null ? "" : body) + "</body></ipay>");
    }

    String encode(String reply) throws Exception {
        byte[] replyBytes = reply.getBytes(StandardCharsets.UTF_8);
        byte[] replyKey = String.format("%016x", new SecureRandom().nextLong()).getBytes(StandardCharsets.UTF_8);
        return "encryptKey=" + Base64.getEncoder().encodeToString(CryptoUtils.encryptByPublicKey(replyKey,
                mAppKeys.getPublic(), 2048, 11, "RSA/ECB/PKCS1Padding"))
                + "&encryptData=" + Base64.getEncoder().encodeToString(CryptoUtils.aesEncrypt(replyBytes, replyKey,
                "AES", "AES/ECB/PKCS5Padding", null))
                + "&signData=" + Base64.getEncoder().encodeToString(CryptoUtils.sign(replyBytes, replySigner(), "SHA1WithRSA"));
    }

    /**
     * The key that signs the answers.
     */
    protected PrivateKey replySigner() {
        return mGatewayKeys.getPrivate();
    }

    /**
     * The text of the first element with that name, CDATA unwrapped.
     */
    public static String element(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(?:<!\\[CDATA\\[)?(.*?)(?:\\]\\]>)?</" + name + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    private static Map<String, String> readForm(InputStream in) throws Exception {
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
}
