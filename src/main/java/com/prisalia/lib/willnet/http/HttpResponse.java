/*
 * Plain mutable holder that HttpRequest.execute fills and its caller reads. body is filled only
 * for a 2xx status and errorBody only for other statuses. message holds the status text, or the
 * exception message after a failure.
 */
package com.prisalia.lib.willnet.http;

/**
 * Outcome of one HttpRequest: status code and message, the parsed body of a successful answer and
 * the error body of a failed one. The code stays 0 when no answer came.
 */
public class HttpResponse<M> {
    private int code;
    private String message;
    private String errorBody;
    private M body;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public void setErrorBody(String errorBody) {
        this.errorBody = errorBody;
    }

    public M getBody() {
        return body;
    }

    public void setBody(M body) {
        this.body = body;
    }
}
