/*
 * Supplies the unit-specific parts that the generic business object data manager needs: request
 * builders from UnitServerInterface, Gson parsing and serialization for UnitBean and
 * ResultTypeBean, and the context, server option and locale, all read from the
 * LocationSelectionModule singleton. It also keeps a multi-page cache. Each call to
 * getBuzObjMultiPageCache stores the current request argument on that cache, and the cache later
 * uses the argument to build its first-page requester. submitUnitObservable builds a separate
 * ModelSource for the unit submission request, using the same result parsing and the shared
 * error-code pre-handler.
 */
package com.welbelia.basic.fun.locationSelection.unit.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.basic.fun.locationSelection.LocationSelectionModule;
import com.welbelia.basic.fun.locationSelection.unit.model.bean.ResultTypeBean;
import com.welbelia.basic.fun.locationSelection.unit.model.bean.UnitBean;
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

import rx.functions.Func1;

public class UnitDataModel extends BaseBuzObjDataManager<UnitBean, ResultTypeBean,
		UnitServerInterface.UploadUnitArg,
		UnitServerInterface.DeleteUnitArg,
		UnitServerInterface.GetUnitDetailArg,
		UnitServerInterface.GetUnitDetail4EditingArg,
		UnitServerInterface.GetUnitListArg,
		UnitServerInterface.GetUnitMultiListArg,
		UnitServerInterface.ModifyUnitArg> {
	private final static String TAG = UnitDataModel.class.getSimpleName();

	/** we need to clear this memory cache when we destroy memory cache again */
	public UnitMultiPageBuzObjCache mUnitMultiPageCache = new UnitMultiPageBuzObjCache(10);

	@Override
	public void destroyAllCache() {
		super.destroyAllCache();
		// A fresh cache, created with 10 as its maxListSize, replaces the old one. It has no
		// request argument until getBuzObjMultiPageCache sets one again.
		mUnitMultiPageCache = new UnitMultiPageBuzObjCache(10);
	}

	@Override
	protected Context getContext() {
		// Read on every call, so a context change in the module applies to the next request built
		// here.
		return LocationSelectionModule.getInstance().getContext();
	}

	@Override
	protected ServerOption getServerOption() {
		return LocationSelectionModule.getInstance().getBgServerOption();
	}

	@Override
	protected Locale getLanguageMode() {
		return LocationSelectionModule.getInstance().getLanguageMode();
	}

	/** destroy the cache between different buzObj data set */
	public void destroyBuzObjMultiCache() {
		// Same reset as in destroyAllCache, but the base class caches are left as they are.
		mUnitMultiPageCache = new UnitMultiPageBuzObjCache(10);
	}

	public UnitMultiPageBuzObjCache getUnitMultiPageCache() {
		// Returns the current instance. A later reset swaps in a new object, so a caller still
		// holding the old reference keeps the old cache.
		return mUnitMultiPageCache;
	}

	@Override
	protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale locale, int index,
	                                                                UnitServerInterface.GetUnitMultiListArg args) {
		// The index parameter is not passed on; getInstance always creates a requester that starts
		// at index 1.
		return UnitServerInterface.GetMultiUnitList.getInstance(args, locale);
	}

	@Override
	protected MultiPageBuzObjDataSet<UnitBean> getBuzObjMultiPageCache(UnitServerInterface.GetUnitMultiListArg args) {
		// Storing the arg here is what lets createFirstPageRequester build a request. The same
		// cache object serves every arg until a reset, with each call overwriting the previous
		// arg.
		mUnitMultiPageCache.setGetBuzObjMultiListArg(args);
		return mUnitMultiPageCache;
	}

	@Override
	protected HttpRequestable createGetBuzObjListRequestable(Locale locale, UnitServerInterface.GetUnitListArg args) {
		return UnitServerInterface.GetUnitList.newInstance(locale, args);
	}

	@Override
	protected List<UnitBean> parseBuzObjListFromResult(String result) {
		// The anonymous TypeToken subclass keeps the generic element type, so Gson builds UnitBean
		// objects instead of generic maps.
		return new Gson().fromJson(result, new TypeToken<ArrayList<UnitBean>>() { }.getType());
	}

	@Override
	protected UnitBean createDefaultBuzObjObservable(UnitServerInterface.GetUnitDetail4EditingArg args) {
		// The editing argument is ignored; each call returns a new, empty UnitBean.
		return new UnitBean();
	}

	@Override
	protected String serializationBuzObj(UnitBean buzObj) {
		// Uses Gson's default field mapping, which is the same mapping parseSingleBuzObjFromResult
		// reads back.
		return new Gson().toJson(buzObj);
	}

	@Override
	protected UnitBean parseSingleBuzObjFromResult(String result) {
		return new Gson().fromJson(result, UnitBean.class);
	}

	@Override
	protected HttpRequestable createGetBuzObjDetailRequestable(Locale locale, UnitServerInterface.GetUnitDetailArg args) {
		return UnitServerInterface.GetUnitDetail.newInstance(locale, args);
	}

	@Override
	protected ResultTypeBean parseResultTypeFromResult(String result) {
		return new Gson().fromJson(result, ResultTypeBean.class);
	}

	@Override
	protected HttpRequestable createUploadBuzObjRequestable(Locale locale, UnitServerInterface.UploadUnitArg args) {
		return UnitServerInterface.UploadUnit.newAdditionInstance(locale, args);
	}

	@Override
	protected HttpRequestable createDeleteBuzObjRequestable(Locale locale, UnitServerInterface.DeleteUnitArg args) {
		return UnitServerInterface.DeleteUnit.newInstance(locale, args);
	}

	@Override
	protected HttpRequestable createModifyBuzObjRequestable(Locale locale, UnitServerInterface.ModifyUnitArg args) {
		// The user is the one the arg was made with; newModificationInstance reads its id and token.
		return UnitServerInterface.UploadUnit.newModificationInstance(args.getUser(), locale, args);
	}

	public ModelSource<ResultTypeBean, HttpRequestable> submitUnitObservable(
			UnitServerInterface.SubmitUnitArg arg) {
		// Context, server option and locale are read when this method is called, so the request
		// uses the module's settings as they are at that moment.
		Context context = getContext();
		ServerOption serverOption = getServerOption();
		HttpRequestable httpRequestable = UnitServerInterface.SubmitUnit.newInstance(getLanguageMode(), arg);
		Func1<String, ResultTypeBean> parseFunc = new Func1<String, ResultTypeBean>() {
			@Override
			public ResultTypeBean call(String s) {
				return parseResultTypeFromResult(s);
			}
		};//for getting an instance of ResultTypeBean that contains the value of the result

		return new ModelSource<ResultTypeBean, HttpRequestable>(context, serverOption, httpRequestable, parseFunc)
				.setIsDataValidFun(new Func1<ResultTypeBean, Boolean>() {
					@Override
					public Boolean call(ResultTypeBean bean) {
						// Data counts as valid only when parsing produced a bean, so a response
						// that parses to null fails this check.
						return bean!=null;
					}
				})
				.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
				.setLogMode(true, true)
				.setMode(ModelSource.MODE_N);
	}

	/**
	 * An inner, non-static class, because it calls the outer model's getLanguageMode and
	 * createGetBuzObjMultiListRequestable; it is tied to the model instance that created it.
	 */
	public class UnitMultiPageBuzObjCache extends MultiPageBuzObjDataSet<UnitBean> {
		/**
		 * Null until getBuzObjMultiPageCache runs on this cache instance. With a null arg, the
		 * requester's getHttpRequestArgs would throw a NullPointerException when it reads the unit
		 * id.
		 */
		private UnitServerInterface.GetUnitMultiListArg mGetBuzObjMultiListArg;

		public void setGetBuzObjMultiListArg(UnitServerInterface.GetUnitMultiListArg getBuzObjMultiListArg) {
			mGetBuzObjMultiListArg = getBuzObjMultiListArg;
		}

		public UnitMultiPageBuzObjCache(int maxListSize) {
			super(maxListSize);
		}

		@Override
		protected MutiPageRequester createFirstPageRequester() {
			// The locale is taken at the moment the first page is requested, not when the cache is
			// created.
			Locale locale = getLanguageMode();
			return createGetBuzObjMultiListRequestable(locale, 1, mGetBuzObjMultiListArg);
		}
	}
}
