/*
 * Provides a base fragment that shows an advertising banner carousel and dispatches taps on the
 * banners. On view creation it builds and attaches an AdsObjListPresenter, then binds the carousel
 * views from getView() and sizes their container; on view destruction it detaches the presenter.
 * The presenter reports back through the AdsObjListView callbacks. Loading and empty toggle the
 * banner's visibility, and showImageListUi reads the presenter's bean list, feeds the image URLs
 * to the pager and starts it switching. A subclass layout must contain the three carousel ids,
 * because the lookups run on this fragment's view.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.page;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welbelia.fun.appPage.model.AppPageUrls;
import com.welbelia.fun.ciccoin.R;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.base.CICCoinBaseFragment;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.model.bean.AdsImageBean;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.presenter.AdsObjListPresenter;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.view.inter.AdsObjListView;
import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.ImageCarouselIndicator;
import com.welbelia.utils.view.ImageCarouselViewPager;

import java.util.ArrayList;
import java.util.List;

public class CICCoinAdsBaseFragment extends CICCoinBaseFragment implements AdsObjListView {

    public CICCoinAdsBaseFragment() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter must exist before any callback arrives, since showImageListUi reads its
        // list and onDestroyView detaches it.
        initAdsObjListPresenter();

        initAdsImageViews(getView());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // A new presenter is built on each onViewCreated, so each view lifetime attaches and
        // detaches one presenter.
        detachAdsObjListPresenter();
    }

    private AdsObjListPresenter mAdsObjListPresenter;

    private void initAdsObjListPresenter() {
        mAdsObjListPresenter = new AdsObjListPresenter("0", 13);
        mAdsObjListPresenter.attachView(this);
    }

    /**
     * Subclasses can reach the presenter here; it is null until onViewCreated has run.
     */
    public AdsObjListPresenter getAdsObjListPresenter() {
        return mAdsObjListPresenter;
    }

    private void detachAdsObjListPresenter() {
        mAdsObjListPresenter.detachView(false);
    }

    ImageCarouselIndicator mPagerIndicator;
    com.welbelia.utils.view.ImageCarouselViewPager mBannerPager;
    RelativeLayout mImageCarouselViewPagerLl;

    private void initAdsImageViews(View Layout) {
        // 广播图片展示
        mPagerIndicator = (ImageCarouselIndicator) Layout.findViewById(R.id.ImageCarouselIndicator_ciccoin_layout_ads_list);
        mBannerPager = (com.welbelia.utils.view.ImageCarouselViewPager) Layout.findViewById(R.id.ImageCarouselViewPager_ciccoin_layout_ads_list);
        mImageCarouselViewPagerLl = (RelativeLayout) Layout.findViewById(R.id.ImageCarouselViewPagerLl_ciccoin_layout_ads_list);
        // The banner height is a quarter of the screen width, giving a 4:1 strip; for example, a
        // 1080-pixel-wide screen yields a 270-pixel-tall banner. These are LinearLayout params, so
        // they take effect as intended only when the container sits in a LinearLayout.
        int h = getResources().getDisplayMetrics().widthPixels / 4;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
        mImageCarouselViewPagerLl.setLayoutParams(layoutParams);
    }

    @Override
    public void showImageListUi() {

        // The list is final so the click listener below can index it by carousel position.
        // Positions line up with imageUrlList, because each bean adds exactly one URL, nulls
        // included.
        final List<AdsImageBean> adsImageBeans = mAdsObjListPresenter.getAdsImageBeanList();

        ArrayList<String> imageUrlList = new ArrayList<String>();
        for (AdsImageBean bean : adsImageBeans) {
            String s = bean.getImageUrl();
            imageUrlList.add(s);
        }

        // An empty list hides the whole banner area, but the pager is still given the empty list
        // and started below.
        if (imageUrlList.size() <= 0) {
            mImageCarouselViewPagerLl.setVisibility(View.GONE);
        } else {
            mImageCarouselViewPagerLl.setVisibility(View.VISIBLE);
        }

        ImagesViewPageAdpater.OnImageClickListener onImageClickListener = new ImagesViewPageAdpater.OnImageClickListener() {

            @Override
            public void onItemClick(ImageView view, int position) {
                // The ad type picks the target. Types 1 and 2 open the universal jump URL, 3 the
                // external web URL, 4 the Android download URL, and 5 a local call page; any other
                // type does nothing. Every branch goes through the container's app page starter.
                AdsImageBean adBean = adsImageBeans.get(position);
                long adType = adBean.getAdType();
                if (1L == adType) {

                    String url = adBean.getCardappUniversalJumpURL();
                    getContainerView().getAppPageStarterPresenter().startAppPage(url);

                } else if (2L == adType) {

                    String url = adBean.getCardappUniversalJumpURL();
                    getContainerView().getAppPageStarterPresenter().startAppPage(url);

                } else if (3L == adType) {

                    String url = adBean.getAdExternalLinksWebURL();
                    getContainerView().getAppPageStarterPresenter().startAppPage(url);

                } else if (4L == adType) {

                    String url = adBean.getAndroidDownLoadURL();
                    getContainerView().getAppPageStarterPresenter().startAppPage(url);

                } else if (5L == adType) {

                    String tel = adBean.getTEL();
                    String title = adBean.getContent();
                    String url = adBean.getTitle();

                    // Builds a local app page URL for a phone call with localized confirm and
                    // cancel labels, so it opens through the same starter as the other types.
                    String adsTellUrl = AppPageUrls.Common.Call.newAppLocalInstance(tel, url, title, CICCoinAdsBaseFragment.this.getString(R.string.util_text_confirm), CICCoinAdsBaseFragment.this.getString(R.string.util_text_cancel));
                    getContainerView().getAppPageStarterPresenter().startAppPage(adsTellUrl);
                }

            }
        };

        ImageBuilder imageBuilder = new ImageBuilder()
                .setDefaultImageRes(R.drawable.loading_bg_cn_2_1);

        // Starts at index 0 with center-cropped images, and the builder uses loading_bg_cn_2_1 as
        // its default image.
        mBannerPager.setImgUrlArrayList(imageUrlList, 0, onImageClickListener, ImageView.ScaleType.CENTER_CROP, imageBuilder);
        mBannerPager.setIndicator(mPagerIndicator);
        // The indicator is attached and switching restarted on every showImageListUi call, so a
        // repeated load reuses the same pager.
        mBannerPager.startSwitchBanner();

    }

    @Override
    public void showLoadingImageListUi() {
        // Loading reserves the banner area while images arrive, empty hides it, and failure leaves
        // its visibility as it was.
        mImageCarouselViewPagerLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFailImageListUi() {

    }

    @Override
    public void showEmptyImageListUi() {
        mImageCarouselViewPagerLl.setVisibility(View.GONE);
    }

    @Override
    public void showSelectedImageUiAction(AdsImageBean selectedAdsImageBean) {

    }
}
