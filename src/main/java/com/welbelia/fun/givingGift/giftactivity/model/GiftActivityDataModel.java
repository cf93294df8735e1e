/*
 * Supplies the gift-activity-specific parts of a generic business-object data manager: which
 * server request to build for list, multi-page list, detail, upload, delete and edit, and how to
 * parse each JSON reply with Gson. Context, server option and locale all come from the
 * GiftActivityModule singleton, so that module must be set up before any request. Multi-page list
 * results go into an inner cache with page size 10. Two extra methods build ModelSource
 * observables directly, with a null check as the validity rule and shared error-code pre-handling.
 */
package com.welbelia.fun.givingGift.giftactivity.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.givingGift.giftactivity.GiftActivityModule;
import com.welbelia.fun.givingGift.giftactivity.model.bean.GiftActivityBean;
import com.welbelia.fun.givingGift.giftactivity.model.bean.ResultBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class GiftActivityDataModel extends BaseBuzObjDataManager<GiftActivityBean,
		ResultBean,
		GiftActivityServerInterface.UploadGiftActivityArg,
		GiftActivityServerInterface.DeleteGiftActivityArg,
		GiftActivityServerInterface.GetGiftActivityDetailArg,
		GiftActivityServerInterface.GetGiftActivityDetail4EditingArg,
		GiftActivityServerInterface.GetGiftActivityListArg,
		GiftActivityServerInterface.GetGiftActivityMultiListArg,
		GiftActivityServerInterface.EditGiftActivityArg> {
		private static final String TAG = GiftActivityDataModel.class.getSimpleName();
	/**
	 * Replaced wholesale by destroyAllCache and destroyBuzObjMultiCache, so a reference kept from
	 * before a reset still points at the discarded cache.
	 */
	public GiftActivityMultiPageBuzObjCache mGiftActivityMultiPageCache;

	public GiftActivityDataModel() {
		mGiftActivityMultiPageCache = new GiftActivityMultiPageBuzObjCache(10);
	}

	@Override
	public void destroyAllCache() {
		// The base class reset runs first; the multi-page cache is then swapped for a new one with
		// page size 10.
		super.destroyAllCache();
		mGiftActivityMultiPageCache = new GiftActivityMultiPageBuzObjCache(10);
	}

	@Override
	protected Context getContext() {
		return GiftActivityModule.getInstance().getContext();
	}

	@Override
	protected ServerOption getServerOption() {
		return GiftActivityModule.getInstance().getGoShopBgServerOption();
	}

	@Override
	protected Locale getLanguageMode() {
		return GiftActivityModule.getInstance().getLanguageMode();
	}

	/**
	 * Resets only the multi-page cache and leaves base class state untouched, unlike
	 * destroyAllCache.
	 */
	public void destroyBuzObjMultiCache() {
		mGiftActivityMultiPageCache = new GiftActivityMultiPageBuzObjCache(10);
	}

	public GiftActivityMultiPageBuzObjCache getGiftActivityMultiPageCache() {
		return mGiftActivityMultiPageCache;
	}

	@Override
	protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int mPage, GiftActivityServerInterface.GetGiftActivityMultiListArg getBuzObjMultiListArg) {
		return GiftActivityServerInterface.GetMultiGiftActivityList.getInstance(getBuzObjMultiListArg,languageMode);
	}

	@Override
	protected MultiPageBuzObjDataSet<GiftActivityBean> getBuzObjMultiPageCache(GiftActivityServerInterface.GetGiftActivityMultiListArg arg) {
		// Stores the arg on the one shared cache so its first-page requester uses it; when several
		// callers pass different args, the latest call wins.
		mGiftActivityMultiPageCache.setGetBuzObjMultiListArg(arg);
		return mGiftActivityMultiPageCache;
	}

	@Override
	protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, GiftActivityServerInterface.GetGiftActivityListArg arg) {
		return GiftActivityServerInterface.GetGiftActivityList.newInstance( languageMode, arg);
	}

	@Override
	protected List<GiftActivityBean> parseBuzObjListFromResult(String resultString) {
		// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
		// GiftActivityBean elements rather than maps.
		return new Gson().fromJson(resultString, new TypeToken<ArrayList<GiftActivityBean>>() {
				}.getType());
	}

	@Override
	protected GiftActivityBean createDefaultBuzObjObservable(GiftActivityServerInterface.GetGiftActivityDetail4EditingArg getBuzObjDetail4EditingArg) {
		return new GiftActivityBean();
	}

	@Override
	protected String serializationBuzObj(GiftActivityBean buzObjForEdit) {
		return new Gson().toJson(buzObjForEdit);
	}

	@Override
	protected GiftActivityBean parseSingleBuzObjFromResult(String resultString) {
		return new Gson().fromJson(resultString, GiftActivityBean.class);
	}

	@Override
	protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, GiftActivityServerInterface.GetGiftActivityDetailArg arg) {
		return GiftActivityServerInterface.GetGiftActivityDetail.newInstance( languageMode, arg);
	}

	@Override
	protected ResultBean parseResultTypeFromResult(String resultString) {
		return new Gson().fromJson(resultString, ResultBean.class);
	}

	@Override
	protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, GiftActivityServerInterface.UploadGiftActivityArg arg) {
		return GiftActivityServerInterface.UploadGiftActivity.newAdditionInstance( languageMode, arg);
	}

	@Override
	protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, GiftActivityServerInterface.DeleteGiftActivityArg arg) {
		return GiftActivityServerInterface.DeleteGiftActivity.newInstance( languageMode, arg);
	}

	@Override
	protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, GiftActivityServerInterface.EditGiftActivityArg arg) {
		// Unlike the other factories, this builds the request through the constructor and passes
		// no locale.
		return new GiftActivityServerInterface.EditGiftActivity(arg);
	}

	public Observable<GiftActivityBean> getOtherGiftActivityObservable(String shop_id){
		return new ModelSource<>(getContext(),getServerOption(),null, new Func1<String, GiftActivityBean>() {
			@Override
			public GiftActivityBean call(String result) {
				ArrayList<GiftActivityBean> giftActivities = new Gson().fromJson(result, new TypeToken<ArrayList<GiftActivityBean>>() {
				}.getType());
				// Only the first array element is kept. An empty array makes get(0) throw
				// IndexOutOfBoundsException. A JSON null reply leaves giftActivities null, so
				// get(0) throws NullPointerException.
				return giftActivities.get(0);
			}


		})
				.setIsDataValidFun(new Func1<GiftActivityBean, Boolean>() {
					@Override
					public Boolean call(GiftActivityBean resultBean) {
						// A reply counts as valid whenever parsing produced a non-null bean;
						// server error codes are handled first by the shared pre-handler.
						return resultBean!=null;
					}
				})
				.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<GiftActivityBean>createPreHandleErrorcodeFunc())
				.setLogMode(true,true)
				.setMode(ModelSource.MODE_MND)
				.Observable();
	}

	/**
	 * Sends the edit request and parses a ResultBean, separately from the base class modify path,
	 * with the same null validity check and error-code pre-handling.
	 */
	public Observable<ResultBean> EditGiftActivityObservable(GiftActivityServerInterface.EditGiftActivityArg arg){
		return new ModelSource<>(getContext(),getServerOption(),new GiftActivityServerInterface.EditGiftActivity(arg), new Func1<String, ResultBean>() {
			@Override
			public ResultBean call(String result) {
				return new Gson().fromJson(result, ResultBean.class);
			}


		})
				.setIsDataValidFun(new Func1<ResultBean, Boolean>() {
					@Override
					public Boolean call(ResultBean resultBean) {
						return resultBean!=null;
					}
				})
				.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ResultBean>createPreHandleErrorcodeFunc())
				.setLogMode(true,true)
				.setMode(ModelSource.MODE_N)
				.Observable();
	}

	/**
	 * Non-static so it can reach the enclosing model's locale and request factory when it needs
	 * its first page.
	 */
	public class GiftActivityMultiPageBuzObjCache extends MultiPageBuzObjDataSet<GiftActivityBean>{

		private GiftActivityServerInterface.GetGiftActivityMultiListArg mGetBuzObjMultiListArg;

		public GiftActivityMultiPageBuzObjCache(int pageSize) {
			super(pageSize);
		}

		public void setGetBuzObjMultiListArg(GiftActivityServerInterface.GetGiftActivityMultiListArg getBuzObjMultiListArg) {
			mGetBuzObjMultiListArg = getBuzObjMultiListArg;
		}

		@Override
		protected MutiPageRequester createFirstPageRequester() {
			Locale languageMode = GiftActivityDataModel.this.getLanguageMode();
			// Page 1 is passed but not used by the factory. The arg is whatever
			// setGetBuzObjMultiListArg stored last, and null if it was never called.
			return GiftActivityDataModel.this.createGetBuzObjMultiListRequestable( languageMode, 1, mGetBuzObjMultiListArg);

		}
	}

}
