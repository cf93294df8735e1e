/*
 * Connects the four views of a merchant list row to the fields of the view holder. The views are
 * looked up by their IDs in the inflated row layout. bind uses ButterKnife's required lookup, so a
 * missing ID fails at bind time, with the field name in the message. unbind clears the fields so
 * the holder stops referring to the views.
 */
package torsavia.project.cic_cr.fun.ECard.Merchant.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class MerchantListAdapter$MerchantVh$$ViewBinder<T extends MerchantListAdapter.MerchantVh> implements ButterKnife.ViewBinder<T> {

  public MerchantListAdapter$MerchantVh$$ViewBinder() {
  }

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mContentTv = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.contentTv_ecard_merchant_item_list, "field \'mContentTv\'"), R.id.contentTv_ecard_merchant_item_list, "field \'mContentTv\'");
    target.mDateTv = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.dateTv_ecard_merchant_item_list, "field \'mDateTv\'"), R.id.dateTv_ecard_merchant_item_list, "field \'mDateTv\'");
    target.mTitleTv = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.title_tv_ecard_merchant_item_list, "field \'mTitleTv\'"), R.id.title_tv_ecard_merchant_item_list, "field \'mTitleTv\'");
    target.mIv = finder.<ImageView>castView((View) finder.findRequiredView(source, R.id.icon_iv_ecard_merchant_item_list, "field \'mIv\'"), R.id.icon_iv_ecard_merchant_item_list, "field \'mIv\'");
  }

  @Override
  public void unbind(T target) {
    target.mContentTv = null;
    target.mDateTv = null;
    target.mTitleTv = null;
    target.mIv = null;
  }
}
