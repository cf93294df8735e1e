// Stand-in for ksoap2-android's HttpTransportSE (not served by any registry): a SOAP 1.1 client
// that posts the envelope to the service URL with the SOAPAction header (HttpURLConnection) and
// parses the reply into envelope.bodyIn.
package org.ksoap2.transport;

import android.util.Log;
import android.util.Xml;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {

    public static final String CONTENT_TYPE = "text/xml;charset=utf-8";

    /** When set, the request and the reply are written to the Android log. */
    public boolean debug;
    protected final String url;
    protected final int timeout;

    public HttpTransportSE(String url) {
        this(url, 20000);
    }

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /**
     * Sends the envelope and reads the reply. A SOAP fault lands in envelope.bodyIn as a
     * SoapFault; any other HTTP error status throws HttpResponseException.
     */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        XmlSerializer xw = Xml.newSerializer();
        xw.setOutput(request, "UTF-8");
        xw.startDocument("UTF-8", null);
        envelope.write(xw);
        xw.endDocument();
        xw.flush();
        byte[] body = request.toByteArray();
        // With debug set, this stub writes the request and the reply to the Android log; ksoap2
        // instead keeps their text in the requestDump and responseDump fields and logs nothing.
        if (debug) {
            Log.d("HttpTransportSE", soapAction + " -> " + url + "\n" + new String(body, "UTF-8"));
        }

        Reply reply = post("\"" + (soapAction == null ? "" : soapAction) + "\"", body);
        if (debug) {
            Log.d("HttpTransportSE", "HTTP " + reply.status + "\n" + new String(reply.body, "UTF-8"));
        }
        boolean ok = reply.status >= 200 && reply.status < 300;
        if (!ok && reply.status != HttpURLConnection.HTTP_INTERNAL_ERROR) {
            throw new HttpResponseException("HTTP request failed, HTTP status: " + reply.status, reply.status);
        }
        if (reply.body.length == 0) {
            if (!ok) {
                throw new HttpResponseException("HTTP request failed, HTTP status: " + reply.status, reply.status);
            }
            envelope.bodyIn = null;
            return;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(new ByteArrayInputStream(reply.body), null);
            envelope.parse(parser);
        } catch (XmlPullParserException e) {
            if (!ok) {
                throw new HttpResponseException("HTTP request failed, HTTP status: " + reply.status, reply.status);
            }
            throw e;
        }
        if (!ok && !(envelope.bodyIn instanceof SoapFault)) {
            throw new HttpResponseException("HTTP request failed, HTTP status: " + reply.status, reply.status);
        }
    }

    /** Posts the request body and returns the status and the reply body. */
    protected Reply post(String soapActionHeader, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            // The content type is always text/xml, even for a SOAP 1.2 envelope; ksoap2 sends
            // application/soap+xml when the envelope's version is 1.2.
            connection.setRequestProperty("Content-Type", CONTENT_TYPE);
            connection.setRequestProperty("SOAPAction", soapActionHeader);
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new Reply(status, readAll(in));
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        try (InputStream input = in) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }

    protected static final class Reply {
        final int status;
        final byte[] body;

        protected Reply(int status, byte[] body) {
            this.status = status;
            this.body = body == null ? new byte[0] : body;
        }
    }
}
