/*
 * Fetches a user's favorite goods or stores one page at a time, and adds or removes single
 * favorites, each as an Observable built on ModelSource. getFavoriteListByType picks a paged
 * request by type (0 goods, 1 stores), parses the JSON reply with Gson, and uses the static
 * EcFavoriteDataCache as its memory layer, with lookups and stores both keyed by type and page.
 * The callbacks read the static field when they run, so after destroyFavoriteDataCache they use
 * the new empty cache. doFavorite sends one add or remove request and leaves the cache alone.
 */
package com.welbelia.ecommerce.function.e_commerce.my_favorite.model;

import android.content.Context;

import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.my_favorite.model.bean.FavoriteItem;
import com.welbelia.ecommerce.function.e_commerce.my_favorite.model.bean.GoodsFavouriteBean;
import com.welbelia.ecommerce.function.e_commerce.my_favorite.model.bean.StoresFavouriteBean;
import com.welbelia.mainland.publibs.mvp.model.ModelSource;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class EcFavoriteDataManager {

	/**
	 * Public and not final, so any caller can reassign them; getFavoriteListByType uses 0 and 1,
	 * not these values, as its type and cache key.
	 */
	public static int GOODS_FAVORITE_TYPE = 7;
	public static int STORE_FAVORITE_TYPE = 6;

	/**
	 * One cache shared by every call in the process; entries stay until removed or until
	 * destroyFavoriteDataCache swaps the instance.
	 */
	private static EcFavoriteDataCache sEcFavoriteDataCache = new EcFavoriteDataCache();

	/**
	 * Returns the instance current at call time; a reference kept across destroyFavoriteDataCache
	 * still points at the discarded cache.
	 */
	public static EcFavoriteDataCache getFavoriteDataCache() {
		return sEcFavoriteDataCache;
	}

	public static void destroyFavoriteDataCache() {

		// Swaps in a fresh empty cache instead of clearing the old one, so lookups made afterwards
		// miss for every type and page.
		sEcFavoriteDataCache = new EcFavoriteDataCache();
	}

	/**
	 * @param type
	 *            0 商品
	 *            1 店铺
	 * @return null if the type is neither 0 nor 1
	 */
	public static Observable<ArrayList<FavoriteItem>> getFavoriteListByType(Context context,
                                                                            User user, final int type, final long pageNo, boolean bFavoriteMore, String Lang, String Lat) {


		ServerOption option = ECommerce.getConfiguration().getEstateServerOption();

		EcFavoriteServerInterface.GetGoShopStoreFavorite getGoShopStoreFavorite = null;
		EcFavoriteServerInterface.GetGoShopGoodsFavoriteV2 getGoShopGoodsFavoriteV2 = null;
		// getFirstInstance builds a request for page 1 with page size 10; setPage then moves it to
		// pageNo.
		switch (type) {

		case 0:
			getGoShopGoodsFavoriteV2 = (EcFavoriteServerInterface.GetGoShopGoodsFavoriteV2) EcFavoriteServerInterface.GetGoShopGoodsFavoriteV2
					.getFirstInstance(user);
			getGoShopGoodsFavoriteV2.setPage(pageNo);
			break;
		case 1:
			getGoShopStoreFavorite = (EcFavoriteServerInterface.GetGoShopStoreFavorite) EcFavoriteServerInterface.GetGoShopStoreFavorite
					.getFirstInstance(user, Lang, Lat);
			getGoShopStoreFavorite.setPage(pageNo);
			break;
		// Any type other than 0 or 1 leaves both requests null; the second switch then builds no
		// source and the method returns null.
		default:
			break;

		}

		ModelSource<ArrayList<FavoriteItem>, ? extends HttpRequestable> modelSource = null;

		switch (type) {

		case 0:
			// Gson fills a list of GoodsFavouriteBean elements from the reply, which is handed on
			// typed as a FavoriteItem list; an empty or null reply string makes Gson return null.
			modelSource = new ModelSource<ArrayList<FavoriteItem>, EcFavoriteServerInterface.GetGoShopGoodsFavoriteV2>(context, option,
					getGoShopGoodsFavoriteV2, new Func1<String, ArrayList<FavoriteItem>>() {

						@Override
						public ArrayList<FavoriteItem> call(
								String json) {
							ArrayList<FavoriteItem> result = new Gson()
									.fromJson(json, new TypeToken<ArrayList<GoodsFavouriteBean>>() {

									}.getType());
							return result;
						}
					}).setIsDataValidFun(new Func1<ArrayList<FavoriteItem>, Boolean>() {

				@Override
				public Boolean call(ArrayList<FavoriteItem> usersStoreFavorite) {
					// A null list and an empty list both fail this check, so a page with no
					// favorites is not treated as valid data.
					return usersStoreFavorite != null && usersStoreFavorite.size() > 0;
				}
			}).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
					.setLogMode(true, true)
					.setMemoryFun(new Func1<EcFavoriteServerInterface.GetGoShopGoodsFavoriteV2, ArrayList<FavoriteItem>>() {

						// The request argument is ignored; the key comes from the type and pageNo
						// captured from this call.
						@Override
						public ArrayList<FavoriteItem> call(
								EcFavoriteServerInterface.GetGoShopGoodsFavoriteV2 getGoShopGoodsFavoriteV2) {
							// Cache lookup keyed by type and page; a hit here can satisfy the
							// request without a network call, depending on MODE_N.
							return sEcFavoriteDataCache.getFavoriteList2TypeMap(type, pageNo);
						}
					}, new Action1<ArrayList<FavoriteItem>>() {
						// Stores the fetched page under the same type and page key the memory
						// function reads, so a later request for that page can find it.
						@Override
						public void call(ArrayList<FavoriteItem> favoriteItems) {
							sEcFavoriteDataCache.setFvoriteList2TypeMap(type, pageNo, favoriteItems);
						}
					}).setMode(ModelSource.MODE_N);
			break;
		case 1:
			// Same pipeline as the goods case, except the reply is parsed into StoresFavouriteBean
			// elements and the request carries the caller's Lang and Lat.
			modelSource = new ModelSource<ArrayList<FavoriteItem>, EcFavoriteServerInterface.GetGoShopStoreFavorite>(context, option,
					getGoShopStoreFavorite, new Func1<String, ArrayList<FavoriteItem>>() {
						@Override
						public ArrayList<FavoriteItem> call(
								String json) {
							ArrayList<FavoriteItem> result = new Gson()
									.fromJson(json, new TypeToken<ArrayList<StoresFavouriteBean>>() {

									}.getType());
							return result;
						}
					}).setIsDataValidFun(new Func1<ArrayList<FavoriteItem>, Boolean>() {
				@Override
				public Boolean call(ArrayList<FavoriteItem> usersStoreFavorite) {
					return usersStoreFavorite != null && usersStoreFavorite.size() > 0;
				}
			}).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
					.setLogMode(true, true)
					.setMemoryFun(new Func1<EcFavoriteServerInterface.GetGoShopStoreFavorite, ArrayList<FavoriteItem>>() {
						@Override
						public ArrayList<FavoriteItem> call(
								EcFavoriteServerInterface.GetGoShopStoreFavorite getGoShopStoreFavorite) {
							return sEcFavoriteDataCache.getFavoriteList2TypeMap(type, pageNo);
						}
					}, new Action1<ArrayList<FavoriteItem>>() {

						@Override
						public void call(ArrayList<FavoriteItem> favoriteItems) {


							sEcFavoriteDataCache.setFvoriteList2TypeMap(type, pageNo, favoriteItems);
						}
					}).setMode(ModelSource.MODE_N);
			break;
		default:
			break;

		}

		return modelSource == null ? null : modelSource.Observable();
	}

	/**
	 * @param add
	 *            true 添加
	 *            false 移除
	 */
	public static Observable<String> doFavorite(Context context, User user,
			int favoriteType, String keyId, boolean add, String estateId) {
		// user is dereferenced for its token, so a null user throws NullPointerException before
		// any request is built.
		ServerOption option = ECommerce.getConfiguration().getEstateServerOption();

		EcFavoriteServerInterface.DoFavoriteV2 doFavoriteV2 = (EcFavoriteServerInterface.DoFavoriteV2) EcFavoriteServerInterface.DoFavoriteV2
				.getInstance(user.getUserToken(), favoriteType, keyId, add, estateId);
		// The reply string is passed through as is, and any non-null string, even an empty one,
		// counts as valid; no memory function is set, so nothing is cached and cached favorite
		// pages are not updated after an add or remove.
		return new ModelSource<String, HttpRequestable>(context, option, doFavoriteV2,
				new Func1<String, String>() {
					@Override
					public String call(String doFavoriteResult) {
						return doFavoriteResult;
					}
				}).setIsDataValidFun(new Func1<String, Boolean>() {
			@Override
			public Boolean call(String unFavoriteStoreResult) {
				return unFavoriteStoreResult != null;
			}
		}).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
		.setLogMode(true, true).Observable();
	}

	/**
	 * Holds two maps: one map of page to item list per type, and a flat page-to-list map that
	 * every store writes regardless of type. Storing goods page 1 and then store page 1 leaves the
	 * flat map holding only the store list under key 1.
	 */
	public static class EcFavoriteDataCache {
		public Map<Integer, Map<Long, ArrayList<FavoriteItem>>> mFavoriteList2TypeMap = new HashMap<>();
		public Map<Long, ArrayList<FavoriteItem>> mLongArrayListHashMap = new HashMap<>();

		/**
		 * Counts cached pages for the type, not the highest page number: with pages 1 and 3 cached
		 * it returns 2. Throws NullPointerException if the type was never stored or was dropped by
		 * remove4Type.
		 */
		public int getFavoriteListPage(int type) {
			return mFavoriteList2TypeMap.get(type).entrySet().size();
		}

		private ArrayList<FavoriteItem> getFavoriteList2TypeMap(int type,
				long page) {
			Map<Long, ArrayList<FavoriteItem>> pageMap = mFavoriteList2TypeMap.get(type);
			// nothing cached yet for this type
			if (pageMap == null) {
				return null;
			}
			// Also null when the type has a page map but this page is not in it.
			return pageMap.get(page);
		}

		public void setFvoriteList2TypeMap(int type, long page,
				ArrayList<FavoriteItem> favoriteItemArrayList) {

			// The flat map is keyed by page only, so this overwrites whatever list another type
			// stored for the same page.
			mLongArrayListHashMap.put(page, favoriteItemArrayList);
			// Each type keeps its own page map, so page numbers of different types do not clash.
			Map<Long, ArrayList<FavoriteItem>> pageMap = mFavoriteList2TypeMap.get(type);
			if (pageMap == null) {
				pageMap = new HashMap<>();
				mFavoriteList2TypeMap.put(type, pageMap);
			}
			pageMap.put(page, favoriteItemArrayList);
		}

		/**
		 * Concatenates every cached page of the type in HashMap iteration order, which need not
		 * follow page numbers; throws NullPointerException if the type has no page map.
		 */
		public ArrayList<FavoriteItem> getFavouriteBeanList(int type) {
			ArrayList<FavoriteItem> list = new ArrayList<>();
			for (Map.Entry<Long, ArrayList<FavoriteItem>> entry : mFavoriteList2TypeMap
					.get(type).entrySet()) {
				list.addAll(entry.getValue());
			}

			return list;
		}

		public void remove4Type(int type) {

			// Clears the combined page map and drops this type's own page map.
			mLongArrayListHashMap.clear();
			mFavoriteList2TypeMap.remove(type);

		}

		public void remove4One(int type, long curPage) {

			// Throws NullPointerException if the type has never been cached; removes the page for
			// this type only.
			mFavoriteList2TypeMap.get(type).remove(curPage);
		}
	}


}
