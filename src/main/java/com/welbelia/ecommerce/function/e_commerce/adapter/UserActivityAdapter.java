/*
 * Lists promotion products in a RecyclerView from a list given at construction. Each row has an
 * image, name, price, struck-through original price and a sold-out overlay. onCreateViewHolder
 * inflates item_user_activity against the parent without attaching it. onBindViewHolder fills the
 * holder from the bean at the same index, wires a debounced tap to the click interface and
 * re-applies the skin. The list is held by reference, so changing it needs a matching notify call.
 */
package com.welbelia.ecommerce.function.e_commerce.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.bean.UserActivityProductBean;
import com.welbelia.utils.helper.PriceUtils;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;

public class UserActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    /**
     * Receives taps on rows, called with the position bound when the row was last bound.
     */
    public UserActivityViewHolderClicks mUserActivityViewHolderClicks;

    /**
     * The caller's list itself, not a copy; getItemCount and binding read it directly.
     */
    private ArrayList<UserActivityProductBean> mUserActivityProductBeen;


    public UserActivityAdapter(Context context,
                               ArrayList<UserActivityProductBean> userActivityProductBeen,
                               UserActivityViewHolderClicks userActivityViewHolderClicks) {

        mContext = context;

        mUserActivityProductBeen = userActivityProductBeen;

        mUserActivityViewHolderClicks = userActivityViewHolderClicks;
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated.
     */
    public class UserActicityViewHolder extends RecyclerView.ViewHolder {

        private ImageView mProductImg;

        private TextView mProductNameTv;

        private TextView mproductPriceTv;

        private TextView mproductOriginalPriceTv;

        private ImageView mStateImg;

        private TextView mAlphaTv;

        private View mView;

        public UserActicityViewHolder(View itemView) {

            super(itemView);

            mProductImg = (ImageView) itemView.findViewById(R.id.user_activity_product_img);

            // mView and mAlphaTv form an overlay that is shown only for sold-out rows.
            mView = itemView.findViewById(R.id.alpha_view);

            mAlphaTv = (TextView) itemView.findViewById(R.id.alpha_view_tv);

            mProductNameTv = (TextView) itemView.findViewById(R.id.user_activity_product_tv);

            mproductPriceTv = (TextView) itemView.findViewById(R.id.user_activity_product_price_tv);

            mproductOriginalPriceTv = (TextView) itemView.findViewById(R.id.user_activity_product_original_price_tv);

            mStateImg = (ImageView) itemView.findViewById(R.id.user_activity_item_btn);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent but attachToRoot false lets the row's layout params come from
        // the RecyclerView without adding the row to it here.
        return new UserActicityViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        UserActicityViewHolder UserActicityViewHolder = (UserActicityViewHolder) holder;

        UserActivityProductBean bean = mUserActivityProductBeen.get(position);

        new ImageBuilder()
                .setImageResOnLoading(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResOnFail(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1)
                .animate()
                .display(UserActicityViewHolder.mProductImg, bean.getLogoImage());

        UserActicityViewHolder.mProductNameTv.setText(bean.getProductName());

        // This is called on the class, so the unit is shared by all PriceUtils users. Setting it
        // just before formatting makes both prices below use the positive unit string.
        PriceUtils.setmPriceUnit(mContext.getResources().getString(R.string.price_unit_positive));

        UserActicityViewHolder.mproductPriceTv.setText(PriceUtils.getPriceString2showCN(bean.getPrice()));

        UserActicityViewHolder.mproductOriginalPriceTv.setText(PriceUtils.getPriceString2showCN(bean.getOriginalPrice()));

        UserActicityViewHolder.mproductOriginalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Prices are compared as the text from toString(), so the original price is hidden only
        // when both print identically.
        if (bean.getOriginalPrice().toString().equals(bean.getPrice().toString())) {

            UserActicityViewHolder.mproductOriginalPriceTv.setVisibility(View.GONE);
        } else {

            UserActicityViewHolder.mproductOriginalPriceTv.setVisibility(View.VISIBLE);
        }

        // A limit inventory of 0 shows the sold-out badge along with its overlay and text. Any
        // other value hides all three, which clears them from a recycled row.
        if (bean.getLimitInventory() == 0) {

            // 0:已售罄
            UserActicityViewHolder.mStateImg.setBackgroundResource(R.drawable.activities_shouqing_bg);

            UserActicityViewHolder.mStateImg.setVisibility(View.VISIBLE);

            UserActicityViewHolder.mView.setVisibility(View.VISIBLE);

            UserActicityViewHolder.mAlphaTv.setVisibility(View.VISIBLE);

        } else {

            UserActicityViewHolder.mStateImg.setVisibility(View.GONE);

            UserActicityViewHolder.mView.setVisibility(View.GONE);

            UserActicityViewHolder.mAlphaTv.setVisibility(View.GONE);
        }


        // The listener captures the bind-time position; the position is not re-read when the row
        // is tapped.
        holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {

                super.showMethodPathInLogCat();

                mUserActivityViewHolderClicks.UserActivityItemClick(position);
            }
        });

        SkinManager.getInstance().applySkin(holder.itemView);
    }

    @Override
    public int getItemCount() {

        return mUserActivityProductBeen.size();
    }

    /**
     * Implemented by whoever creates the adapter to handle a tap on a row.
     */
    public interface UserActivityViewHolderClicks {

        void UserActivityItemClick(int position);
    }
}
