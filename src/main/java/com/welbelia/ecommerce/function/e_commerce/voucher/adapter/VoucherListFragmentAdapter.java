/*
 * A RecyclerView adapter with load-more support that shows vouchers and picks its styling by
 * mClassId. Each holder forwards a row click to the callback built in onCreateItemViewHolder. That
 * callback either opens the points mall screen with the voucher-user relation id or, for
 * estate-limited vouchers, first checks the current estate name. onBindItemViewHolder derives the
 * expiry text from the expiration date and the current time, then lets the mClassId branch
 * override it.
 */
package com.welbelia.ecommerce.function.e_commerce.voucher.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.bean.ECProductListItem;
import com.welbelia.ecommerce.function.e_commerce.points_mall.PointsMall;
import com.welbelia.ecommerce.function.e_commerce.voucher.bean.VoucherBean;
import com.welbelia.utils.helper.Helper_Date;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterModule;
import com.welbelia.mainland.publibs.personalcenter.bean.AppEstateBean;
import com.github.zalbevik.recyclerviewutils.BaseLoadMoreRecyclerAdapter;
import com.zhy.changeskin.SkinManager;

import org.joda.time.DateTime;

public class VoucherListFragmentAdapter extends BaseLoadMoreRecyclerAdapter<ECProductListItem, RecyclerView.ViewHolder> {


    private Context mContext; // 上下文
    /**
     * Selects the per-tab styling in onBindItemViewHolder: 0 usable, 1 used, 2 expired. Any other
     * value keeps the default styling.
     */
    private int mClassId;



    public VoucherListFragmentAdapter(Context context, int classId) {
        mContext = context;
        mClassId = classId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with a null parent, so root layout params from the XML are not
        // applied.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ec_voucher, null);
        return new ViewHolder(rootView, new ViewHolder.VoucherItemClick() {
            @Override
            public void voucherItemClick(View view, int position) {
                // The item is looked up by the position reported at click time; a null item ends
                // the click with no action.
                ECProductListItem ecProductListItem = getItem(position);
                if (ecProductListItem == null) {
                    return;
                }

                // The cast requires every item in this adapter to be a VoucherBean; any other
                // ECProductListItem type would throw ClassCastException here.
                VoucherBean voucherBean = (VoucherBean) ecProductListItem;
                // PointsMall is initialised with the context before either gotoActivity call
                // below.
                PointsMall.getInstance().init(mContext);

                // Type 2 ties the voucher to one estate: it opens only when the current estate
                // name equals the voucher's range name. If the module or the estate is null, the
                // click does nothing.
                if (2 == voucherBean.getPointIdType()) { // 指定物业， 判断物业是否相同
                    final PersonalCenterModule pm = ECommerce.getInstance().getPersonalCenterModule();
                    if (pm != null) {
                        AppEstateBean appEstateBean = pm.getAppEstate();
                        if (appEstateBean != null) {
                            String estateName = appEstateBean.getAppEstateName();
                            if (estateName.equals(voucherBean.getRangeName())) {
                                // Page code 3 plus the relation id narrowed to int; the
                                // general-voucher branch makes the same call.
                                PointsMall.gotoActivity(mContext, 3, (int) voucherBean.getVoucherUserRelationId());
                            } else { // 提示切换小区
                                showErrorEstateDialog(estateName);
                            }
                        }
                    }
                } else { // 通用优惠卷
                    PointsMall.gotoActivity(mContext, 3, (int) voucherBean.getVoucherUserRelationId());
                }
            }
        });
    }

    /**
     * The OK button's listener is empty, so pressing it only dismisses the dialog.
     */
    private void showErrorEstateDialog(String estateName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("本优惠券不属于" + estateName + "社区，请到设置切换小区查看")
                .setPositiveButton(mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        builder.show();
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        ECProductListItem ecProductListItem = getItem(position);

        if (ecProductListItem == null) {
            return;
        }

        ViewHolder viewHolder = (ViewHolder) holder;

        VoucherBean voucherBean = (VoucherBean) ecProductListItem;



        // Expiry is compared with now in milliseconds. An earlier date shows the expired text; an
        // equal or later one shows the formatted gap count.
        DateTime dateTime = new DateTime(voucherBean.getExpirationDate());
        DateTime currentDate = DateTime.now();
        if (dateTime.getMillis() < currentDate.getMillis()) {
            // 已过期
            viewHolder.mVoucherOverDue.setText(mContext.getString(R.string.expired));

        } else {
            viewHolder.mVoucherOverDue.setText(String.format(mContext.getString(R.string.vourcher_overdue),
                    Helper_Date.getGapCount(voucherBean.getExpirationDate())));
        }


        // Only a strictly future date with a gap count of 0 replaces the gap text set above with
        // expire_soon.
        if (dateTime.getMillis() > currentDate.getMillis()) {
            // 还没过期
            if (0 == Helper_Date.getGapCount(voucherBean.getExpirationDate())) {
                viewHolder.mVoucherOverDue.setText(mContext.getString(R.string.expire_soon));
            }
        }

         viewHolder.mRelativeLayout.setVisibility(View.GONE);

        viewHolder.mVoucherPoint.setText(String.valueOf((int) voucherBean.getVoucherPrice()));
        viewHolder.mUsableCondition.setText(String.format(mContext.getString(R.string.vourcher_use),
                (int) voucherBean.getAmountCondition()));
        viewHolder.mUsableRange.setText(voucherBean.getRangeName());
        viewHolder.mValidity.setText(String.format(mContext.getString(R.string.vourcher_validity_to),
                dateTime.toString("yyyy-MM-dd")));
        // Use way 2 shows the offline label; the else branch hides it again, because recycled
        // holders keep their previous visibility.
        if (voucherBean.getUseWay() == 2) {
            viewHolder.mOfflineImg.setVisibility(View.VISIBLE);
        } else viewHolder.mOfflineImg.setVisibility(View.GONE);

        // This runs after the expiry text, so tab 1 overwrites it with the used text. Tabs 1 and 2
        // switch to the label2 and vouchers_no backgrounds, while tab 0 only reskins the two
        // images.
        switch (mClassId) {
            case 0: // 可使用卷
                SkinManager.getInstance().applySkin(viewHolder.mOfflineImg);
                SkinManager.getInstance().applySkin(viewHolder.mImageView);
                break;
            case 1: // 已使用
                viewHolder.mVoucherOverDue.setText(mContext.getString(R.string.used));
                viewHolder.mOfflineImg.setBackgroundResource(R.drawable.ec_vouchers_bg_label2);
                viewHolder.mImageView.setBackgroundResource(R.drawable.ec_vouchers_bg_vouchers_no);
                break;
            case 2: // 已过期
                viewHolder.mOfflineImg.setBackgroundResource(R.drawable.ec_vouchers_bg_label2);
                viewHolder.mImageView.setBackgroundResource(R.drawable.ec_vouchers_bg_vouchers_no);


                break;
            default:
                break;
        }
        // The skin is applied to the whole row last so it acts on every view bound above.
        SkinManager.getInstance().applySkin(holder.itemView);
    }



    // 优惠卷列表Item的ViewHolder
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{


        // 优惠卷列表Item
        public RelativeLayout mRelativeLayout; // 整个控件容器
        public TextView mVoucherPoint; // 优惠卷价值
        public TextView mVoucherRMB; // rmb
        public TextView mVoucherOverDue; // 过期时间
        public TextView mUsableCondition; // 使用条件
        public TextView mUsableRange; // 使用范围
        public TextView mValidity; // 有效期至
        public ImageView mImageView; // 背景图片
        public ImageView mOfflineImg;
        /**
         * The callback supplied by the adapter; onClick hands every row click to it.
         */
        public VoucherItemClick mVoucherItemClick;



        /**
         * Each row view is looked up once here, and this holder becomes the row's click listener.
         */
        public ViewHolder(View itemView, VoucherItemClick voucherItemClick) {
            super(itemView);
            mRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.ec_voucher_rl);
            mVoucherPoint = (TextView) itemView.findViewById(R.id.item_ec_voucher_price);
            mVoucherRMB = (TextView) itemView.findViewById(R.id.voucher_price_rmb);
            mVoucherOverDue = (TextView) itemView.findViewById(R.id.item_ec_voucher_overdue);
            mUsableCondition = (TextView) itemView.findViewById(R.id.item_ec_voucher_usable_condition);
            mUsableRange = (TextView) itemView.findViewById(R.id.item_ec_voucher_usable_range);
            mValidity = (TextView) itemView.findViewById(R.id.item_ec_voucher_validity);
            mImageView = (ImageView) itemView.findViewById(R.id.voucher_bg_img);
            mOfflineImg = (ImageView) itemView.findViewById(R.id.offline_image);
            mVoucherItemClick = voucherItemClick;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getPosition gives the holder's adapter position at click time, and the callback
            // passes it to getItem.
            mVoucherItemClick.voucherItemClick(v, getPosition());
        }

        public interface VoucherItemClick {
            void voucherItemClick(View view, int position);

        }
    }
}
