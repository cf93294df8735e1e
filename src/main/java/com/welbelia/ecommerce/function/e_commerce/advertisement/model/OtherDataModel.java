/*
 * Fetches the advertisement list from the merchant server as an RxJava Observable. ModelSource
 * sends the GetAdsObjList request built from the user token. It parses the JSON reply with Gson
 * into AdsParentBean and returns that object's Advertisement list. A null list counts as invalid
 * data, and server error codes pass through the shared pre-handler.
 */
package com.welbelia.ecommerce.function.e_commerce.advertisement.model;

import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.advertisement.model.bean.AdsImageBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class OtherDataModel {


	public static Observable<List<AdsImageBean>> GetAdsObjListObservable(String userToken) {

		return new ModelSource<>(ECommerce.getContext(),
				ECommerce.getConfiguration().getMerchantServerOption(),
				new OtherServerInterface.GetAdsObjList(userToken),
				new Func1<String, List<AdsImageBean>>() {
					@Override
					public ArrayList<AdsImageBean> call(String json) {
						// Gson fills the Advertisement field by its name. A reply without that key
						// leaves the field null, which the validity check below rejects.
						return new Gson().fromJson(json, AdsParentBean.class).Advertisement;
					}
				})
				.setIsDataValidFun(new Func1<List<AdsImageBean>, Boolean>() {
					@Override
					public Boolean call(List<AdsImageBean> v) {
						return v != null;
					}
				})
				.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
				.setLogMode(true, true)
				.setMode(ModelSource.MODE_N)
				.Observable();
	}


	//Sub-Item
	private static class AdsParentBean {
		ArrayList<AdsImageBean> Advertisement;
	}
}
