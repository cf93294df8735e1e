/*
 * Defines the URI paths of three gift activity pages and tells whether a URI points at one of
 * them. Each path is "/" + module name + "/" + page name; for the list page that is
 * "/GivingGiftModule/GiftActivityList". Each nested page class can also build an app-local URI
 * string by appending the module and page segments to the presenter's app URI builder.
 */
package com.welbelia.fun.givingGift.giftactivity.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class GiftActivityAppPage {
	public static final String MODULE_NAME = "GivingGiftModule";
	/**
	 * Requires an exact, case-sensitive match of the whole path, so a trailing slash does not
	 * match. A URI without a path, such as an opaque one, gives null, and a switch on a null
	 * String throws NullPointerException.
	 */
	public static boolean isGivingGiftModulePage(Uri uri){
		String path = uri.getPath();
        switch (path) {
			case GiftActivityList.PATH: {
				return true;
			}
			case GiftActivityDetail.PATH: {
				return true;
			}
			case GiftActivityCreator.PATH: {
				return true;
			}
		}
		return false;
	}
	
	public static class GiftActivityList {
		public static final String PAGE_NAME = "GiftActivityList";
		/**
		 * A compile-time constant, which lets it serve as a case label in isGivingGiftModulePage.
		 */
		public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

		public static String newAppLocalInstance() {
			// Builds a new presenter on each call; the result is the presenter's base URI followed
			// by the module and page segments, with no query parameters.
			return new AppPageStarterPresenter().getAppUriBuilder().appendPath(MODULE_NAME).appendPath(PAGE_NAME)
					.build().toString();
		}
	}
	
	public static class GiftActivityDetail {
		public static final String PAGE_NAME = "GiftActivityDetail";
		public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
		public static final String PARAMETER_GiftActivityId = "GiftActivityId";

		public static String newAppLocalInstance() {
			return new AppPageStarterPresenter().getAppUriBuilder().appendPath(MODULE_NAME).appendPath(PAGE_NAME).build().toString();
		}
	}
	public static class GiftActivityCreator {
		public static final String PAGE_NAME = "GiftActivityCreator";
		public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

		public static String newAppLocalInstance() {
			return new AppPageStarterPresenter().getAppUriBuilder().appendPath(MODULE_NAME).appendPath(PAGE_NAME).build().toString();
		}

	}
}
