/*
 * Lazily created singleton that gives the other-module code its context, GoShop and background
 * server options, language, estate and owner-side flag. Each getter reads through to
 * BaseAppConfiguration or MMKVHelper on every call, and nothing is stored here apart from the
 * instance itself.
 */
package com.welbelia.MerchantModule.other;

import android.content.Context;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class OtherModule {

	private static OtherModule sOtherModule;

	/**
	 * Creates the instance on the first call. The second null check inside the lock stops two
	 * threads that both passed the first check from each creating an instance.
	 */
	public static OtherModule getInstance() {
		if (sOtherModule == null) {
			synchronized (OtherModule.class) {
				if (sOtherModule == null) {
					sOtherModule = new OtherModule();
				}
			}
		}
		return sOtherModule;
	}

	// 初始化
	public void init() {
	}

	//清理所有緩存
	public void destroyAllCache() {
	}



	public Context getContext() {
		return BaseAppConfiguration.getContext();
	}

	public ServerOption getBgServerOption() {
		return MMKVHelper.getBgServerOption();
	}

	/**
	 * Builds a new HTTPS server option on each call and passes it the release flag stored in MMKV,
	 * so a change to that flag takes effect on the next request.
	 */
	public ServerOption getGoShopServerOption() {
		return ServerOptionConstants.GoShopBackground
				.newServerOptionHttpsInstance(MMKVHelper.getIsRelease());
	}

	public Locale getLanguageMode() {
		return BaseAppConfiguration.getInstance().getLanguageMode();
	}

	public AppMerchantEstateInterface getEstate() {
		return MMKVHelper.getAppMerchantEstate();
	}

	public boolean isOwnerSide() {
		return MMKVHelper.getIsOwnerSide();
	}
}
