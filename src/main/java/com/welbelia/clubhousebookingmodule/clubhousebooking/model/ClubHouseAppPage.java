/*
 * Recognises and builds the app-local link to the clubhouse booking record list, whose path is
 * "/ClubHouseModule/ClubHouseRecordList".
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class ClubHouseAppPage {


	public static final String MODULE_NAME = "ClubHouseModule";


	/**
	 * True only when the URI path equals that path exactly; a URI with a null path throws
	 * NullPointerException in the String switch.
	 */
	public static boolean isClubHouseModulePage(Uri uri) {

		switch (uri.getPath()) {

			case ClubHouseRecordList.PATH:
				return true;
		}


		return false;
	}

	public static final String INBOX_Trade = "ClubHouseModule";


	public static class ClubHouseRecordList {
		public static final String PAGE_NAME = "ClubHouseRecordList";
		public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;


		/**
		 * Appends the module name and then the page name as path segments to the app URI builder.
		 */
		public static String newAppLocalInstance() {
			return new AppPageStarterPresenter()
					.getAppUriBuilder()
					.appendPath(MODULE_NAME)
					.appendPath(PAGE_NAME)
					.build()
					.toString();
		}



	}


}
