/*
 * Binds the tab layout and view pager of a MerchantClassListFragment layout into mTabLayout and
 * mPagerView, failing if either view is missing or of the wrong type. On unbind it sets both
 * fields back to null so the old view hierarchy can be released.
 */
package torsavia.project.cic_cr.fun.ECard.Merchant.view.page;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class MerchantClassListFragment$$ViewBinder<T extends torsavia.project.cic_cr.fun.ECard.Merchant.view.page.MerchantClassListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout_repairReqState_fragment_list, "field 'mTabLayout'");
    target.mTabLayout = (TabLayout) finder.castView(view, R.id.tabLayout_repairReqState_fragment_list, "field 'mTabLayout'");
    // Each lookup reuses the local view; the cast checks the type against the field before
    // assignment.
    view = finder.findRequiredView(source, R.id.pagerview_repairReqState_fragment_list, "field 'mPagerView'");
    target.mPagerView = (ViewPager) finder.castView(view, R.id.pagerview_repairReqState_fragment_list, "field 'mPagerView'");
  }

  @Override
  public void unbind(final T target) {
    // Both fields are null after onDestroyView, so code that runs later must not touch them until
    // the view is bound again.
    target.mTabLayout = null;
    target.mPagerView = null;
  }
}
