/*
 * Supplies meeting-room order data to BaseBuzObjDataManager in the same way EmDataModel does for
 * rooms. Paged order lists come from GetOrdersList and order details from GetOrdersDetails, while
 * plain lists, uploads, deletes and modifications reuse the room requests and parse replies as
 * EmOrderListBean. Context, server option and locale come from the EmModule singleton. One inner
 * page cache of size 10, replaced on each reset, keeps the latest order-list argument and builds
 * the first-page request from it.
 */
package com.welbelia.fun.easyMeeting.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.easyMeeting.EmModule;
import com.welbelia.fun.easyMeeting.model.bean.EmOrderListBean;
import com.welbelia.fun.easyMeeting.model.bean.ResultTypeBean;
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

public class EmOrderDataModel extends
		BaseBuzObjDataManager<EmOrderListBean, ResultTypeBean,
				EmServerInterface.UploadEmArg, EmServerInterface.DeleteEmArg,
				EmServerInterface.GetOrdersDetailsArg, EmServerInterface.GetEmDetail4EditingArg,
				EmServerInterface.GetEmListArg, EmServerInterface.GetOrdersListArg,
				EmServerInterface.ModifyEmArg> {

	private static final String TAG = EmOrderDataModel.class.getSimpleName();

	// begin multi-page buz obj data manager

	@Override
	protected Context getContext() {
		return EmModule.getInstance().getContext();
	}

	@Override
	protected ServerOption getServerOption() {
		return EmModule.getInstance().getBgServerOption();
	}

	@Override
	protected Locale getLanguageMode() {
		return EmModule.getInstance().getLanguageMode();
	}

	@Override
	public void destroyAllCache() {
		// Clears the base caches, then swaps in a new page cache; the stored order-list argument
		// is dropped along with the old instance.
		super.destroyAllCache();
		this.mEmOrderMultiPageCache = new EmOrderMultiPageBuzObjCache(10);
	}

	/**
	 * Resets only the page cache; the base class caches stay as they are.
	 */
	public void destroyBuzObjMultiCache() {
		this.mEmOrderMultiPageCache = new EmOrderMultiPageBuzObjCache(10);
	}

	public EmOrderDataModel.EmOrderMultiPageBuzObjCache mEmOrderMultiPageCache =
			new EmOrderMultiPageBuzObjCache(10);

	/**
	 * A reference kept from before a reset still points at the discarded cache.
	 */
	public EmOrderMultiPageBuzObjCache getEmOrderMultiPageCache() {
		return this.mEmOrderMultiPageCache;
	}

	/**
	 * Non-static inner class, so it reaches the locale and the request factory through
	 * EmOrderDataModel.this.
	 */
	public class EmOrderMultiPageBuzObjCache extends MultiPageBuzObjDataSet<EmOrderListBean> {
		public EmOrderMultiPageBuzObjCache(int pageSize) {
			super(pageSize);
		}

		private EmServerInterface.GetOrdersListArg mGetBuzObjMultiListArg;

		public void setGetBuzObjMultiListArg(EmServerInterface.GetOrdersListArg getBuzObjMultiListArg) {
			this.mGetBuzObjMultiListArg = getBuzObjMultiListArg;
		}

		@Override
		protected MutiPageRequester createFirstPageRequester() {
			Locale mode = EmOrderDataModel.this.getLanguageMode();
			// Requests page 1 with the argument stored last; until setGetBuzObjMultiListArg has
			// run, that argument is null.
			return EmOrderDataModel.this.createGetBuzObjMultiListRequestable(mode, 1, this.mGetBuzObjMultiListArg);
		}
	}

	@Override
	protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale mode, int page,
	                                                                EmServerInterface.GetOrdersListArg arg) {
		return EmServerInterface.GetOrdersList.getInstance(arg);
	}

	@Override
	protected MultiPageBuzObjDataSet<EmOrderListBean> getBuzObjMultiPageCache(
			EmServerInterface.GetOrdersListArg arg) {
		// Every order-list argument shares this one cache instance. Each call overwrites the
		// stored argument, so the latest caller's argument is used for the next first page.
		this.mEmOrderMultiPageCache.setGetBuzObjMultiListArg(arg);
		return this.mEmOrderMultiPageCache;
	}

	// end multi-page buz obj data manager

	// begin list buz obj data manager

	@Override
	protected HttpRequestable createGetBuzObjListRequestable(Locale mode, EmServerInterface.GetEmListArg arg) {
		// Plain list requests use the same GetEmList request as the room model, but the reply is
		// parsed as order beans.
		return EmServerInterface.GetEmList.newInstance(mode, arg);
	}

	@Override
	protected List<EmOrderListBean> parseBuzObjListFromResult(String result) {
		Gson gson = new Gson();
		List<EmOrderListBean> meetingrooms =
				gson.fromJson(result, new TypeToken<ArrayList<EmOrderListBean>>() {
				}.getType());
		return meetingrooms;
	}

// end list buz obj data manager

// begin single buz obj manager

	@Override
	protected EmOrderListBean createDefaultBuzObjObservable(EmServerInterface.GetEmDetail4EditingArg arg) {
		// Returns a fresh empty bean on every call, so no two callers share one default.
		return new EmOrderListBean();
	}

	@Override
	protected String serializationBuzObj(EmOrderListBean buzObj) {
		Gson gson = new Gson();
		return gson.toJson(buzObj);
	}

	@Override
	protected EmOrderListBean parseSingleBuzObjFromResult(String result) {
		Gson gson = new Gson();
		// A JSON body of null yields null, not an empty bean.
		EmOrderListBean meetingrooms =
				gson.fromJson(result, EmOrderListBean.class);
		return meetingrooms;
	}

	@Override
	protected HttpRequestable createGetBuzObjDetailRequestable(Locale mode, EmServerInterface.GetOrdersDetailsArg arg) {
		return EmServerInterface.GetOrdersDetails.getInstance(arg);
	}

	// end single buz obj manager

	// begin result

	@Override
	protected ResultTypeBean parseResultTypeFromResult(String result) {
		Gson gson = new Gson();
		ResultTypeBean resultType = gson.fromJson(result, ResultTypeBean.class);
		return resultType;
	}

	// end result

	// begin upload, delete, modify

	@Override
	protected HttpRequestable createUploadBuzObjRequestable(Locale mode, EmServerInterface.UploadEmArg arg) {
		// Upload, delete and modify reuse the UploadEm and DeleteEm requests exactly as the room
		// model does.
		return EmServerInterface.UploadEm.newAdditionInstance(mode, arg);
	}

	@Override
	protected HttpRequestable createDeleteBuzObjRequestable(Locale mode, EmServerInterface.DeleteEmArg arg) {
		return EmServerInterface.DeleteEm.newInstance(mode, arg);
	}

	@Override
	protected HttpRequestable createModifyBuzObjRequestable(Locale mode, EmServerInterface.ModifyEmArg arg) {
		return EmServerInterface.UploadEm.newModificationInstance(null, mode, arg);
	}

	// end upload, delete, modify

	// begin new method ModelSource
	public Observable<EmOrderListBean> getOtherEmObservable(String meetingroomcid) {
		Context context = getContext();
		ServerOption serverOption = getServerOption();

		Func1<String, EmOrderListBean> resultParser
				= new Func1<String, EmOrderListBean>() {
			@Override
			public EmOrderListBean call(String s) {
				// Keeps only the first order of the parsed array. An empty array throws
				// IndexOutOfBoundsException and a JSON null body throws NullPointerException
				// before the validity check runs.
				return ((ArrayList<EmOrderListBean>) new Gson().
						fromJson(s, new TypeToken<ArrayList<EmOrderListBean>>() {
						}.getType()))
						.get(0);
			}
		};

		Observable<EmOrderListBean> observable =
				new ModelSource<EmOrderListBean, HttpRequestable>(
						context, serverOption,
						null,
						resultParser
				)
						.setIsDataValidFun(new Func1<EmOrderListBean, Boolean>() {
							@Override
							public Boolean call(EmOrderListBean data) {
								return data != null;
							}
						})
						.setPreHandleErrorcodeFunc(
								ServerResultErrorCodePreHandler.<EmOrderListBean>createPreHandleErrorcodeFunc())
						.setLogMode(true, true)
						.setMode(ModelSource.MODE_MND)
						.Observable();
		return observable;
	}
}
