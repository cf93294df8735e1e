/*
 * Builds RxJava observables that fetch merchant data through ModelSource: ad images, paged shop
 * lists with and without filters, newest shops, and visit statistics. Each method takes its
 * context and server option from the MerchantMvpModule singleton. It pairs a request object with a
 * Gson parser and a validity check, then returns the ModelSource's observable. Paged requests
 * reuse one requester held in a static cache, and that cache also keeps the loaded items and the
 * paging position. The destroy methods swap in fresh caches to reset that state. getO2OAdsUrl
 * builds an ad's link with device and language parameters appended.
 */
package com.welbelia.MerchantModule.model;

import android.content.Context;

import com.welbelia.MerchantModule.MerchantMvpModule;
import com.welbelia.MerchantModule.Util.MerchantRequesterList;
import com.welbelia.ecommerce.function.e_commerce.advertisement.model.bean.AdsImageBean;
import com.welbelia.MerchantModule.bean.MerchantItem;
import com.welbelia.MerchantModule.model.bean.StatisticsResultBean;
import com.welbelia.MerchantModule.search.model.bean.SearchConditionsBean;
import com.welbelia.Module.HkProject.serverRequestUtils.VisitStatisticsRequesterList;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class MerchantDataManager {


	/**
	 * The filtered and unfiltered shop lists keep separate caches, so paging through one never
	 * mixes items into the other.
	 */
	public static MerchantMultiCache getsMultiCache(boolean isFilter) {
		return isFilter ? sMultiCacheWithFilter : sMultiCache;
	}

	/**
	 * These caches are static and are replaced, not cleared, by the destroy methods. Code that
	 * kept a reference to an old cache object still sees that object's data.
	 */
	public static MerchantMultiCache sMultiCacheWithFilter = new MerchantMultiCache();
	public static MerchantMultiCache sMultiCache = new MerchantMultiCache();
	public static AdsImageCache sCache = new AdsImageCache();
	public static NewestShopMultiCache sMultiNewestShopCache = new NewestShopMultiCache();

	/**
	 * A new cache discards the loaded items, the reach-end flag and the reused requester together.
	 * The next getShopListVJObservable therefore builds a fresh requester and starts with an empty
	 * list.
	 */
	public static void destroyMerchantMultiCache(boolean isFilter) {


		if (isFilter) {
			sMultiCacheWithFilter = new MerchantMultiCache();
		} else {
			sMultiCache = new MerchantMultiCache();
		}
	}

	/**
	 * After this, the memory read in getAdsImageListObservable returns null until a successful
	 * response is stored again.
	 */
	public static void destroyAdsImageCache() {
		sCache = new AdsImageCache();
	}

	public static void destroyNewestShopMultiCache() {
		sMultiNewestShopCache = new NewestShopMultiCache();
	}

	/**
	 * Fetches the ad image list for imgCode and keeps the last valid result in sCache. The
	 * ModelSource runs in MODE_MND with both memory functions set.
	 */
	public static Observable<ArrayList<AdsImageBean>> getAdsImageListObservable(String imgCode) {

		MerchantMvpModule merchantMvpModule = MerchantMvpModule.getInstance();
		Context context = merchantMvpModule.getContext();
		ServerOption serverOption = merchantMvpModule.getMerchantServerOption();
		String deviceUniqueID = getDeviceUniqueID();
		long languageType = merchantMvpModule.getLanguageType();
		// The request carries the estate code, device id, app code, image code, the fixed value 2
		// and the language type, all read when this method is called.
		HttpRequestable requsetable = MerchantRequesterList.GetAdsListReturnData.getInstance(merchantMvpModule.getEstateCode(), deviceUniqueID, merchantMvpModule.getAppCode(), imgCode,
				2L, languageType);
		Func1<String, ArrayList<AdsImageBean>> parseJsonFunc = new Func1<String, ArrayList<AdsImageBean>>() {

			@Override
			public ArrayList<AdsImageBean> call(String jsonString) {
				// The anonymous TypeToken subclass keeps the generic ArrayList<AdsImageBean> type
				// at runtime so that Gson builds AdsImageBean elements.
				Gson gson = new Gson();
				ArrayList<AdsImageBean> announceClassBeens = gson.fromJson(jsonString, new TypeToken<ArrayList<AdsImageBean>>() {
				}.getType());
				return announceClassBeens;
			}
		};
		ModelSource<ArrayList<AdsImageBean>, HttpRequestable> modelSource = new ModelSource<ArrayList<AdsImageBean>, HttpRequestable>(context, serverOption, requsetable, parseJsonFunc);
		// A null or empty list counts as invalid. The same rule is used by both shop list methods.
		modelSource.setIsDataValidFun(new Func1<ArrayList<AdsImageBean>, Boolean>() {

			@Override
			public Boolean call(ArrayList<AdsImageBean> t) {
				return t == null ? false : t.size() > 0;
			}
		});
		modelSource.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc());
		modelSource.setLogMode(true, true);
		modelSource.setMode(ModelSource.MODE_MND);
		// The read function ignores the requester passed to it and returns whatever sCache holds,
		// whatever imgCode was asked for. The write function overwrites that list with the new
		// result.
		modelSource.setMemoryFun(new Func1<HttpRequestable, ArrayList<AdsImageBean>>() {

			@Override
			public ArrayList<AdsImageBean> call(HttpRequestable t) {

				ArrayList<AdsImageBean> beans = sCache.getAdsImageBeanList();
				return beans;
			}

		}, new Action1<ArrayList<AdsImageBean>>() {

			@Override
			public void call(ArrayList<AdsImageBean> t) {


				sCache.setAdsImageBeanList(t);
			}

		});
		Observable<ArrayList<AdsImageBean>> observable = modelSource.Observable();
		return observable;
	}

	/**
	 * Loads one page of shops through the requester cached for isFilter. The ModelSource runs in
	 * MODE_N. isFilter is final because the anonymous memory functions capture it.
	 */
	public static Observable<ArrayList<MerchantItem>> getShopListVJObservable(int page, boolean merge, SearchConditionsBean searchConditionsBean, final boolean isFilter) {
		MerchantMvpModule merchantMvpModule = MerchantMvpModule.getInstance();
		Context context = MerchantMvpModule.getInstance().getContext();
		ServerOption serverOption = merchantMvpModule.getMerchantServerOption();
		UserInterface user = MerchantMvpModule.getInstance().getUserLoginBean();
		int languageType = merchantMvpModule.getLanguageType();
		// Reuses and updates the cache's single requester. That requester is also stamped with the
		// server time of the first cached item.
		MutiPageRequester multiPageRequester = getsMultiCache(isFilter).getRequester(page, languageType, user, searchConditionsBean);
		Func1<String, ArrayList<MerchantItem>> parseJsonFunc = new Func1<String, ArrayList<MerchantItem>>() {

			@Override
			public ArrayList<MerchantItem> call(String jsonString) {
				Gson gson = new Gson();
				ArrayList<MerchantItem> announceClassBeens = gson.fromJson(jsonString, new TypeToken<ArrayList<MerchantItem>>() {
				}.getType());
				return announceClassBeens;
			}
		};
		ModelSource<ArrayList<MerchantItem>, MutiPageRequester> modelSource = new ModelSource<ArrayList<MerchantItem>, MutiPageRequester>(context, serverOption, multiPageRequester, parseJsonFunc);
		modelSource.setIsDataValidFun(new Func1<ArrayList<MerchantItem>, Boolean>() {

			@Override
			public Boolean call(ArrayList<MerchantItem> t) {
				return t == null ? false : t.size() > 0;
			}
		});
		modelSource.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc());
		modelSource.setLogMode(true, true);
		modelSource.setMode(ModelSource.MODE_N);
		// The memory read returns the whole accumulated list, not only the requested page.
		modelSource.setMemoryFun(new Func1<MutiPageRequester, ArrayList<MerchantItem>>() {

			@Override
			public ArrayList<MerchantItem> call(MutiPageRequester t) {

				ArrayList<MerchantItem> beans = getsMultiCache(isFilter).getMerchantBeanArrayList();
				return beans;
			}

		}, new Action1<ArrayList<MerchantItem>>() {

			@Override
			public void call(ArrayList<MerchantItem> t) {


				// This cache appends, so each stored page grows the list. For example, three pages
				// of 10 items give 30 items and a next page of 4.
				getsMultiCache(isFilter).setMerchantBeanArrayList(t);
			}

		});
		Observable<ArrayList<MerchantItem>> observable = modelSource.Observable();
		return observable;
	}

	/**
	 * Same flow as getShopListVJObservable, but it always uses sMultiNewestShopCache, runs in
	 * MODE_NMD, and the stored result replaces the cached list instead of extending it.
	 */
	public static Observable<ArrayList<MerchantItem>> getNewestShopListVJObservable(int page, boolean merge, SearchConditionsBean searchConditionsBean) {
		MerchantMvpModule merchantMvpModule = MerchantMvpModule.getInstance();
		Context context = MerchantMvpModule.getInstance().getContext();
		ServerOption serverOption = merchantMvpModule.getMerchantServerOption();
		UserInterface user = MerchantMvpModule.getInstance().getUserLoginBean();
		int languageType = merchantMvpModule.getLanguageType();
		// When the cached requester already exists, its search conditions stay as they were first
		// given. Only the language, user, page and server time change.
		MutiPageRequester multiPageRequester = sMultiNewestShopCache.getRequester(page, languageType, user, searchConditionsBean);
		Func1<String, ArrayList<MerchantItem>> parseJsonFunc = new Func1<String, ArrayList<MerchantItem>>() {

			@Override
			public ArrayList<MerchantItem> call(String jsonString) {
				Gson gson = new Gson();
				ArrayList<MerchantItem> announceClassBeens = gson.fromJson(jsonString, new TypeToken<ArrayList<MerchantItem>>() {
				}.getType());
				return announceClassBeens;
			}
		};
		ModelSource<ArrayList<MerchantItem>, MutiPageRequester> modelSource = new ModelSource<ArrayList<MerchantItem>, MutiPageRequester>(context, serverOption, multiPageRequester, parseJsonFunc);
		modelSource.setIsDataValidFun(new Func1<ArrayList<MerchantItem>, Boolean>() {

			@Override
			public Boolean call(ArrayList<MerchantItem> t) {
				return t == null ? false : t.size() > 0;
			}
		});
		modelSource.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc());
		modelSource.setLogMode(true, true);
		modelSource.setMode(ModelSource.MODE_NMD);
		// The read returns the list stored by the last successful response.
		modelSource.setMemoryFun(new Func1<MutiPageRequester, ArrayList<MerchantItem>>() {
			@Override
			public ArrayList<MerchantItem> call(MutiPageRequester t) {
				ArrayList<MerchantItem> beans = sMultiNewestShopCache.getMerchantBeanArrayList();
				return beans;
			}

		}, new Action1<ArrayList<MerchantItem>>() {

			@Override
			public void call(ArrayList<MerchantItem> t) {
				sMultiNewestShopCache.setMerchantBeanArrayList(t);
			}

		});
		Observable<ArrayList<MerchantItem>> observable = modelSource.Observable();
		return observable;
	}

	/**
	 * Read from the module's current context on each call, not kept.
	 */
	private static String getDeviceUniqueID() {
		return SysRes.getDeviceUniqueID(MerchantMvpModule.getInstance().getContext());
	}

	/**
	 * Holds one ad list and no paging state. The list is null until set.
	 */
	public static class AdsImageCache {
		private ArrayList<AdsImageBean> mAdsImageBeansBeanList;

		public ArrayList<AdsImageBean> getAdsImageBeanList() {
			return mAdsImageBeansBeanList;
		}

		public void setAdsImageBeanList(ArrayList<AdsImageBean> announceClassBeens) {
			this.mAdsImageBeansBeanList = announceClassBeens;
		}

	}

	/**
	 * Accumulates shop items across pages. It keeps a reach-end flag and one reusable requester,
	 * and works out page numbers on the assumption that each page holds INT_PAGE_SIZE items.
	 */
	public static class MerchantMultiCache {
		private ArrayList<MerchantItem> mMerchantBeanArrayList;
		private boolean mReachEnd;
		private final static int INT_PAGE_SIZE = 10;
		/**
		 * Created lazily by getRequester and then reused, so all pages share one requester object.
		 */
		private MerchantServerInterfaveV2.GetShopListVJ mMultiPageRequester;

		public MerchantMultiCache() {
			mMerchantBeanArrayList = new ArrayList<>();
		}

		/**
		 * @return the merchantBeanArrayList
		 */
		public ArrayList<MerchantItem> getMerchantBeanArrayList() {
			return mMerchantBeanArrayList;
		}

		/**
		 * Any failure, such as a position outside the list, returns null instead of throwing.
		 */
		public MerchantItem getMerchantBean8Position(int position) {

			try {
				return mMerchantBeanArrayList.get(position);
			} catch (Exception e) {
				return null;
			}
		}

		/**
		 * Appends the given items to the cached list.
		 */
		public void setMerchantBeanArrayList(ArrayList<MerchantItem> announceClassBeens) {
			this.mMerchantBeanArrayList.addAll(announceClassBeens);
		}

		public int getMerchantBeanListCount() {


			return mMerchantBeanArrayList.size();
		}

		/**
		 * Returns null when the list is empty. Otherwise it returns the page of the last item. For
		 * example, 25 items give last index 24, and 24 / 10 + 1 = 3.
		 */
		public Integer getLatestPage() {
			int count = getMerchantBeanListCount();
			if (count <= 0) {
				return null;
			} else {
				int shop = getPageIndex4ListIndex(count - 1);
				return shop;
			}
		}

		public int getPageIndex4ListIndex(int listIndex) {
			return (listIndex / INT_PAGE_SIZE) + 1;
		}

		public boolean isReachEnd() {
			return mReachEnd;
		}

		public void setReachEnd(boolean isReachEnd) {
			mReachEnd = isReachEnd;
		}

		public void clearAnnounceClassBeenList() {
			mMerchantBeanArrayList = new ArrayList<>();
		}

		/**
		 * An empty list gives page 1. Otherwise it returns the latest page plus one, so 25 items
		 * give 4 and exactly 10 items give 2.
		 */
		public Integer getNextPage() {
			Integer latestPage = getLatestPage();
			if (latestPage == null) {
				return 1;
			} else {
				return getLatestPage() + 1;
			}
		}

		/**
		 * Creates the requester on first use. On later calls it overwrites the language, user and
		 * search conditions, then sets the page on every call.
		 */
		public MutiPageRequester getRequester(int page, int languageId, UserInterface user, SearchConditionsBean searchConditionsBean) {
			if (mMultiPageRequester == null) {
				mMultiPageRequester = MerchantServerInterfaveV2.GetShopListVJ.getInstance(languageId, user, searchConditionsBean);
			} else {
				mMultiPageRequester.setLanguageId(languageId);
				mMultiPageRequester.setUser(user);
				mMultiPageRequester.setSearchConditionsBean(searchConditionsBean);
			}
			mMultiPageRequester.setPage(page);
			// dtNow is taken from the first cached item's server time. With an empty list, get(0)
			// throws, the exception is dropped, and dtNow keeps whatever the requester already
			// held.
			try {
				String dtNow = mMerchantBeanArrayList.get(0).getCurrentServerTime();
				mMultiPageRequester.setDtNow(dtNow);
			} catch (Exception e) {
			}
			return mMultiPageRequester;
		}
	}

	/**
	 * Same paging helpers as MerchantMultiCache, but the list is replaced on each store, so page
	 * numbers reflect only the last stored response.
	 */
	public static class NewestShopMultiCache {
		private ArrayList<MerchantItem> mMerchantBeanArrayList;
		private boolean mReachEnd;
		private final static int INT_PAGE_SIZE = 10;
		private MerchantServerInterfaveV2.GetShopListVJ mMultiPageRequester;

		public NewestShopMultiCache() {
			mMerchantBeanArrayList = new ArrayList<>();
		}

		/**
		 * @return the merchantBeanArrayList
		 */
		public ArrayList<MerchantItem> getMerchantBeanArrayList() {
			return mMerchantBeanArrayList;
		}

		public MerchantItem getMerchantBean8Position(int position) {

			try {
				return mMerchantBeanArrayList.get(position);
			} catch (Exception e) {
				return null;
			}
		}

		/**
		 * Keeps the given list itself. A later clearAnnounceClassBeenList swaps in a new list and
		 * does not empty the old one.
		 */
		public void setMerchantBeanArrayList(ArrayList<MerchantItem> announceClassBeens) {
			this.mMerchantBeanArrayList = announceClassBeens;
		}

		public int getMerchantBeanListCount() {


			return mMerchantBeanArrayList.size();
		}

		public Integer getLatestPage() {
			int count = getMerchantBeanListCount();
			if (count <= 0) {
				return null;
			} else {
				int shop = getPageIndex4ListIndex(count - 1);
				return shop;
			}
		}

		public int getPageIndex4ListIndex(int listIndex) {
			return (listIndex / INT_PAGE_SIZE) + 1;
		}

		public boolean isReachEnd() {
			return mReachEnd;
		}

		public void setReachEnd(boolean isReachEnd) {
			mReachEnd = isReachEnd;
		}

		public void clearAnnounceClassBeenList() {
			mMerchantBeanArrayList = new ArrayList<>();
		}

		public Integer getNextPage() {
			Integer latestPage = getLatestPage();
			if (latestPage == null) {
				return 1;
			} else {
				return getLatestPage() + 1;
			}
		}

		/**
		 * Unlike MerchantMultiCache, it does not update search conditions on reuse, so the ones
		 * given when the requester was created keep applying.
		 */
		public MutiPageRequester getRequester(int page, int languageId, UserInterface user, SearchConditionsBean searchConditionsBean) {
			if (mMultiPageRequester == null) {
				mMultiPageRequester = MerchantServerInterfaveV2.GetShopListVJ.getInstance(languageId, user, searchConditionsBean);
			} else {
				mMultiPageRequester.setLanguageId(languageId);
				mMultiPageRequester.setUser(user);
			}
			mMultiPageRequester.setPage(page);
			try {
				String dtNow = mMerchantBeanArrayList.get(0).getCurrentServerTime();
				mMultiPageRequester.setDtNow(dtNow);
			} catch (Exception e) {
			}
			return mMultiPageRequester;
		}
	}

	/**
	 * Appends estate, device id, registration id, language, IP address and the fixed client type
	 * to the ad's point value. It throws MalformedURLException if the joined string is not a valid
	 * URL.
	 */
	public static URL getO2OAdsUrl(AdsImageBean adsImage) throws MalformedURLException {
		MerchantMvpModule merchantMvpModule = MerchantMvpModule.getInstance();
		String estateCode = merchantMvpModule.getEstateCode();
		String deviceUniqueID = getDeviceUniqueID();
		long language = merchantMvpModule.getLanguageType();
		String jpushRegistrationID = merchantMvpModule.getJpushRegistrationID();
		String pointValue = adsImage.getPointValue();
		String paramsPostfix = new StringBuilder().append("Estate=").append(estateCode).append("&DeviceIdentification=").append(deviceUniqueID).append("&RegistrationID=")
				.append(jpushRegistrationID).append("&Language=").append(language).append("&Ip=").append(SysRes.getIPAddress(true)).append("&ClientType=").append("2").toString();
		// No separator is inserted. For example, a point value ending in "?" gives
		// "...?Estate=...", so the point value must already end where a parameter may start.
		String fullUrl = new StringBuilder().append(pointValue).append(paramsPostfix).toString();
		return new URL(fullUrl);
	}

	/**
	 * Records that an ad detail page was opened. The request carries the app code, device id, the
	 * ad's index id and 0.
	 */
	public static Observable<StatisticsResultBean> doVisitObservable4OpenAdsDetail(long indexID) {
		final MerchantMvpModule merchantMvpModule = MerchantMvpModule.getInstance();
		return doVisitObservable(VisitStatisticsRequesterList.DoVisit.newOpenAdsDetailPageInstance(merchantMvpModule.getAppCode(), getDeviceUniqueID(), indexID, 0L));
	}

	/**
	 * Sends a visit statistics request and parses the first element of the returned array. It sets
	 * no error-code pre-handler and no memory functions, so nothing is cached.
	 */
	public static Observable<StatisticsResultBean> doVisitObservable(VisitStatisticsRequesterList.DoVisit requester) {
		MerchantMvpModule merchantMvpModule = MerchantMvpModule.getInstance();

		Context context = merchantMvpModule.getContext();
		ServerOption serverOption = merchantMvpModule.getMerchantServerOption();
		Func1<String, StatisticsResultBean> parseJsonFunc = new Func1<String, StatisticsResultBean>() {

			@Override
			public StatisticsResultBean call(String jsonString) {
				Gson gson = new Gson();
				ArrayList<StatisticsResultBean> announceClassBeens = gson.fromJson(jsonString, new TypeToken<ArrayList<StatisticsResultBean>>() {
				}.getType());
				// Only the first element is kept. An empty JSON array makes get(0) throw an
				// IndexOutOfBoundsException.
				return announceClassBeens.get(0);
			}
		};
		ModelSource<StatisticsResultBean, HttpRequestable> modelSource = new ModelSource<StatisticsResultBean, HttpRequestable>(context, serverOption, requester, parseJsonFunc);
		modelSource.setIsDataValidFun(new Func1<StatisticsResultBean, Boolean>() {

			@Override
			public Boolean call(StatisticsResultBean t) {
				return t != null;
			}
		});

		// MODE_N is used with no memory functions, so each subscription runs through ModelSource
		// without a cached result.
		modelSource.setLogMode(true, true);
		modelSource.setMode(ModelSource.MODE_N);

		Observable<StatisticsResultBean> observable = modelSource.Observable();
		return observable;
	}

}
