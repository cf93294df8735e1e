/*
 * Shows an external web page for the flash-sale flow in a zoomable web view, with the page title
 * set on the shared toolbar. The nested Builder holds the URL and title and puts them into the
 * fragment's arguments bundle in create(). onAttach reads these arguments back before
 * onViewCreated finds, configures and loads the web view. The Builder is also Parcelable, writing
 * and reading the same two strings in the same order. Back presses first step back through the web
 * view and otherwise pass the key on.
 */
package com.welbelia.ecommerce.function.e_commerce.panic_buy.view.page;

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
import com.welbelia.ecommerce.function.e_commerce.panic_buy.presenter.FlashSaleHtmlPresenter;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.FlashSaleHtmlView;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.base.FlashSaleActivity;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.base.FlashSaleBaseFragment;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.base.FlashSaleFragmentBuilder;
import com.welbelia.utils.view.CaBaseWebview;

import java.net.MalformedURLException;
import java.net.URL;

public class FlashSaleHtmlFragment extends FlashSaleBaseFragment<FlashSaleHtmlView, FlashSaleHtmlPresenter> implements FlashSaleHtmlView {
    public static final String PAGE_TAG = FlashSaleHtmlFragment.class.getSimpleName();

    /**
     * Argument keys written by Builder.create() and read back in onAttach; both sides must use the
     * same constants.
     */
    private static final String EXTRA_EXTERNAL_LINK_URL = "EXTRA_EXTERNAL_LINK_URL";
    private static final String EXTRA_EXTERNAL_PAGE_TITLE = "EXTRA_EXTERNAL_PAGE_TITLE";

    CaBaseWebview mWebView;

    private String mAdExternalLinksWebURL;
    private String mPageTitle;

    @Override
    public FlashSaleHtmlPresenter createPresenter() {
        return new FlashSaleHtmlPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Without arguments both fields stay null, so the toolbar receives a null title and
        // updateUI loads nothing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mAdExternalLinksWebURL = bundle.getString(EXTRA_EXTERNAL_LINK_URL);
            mPageTitle = bundle.getString(EXTRA_EXTERNAL_PAGE_TITLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ec_flash_sale_html, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViews must run first, because initViews and updateUI both dereference mWebView.
        uiAction(view);
    }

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
        // A null URL leaves the page blank. A string that java.net.URL rejects, such as one with
        // no protocol, is only logged, which also leaves the page blank.
        if (mAdExternalLinksWebURL != null)
            try {
                mWebView.loadUrl(new URL(mAdExternalLinksWebURL));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
    }

    /**
     * This method will be triggered when back key pressed
     *
     * @return if this method return true, this event will not be handled any more
     * if this method return false, this event will be handled by others
     */
    @Override
    public boolean onBackPressed() {
        // When goBack() reports false, the language is re-initialised through ECommerce and false
        // lets other handlers take the key. A true result consumes the press.
        if (!mWebView.goBack()) {
            ECommerce.getInstance().initLanguage(getActivity());
            return false;
        }

        return true;
    }

    public static class Builder extends FlashSaleFragmentBuilder implements Parcelable {
        private String mAdExternalLinksWebURL;
        private String mPageTitle;

        /**
         * Copies this builder's URL and title into a new Builder and registers it with
         * FlashSaleActivity.ABuilder under this fragment's page tag, then starts the activity.
         */
        public void displayInActivity(Context context) {
            FlashSaleActivity.ABuilder aBuilder = new FlashSaleActivity.ABuilder(context, FlashSaleHtmlFragment.PAGE_TAG)
                    .setFlashSaleHtmlFragmentBuilder(new FlashSaleHtmlFragment.Builder(context, mAdExternalLinksWebURL, mPageTitle));

            aBuilder.displayActivity();
        }

        public Builder(Context context, String adExternalLinksWebURL, String pageTitle) {
            super(context);
            this.mAdExternalLinksWebURL = adExternalLinksWebURL;
            this.mPageTitle = pageTitle;
        }

        @Override
        public FlashSaleHtmlFragment create() {
            // The URL and title travel only through the arguments bundle, which onAttach unpacks
            // into the fragment's own fields.
            FlashSaleHtmlFragment fragment =  new FlashSaleHtmlFragment();

            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_EXTERNAL_LINK_URL, mAdExternalLinksWebURL);
            bundle.putString(EXTRA_EXTERNAL_PAGE_TITLE, mPageTitle);

            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Leaves both fields null, so a fragment created from it shows no title and loads no page.
         */
        public Builder() {
        }

        /**
         * Reads in the order writeToParcel writes, URL then title; changing the order on either
         * side swaps the two values.
         */
        protected Builder(Parcel in) {
            this.mAdExternalLinksWebURL = in.readString();
            this.mPageTitle = in.readString();
        }

        public static final Parcelable.Creator<FlashSaleHtmlFragment.Builder> CREATOR = new Parcelable.Creator<FlashSaleHtmlFragment.Builder>() {
            @Override
            public FlashSaleHtmlFragment.Builder createFromParcel(Parcel source) {
                return new FlashSaleHtmlFragment.Builder(source);
            }

            @Override
            public FlashSaleHtmlFragment.Builder[] newArray(int size) {
                return new FlashSaleHtmlFragment.Builder[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mAdExternalLinksWebURL);
            dest.writeString(this.mPageTitle);
        }

        @Override
        public int describeContents() {
            // Returns 0 because only two strings are written, with no file descriptors.
            return 0;
        }
    }
}
