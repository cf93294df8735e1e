/*
 * Runs the payment step of a clubhouse booking. It shows the booked facility, date, time slots and
 * price, creates a payment order for the pay codes passed in its arguments, and counts down until
 * the order lapses. Tapping an enabled payment row sets a payway and wallet type on the payment
 * presenter's token argument and pushes it into the subscriber captured by
 * showChoosePaymentMethodUI. showEditBillPaymentSuccUi then starts the matching payment path,
 * while the cash row books at the counter instead. A payment result query leads to
 * showBookCalendarSuccUi or a have-you-paid prompt, and backing out offers to delete the order.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.clubhousebookingmodule.R;
import com.welbelia.clubhousebookingmodule.billpayment.ChbPaymentModule;
import com.welbelia.clubhousebookingmodule.billpayment.model.BillPaymentServerInterface;
import com.welbelia.clubhousebookingmodule.billpayment.model.bean.ResultBean;
import com.welbelia.clubhousebookingmodule.billpayment.presenter.BillPaymentCreatorPresenter;
import com.welbelia.clubhousebookingmodule.billpayment.presenter.BillPaymentDelectPresenter;
import com.welbelia.clubhousebookingmodule.billpayment.presenter.BillPaymentOperationPresenter;
import com.welbelia.clubhousebookingmodule.billpayment.view.inter.BillPaymentCreatorView;
import com.welbelia.clubhousebookingmodule.billpayment.view.inter.BillPaymentDelectView;
import com.welbelia.clubhousebookingmodule.billpayment.view.inter.BillPaymentOperationsView;
import com.welbelia.clubhousebookingmodule.clubhousebooking.ClubHouseMvpModule;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.ClubHouseBookingServerInterfaceVJ;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.AvailableBookSessionBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.BookFacilityResultBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ChbFacilityBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ClubHouseBookingNoticeBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.RecordListItem;
import com.welbelia.clubhousebookingmodule.clubhousebooking.presenter.ClubHouseNoticePresenter;
import com.welbelia.clubhousebookingmodule.clubhousebooking.presenter.ClubPointsOperationPresenter;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbBaseFragment;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbFragmentBuilder;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter.ClubHouseFacilityNoticeView;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter.ClubPointsOperationsView;
import com.welbelia.pay.AlipayAppOrderPayment;
import com.welbelia.pay.OrderPayment;
import com.welbelia.pay.bean.PayOrder;
import com.welbelia.pay.bean.PayOrderBean;
import com.welbelia.pay.prisalia.sicprepay.model.SicPrePayServerInterface;
import com.welbelia.pay.prisalia.sicprepay.presenter.SicPrePayCreatorPresenter;
import com.welbelia.pay.prisalia.sicprepay.view.inter.SicPrePayCreatorView;
import com.welbelia.pay.wxpay.WechatPayHKAppOrderPayment;
import com.welbelia.utils.helper.Helper_BigDecimal;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.prisalia.sicpaysdk.PrisaliaCenter;
import com.prisalia.sicpaysdk.PrisaliaSDK;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 會所積分預約支付確認頁面
 */
public class ClubPointsBookingPayConfirmFragment extends ChbBaseFragment<ClubPointsOperationsView, ClubPointsOperationPresenter> implements ClubPointsOperationsView, BillPaymentOperationsView, SicPrePayCreatorView, BillPaymentDelectView, BillPaymentCreatorView, ClubHouseFacilityNoticeView {
    /**
     * Values for infoType, which tells updateNoticeDetail which title to open a fetched remark
     * under. Any value other than PAYMENT_INFO, including the initial 0, gets the refund title.
     */
    private static final int PAYMENT_INFO = 1;
    private static final int REFUND_INFO = 2;

    /**
     * Created only on the Sic path by sicPrePayCreatorPresenterAttachView and null until then;
     * onActivityResult forwards results only while it is set.
     */
    private SicPrePayCreatorPresenter mSicPrePayCreatorPresenter;
    /**
     * Captured when the Observable returned by showChoosePaymentMethodUI is subscribed. Each
     * payment row tap emits the token argument through it, and taps before it is set only change
     * the argument.
     */
    private Subscriber<? super BillPaymentServerInterface.UploadBillPaymentArg> mChoosePaymentMethodSubscriber;
    /**
     * Bound to the order code in showChoosePaymentMethodUI; until then the back-press dialog has
     * no order to delete.
     */
    private BillPaymentDelectPresenter billPaymentDelectPresenter;
    /**
     * Drives order creation and editing. Its payment token argument is the single object that row
     * taps change and that checkPaymentPayResult reads the order code from.
     */
    private BillPaymentOperationPresenter mPaymentPresenter;

    /**
     * Stores the success tag in a static field, so the next onResume of this page runs a payment
     * result query.
     */
    public static void onWxPaySucc(Context context) {
        sWxpayResultTagIfFragmentExist = ACTION_WXPAY_SUCC;
    }

    /**
     * Argument keys shared by Builder.create and the getArguments reads. ARG_PayCodeList holds the
     * pay code list; only the key strings must match on both sides, not the constant names.
     */
    public static final String PAGE_TAG = ClubPointsBookingPayConfirmFragment.class.getSimpleName();
    public static final String ARG_AvailableBookSessionBean = "ARG_AvailableBookSessionBean";
    public static final String ARG_CurrentTime = "ARG_CurrentTime";
    public static final String ARG_resultMassage = "ARG_resultMassage";
    public static final String ARG_bookDate = "ARG_bookDate";
    public static final String ARG_bookTime = "ARG_bookTime";
    public static final String ARG_createTime = "ARG_createTime";
    public static final String ARG_lChbFacilityBean = "ARG_lChbFacilityBean";
    public static final String ARG_RecordListItem = "ARG_RecordListItem";
    public static final String ARG_Price = "ARG_Price";
    public static final String ARG_PayCodeList = "ARG_OrderNo";

    /**
     * Tags that may be stored in sWxpayResultTagIfFragmentExist; dealWxpayResultIfFragmentExist
     * handles each of them the same way.
     */
    public static final String ACTION_WXPAY_SUCC = "ACTION_WXPAY_SUCC";
    public static final String ACTION_WXPAY_FAIL = "ACTION_WXPAY_FAIL";
    public static final String ACTION_WXPAY_FAIL_USER_CANCEL = "ACTION_WXPAY_FAIL_USER_CANCEL";
    /**
     * Static, so it outlives any one fragment instance; onWxPaySucc sets it and
     * dealWxpayResultIfFragmentExist clears it after one check.
     */
    private static String sWxpayResultTagIfFragmentExist = null;
    private ArrayList<AvailableBookSessionBean> bookSessionBeanArrayList;
    private ChbFacilityBean lChbFacilityBean;
    private ArrayList<RecordListItem> lRecordListItem;

    /**
     * Booking summary views filled by initViews; paymentTimeTv shows the countdown as mm:ss.
     */
    RelativeLayout mCash;
    TextView nameTv;
    TextView bookDateTv;
    TextView bookTimeTv;
    TextView priceTv;
    TextView paymentTimeTv;

    /**
     * Payment method rows. setOnInteractListener shows each row and gives it a click listener only
     * when ChbPaymentModule reports its method enabled, and the shared click handler tells the
     * rows apart by view id.
     */
    RelativeLayout mPayPalRy;//PayPal
    RelativeLayout mAlipayHKRy;
    RelativeLayout WXGlobal_ry;//WeChat GL
    RelativeLayout WXGlobal_ry2;//WeChat GL
    RelativeLayout mSicLayoutRy; //PrisaliaDL
    RelativeLayout mSicLayoutRyHK;
    /**
     * Labels that onCreateView shows when the matching payment method is disabled and hides when
     * it is enabled.
     */
    TextView mPaypalComingSongTv;  //PayPal
    TextView mSicHKComingSongTv; //PrisaliaHK
    TextView mSicDLComingSongTv; //PrisaliaDL
    TextView mAliPayHKComingSongTv; //AliPayHK
    TextView mWXHKComingSongTv; //WeChat HK
    TextView mWXHKComingSongTv2; //WeChat HK

    /**
     * Countdown subscription, kept so onDestroyView can stop it.
     */
    private Subscription mCountDownSubscribe;
    private ClubHouseNoticePresenter noticePresenter;
    /**
     * Price string from the arguments. initViews parses it as a BigDecimal, so it must be numeric;
     * a non-numeric value throws NumberFormatException there.
     */
    private String price;
    private TextView PaymentInstructionsTv;
    private TextView RefundInstructionsTv;
    /**
     * Set by each instruction click just before the remark request, and read when the remark
     * arrives.
     */
    private int infoType;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    /**
     * Inflates the layout and binds every view here rather than in findViews. Only the
     * disabled-method labels are toggled now; row visibility and click listeners are left to
     * setOnInteractListener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.clubpoints_booking_fragment, container, false);
        mPayPalRy = (RelativeLayout) view.findViewById(R.id.pay_pal_ry_clubpoints_booking_fragment);
        mAlipayHKRy = (RelativeLayout) view.findViewById(R.id.AlipayHK_ry_clubpoints_booking_fragment);
        WXGlobal_ry = (RelativeLayout) view.findViewById(R.id.WXGlobal_ry);
        WXGlobal_ry2 = (RelativeLayout) view.findViewById(R.id.WXGlobal_ry2);
        mSicLayoutRy = (RelativeLayout) view.findViewById(R.id.Sic_ry);
        mSicLayoutRyHK = (RelativeLayout) view.findViewById(R.id.Sic_ry_hk);
        mCash = (RelativeLayout) view.findViewById(R.id.Cash_clubpoints_booking_fragment);
        nameTv = (TextView) view.findViewById(R.id.nameTv_clubpoints_booking_fragment);
        bookDateTv = (TextView) view.findViewById(R.id.bookDateTv_clubpoints_booking_fragment);
        bookTimeTv = (TextView) view.findViewById(R.id.bookTimeTv_clubpoints_booking_fragment);
        priceTv = (TextView) view.findViewById(R.id.priceTv_clubpoints_booking_fragment);
        paymentTimeTv = (TextView) view.findViewById(R.id.paymentTimeTv_clubpoints_booking_fragment);
        mPaypalComingSongTv = (TextView) view.findViewById(R.id.PaypalTv_coming_song);
        mSicHKComingSongTv = (TextView) view.findViewById(R.id.SicHKTv_coming_song);
        mSicDLComingSongTv = (TextView) view.findViewById(R.id.SicDLTv_coming_song);
        mAliPayHKComingSongTv = (TextView) view.findViewById(R.id.AliPayHKTv_coming_song);
        mWXHKComingSongTv = (TextView) view.findViewById(R.id.WXHKTv_coming_song);
        mWXHKComingSongTv2 = (TextView) view.findViewById(R.id.WXHKTv_coming_song2);

        // These flags only drive the labels; setOnInteractListener reads the same flags again for
        // the rows themselves.
        boolean PayPalEnable = ChbPaymentModule.getInstance().isPaypalEnable();
        boolean AliPayHKEnable = ChbPaymentModule.getInstance().isAliPayHKEnable();
        boolean PrisaliaHKEnable = ChbPaymentModule.getInstance().isSicHKEnable();
        boolean PrisaliaDLEnable = ChbPaymentModule.getInstance().isSicDLEnable();
        boolean WxpayHKEnable = ChbPaymentModule.getInstance().isWXHKEnable();
        SysRes.setVisibleOrGone(mPaypalComingSongTv, !PayPalEnable);
        SysRes.setVisibleOrGone(mSicHKComingSongTv, !PrisaliaHKEnable);
        SysRes.setVisibleOrGone(mSicDLComingSongTv, !PrisaliaDLEnable);
        SysRes.setVisibleOrGone(mAliPayHKComingSongTv, !AliPayHKEnable);
        SysRes.setVisibleOrGone(mWXHKComingSongTv, !WxpayHKEnable);
        SysRes.setVisibleOrGone(mWXHKComingSongTv2, !WxpayHKEnable);
        PaymentInstructionsTv = (TextView) view.findViewById(R.id.PaymentInstructionsTv);
        RefundInstructionsTv = (TextView) view.findViewById(R.id.RefundInstructionsTv);
        return view;
    }

    @Override
    public ClubPointsOperationPresenter createPresenter() {
        return new ClubPointsOperationPresenter();
    }

    /**
     * Reads the facility and record arguments, builds the payment presenter, starts order creation
     * and then fills the UI. The notice presenter is attached last, which is enough because only
     * click handlers use it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lChbFacilityBean = (ChbFacilityBean) getArguments().getSerializable(ARG_lChbFacilityBean);
        lRecordListItem = (ArrayList<RecordListItem>) getArguments().getSerializable(ARG_RecordListItem);

        // Attached before CreatePaymentOrder so the presenter's callbacks reach this fragment.
        mPaymentPresenter = new BillPaymentOperationPresenter();
        mPaymentPresenter.attachView(this);
        // The pay codes are added to the order-code argument before CreatePaymentOrder, so the
        // create request carries them. With no list in the arguments, nothing is added.
        ArrayList<String> OrderNo = (ArrayList<String>) getArguments().getSerializable(ARG_PayCodeList);
        if (OrderNo != null) {
            mPaymentPresenter.getOrdersCodeArg().getPayCodeList().addAll(OrderNo);
        }
        DecimalFormat df = new DecimalFormat();
        final String style = "##,##0.00";
        df.applyPattern(style);

        mPaymentPresenter.CreatePaymentOrder();
        uiAction();

        noticePresenter = new ClubHouseNoticePresenter();
        noticePresenter.attachView(this);
    }

    /**
     * Stops the countdown so it cannot set text or open the overdue dialog after the views are
     * gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mCountDownSubscribe != null) mCountDownSubscribe.unsubscribe();
    }

    /**
     * Each resume checks the static tag set by onWxPaySucc, so a result recorded while this page
     * was hidden is queried once the page is visible again.
     */
    @Override
    public void onResume() {
        super.onResume();
        dealWxpayResultIfFragmentExist();
    }

    void dataAction() {
        initArgs();
    }

    /**
     * Called from onViewCreated after order creation has started. The views are already bound in
     * onCreateView, so initUI does the real work.
     */
    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * Consumes every back press and asks whether to cancel payment. Confirming deletes the order
     * only once billPaymentDelectPresenter exists, and either delete outcome then finishes the
     * activity. The other button only closes the dialog.
     */
    @Override
    public boolean onBackPressed() {
        mPaymentPresenter.showDialog(getString(R.string.Cancel_payment), (dialog, which) -> {
            if (billPaymentDelectPresenter != null)
                billPaymentDelectPresenter.DelectPaymentPayOrder();
        }, (dialog, which) -> {
        });
        return true;
    }

    /**
     * Fills the facility name, date, time slots and price from the arguments. The arguments are
     * read again here, independent of the reads in onViewCreated.
     */
    private void initViews() {

        getToolBarManager().setTitle(getString(R.string.Booking_Confirmation));
        bookSessionBeanArrayList = (ArrayList<AvailableBookSessionBean>) getArguments().getSerializable(ARG_AvailableBookSessionBean);
        price = getArguments().getString(ARG_Price);
        lChbFacilityBean = (ChbFacilityBean) getArguments().getSerializable(ARG_lChbFacilityBean);
        lRecordListItem = (ArrayList<RecordListItem>) getArguments().getSerializable(ARG_RecordListItem);

        String CurrentTime = getArguments().getString(ARG_CurrentTime);

        String bookDate = getArguments().getString(ARG_bookDate);
        String bookTime = getArguments().getString(ARG_bookTime);
        String createTime = getArguments().getString(ARG_createTime);

        // The facility bean sets the name first; a non-empty record list then overrides it with
        // the first record's facility name.
        if (this.lChbFacilityBean != null)
            this.nameTv.setText(lChbFacilityBean.getFacilityName());
        if (lRecordListItem != null && lRecordListItem.size() == 1) {
            this.nameTv.setText(lRecordListItem.get(0).getFacilityName());
        } else if (lRecordListItem != null && lRecordListItem.size() > 1) {
            this.nameTv.setText(lRecordListItem.get(0).getFacilityName());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < lRecordListItem.size(); i++) {
                String s = new DateTime(lRecordListItem.get(i).getUseStartTime()).toString("HH:mm");
                String e = new DateTime(lRecordListItem.get(i).getUseEndTime()).toString("HH:mm");
                sb.append(s);
                sb.append("~");
                sb.append(e);
                sb.append(",");
            }
            bookTime = sb.substring(0, sb.toString().length() - 1);
        }
        // Slashes become dashes so the yyyy-MM-dd parser accepts either separator, and the date is
        // reformatted with the localized pattern and the module language. An unparseable value is
        // only logged, and bookDateTv keeps its previous text.
        try {
            bookDate = bookDate.replace("/", "-");
            bookDate = DateTimeFormat.forPattern("yyyy-MM-dd")
                    .parseDateTime(bookDate)
                    .toString(getResourceString(R.string.chb_select_date_pattern), ClubHouseMvpModule.getInstance().getLanguageMode());
            this.bookDateTv.setText(bookDate);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        this.bookTimeTv.setText(bookTime);
        // The price goes through BigDecimal and Helper_BigDecimal for display and is prefixed with
        // a dollar sign.
        final BigDecimal priceAsBigDecimal = new BigDecimal(price);
        final String priceAsString = Helper_BigDecimal.getDecimalString(priceAsBigDecimal);
        this.priceTv.setText(String.format("$%s", priceAsString));
    }

    /**
     * Shown when the countdown ends. Its only action leaves the module and opens the record list.
     */
    private void showPaymentOverdueDialog() {
        mPaymentPresenter.showDialog(getResourceString(R.string.clubpay_Payment_Overdue),
                (dialog, which) -> {
                    getContainerView().exitClubHouseModule();
                    getContainerView().showRecordList(getContext());
                }, null, false);
    }

    /**
     * Wires the cash row, the payment rows and the instruction buttons, and sets their visibility
     * from the module's settings.
     */
    private void setOnInteractListener() {
        // One CounterReservationsArg serves every cash tap. Each tap re-reads the pay codes from
        // the arguments and sets them before sending the counter reservation.
        final ClubHouseBookingServerInterfaceVJ.CounterReservationsArg arg = new ClubHouseBookingServerInterfaceVJ.CounterReservationsArg("");
        boolean CashEnable = ChbPaymentModule.getInstance().isCashEnable();

        SysRes.setVisibleOrGone(mCash, CashEnable);
        mCash.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ArrayList<String> OrderNo = (ArrayList<String>) getArguments().getSerializable(ARG_PayCodeList);
                arg.setPayCode(OrderNo);
                getPresenter().CounterReservations(arg);
            }
        });
        // Maps the tapped row's id to a payway and wallet type on the shared token argument. For
        // example, tapping Sic_ry_hk sets payway 100 with WalletHK, which
        // showEditBillPaymentSuccUi routes to the Sic notice dialog. The pay_pal row sets 103, for
        // which that switch does nothing.
        final OnDebouncedClickListener payClickListener = new OnDebouncedClickListener(800) {
            @Override
            public void onDebouncedClick(View v) {
                int id = v.getId();
                if (id == R.id.AlipayHK_ry_clubpoints_booking_fragment) {
                    mPaymentPresenter.getPaymentTokenArg().setPayway(102);
                    mPaymentPresenter.getPaymentTokenArg().setWalletType("WalletHK");
                } else if (id == R.id.WXGlobal_ry || id == R.id.WXGlobal_ry2) {
                    mPaymentPresenter.getPaymentTokenArg().setWalletType("WalletHK");
                    mPaymentPresenter.getPaymentTokenArg().setPayway(101);
                } else if (id == R.id.Sic_ry) {
                    mPaymentPresenter.getPaymentTokenArg().setWalletType("WalletCN");
                    mPaymentPresenter.getPaymentTokenArg().setPayway(100);
                } else if (id == R.id.Sic_ry_hk) {
                    mPaymentPresenter.getPaymentTokenArg().setWalletType("WalletHK");
                    mPaymentPresenter.getPaymentTokenArg().setPayway(100);
                } else if (id == R.id.pay_pal_ry_clubpoints_booking_fragment) {
                    mPaymentPresenter.getPaymentTokenArg().setWalletType("WalletHK");
                    mPaymentPresenter.getPaymentTokenArg().setPayway(103);
                }
                // Without a subscriber the new settings stay on the argument, but nothing is sent
                // and no loading dialog appears.
                if (mChoosePaymentMethodSubscriber != null) {
                    mPaymentPresenter.showLoadingDialog();
                    mChoosePaymentMethodSubscriber.onNext(mPaymentPresenter.getPaymentTokenArg());
                }
            }
        };

        final boolean PayPalEnable = ChbPaymentModule.getInstance().isPaypalEnable();
        final boolean AliPayHKEnable = ChbPaymentModule.getInstance().isAliPayHKEnable();
        final boolean PrisaliaHKEnable = ChbPaymentModule.getInstance().isSicHKEnable();
        final boolean PrisaliaDLEnable = ChbPaymentModule.getInstance().isSicDLEnable();
        final boolean WxpayHKEnable = ChbPaymentModule.getInstance().isWXHKEnable();

        // A disabled method gets no listener and its row is hidden.
        if (PayPalEnable)
            mPayPalRy.setOnClickListener(payClickListener);
        SysRes.setVisibleOrGone(mPayPalRy, PayPalEnable);
        if (AliPayHKEnable)
            mAlipayHKRy.setOnClickListener(payClickListener);
        SysRes.setVisibleOrGone(mAlipayHKRy, AliPayHKEnable);
        if (PrisaliaHKEnable)
            mSicLayoutRyHK.setOnClickListener(payClickListener);
        SysRes.setVisibleOrGone(mSicLayoutRyHK, PrisaliaHKEnable);
        if (PrisaliaDLEnable)
            mSicLayoutRy.setOnClickListener(payClickListener);
        SysRes.setVisibleOrGone(mSicLayoutRy, PrisaliaDLEnable);
        if (WxpayHKEnable) {
            WXGlobal_ry.setOnClickListener(payClickListener);
            WXGlobal_ry2.setOnClickListener(payClickListener);
        }
        SysRes.setVisibleOrGone(WXGlobal_ry, WxpayHKEnable);

        // Runs after the enable checks, so when isPayWaySort is on, these three settings win:
        // WXGlobal_ry2 shows in place of WXGlobal_ry and mSicLayoutRy is hidden.
        if (ClubHouseMvpModule.getInstance().isPayWaySort()) {
            WXGlobal_ry2.setVisibility(View.VISIBLE);
            mSicLayoutRy.setVisibility(View.GONE);
            WXGlobal_ry.setVisibility(View.GONE);
        }
        // UI type 2 shows the two instruction buttons; type 1 instead shows the toolbar info icon,
        // which opens the payment instructions. Each handler sets infoType before requesting the
        // remark so updateNoticeDetail picks the matching title.
        boolean enableInstructionBtns = ClubHouseMvpModule.getInstance().getUiType4InstructionBtnInPaymentPage() == 2;
        SysRes.setVisibleOrGone(PaymentInstructionsTv, enableInstructionBtns);
        SysRes.setVisibleOrGone(RefundInstructionsTv, enableInstructionBtns);
        PaymentInstructionsTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                infoType = PAYMENT_INFO;
                noticePresenter.GetFacilityRemark(81);
            }
        });
        RefundInstructionsTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                infoType = REFUND_INFO;
                noticePresenter.GetFacilityRemark(82);
            }
        });
        boolean shouldShowInfo = ClubHouseMvpModule.getInstance().getUiType4InstructionBtnInPaymentPage() == 1;
        getToolBarManager().showInfo(shouldShowInfo).clickInfo(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                infoType = PAYMENT_INFO;
                noticePresenter.GetFacilityRemark(81);
            }
        });
    }

    /**
     * Empty, so a failed counter reservation shows nothing on this page.
     */
    @Override
    public void showCounterReservationsFailUi(ClubHouseBookingServerInterfaceVJ.CounterReservationsArg arg) {

    }

    /**
     * Shows a non-cancelable dialog with the server's result message. Its confirm button dismisses
     * the dialog and reports the booking to the presenter once for each source present: the
     * facility bean with its sessions, or a non-empty record list.
     */
    @Override
    public void showCounterReservationsSuccUi(ClubHouseBookingServerInterfaceVJ.CounterReservationsArg arg, BookFacilityResultBean bean) {
        View dialogContentView = LayoutInflater.from(getActivity()).inflate(R.layout.clubpoints_dialog_point_pay_suc, null, false);
        AlertDialog lShow = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(dialogContentView)
                .create();

        TextView paymentSucTV = (TextView) dialogContentView.findViewById(R.id.paymentSucTv);
        paymentSucTV.setText(bean.getResultMessage());
        dialogContentView.findViewById(R.id.confirmTv_clubpoints_dialog_point_pay_suc).setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                lShow.dismiss();
                if (lChbFacilityBean != null)
                    getPresenter().showBookCalendarSuccUi(lChbFacilityBean, bookSessionBeanArrayList);
                if (lRecordListItem != null && lRecordListItem.size() > 0)
                    getPresenter().showBookCalendarSuccUi(lRecordListItem);
            }
        });
        //AlertDialog 開始顯示在畫面上
        lShow.show();
    }

    @Override
    public void showCreateSicPrePayFailUi(SicPrePayServerInterface.UploadSicPrePayArg arg) {

    }

    /**
     * Closes the loading dialog, then leaves the module and opens the record list.
     */
    @Override
    public void showInsertCalendarAfterUi() {
        dismissLoadingDialog();
        getContainerView().exitClubHouseModule();
        getContainerView().showRecordList(getActivity());
    }

    /**
     * These account-state callbacks are empty on this page.
     */
    @Override
    public void showKickOutUiAction(String deviceName) {

    }

    @Override
    public void showIdentityInvalidationUiAction(String alert) {

    }

    @Override
    public void showPermissionRejectUiAction(String userAccount) {

    }

    @Override
    public void showUserNoExistUiAction() {

    }


    /**
     * Returns the module's current user, and throws UserNotLoginException when no one is signed
     * in.
     */
    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return ClubHouseMvpModule.getInstance().getUser();
    }

    /**
     * Wraps the current user in an Observable. When no one is logged in, it shows the login-first
     * message and returns null instead.
     */
    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        try {
            return Observable.just(getUser_2());
        } catch (UserNotLoginException e) {
            showInfo(getString(R.string.util_text_login_first));
            return null;
        }
    }

    /**
     * WXPay
     **/

    private void wxHKPay(ResultBean bean, String orderCode) {
        // Starts the wallet payment with the token id and app id from the edit result. The outcome
        // comes back only through the static tag that onWxPaySucc sets, which the next resume
        // checks.
        PayOrderBean orderBean = new PayOrderBean("", orderCode, 2, bean.getTotalAmount(), "", null);
        WechatPayHKAppOrderPayment.WxConfig wxConfig = new WechatPayHKAppOrderPayment.WxConfig(bean.getToken_id(), bean.getApp_id());
        WechatPayHKAppOrderPayment wechatPayHKAppOrderPayment = new WechatPayHKAppOrderPayment(getActivity(), wxConfig, orderBean);
        wechatPayHKAppOrderPayment.startPay();
        WechatPayHKAppOrderPayment.setJumpTargetPage("Clubhourse");
    }

    /**
     * Alipay HK
     */
    private void go2alipay(ResultBean bean, String orderCode) {
        OrderPayment.OnFragmentCallBack onFragmentCallBack = new OrderPayment.OnFragmentCallBack() {
            @Override
            public void paySucc(PayOrder order, String msg, String result) {
                if (lChbFacilityBean != null)
                    getPresenter().showBookCalendarSuccUi(lChbFacilityBean, bookSessionBeanArrayList);
                if (lRecordListItem != null && lRecordListItem.size() > 0)
                    getPresenter().showBookCalendarSuccUi(lRecordListItem);
            }

            @Override
            public void PayFail(String msg, String result) {
            }
        };
        PayOrderBean orderBean = new PayOrderBean("", orderCode, 2, bean.getTotalAmount(), "", null);
        AlipayAppOrderPayment alipayAppOrderPayment = new AlipayAppOrderPayment(getActivity(), orderBean, bean.getOrderParam(), onFragmentCallBack);
        alipayAppOrderPayment.startPay();
    }

    /**
     * Forwards activity results only to the Sic presenter, which exists only after a Sic payment
     * was chosen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mSicPrePayCreatorPresenter != null)
            mSicPrePayCreatorPresenter.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Count down in seconds, shown as mm:ss
     */
    private void getCountDownTimer(Long countDownTime) {
        // Emits countDownTime + 1 ticks one second apart, the first one immediately, each mapped
        // to the seconds left. For 90 that gives 90, 89 and so on down to 0, and onNext shows 90
        // as 01:30. Completion after the 0 tick sets 00:00 and opens the overdue dialog.
        mCountDownSubscribe = Observable.interval(0, 1, TimeUnit.SECONDS).take(countDownTime.intValue() + 1)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return countDownTime - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        paymentTimeTv.setText("00:00");
                        showPaymentOverdueDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Minutes are counted within the hour and seconds within the minute, and
                        // each is zero-padded to two digits.
                        int minute = aLong.intValue() % 3600 / 60;
                        int second = aLong.intValue() % 60;
                        String time_buffer = minute + ":" + second;
                        // A fixed locale keeps this formatting independent of the device's
                        // language setting.
                        paymentTimeTv.setText(String.format(Locale.CHINA, "%02d:%02d", minute, second));
                    }
                });
    }

    /**
     * Dispatches on the payway set by the row tap. The Sic path creates its presenter before
     * showing the notice dialog, so onActivityResult can forward to it. Payways 101 and 102 start
     * their wallet payments, and 103 or any other value does nothing.
     */
    @Override
    public void showEditBillPaymentSuccUi(BillPaymentServerInterface.EditBillPaymentArg arg_2, BillPaymentServerInterface.UploadBillPaymentArg arg, ResultBean bean) {
        switch (arg.getPayway()) {
            case 100: //pay  sic
                sicPrePayCreatorPresenterAttachView(bean, arg.getOrdersCode());
                showEditorDialog(bean);
                break;
            case 101: //wechatPayHK
                wxHKPay(bean, arg.getOrdersCode());
                break;
            case 102: //AlipayHK
                go2alipay(bean, arg.getOrdersCode());
                break;
            case 103: //PayPal
                break;
            default:
                break;
        }
    }

    /**
     * Shows the Sic notice dialog and starts Sic pay on confirm
     */
    private void showEditorDialog(ResultBean resultBean) {
        // Non-cancelable notice; its confirm button starts prisaLia and then dismisses the dialog.
        View dialogContentView = LayoutInflater.from(getActivity()).inflate(R.layout.payment_dialog_sic_notice, null, false);
        Button ConfirmBtn = (Button) dialogContentView.findViewById(R.id.ConfirmBtn_payment_dialog_sic_notice);
        AlertDialog lShow = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(dialogContentView)
                .show();
        ConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prisaLia(resultBean);
                lShow.dismiss();
            }
        });
    }

    /**
     * sic pay
     */
    private void prisaLia(ResultBean responseResult) {
        // Builds the pre-pay request from the merchant, terminal, token and bank fields of the
        // edit result, with the three reserved fields empty. It then sets the SDK language to the
        // module's language mode and starts the SDK. A JSONException is only logged, and nothing
        // starts.
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("busi_code", "PRE_PAY");
            jsonParam.put("merchant_no", responseResult.getMerchant_no());
            jsonParam.put("terminal_no", responseResult.getTerminal_no());
            jsonParam.put("child_merchant_no", responseResult.getChild_merchant_no());
            jsonParam.put("token_id", responseResult.getToken_id());
            jsonParam.put("access_type", "2");
            jsonParam.put("bank_code", responseResult.getBank_code());
            jsonParam.put("reserved1", "");
            jsonParam.put("reserved2", "");
            jsonParam.put("reserved3", "");
            PrisaliaSDK.changeLanguage(getActivity(), ClubHouseMvpModule.getInstance().getLanguageMode());
            PrisaliaCenter.startPrisalia(getActivity(), jsonParam, getResourceString(R.string.sicprepay_prisalia));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed edit closes the whole activity.
     */
    @Override
    public void showEditBillPaymentFailUi(BillPaymentServerInterface.EditBillPaymentArg arg_2, BillPaymentServerInterface.UploadBillPaymentArg arg) {
        getActivity().finish();
    }

    /**
     * Receives the order result and binds the delete presenter to its order code. When resultType
     * is not 1, it shows the server message, and both buttons close the activity; otherwise it
     * starts the countdown from countdownTime seconds. The returned Observable emits nothing
     * itself: it stores its subscriber in mChoosePaymentMethodSubscriber, so each later row tap
     * becomes an emission, and a second subscription replaces the first.
     */
    @Override
    public Observable<BillPaymentServerInterface.UploadBillPaymentArg> showChoosePaymentMethodUI(BillPaymentServerInterface.UploadBillPaymentArg arg_2, ResultBean resultBean) {
        billPaymentDelectPresenter = new BillPaymentDelectPresenter(arg_2.getOrdersCode());
        billPaymentDelectPresenter.attachView(this);
        int resultType = resultBean.getResultType();
        String message = resultBean.getResultMessage();
        if (resultType != 1) {
            mPaymentPresenter.showDialog(message, (dialog, which) -> {
                getActivity().finish();
            }, (dialog, which) -> {
                getActivity().finish();
            }, false);
        } else
            getCountDownTimer(resultBean.getCountdownTime());
        return Observable.create(new Observable.OnSubscribe<BillPaymentServerInterface.UploadBillPaymentArg>() {
            @Override
            public void call(Subscriber<? super BillPaymentServerInterface.UploadBillPaymentArg> subscriber) {
                mChoosePaymentMethodSubscriber = subscriber;
            }
        });
    }

    /**
     * Replaces any earlier Sic presenter with one for this order and attaches it so its callbacks
     * reach this fragment. getTotalAmount must be a numeric string for the BigDecimal.
     */
    private void sicPrePayCreatorPresenterAttachView(ResultBean resultBean, String ordersCode) {
        final BigDecimal payable = new BigDecimal(resultBean.getTotalAmount());
        final String subject = getString(R.string.chb_clubhouse_booking);
        final String showableLocation = "";
        final String schemeUrl4WtPay = "N/A";
        final String chbReservationCode = getString(R.string.chb_clubhouse_booking);
        mSicPrePayCreatorPresenter = new SicPrePayCreatorPresenter(ordersCode, payable, subject, showableLocation, schemeUrl4WtPay, chbReservationCode);
        mSicPrePayCreatorPresenter.attachView(this);
    }

    private void sicPrePayCreatorPresenterDetachView() {
        if (mSicPrePayCreatorPresenter != null) {
            mSicPrePayCreatorPresenter.detachView(true);
        }
    }

    @Override
    public void showSicPrePayEditorUI(SicPrePayServerInterface.UploadSicPrePayArg arg) {

    }

    /**
     * A created Sic pre-pay leads straight to a payment result query.
     */
    @Override
    public void showCreateSicPrePaySuccUi(SicPrePayServerInterface.UploadSicPrePayArg arg, com.welbelia.pay.prisalia.sicprepay.model.bean.ResultBean resultBean) {
        checkPaymentPayResult();
    }


    /**
     * Queries the payment result of the current order
     */
    private void checkPaymentPayResult() {
        // Reads the order code from the shared token argument and creates and attaches a new
        // BillPaymentCreatorPresenter on every call. The answer arrives in
        // showPaymentPayResultSuccUi or showPaymentPayResultFailUi.
        String OrdersCode = mPaymentPresenter.getPaymentTokenArg().getOrdersCode();
        BillPaymentCreatorPresenter presenter = new BillPaymentCreatorPresenter(OrdersCode);
        presenter.attachView(this);
        presenter.PaymentPayResult();
    }

    /**
     * Reports the booking for whichever source is present, as the cash and wallet success paths
     * do.
     */
    @Override
    public void showPaymentPayResultSuccUi(BillPaymentServerInterface.GetPaymentPayResultArg arg, ResultBean resultBean) {
        if (lChbFacilityBean != null)
            getPresenter().showBookCalendarSuccUi(lChbFacilityBean, bookSessionBeanArrayList);
        if (lRecordListItem != null && lRecordListItem.size() > 0)
            getPresenter().showBookCalendarSuccUi(lRecordListItem);
    }

    /**
     * Non-cancelable prompt. Yes shows the confirmation notice and leaves for the record list. No
     * only closes the prompt, keeping the user on this page while the countdown keeps running.
     */
    @Override
    public void showPaymentPayResultFailUi(BillPaymentServerInterface.GetPaymentPayResultArg arg) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.Have_you_paid)
                .setCancelable(false)
                .setPositiveButton(R.string.util_text_yes, (dialog, which) -> {
                    dialog.dismiss();
                    showInfo(R.string.confirmation_payment_results);
                    getContainerView().exitClubHouseModule();
                    getContainerView().showRecordList(getActivity());

                })
                .setNegativeButton(R.string.util_text_no, (dialog, which) -> {
                    dialog.dismiss();
                })
                .create().show();
    }

    /**
     * Whether deleting the order succeeds or fails, the activity is closed.
     */
    @Override
    public void showDelectOrderSuccUi(BillPaymentServerInterface.DeletePaymentOrderArg arg, ResultBean resultBean) {
        getActivity().finish();
    }

    @Override
    public void showDelectOrderFailUi(BillPaymentServerInterface.DeletePaymentOrderArg arg) {
        getActivity().finish();
    }


    /**
     * Opens the remark as HTML under the title chosen by infoType, which the click that requested
     * the remark set.
     */
    @Override
    public void updateNoticeDetail(ClubHouseBookingNoticeBean clubHouseBookingNoticeBean) {
        String content = clubHouseBookingNoticeBean.getRemark();
        if (infoType == PAYMENT_INFO)
            getContainerView().openHtmlContent(content, getResourceString(R.string.Payment_Instructions));
        else
            getContainerView().openHtmlContent(content, getResourceString(R.string.Refund_Instructions));
    }

    /**
     * Handles each stored tag once. Every tag, including an unknown one, triggers the same result
     * query, and the field is then cleared so later resumes skip it.
     */
    private void dealWxpayResultIfFragmentExist() {
        //載入的時候才去查有無紀錄
        if (sWxpayResultTagIfFragmentExist != null) {
            switch (sWxpayResultTagIfFragmentExist) {
                case ACTION_WXPAY_SUCC:
                    checkPaymentPayResult();
                    break;
                case ACTION_WXPAY_FAIL:
                    checkPaymentPayResult();
                    break;
                case ACTION_WXPAY_FAIL_USER_CANCEL:
                    checkPaymentPayResult();
                    break;
                default:
                    checkPaymentPayResult();
                    break;
            }
            sWxpayResultTagIfFragmentExist = null;
        }
    }

    private void initArgs() {
    }

    private void findViews(View view) {
    }

    /**
     * Parcelable holder of the page's inputs; create packs them into the new fragment's arguments
     * under the ARG_ keys.
     */
    public static class Builder extends ChbFragmentBuilder<ClubPointsBookingPayConfirmFragment> implements Parcelable {
        private String bookDate;
        private String bookTime;
        private String Price;
        private String CurrentTime;
        private String createTime;
        private ChbFacilityBean lChbFacilityBean;
        private ArrayList<String> OrderNo;
        private ArrayList<AvailableBookSessionBean> lAvailableBookSessionBean;
        private ArrayList<RecordListItem> lRecordListItem;
        private String resultMassage;

        /**
         * Keeps the given references as they are without checks, so null fields reach the
         * arguments as null.
         */
        public Builder(Context context, String resultMassage, ArrayList<String> OrderNo, ChbFacilityBean lChbFacilityBean, String Price, String CurrentTime,
                       String bookDate, String bookTime, String createTime, ArrayList<AvailableBookSessionBean> lAvailableBookSessionBean, ArrayList<RecordListItem> lRecordListItem) {
            super(context);
            this.resultMassage = resultMassage;
            this.OrderNo = OrderNo;
            this.Price = Price;
            this.CurrentTime = CurrentTime;
            this.bookDate = bookDate;
            this.bookTime = bookTime;
            this.createTime = createTime;
            this.lChbFacilityBean = lChbFacilityBean;
            this.lAvailableBookSessionBean = lAvailableBookSessionBean;
            this.lRecordListItem = lRecordListItem;
        }

        /**
         * Each field goes under its own key. The facility bean and the two lists are stored as
         * Serializable, which onViewCreated and initViews cast back.
         */
        @Override
        public ClubPointsBookingPayConfirmFragment create() {
            ClubPointsBookingPayConfirmFragment clubPointsBookingPayConfirmFragment = new ClubPointsBookingPayConfirmFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_resultMassage, resultMassage);
            bundle.putSerializable(ARG_PayCodeList, OrderNo);
            bundle.putString(ARG_Price, Price);
            bundle.putString(ARG_CurrentTime, CurrentTime);
            bundle.putString(ARG_bookDate, bookDate);
            bundle.putString(ARG_bookTime, bookTime);
            bundle.putString(ARG_createTime, createTime);
            bundle.putSerializable(ARG_lChbFacilityBean, lChbFacilityBean);
            bundle.putSerializable(ARG_AvailableBookSessionBean, lAvailableBookSessionBean);
            bundle.putSerializable(ARG_RecordListItem, lRecordListItem);
            clubPointsBookingPayConfirmFragment.setArguments(bundle);
            return clubPointsBookingPayConfirmFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Rebuilds a Builder through the Parcel constructor and sizes arrays for the platform's
         * Parcelable machinery.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        /**
         * Reads the fields in exactly the order writeToParcel writes them; changing one side
         * without the other misreads every later field. The two bean lists start as empty
         * ArrayLists that readList fills.
         */
        protected Builder(Parcel in) {
            resultMassage = in.readString();
            OrderNo = in.createStringArrayList();
            Price = in.readString();
            CurrentTime = in.readString();
            bookDate = in.readString();
            bookTime = in.readString();
            createTime = in.readString();
            lChbFacilityBean = (ChbFacilityBean) in.readSerializable();
            lAvailableBookSessionBean = new ArrayList<AvailableBookSessionBean>();
            in.readList(lAvailableBookSessionBean, AvailableBookSessionBean.class.getClassLoader());
            lRecordListItem = new ArrayList<RecordListItem>();
            in.readList(lRecordListItem, RecordListItem.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order must match the Parcel constructor: message, pay codes, price, current time,
         * date, time, create time, facility bean, then the session and record lists.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(resultMassage);
            dest.writeStringList(OrderNo);
            dest.writeString(Price);
            dest.writeString(CurrentTime);
            dest.writeString(bookDate);
            dest.writeString(bookTime);
            dest.writeString(createTime);
            dest.writeSerializable(lChbFacilityBean);
            dest.writeList(lAvailableBookSessionBean);
            dest.writeList(lRecordListItem);
        }
    }
}
