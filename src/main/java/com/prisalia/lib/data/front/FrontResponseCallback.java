/*
 * Callback type that DataFactory.request accepts for delivering a deserialized response body.
 */
package com.prisalia.lib.data.front;

import com.prisalia.lib.api.front.FrontCallback;

import java.io.Serializable;

public abstract class FrontResponseCallback<RespBody extends Serializable> extends FrontCallback<RespBody> {

}
