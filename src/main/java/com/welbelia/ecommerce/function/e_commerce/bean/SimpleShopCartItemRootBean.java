/*
 * Generic serializable wrapper around a list of result items of type T. The list is stored and
 * returned as is, and it stays null until it is set.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import java.io.Serializable;
import java.util.List;

public class SimpleShopCartItemRootBean<T> implements Serializable {
	
	private List<T> ResultData;
	
	public void setResultData(List<T> resultData) {
		ResultData = resultData;
    }

    public List<T> getResultData() {
        return ResultData;
    }
}
