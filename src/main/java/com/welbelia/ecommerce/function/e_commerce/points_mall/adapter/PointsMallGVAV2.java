/*
 * Binds points-mall voucher beans to item rows showing name, a price prefixed with a unit from
 * ECommerce, the point cost, an expiry day and a logo, and forwards row taps to a caller-supplied
 * listener. On each call getView pulls every value from the bean at the given position, converting
 * the price string through BigDecimal and the expiry string through a Joda DateTime. Taps are
 * debounced and passed back as the bean itself, so the listener decides what happens next. The
 * listener must be non-null, because the click handler calls it without a check.
 */
package com.welbelia.ecommerce.function.e_commerce.points_mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.points_mall.bean.PointsMallVoucherBean;
import com.welbelia.utils.helper.Helper_BigDecimal;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.zhy.changeskin.SkinManager;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.joda.time.DateTime;

public class PointsMallGVAV2 extends BaseAdapter {
    private Context mContext;
    private ArrayList<PointsMallVoucherBean> mPointsMallVoucherBeans;
    /**
     * Set only in the constructor, so a null listener fails only when a row is tapped, not when
     * the adapter is built.
     */
    Listener mListener;

    public interface Listener{
        void itemClick(PointsMallVoucherBean pointsMallVoucherBean);
    }

    public PointsMallGVAV2(Context context, ArrayList<PointsMallVoucherBean> pointsMallVoucherBeans, Listener listener) {
        mContext = context;
        mPointsMallVoucherBeans = pointsMallVoucherBeans;
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mPointsMallVoucherBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return mPointsMallVoucherBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = ViewHolder.get(mContext, LayoutInflater.from(mContext), convertView, viewGroup, R.layout.item_ec_points_mall_v2, position);
        holder.setText(R.id.title_integral, mPointsMallVoucherBeans.get(position).getVoucherName());

        String unit = ECommerce.getInstance().getPriceUnitPositive();
        // new BigDecimal(String) throws on a null or non-numeric price, so every bean shown needs
        // a parsable VoucherPrice such as "12.50". Formatting is then left to
        // Helper_BigDecimal.getDecimalString.
        BigDecimal voucherPrice = new BigDecimal(mPointsMallVoucherBeans.get(position).getVoucherPrice());
        String s = Helper_BigDecimal.getDecimalString(voucherPrice);
        // The unit is joined to the formatted price with no separator between them.
        holder.setText(R.id.price_tv, unit + s);

        holder.setText(R.id.item_integral_tv, String.valueOf(mPointsMallVoucherBeans.get(position).getPoint()));

        // Joda parses the expiry string as an ISO-8601 value in the default time zone, and a
        // string in any other format throws. A null string yields the current moment instead of
        // failing.
        DateTime expirationDate = new DateTime(mPointsMallVoucherBeans.get(position).getExpirationDate());
        String patten = "yyyy-MM-dd";
        // Only the calendar day is kept, so expiries at the start and at the end of the same day
        // print identically.
        String date = expirationDate.toString(patten);
        holder.setText(R.id.deadline_date_tv, date);

        ImageView img = (ImageView) holder.getConvertView().findViewById(R.id.image_integral);
        new ImageBuilder()
                .setImageResOnLoading(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResOnFail(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1)
                .animate()
                .display(img, mPointsMallVoucherBeans.get(position).getVoucherLogo());

        // The listener is replaced on every bind, so the captured position always matches the row
        // just filled, even when a passed-in view is reused for another position.
        holder.getConvertView().setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                // The bean is looked up when the tap happens, not when the row was bound, so the
                // listener receives whatever sits at that position in the list now.
                mListener.itemClick(mPointsMallVoucherBeans.get(position));
            }
        });

        SkinManager.getInstance().applySkin(holder.getConvertView());
        return holder.getConvertView();
    }
}
