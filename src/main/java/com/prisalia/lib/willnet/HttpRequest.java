/*
 * Performs one blocking HttpURLConnection exchange and reports it as an HttpResponse instead of
 * throwing. The setters return this, so a request from RequestFactory.create is configured in a
 * chain; execute() then reads the config, packet and headers. A 2xx answer is streamed into the
 * serializer, and any other status keeps the raw error text. An I/O or deserialization failure
 * puts the exception message into message. Only a malformed URL escapes as an exception, because
 * the URL is built before the try.
 */
package com.prisalia.lib.willnet;

import com.prisalia.lib.willcommon.serial.Serializer;
import com.prisalia.lib.willcommon.util.LogUtil;
import com.prisalia.lib.willnet.http.HttpResponse;
import com.prisalia.lib.willnet.http.RequestConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends one request: the packet's parameters go in the query for GET and as a form body
 * otherwise, with the given headers; a successful answer is parsed by the serializer.
 */
public class HttpRequest<M> {
    private final String url;
    private Serializer<M> serializer;
    private NetPacket packet;
    /**
     * Defaults to POST with 30 s timeouts and UTF-8. setConfig replaces the whole object rather
     * than single settings.
     */
    private RequestConfig config = new RequestConfig();
    /**
     * The request's own copy. setHeaders clears it and copies the given entries, so later changes
     * to the caller's map do not reach the request.
     */
    private final Map<String, String> headers = new HashMap<>();

    public HttpRequest(String url, Serializer<M> serializer) {
        this.url = url;
        this.serializer = serializer;
    }

    public HttpRequest<M> setPacket(NetPacket packet) {
        this.packet = packet;
        return this;
    }

    public HttpRequest<M> setConfig(RequestConfig config) {
        this.config = config;
        return this;
    }

    public HttpRequest<M> setSerializer(Serializer<M> serializer) {
        this.serializer = serializer;
        return this;
    }

    public HttpRequest<M> setHeaders(Map<String, String> headers) {
        this.headers.clear();
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return this;
    }

    /**
     * Lines are joined with no separator, so line breaks in the error body are lost. A null
     * stream, meaning no error body, gives "".
     */
    private static String readAll(InputStream in, String charset) throws IOException {
        if (in == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, charset));
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        return sb.toString();
    }

    public HttpResponse<M> execute() throws MalformedURLException {
        HttpResponse<M> response = new HttpResponse<>();
        // Only GET puts the parameters in the URL. POST, and any other method, writes them as the
        // body.
        boolean get = RequestMethod.GET.toString().equals(config.getMethod());
        // A null packet sends no parameters: the GET address stays unchanged and a POST body is
        // empty.
        String query = packet == null ? "" : packet.encode();
        String address = url;
        if (get && query.length() > 0) {
            // Appends to any existing query. For example, url "/pay?a=1" with query "b=2" becomes
            // "/pay?a=1&b=2", while "/pay" becomes "/pay?b=2".
            address = url + (url.contains("?") ? "&" : "?") + query;
        }
        // Built outside the try, so a malformed address is thrown to the caller instead of being
        // recorded in the response.
        URL target = new URL(address);
        LogUtil.info(address);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) target.openConnection();
            connection.setRequestMethod(config.getMethod());
            connection.setConnectTimeout(config.getConnectTimeout());
            connection.setReadTimeout(config.getReadTimeout());
            connection.setUseCaches(false);
            // A custom Charset header carrying the configured name. The encoding actually used for
            // the body is set separately in the POST branch.
            connection.setRequestProperty("Charset", config.getCharset());
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // Entries with a null value are skipped. setRequestProperty replaces an existing
                // header of the same name, so a caller's Charset entry overrides the one above,
                // and the POST Content-Type below overrides a caller's.
                if (header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (!get) {
                // setDoOutput must come before getOutputStream, which would otherwise refuse to
                // open.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + config.getCharset());
                OutputStream out = connection.getOutputStream();
                // The text from packet.encode is sent as the form body, encoded in the configured
                // charset.
                out.write(query.getBytes(config.getCharset()));
                out.close();
            }
            // getResponseCode blocks until the status line arrives or the read timeout expires.
            response.setCode(connection.getResponseCode());
            response.setMessage(connection.getResponseMessage());
            // Only 2xx goes to the serializer. For 3xx, 4xx and 5xx, body stays null and errorBody
            // holds the raw text.
            if (response.getCode() >= 200 && response.getCode() < 300) {
                InputStream in = connection.getInputStream();
                try {
                    // The serializer reads straight from the stream, so the body is never held as
                    // one string here. The finally block closes the stream even when parsing
                    // throws.
                    response.setBody(serializer.deserializeReader(new InputStreamReader(in, config.getCharset())));
                } finally {
                    in.close();
                }
            } else {
                // getErrorStream is null when the server sent no body; readAll turns that into "".
                response.setErrorBody(readAll(connection.getErrorStream(), config.getCharset()));
            }
        } catch (IOException | IllegalAccessException | InstantiationException e) {
            LogUtil.error("exampleLib", String.valueOf(e.getMessage()));
            // The code keeps whatever was already set: 0 when no status arrived, or the real
            // status when the serializer failed after the status was read.
            response.setMessage(e.getMessage());
        } finally {
            if (connection != null) {
                // disconnect runs on every path, after success or failure.
                connection.disconnect();
            }
        }
        return response;
    }
}
