/*
 * Shows the action buttons for one order, either in a list item or on the detail page, and wires
 * them to the order's current status. initView stores the user and the order, shows only the
 * button groups that match the status, and attaches click handlers for that status. Some actions
 * open another page: refund, refund progress, evaluation or the pickup QR code. Others send a
 * request through the hosting ECommerceActivity's request builder, after a confirmation dialog
 * where one is used. Successful replies pass through ServerResultHandler and then update the
 * OrderBean, raise OrderListFragmentV2's static refresh flag, or notify OnBtnListener; failed
 * replies trigger nothing here.
 */
package com.welbelia.ecommerce.function.e_commerce.order.cv;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;
import com.welbelia.ecommerce.function.e_commerce.order.EcOrderServerInterface;
import com.welbelia.ecommerce.function.e_commerce.order.fragment.OrderDrawbackFragment;
import com.welbelia.ecommerce.function.e_commerce.order.fragment.OrderDrawbackProgressFragment;
import com.welbelia.ecommerce.function.e_commerce.order.fragment.OrderEvaluationFragment;
import com.welbelia.ecommerce.function.e_commerce.order.fragment.OrderListFragmentV2;
import com.welbelia.ecommerce.function.e_commerce.order.view.page.OCQrCodeFragment;
import com.welbelia.ecommerce.function.e_commerce.util.ServerResultHandler;
import com.welbelia.mainland.e_commerce.publibs.bean.OrderBean;
import com.welbelia.mainland.e_commerce.publibs.bean.UserOrderStatus;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.serverrequest.RequestStatus;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.OnReceiveHttpSuccResultListener;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class OrderActionBtnCv extends LinearLayout{

    private User mUser;
    private OrderBean mOrderBean;
    /**
     * Copied from the bean in initView and read only by initUi's switch. It is not refreshed when
     * the bean's status changes later.
     */
    private int mUserOrderStatus;
    private boolean mIsInDetailPage;

    /**
     * Each dialog is built the first time it is needed and then reused, so its title and buttons
     * are fixed from that first build.
     */
    private AlertDialog mQrCodeAlertDialog;
    private AlertDialog mDeleteOrderDialog;
    private AlertDialog mComfirmReceiptAlertDialog;

    private LinearLayout mQrCodeLl ;
    private TextView mRemindSellerBtn;
    private LinearLayout mSelftakeCodeLl;
    private TextView mSelftakeCodeTv;

    /**
     * Set by the host to hear about a deleted order or a confirmed receipt.
     */
    private OnBtnListener mOnBtnListener;

    public interface OnBtnListener {
        // 删除订单成功
        void onDeleteOrderBtnClickForSucc(OrderBean mOrderBean);
        // 确认收货
        void afterReqComfirmReceiptSucc(OrderBean orderBean);
    }

    public void setOnBtnListener(OnBtnListener onBtnListener) {
        this.mOnBtnListener = onBtnListener;
    }

    /**
     * A view built in code never gets onFinishInflate, so the view lookup runs here.
     */
    public OrderActionBtnCv(Context context) {
        super(context);
        initializeViews(context);
        findView();
    }

    public OrderActionBtnCv(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.cv_ec_order_action_btns, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findView();
    }

    private void findView() {
        mRemindSellerBtn = (TextView) findViewById(R.id.remind_tv_for_shipment_order_item);
        mQrCodeLl = (LinearLayout) findViewById(R.id.qr_code_ll_order_self_take_item);
        mSelftakeCodeLl = (LinearLayout) findViewById(R.id.selftake_code_ll_order_self_take_item);
        mSelftakeCodeTv = (TextView) findViewById(R.id.selftake_code_tv_order_self_take_item);
    }

    /**
     * Must run after the views are found. Two status getters are used: getOrdersStatus drives
     * which groups are visible, and getUserOrderStatus picks which handlers are attached. Calling
     * it again re-applies both.
     */
    public void initView(User user, OrderBean orderBean, boolean isInDetailPage) {
        mUser = user;
        mOrderBean = orderBean;
        mIsInDetailPage = isInDetailPage;
        mUserOrderStatus = mOrderBean.getUserOrderStatus();
        setVisibilityByOrderStatus();
        initUi();
    }

    /**
     * 根据订单状态设置按钮的显示
     */
    private void setVisibilityByOrderStatus(){
        // Each group is VISIBLE only when its status test passes and GONE otherwise, so a status
        // that matches no test hides all six groups.
        int ordersStatus = mOrderBean.getOrdersStatus();
        int visibilityForSelfTake       = UserOrderStatus.isInStatusSelfTake(ordersStatus) ? View.VISIBLE : View.GONE;
        int visibilityForShipment       = UserOrderStatus.isInStatusForShipment(ordersStatus) ? View.VISIBLE : View.GONE;
        int visibilityForReceipt        = UserOrderStatus.isInStatusForReceipt(ordersStatus) ? View.VISIBLE : View.GONE;
        int visibilityForNoEvaluation   = UserOrderStatus.isNoEvaluation(ordersStatus) ? View.VISIBLE : View.GONE;
        // Closed and evaluated orders share the evaluated group, which matches their shared case
        // in initUi.
        int visibilityForEvaluationed   = (UserOrderStatus.isEvaluationed(ordersStatus) || (UserOrderStatus.isInStatusClose(ordersStatus))) ? View.VISIBLE : View.GONE;
        // Pending, successful and failed refunds all show the same refund group.
        int visibilityForDrawback       = (UserOrderStatus.isInStatusDrawBack(ordersStatus) || (UserOrderStatus.isInStatusDrawBackSucc(ordersStatus) || UserOrderStatus.isInStatusDrawBackFail(ordersStatus))) ? View.VISIBLE : View.GONE;

        mQrCodeLl                       .setVisibility(visibilityForSelfTake);
        findViewById(R.id.for_shipment_ll_order_item)       .setVisibility(visibilityForShipment);
        findViewById(R.id.for_receipt_ll_order_item)        .setVisibility(visibilityForReceipt);
        findViewById(R.id.no_evaluation_btns_ll_order_item) .setVisibility(visibilityForNoEvaluation);
        findViewById(R.id.evaluationed_btns_ll_order_item)  .setVisibility(visibilityForEvaluationed);
        findViewById(R.id.drawback_btns_ll_order_item)      .setVisibility(visibilityForDrawback);
    }

    private void initUi() {
        // Awaiting payment should never reach this view, so it is only logged. Statuses that share
        // a case share a button group: closed and evaluated show delete, and the three refund
        // statuses show refund progress.
        switch (mUserOrderStatus){
            case UserOrderStatus.USER_ORDER_STATUS_UNFINISHED:
                L.e(this, "order list item的btn layout 不应该出现待支付类型");
                break;
            // Self pickup: the QR area opens the code, and on the detail page the pickup code is
            // also shown as text.
            case UserOrderStatus.USER_ORDER_STATUS_SELF_TAKE:
                setlistener4SelfTake();
                break;
            case UserOrderStatus.USER_ORDER_STATUS_FOR_SHIPMENT:
                setlistener4ForShipment();
                break;

            // Awaiting receipt: confirm asks first and then sends the status change, while refund
            // opens the refund page directly.
            case UserOrderStatus.USER_ORDER_STATUS_FOR_RECEIPT:
                findViewById(R.id.comfirm_tv_for_receipt_order_item).setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        toComfirmReceipt();
                    }
                });
                findViewById(R.id.drawback_tv_for_receipt_order_item).setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        go2DrawbackPage();
                    }
                });
                break;
                // 订单已经完成，用户已评价
            case UserOrderStatus.USER_ORDER_STATUS_CLOSE:
            case UserOrderStatus.USER_ORDER_STATUS_EVALUATIONED:
                findViewById(R.id.evaluationed_tv_order_item).setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        showDialog4DeleteOrder();
                    }
                });
                break;
            // Not yet evaluated: the button opens the evaluation page.
            case UserOrderStatus.USER_ORDER_STATUS_NO_EVALUATION:
                findViewById(R.id.evaluation_order_tv_succ_order_item).setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        toEvaluation();
                    }
                });
                break;
            case UserOrderStatus.USER_ORDER_STATUS_DRAWBACK:
            case UserOrderStatus.USER_ORDER_STATUS_DRAWBACK_SUCC:
            case UserOrderStatus.USER_ORDER_STATUS_DRAWBACK_FAIL:
                findViewById(R.id.view_progress_tv_drawback_order_item).setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        toViewProgress4Drawback();
                    }
                });
                break;
            default:
                break;

        }
    }
    /**
     * 弹窗提示用户是否要删除订单
     */
    private void showDialog4DeleteOrder(){
        // The dialog is built on the first tap and reused after that. Cancel has no listener and
        // only dismisses, while confirm sends the delete request.
        if(mDeleteOrderDialog == null){
            mDeleteOrderDialog = new AlertDialog.Builder(getContext())
                    .setTitle(getContext().getString(R.string.confirm_to_delete_the_order))
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestService_DelOrders();
                        }
                    }).setNegativeButton(R.string.util_text_cancel, null)
                    .create();
        }
        mDeleteOrderDialog.show();
    }

    /**
     * 请求删除订单
     */
    private void requestService_DelOrders() {
        long orderId = mOrderBean.getOrderId();
        EcOrderServerInterface.DelOrders delOrders = new EcOrderServerInterface.DelOrders(mUser, orderId);
        // The host context must be an ECommerceActivity. The reply goes through
        // OnReceiveHttpSuccResultListener, then ServerResultHandler, then
        // parseResultData4DelOrders.
        ECommerceActivity reqActivity = (ECommerceActivity) getContext();
        reqActivity.getServerRequestBuilder().setHttpRequester(delOrders)
                .setTranProgressDialogSerReqListener(null)
                .setOnReceiveHttpResultListener(new OnReceiveHttpSuccResultListener(getContext()) {
                    @Override
                    public void OnReceiveSuccHttpResult(String tag, String succResultStr) {
                        handleServerResult4DelOrders(succResultStr);
                    }
                })
                .start();
    }
    /**
     * ServerResultHandler unpacks the raw reply and calls either onResultSucc or onEcRequestFail;
     * a failed delete triggers nothing in this view.
     */
    private void handleServerResult4DelOrders( String succResultJson) {
        ServerResultHandler.Listener succResultListener = new ServerResultHandler.Listener() {
            @Override
            public void onResultSucc(RequestStatus status, String succResultData) {
                parseResultData4DelOrders(succResultData);
            }
            @Override
            public void onEcRequestFail(RequestStatus status) {
            }
        };
        new ServerResultHandler(getContext(), succResultJson, succResultListener).start();
    }

    /**
     * The reply data is not read: success alone is reported to the host, along with the same
     * OrderBean.
     */
    private void parseResultData4DelOrders(String succResultData) {
        // 删除订单成功
        if(mOnBtnListener != null){
            mOnBtnListener.onDeleteOrderBtnClickForSucc(mOrderBean);
        }
    }

    private void setlistener4SelfTake() {
        mQrCodeLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                showQrCodeForSelfTake();
            }
        });
        // Only the detail page shows the pickup code as text; in a list item this block keeps the
        // visibility set by the layout.
        if(mIsInDetailPage){
            mSelftakeCodeLl.setVisibility(VISIBLE);
            mSelftakeCodeTv.setText(mOrderBean.getDelivery().getDeliveryCode());
        }
    }

    private void showQrCodeForSelfTake() {
        // 目前只有自提订单显示二维码
        String qrCodeDesc = mOrderBean.getDelivery().getDeliveryCode();
        // The QR code encodes the order id as decimal text, so an id of 10234 becomes "10234". The
        // delivery code is passed as the description.
        String qrCodeContent = String.valueOf(mOrderBean.getOrderId());
        new OCQrCodeFragment.Builder(getContext(), qrCodeContent, qrCodeDesc).displayInActivity(getContext());
    }

    private void setlistener4ForShipment(){
        // The label follows the bean's remind flag, so after a successful reminder, running initUi
        // again relabels the button.
        boolean isRemindSeller = mOrderBean.isRemindSeller();
        mRemindSellerBtn.setText(getContext().getString(isRemindSeller ? R.string.reminded : R.string.remind_the_merchant));
        // Once the seller has been reminded, the click listener is taken off, so a second reminder
        // cannot be sent from this view.
        mRemindSellerBtn.setOnClickListener(null);
        if(!isRemindSeller){
            mRemindSellerBtn.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    toRemindSeller();
                }
            });
        }
    }

    private void toRemindSeller() {
        req2RecommandToDeliver();
    }

    private void req2RecommandToDeliver() {
        // The order is identified by its order number here, whereas delete and confirm-receipt use
        // the order id.
        EcOrderServerInterface.RecommandToDeliver recommandToDeliver = new EcOrderServerInterface.RecommandToDeliver(mUser, mOrderBean.getOrdersNo());
        ECommerceActivity parentActivity = (ECommerceActivity) this.getContext();
        parentActivity.getServerRequestBuilder()
                .setHttpRequester(recommandToDeliver)
                .setOnReceiveHttpResultListener(new OnReceiveHttpSuccResultListener(getContext()) {
                    @Override
                    public void OnReceiveSuccHttpResult(String tag, String succResultStr) {
                        dealResult4RecommandToDeliver2Succ(succResultStr);
                    }
                })
                .start();
    }

    private void dealResult4RecommandToDeliver2Succ(String succResult) {
        ServerResultHandler.Listener succResultListener = new ServerResultHandler.Listener() {
            @Override
            public void onResultSucc(RequestStatus status, String succResultData) {
                // The bean is marked before initUi, so the re-run switch takes the for-shipment
                // branch with the flag already set, putting the button into its reminded state.
                mOrderBean.setIsRemindSeller(true);
                initUi();
                // Raises a static field on OrderListFragmentV2; nothing in this class resets it.
                OrderListFragmentV2.mIfRefresh = true;
                Toast.Long(getContext(), getContext().getString(R.string.OrderActionBtnCv1));
            }
            @Override
            public void onEcRequestFail(RequestStatus status) {}
        };
        new ServerResultHandler(getContext(), succResult, succResultListener).start();
    }

    /**
     * 跳转到退(换)货页
     */
    private void go2DrawbackPage() {
        // Opens the refund page for this order; no request is sent from here.
        new OrderDrawbackFragment.Builder(getContext(), mOrderBean).displayInActivity();
    }
    // 待收货（到货） -> 确认及成功（查看进度）
    private void toComfirmReceipt() {
        // Uses the same build-once dialog pattern as delete, and only the positive button sends
        // the request.
        if(mComfirmReceiptAlertDialog == null){
            mComfirmReceiptAlertDialog = new AlertDialog.Builder(getContext())
                    .setTitle(getContext().getString(R.string.OrderActionBtnCv2))
                    .setPositiveButton(R.string.ok1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            req2ComfirmReceipt();
                        }
                    })
                    .setNegativeButton(R.string.cancel1, null)
                    .create();
        }
        mComfirmReceiptAlertDialog.show();
    }

    private void req2ComfirmReceipt() {
        long orderId = mOrderBean.getOrderId();
        // The request comes from a factory method for the confirm-receipt status change on this
        // order id.
        EcOrderServerInterface.EditOrdersStatus comfirmReceipt2Succ = EcOrderServerInterface.EditOrdersStatus.getComfirmReceipt2SuccInstance(mUser, orderId);
        ECommerceActivity parentActivity = (ECommerceActivity) this.getContext();
        parentActivity.getServerRequestBuilder()
                .setHttpRequester(comfirmReceipt2Succ)
                .setOnReceiveHttpResultListener(new OnReceiveHttpSuccResultListener(getContext()) {
                    @Override
                    public void OnReceiveSuccHttpResult(String tag, String succResultStr) {
                        dealResult4ComfirmReceipt2Succ(succResultStr);
                    }
                })
                .setDebugMode()
                .start();
    }

    private void dealResult4ComfirmReceipt2Succ(String succResultStr) {
        ServerResultHandler.Listener succResultListener = new ServerResultHandler.Listener() {
            @Override
            public void onResultSucc(RequestStatus status, String succResultData) {
                // The toast and the refresh flag come before the reply is parsed, so they happen
                // even when the status below cannot be read.
                Toast.Long(getContext(), getContext().getString(R.string.trade_success));
                OrderListFragmentV2.mIfRefresh = true;
                try {
                    // The reply data is read as the new status in decimal text, so "5" becomes 5
                    // and is stored on the bean before the host is told. Text that is not a number
                    // throws NumberFormatException, which is only printed, so the bean keeps its
                    // old status and the host gets no callback.
                    Integer orderStatus = Integer.valueOf(succResultData);
                    mOrderBean.setOrdersStatus(orderStatus);
                    mOnBtnListener.afterReqComfirmReceiptSucc(mOrderBean);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onEcRequestFail(RequestStatus status) {}
        };
        new ServerResultHandler(getContext(), succResultStr, succResultListener).start();
    }

    /**
     * 跳转到订单评价页
     */
    private void toEvaluation() {
        // Here the context is cast to Activity, while the refund-progress and QR pages take the
        // Context itself.
        new OrderEvaluationFragment.Builder(getContext(), mOrderBean).displayInActivity((Activity) getContext());
    }

    /**
     * 查看退（换）货进度
     */
    private void toViewProgress4Drawback() {
        // Reached from the pending, successful and failed refund statuses alike.
        new OrderDrawbackProgressFragment.Builder(getContext(), mOrderBean).displayInActivity(getContext());
    }
}
