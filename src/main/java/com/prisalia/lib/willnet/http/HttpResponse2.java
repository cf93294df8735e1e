/*
 * Result holder filled by HttpRequest: a status code that stays 999 until a real code is read, the
 * body deserialized from the input stream, and the raw text read from the error stream.
 */
package com.prisalia.lib.willnet.http;

public class HttpResponse2<M> {
int statusCode;
String errorText;
M body;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setBody(M body) {
        this.body = body;
    }

    public void setRawText(String rawText) {
        this.rawText = rawText;
    }

    String rawText;

    public String getErrorText() {
        return errorText;
    }

    public M getBody() {
        return body;
    }

    public String getRawText() {
        return rawText;
    }
}
