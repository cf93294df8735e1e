/*
 * Binds the detail fragment's view fields to views found by id under a source view, and clears
 * them again on unbind. Each field takes a pair of calls: findRequiredView locates the view and
 * fails with the quoted field description when it is absent, and castView converts it to the
 * field's type. Because fields are assigned directly on the target, the fragment's fields must
 * stay non-private and keep these exact names.
 */
package torsavia.project.cic_cr.fun.ECard.Coupon.view.page;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.utils.view.ImageCarouselIndicator;
import com.welbelia.utils.view.ImageCarouselViewPager;

import torsavia.project.cic_cr.R;

public class CouponDetailFragment$$ViewBinder<T extends CouponDetailFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a layout missing any of these twelve ids makes binding throw
     * instead of leaving a null field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each found view before it is cast into its field.
        View view;
        view = finder.findRequiredView(source, R.id.emptyTv_ecard_coupon_fragment_detail, "field 'mEmptyTv'");
        target.mEmptyTv = finder.castView(view, R.id.emptyTv_ecard_coupon_fragment_detail, "field 'mEmptyTv'");
        view = finder.findRequiredView(source, R.id.failTv_ecard_coupon_fragment_detail, "field 'mFailTv'");
        target.mFailTv = finder.castView(view, R.id.failTv_ecard_coupon_fragment_detail, "field 'mFailTv'");
        view = finder.findRequiredView(source, R.id.viewAnimator_ecard_coupon_fragment_detail, "field 'mViewAnimator'");
        target.mViewAnimator = finder.castView(view, R.id.viewAnimator_ecard_coupon_fragment_detail, "field 'mViewAnimator'");
        // The three banner ids belong to a separate id family from the coupon detail ones, yet are
        // searched under the same source, so those banner views must sit inside the fragment's
        // inflated tree.
        view = finder.findRequiredView(source, R.id.ImageCarouselViewPager_pub_layout_image_banner, "field 'mImageCarouselViewPager'");
        target.mImageCarouselViewPager = finder.castView(view, R.id.ImageCarouselViewPager_pub_layout_image_banner, "field 'mImageCarouselViewPager'");
        view = finder.findRequiredView(source, R.id.ImageCarouselIndicator_pub_layout_image_banner, "field 'mImageCarouselIndicator'");
        target.mImageCarouselIndicator = finder.castView(view, R.id.ImageCarouselIndicator_pub_layout_image_banner, "field 'mImageCarouselIndicator'");
        view = finder.findRequiredView(source, R.id.NoneImageIv_pub_layout_image_banner, "field 'mNoneImageIv'");
        target.mNoneImageIv = finder.castView(view, R.id.NoneImageIv_pub_layout_image_banner, "field 'mNoneImageIv'");
        // The coupon image field is bound to the descIv id.
        view = finder.findRequiredView(source, R.id.descIv_ecard_coupon_fragment_detail, "field 'mCouponImgIv'");
        target.mCouponImgIv = finder.castView(view, R.id.descIv_ecard_coupon_fragment_detail, "field 'mCouponImgIv'");
        view = finder.findRequiredView(source, R.id.descWv_ecard_coupon_fragment_detail, "field 'mDescWv'");
        target.mDescWv = finder.castView(view, R.id.descWv_ecard_coupon_fragment_detail, "field 'mDescWv'");
        view = finder.findRequiredView(source, R.id.merchantImgIv_ecard_coupon_fragment_detail, "field 'mMerchantLogoIv'");
        target.mMerchantLogoIv = finder.castView(view, R.id.merchantImgIv_ecard_coupon_fragment_detail, "field 'mMerchantLogoIv'");
        view = finder.findRequiredView(source, R.id.merchantNameTv_ecard_coupon_fragment_detail, "field 'mMerchantNameTv'");
        target.mMerchantNameTv = finder.castView(view, R.id.merchantNameTv_ecard_coupon_fragment_detail, "field 'mMerchantNameTv'");
        view = finder.findRequiredView(source, R.id.merchantLl_ecard_coupon_fragment_detail, "field 'mMerchantLl'");
        target.mMerchantLl = finder.castView(view, R.id.merchantLl_ecard_coupon_fragment_detail, "field 'mMerchantLl'");
        view = finder.findRequiredView(source, R.id.useBtn_ecard_coupon_fragment_detail, "field 'mUseBtn'");
        target.mUseBtn = finder.castView(view, R.id.useBtn_ecard_coupon_fragment_detail, "field 'mUseBtn'");
    }

    /**
     * Nulls every field that bind set, so the fragment holds no references to a destroyed view
     * hierarchy; ButterKnife.unbind in onDestroyView reaches this method.
     */
    @Override
    public void unbind(T target) {
        target.mEmptyTv = null;
        target.mFailTv = null;
        target.mViewAnimator = null;
        target.mImageCarouselViewPager = null;
        target.mImageCarouselIndicator = null;
        target.mNoneImageIv = null;
        target.mCouponImgIv = null;
        target.mDescWv = null;
        target.mMerchantLogoIv = null;
        target.mMerchantNameTv = null;
        target.mMerchantLl = null;
        target.mUseBtn = null;
    }
}
