/*
 * Shows one merchant's detail page: a photo carousel, an HTML description, opening hours, and map,
 * phone, email and coupon actions. Builder puts the merchant id into the fragment's arguments, and
 * createPresenter reads it back to build the MerchantDetailPresenter. onViewCreated binds views,
 * wires click handlers and asks the presenter for the detail. The MerchantDetailView methods at
 * the end draw from the MerchantBean the presenter holds, and the click handlers read that same
 * bean when tapped. onResume and onPause start and stop the carousel's auto switching and report
 * the page to MobclickAgent.
 */
package torsavia.project.cic_cr.fun.ECard.Merchant.view.page;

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
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.ImageCarouselIndicator;
import com.welbelia.utils.view.ImageCarouselViewPager;
import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ECard.MemberCard.view.base.MemberCardActivity;
import torsavia.project.cic_cr.fun.ECard.Merchant.model.bean.MerchantBean;
import torsavia.project.cic_cr.fun.ECard.Merchant.presenter.MerchantDetailPresenter;
import torsavia.project.cic_cr.fun.ECard.Merchant.view.base.MerchantBaseFragment;
import torsavia.project.cic_cr.fun.ECard.Merchant.view.base.MerchantFragmentBuilder;
import torsavia.project.cic_cr.fun.ECard.Merchant.view.inter.MerchantDetailView;

import java.util.ArrayList;

public class MerchantDetailFragment extends MerchantBaseFragment<MerchantDetailView, MerchantDetailPresenter> implements MerchantDetailView {

    /**
     * Derived from the simple class name and returned by Builder.getPageTag, so renaming the class
     * changes the tag.
     */
    public static final String PAGE_TAG = MerchantDetailFragment.class.getSimpleName();

    /**
     * Builds the fragment for one merchant and can itself be parcelled. Only mMerchantId is
     * written, and the Parcel constructor restores only that field.
     */
    public static class Builder extends MerchantFragmentBuilder<MerchantDetailFragment> implements Parcelable {
        private String mMerchantId;

        public Builder(Context context, String merchantId){
            super(context);
            this.mMerchantId = merchantId;
        }

        @Override
        public MerchantDetailFragment create() {
            // The id goes into the arguments Bundle, which the system keeps when it recreates the
            // fragment. createPresenter reads it back under the same ARG_MerchantId key, so both
            // places must use that key.
            MerchantDetailFragment fragment = new MerchantDetailFragment();
            Bundle args = new Bundle();
            args.putString(ARG_MerchantId, mMerchantId);
            fragment.setArguments(args);
            return fragment;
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
            // Builder(Parcel) reads this back, so any field added here must be written and read in
            // the same order.
            dest.writeString(this.mMerchantId);
        }

        protected Builder(Parcel in) {
            this.mMerchantId = in.readString();
        }

        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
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

    //region Code Generator Created
    public static final String ARG_MerchantId = "ARG_MerchantId";
    //endregion Code Generator Created

    // Views are bound by MerchantDetailFragment$$ViewBinder
    ImageCarouselViewPager mBannerPager;

    ImageCarouselIndicator mPagerIndicator;

    ImageView mNoneImg;

    ImageView mMapIv;

    WebView mDescWv;

    Button mUseBtn;

    ImageView mPhoneIv;

    ImageView mEmailIv;

    TextView mOpenTimeTv;

    //region Activity Control

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ecard_merchant_fragment_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are wired before the detail is requested, so the views are bound before any
        // result is drawn. The MerchantDetailView methods are the entry points for that result,
        // and none of them is called from this file.
        uiAction();
        presenter.updateMerchantDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto switching runs only while the page is resumed, and onPause stops it. The page name
        // given to onPageStart must match the one given to onPageEnd so the visit is paired.
        switchImageViewPager(true);
        MobclickAgent.onPageStart("Brim28商户详情页");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        switchImageViewPager(false);
        MobclickAgent.onPageEnd("Brim28商户详情页");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields stay null until the view is created again.
        ButterKnife.unbind(this);
    }

    @Override
    public MerchantDetailPresenter createPresenter() {
        // getArguments is non-null only if the fragment came from Builder.create or had its
        // arguments set some other way. A missing key yields a null merchant id.
        String merchantId = getArguments().getString(ARG_MerchantId);
        return new MerchantDetailPresenter(merchantId);
    }

    //endregion Activity Control

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView returns the view from onCreateView only after that method has returned, which is
        // why this runs from onViewCreated.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initArgs() {

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {

    }

    private void setOnInteractListener() {
        // Each handler calls presenter.getMerchantBean when clicked, not when wired, so it sees
        // whatever bean the presenter holds at that moment.
        mUseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showMerchantDetailUi hides this button unless isCouponExist is true, so a click
                // normally comes from a merchant that has a coupon.
                String couponId = presenter.getMerchantBean().getCouponId();
                MemberCardActivity.startCouponDetail(getActivity(), couponId);
            }
        });

        mMapIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MerchantBean merchantBean = presenter.getMerchantBean();
                    // Both coordinates arrive as strings; if either one is missing or does not
                    // parse, the exception is caught and the map is simply not opened.
                    double latitude = Double.parseDouble(merchantBean.getLatitude());
                    double longitude = Double.parseDouble(merchantBean.getLongitude());
                    // Example: latitude "31.2" and longitude "121.5" parse to 31.2 and 121.5, and
                    // the map opens with the merchant's name and address.
                    openMap(merchantBean.getName(), latitude, longitude, merchantBean.getAddress());
                } catch (NumberFormatException | NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });

        mPhoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(presenter.getMerchantBean().getTel());
            }
        });

        mEmailIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email handler passes the merchant's email value to sendEmail as the
                // recipient.
                String email = presenter.getMerchantBean().getEmail();
                SysRes.sendEmail(getActivity(), email, "", "", "");
            }
        });

    }

    private void switchImageViewPager(boolean isStart) {
        // The fields are null before binding and after ButterKnife.unbind in onDestroyView, so the
        // carousel is touched only while bound.
        if (mBannerPager != null) {
            if (isStart) {
                mBannerPager.startSwitchBanner();
            } else {
                mBannerPager.stopSwitchBanner();
            }
        }
    }

    //region MerchantDetailView

    @Override
    public void showMerchantDetailUi() {
        // Requires the presenter to already hold the loaded bean, since every section below reads
        // from it.
        MerchantBean merchantBean = presenter.getMerchantBean();

        // 更新Title
        getToolBarManager().setTitle(merchantBean.getName());

        // 更新商户简介
        String introduction = merchantBean.getIntroduction();
        // 网页设置
        WebSettings webSettings=mDescWv.getSettings();
        // Fixes the text zoom at 100 percent, so the description renders at the size its HTML
        // specifies.
        webSettings.setTextZoom(100);
        //缩放至屏幕的大小
        webSettings.setUseWideViewPort(true);
        //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        mDescWv.setBackgroundColor(Color.TRANSPARENT);
        // 加载并显示页面
        mDescWv.loadDataWithBaseURL(null, introduction, "text/html", "UTF-8", null);

        // 更新开放时间
        String openTime = merchantBean.getBusinessHours();
        // Each '|' in the hours string becomes a line break. For example, "9:00-12:00|14:00-18:00"
        // shows as two lines.
        openTime = openTime.replace("|","\n");
        mOpenTimeTv.setText(openTime);

        // 更新商户照片
        ArrayList<String> merchantBannerImgUrlArrayList = merchantBean.getImageThumbnailList();
        // An empty thumbnail list shows the placeholder image instead of the carousel. The list is
        // still handed to the pager below in both cases.
        if (merchantBannerImgUrlArrayList.size() <= 0) {
            mNoneImg.setVisibility(View.VISIBLE);
            mBannerPager.setVisibility(View.GONE);
        } else {
            mNoneImg.setVisibility(View.GONE);
            mBannerPager.setVisibility(View.VISIBLE);
        }

        final ImagesViewPageAdpater.OnImageClickListener onBannerClickListener = new ImagesViewPageAdpater.OnImageClickListener() {
            @Override
            public void onItemClick(ImageView imageView, int position) {
                // The carousel shows thumbnails, and a click opens the full image list at the
                // clicked position.
                ArrayList<String> merchantImgUrlArrayList = presenter.getMerchantBean().getImageUrlList();
                // position indexes the full-size list, so it matches the clicked thumbnail only
                // when both lists hold the same images in the same order. The preview opens
                // without its long-press menu.
                ImageModule.getInstance().setShowLongClickMenu(false).showMultiImagePreviewPage(getActivity(), merchantImgUrlArrayList, position);
            }
        };
        mBannerPager.setImgUrlArrayList(merchantBannerImgUrlArrayList, 0, onBannerClickListener, ImageView.ScaleType.FIT_CENTER);
        mBannerPager.setIndicator(mPagerIndicator);
        // Switching starts here as well, because the data may arrive after onResume has already
        // called switchImageViewPager(true).
        mBannerPager.startSwitchBanner();

        // 优惠券显示与否
        boolean isCouponExist = merchantBean.isCouponExist();
        SysRes.setVisibleOrGone(mUseBtn, isCouponExist);

    }

    @Override
    public void showLoadingMerchantDetailUi() {

    }

    @Override
    public void showEmptyMerchantDetailUi() {

    }

    @Override
    public void showFailMerchantDetailUi() {

    }

    //endregion MerchantDetailView

}
