// Stand-in for ksoap2-android's MarshalBase64 (not served by any registry): once registered on an
// envelope, byte[] values are written as base64 text.
package org.ksoap2.serialization;

public class MarshalBase64 {

    public void register(SoapSerializationEnvelope envelope) {
        envelope.base64 = true;
    }
}
