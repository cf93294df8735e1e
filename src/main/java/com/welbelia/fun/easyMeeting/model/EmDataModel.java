/*
 * Supplies meeting-room data by filling in the request builders and JSON parsers that
 * BaseBuzObjDataManager calls for paged lists, plain lists, single details and add, delete and
 * modify requests. Context, server option and locale come from the EmModule singleton. One inner
 * page cache, replaced whenever caches are reset, holds the latest list argument and builds the
 * first-page request from it. The public methods after the overrides each build a ModelSource
 * chain that parses the response body (mostly with Gson), rejects a null result as invalid and
 * hands back an rx Observable.
 */
package com.welbelia.fun.easyMeeting.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.easyMeeting.EmModule;
import com.welbelia.fun.easyMeeting.model.bean.EmBookTimeListBean;
import com.welbelia.fun.easyMeeting.model.bean.EmImageListBean;
import com.welbelia.fun.easyMeeting.model.bean.EmMeetingRoomListBean;
import com.welbelia.fun.easyMeeting.model.bean.EmPositionModelBean;
import com.welbelia.fun.easyMeeting.model.bean.EmServiceBean;
import com.welbelia.fun.easyMeeting.model.bean.ResultTypeBean;
import com.welbelia.fun.easyMeeting.model.bean.SubmitApplyFormSuccBean;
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

public class EmDataModel extends
		BaseBuzObjDataManager<EmMeetingRoomListBean, ResultTypeBean,
				EmServerInterface.UploadEmArg, EmServerInterface.DeleteEmArg,
				EmServerInterface.GetMeetingRoomDetailsArg, EmServerInterface.GetEmDetail4EditingArg,
				EmServerInterface.GetEmListArg, EmServerInterface.GetMeetingRoomListArg,
				EmServerInterface.ModifyEmArg> {

	private static final String TAG = EmDataModel.class.getSimpleName();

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
		// The base class clears its own caches first. The page cache is then replaced rather than
		// emptied, so the list argument stored on the old instance is dropped as well, and
		// getBuzObjMultiPageCache must store one again before a first page is requested.
		super.destroyAllCache();
		this.mEmMultiPageCache = new EmMultiPageBuzObjCache(10);
	}

	/**
	 * Replaces only the page cache, with a new one of page size 10, and leaves the base class
	 * caches untouched, unlike destroyAllCache.
	 */
	public void destroyBuzObjMultiCache() {
		this.mEmMultiPageCache = new EmMultiPageBuzObjCache(10);
	}

	/**
	 * The same page size of 10 is used by both reset methods, so paging stays the same after a
	 * reset.
	 */
	public EmMultiPageBuzObjCache mEmMultiPageCache =
			new EmMultiPageBuzObjCache(10);

	/**
	 * Returns whatever instance is current; a reference held from before a reset still points at
	 * the discarded cache, not the new one.
	 */
	public EmMultiPageBuzObjCache getEmMultiPageCache() {
		return this.mEmMultiPageCache;
	}

	/**
	 * Non-static inner class, so each cache reaches the locale and the request factory of its
	 * owning model through EmDataModel.this.
	 */
	public class EmMultiPageBuzObjCache extends MultiPageBuzObjDataSet<EmMeetingRoomListBean> {
		public EmMultiPageBuzObjCache(int pageSize) {
			super(pageSize);
		}

		/**
		 * Stays null until setGetBuzObjMultiListArg runs, which getBuzObjMultiPageCache does on
		 * every call.
		 */
		private EmServerInterface.GetMeetingRoomListArg mGetBuzObjMultiListArg;

		public void setGetBuzObjMultiListArg(EmServerInterface.GetMeetingRoomListArg getBuzObjMultiListArg) {
			this.mGetBuzObjMultiListArg = getBuzObjMultiListArg;
		}

		@Override
		protected MutiPageRequester createFirstPageRequester() {
			// Always asks for page 1 with the argument stored last; if no argument has been stored
			// yet, null is handed to the request factory.
			Locale mode = EmDataModel.this.getLanguageMode();
			return EmDataModel.this.createGetBuzObjMultiListRequestable(mode, 1, this.mGetBuzObjMultiListArg);
		}
	}

	/**
	 * Builds the paged room-list request from arg through GetMeetingRoomList.getInstance; the page
	 * cache calls this for its first page.
	 */
	@Override
	protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale mode, int page,
	                                                                EmServerInterface.GetMeetingRoomListArg arg) {
		return EmServerInterface.GetMeetingRoomList.getInstance(arg);
	}

	@Override
	protected MultiPageBuzObjDataSet<EmMeetingRoomListBean> getBuzObjMultiPageCache(
			EmServerInterface.GetMeetingRoomListArg arg) {
		// Every argument shares this one cache instance, and each call overwrites the stored
		// argument. When two callers pass different arguments, the later one is used for the next
		// first-page request.
		this.mEmMultiPageCache.setGetBuzObjMultiListArg(arg);
		return this.mEmMultiPageCache;
	}

	// end multi-page buz obj data manager

	// begin list buz obj data manager

	@Override
	protected HttpRequestable createGetBuzObjListRequestable(Locale mode, EmServerInterface.GetEmListArg arg) {
		return EmServerInterface.GetEmList.newInstance(mode, arg);
	}

	@Override
	protected List<EmMeetingRoomListBean> parseBuzObjListFromResult(String result) {
		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the element type at run time; without it Gson
		// would fill the list with generic maps instead of EmMeetingRoomListBean objects.
		List<EmMeetingRoomListBean> meetingrooms =
				gson.fromJson(result, new TypeToken<ArrayList<EmMeetingRoomListBean>>() {
				}.getType());
		return meetingrooms;
	}

// end list buz obj data manager

// begin single buz obj manager

	@Override
	protected EmMeetingRoomListBean createDefaultBuzObjObservable(EmServerInterface.GetEmDetail4EditingArg arg) {
		// Returns a fresh empty bean on every call, so no two callers share one default instance.
		return new EmMeetingRoomListBean();
	}

	@Override
	protected String serializationBuzObj(EmMeetingRoomListBean buzObj) {
		Gson gson = new Gson();
		// Gson writes the bean's fields by reflection; with a default Gson instance, fields that
		// are null are left out of the JSON.
		return gson.toJson(buzObj);
	}

	@Override
	protected EmMeetingRoomListBean parseSingleBuzObjFromResult(String result) {
		Gson gson = new Gson();
		// A JSON body of null yields null here, not an empty bean.
		EmMeetingRoomListBean meetingrooms =
				gson.fromJson(result, EmMeetingRoomListBean.class);
		return meetingrooms;
	}

	@Override
	protected HttpRequestable createGetBuzObjDetailRequestable(Locale mode, EmServerInterface.GetMeetingRoomDetailsArg arg) {
		// Detail requests are built from arg by GetMeetingRoomDetails.getInstance.
		return EmServerInterface.GetMeetingRoomDetails.getInstance(arg);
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
		// Adding and modifying both go through UploadEm, using its separate addition and
		// modification factory methods.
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
	public Observable<ArrayList<EmImageListBean>> getImageListObservable(EmServerInterface.GetImageListArg arg) {
		// Builds the request from arg, parses the body into a list of image beans with Gson, and
		// rejects only a null list. An empty JSON array still counts as valid data.
		Context context = EmModule.getInstance().getContext();
		ServerOption serverOption = getServerOption();
		EmServerInterface.GetImageList requestableCreator = EmServerInterface.GetImageList.getInstance(arg);
		Func1<String, ArrayList<EmImageListBean>> resultParser
				= new Func1<String, ArrayList<EmImageListBean>>() {
			@Override
			public ArrayList<EmImageListBean> call(String s) {
				return new Gson().fromJson(s, new TypeToken<ArrayList<EmImageListBean>>() {
				}.getType());
			}
		};

		// MODE_N is used by every arg-based request here, while getOtherEmObservable uses MODE_MND.
		Observable<ArrayList<EmImageListBean>> observable =
				new ModelSource<ArrayList<EmImageListBean>, HttpRequestable>(context, serverOption, requestableCreator, resultParser)
						.setIsDataValidFun(new Func1<ArrayList<EmImageListBean>, Boolean>() {
							@Override
							public Boolean call(ArrayList<EmImageListBean> emDetailsBean) {
								return emDetailsBean != null;
							}
						})
						.setPreHandleErrorcodeFunc(
								ServerResultErrorCodePreHandler
										.<ArrayList<EmImageListBean>>createPreHandleErrorcodeFunc())
						.setLogMode(true, true)
						.setMode(ModelSource.MODE_N)
						.Observable();
		return observable;
	}

	/**
	 * Builds a ModelSource chain in MODE_MND whose parser reads a JSON array of rooms and keeps
	 * only its first element.
	 */
	public Observable<EmMeetingRoomListBean> getOtherEmObservable(String card_cid) {
		Context context = getContext();
		ServerOption serverOption = getServerOption();

		Func1<String, EmMeetingRoomListBean> resultParser
				= new Func1<String, EmMeetingRoomListBean>() {
			@Override
			public EmMeetingRoomListBean call(String s) {
				// get(0) throws IndexOutOfBoundsException on an empty array, and a JSON null body
				// throws NullPointerException, both before the validity check runs. Example: []
				// fails here in the parser, while [null] yields null and is then rejected by the
				// validity check.
				return ((ArrayList<EmMeetingRoomListBean>) new Gson().
						fromJson(s, new TypeToken<ArrayList<EmMeetingRoomListBean>>() {
						}.getType()))
						.get(0);
			}
		};

		Observable<EmMeetingRoomListBean> observable =
				new ModelSource<EmMeetingRoomListBean, HttpRequestable>(
						context, serverOption,
						null,
						resultParser
				)
						.setIsDataValidFun(new Func1<EmMeetingRoomListBean, Boolean>() {
							@Override
							public Boolean call(EmMeetingRoomListBean data) {
								return data != null;
							}
						})
						.setPreHandleErrorcodeFunc(
								ServerResultErrorCodePreHandler.<EmMeetingRoomListBean>createPreHandleErrorcodeFunc())
						.setLogMode(true, true)
						.setMode(ModelSource.MODE_MND)
						.Observable();
		return observable;
	}

	/**
	 * Fetches booking times through GetMRBookingTime built from arg and parses them into
	 * EmBookTimeListBean items. An empty array is valid; only a null list is rejected.
	 */
	public Observable<ArrayList<EmBookTimeListBean>> getAvailableTimeObservable(
			EmServerInterface.GetMRBookingTimeArg arg) {
		Context context = EmModule.getInstance().getContext();
		ServerOption serverOption = getServerOption();
		EmServerInterface.GetMRBookingTime requestableCreator = EmServerInterface.GetMRBookingTime.getInstance(arg);
		Func1<String, ArrayList<EmBookTimeListBean>> resultParser
				= new Func1<String, ArrayList<EmBookTimeListBean>>() {
			@Override
			public ArrayList<EmBookTimeListBean> call(String s) {
				return new Gson().fromJson(s, new TypeToken<ArrayList<EmBookTimeListBean>>() {
				}.getType());
			}
		};

		Observable<ArrayList<EmBookTimeListBean>> observable =
				new ModelSource<ArrayList<EmBookTimeListBean>, HttpRequestable>(context, serverOption, requestableCreator, resultParser)
						.setIsDataValidFun(new Func1<ArrayList<EmBookTimeListBean> , Boolean>() {
							@Override
							public Boolean call(ArrayList<EmBookTimeListBean>  emDetailsBean) {
								return emDetailsBean != null;
							}
						})
						.setPreHandleErrorcodeFunc(
								ServerResultErrorCodePreHandler
										.<ArrayList<EmBookTimeListBean> >createPreHandleErrorcodeFunc())
						.setLogMode(true, true)
						.setMode(ModelSource.MODE_N)
						.Observable();
		return observable;
	}

	/**
	 * Uses the same chain as getAvailableTimeObservable, but requests added services through
	 * GetMRAddedService and parses EmServiceBean items.
	 */
	public Observable<ArrayList<EmServiceBean>> getEmServiceObservable(
			EmServerInterface.GetMRAddedServiceArg arg) {
		Context context = EmModule.getInstance().getContext();
		ServerOption serverOption = getServerOption();
		EmServerInterface.GetMRAddedService requestableCreator = EmServerInterface.GetMRAddedService.getInstance(arg);
		Func1<String, ArrayList<EmServiceBean>> resultParser
				= new Func1<String, ArrayList<EmServiceBean>>() {
			@Override
			public ArrayList<EmServiceBean> call(String s) {
				return new Gson().fromJson(s, new TypeToken<ArrayList<EmServiceBean>>() {
				}.getType());
			}
		};

		Observable<ArrayList<EmServiceBean> > observable =
				new ModelSource<ArrayList<EmServiceBean>, HttpRequestable>(context, serverOption, requestableCreator, resultParser)
						.setIsDataValidFun(new Func1<ArrayList<EmServiceBean> , Boolean>() {
							@Override
							public Boolean call(ArrayList<EmServiceBean>  result) {
								return result != null;
							}
						})
						.setPreHandleErrorcodeFunc(
								ServerResultErrorCodePreHandler
										.<ArrayList<EmServiceBean> >createPreHandleErrorcodeFunc())
						.setLogMode(true, true)
						.setMode(ModelSource.MODE_N)
						.Observable();
		return observable;
	}

	/**
	 * Uses the same chain again for position models, requested through GetPositionModel and parsed
	 * into EmPositionModelBean items.
	 */
	public Observable<ArrayList<EmPositionModelBean>> getEmPositionModelObservable(
			EmServerInterface.GetPositionModelArg arg) {
		Context context = EmModule.getInstance().getContext();
		ServerOption serverOption = getServerOption();
		EmServerInterface.GetPositionModel requestableCreator = EmServerInterface.GetPositionModel.getInstance(arg);
		Func1<String, ArrayList<EmPositionModelBean>> resultParser
				= new Func1<String, ArrayList<EmPositionModelBean>>() {
			@Override
			public ArrayList<EmPositionModelBean> call(String s) {
				return new Gson().fromJson(s, new TypeToken<ArrayList<EmPositionModelBean>>() {
				}.getType());
			}
		};

		Observable<ArrayList<EmPositionModelBean>> observable =
				new ModelSource<ArrayList<EmPositionModelBean>, HttpRequestable>(context, serverOption, requestableCreator, resultParser)
						.setIsDataValidFun(new Func1<ArrayList<EmPositionModelBean> , Boolean>() {
							@Override
							public Boolean call(ArrayList<EmPositionModelBean>  result) {
								return result != null;
							}
						})
						.setPreHandleErrorcodeFunc(
								ServerResultErrorCodePreHandler
										.<ArrayList<EmPositionModelBean> >createPreHandleErrorcodeFunc())
						.setLogMode(true, true)
						.setMode(ModelSource.MODE_N)
						.Observable();
		return observable;
	}

	/**
	 * Parses a single SubmitApplyFormSuccBean object rather than a list.
	 */
	public Observable<SubmitApplyFormSuccBean> checkOrderStatusObservable
			(EmServerInterface.ValidOrdersInfoArg arg) {
		Context context = EmModule.getInstance().getContext();
		ServerOption serverOption = getServerOption();
		EmServerInterface.ValidOrdersInfo requestableCreator = EmServerInterface.ValidOrdersInfo.getInstance(arg);
		Func1<String, SubmitApplyFormSuccBean > resultParser
				= new Func1<String, SubmitApplyFormSuccBean >() {
			@Override
			public SubmitApplyFormSuccBean  call(String s) {
				// A TypeToken for a non-generic class gives the same result as passing
				// SubmitApplyFormSuccBean.class.
				return new Gson().fromJson(s, new TypeToken<SubmitApplyFormSuccBean>() {
				}.getType());
			}
		};

		Observable<SubmitApplyFormSuccBean > observable =
				new ModelSource<SubmitApplyFormSuccBean, HttpRequestable>(context, serverOption, requestableCreator, resultParser)
						.setIsDataValidFun(new Func1<SubmitApplyFormSuccBean , Boolean>() {
							@Override
							public Boolean call(SubmitApplyFormSuccBean result) {
								return result != null;
							}
						})
						.setPreHandleErrorcodeFunc(
								ServerResultErrorCodePreHandler.<SubmitApplyFormSuccBean>
										createPreHandleErrorcodeFunc())
						.setLogMode(true, true)
						.setMode(ModelSource.MODE_N)
						.Observable();
		return observable;
	}

	/**
	 * Passes the raw response body through unchanged, so subscribers receive the server string
	 * itself. An empty string passes the validity check; only null is rejected.
	 */
	public Observable<String> orderStatusChangeObservable
			(EmServerInterface.OrdersStatusChangeArg arg) {
		Context context = EmModule.getInstance().getContext();
		ServerOption serverOption = getServerOption();
		EmServerInterface.OrdersStatusChange requestableCreator = EmServerInterface.OrdersStatusChange.getInstance(arg);
		Func1<String, String > resultParser
				= new Func1<String, String >() {
			@Override
			public String  call(String s) {
				return s;
			}
		};

		Observable<String > observable =
				new ModelSource<String, HttpRequestable>(context, serverOption, requestableCreator, resultParser)
						.setIsDataValidFun(new Func1<String , Boolean>() {
							@Override
							public Boolean call(String result) {
								return result != null;
							}
						})
						.setPreHandleErrorcodeFunc(
								ServerResultErrorCodePreHandler.<String>
										createPreHandleErrorcodeFunc())
						.setLogMode(true, true)
						.setMode(ModelSource.MODE_N)
						.Observable();
		return observable;
	}
}
