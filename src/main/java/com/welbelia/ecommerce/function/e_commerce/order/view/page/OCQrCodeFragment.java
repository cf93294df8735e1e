/*
 * Shows the self-pickup code for one order: a QR code built from the order id and delivery code, a
 * CODE_128 barcode and the plain delivery code, with an ad banner above and below. Builder carries
 * the two ids as a Parcelable through OrderCenterActivity, and its create() stores them as
 * fragment arguments that onAttach reads back. Once the view exists, updateUI draws the codes and
 * asks the presenter for both ads. The updateXImgUI4Ads callbacks fill each banner and log a visit
 * record, and a click hands the ad to AdsPresenter. The show* methods then open a merchant,
 * product, web page, app store or phone dialog.
 */
package com.welbelia.ecommerce.function.e_commerce.order.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ads.presenter.AdsPresenter;
import com.welbelia.ecommerce.function.e_commerce.ads.view.AdsView;
import com.welbelia.ecommerce.function.e_commerce.ads.view.page.AdsHtmlFragment;
import com.welbelia.ecommerce.function.e_commerce.order.presenter.OCQrCodePresenter;
import com.welbelia.ecommerce.function.e_commerce.order.view.OCQrCodeView;
import com.welbelia.ecommerce.function.e_commerce.order.view.base.OrderCenterActivity;
import com.welbelia.ecommerce.function.e_commerce.order.view.base.OrderCenterBaseFragment;
import com.welbelia.ecommerce.function.e_commerce.order.view.base.OrderCenterFragmentBuilder;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.AdvertisementListBean;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.FlashSaleAdsBean;
import com.welbelia.utils.helper.QrHelper;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

/**
 * 訂單交易取貨碼 自取
 */
public class OCQrCodeFragment extends OrderCenterBaseFragment<OCQrCodeView,OCQrCodePresenter> implements OCQrCodeView,
        AdsView {

    public static final String PAGE_TAG = OCQrCodeFragment.class.getSimpleName();
    /**
     * Bundle keys shared by Builder.create, which writes them, and onAttach, which reads them.
     */
    private static final String EXTRA_EXTERNAL_ORDER_ID = "EXTRA_EXTERNAL_ORDER_ID";
    private static final String EXTRA_EXTERNAL_DELIVERY_CODE = "EXTRA_EXTERNAL_DELIVERY_CODE";

    TextView mDeliveryCodeTv;
    ImageView mTopAdsImg;
    ImageView mBottomAdsImg;
    ImageView mBarCodeImg;
    ImageView mQrCodeImg;

    private String mOrderId;
    private String mDeliveryCode;
    private AdsPresenter mAdsPresenter;

    private String mTopAdsAdvertisementId;
    private String mBottomAdsAdvertisementId;
    private String mTopAdsPointId;
    private String mBottomAdsPointId;


    @Override
    public OCQrCodePresenter createPresenter() {
        return new OCQrCodePresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Without arguments, both ids stay null, and updateUI then encodes and shows them as they
        // are.
        Bundle bundle = getArguments();

        if (bundle != null) {
            mOrderId = bundle.getString(EXTRA_EXTERNAL_ORDER_ID);
            mDeliveryCode = bundle.getString(EXTRA_EXTERNAL_DELIVERY_CODE);
        }

        // The ads presenter is built here, titled with the page title, because onViewCreated
        // attaches this view to it and the ad callbacks use it.
        mAdsPresenter=new AdsPresenter(
                mActivity.getString(R.string.pick_up_qr_title));
    }


    @Override
    public Activity getAdsViewContext() {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_oc_qr_code, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached before uiAction so the presenter has its view before any ad is requested or
        // clicked.
        mAdsPresenter.attachView(this);
        this.uiAction(view);
    }

    private void uiAction(View view) {
        // findViews must run first, because initViews and updateUI use the view fields it fills.
        this.findViews(view);
        this.initViews();
        updateUI();
    }

    /**
     * Left empty, so an empty top-ad result leaves the banner as the layout defines it; the same
     * holds for the bottom slot below.
     */
    @Override
    public void updateEmptyImgUI4TopAds() {

    }

    @Override
    public void updateEmptyImgUI4BottomAds() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Full brightness is held only while the page is in the foreground; onPause resets the
        // override so other screens are not left at full brightness.
        SysRes.setWindowBrightnessOverrideFull(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        SysRes.setWindowBrightnessOverrideNone(getActivity());
    }

    private void findViews(View view) {
        mTopAdsImg = (ImageView) view.findViewById(R.id.oc_qr_code_top_ads_img);
        mBottomAdsImg = (ImageView) view.findViewById(R.id.oc_qr_code_bottom_ads_img);
        mBarCodeImg = (ImageView) view.findViewById(R.id.oc_qr_barcode_image);
        mQrCodeImg = (ImageView) view.findViewById(R.id.oc_qr_code_image);
        mDeliveryCodeTv = (TextView) view.findViewById(R.id.oc_qr_code_text);
    }

    private void initViews() {
        mECommerceToolBarManager.setTitle(mActivity.getString(R.string.pick_up_qr_title));
    }

    private void updateUI() {
        // The QR payload joins both ids with a pipe, so order "A1" with code "778" encodes
        // "A1|778".
        Bitmap qrBitmap = QrHelper.createQrBitmap(mOrderId + "|" + mDeliveryCode);
        // Starts as null so that, if barcode encoding throws, setImageBitmap(null) leaves the
        // barcode empty while the QR code and text still show.
        Bitmap barcodeBitmap = null;

        try {
            barcodeBitmap = QrHelper.createBarcodeBitmap(mDeliveryCode, BarcodeFormat.CODE_128);

        } catch (WriterException ex) {
            ex.printStackTrace();
        }

        mBarCodeImg.setImageBitmap(barcodeBitmap);
        mDeliveryCodeTv.setText(mDeliveryCode);

        mQrCodeImg.setImageBitmap(qrBitmap);

        // Ads are requested only after the codes are drawn, so a slow or failed ad load does not
        // delay the codes.
        presenter.getTopAds(mActivity);
        presenter.getBottomAds(mActivity);
    }

    @Override
    public void updateTopImgUI4Ads(final FlashSaleAdsBean bean) {
        // Only the first advertisement is shown, so the list must hold at least one entry.
        final AdvertisementListBean lAdvertisementListBean= bean.getAdvertisement().get(0);

        mTopAdsPointId=String.valueOf(lAdvertisementListBean.getPointId());
        mTopAdsAdvertisementId= String.valueOf(lAdvertisementListBean.getAdvertisementId());

        new ImageBuilder().setImageResOnLoading(R.drawable.ec_loading_bg_cn_2_1)
                .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResOnFail(R.drawable.ec_loading_bg_cn_2_1).display(mTopAdsImg,lAdvertisementListBean.getImageUrl());

        final String lPointId= String.valueOf(lAdvertisementListBean.getPointId());
        final String lAdvertisementId= String.valueOf(lAdvertisementListBean.getAdvertisementId());
        // Logs a display record with type "13" for the top slot; a click on it logs "11", and the
        // bottom slot uses "14" and "12".
        mAdsPresenter.addVisitRecord(lPointId,0L,lAdvertisementId, "13");

        // The banner is resized only once an ad has arrived, to a quarter of the screen width.
        setImgHeight(mTopAdsImg);

        // The debounced listener captures this ad's bean and ids, so a later click reports the ad
        // that was shown at the time it was bound.
        mTopAdsImg.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mAdsPresenter.dealClick(lAdvertisementListBean);
                mAdsPresenter.addVisitRecord(lPointId,0L,lAdvertisementId, "11");
            }
        });


    }

    @Override
    public void updateBottomImgUI4Ads(final FlashSaleAdsBean bean) {
        // Same flow as the top slot, but with its own record types and a different fallback image
        // on load failure.
        final AdvertisementListBean lAdvertisementListBean= bean.getAdvertisement().get(0);

        mBottomAdsPointId=String.valueOf(lAdvertisementListBean.getPointId());
        mBottomAdsAdvertisementId= String.valueOf(lAdvertisementListBean.getAdvertisementId());

        new ImageBuilder().setImageResOnLoading(R.drawable.ec_loading_bg_cn_2_1)
                .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResOnFail(R.drawable.ec_loading_bg_cn_1_1).display(mBottomAdsImg, bean.getAdvertisement().get(0).getImageUrl());

        final String lPointId= String.valueOf(lAdvertisementListBean.getPointId());
        final String lAdvertisementId= String.valueOf(lAdvertisementListBean.getAdvertisementId());

        mAdsPresenter.addVisitRecord(lPointId,0L,lAdvertisementId, "14");

        setImgHeight(mBottomAdsImg);

        mBottomAdsImg.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mAdsPresenter.dealClick(lAdvertisementListBean);
                mAdsPresenter.addVisitRecord(lPointId,0L,lAdvertisementId, "12");

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Height is screen width divided by 4, truncated by the int cast: a 1082 px wide screen gives
     * 270.5, stored as 270. The existing layout params are changed in place, and requestLayout
     * applies them.
     */
    private void setImgHeight(ImageView img) {
        int screenWidth = ((WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

        float rate = 4;
        float imgWidth = screenWidth;
        float imgHeight = imgWidth / rate;

        android.view.ViewGroup.LayoutParams params = img.getLayoutParams();
        params.height = (int)imgHeight;

        img.requestLayout();
    }

    @Override
    public void showMerchantAdsView(long id) {
        // Opens the merchant detail page, passing the fixed 9 and "QRCode" as source labels.
        ECommerce.getInstance().displayMerchantDetailInActivity(mActivity,
                id,
                9,
                "QRCode");

    }

    @Override
    public void showProductAdsView(long id) {
        ECommerce.getInstance().displayProductDetailInActivity(mActivity,
                id, "QRCode");
    }

    @Override
    public void showAdsExternalLinksWebView(String url, long adsId, String adsTitle) {
        // The tracker event is sent before the web page opens, with the ad id converted to text.
        getGoShopGAPresenter().sendGoShopTracker_PromotionLink_Enter("QRCode",String.valueOf(adsId),adsTitle);
        new AdsHtmlFragment.Builder(mActivity,url,adsTitle).displayInActivity(mActivity);
    }

    @Override
    public void showAdsDownLoadAppUi(String url, long adsId, String adsTitle) {
        getGoShopGAPresenter().sendGoShopTracker_PromotionLink_ClickDownload("QRCode",String.valueOf(adsId),adsTitle);
        if(url.contains("http"))
            mAdsPresenter.jumpToAppMarketWithBrowser(url);
        else
            mAdsPresenter.jumpToAppMarket(url);
    }

    @Override
    public void showAdsInvestmentDialogUi(String url, String adsTitle) {
        // The URL and title are passed unchanged to the presenter's dialPhone.
        mAdsPresenter.dialPhone(url,adsTitle);
    }

    /**
     * Carries the order id and delivery code from the caller to the fragment, and is Parcelable so
     * OrderCenterActivity can receive it.
     */
    public static class Builder extends OrderCenterFragmentBuilder implements Parcelable {

        private String mOrderId;
        private String mDeliveryCode;

        /**
         * Hands OrderCenterActivity a new Builder with the same context and ids, under PAGE_TAG,
         * and that activity then shows this page.
         */
        public void displayInActivity(Context context) {
            new OrderCenterActivity.ABuilder(context, PAGE_TAG)
                    .setOCQrCodeFragmentBuilder(
                            new Builder(context, mOrderId,mDeliveryCode))
                    .displayActivity();
        }

        public Builder(Context context,String orderId,String deliveryCode){
            super(context);
            this.mOrderId = orderId;
            this.mDeliveryCode=deliveryCode;

        }


        /**
         * Leaves both ids null; a fragment created from such a builder gets null arguments.
         */
        public Builder() {
            super();
        }

        @Override
        public OCQrCodeFragment create() {
            OCQrCodeFragment fragment = new OCQrCodeFragment();

            // Arguments are the only path from builder to fragment; onAttach reads these two keys
            // back.
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_EXTERNAL_ORDER_ID, mOrderId);
            bundle.putString(EXTRA_EXTERNAL_DELIVERY_CODE, mDeliveryCode);
            fragment.setArguments(bundle);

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
            // Write order must match the reads in Builder(Parcel): order id first, then delivery
            // code.
            dest.writeString(this.mOrderId);
            dest.writeString(this.mDeliveryCode);
        }

        /**
         * Restores only the two ids; the context passed to the other constructor is not part of
         * the parcel.
         */
        protected Builder(Parcel in) {
            this.mOrderId = in.readString();
            this.mDeliveryCode = in.readString();
        }

        /**
         * Lets Android rebuild a Builder from a Parcel by calling the Parcel constructor.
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
