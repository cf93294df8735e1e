/*
 * Shows an invoice web page, whose URL comes from the fragment arguments, in a zoomable web view
 * under a titled toolbar. Builder takes the URL, stores it in the arguments under INVOICE_URL, and
 * keeps it when parcelled. onCreateView reads the URL back and loads it straight away. A tracking
 * presenter is attached in onAttach and detached in onDetach, and the notice presenter's
 * updateNoticeDetail callback is ignored.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.view.page;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.clubhousebookingmodule.R;
import com.welbelia.clubhousebookingmodule.clubhousebooking.ClubHouseMvpModule;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ClubHouseBookingNoticeBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.presenter.ClubHouseNoticePresenter;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbBaseFragment;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbFragmentBuilder;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter.ClubHouseFacilityNoticeView;
import com.welbelia.userDataTracker.presenter.ClubhouseGAPresenter;
import com.welbelia.utils.view.CaBaseWebview;

public class ChbInvoiceFragment extends ChbBaseFragment<ClubHouseFacilityNoticeView, ClubHouseNoticePresenter> implements ClubHouseFacilityNoticeView {
    public static final String PAGE_TAG = ChbInvoiceFragment.class.getSimpleName();

    private CaBaseWebview mWebView;

    /**
     * Builder.create and onCreateView both use this key, so the URL written by one is the URL read
     * by the other.
     */
    public static final String INVOICE_URL = "invoice_url";
    private ClubhouseGAPresenter mClubhouseGAPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
        // The tracking presenter is scoped to the estate code that the module singleton holds at
        // attach time.
        mClubhouseGAPresenter =
                new ClubhouseGAPresenter(ClubHouseMvpModule.getInstance().getEstate().getEstateCode());
        mClubhouseGAPresenter.attachView(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Matches the attachView call in onAttach.
        mClubhouseGAPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the rule page layout and its web view id.
        View root = inflater.inflate(R.layout.chb_fragment_rule, container, false);
        mWebView = (CaBaseWebview) root.findViewById(R.id.webview_chb_fragment_rule);
        // Needs arguments that hold INVOICE_URL, as Builder.create sets them. If the fragment is
        // created any other way, getArguments or the URL string can be null here.
        mWebView.loadUrl(Uri.parse(getArguments().getString(INVOICE_URL)));
        return root;
    }

    @Override
    public ClubHouseNoticePresenter createPresenter() {
        return new ClubHouseNoticePresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        initUI();
    }

    private void initUI() {
        // The toolbar title is set only when a toolbar manager exists.
        if (getToolBarManager() != null) {
            getToolBarManager().init().setTitle(R.string.bookclub_check_receipt);
        }
        // Zoom is turned on after the view is bound, once loading has already started in
        // onCreateView.
        mWebView.setZoomable(true);
    }

    private void initArgs() {

    }

    /**
     * This view callback has an empty body, so the page shows only what the web view loads.
     */
    @Override
    public void updateNoticeDetail(ClubHouseBookingNoticeBean noticeToolTipBodyList) {
    }


    public static class Builder extends ChbFragmentBuilder<ChbInvoiceFragment> implements Parcelable {

        /**
         * The URL is kept in the builder so that it survives parcelling until create puts it into
         * the arguments.
         */
        private String url;

        public Builder(Context context, String url) {
            super(context);
            this.url = url;
        }

        @Override
        public ChbInvoiceFragment create() {
            ChbInvoiceFragment fragment = new ChbInvoiceFragment();
            Bundle args = new Bundle();
            args.putString(INVOICE_URL, url);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }


        /**
         * Everything after this is needed for parcelable
         */

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The single string written here is read back by Builder(Parcel). The write and read
            // order must stay the same.
            dest.writeString(this.url);
        }

        protected Builder(Parcel in) {
            this.url = in.readString();
        }

        /**
         * Parcelable needs this public static CREATOR to rebuild builders through Builder(Parcel).
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
