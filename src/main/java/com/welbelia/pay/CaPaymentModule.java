/*
 * Holds process-wide payment settings in a lazily created singleton and forwards them to
 * SicPrePayModule. init must run before the getters are useful. Until then the context, server
 * option and estate read as null and isOwnerSide reads as false.
 */
package com.welbelia.pay;

import android.content.Context;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.pay.prisalia.sicprepay.SicPrePayModule;
import com.welbelia.pay.prisalia.sicprepay.model.SicPrePayDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class CaPaymentModule {


	private boolean mIsOwnerSide;
	private EstateInterface mEstate;
	private Context mContext;
	//后台域名
	private ServerOption mBgServerOption;



	private static CaPaymentModule sCaPaymentModule;
	/**
	 * The creation is double-checked, so the class lock is taken only while no instance exists
	 * yet.
	 */
	public static CaPaymentModule getInstance(){
		if (sCaPaymentModule == null){
			synchronized (CaPaymentModule.class) {
				if (sCaPaymentModule == null){
					sCaPaymentModule = new CaPaymentModule();
				}
			}
		}
		return sCaPaymentModule;
	}

	public void init(Context context, EstateInterface estate, boolean isOwnerSide, boolean productionMode){
		//后台域名
		ServerOption bgServerOption = ServerOptionConstants.GoShopBackground.newServerOptionInstance(productionMode);
		init(context, bgServerOption, estate, isOwnerSide, productionMode);
	}

	public void init(Context context, ServerOption bgServerOption, EstateInterface estate, boolean isOwnerSide, boolean productionMode){

		mContext = context;

		mBgServerOption = bgServerOption;
		mEstate = estate;
		mIsOwnerSide = isOwnerSide;

		// SicPrePayModule gets the inverted flag, so a productionMode of true is passed as false.
		SicPrePayModule.getInstance().init(context, bgServerOption, estate, isOwnerSide, !productionMode);
	}

	public void destroyAllCache(){
		SicPrePayDataManager.destroyAllCache();
	}

	public Context getContext() {
		return mContext;
	}

	public ServerOption getBgServerOption() {
		return mBgServerOption;
	}
	/**
	 * The value is not stored here and is read from BaseAppConfiguration on each call.
	 */
	public Locale getLanguageMode() {
		return BaseAppConfiguration.getInstance().getLanguageMode();
	}

	public EstateInterface getEstate() {
		return mEstate;
	}
	public boolean isOwnerSide() {
		return mIsOwnerSide;
	}

	
	
}
