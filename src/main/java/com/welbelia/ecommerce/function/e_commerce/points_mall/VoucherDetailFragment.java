/*
 * Shows the details of one voucher from the points mall. The voucher id is taken from the fragment
 * arguments. The details are fetched from the merchant server when the view is created, parsed
 * with Gson into a VoucherDetailBean and then drawn by updataUI. Whether the voucher is used,
 * expired or still valid decides which price layout, texts and colours appear. For offline-use
 * vouchers it also builds a QR code of the voucher number, which can be tapped to open a larger
 * dialog.
 */
package com.welbelia.ecommerce.function.e_commerce.points_mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.points_mall.bean.VoucherDetailBean;
import com.welbelia.ecommerce.function.e_commerce.util.ServerResultHandler;
import com.welbelia.utils.helper.PriceUtils;
import com.welbelia.utils.helper.QrHelper;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.mainland.publibs.serverrequest.RequestStatus;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.OnReceiveHttpSuccResultListener;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class VoucherDetailFragment extends PointsMallBaseFragment {

    public static final String PAGE_TAG = VoucherDetailFragment.class.getSimpleName();

    /**
     * Builds a VoucherDetailFragment for one voucher id. The id is passed only through the
     * arguments Bundle, so the fragment can read it back in onAttach.
     */
    public static class Builder extends PointsMallFragmentBuilder<VoucherDetailFragment> {

        public int mVoucherId;

        public Builder(Context context, int voucherId) {
            super(context);
            mVoucherId = voucherId;
        }

        @Override
        public VoucherDetailFragment create() {
            VoucherDetailFragment voucherDetailFragment = new VoucherDetailFragment();
            Bundle bundle = new Bundle();
            // The int id is stored as a long under EXTRA_VOUCHER_ID. It must be written with
            // putLong because onAttach reads it with getLong.
            bundle.putLong(EXTRA_VOUCHER_ID, mVoucherId);
            voucherDetailFragment.setArguments(bundle);
            return voucherDetailFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

    /**
     * Bundle key shared by Builder.create and onAttach.
     */
    private static final String EXTRA_VOUCHER_ID = "EXTRA_VOUCHER_ID";
    /**
     * Filled from the arguments in onAttach. It is cast back to int when the detail request is
     * built.
     */
    long mVoucherId;

    ImageView mVoucherIMGDetail;
    TextView mVoucherInformationTV;
    TextView mIntegralTV;
    TextView mPriceTV;
    TextView mValuableTv;
    TextView mVoucherIsUsed;
    TextView mVoucherUsableRangeTV;
    TextView mVoucherConditionTV;
    TextView mVoucherValidityTV;
    TextView mVoucherForm;
    TextView mVoucherDescription;
    LinearLayout mRuleDescriptionLL;
    LinearLayout OffLineLL;
    TextView mVoucherNumber;
    ImageView mVoucherBarcode;
    TextView mDesTips;

    private AlertDialog mQrCodeAlertDialog;

    RelativeLayout mUsedPriceLayout;
    RelativeLayout mUnUsedPriceLayout;

    /**
     * Not the same view as mPriceTV. This one is ec_par_value inside the unused-price layout and
     * is filled only for a valid, unused voucher.
     */
    TextView mPriceTv;

    /**
     * Stays null until a successful response is parsed. Because it is a field, it outlives a
     * recreated view, and AfterViews can redraw from it.
     */
    private VoucherDetailBean mVoucherDetailBean;

    /**
     * Stays null when no user is logged in, and the request is then sent with a null token.
     */
    private String mUserToken = null;

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is paired: the page is started on resume and ended on pause, with
        // onPageEnd called before onPause.
        MobclickAgent.onResume(getContext());
        MobclickAgent.onPageStart("Go购CIC Coin奖赏页兑换记录详情页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Go购CIC Coin奖赏页兑换记录详情页");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        // getArguments returns the Bundle set by Builder.create. A fragment made without the
        // Builder has no arguments, and this line would then fail.
        mVoucherId = bundle.getLong(EXTRA_VOUCHER_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ec_voucher_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request is started before the views are looked up. Its result arrives through a
        // listener callback, and AfterViews redraws straight away if a bean already exists.
        AfterInject();
        AfterViews(view);
    }

    void AfterInject() {
        initDatas();
        requestDatas();
    }

    private void initDatas() {
        try {
            // The token is read when the view is created. A UserNotLoginException is only logged.
            mUserToken = ECommerce.getInstance().getPersonalCenterModule().getUser().getUserToken();
        } catch (PersonalCenterException.UserNotLoginException e) {
            e.printStackTrace();
        }
    }

    private void requestDatas() {
        requestService_VoucherDetails();
    }

    void AfterViews(View contentView) {
        findViews(contentView);
        initUI();
        // Covers a view rebuilt after an earlier response. Otherwise the UI is drawn later from
        // parseVoucherDetailsResultData.
        if (mVoucherDetailBean != null) {
            updataUI();
        }
    }


    /**
     * 初始化视图
     *
     * @param contentView
     */
    private void findViews(View contentView) {
        mVoucherIMGDetail = (ImageView) contentView.findViewById(R.id.voucher_detail_imgvp);
        mVoucherInformationTV = (TextView) contentView.findViewById(R.id.voucher_information);
        mIntegralTV = (TextView) contentView.findViewById(R.id.voucher_integral_tv);
        mPriceTV = (TextView) contentView.findViewById(R.id.voucher_price_tv);
        mValuableTv = (TextView) contentView.findViewById(R.id.voucher_valuable_tips);
        mVoucherIsUsed = (TextView) contentView.findViewById(R.id.voucher_isused);
        mVoucherUsableRangeTV = (TextView) contentView.findViewById(R.id.voucher_usable_range);
        mVoucherConditionTV = (TextView) contentView.findViewById(R.id.voucher_use_condition);
        mVoucherValidityTV = (TextView) contentView.findViewById(R.id.vourcher_validity);
        mVoucherForm = (TextView) contentView.findViewById(R.id.voucher_form);
        mVoucherDescription = (TextView) contentView.findViewById(R.id.rule_description);
        mVoucherNumber = (TextView) contentView.findViewById(R.id.voucher_number);
        mVoucherBarcode = (ImageView) contentView.findViewById(R.id.voucher_barcode);
        mRuleDescriptionLL = (LinearLayout) contentView.findViewById(R.id.rule_description_ll);
        OffLineLL = (LinearLayout) contentView.findViewById(R.id.offline_ll);
        mDesTips = (TextView) contentView.findViewById(R.id.description_tips);
        mUsedPriceLayout = (RelativeLayout) contentView.findViewById(R.id.voucher_price_used_layout);
        mUnUsedPriceLayout = (RelativeLayout) contentView.findViewById(R.id.voucher_price_unused_layout);
        mPriceTv = (TextView) contentView.findViewById(R.id.ec_par_value);
    }

    private void initUI() {
        mActivity.getToolBarManager().setTitle(R.string.voucher_detail);
    }

    /**
     * Fills every view from mVoucherDetailBean and needs findViews to have run first. The state
     * branch is chosen in this order: used, then expired, then valid. A used voucher whose expiry
     * date has passed still shows the spent-on text, not the expired text.
     */
    private void updataUI() {
        new ImageBuilder()
                .setImageResOnLoading(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResOnFail(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1)
                .animate().display(mVoucherIMGDetail, mVoucherDetailBean.getDetailImage());

        // Tapping the image opens a one-image preview, but only when the bean has a non-empty
        // detail image URL.
        mVoucherIMGDetail.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                String detailImage = mVoucherDetailBean.getDetailImage();
                if (!TextUtils.isEmpty(detailImage)) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(detailImage);
                    ImageModule.getInstance().showMultiImagePreviewPage(getContext(), list, 0);
                }
            }
        });
        mVoucherInformationTV.setText(mVoucherDetailBean.getVoucherName());

        // The expiration date is used twice: in the expired check below and in the validity text
        // as yyyy-MM-dd.
        DateTime dateTime = new DateTime(mVoucherDetailBean.getExpirationDate());
        if (mVoucherDetailBean.isUsed()) {
            mUsedPriceLayout.setVisibility(View.VISIBLE);
            mValuableTv.setVisibility(View.VISIBLE);
            // The use time is formatted as yyyy/MM/dd and inserted into the spent-on string
            // resource.
            mValuableTv.setText(String.format(mActivity.getString(R.string.vourcher_spent_on),
                    new DateTime(mVoucherDetailBean.getUseTime()).toString("yyyy/MM/dd")));
            mIntegralTV.setTextColor(mActivity.getResources().getColor(R.color.cicm_black_999999));
        } else if (dateTime.isBefore(DateTime.now())) {
            mUsedPriceLayout.setVisibility(View.VISIBLE);
            mValuableTv.setVisibility(View.VISIBLE);
            mValuableTv.setText(mActivity.getString(R.string.expired));
            mIntegralTV.setTextColor(mActivity.getResources().getColor(R.color.cicm_black_999999));
            mPriceTV.setTextColor(mActivity.getResources().getColor(R.color.cicm_black_999999));
            mVoucherDescription.setTextColor(mActivity.getResources().getColor(R.color.cicm_black_999999));
            mDesTips.setTextColor(mActivity.getResources().getColor(R.color.cicm_black_999999));
        } else {
            mUnUsedPriceLayout.setVisibility(View.VISIBLE);
            mValuableTv.setVisibility(View.GONE);

            // The unit is set through a static call on PriceUtils before formatting, and only in
            // the valid branch.
            PriceUtils.setmPriceUnit(mActivity.getResources().getString(R.string.price_unit_positive));
            mPriceTv.setText(PriceUtils.getPriceString2showCN(mVoucherDetailBean.getVoucherPrice()));
        }
        // These lines run in every state. They overwrite the text, but not the grey colours set
        // above.
        mIntegralTV.setText(String.valueOf(mVoucherDetailBean.getPoint()));
        mPriceTV.setText(String.format(mActivity.getString(R.string.par_value_s),
                "" + PriceUtils.getPriceString2show(mVoucherDetailBean.getVoucherPrice())));

        mVoucherValidityTV.setText(dateTime.toString("yyyy-MM-dd"));
        mVoucherUsableRangeTV.setText(String.valueOf(mVoucherDetailBean.getRangeName()));
        // The amount condition is cast to int before formatting, which drops any fraction.
        mVoucherConditionTV.setText(String.format(mActivity.getString(R.string.vourcher_use),
                (int) mVoucherDetailBean.getAmountCondition()));
        // Only grant ways 1, 2 and 3 set a text. Any other value leaves whatever the layout
        // already shows.
        switch (mVoucherDetailBean.getGrantWay()) {
            case 1:
                mVoucherForm.setText(R.string.credit_redemption);
                break;
            case 2:
                mVoucherForm.setText(R.string.activity);
                break;
            case 3:
                mVoucherForm.setText(R.string.balance_recharge);
                break;
        }
        if (TextUtils.isEmpty(mVoucherDetailBean.getInstructions())) {
            mRuleDescriptionLL.setVisibility(View.GONE);
        } else {
            mRuleDescriptionLL.setVisibility(View.VISIBLE);
            // The instructions are treated as HTML. An empty or null value hides the whole rule
            // section instead.
            mVoucherDescription.setText(Html.fromHtml(mVoucherDetailBean.getInstructions()));
        }

        // Use way 2 shows the offline section, with the voucher number as text and as a QR code.
        // Any other value hides that section.
        if (mVoucherDetailBean.getUseWay() == 2) {
            OffLineLL.setVisibility(View.VISIBLE);
            mVoucherNumber.setText(mVoucherDetailBean.getVoucherUserRelationNo());
            showQrCodeForSelfTake();
        } else {
            OffLineLL.setVisibility(View.GONE);
        }
    }

    /**
     * The QR bitmap is created once from the voucher number. The same bitmap and number are passed
     * to the dialog on every tap.
     */
    private void showQrCodeForSelfTake() {
        final String pickUpCode = mVoucherDetailBean.getVoucherUserRelationNo();
        final Bitmap qrBitmap = QrHelper.createQrBitmap(pickUpCode);
        mVoucherBarcode.setImageBitmap(qrBitmap);
        mVoucherBarcode.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                showQCodeDialog(mActivity, qrBitmap, pickUpCode);
            }
        });
    }

    /**
     * Static, so it needs no fragment state. The dialog layout must contain an ImageView
     * voucher_barcode_image, a TextView qr_code_tv and a cancel_dialog_tv view, because these are
     * cast or used directly. The dialog closes on the cancel view or on a touch outside it.
     */
    public static void showQCodeDialog(Context context, final Bitmap qrBitmap, final String pickUpCode) {
        final Dialog dialog = new Dialog(context, R.style.qCodeDialog);
        dialog.setContentView(R.layout.ec_voucher_detail_qcode_image);
        dialog.setCanceledOnTouchOutside(true);

        View imgV = dialog.findViewById(R.id.voucher_barcode_image);
        ((ImageView) imgV).setImageBitmap(qrBitmap);

        View tv = dialog.findViewById(R.id.qr_code_tv);
        ((TextView) tv).setText(pickUpCode);

        View cancelTV = dialog.findViewById(R.id.cancel_dialog_tv);
        cancelTV.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void requestService_VoucherDetails() {
        ServerOption serverOption = ECommerce.getConfiguration().getMerchantServerOption();
        // The request carries the user token, the app merchant id and the voucher id narrowed back
        // to int.
        HttpRequestable httpRequester = PointsMallServerInterface.GetBuyVoucherDetails.getInstance(mUserToken,
                ECommerce.getConfiguration().getAppMerchantId(),
                (int) mVoucherId);

        mActivity.getServerRequestBuilder()
                .setServerOption(serverOption)
                .setHttpRequester(httpRequester)
                .setTranProgressDialogSerReqListener(null)
                .setOnReceiveHttpResultListener(new OnReceiveHttpSuccResultListener(mActivity) {
                    @Override
                    public void OnReceiveSuccHttpResult(String dialogString, String responseStr) {
                        handleServerResult_VoucherDetails(responseStr);
                    }
                })
                .start();
    }

    private void handleServerResult_VoucherDetails(String resultJsonStr) {
        // On a failed result the listener does nothing, so the page keeps its empty layout with no
        // error shown.
        ServerResultHandler.Listener resultHandlerListener = new ServerResultHandler.Listener() {
            @Override
            public void onResultSucc(RequestStatus status, String resultData) {
                parseVoucherDetailsResultData(resultData);
            }

            @Override
            public void onEcRequestFail(RequestStatus status) {
                // do nothing
            }
        };

        new ServerResultHandler(mActivity, resultJsonStr, resultHandlerListener).start();
    }

    private void parseVoucherDetailsResultData(String resultData) {
        // The result data is mapped straight onto VoucherDetailBean. If Gson returns null, for
        // example for an empty string, the previous bean is replaced with null and the UI is not
        // redrawn.
        mVoucherDetailBean = new Gson().fromJson(resultData, new TypeToken<VoucherDetailBean>() {
        }.getType());

        if (mVoucherDetailBean != null) {
            updataUI();
        }
    }

}
