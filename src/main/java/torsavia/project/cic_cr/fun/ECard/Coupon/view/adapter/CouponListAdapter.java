/*
 * Shows coupons in a RecyclerView with the presenter as its only data source. The item count and
 * each row's bean are read from the presenter's cache, so the adapter keeps no list of its own.
 * Tapping a row calls selectCoupon with that row's position.
 */
package torsavia.project.cic_cr.fun.ECard.Coupon.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.utils.imageUtils.ImageBuilder;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ECard.Coupon.model.bean.CouponBean;
import torsavia.project.cic_cr.fun.ECard.Coupon.presenter.CouponMultiListPresenter;

public class CouponListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private CouponMultiListPresenter mPresenter;
    private LayoutInflater mLayoutInflater;

    public CouponListAdapter(CouponMultiListPresenter presenter, LayoutInflater layoutInflater) {
        mPresenter = presenter;
        mLayoutInflater = layoutInflater;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CouponVh.newHolder(mLayoutInflater, parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        CouponVh vh = (CouponVh) holder;
        // The position is used directly as the cache index; unlike selectCoupon, this path does
        // not check for null.
        CouponBean couponBean = mPresenter.getCouponBean8Position(position);

        vh.mTitleTv.setText(couponBean.getName());

        {
            String url = couponBean.getLogo();
            new ImageBuilder()
                    .display(vh.mIv, url);
        }

        vh.mContentTv.setText(couponBean.getDiscountTips());

        {
            // Joins the start and end dates, each formatted as yyyy/MM/dd, with a hyphen into one
            // text.
            String date = String.format("%1$s-%2$s",
                    couponBean.getStartDate().toString("yyyy/MM/dd"),
                    couponBean.getEndDate().toString("yyyy/MM/dd"));
            vh.mDateTv.setText(date);
        }

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so a row
                // that moved after binding still selects its current item.
                mPresenter.selectCoupon(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPresenter.getCouponBeanListSize();
    }

    public static class CouponVh extends RecyclerView.ViewHolder {
        TextView mContentTv;
        TextView mDateTv;
        TextView mTitleTv;
        ImageView mIv;

        private static CouponVh newHolder(LayoutInflater li, ViewGroup vg) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            return new CouponVh(li.inflate(R.layout.ecard_coupon_item_list, vg, false));
        }


        public CouponVh(View itemView) {
            super(itemView);
            // Fills the view fields through the generated CouponListAdapter$CouponVh$$ViewBinder.
            ButterKnife.bind(this, itemView);
        }

        public void bindTo(CouponBean couponBean) {
        }
    }
}
