/*
 * Reverses the front request scheme for a response. The merchant private key decrypts the
 * RSA-wrapped AES key, that key decrypts the Base64 payload, and the server public key checks the
 * signature over the decrypted bytes. The plaintext, with any outer ipay wrapper removed, is
 * deserialized into the packet type and given the signature result and the original RespBean. The
 * steps share fields, so parseResponse fixes their order.
 */
package com.prisalia.lib.api.front.util;

import com.prisalia.lib.api.environment.ServerBean;
import com.prisalia.lib.api.front.RespBean;
import com.prisalia.lib.api.front.keys.KeyLoader;
import com.prisalia.lib.api.front.packet.FrontRespHead;
import com.prisalia.lib.api.front.packet.IPay;
import com.prisalia.lib.api.util.RsaUtil;
import com.prisalia.lib.willcommon.codec.Base64Codec;
import com.prisalia.lib.willcommon.util.LogUtil;
import com.prisalia.lib.willcommon.serial.Serializer;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.security.PrivateKey;
import java.security.PublicKey;

public class FrontRespBeanTool<Resp extends IPay> {

    private Serializer<Resp> packetCodec;

    private byte[] aesKey;// 通过RSA密钥解密后，获得的AES密钥

    private byte[] encryptedKey;// 通过RSA加密过的AES密钥

    private byte[] encryptedData;// 使用aesKey加密过的数据

    private byte[] decryptedBytes; // 解密后的数据

    private String plainText; // 解密后的json字符串
    private RespBean respBean;// 传递进来的响应

    private ServerBean serverBean;

    public FrontRespBeanTool(ServerBean serverBean, RespBean respBean, Serializer<Resp> packetCodec) {
        this.respBean = respBean;
        this.serverBean = serverBean;
        this.packetCodec = packetCodec;
    }

    private String signData;// 数据签名 , base64编码后的签名数据

    private void decryptKey() throws Exception {
        encryptedKey = decodeBase64(respBean.getEncryptKey());
        PrivateKey customerPrivateKey = KeyLoader.getPrivateKey(serverBean.getDefualtMerchant().getKeyAlias());
        aesKey = RsaUtil.decryptRsa(encryptedKey, customerPrivateKey);
    }

    private byte[] decodeBase64(String base64String) {
        return Base64Codec.decode(base64String);
    }

    private void decryptData() throws Exception {
        encryptedData = decodeBase64(respBean.getEncryptData());
        decryptedBytes = CryptoUtil.aesDecrypt(encryptedData, aesKey);
        plainText = new String(decryptedBytes, "UTF-8");
        // For example, {"ipay":{"head":{}}} loses its 8-character prefix and its final brace,
        // leaving {"head":{}}. Only the string is trimmed; decryptedBytes keep the wrapper for
        // verifySign.
        if (this.plainText.startsWith("{\"ipay\":")) {
            this.plainText = this.plainText.substring(8, this.plainText.length() - 1);
        }
    }

    private boolean verifySign() throws Exception {
        signData = respBean.getSignData();
        byte[] signDataByte = decodeBase64(signData);
        PublicKey iPayPublicKey = KeyLoader.loadPublicKey(serverBean.getPublicKey());
        // A failed check returns false rather than throwing; parseResponse still deserializes and
        // records the result in verifySignStatus.
        return RsaUtil.verify(decryptedBytes, signDataByte, iPayPublicKey);
    }

    public Resp parseResponse(Type responseType) throws Exception {
        // decryptKey must run first to set aesKey, and decryptData must come before verifySign,
        // which reads decryptedBytes.
        decryptKey();
        decryptData();
        boolean isVerifySign = verifySign();
        LogUtil.infoWithTag("encryptData", plainText);
        Resp iPay = packetCodec.deserialize(plainText);
        iPay.setVerifySignStatus(isVerifySign);
        iPay.setRespBean(respBean);
        return iPay;
    }

    /**
     * Shape of a response whose ipay property holds the IPay packet.
     */
    public static class FrontRespBean<Body extends Serializable> implements Serializable {
        private IPay<FrontRespHead, Body> ipay;

        public IPay<FrontRespHead, Body> getIpay() {
            return ipay;
        }

        public void setIpay(IPay<FrontRespHead, Body> ipay) {
            this.ipay = ipay;
        }
    }
}
