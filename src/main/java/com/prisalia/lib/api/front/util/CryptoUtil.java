/*
 * Static helpers. wrapPacket turns any object into a NetPacket through ObjectParamBuilder, and the
 * two AES methods pass straight through to AesUtil, letting its exceptions propagate unchanged.
 */
package com.prisalia.lib.api.front.util;

import com.prisalia.lib.api.util.AesUtil;
import com.prisalia.lib.api.util.ObjectParamBuilder;
import com.prisalia.lib.willnet.NetPacket;

public class CryptoUtil {
    public static NetPacket wrapPacket(Object merchantReqBean) {
        ObjectParamBuilder objectParamBuilder = new ObjectParamBuilder(merchantReqBean);
        return objectParamBuilder.buildParams();
    }

    public static byte[] aesEncrypt(byte[] buffer, byte[] aesKey) throws Exception {
        return AesUtil.encrypt(buffer, aesKey);
    }

    public static byte[] aesDecrypt(byte[] buffer, byte[] aesKey) throws Exception {
        return AesUtil.decrypt(buffer, aesKey);
    }
}
