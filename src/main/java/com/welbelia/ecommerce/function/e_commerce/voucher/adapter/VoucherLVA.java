/*
 * Binds a list of VoucherBean items to rows of item_ec_voucher in a BaseAdapter, reusing rows
 * through the shared ViewHolder helper. Each row shows an expiry notice, the price, the usage
 * condition, the range name and the expiry date. The skin manager then restyles the finished row.
 */
package com.welbelia.ecommerce.function.e_commerce.voucher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.voucher.bean.VoucherBean;
import com.welbelia.utils.helper.Helper_Date;
import com.welbelia.utils.adapter.ViewHolder;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * DESC: 优惠券列表适配器
 */
public class VoucherLVA extends BaseAdapter {

    private Context mContext; // 上下文
    /**
     * The list is kept by reference, not copied, so changes the caller makes appear on the next
     * getCount or getView once notifyDataSetChanged is called.
     */
    private ArrayList<VoucherBean> mVoucherBeans; // 数据源

    public VoucherLVA(Context context, ArrayList<VoucherBean> voucherBeans) {
        mContext = context;
        mVoucherBeans = voucherBeans;
    }

    @Override
    public int getCount() {
        return mVoucherBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mVoucherBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not follow an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // ViewHolder.get is handed convertView and the layout id; the holder's view is what
        // getView returns below.
        ViewHolder mHolder = ViewHolder.get(mContext, LayoutInflater.from(mContext), convertView, parent, R.layout.item_ec_voucher, position);
        // The ec_voucher_rl container is hidden on every row, as the RecyclerView adapter also
        // does.
        mHolder.getConvertView().findViewById(R.id.ec_voucher_rl).setVisibility(View.GONE);
        // A gap count of 0 shows expire_soon; any other count is formatted into vourcher_overdue,
        // so a count of 3 fills its placeholder with 3.
        if (0 == Helper_Date.getGapCount(mVoucherBeans.get(position).getExpirationDate())) {
            // 即将到期
            mHolder.setText(R.id.item_ec_voucher_overdue, mContext.getString(R.string.expire_soon));
        } else {
            mHolder.setText(R.id.item_ec_voucher_overdue, String.format(mContext.getString(R.string.vourcher_overdue), Helper_Date.getGapCount(mVoucherBeans.get(position).getExpirationDate())));
        }
        // A negative gap count hides the notice, so the text set above only shows when the count
        // is 0 or more.
        mHolder.setVisibility(R.id.item_ec_voucher_overdue, Helper_Date.getGapCount(mVoucherBeans.get(position).getExpirationDate()) >= 0 ? View.VISIBLE : View.GONE);
        // The int cast drops the fraction, so a price of 9.99 shows as 9; the amount condition
        // below is cut the same way.
        mHolder.setText(R.id.item_ec_voucher_price, String.valueOf((int) mVoucherBeans.get(position).getVoucherPrice()));
        mHolder.setText(R.id.item_ec_voucher_usable_condition, String.format(mContext.getString(R.string.vourcher_use), (int) mVoucherBeans.get(position).getAmountCondition()));
        mHolder.setText(R.id.item_ec_voucher_usable_range, mVoucherBeans.get(position).getRangeName());
        // The expiration date goes straight into a Joda DateTime in the default zone and is
        // printed as yyyy-MM-dd.
        mHolder.setText(R.id.item_ec_voucher_validity, String.format(mContext.getString(R.string.vourcher_validity_to), new DateTime(mVoucherBeans.get(position).getExpirationDate()).toString("yyyy-MM-dd")));

        // The skin is applied last so it acts on the fully bound row.
        SkinManager.getInstance().applySkin(mHolder.getConvertView());

        return mHolder.getConvertView();
    }
}
