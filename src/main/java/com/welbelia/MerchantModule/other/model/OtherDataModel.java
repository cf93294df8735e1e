/*
 * Builds the Rx Observable for the GetWebUrl request. A ModelSource is given the context and the
 * GoShop server option from OtherModule, the request object built from OtherServerInterface, and a
 * Gson function that turns the reply string into a GetWebUrlResultBean. The bean then passes a
 * validity check and the shared error-code pre-handler before the presenter receives it through
 * its subscription.
 */
package com.welbelia.MerchantModule.other.model;

import android.content.Context;

import com.welbelia.MerchantModule.other.OtherModule;
import com.welbelia.MerchantModule.other.model.bean.GetWebUrlResultBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;

import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class OtherDataModel {
	private static final String TAG = OtherDataModel.class.getSimpleName();

	//進行"GetWebUrl取得GO連結"
	public static Observable<GetWebUrlResultBean> GetWebUrlObservable(final OtherServerInterface.GetWebUrlArg arg) {

		// The request goes to the GoShop server option, not to the background option kept in MMKV.
		return new ModelSource<GetWebUrlResultBean, HttpRequestable>(
				getContext(),
				getServerOption(),
				new OtherServerInterface.GetWebUrl(arg),
				//将服务器返回的json字符串解析为结果对象
				new Func1<String, GetWebUrlResultBean>() {
					@Override
					public GetWebUrlResultBean call(String resultStr) {
						// A new Gson is created for each reply; the bean is filled by field name,
						// so JSON keys must match WebUrl and ActivityName exactly.
						Gson gson = new Gson();
						GetWebUrlResultBean GetWebUrlResultBean
								= gson.fromJson(resultStr, GetWebUrlResultBean.class);
						return GetWebUrlResultBean;
					}
				})
				.setIsDataValidFun(new Func1<GetWebUrlResultBean, Boolean>() {
					@Override
					public Boolean call(GetWebUrlResultBean GetWebUrlResultBean) {
						// Only a null bean counts as invalid, which Gson returns for an empty
						// reply string. A bean with no WebUrl still passes and reaches the view,
						// where the getter turns the missing value into "".
						if (GetWebUrlResultBean == null) {
							return false;
						}
						return true;
					}
				})
				.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.
						createPreHandleErrorcodeFunc())
				.setLogMode(true, true)
				.setMode(ModelSource.MODE_N)
				.Observable();
	}




	//获取上下文
	protected static Context getContext() {
		return OtherModule.getInstance().getContext();
	}

	//获取服务器配置
	protected static ServerOption getServerOption() {
		return OtherModule.getInstance().getGoShopServerOption();
	}

	//获取当前所选语言
	protected static Locale getLanguageMode() {
		return OtherModule.getInstance().getLanguageMode();
	}
}
