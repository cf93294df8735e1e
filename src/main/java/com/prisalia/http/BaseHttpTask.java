/*
 * Abstract base for HTTP tasks that holds a task status and a response bean, leaving cancellation
 * and the request and response callbacks to subclasses.
 */
package com.prisalia.http;

public abstract class BaseHttpTask implements HttpTaskHandler {

    public abstract void cancel();

    public HttpResponseBean getHttpResponseBean() {
        return this.httpResponseBean;
    }

    @Override
    public HttpTaskStatus getTaskStatus() {
        return this.taskStatus;
    }

    @Override
    public void setTaskStatus(HttpTaskStatus taskStatus) {
        this.taskStatus = taskStatus;
    }

    HttpResponseBean httpResponseBean;

    HttpTaskStatus taskStatus;
}
