/*
 * Connects the fifteen view fields of a MemberCardDetailFragment to widgets in a view hierarchy,
 * and later releases them. bind looks up each widget by resource id through the Finder and casts
 * it to the field's declared type. unbind sets the same fields back to null. Both methods cover
 * the same fields, so a field added to one must also be added to the other.
 */
package torsavia.project.cic_cr.fun.ECard.MemberCard.view.page;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

// Generated code from Butter Knife. Do not modify!
public class MemberCardDetailFragment$$ViewBinder<T extends MemberCardDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails instead of returning null when an id is absent from source, so every id
   * below must exist in the inflated layout. The quoted string names the field in that error.
   * castView then narrows the View to the field's type, and a widget of another type fails at that
   * step.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Scratch holder reused for every lookup; only the cast result is kept on the target.
    View view;
    view = finder.findRequiredView(source, R.id.ecard_member_card_detail_scrollView, "field 'mNestedScrollView'");
    target.mNestedScrollView = finder.castView(view, R.id.ecard_member_card_detail_scrollView, "field 'mNestedScrollView'");
    view = finder.findRequiredView(source, R.id.SwipeRefreshLayout_ecard_member_card_fragment_detail, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.SwipeRefreshLayout_ecard_member_card_fragment_detail, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.emptyTv_ecard_member_card_fragment_detail, "field 'mEmptyTv'");
    target.mEmptyTv = finder.castView(view, R.id.emptyTv_ecard_member_card_fragment_detail, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.failTv_ecard_member_card_fragment_detail, "field 'mFailTv'");
    target.mFailTv = finder.castView(view, R.id.failTv_ecard_member_card_fragment_detail, "field 'mFailTv'");
    // The page-level switcher, whose child indexes the fragment's show methods select.
    view = finder.findRequiredView(source, R.id.viewAnimator_ecard_member_card_fragment_detail, "field 'mViewAnimator'");
    target.mViewAnimator = finder.castView(view, R.id.viewAnimator_ecard_member_card_fragment_detail, "field 'mViewAnimator'");
    view = finder.findRequiredView(source, R.id.memberRightBtn_ecard_member_card_fragment_detail, "field 'mMemberRightBtn'");
    target.mMemberRightBtn = finder.castView(view, R.id.memberRightBtn_ecard_member_card_fragment_detail, "field 'mMemberRightBtn'");
    view = finder.findRequiredView(source, R.id.memberInfoBtn_ecard_member_card_fragment_detail, "field 'mMemberInfoBtn'");
    target.mMemberInfoBtn = finder.castView(view, R.id.memberInfoBtn_ecard_member_card_fragment_detail, "field 'mMemberInfoBtn'");
    view = finder.findRequiredView(source, R.id.CardNoTv_ecard_member_card_fragment_detail, "field 'mCardNoTv'");
    target.mCardNoTv = finder.castView(view, R.id.CardNoTv_ecard_member_card_fragment_detail, "field 'mCardNoTv'");
    view = finder.findRequiredView(source, R.id.applyNowBtn_ecard_member_card_fragment_detail, "field 'mApplyNowBtn'");
    target.mApplyNowBtn = finder.castView(view, R.id.applyNowBtn_ecard_member_card_fragment_detail, "field 'mApplyNowBtn'");
    view = finder.findRequiredView(source, R.id.LoginBtn_ecard_member_card_fragment_detail, "field 'mLoginBtn'");
    target.mLoginBtn = finder.castView(view, R.id.LoginBtn_ecard_member_card_fragment_detail, "field 'mLoginBtn'");
    view = finder.findRequiredView(source, R.id.MemberRightWv_ecard_member_card_fragment_detail, "field 'mMemberRightWv'");
    target.mMemberRightWv = finder.castView(view, R.id.MemberRightWv_ecard_member_card_fragment_detail, "field 'mMemberRightWv'");
    view = finder.findRequiredView(source, R.id.list_rv_ecard_member_card_fragment_detail, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list_rv_ecard_member_card_fragment_detail, "field 'mRecyclerView'");
    // A second switcher, used only for the coupon list area.
    view = finder.findRequiredView(source, R.id.listViewAnimator_ecard_member_card_fragment_detail, "field 'mCouponListViewAnimator'");
    target.mCouponListViewAnimator = finder.castView(view, R.id.listViewAnimator_ecard_member_card_fragment_detail, "field 'mCouponListViewAnimator'");
    view = finder.findRequiredView(source, R.id.listEmptyTv_ecard_member_card_fragment_detail, "field 'mCouponListEmptyTv'");
    target.mCouponListEmptyTv = finder.castView(view, R.id.listEmptyTv_ecard_member_card_fragment_detail, "field 'mCouponListEmptyTv'");
    view = finder.findRequiredView(source, R.id.listFailTv_ecard_member_card_fragment_detail, "field 'mCouponListFailTv'");
    target.mCouponListFailTv = finder.castView(view, R.id.listFailTv_ecard_member_card_fragment_detail, "field 'mCouponListFailTv'");
  }

  /**
   * Runs from ButterKnife.unbind in the fragment's onDestroyView. It drops every widget reference,
   * so the fragment keeps no views after they are destroyed. Until bind runs again, all these
   * fields are null.
   */
  @Override public void unbind(T target) {
    target.mNestedScrollView = null;
    target.mSwipeRefreshLayout = null;
    target.mEmptyTv = null;
    target.mFailTv = null;
    target.mViewAnimator = null;
    target.mMemberRightBtn = null;
    target.mMemberInfoBtn = null;
    target.mCardNoTv = null;
    target.mApplyNowBtn = null;
    target.mLoginBtn = null;
    target.mMemberRightWv = null;
    target.mRecyclerView = null;
    target.mCouponListViewAnimator = null;
    target.mCouponListEmptyTv = null;
    target.mCouponListFailTv = null;
  }
}
