// Stand-in for ksoap2-android's OkHttpTransportSE (not served by any registry): the same SOAP 1.1
// client as HttpTransportSE, posting through OkHttp.
package org.ksoap2.transport;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpTransportSE extends HttpTransportSE {

    private final OkHttpClient client;

    public OkHttpTransportSE(String url) {
        super(url);
        client = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
    }

    @Override
    protected Reply post(String soapActionHeader, byte[] body) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .header("SOAPAction", soapActionHeader)
                .post(RequestBody.create(MediaType.parse(CONTENT_TYPE), body))
                .build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            return new Reply(response.code(), responseBody == null ? null : responseBody.bytes());
        }
    }
}
