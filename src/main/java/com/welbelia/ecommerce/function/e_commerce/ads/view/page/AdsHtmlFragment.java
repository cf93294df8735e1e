/*
 * Shows an advertisement's external web page inside a zoomable web view. A caller fills
 * AdsHtmlFragment.Builder with a URL and a title. The builder then either travels through a Parcel
 * into AdsActivity or creates the fragment with both values placed in its arguments Bundle. The
 * fragment reads those arguments in onAttach, which Android runs before onViewCreated, so the
 * title and URL are set before findViews, initViews and updateUI run in that order. Back presses
 * step through the web view's own history first.
 */
package com.welbelia.ecommerce.function.e_commerce.ads.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ads.presenter.AdsHtmlPresenter;
import com.welbelia.ecommerce.function.e_commerce.ads.view.AdsHtmlView;
import com.welbelia.ecommerce.function.e_commerce.ads.view.base.AdsActivity;
import com.welbelia.ecommerce.function.e_commerce.ads.view.base.AdsBaseFragment;
import com.welbelia.ecommerce.function.e_commerce.ads.view.base.AdsFragmentBuilder;
import com.welbelia.utils.view.CaBaseWebview;
import com.umeng.analytics.MobclickAgent;

import java.net.MalformedURLException;
import java.net.URL;

public class AdsHtmlFragment extends AdsBaseFragment<AdsHtmlView, AdsHtmlPresenter> implements AdsHtmlView {
	public static final String PAGE_TAG = AdsHtmlFragment.class.getSimpleName();

	private static final String EXTRA_EXTERNAL_LINK_URL = "EXTRA_EXTERNAL_LINK_URL";
	private static final String EXTRA_EXTERNAL_PAGE_TITLE = "EXTRA_EXTERNAL_PAGE_TITLE";

	CaBaseWebview mWebView;
	private String mPageTitle;
	private String mAdExternalLinksWebURL;

	@Override
	public AdsHtmlPresenter createPresenter() {
		return new AdsHtmlPresenter();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Arguments are absent when the fragment was made without the Builder; title and URL then
		// stay null and no page is loaded.
		Bundle bundle = getArguments();
		if (bundle != null) {
			mAdExternalLinksWebURL = bundle.getString(EXTRA_EXTERNAL_LINK_URL);
			mPageTitle = bundle.getString(EXTRA_EXTERNAL_PAGE_TITLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page-start call here pairs with the page-end call in onPause under the same page
		// name, so the two names must change together.
		MobclickAgent.onResume(getContext());
		MobclickAgent.onPageStart("Go购广告网页");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Go购广告网页");
		MobclickAgent.onPause(getContext());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_ec_flash_sale_html, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		uiAction(view);
	}

	/**
	 * findViews must run first, because initViews and updateUI both use mWebView.
	 */
	private void uiAction(View view) {
		findViews(view);
		initViews();
		updateUI();
	}

	private void findViews(View view) {
		mWebView = (CaBaseWebview) view.findViewById(R.id.flash_sale_html_web_view);
	}

	private void initViews() {

		mECommerceToolBarManager.setTitle(mPageTitle);

		mWebView.setZoomable(true);
	}

	private void updateUI() {
		if (mAdExternalLinksWebURL != null) {
			try {
				// A string with no protocol part throws MalformedURLException. The exception is
				// only printed, so the web view stays blank.
				mWebView.loadUrl(new URL(mAdExternalLinksWebURL));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
	}


	@Override
	public boolean onBackPressed() {
		// goBack reports whether the web view had history to go back to, and then the press counts
		// as handled. Otherwise the app language is re-initialised for the activity and false is
		// returned.
		if (!mWebView.goBack()) {
			ECommerce.getInstance().initLanguage(getActivity());
			return false;
		} else {
			return true;
		}
	}

	public static class Builder extends AdsFragmentBuilder implements Parcelable {
		private String mAdExternalLinksWebURL;
		private String mPageTitle;

		public void displayInActivity(Context context) {
			// Hands a fresh Builder carrying the same URL and title to AdsActivity's builder,
			// tagged with PAGE_TAG, which then starts the hosting activity.
			new AdsActivity.ABuilder(context, AdsHtmlFragment.PAGE_TAG)
					.setAdsHtmlFragmentBuilder(new Builder(context, mAdExternalLinksWebURL, mPageTitle))
					.displayActivity();
		}

		public Builder(Context context, String externalLinkURL, String pageTitle) {
			super(context);
			mAdExternalLinksWebURL = externalLinkURL;
			mPageTitle = pageTitle;
		}

		public Builder() {
		}

		/**
		 * Reads the fields in the same order writeToParcel writes them: URL first, then title.
		 * Changing one order without the other swaps the two values.
		 */
		protected Builder(Parcel in) {
			mAdExternalLinksWebURL = in.readString();
			mPageTitle = in.readString();
		}

		public static final Creator<Builder> CREATOR = new Creator<Builder>() {
			@Override
			public Builder createFromParcel(Parcel in) {
				return new Builder(in);
			}

			@Override
			public Builder[] newArray(int size) {
				return new Builder[size];
			}
		};

		@Override
		public AdsHtmlFragment create() {
			AdsHtmlFragment fragment = new AdsHtmlFragment();
			Bundle bundle = new Bundle();
			// These keys must match the ones onAttach reads back.
			bundle.putString(EXTRA_EXTERNAL_LINK_URL, mAdExternalLinksWebURL);
			bundle.putString(EXTRA_EXTERNAL_PAGE_TITLE, mPageTitle);
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public String getPageTag() {
			return PAGE_TAG;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(mAdExternalLinksWebURL);
			dest.writeString(mPageTitle);
		}

		@Override
		public int describeContents() {
			return 0;
		}
	}
}
