/*
 * Binds the detail fragment's eleven view fields from its inflated layout and clears them again.
 * ButterKnife.bind calls bind once the fragment's view exists, and unbind nulls the same fields
 * when the view is destroyed.
 */
package torsavia.project.cic_cr.fun.about_us.view.page;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;

import torsavia.project.cic_cr.R;

public class AboutUsDetailFragment$$ViewBinder<T extends AboutUsDetailFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field is resolved in two steps: findRequiredView looks up the id in source, and
     * castView converts the result to the field's declared type. The quoted field name is the
     * description the finder uses when reporting a missing or mistyped view.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.about_us_detail_root_view, "field 'mRootView'");
        target.mRootView = finder.castView(view, R.id.about_us_detail_root_view, "field 'mRootView'");
        view = finder.findRequiredView(source, R.id.about_us_detail_address, "field 'mAddressBtn'");
        target.mAddressBtn = finder.castView(view, R.id.about_us_detail_address, "field 'mAddressBtn'");
        view = finder.findRequiredView(source, R.id.about_us_detail_facebook, "field 'mFaceBookBtn'");
        target.mFaceBookBtn = finder.castView(view, R.id.about_us_detail_facebook, "field 'mFaceBookBtn'");
        view = finder.findRequiredView(source, R.id.about_us_detail_email, "field 'mEmailBtn'");
        target.mEmailBtn = finder.castView(view, R.id.about_us_detail_email, "field 'mEmailBtn'");
        view = finder.findRequiredView(source, R.id.about_us_detail_phone, "field 'mPhoneBtn'");
        target.mPhoneBtn = finder.castView(view, R.id.about_us_detail_phone, "field 'mPhoneBtn'");
        view = finder.findRequiredView(source, R.id.about_us_detail_scroll_view, "field 'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.about_us_detail_scroll_view, "field 'mScrollView'");
        // The banner pager, placeholder image and indicator use ids with a different prefix from
        // the rest, but they are looked up in the same source view as all the other fields.
        view = finder.findRequiredView(source, R.id.common_banner_vp, "field 'mBannerPager'");
        target.mBannerPager = finder.castView(view, R.id.common_banner_vp, "field 'mBannerPager'");
        view = finder.findRequiredView(source, R.id.common_banner_image_none, "field 'mNonImg'");
        target.mNonImg = finder.castView(view, R.id.common_banner_image_none, "field 'mNonImg'");
        view = finder.findRequiredView(source, R.id.common_banner_indicator, "field 'mPagerIndicator'");
        target.mPagerIndicator = finder.castView(view, R.id.common_banner_indicator, "field 'mPagerIndicator'");
        view = finder.findRequiredView(source, R.id.about_us_detail_banner_ly, "field 'mBannerLy'");
        target.mBannerLy = finder.castView(view, R.id.about_us_detail_banner_ly, "field 'mBannerLy'");
        view = finder.findRequiredView(source, R.id.about_us_detail_intro_info_wv, "field 'mIntroInfoWv'");
        target.mIntroInfoWv = finder.castView(view, R.id.about_us_detail_intro_info_wv, "field 'mIntroInfoWv'");
    }

    /**
     * Nulls exactly the eleven fields that bind set, one for one, so any field added to bind needs
     * a matching line here or it keeps a reference to the destroyed view.
     */
    @Override public void unbind(T target) {
        target.mRootView = null;
        target.mAddressBtn = null;
        target.mFaceBookBtn = null;
        target.mEmailBtn = null;
        target.mPhoneBtn = null;
        target.mScrollView = null;
        target.mBannerPager = null;
        target.mNonImg = null;
        target.mPagerIndicator = null;
        target.mBannerLy = null;
        target.mIntroInfoWv = null;
    }
}
