/*
 * Holds a key's cert id and alias, both fixed at construction, plus a public key string that
 * KeyRecordFactory sets afterwards; certId has no getter.
 */
package com.prisalia.lib.api.front.keys;

public class KeyRecord {

    private String certId;

    private String alias;

    private String publicKey;

    public KeyRecord(String certId, String alias){
        this.certId = certId;
        this.alias = alias;
    }

    public String getAlias(){
        return alias;
    }

    public void setPublicKey(String publicKey){
        this.publicKey = publicKey;
    }

    public String getPublicKey(){
        return publicKey;
    }
}
