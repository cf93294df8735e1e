/*
 * Sends a loose key/value body in place of a typed request body.
 */
package com.prisalia.lib.request;

import com.prisalia.lib.data.front.DataCommBody;
import com.prisalia.lib.data.front.DataFactory;

import java.io.Serializable;
import java.util.HashMap;

public abstract class ParamRequest<RespBody extends Serializable> extends BaseApi<DataCommBody, RespBody> {

	/**
	 * Filled by addParam and sent by excuteApi in place of reqBody; parameters must be added
	 * before submit, because the request runs on a pool thread.
	 */
	private HashMap dataCommParams = new DataCommBody();

	public void addParam(String key, String value){
		dataCommParams.put(key, value);
	}

	@Override
	protected void excuteApi() {
		DataFactory.request(apiName, commParam, dataCommParams, ipayType, this);
	}
}
