/*
 * Binds the title bar's title, save, QR-scan and search views by resource id from the given source
 * into the matching package-private fields of MemberCardTitleBarManager, and clears them again on
 * unbind.
 */
package torsavia.project.cic_cr.fun.ECard.MemberCard.view.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class MemberCardTitleBarManager$$ViewBinder<T extends MemberCardTitleBarManager> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when an id is absent, so the toolbar
    // layout must hold all four views.
    view = finder.findRequiredView(source, R.id.titleTv_ecard_member_card_title_bar, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.titleTv_ecard_member_card_title_bar, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.saveTv_ecard_member_card_title_bar, "field 'mSave'");
    target.mSave = finder.castView(view, R.id.saveTv_ecard_member_card_title_bar, "field 'mSave'");
    view = finder.findRequiredView(source, R.id.qrScanIv_ecard_member_card_title_bar, "field 'mQrScan'");
    target.mQrScan = finder.castView(view, R.id.qrScanIv_ecard_member_card_title_bar, "field 'mQrScan'");
    view = finder.findRequiredView(source, R.id.search_ecard_member_card_title_bar, "field 'mSearch'");
    target.mSearch = finder.castView(view, R.id.search_ecard_member_card_title_bar, "field 'mSearch'");
  }

  /**
   * Nulls the four fields so the manager stops referencing the views.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mSave = null;
    target.mQrScan = null;
    target.mSearch = null;
  }
}
