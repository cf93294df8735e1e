/*
 * Shows a paged, pull-to-refresh list of the user's voucher exchange records inside
 * PointsMallActivity, built on BaseMutipagePtrListFragment. The overridden hooks give the base
 * class what it needs. setServerOption and setMutiPageRequester choose the server and the request,
 * getDataFromString turns each response into VoucherRecordBean items, and setListAdapter draws
 * each item. Tapping a row or its image opens VoucherDetailFragment for that record's relation id.
 * The nested Builder creates the fragment and gives it its page tag.
 */
package com.welbelia.ecommerce.function.e_commerce.points_mall;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.points_mall.bean.VoucherRecordBean;
import com.welbelia.ecommerce.function.e_commerce.voucher.VoucherSercerInterface;
import com.welbelia.utils.helper.Helper_BigDecimal;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.mainland.publibs.serverrequest.ResponeDataBean;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.commonfragment.BaseMutipagePtrListFragment;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class RecordConversionFragment extends
        BaseMutipagePtrListFragment<VoucherRecordBean> {
    /**
     * The simple class name serves as the tag that Builder returns from getPageTag.
     */
    public static final String PAGE_TAG = RecordConversionFragment.class
            .getSimpleName();

    /**
     * Holds the most recently parsed response; each call to getDataFromString replaces it.
     */
    private ResponeDataBean<ArrayList<VoucherRecordBean>> mArrayListResponeDataBean;

    /**
     * Starts analytics page tracking after the base resume. The page name must match the one used
     * in onPause so that the start and end events pair up.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getContext());
        MobclickAgent.onPageStart("Go购CIC Coin奖赏页兑换记录列表页");
    }

    /**
     * Runs in the reverse order of onResume: the page end is logged before the analytics pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Go购CIC Coin奖赏页兑换记录列表页");
        MobclickAgent.onPause(getContext());
    }

    /**
     * Once the view exists, runs AfterInject before AfterViews.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AfterInject();
        AfterViews();
    }

    void AfterInject() {
        initDatas();
        requestDatas();
    }

    void AfterViews() {
        initUI();
        updateUI();
    }

    /**
     * Casts mContext to PointsMallActivity to reach its toolbar, so hosting this fragment in any
     * other context throws ClassCastException.
     */
    private void initUI() {
        ((PointsMallActivity) mContext).getToolBarManager().init()
                .setTitle(R.string.record_conversion);
    }

    @Override
    protected ArrayAdapter<VoucherRecordBean> setListAdapter() {
        // Removes the list dividers before the adapter is handed back.
        getListView().setDivider(null);
        return new SimpleArrayAdapter<VoucherRecordBean>(mContext,
                R.layout.item_ec_recordconversion) {
            @Override
            protected void convert(ViewHolder holder,
                    final VoucherRecordBean voucherRecordBean, int pos) {
                holder.setText(R.id.item_rc_voucher_information,
                        voucherRecordBean.getVoucherName());
                // The price goes through Helper_BigDecimal for display, and the points value is
                // shown as a plain String.valueOf.
                holder.setText(R.id.item_rc_voucher_cost,
                        Helper_BigDecimal.getDecimalString(voucherRecordBean
                                .getVoucherPrice()));
                holder.setText(R.id.item_rc_voucher_use_range,
                        voucherRecordBean.getRangeName());
                holder.setText(R.id.item_rc_voucher_take_integral,
                        String.valueOf(voucherRecordBean.getPoint()));
                // The obtain time is wrapped in a Joda DateTime and printed as year-month-day
                // only, so the time of day is dropped.
                holder.setText(
                        R.id.item_rc_voucher_exchange_time,
                        new DateTime(voucherRecordBean.getObtainTime())
                                .toString("yyyy-MM-dd"));
                ImageView view = (ImageView) holder.getConvertView()
                        .findViewById(R.id.item_rc_voucher_img);
                // The same placeholder drawable is used while loading, on failure and when the
                // logo URI is empty.
                new ImageBuilder().setImageResOnLoading(
                        R.drawable.ec_loading_bg_cn_1_1)
                        .setImageResOnFail(R.drawable.ec_loading_bg_cn_1_1)
                        .setImageResForEmptyUri(
                                R.drawable.ec_loading_bg_cn_1_1).animate()
                        .display(view, voucherRecordBean.getVoucherLogo());
                // Clicking the image opens the same detail view as dealWhitItemClick, with the
                // relation id narrowed to int for the builder.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new VoucherDetailFragment.Builder(RecordConversionFragment.this.mContext,
                                (int) voucherRecordBean.getVoucherUserRelationId())
                                .display();
                    }
                });
            }

        };
    }

    @Override
    protected ServerOption setServerOption() {
        return ECommerce.getConfiguration().getMerchantServerOption();
    }

    /**
     * If the user is not logged in, the exception is only printed and UserToken stays null, so the
     * request is still built with a null token. The time string and the numeric options are
     * literal values, not taken from state.
     */
    @Override
    protected MutiPageRequester setMutiPageRequester() {
        String UserToken = null;
        try {
            UserToken = ECommerce.getInstance().getPersonalCenterModule()
                    .getUser().getUserToken();
        } catch (PersonalCenterException.UserNotLoginException e) {
            e.printStackTrace();
        }
        return VoucherSercerInterface.GetBuyVoucherListV2.getInstance(1,
                "2015-08-01T00:00:00", UserToken, ECommerce.getConfiguration()
                        .getAppMerchantId(), ECommerce.getConfiguration()
                        .getAppEstateId(), 10, 0, 0, 1);
    }

    @Override
    protected void dealWhitItemClick(AdapterView<?> parent, View view,
            int position, VoucherRecordBean bean) {
        new VoucherDetailFragment.Builder(mContext,
                (int) bean.getVoucherUserRelationId()).display();
    }

    /**
     * Returns the server time carried on a record, which gives the base class a dtNow value taken
     * from loaded data.
     */
    @Override
    protected String getDtNowFromItem(VoucherRecordBean bean) {
        return bean.getCurrentServerTime();
    }

    /**
     * Parses the response with Gson. The anonymous TypeToken subclass keeps the full generic type,
     * so the items become VoucherRecordBean objects rather than generic maps. The parsed bean is
     * stored in mArrayListResponeDataBean and its result data is returned.
     */
    @Override
    protected ArrayList getDataFromString(String dataString) {
        mArrayListResponeDataBean = new ResponeDataBean<ArrayList<VoucherRecordBean>>()
                .getInstance(mContext, dataString,
                        new TypeToken<ResponeDataBean<ArrayList<VoucherRecordBean>>>() {
                        }.getType());
        return mArrayListResponeDataBean.getResultData();
    }

    /**
     * Shows a short no-record toast every time it is called and inflates the empty layout with no
     * parent.
     */
    @Override
    protected View setNonRecordView() {
        //空数据样式
        Toast.Short(mContext, mContext.getString(R.string.no_record));
        return LayoutInflater.from(mContext).inflate(R.layout.no_data, null);
    }

    /**
     * Shows a short network-error toast and inflates the broken-data layout with no parent.
     */
    @Override
    protected View setNetBrokenView() {
        Toast.Short(mContext, mContext.getString(R.string.network_erro));
        return LayoutInflater.from(mContext).inflate(R.layout.broken_data,
                null);
    }

    private void initDatas() {
    }

    private void requestDatas() {

    }

    private void showEmptyUI() {

    }

    private void updateUI() {
    }

    /**
     * Lets PointsMallFragmentBuilder create a new RecordConversionFragment and register it under
     * PAGE_TAG.
     */
    public static class Builder
            extends PointsMallFragmentBuilder<RecordConversionFragment> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public RecordConversionFragment create() {
            return new RecordConversionFragment();
        }

        @Override
        public String getPageTag() {
            return RecordConversionFragment.PAGE_TAG;
        }
    }

}
