/*
 * Binds the shops of a class to rows of merchant_item_shop_list. Each row shows the name, an icon
 * loaded by ImageBuilder with the merchant placeholder as default, and an order label shown only
 * for shops that take online orders. Rows live in three parallel lists, one entry per shop at the
 * same index.
 */
package torsavia.project.cic_cr.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.utils.imageUtils.ImageBuilder;

import torsavia.project.cic_cr.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The shops of a class: icon, name, and the order label for shops that take online orders.
 */
public class ShopListItemAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mNames = new ArrayList<>();
    private final List<String> mIconPaths = new ArrayList<>();
    private final List<Boolean> mOnlineCalls = new ArrayList<>();

    public ShopListItemAdapter(Context context) {
        mContext = context;
    }

    /**
     * Adds one entry to each list so they stay the same length. Neither add nor clear notifies the
     * list, so the caller calls notifyDataSetChanged after a batch.
     */
    public void add(String name, String iconPath, boolean isOnlineCall) {
        mNames.add(name);
        mIconPaths.add(iconPath);
        mOnlineCalls.add(isOnlineCall);
    }

    public void clear() {
        mNames.clear();
        mIconPaths.clear();
        mOnlineCalls.clear();
    }

    @Override
    public int getCount() {
        return mNames.size();
    }

    @Override
    public String getItem(int position) {
        return mNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so every field below is set again for the row now
        // shown.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.merchant_item_shop_list, parent, false);
        ImageView iconIv = (ImageView) view.findViewById(R.id.designview1_item_imageView);
        TextView nameTv = (TextView) view.findViewById(R.id.designview1_item_textView);
        TextView orderTv = (TextView) view.findViewById(R.id.online_buy);
        nameTv.setText(mNames.get(position));
        new ImageBuilder().setDefaultImageRes(R.mipmap.merchant_loading_bg_cn_1_1).display(iconIv, mIconPaths.get(position));
        orderTv.setText(R.string.merchantModule_text_Order);
        // Visibility is set both ways, or a recycled row would keep the label of the shop it
        // showed before.
        orderTv.setVisibility(mOnlineCalls.get(position) ? View.VISIBLE : View.GONE);
        return view;
    }
}
