/*
 * Submits a property-content form through the shared data model and shows the outcome on the
 * attached view and an optional listener, keeping the success bean for
 * getSubmitPropertyContentSuccBean. When the server rejects the order with code 2009, the error's
 * result data is parsed into an ArgChangeMessageBean. Depending on its change type, the user is
 * either told why, or the argument is checked against inventory, purchase limit and price and then
 * submitted again. That retry goes back through submitPropertyContent, so the loop repeats for as
 * long as the server keeps answering 2009 with data that passes those checks.
 */
package com.welbelia.fun.l_register_activity.register.presenter;

import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.register.model.NaDataManager;
import com.welbelia.fun.l_register_activity.register.model.NaServerInterface;
import com.welbelia.fun.l_register_activity.register.model.bean.SubmitApplyFormSuccBean;
import com.welbelia.fun.l_register_activity.register.view.inter.NaActivitySubmitPropertyContentView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class NaActivitySubmitPropertyContentPresenter extends BasePresenter<NaActivitySubmitPropertyContentView> {
    private Subscription mSubscription;
    private OnSampleDetailListener mListener;
    private SubmitApplyFormSuccBean mSubmitPropertyContentSuccBean;

    public SubmitApplyFormSuccBean getSubmitPropertyContentSuccBean() {
        return mSubmitPropertyContentSuccBean;
    }

    /**
     * Shows both the view's loading state and the base presenter's loading dialog. Each callback
     * calls dismissLoadingDialog before the attached check, so the dialog is dismissed whether or
     * not a view is still attached.
     */
    public void submitPropertyContent(NaServerInterface.SubmitPropertyContentArg arg) {
        if (!isViewAttached()) return;
        getView().showLoadingSubmitPropertyContentUi();
        showLoadingDialog();
        mSubscription = NaDataManager.sNaActivityRegisterDataModel.submitPropertyContentObservable(arg)
                .subscribe(new Action1<SubmitApplyFormSuccBean>() {
                               @Override
                               public void call(SubmitApplyFormSuccBean submitPropertyContentSuccBean) {
                                   dismissLoadingDialog();
                                   if (mListener != null)
                                       mListener.onGetTicketListSucc(submitPropertyContentSuccBean);
                                   if (!isViewAttached()) return;
                                   mSubmitPropertyContentSuccBean = submitPropertyContentSuccBean;
                                   getView().showSubmitPropertyContentSuccUi();

                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(final Throwable throwable) {
                                   dismissLoadingDialog();
                                   if (mListener != null) mListener.onGetSampleDetailFail(throwable);
                                   if (!isViewAttached()) return;
                                   // Same order as in the other presenters: common errors, then an
                                   // empty result, then the fail state with a message.
                                   if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                       getView().showFailSubmitPropertyContentSuccUi();
                                       return;
                                   }
                                   if (throwable instanceof NoSuchElementException) {//没有元素
                                       getView().showEmptySubmitPropertyContentUi();
                                       return;
                                   }

                                   //显示失败界面
                                   getView().showFailSubmitPropertyContentSuccUi();

                                   if (throwable instanceof ErrorCodeException) {
                                       ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                                       RequestStatus requestStatus = errorCodeException.getRequestStatus();
                                       int errorCodeState = requestStatus.getStateCode();
                                       String msg = requestStatus.getStateMsg();
                                       // Code 2009 hands the result data and the same arg to
                                       // dealArgChangeError, which may resubmit. Every other code
                                       // shows the server's message.
                                       switch (errorCodeState) {
                                           case 2009://order arguments changed on the server
                                               dealArgChangeError(errorCodeException.getResultData(), arg);
                                               break;
                                           default:
                                               showInfo(msg);
                                               break;
                                       }

                                   } else {
                                       showInfo(R.string.util_toast_failed_get_data);
                                       throwable.printStackTrace();
                                   }

                               }
                           }
                );
    }

    /**
     * Mirrors the JSON in the 2009 error's result data. Gson fills the private fields by matching
     * JSON keys to these exact field names, so the capitalised names must stay as they are.
     */
    public class ArgChangeMessageBean {
        /**
         * The type values are powers of two, but dealArgChangeError compares ChangeType with ==
         * against each one. A combined value such as 3 therefore matches none of them and falls
         * through to the inventory checks.
         */
        public static final int CHANGE_TYPE_1_PAYMENT_NOT_MATCH = 1;//支付方式不符合
        public static final int CHANGE_TYPE_2_TOTAL_PAYMENT_NOT_MATCH = 2;//支付金额与实际金额显示不符
        public static final int CHANGE_TYPE_4_LIMIT_BUY_CNT = 4;//超出限购数量
        public static final int CHANGE_TYPE_8_INVENTORY = 8;//票种剩余库存不足
        public static final int CHANGE_TYPE_16_PRICE_CHANGE = 16;//价格变化

        private int ChangeType;// 否 Int 改变类型 没有位运算
        private long SurplusInventory;// 否 Long 剩余票数 没有位运算
        private long TicketId;// 否 Long 票种ID
        private java.math.BigDecimal Price;// 否 Decimal 票种价格
        private long SurplusLimitedNum;// 否 Long 限购剩余数 没有位运算

    }

    private void dealArgChangeError(String resultData, NaServerInterface.SubmitPropertyContentArg arg) {
        // The cached ticket list is cleared for every 2009 error, before parsing and whatever the
        // change type.
        NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().setNaTicketListBeen(null);

        Gson gson = new Gson();
        ArgChangeMessageBean bean = gson.fromJson(resultData, ArgChangeMessageBean.class);
        // Each known change type only shows a message and returns, with no resubmit. Types 1 and 2
        // share the same message.
        if (ArgChangeMessageBean.CHANGE_TYPE_1_PAYMENT_NOT_MATCH == bean.ChangeType) {
            showInfo(R.string.na_order_unable_to_purchase_toast);
            return;
        } else if (ArgChangeMessageBean.CHANGE_TYPE_2_TOTAL_PAYMENT_NOT_MATCH == bean.ChangeType) {
            showInfo(R.string.na_order_unable_to_purchase_toast);
            return;
        } else if (ArgChangeMessageBean.CHANGE_TYPE_4_LIMIT_BUY_CNT == bean.ChangeType) {
            showInfo(R.string.na_order_up_to_limit_toast);
            return;
        } else if (ArgChangeMessageBean.CHANGE_TYPE_8_INVENTORY == bean.ChangeType) {
            showInfo(R.string.na_order_not_enough_toast);
            return;
        } else if (ArgChangeMessageBean.CHANGE_TYPE_16_PRICE_CHANGE == bean.ChangeType) {
            showInfo(R.string.na_order_price_change_toast);
            return;
        }


        //先判断票种数量
        if (arg.getNum() > bean.SurplusInventory) {//票量剩余不足
            showInfo(R.string.na_order_not_enough_toast);
            return;
        } else if (0 >= bean.SurplusLimitedNum) {//限购票
            showInfo(R.string.na_order_up_to_limit_toast);
            return;
        } else if (arg.getPrice().equals(bean.Price)) {

        } else {
            // The arg is changed in place, so the caller's SubmitPropertyContentArg carries the
            // server price afterwards.
            arg.setPrice(bean.Price);
        }
        // The resubmit goes through the same view check, loading dialog and error handling, and
        // overwrites mSubscription.
        submitPropertyContent(arg);

    }

    @Override
    public void detachView(boolean isRelease) {
        super.detachView(isRelease);
        // Only the newest submit is cancelled, which after a retry is the resubmitted request.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    private String mSampleId;

    public NaActivitySubmitPropertyContentPresenter setListener(OnSampleDetailListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Receives the submit result or error before the attached check, so it is notified even
     * without a view.
     */
    public interface OnSampleDetailListener {
        void onGetTicketListSucc(SubmitApplyFormSuccBean submitPropertyContentSuccBean);

        void onGetSampleDetailFail(Throwable throwable);
    }
}
