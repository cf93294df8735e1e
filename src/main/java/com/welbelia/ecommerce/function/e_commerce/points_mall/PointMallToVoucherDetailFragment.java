/*
 * Shows one points-mall voucher and lets the user redeem a chosen quantity of it with loyalty
 * points. When the view is created, the fragment requests the voucher details and, if a user is
 * logged in, the user's point balance. Each response is parsed with Gson into mVoucherDetailBean
 * or mUserIntergralBean, and the details response fills the views through updataUI. The increase,
 * decrease and exchange buttons read both beans and the quantity field to enforce stock, per-buyer
 * and balance limits before a confirm dialog sends the purchase request. A successful purchase
 * raises the static reload flag, pops this page and opens the conversion record page.
 */
package com.welbelia.ecommerce.function.e_commerce.points_mall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.bean.UserIntergralBean;
import com.welbelia.ecommerce.function.e_commerce.points_mall.bean.VoucherDetailBean;
import com.welbelia.ecommerce.function.e_commerce.util.ServerResultHandler;
import com.welbelia.mainland.publibs.helper.Helper_Image;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.personalcenter.listener.CheckLoginListener;
import com.welbelia.mainland.publibs.personalcenter.listener.LogoutNotificationListener;
import com.welbelia.mainland.publibs.serverrequest.RequestStatus;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.OnReceiveHttpSuccResultListener;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import org.joda.time.DateTime;

public class PointMallToVoucherDetailFragment extends PointsMallBaseFragment implements View.OnClickListener {

    public static final String PAGE_TAG = PointMallToVoucherDetailFragment.class.getSimpleName();

    /**
     * Argument key used by Builder.create to store the voucher id and by onAttach to read it back,
     * so both sides must use this constant.
     */
    private static final String EXTRA_VOUCHER_ID = "EXTRA_VOUCHER_ID";

    ImageView mVoucherIMGDetail;
    TextView mParValue;
    TextView mVoucherInformationTV;
    TextView mIntegralTV;
    TextView mVoucherUsableRangeTV;
    TextView mVoucherValidityTV;
    TextView mVoucherUseConditionTV;
    TextView mVoucherUseDesTV;
    LinearLayout mVoucherUseDesLayout;
    TextView mVoucherIntegralTV;
    Button mVoucherReduceBT;
    Button mVoucherIncreaseBT;
    EditText mVoucherNumsET;
    TextView mVoucherDetailIntegralTV;
    Button mExchangeBT;
    TextView mTips;

    /**
     * Public static flag that this class only ever sets to true, after a successful redemption.
     */
    public static boolean mIfReloadMyCredits = false;

    TextView mVoucherStockTv;
    TextView mCanBuyCountTv;

    /**
     * Stays null until one of three things happens: initDatas finds a logged-in user,
     * showLoginDialog completes a login, or the user logs in again after the purchase reports them
     * offline. It is sent with the balance and purchase requests.
     */
    private String mUserToken = null;

    /**
     * Read from the arguments in onAttach, defaulting to 0 when the key is absent, and narrowed to
     * int when the details request is built.
     */
    long mVoucherId;
    /**
     * Null until the details response parses; the reduce and increase handlers return early while
     * it is null.
     */
    private VoucherDetailBean mVoucherDetailBean;
    /**
     * Null until the balance response parses, which includes whenever no user is logged in. While
     * it is null, the increase button skips the balance check and the exchange button runs the
     * login check instead.
     */
    private UserIntergralBean mUserIntergralBean;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getArguments must be non-null here, so the fragment has to be created through
        // Builder.create or be given equivalent arguments.
        this.mVoucherId = getArguments().getLong(EXTRA_VOUCHER_ID, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics calls are paired: the session resume comes before the page start here, and the
        // page end comes before the session pause in onPause.
        MobclickAgent.onResume(getContext());
        MobclickAgent.onPageStart("Go购CIC Coin奖赏详情页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Go购CIC Coin奖赏详情页");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ec_pointmall_to_voucher_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both network requests start before the views are looked up; the bean check in AfterViews
        // covers the case where the details already exist when the views are bound.
        AfterInject();
        AfterViews(view);
    }

    void AfterInject() {
        initDatas();
        requestDatas();
    }

    private void initDatas() {
        try {
            // Without a logged-in user, either getUser returns null or the caught exception is
            // only logged. In both cases mUserToken stays null and no balance request is made.
            if(ECommerce.getInstance().getPersonalCenterModule().getUser() != null){
                mUserToken = ECommerce.getInstance().getPersonalCenterModule().getUser().getUserToken();
                requestService_UserIntergral();
            }
        } catch (PersonalCenterException.UserNotLoginException e) {
            e.printStackTrace();
        }
    }

    private void requestDatas() {
        requestService_VoucherDetails();
    }

    void AfterViews(View view) {
        findViews(view);
        initUI();
        if (mVoucherDetailBean != null) {
            updataUI();
        }
    }

    private void findViews(View view) {
        mVoucherIMGDetail = (ImageView) view.findViewById(R.id.voucher_detail_imgvp);
        mParValue = (TextView) view.findViewById(R.id.ec_par_value);
        mVoucherInformationTV = (TextView) view.findViewById(R.id.voucher_information);
        mIntegralTV = (TextView) view.findViewById(R.id.voucher_integral_tv);
        mVoucherUsableRangeTV = (TextView) view.findViewById(R.id.voucher_usable_range);
        mVoucherValidityTV = (TextView) view.findViewById(R.id.vourcher_validity);
        mVoucherUseConditionTV = (TextView) view.findViewById(R.id.voucher_use_condition);
        mVoucherUseDesTV = (TextView) view.findViewById(R.id.voucher_use_des_tv);
        mVoucherUseDesLayout = (LinearLayout) view.findViewById(R.id.voucher_use_des_layout);
        mVoucherIntegralTV = (TextView) view.findViewById(R.id.voucher_integral);
        mVoucherReduceBT = (Button) view.findViewById(R.id.voucher_reduce);
        mVoucherIncreaseBT = (Button) view.findViewById(R.id.voucher_increase);
        mVoucherNumsET = (EditText) view.findViewById(R.id.voucher_nums);
        mVoucherDetailIntegralTV = (TextView) view.findViewById(R.id.voucher_detail_integral);
        mExchangeBT = (Button) view.findViewById(R.id.voucher_detail_exchange);
        mTips = (TextView) view.findViewById(R.id.voucher_valuable_tips);
        mVoucherStockTv = (TextView) view.findViewById(R.id.voucher_stock_tv);
        mCanBuyCountTv = (TextView) view.findViewById(R.id.can_buy_count_tv);
    }


    private void initUI() {
        mActivity.getToolBarManager().setTitle(R.string.point_mall_to_voucher_detail);

        // The exchange button uses 15sp text for English and 18sp for every other language id.
        if (ECommerce.LANGUAGE_ID_ENGLISH == ECommerce.getConfiguration().getLanguageId()) {
            mExchangeBT.setTextSize(15);
        } else {
            mExchangeBT.setTextSize(18);
        }

        mVoucherIncreaseBT.setOnClickListener(this);
        mVoucherReduceBT.setOnClickListener(this);
        mExchangeBT.setOnClickListener(this);
        // A non-focusable quantity field can't be typed into, so apart from its layout text it
        // only holds numbers written by onClick, which the Long.parseLong calls depend on.
        mVoucherNumsET.setFocusable(false);
    }

    private void updataUI() {

        // A stock of zero greys out the exchange button and disables clicks; nothing in this class
        // re-enables it.
        if(mVoucherDetailBean.getVoucherStock() == 0){
            mExchangeBT.setBackgroundResource(R.drawable.circleconer_button_gray);
            mExchangeBT.setClickable(false);
        }

        new ImageBuilder()
                .setImageResOnLoading(R.drawable.ec_loading_bg_cn_2_1)
                .setImageResOnFail(R.drawable.ec_loading_bg_cn_2_1)
                .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1)
                .display(mVoucherIMGDetail, mVoucherDetailBean.getDetailImage());
        // Tapping the image opens the same detail image through Helper_Image.gotoBigPicture.
        mVoucherIMGDetail.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                Helper_Image.gotoBigPicture(mActivity, mVoucherDetailBean.getDetailImage());
            }
        });

        //积分计算
        String text = (mVoucherDetailBean.getPoint() * Long.parseLong("" + mVoucherNumsET.getText().toString())) + mActivity.getString(R.string.ec_integral);
        // Total cost is the unit point price times the quantity field, e.g. 200 points with
        // quantity 3 gives 600 followed by the localized points suffix. This requires the field to
        // hold a parseable number.
        mVoucherIntegralTV.setText(text);

        mVoucherInformationTV.setText(mVoucherDetailBean.getVoucherName());
        mIntegralTV.setText(String.valueOf(mVoucherDetailBean.getPoint()));
        // The face value here and the spending threshold below are cast to int before formatting.
        mParValue.setText(String.format(mActivity.getString(R.string.par_value), (int) mVoucherDetailBean.getVoucherPrice()));

        // A positive expirationDay shows a relative validity of that many days; otherwise the
        // absolute expirationDate is formatted through Joda-Time as yyyy-MM-dd.
        if (mVoucherDetailBean.getExpirationDay() > 0) {
            mVoucherValidityTV.setText(String.format(mActivity.getString(R.string.vourcher_expiration), mVoucherDetailBean.getExpirationDay()));

        } else {
            mVoucherValidityTV.setText(new DateTime(mVoucherDetailBean.getExpirationDate()).toString("yyyy-MM-dd"));
        }

        mVoucherUsableRangeTV.setText(String.valueOf(mVoucherDetailBean.getRangeName()));
        mVoucherUseConditionTV.setText(String.format(mActivity.getString(R.string.vourcher_use), (int) mVoucherDetailBean.getAmountCondition()));

        // The instructions section is made visible only when instructions are non-empty, and its
        // text is rendered as HTML. Otherwise the layout keeps the visibility it has from the XML.
        if (mVoucherDetailBean.getInstructions() != null && !mVoucherDetailBean.getInstructions().isEmpty()) {
            mVoucherUseDesLayout.setVisibility(View.VISIBLE);
            String detailVoucherBeanInformation = mVoucherDetailBean.getInstructions();
            mVoucherUseDesTV.setText(Html.fromHtml(detailVoucherBeanInformation));
        }

        mVoucherStockTv.setText(mVoucherDetailBean.getVoucherStock() + "");
        // A quantityCondition of 0 means no per-buyer limit, so the limit label appears only for
        // non-zero values; onClick applies the same rule by substituting the stock.
        if(mVoucherDetailBean.getQuantityCondition() != 0) {
            mCanBuyCountTv.setVisibility(View.VISIBLE);
            mCanBuyCountTv.setText(String.format(mActivity.getString(R.string.only_pcs_per_buyer), String.valueOf(mVoucherDetailBean.getQuantityCondition())));
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each quantity branch rewrites both the quantity field and the cost line so the two stay
        // consistent.
        if (R.id.voucher_reduce == id) {//积分计算
            if (mVoucherDetailBean == null) return;
            long nums = Long.parseLong("" + mVoucherNumsET.getText().toString());
            // This button never takes the quantity below 1: at 1 it rewrites 1 and refreshes the
            // cost; otherwise it decrements, e.g. 3 becomes 2 and the cost becomes twice the unit
            // price.
            if( nums == 1 ){
                nums = 1;
                mVoucherNumsET.setText(nums + "");
                String text = (mVoucherDetailBean.getPoint() * nums) + mActivity.getString(R.string.ec_integral);
                mVoucherIntegralTV.setText(text);
                return;
            }
            nums -= 1;
            mVoucherNumsET.setText(nums + "");
            String text = (mVoucherDetailBean.getPoint() * nums) + mActivity.getString(R.string.ec_integral);
            mVoucherIntegralTV.setText(text);
        }

        else if (R.id.voucher_increase == id) {//积分计算
            if (mVoucherDetailBean == null) return;
            long nums = Long.parseLong("" + mVoucherNumsET.getText().toString());

            //判断 1）购买数量 :用户所购买奖赏券的数量不超过优惠券库存数量, 否则提示用户库存不足
            //判断 2) 购买数量 : 用户购买奖赏券的数量不超过本张优惠券单笔订单限制购买的最大数量, 否则提示用户不能购买大于限制购买的数量
            //判断 3）判断库存和积分是否足够

            nums += 1;
            // The candidate quantity and its cost are computed first. The field is rewritten only
            // once stock, the per-buyer limit and, when known, the balance all allow it.
            long userScore = mVoucherDetailBean.getPoint() * nums;

            // Stock check: with stock 5 and current quantity 5, the candidate is 6, so the
            // insufficient-stock toast appears and the quantity stays 5.
            if(nums > mVoucherDetailBean.getVoucherStock()){
                Toast.Short(mActivity, mActivity.getString(R.string.insufficient_stock));
                return;
            }

            int limit = mVoucherDetailBean.getQuantityCondition();
            // With no per-buyer limit (0), the stock serves as the limit. With a limit of 2 and
            // current quantity 2, the candidate 3 triggers a toast naming 2.
            if(0 == limit) limit = (int)mVoucherDetailBean.getVoucherStock();
            if(nums > limit){
                Toast.Short(mActivity, String.format(mActivity.getString(R.string.only_pcs_per_buyer),
                        String.valueOf(limit)));
                return;
            }

            // With a known balance, the candidate cost must not exceed it: unit price 200, balance
            // 500 and quantity 2 give a candidate cost of 600, so the toast appears and the
            // quantity stays 2. Without a balance the increase is allowed, and the exchange button
            // later asks for login first.
            if (mUserIntergralBean != null) {
                if(userScore <= mUserIntergralBean.getScore()) {

                    mVoucherNumsET.setText(nums + "");
                    String text = userScore + mActivity.getString(R.string.ec_integral);
                    mVoucherIntegralTV.setText(text);
                }else {
                    Toast.Short(mActivity, mActivity.getString(R.string.insufficient_credits));
                }
            } else {
                mVoucherNumsET.setText(nums + "");
                String text = userScore + mActivity.getString(R.string.ec_integral);
                mVoucherIntegralTV.setText(text);
            }


        } else if (R.id.voucher_detail_exchange == id) {
            // Both beans are required; if either is null, the login check runs instead of the
            // purchase.
            if (mVoucherDetailBean != null && mUserIntergralBean != null) {
                // Rechecks the full cost against the balance, since the quantity may have been
                // raised before the balance arrived; e.g. quantity 3 at 200 points against a
                // balance of 500 is refused.
                if (mUserIntergralBean.getScore() < Long.parseLong("" + mVoucherNumsET.getText().toString()) * mVoucherDetailBean.getPoint()) {
                    Toast.Short(mActivity, mActivity.getString(R.string.insufficient_credits));
                    return;
                }
                showConvertDialog();
            } else {
                showLoginDialog();
            }
        }
    }

    /**
     * Sends the purchase with the current token, merchant and estate ids, voucher id and the
     * quantity parsed from the field. It is reached only through the OK button of the confirm
     * dialog.
     */
    private void buyObtainVoucher() {
        ServerOption serverOption = ECommerce.getConfiguration().getMerchantServerOption();
        HttpRequestable httpRequester = PointsMallServerInterface.BuyObtainVoucher.getInstance(mUserToken,
                ECommerce.getConfiguration().getAppMerchantId(),
                ECommerce.getConfiguration().getAppEstateId(),
                mVoucherDetailBean.getVoucherId(),
                Integer.parseInt( "" + mVoucherNumsET.getText().toString() ));
        mActivity.getServerRequestBuilder()
                .setHttpRequester(httpRequester)
                .setServerOption(serverOption)
                .setTranProgressDialogSerReqListener(null) //如果不想显示对话框, 则参数置为null
                .setOnReceiveHttpResultListener(new OnReceiveHttpSuccResultListener(mActivity) {
                    @Override
                    public void OnReceiveSuccHttpResult(String httpUrl, String result) {
                        handleServerResult_BuyObtainVoucher(result);
                    }
                })
                .start();
    }

    private void handleServerResult_BuyObtainVoucher(String result) {

        ServerResultHandler.Listener listener = new ServerResultHandler.Listener() {
            @Override
            public void onResultSucc(RequestStatus reqStatus, String resultData) {
                Toast.Short(mActivity, mActivity.getString(R.string.redeem_success));
                // The flag is raised before this page is popped and the record page is opened.
                mIfReloadMyCredits = true;

                // This page is popped first, and the conversion record page is opened after it.
                mActivity.onBackPressed();
                new RecordConversionFragment.Builder(mActivity).display();
            }

            @Override
            public void onEcRequestFail(RequestStatus reqStatus) {
            }
        };
        new ServerResultHandler(mActivity, result, listener) {
            @Override
            protected void dealUserOffline(RequestStatus reqStatus) {
                // When the server reports the user offline, a logout notice is shown. After
                // re-login only the token and balance are refreshed and the purchase is not
                // resent, so the user must press exchange again.
                LogoutNotificationListener logoutNotificationListener = new LogoutNotificationListener() {
                    @Override
                    public void loginAgain(User user) {
                        mUserToken = user.getUserToken();
                        requestService_UserIntergral();
                    }
                };
                ECommerce.getInstance().getPersonalCenterModule().logoutNotification(mContext,reqStatus.getStateMsg(), logoutNotificationListener);
            }

            @Override
            protected boolean dealSpecialError(RequestStatus reqStatus) {
                // Status 20011 additionally shows the insufficient-stock toast; the base handling
                // still runs through super, and its result is returned.
                if (reqStatus.getStateCode() == 20011) {
                    Toast.Short(mActivity, mActivity.getString(R.string.insufficient_stock));
                }
                return super.dealSpecialError(reqStatus);
            }
        }.start();

    }

    private void requestService_VoucherDetails() {
        ServerOption serverOption = ECommerce.getConfiguration().getMerchantServerOption();
        // The details request sends an empty token, so it doesn't depend on login, and it narrows
        // the voucher id to int.
        HttpRequestable httpRequester = PointsMallServerInterface.GetVoucherDetailsBuy.getInstance("",
                ECommerce.getConfiguration().getAppMerchantId(), (int) mVoucherId);
        mActivity.getServerRequestBuilder()
                .setServerOption(serverOption)
                .setHttpRequester(httpRequester)
                .setTranProgressDialogSerReqListener(null) //如果不想显示对话框, 则参数置为null
                .setOnReceiveHttpResultListener(new OnReceiveHttpSuccResultListener(mActivity) {
                    @Override
                    public void OnReceiveSuccHttpResult(String httpUrl, String result) {
                        handleServerResult_VoucherDetails(result);
                    }
                })
                .start();
    }

    private void handleServerResult_VoucherDetails(String result) {
        ServerResultHandler.Listener listener = new ServerResultHandler.Listener() {
            @Override
            public void onResultSucc(RequestStatus reqStatus, String resultData) {
                parseVoucherDetailsResultData(resultData);
            }

            @Override
            public void onEcRequestFail(RequestStatus reqStatus) {
            }
        };
        new ServerResultHandler(mActivity, result, listener).start();
    }

    private void parseVoucherDetailsResultData(String resultData) {
        // Gson returns null for empty input, in which case the views are left as they are.
        mVoucherDetailBean = new Gson().fromJson(resultData, new TypeToken<VoucherDetailBean>() {
        }.getType());

        if (mVoucherDetailBean != null) {
            updataUI();
        }

    }

    private void requestService_UserIntergral() {
        // The balance uses the estate server option, unlike the details and purchase requests,
        // which use the merchant one.
        ServerOption serverOption = ECommerce.getConfiguration().getEstateServerOption();
        HttpRequestable httpRequester = PointsMallServerInterface.GetUserIntergral.getInstance(mUserToken);
        mActivity.getServerRequestBuilder()
                .setHttpRequester(httpRequester)
                .setTranProgressDialogSerReqListener(null)
                .setServerOption(serverOption)
                .setOnReceiveHttpResultListener(new OnReceiveHttpSuccResultListener(mActivity) {
                    @Override
                    public void OnReceiveSuccHttpResult(String httpUrl, String result) {
                        handleServerResult_UserIntergral(result);
                    }
                })
                .start();
    }

    private void handleServerResult_UserIntergral(String result) {
        ServerResultHandler.Listener listener = new ServerResultHandler.Listener() {
            @Override
            public void onResultSucc(RequestStatus reqStatus, String resultData) {
                parseResultData(resultData);
            }

            @Override
            public void onEcRequestFail(RequestStatus reqStatus) {
            }
        };
        new ServerResultHandler(mActivity, result, listener) {
            @Override
            protected void dealUserOffline(RequestStatus reqStatus) {
                // Here a re-login does nothing further: no token is stored and the balance is not
                // requested again.
                LogoutNotificationListener logoutNotificationListener = new LogoutNotificationListener() {
                    @Override
                    public void loginAgain(User user) {
                    }
                };
                ECommerce.getInstance().getPersonalCenterModule().logoutNotification(mContext,reqStatus.getStateMsg(), logoutNotificationListener);
            }
        }.start();

    }

    private void parseResultData(String resultData) {
        mUserIntergralBean = new Gson().fromJson(resultData, new TypeToken<UserIntergralBean>() {
        }.getType());
        // Stores the balance that the increase and exchange checks use, and shows it on the page.
        mVoucherDetailIntegralTV.setText(String.valueOf(mUserIntergralBean.getScore()));
    }

    //Alert提示框
    public void showConvertDialog() {
        String message = mActivity.getString(R.string.yes_or_no_convert);

        // The dialog is made non-cancelable after show, so it closes only through OK, which starts
        // the purchase, or Cancel, which does nothing more.
        new AlertDialog.Builder(mActivity)
                .setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        buyObtainVoucher();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show()
                .setCancelable(false);
    }

    private void showLoginDialog() {
        CheckLoginListener checkLoginListener = new CheckLoginListener() {
            @Override
            public void loginSuccess(User user) {
                // 登录成功后, 从个人中心获取token
                try {
                    // After a successful login, the token is taken from the personal center rather
                    // than from the passed user, and the balance is requested so a later exchange
                    // tap can go ahead.
                    mUserToken = ECommerce.getInstance().getPersonalCenterModule().getUser().getUserToken();
                    requestService_UserIntergral();
                } catch (PersonalCenterException.UserNotLoginException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void loginFailure() {
                super.loginFailure();
            }

            @Override
            public void loginCancle() {
                super.loginCancle();
            }
        };
        boolean login = ECommerce.getInstance().getPersonalCenterModule().checkUserLogin(mActivity, checkLoginListener);
        if(!login){
            return;
        }
    }

    /**
     * Builds the fragment with its voucher id argument; the int id is stored as a long to match
     * the getLong in onAttach.
     */
    public static class Builder extends PointsMallFragmentBuilder<PointMallToVoucherDetailFragment> {
        public int mVoucherId;

        public Builder(Context context, int voucherId) {
            super(context);
            this.mVoucherId = voucherId;
        }

        @Override
        public PointMallToVoucherDetailFragment create() {
            PointMallToVoucherDetailFragment fragment = new PointMallToVoucherDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putLong(EXTRA_VOUCHER_ID, mVoucherId);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

    }
}
