/*
 * Binds the shop_list view from a MerchantAroundClassListFragment layout into its mClassList
 * field, failing if that view is absent or of the wrong type, and clears the field again on
 * unbind.
 */
package torsavia.project.cic_cr.fun.ECard.Merchant.view.page;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class MerchantAroundClassListFragment$$ViewBinder<T extends torsavia.project.cic_cr.fun.ECard.Merchant.view.page.MerchantAroundClassListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shop_list, "field 'mClassList'");
    target.mClassList = (ListView) finder.castView(view, R.id.shop_list, "field 'mClassList'");
  }

  @Override
  public void unbind(final T target) {
    // Clearing the reference lets the destroyed view hierarchy be released; ButterKnife.unbind,
    // called from the fragment's onDestroyView, reaches this method.
    target.mClassList = null;
  }
}
