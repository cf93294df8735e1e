/*
 * Shows one coupon's details, loaded by a presenter built from the coupon id stored in the
 * fragment arguments, and lets the user use the coupon or open its merchant. A ViewAnimator
 * switches between content, loading, empty and failure children as the detail presenter calls the
 * view methods. A second presenter handles the QR code use and, on success, the page opens the
 * coupon-using screen with the returned bill number. Lifecycle callbacks start and stop the
 * banner's auto-switching and record analytics page visits.
 */
package torsavia.project.cic_cr.fun.ECard.Coupon.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.ImageCarouselIndicator;
import com.welbelia.utils.view.ImageCarouselViewPager;
import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ECard.Coupon.model.bean.CouponBean;
import torsavia.project.cic_cr.fun.ECard.Coupon.presenter.CouponDetailPresenter;
import torsavia.project.cic_cr.fun.ECard.Coupon.view.base.CouponBaseFragment;
import torsavia.project.cic_cr.fun.ECard.Coupon.view.base.CouponFragmentBuilder;
import torsavia.project.cic_cr.fun.ECard.Coupon.view.inter.CouponDetailView;
import torsavia.project.cic_cr.fun.ECard.MemberCard.view.base.MemberCardActivity;
import torsavia.project.cic_cr.fun.ECard.qrCode.presenter.QrCodeUsingPresenter;
import torsavia.project.cic_cr.fun.ECard.qrCode.view.inter.QrCodeUsingView;
import torsavia.project.cic_cr.pub.model.bean.UserLoginBean;

import java.util.ArrayList;

public class CouponDetailFragment extends CouponBaseFragment<CouponDetailView, CouponDetailPresenter>
        implements CouponDetailView, QrCodeUsingView {
    /**
     * Tag returned by the builder so the host can identify this page.
     */
    public static final String PAGE_TAG = CouponDetailFragment.class.getSimpleName();
    /**
     * Arguments key under which the builder stores the coupon id and createPresenter reads it.
     */
    public static final String ARG_CouponId = "ARG_CouponId";

    public CouponDetailFragment() {
    }

    /**
     * Creates the fragment with its coupon id; being Parcelable, it can travel inside a Bundle or
     * Intent, with only the coupon id parceled.
     */
    public static class Builder extends CouponFragmentBuilder<CouponDetailFragment> implements Parcelable {

        private String mCouponId;

        public Builder(Context context, String couponId) {
            super(context);
            mCouponId = couponId;
        }

        @Override
        public CouponDetailFragment create() {
            // The id goes into the arguments bundle rather than a field, so it survives when the
            // system recreates the fragment and createPresenter can still read it.
            CouponDetailFragment mFragment = new CouponDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_CouponId, mCouponId);
            mFragment.setArguments(bundle);
            return mFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only mCouponId is written and the Parcel constructor reads it back, so any new field
            // must be written and read in the same order.
            dest.writeString(this.mCouponId);
        }

        protected Builder(Parcel in) {
            this.mCouponId = in.readString();
        }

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

    /**
     * Package-private so the view binder can assign these directly; they are null before binding
     * and after onDestroyView.
     */
    TextView mEmptyTv;
    TextView mFailTv;
    ViewAnimator mViewAnimator;
    ImageCarouselViewPager mImageCarouselViewPager;
    ImageCarouselIndicator mImageCarouselIndicator;
    ImageView mNoneImageIv;
    ImageView mCouponImgIv;
    WebView mDescWv;
    ImageView mMerchantLogoIv;
    TextView mMerchantNameTv;
    LinearLayout mMerchantLl;
    Button mUseBtn;


    /**
     * Runs the coupon's QR code use; attached only while the fragment's view exists.
     */
    private QrCodeUsingPresenter mQrCodeUsingPresenter;

    @Override
    public CouponDetailPresenter createPresenter() {
        // getArguments() must be non-null, which holds when the fragment came from Builder.create;
        // a missing key gives a null couponId.
        String couponId = getArguments().getString(ARG_CouponId);
        // The only place the QR presenter is created, so onViewCreated and onDestroyView rely on
        // createPresenter having run first.
        mQrCodeUsingPresenter = new QrCodeUsingPresenter();
        return new CouponDetailPresenter(couponId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.ecard_coupon_fragment_detail, container, false);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are set before the first load, so the retry texts respond as soon as a failure
        // or empty state shows.
        uiAction();
        presenter.updateCouponDetail();
        mQrCodeUsingPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is why switchImageBannerPager checks for null.
        ButterKnife.unbind(this);
        mQrCodeUsingPresenter.detachView(false);
    }

    @Override
    public void showCouponDetailUi() {
        CouponBean couponBean = presenter.getCouponBean();
        getToolBarManager().setTitle(couponBean.getName());

        String couponIntroduction = couponBean.getCouponIntroduction();
        WebSettings webSettings = mDescWv.getSettings();
        // A fixed 100 percent text zoom ignores the system font scale, and wide viewport with
        // overview mode fits the HTML to the WebView width.
        webSettings.setTextZoom(100);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        mDescWv.setBackgroundColor(Color.TRANSPARENT);
        // The introduction is HTML text loaded with a null base URL, so relative links and images
        // in it have no origin to resolve against.
        mDescWv.loadDataWithBaseURL(null, couponIntroduction, "text/html", "UTF-8", null);

        // The banner shows thumbnail URLs, while a tap previews the full image URL list at the
        // same position.
        initImageBanner(couponBean.getImageThumbnailList());

        new ImageBuilder().display(mCouponImgIv, couponBean.getImageUrl());
        new ImageBuilder().display(mMerchantLogoIv, couponBean.getLogo());
        mMerchantNameTv.setText(couponBean.getName());
        // Child 0 is the content view; the show methods below use 1 for loading, 2 for empty and 3
        // for failure.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner auto-switching runs only while the page is resumed, and analytics page start and
        // end calls are paired across onResume and onPause.
        switchImageBannerPager(true);
        MobclickAgent.onPageStart("Ecard优惠券详情页");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        switchImageBannerPager(false);
        MobclickAgent.onPageEnd("Ecard优惠券详情页");
        MobclickAgent.onPause(getContext());
    }

    private void initImageBanner(ArrayList<String> imageUrlList) {
        // An empty list hides the carousel and shows the placeholder image; the adapter, indicator
        // and switching are still set up either way.
        if (imageUrlList.size() <= 0) {
            mNoneImageIv.setVisibility(View.VISIBLE);
            mImageCarouselViewPager.setVisibility(View.GONE);
        } else {
            mNoneImageIv.setVisibility(View.GONE);
            mImageCarouselViewPager.setVisibility(View.VISIBLE);
        }

        ImagesViewPageAdpater.OnImageClickListener onImageClickListener = new ImagesViewPageAdpater.OnImageClickListener() {
            @Override
            public void onItemClick(ImageView view, int position) {
                // Reads the coupon at click time and previews its full image list from the tapped
                // position.
                ArrayList<String> imageUrlList = presenter.getCouponBean().getImageUrlList();
                ImageModule
                        .getInstance()
                        .setShowLongClickMenu(false)
                        .showMultiImagePreviewPage(getActivity(), imageUrlList, position);
            }
        };

        // Starts on page 0 with images fit-centered; the indicator is attached before switching
        // starts.
        mImageCarouselViewPager.setImgUrlArrayList(imageUrlList, 0, onImageClickListener, ImageView.ScaleType.FIT_CENTER);
        mImageCarouselViewPager.setIndicator(mImageCarouselIndicator);
        mImageCarouselViewPager.startSwitchBanner();
    }


    private void switchImageBannerPager(boolean visibility) {
        // Null once onDestroyView has unbound the views.
        if (mImageCarouselViewPager != null) {
            if (visibility) {
                mImageCarouselViewPager.startSwitchBanner();
            } else {
                mImageCarouselViewPager.stopSwitchBanner();
            }
        }
    }

    @Override
    public void showLoadingCouponDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyCouponDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailCouponDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    /**
     * Called by the QR presenter after a successful use; opens the coupon-using screen with the
     * bill number.
     */
    @Override
    public void showUseCouponSuccUiAction(String billNo) {
        MemberCardActivity.startCouponUsing(getActivity(), billNo);
    }

    private void initArgs() {
    }

    private void initViews() {
    }


    void dataAction() {
        initArgs();
    }


    void uiAction() {
        // getView() returns the view from onCreateView, so this binds the same hierarchy that
        // onCreateView already bound.
        findViews(getView());
        initUI();
    }

    private void findViews(View parentView) {
        ButterKnife.bind(this, parentView);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {
        mUseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the code from the presenter's coupon at click time and hands it to the QR
                // presenter, whose success leads to showUseCouponSuccUiAction.
                String qrCode = presenter.getCouponBean().getQRCode();
                mQrCodeUsingPresenter.useQrCode(qrCode);
            }
        });
        mMerchantLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shopId = presenter.getCouponBean().getShopId();
                MemberCardActivity.startMerchantDetail(getActivity(), shopId);
            }
        });
        // One retry listener serves both the failure and empty texts; each tap calls
        // updateCouponDetail again, which drives the state switch afresh.
        View.OnClickListener reTryListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.updateCouponDetail();
            }
        };
        mFailTv.setOnClickListener(reTryListener);
        mEmptyTv.setOnClickListener(reTryListener);


    }


    @Override
    public void showScanLoginSuccUiAction(UserLoginBean userLoginBean) {

    }
}
