/*
 * Describes the favorites server calls: paged store and goods favorite lists built on
 * UserMutiPageRequester, and a single add or remove request that implements HttpRequestable
 * directly. Each class names its server method in getMethodName and supplies its arguments as
 * RequestArg name and value pairs, so those names must match what the server expects. The
 * getFirstInstance factories take estate and language ids from the ECommerce configuration and
 * start at page 1 with page size 10. getTypeTag returns null in all three classes.
 */
package com.welbelia.ecommerce.function.e_commerce.my_favorite.model;

import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.personalcenter.UserMutiPageRequester;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

public class EcFavoriteServerInterface {


	// Get
	public static class GetGoShopStoreFavorite extends UserMutiPageRequester {

		/**
		 * Capitalised like the argument names they are sent under; each is set once in the
		 * constructor.
		 */
		private int PageSize;
		private String EstateId;
		private String Lang;
		private String Lat;
		private long Language;

		public GetGoShopStoreFavorite(User user, String dtNow, int pageSize,
												 int page, String estateId, String Lang, String Lat, long Language) {
			// The base class keeps user, page and dtNow; getInterfaceArgs reads page and dtNow
			// back from it.
			super(user, page, dtNow);
			this.PageSize = pageSize;
			this.EstateId = estateId;
			this.Lang = Lang;
			this.Lat = Lat;
			this.Language = Language;
		}

		@Override
		protected RequestArg[] getInterfaceArgs() {
			// PageNo comes from the inherited page field, read when the arguments are built rather
			// than fixed at construction.
			return new RequestArg[]{
					new RequestArg("PreCurrentServerTime", dtNow),
					new RequestArg("PageSize", PageSize),
					new RequestArg("PageNo", page),
					new RequestArg("EstateId", EstateId),
					new RequestArg("Lang", Lang),
					new RequestArg("Lat", Lat),
					new RequestArg("Language", Language),
			};
		}

		@Override
		public String getTypeTag() {
			return null;
		}

		public static MutiPageRequester getFirstInstance(User user, String Lang,
																			String Lat) {
			String estateId = ECommerce.getConfiguration()
					.getAppEstateId();
			long Language = ECommerce.getConfiguration().getLanguageId();
			// Uses a fixed PreCurrentServerTime string, 10 items per page and page 1; Lang and Lat
			// are forwarded unchanged.
			return new GetGoShopStoreFavorite(user, "2015-10-09T00:00:00", 10, 1, estateId, Lang, Lat, Language);
		}

		@Override
		public String getMethodName() {
			return "GetGoShopStoreFavorite";
		}
	}

	/**
	 * 获取店内积分收藏
	 */
	public static class GetGoShopGoodsFavoriteV2 extends UserMutiPageRequester {

		private int PageSize;
		private String EstateId;
		private long Language;

		public GetGoShopGoodsFavoriteV2(User user, String dtNow, int pageSize,
											  int page, String estateId, long Language) {
			super(user, page, dtNow);
			this.PageSize = pageSize;
			this.EstateId = estateId;
			this.Language = Language;
		}

		@Override
		protected RequestArg[] getInterfaceArgs() {
			// Same arguments as the store request minus Lang and Lat, so no location is sent.
			return new RequestArg[]{
					new RequestArg("PreCurrentServerTime", dtNow),
					new RequestArg("PageSize", PageSize),
					new RequestArg("PageNo", page),
					new RequestArg("EstateId", EstateId),
					new RequestArg("Language", Language),
			};
		}

		@Override
		public String getTypeTag() {
			return null;
		}

		public static MutiPageRequester getFirstInstance(User user) {
			String estateId = ECommerce.getConfiguration()
					.getAppEstateId();
			long Language = ECommerce.getConfiguration().getLanguageId();
			return new GetGoShopGoodsFavoriteV2(user, "2015-10-09T00:00:00", 10, 1, estateId, Language);
		}

		@Override
		public String getMethodName() {
			return "GetGoShopGoodsFavoriteV2";
		}
	}




	// Do
	public static class DoFavoriteV2 implements HttpRequestable{

		/**
		 * Carries the user token itself, since it does not extend UserMutiPageRequester, and has
		 * no paging.
		 */
		private String UserToken;
		private int FavoriteType;
		private String PointId;
		private boolean WantToFavorite;
		private String EstateId;


		/**
		 * @param WantToFavorite  true添加收藏  false 取消收藏
		 */
		public DoFavoriteV2(String UserToken, int FavoriteType, String PointId,
							   boolean WantToFavorite, String EstateId) {
			this.UserToken = UserToken;
			this.FavoriteType = FavoriteType;
			this.PointId = PointId;
			this.WantToFavorite = WantToFavorite;
			this.EstateId = EstateId;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// PointId is the keyId that doFavorite receives, and FavoriteType is passed through
			// from doFavorite's caller untouched.
			return new RequestArg[]{
					new RequestArg("UserToken", UserToken),
					new RequestArg("FavoriteType", FavoriteType),
					new RequestArg("PointId", PointId),
					new RequestArg("WantToFavorite", WantToFavorite),
					new RequestArg("EstateId", EstateId),
			};
		}

		@Override
		public String getTypeTag() {
			return null;
		}

		/**
		 * Returns the interface type, so doFavorite casts the result back to DoFavoriteV2.
		 */
		public static HttpRequestable getInstance(
				String UserToken, int FavoriteType, String PointId,
				boolean WantToFavorite, String EstateId) {
			return new DoFavoriteV2(UserToken, FavoriteType, PointId, WantToFavorite, EstateId);
		}

		@Override
		public String getMethodName() {
			return "DoFavoriteV2";
		}
	}

}
