/*
 * Wraps the JCA for key loading, signing, signature checks, chunked public/private-key encryption,
 * and AES encryption and decryption. Keys arrive as Base64 text and become key objects through
 * getPublicKey or getPrivateKey, which the caller then passes to sign, verify, encryptByPublicKey
 * or decryptByPrivateKey. The two public/private-key cipher methods share doFinal, which splits
 * input into blocks sized from the key length and the padding overhead. Algorithm names, key size
 * and padding size all come from the caller, and most checked JCA failures are rethrown wrapped in
 * a plain Exception.
 */
package com.prisalia.crypto;

import android.text.TextUtils;

import com.prisalia.lib.willcommon.codec.Base64Codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Abstract with only static members, so it cannot be instantiated and serves as a holder of
 * helpers.
 */
public abstract class CryptoUtils {

    /**
     * 读取公钥并创建 PublicKey 对象
     *
     * @param base64Key Base64编码公钥
     * @return 返回 PublicKey 对象
     */
    public static PublicKey getPublicKey(String base64Key, String algorithm) {
        // Any exception raised while decoding or building the key ends in the null return below,
        // so callers must null-check before using the key.
        try {
            byte[] buffer = Base64Codec.decode(base64Key);
            KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
            // The decoded bytes must be a DER-encoded X.509 SubjectPublicKeyInfo structure.
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            return keyFactory.generatePublic(keySpec);
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * 读取私钥并创建 PrivateKey 对象
     *
     * @param base64Key Base64编码私钥
     * @return 返回 PrivateKey 对象
     */
    public static PrivateKey getPrivateKey(String base64Key, String algorithm) {
        try {
            byte[] buffer = Base64Codec.decode(base64Key);
            KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
            // The decoded bytes must be a PKCS#8 PrivateKeyInfo encoding; failures give null, as
            // in getPublicKey.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
            return keyFactory.generatePrivate(keySpec);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * SHA1WithRSA或SHA256WithRSA证书验签(RSA:SHA256WithRSA 或 SHA1WithRSA)
     *
     * @param aClear    需要验签的报文
     * @param aSignature    需要验签的签名
     * @param key   证书公钥
     * @return  验签结果 true 通过 false 失败
     * @throws Exception
     */
    public static boolean verify(byte[] aClear, byte[] aSignature, PublicKey key, String sign_algorithm) throws Exception {
        // A false result means the signature did not match, while an unknown algorithm name, an
        // unusable key or a malformed signature may surface as a wrapped Exception instead.
        try {
            Signature signature = Signature.getInstance(sign_algorithm);
            signature.initVerify(key);
            signature.update(aClear);
            return signature.verify(aSignature);
        } catch (Exception e) {
            throw new Exception(e);
        }
    }

    /**
     * 使用私钥解密
     *
     * @param data  密文
     * @param key   私钥
     * @param keysize   秘钥大小
     * @param paddingSize   底层填充字符长度
     * @param padding_algorithm 加密/解密算法
     * @return  解密后的明文
     * @throws Exception
     */
    public static byte[] decryptByPrivateKey(byte[] data, PrivateKey key, int keysize, int paddingSize, String padding_algorithm) throws Exception {
        // A new cipher is created and initialised on each call, so no state carries over between
        // calls; paddingSize must match the padding overhead of padding_algorithm for doFinal's
        // block sizes to be right.
        try {
            Cipher cipher = Cipher.getInstance(padding_algorithm);
            cipher.init(Cipher.DECRYPT_MODE, key);
            return doFinal(data, cipher, keysize, paddingSize, Cipher.DECRYPT_MODE);
        } catch (NoSuchAlgorithmException nsae) {
            throw new Exception(nsae);
        } catch (NoSuchPaddingException e) {
            throw new Exception(e);
        } catch (InvalidKeyException e) {
            throw new Exception(e);
        } catch (IllegalBlockSizeException e) {
            throw new Exception(e);
        } catch (BadPaddingException e) {
            throw new Exception(e);
        } catch (IOException e) {
            throw new Exception(e);
        }
    }

    /**
     * 使用私钥签名 SHA1WithRSA或SHA256WithRSA(RSA:SHA256WithRSA 或 SHA1WithRSA)
     *
     * @param aClear    待签名的报文
     * @param key   私钥
     * @return  签名数组
     * @throws Exception
     */
    public static byte[] sign(byte[] aClear, PrivateKey key, String sign_algorithm) throws Exception {
        Signature signature;
        try {
            // Only the three listed checked exceptions are wrapped; runtime exceptions propagate
            // unchanged.
            signature = Signature.getInstance(sign_algorithm);
            signature.initSign(key);
            signature.update(aClear);
            return signature.sign();
        } catch (NoSuchAlgorithmException nsae) {
            throw new Exception(nsae);
        } catch (InvalidKeyException ike) {
            throw new Exception(ike);
        } catch (SignatureException e) {
            throw new Exception(e);
        }
    }

    /**
     * 使用公钥加密
     *
     * @param data  报文
     * @param key   公钥
     * @param keysize   秘钥大小
     * @param paddingSize   底层填充字符长度
     * @param padding_algorithm 加密/解密算法
     * @return  加密后的密文
     * @throws Exception
     */
    public static byte[] encryptByPublicKey(byte[] data, PublicKey key, int keysize, int paddingSize, String padding_algorithm)
            throws Exception {
        try {
            Cipher cipher = Cipher.getInstance(padding_algorithm);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // The output is a whole number of cipher blocks, so its length grows with the input
            // rather than being capped at one operation.
            return doFinal(data, cipher, keysize, paddingSize, Cipher.ENCRYPT_MODE);
        } catch (NoSuchAlgorithmException nsae) {
            throw new Exception(nsae);
        } catch (NoSuchPaddingException e) {
            throw new Exception(e);
        } catch (InvalidKeyException e) {
            throw new Exception(e);
        } catch (IllegalBlockSizeException e) {
            throw new Exception(e);
        } catch (BadPaddingException e) {
            throw new Exception(e);
        } catch (IOException e) {
            throw new Exception(e);
        }
    }

    /**
     * 分组加密/解密
     *
     * @param data  数据
     * @param cipher    Cipher
     * @param keysize   秘钥大小
     * @param paddingSize   底层填充字符长度
     * @param opmode    模式
     * @return  加密/解密结果
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * @throws IOException
     */
    private static byte[] doFinal(byte[] data, Cipher cipher, int keysize, int paddingSize, int opmode)
            throws IllegalBlockSizeException, BadPaddingException, IOException {
        // Encryption reads plaintext in chunks of keysize/8 minus paddingSize bytes, because one
        // operation accepts at most the modulus length less the padding overhead; decryption reads
        // ciphertext in full keysize/8 chunks. Example: keysize 2048 and paddingSize 11 give
        // 245-byte blocks, so 500 bytes are split into 245, 245 and 10 bytes, each producing 256
        // bytes, for 768 in total. Empty data skips the loop and returns an empty array.
        if (opmode == Cipher.ENCRYPT_MODE) {
            // 得到每一组的大小
            int deblockSize = keysize / 8 - paddingSize;
            // 计算有多少组
            int nBlock = data.length / deblockSize;
            // Rounds up so a trailing partial block is counted; the count only sizes the stream's
            // initial buffer and does not bound the loop.
            if ((data.length % deblockSize) != 0) {
                nBlock += 1;
            }
            ByteArrayOutputStream output = new ByteArrayOutputStream(nBlock * (deblockSize + paddingSize));
            // 对每一组进行加密
            for (int offset = 0; offset < data.length; offset += deblockSize) {
                // 剩余长度
                int inputLen = data.length - offset;
                byte[] cache;
                if (inputLen > deblockSize) {
                    // Each doFinal call is a complete operation that resets the cipher, which is
                    // why one initialised cipher can be reused for every block.
                    cache = cipher.doFinal(data, offset, deblockSize);
                } else {
                    cache = cipher.doFinal(data, offset, inputLen);
                }
                output.write(cache);
            }
            output.flush();
            output.close();
            return output.toByteArray();
        } else {
            // 得到每一组的大小
            int deblockSize = keysize / 8;
            // 计算有多少组
            int nBlock = data.length / deblockSize;
            // The initial capacity assumes each block decrypts to at most deblockSize minus
            // paddingSize bytes; for example, 768 bytes with keysize 2048 and paddingSize 11
            // reserve 735. The stream grows if more is written.
            ByteArrayOutputStream output = new ByteArrayOutputStream(nBlock * (deblockSize - paddingSize));
            // 对每一组进行解密
            for (int offset = 0; offset < data.length; offset += deblockSize) {
                // 剩余长度
                int inputLen = data.length - offset;
                byte[] cache;
                if (inputLen > deblockSize) {
                    cache = cipher.doFinal(data, offset, deblockSize);
                } else {
                    cache = cipher.doFinal(data, offset, inputLen);
                }
                output.write(cache);
            }
            output.flush();
            output.close();
            return output.toByteArray();
        }
    }

    /**
     * aes加密
     * @param data  待加密流
     * @param keyBytes  秘钥
     * @param cipherAlg 密码算法
     * @param aes_algorithm AES算法
     * @param iv    初始向量
     * @return  加密结果
     * @throws Exception
     */
    public static byte[] aesEncrypt(byte[] data, byte[] keyBytes, String aes_algorithm, String cipherAlg, String iv)
            throws Exception {
        // Accepts only 16, 24 or 32 bytes, the AES-128/192/256 key lengths: 8 fails the lower
        // bound, 20 fails the multiple-of-8 test, and 40 fails the upper bound. The check runs
        // before any JCA call.
        if(keyBytes.length % 8 != 0 || keyBytes.length < 16 || keyBytes.length > 32){
            throw new Exception("AES key length is wrong");
        }
        byte[] output = null;
        SecretKeySpec keySpec;
        Cipher cipher;
        try {
            cipher = Cipher.getInstance(cipherAlg);
            keySpec = new SecretKeySpec(keyBytes, aes_algorithm);
            // A null, empty or all-whitespace iv initialises the cipher without parameters, as
            // modes such as ECB need. Otherwise the IV is the string's bytes in the default
            // charset, and its length must equal the cipher's block size, 16 bytes for AES, or
            // init throws InvalidAlgorithmParameterException.
            if (TextUtils.isEmpty(iv) || TextUtils.isEmpty(iv.trim())) {
                cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            } else {
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv.getBytes()));
            }
            // The whole input is processed in one call; unlike the public/private-key methods, no
            // chunking is done.
            output = cipher.doFinal(data);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception(e);
        } catch (NoSuchPaddingException e) {
            throw new Exception(e);
        } catch (InvalidKeyException e) {
            throw new Exception(e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new Exception(e);
        } catch (BadPaddingException e) {
            throw new Exception(e);
        } catch (IllegalBlockSizeException e) {
            throw new Exception(e);
        }
        return output;
    }

    /**
     * AES解密
     * @param cipherText    待解密流
     * @param keyBytes  秘钥
     * @param cipherAlg 密码算法
     * @param aes_algorithm AES算法
     * @param iv    初始向量
     * @return  解密结果
     * @throws Exception
     */
    public static byte[] aesDecrypt(byte[] cipherText, byte[] keyBytes,
                                    String aes_algorithm, String cipherAlg, String iv)
            throws Exception {
        // Applies the same key-length rule as aesEncrypt.
        if(keyBytes.length % 8 != 0 || keyBytes.length < 16 || keyBytes.length > 32){
            throw new Exception("AES key length is wrong");
        }
        byte[] output = null;
        SecretKeySpec keySpec;
        Cipher cipher;
        try {
            cipher = Cipher.getInstance(cipherAlg);
            keySpec = new SecretKeySpec(keyBytes, aes_algorithm);
            // The iv must be the same string that was used for encryption, since the cipher is
            // initialised from it in the same way.
            if (TextUtils.isEmpty(iv) || TextUtils.isEmpty(iv.trim())) {
                cipher.init(Cipher.DECRYPT_MODE, keySpec);
            } else {
                cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv.getBytes()));
            }
            output = cipher.doFinal(cipherText);
        } catch (NoSuchAlgorithmException e) {
            // Unlike aesEncrypt, failures here are rethrown with only the exception's class name
            // as the message, without the original cause attached.
            throw new Exception("NoSuchAlgorithmException");
        } catch (NoSuchPaddingException e) {
            throw new Exception("NoSuchPaddingException");
        } catch (InvalidKeyException e) {
            throw new Exception("InvalidKeyException");
        } catch (InvalidAlgorithmParameterException e) {
            throw new Exception("InvalidAlgorithmParameterException");
        } catch (BadPaddingException e) {
            throw new Exception("BadPaddingException");
        } catch (IllegalBlockSizeException e) {
            throw new Exception("IllegalBlockSizeException");
        }
        return output;
    }

}
