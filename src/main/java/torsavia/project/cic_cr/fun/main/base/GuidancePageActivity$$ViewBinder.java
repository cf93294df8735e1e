/*
 * Binds GuidancePageActivity's pager and circle indicator fields to their views by id during
 * ButterKnife.bind, and clears both fields in unbind. Each lookup is required, so binding throws
 * if the layout lacks either id, instead of leaving a null field for ininUI to use.
 */
package torsavia.project.cic_cr.fun.main.base;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;

import torsavia.project.cic_cr.R;

public class GuidancePageActivity$$ViewBinder<T extends GuidancePageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pagerVp_pub_layout_viewpager, "field 'mPagerVp'");
    target.mPagerVp = finder.castView(view, R.id.pagerVp_pub_layout_viewpager, "field 'mPagerVp'");
    view = finder.findRequiredView(source, R.id.indicator_pub_layout_viewpager, "field 'mCirclePageIndicator'");
    target.mCirclePageIndicator = finder.castView(view, R.id.indicator_pub_layout_viewpager, "field 'mCirclePageIndicator'");
  }

  @Override
  public void unbind(T target) {
    target.mPagerVp = null;
    target.mCirclePageIndicator = null;
  }
}
