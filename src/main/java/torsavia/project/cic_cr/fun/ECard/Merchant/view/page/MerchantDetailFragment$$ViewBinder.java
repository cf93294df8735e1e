/*
 * Binds the merchant detail layout's views to the fields of a MerchantDetailFragment, or a
 * subclass, and clears them again. bind looks up each view by resource id in source, casts it to
 * the field's type and assigns it, one field after another. unbind sets the same nine fields back
 * to null. ButterKnife.bind and ButterKnife.unbind in the fragment drive both calls, so a view
 * field added to the fragment needs a matching step in each method here.
 */
package torsavia.project.cic_cr.fun.ECard.Merchant.view.page;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.utils.view.ImageCarouselIndicator;
import com.welbelia.utils.view.ImageCarouselViewPager;

import torsavia.project.cic_cr.R;

public class MerchantDetailFragment$$ViewBinder<T extends MerchantDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails if the id is absent from source, and castView fails if the view has a
    // different type. The quoted field label is used in that error, so a layout missing any of
    // these ids fails at bind time rather than leaving a field null.
    View view;
    view = finder.findRequiredView(source, R.id.ImageCarouselViewPager_pub_layout_image_banner, "field 'mBannerPager'");
    target.mBannerPager = (ImageCarouselViewPager) finder.castView(view, R.id.ImageCarouselViewPager_pub_layout_image_banner, "field 'mBannerPager'");
    view = finder.findRequiredView(source, R.id.ImageCarouselIndicator_pub_layout_image_banner, "field 'mPagerIndicator'");
    target.mPagerIndicator = (ImageCarouselIndicator) finder.castView(view, R.id.ImageCarouselIndicator_pub_layout_image_banner, "field 'mPagerIndicator'");
    view = finder.findRequiredView(source, R.id.NoneImageIv_pub_layout_image_banner, "field 'mNoneImg'");
    target.mNoneImg = (ImageView) finder.castView(view, R.id.NoneImageIv_pub_layout_image_banner, "field 'mNoneImg'");
    view = finder.findRequiredView(source, R.id.mapIv_ecard_merchant_fragment_detail, "field 'mMapIv'");
    target.mMapIv = (ImageView) finder.castView(view, R.id.mapIv_ecard_merchant_fragment_detail, "field 'mMapIv'");
    view = finder.findRequiredView(source, R.id.descWv_ecard_merchant_fragment_detail, "field 'mDescWv'");
    target.mDescWv = (WebView) finder.castView(view, R.id.descWv_ecard_merchant_fragment_detail, "field 'mDescWv'");
    view = finder.findRequiredView(source, R.id.useBtn_ecard_merchant_fragment_detail, "field 'mUseBtn'");
    target.mUseBtn = (Button) finder.castView(view, R.id.useBtn_ecard_merchant_fragment_detail, "field 'mUseBtn'");
    view = finder.findRequiredView(source, R.id.phoneIv_ecard_merchant_fragment_detail, "field 'mPhoneIv'");
    target.mPhoneIv = (ImageView) finder.castView(view, R.id.phoneIv_ecard_merchant_fragment_detail, "field 'mPhoneIv'");
    view = finder.findRequiredView(source, R.id.emailIv_ecard_merchant_fragment_detail, "field 'mEmailIv'");
    target.mEmailIv = (ImageView) finder.castView(view, R.id.emailIv_ecard_merchant_fragment_detail, "field 'mEmailIv'");
    view = finder.findRequiredView(source, R.id.openTimeWv_ecard_merchant_fragment_detail, "field 'mOpenTimeTv'");
    target.mOpenTimeTv = (TextView) finder.castView(view, R.id.openTimeWv_ecard_merchant_fragment_detail, "field 'mOpenTimeTv'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the fragment's references to the destroyed view tree. Code
    // that runs after this sees null, which is what switchImageViewPager checks for.
    target.mBannerPager = null;
    target.mPagerIndicator = null;
    target.mNoneImg = null;
    target.mMapIv = null;
    target.mDescWv = null;
    target.mUseBtn = null;
    target.mPhoneIv = null;
    target.mEmailIv = null;
    target.mOpenTimeTv = null;
  }
}
