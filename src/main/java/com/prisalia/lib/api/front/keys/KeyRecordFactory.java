/*
 * Builds a KeyRecord by either reusing an existing key pair or replacing it with a new one through
 * KeyLoader. When the alias equals certId, the stored public key is read back. Otherwise any key
 * under certId is deleted and a new pair is generated under the alias, or under an alias made of
 * the package name and a timestamp when none is given.
 */
package com.prisalia.lib.api.front.keys;

import android.content.Context;
import android.text.TextUtils;

import com.prisalia.lib.willcommon.codec.Base64Codec;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

public class KeyRecordFactory {

    public static KeyRecord create(Context context, String certId, String alias){

        //reuse key
        if (!TextUtils.isEmpty(alias) && alias.equals(certId)){
            KeyRecord kr = new KeyRecord(certId, alias);
            String base64Key = KeyLoader.getPublicKey(alias);
            kr.setPublicKey(base64Key );
            return kr;
        }

        //remove key
        if (!TextUtils.isEmpty(certId)){
            KeyLoader.deleteKey(certId);
        }

        //generate new key
        if (TextUtils.isEmpty(alias)){
            // For example, package a.b at time 12345 gives the alias a.b.12345.
            alias = context.getPackageName() + "." + System.currentTimeMillis();
        }
        KeyPair keyPair = null;
        try {
            keyPair = KeyLoader.generateKeyPair(context, alias);
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // If generation threw, the record still carries the alias but has an empty public key.
        String base64Key = "";
        if (keyPair != null){
            base64Key = Base64Codec.encode(keyPair.getPublic().getEncoded());
        }
        KeyRecord kr = new KeyRecord(certId, alias);
        kr.setPublicKey(base64Key);

        return kr;
    }
}
