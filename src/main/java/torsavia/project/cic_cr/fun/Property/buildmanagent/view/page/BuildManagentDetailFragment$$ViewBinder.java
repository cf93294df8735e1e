/*
 * Binds the eleven view fields of BuildManagentDetailFragment to views in its inflated layout and
 * later clears them. ButterKnife.bind(this, view) in the fragment reaches this class through its
 * name. bind then looks up each view by resource id with findRequiredView and casts it to the
 * field's declared type with castView. The quoted field text appears only in error messages, and
 * unbind sets the same eleven fields back to null.
 */
package torsavia.project.cic_cr.fun.Property.buildmanagent.view.page;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.utils.view.ImageCarouselIndicator;
import com.welbelia.utils.view.ImageCarouselViewPager;

import torsavia.project.cic_cr.R;

public class BuildManagentDetailFragment$$ViewBinder<T extends torsavia.project.cic_cr.fun.Property.buildmanagent.view.page.BuildManagentDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each pair of lines below first finds a view and
    // then casts it.
    View view;
    // findRequiredView throws when the id is absent from source, which stops binding at that pair
    // with a message naming the field and leaves later fields unset.
    view = finder.findRequiredView(source, R.id.ImageCarouselViewPagerLl_buildmanagent_fragment_detail, "field 'mImageCarouselViewPagerLl'");
    target.mImageCarouselViewPagerLl = finder.castView(view, R.id.ImageCarouselViewPagerLl_buildmanagent_fragment_detail, "field 'mImageCarouselViewPagerLl'");
    view = finder.findRequiredView(source, R.id.ImageCarouselViewPager_buildmanagent_fragment_detail, "field 'mImageCarouselViewPager'");
    target.mImageCarouselViewPager = finder.castView(view, R.id.ImageCarouselViewPager_buildmanagent_fragment_detail, "field 'mImageCarouselViewPager'");
    view = finder.findRequiredView(source, R.id.ImageCarouselIndicator_buildmanagent_fragment_detail, "field 'mImageCarouselIndicator'");
    target.mImageCarouselIndicator = finder.castView(view, R.id.ImageCarouselIndicator_buildmanagent_fragment_detail, "field 'mImageCarouselIndicator'");
    // defultImage uses a plain id without the page suffix the other ids carry.
    view = finder.findRequiredView(source, R.id.defultImage, "field 'defultImage'");
    target.defultImage = finder.castView(view, R.id.defultImage, "field 'defultImage'");
    view = finder.findRequiredView(source, R.id.webView_buildmanagent_fragment_detail, "field 'webview'");
    target.webview = finder.castView(view, R.id.webView_buildmanagent_fragment_detail, "field 'webview'");
    view = finder.findRequiredView(source, R.id.unitRl_buildmanagent_fragment_detail, "field 'mUnitRl'");
    target.mUnitRl = finder.castView(view, R.id.unitRl_buildmanagent_fragment_detail, "field 'mUnitRl'");
    view = finder.findRequiredView(source, R.id.viewAnimator_buildmanagent_fragment_detail, "field 'mViewAnimator'");
    target.mViewAnimator = finder.castView(view, R.id.viewAnimator_buildmanagent_fragment_detail, "field 'mViewAnimator'");
    // Field names and ids differ here: mAddressBtn binds to addressTv, mFaceBookBtn to shareTv,
    // mEmailBtn to emailTv and mPhoneBtn to phoneTv, and each is cast to FrameLayout.
    view = finder.findRequiredView(source, R.id.addressTv_buildmanagent_fragment_detail, "field 'mAddressBtn'");
    target.mAddressBtn = finder.castView(view, R.id.addressTv_buildmanagent_fragment_detail, "field 'mAddressBtn'");
    view = finder.findRequiredView(source, R.id.shareTv_buildmanagent_fragment_detail, "field 'mFaceBookBtn'");
    target.mFaceBookBtn = finder.castView(view, R.id.shareTv_buildmanagent_fragment_detail, "field 'mFaceBookBtn'");
    view = finder.findRequiredView(source, R.id.emailTv_buildmanagent_fragment_detail, "field 'mEmailBtn'");
    target.mEmailBtn = finder.castView(view, R.id.emailTv_buildmanagent_fragment_detail, "field 'mEmailBtn'");
    view = finder.findRequiredView(source, R.id.phoneTv_buildmanagent_fragment_detail, "field 'mPhoneBtn'");
    target.mPhoneBtn = finder.castView(view, R.id.phoneTv_buildmanagent_fragment_detail, "field 'mPhoneBtn'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields bind sets, so the fragment keeps no view references after
    // unbinding.
    target.mImageCarouselViewPagerLl = null;
    target.mImageCarouselViewPager = null;
    target.mImageCarouselIndicator = null;
    target.defultImage = null;
    target.webview = null;
    target.mUnitRl = null;
    target.mViewAnimator = null;
    target.mAddressBtn = null;
    target.mFaceBookBtn = null;
    target.mEmailBtn = null;
    target.mPhoneBtn = null;
  }
}
