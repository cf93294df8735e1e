/*
 * Shows merchants in a RecyclerView, with one row layout for every item. The adapter keeps no list
 * of its own. Item count, item data and the selection on click all go through
 * MerchantMultiListPresenter. Each row shows a name and a logo. Merchants on promotion also show
 * the discount tips and a "start-end" date range.
 */
package torsavia.project.cic_cr.fun.ECard.Merchant.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ECard.Merchant.model.bean.MerchantBean;
import torsavia.project.cic_cr.fun.ECard.Merchant.presenter.MerchantMultiListPresenter;

public class MerchantListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private MerchantMultiListPresenter mPresenter;
    private LayoutInflater mLayoutInflater;

    public MerchantListAdapter(MerchantMultiListPresenter presenter, LayoutInflater layoutInflater) {
        mPresenter = presenter;
        mLayoutInflater = layoutInflater;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return MerchantListAdapter.MerchantVh.newHolder(mLayoutInflater,
                parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, int position) {
        final MerchantVh vh = (MerchantVh) holder1;

        // The position comes straight from RecyclerView, so the presenter's list and
        // getMerchantBeanListSize have to agree.
        MerchantBean holdB = mPresenter.getMerchantBean8Position(position);
        vh.mTitleTv.setText(holdB.getName());
        String url = holdB.getLogo();
        new ImageBuilder()
                .display(vh.mIv, url);

        boolean proomtion = holdB.isPromotion();
        if (proomtion) {
            String content = holdB.getDiscountTips();
            vh.mContentTv.setText(content);

            String startTime = holdB.getStartDate().toString(
                    "yyyy/MM/dd");
            String endTime = holdB.getEndDate().toString(
                    "yyyy/MM/dd");
            // Each date is formatted as yyyy/MM/dd, and the two are joined with a hyphen.
            String messageDate = String.format("%1$s-%2$s", startTime, endTime);
            vh.mDateTv.setText(messageDate);
        }
        // The visibility is set on every bind, because rows are recycled. A row that showed a
        // promotion must hide these views when it is reused for a merchant with no promotion.
        SysRes.setVisibleOrGone(vh.mContentTv, proomtion);
        SysRes.setVisibleOrGone(vh.mDateTv, proomtion);

        vh.itemView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the row is bound, so it
                // follows any later moves of the row.
                mPresenter.selectMerchant(vh.getAdapterPosition());
            }
        });
    }


    @Override
    public int getItemCount() {
        return mPresenter.getMerchantBeanListSize();
    }

    public static class MerchantVh extends RecyclerView.ViewHolder {
        private static MerchantVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            View itemV = inflater.inflate(R.layout.ecard_merchant_item_list,
                    parent,
                    false);

            return new MerchantVh(itemV);
        }

        TextView mContentTv;
        TextView mDateTv;
        TextView mTitleTv;
        ImageView mIv;

        public MerchantVh(View itemView) {
            super(itemView);

            // Fills the fields below through the generated ViewBinder, so they are set only after
            // this call.
            ButterKnife.bind(this, itemView);
        }

        public void bindTo(MerchantBean holdB) {

        }
    }
}
