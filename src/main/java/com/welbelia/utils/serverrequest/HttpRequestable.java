/*
 * Contract for request objects; ServerRequest keys its records and broadcasts on getTypeTag.
 */
package com.welbelia.utils.serverrequest;

public interface HttpRequestable {
	public String getMethodName();

	public String getTypeTag();

	public RequestArg[] getHttpRequestArgs();
}
