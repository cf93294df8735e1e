/*
 * Contract a task body fulfils: build the request, receive the response, and track its own status.
 */
package com.prisalia.http;

public interface HttpTaskHandler {

    public HttpRequestBean request();

    public void response(HttpResponseBean responseBean);

    public HttpTaskStatus getTaskStatus();

    public void setTaskStatus(HttpTaskStatus status);

}
