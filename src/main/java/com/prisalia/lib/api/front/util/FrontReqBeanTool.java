/*
 * Builds an encrypted, signed request for the front server. The merchant bean is wrapped in
 * FrontReqBean and serialized to UTF-8 bytes. A fresh random AES key encrypts those bytes, the
 * server's RSA public key encrypts the AES key, and the private key under the default merchant's
 * alias signs the same plaintext bytes. The three Base64 results go into a RequestParam together
 * with the merchant number, transaction code and token. The steps pass data through fields, so
 * buildRequest fixes their order.
 */
package com.prisalia.lib.api.front.util;

import com.prisalia.lib.api.environment.ServerBean;
import com.prisalia.lib.api.front.RequestParam;
import com.prisalia.lib.api.front.keys.KeyLoader;
import com.prisalia.lib.api.front.packet.Merchant;
import com.prisalia.lib.api.util.RandomStringUtil;
import com.prisalia.lib.api.util.RsaUtil;
import com.prisalia.lib.willcommon.codec.Base64Codec;
import com.prisalia.lib.willcommon.util.LogUtil;
import com.prisalia.lib.willcommon.serial.Serializer;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.PrivateKey;
import java.security.PublicKey;

public class FrontReqBeanTool {

    private Serializer packetCodec;

    public FrontReqBeanTool(ServerBean serverBean, Serializable merchantReqBean, Serializer packetCodec) {
        this.serverBean = serverBean;
        this.reqBean = new FrontReqBean(merchantReqBean);
        this.packetCodec = packetCodec;
    }

    private byte[] aesKey;

    private ServerBean serverBean;

    private byte[] packetBytes;

    private FrontReqBean reqBean;

    private RequestParam buildParam(String encryptData, String encryptKey, String signData){
        RequestParam requestParam = new RequestParam();
        CryptoUtil.wrapPacket(reqBean);
        requestParam.setEncryptData(encryptData);
        requestParam.setEncryptKey(encryptKey);
        requestParam.setAgencyId(serverBean.getDefualtMerchant().getMerchantNo());
        requestParam.setSignData(signData);
        // 设置tokenId和交易码
        if (reqBean.getMerchant() instanceof Merchant) {
            requestParam.setTranCode(((Merchant) reqBean.getMerchant()).getHead().getTranCode());
            requestParam.setTokenId(((Merchant) reqBean.getMerchant()).getHead().getTokenId());
        }
        return requestParam;
    }

    private String encodeBase64(byte[] data) {
        return Base64Codec.encode(data);
    }

    private void encodePacket() throws UnsupportedEncodingException {
        String requestJson = packetCodec.serialize(reqBean);
        LogUtil.debugWithTag("merchantPacket:", requestJson);
        // Later steps read packetBytes, so this must run before encrypting or signing. The
        // serialized text is also logged at debug level.
        packetBytes = requestJson.getBytes("UTF-8");
    }

    private void generateAesKey() throws UnsupportedEncodingException {
        // A new 16-character random string is drawn on every build, so each request gets its own
        // AES key.
        aesKey = RandomStringUtil.randomString(16).getBytes("UTF-8");
    }

    /**
     * 加密交互数据Json
     */
    private String encryptPacket() throws Exception {
        byte[] alreadyEncryptData = CryptoUtil.aesEncrypt(packetBytes, aesKey);
        return encodeBase64(alreadyEncryptData);
    }

    /**
     * 报文数据签名
     */
    private String signAesKey() throws Exception {
        String alias = serverBean.getDefualtMerchant().getKeyAlias();
        PrivateKey privateKey = KeyLoader.getPrivateKey(alias);
        // The signature covers the plaintext packet bytes, not the AES key.
        byte[] signData = RsaUtil.sign(packetBytes, privateKey);
        return this.encodeBase64(signData);
    }

    /**
     * 加密AES秘钥
     */
    private String encryptAesKey() throws Exception {
        PublicKey publicKey = KeyLoader.loadPublicKey(serverBean.getPublicKey());
        byte[] alreadyEncrtptAesKey = RsaUtil.encryptRsa(aesKey, publicKey);
        return encodeBase64(alreadyEncrtptAesKey);
    }

    public RequestParam buildRequest() throws Exception {
        this.encodePacket();
        this.generateAesKey();
        // Java evaluates arguments left to right, so encryption, key wrapping and signing all run
        // after packetBytes and aesKey are set.
        return this.buildParam(this.encryptPacket(), this.encryptAesKey(), this.signAesKey());
    }

    public static class FrontReqBean implements Serializable{
        public FrontReqBean(Serializable merchant) {
            this.merchant = merchant;
        }

        /**
         * 商户请求数据
         */
        private Serializable merchant;

        public Serializable getMerchant() {
            return merchant;
        }

        public void setMerchant(Serializable merchant) {
            this.merchant = merchant;
        }
    }
}
