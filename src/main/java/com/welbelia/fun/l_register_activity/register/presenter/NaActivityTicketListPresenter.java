/*
 * Loads the ticket types for a sample, tracks which ticket is selected and how many are ordered,
 * and works out which count and next-step buttons the view should enable. The list itself lives in
 * this presenter. The selected position and the order count are read from and written to the
 * shared data cache in NaDataManager, including the SubmitPropertyContentArg that the submit step
 * sends, so anything else reading that cache sees them. After a load, the first display
 * auto-selects position 0. Later user actions go through selectTicket and the increase and
 * decrease methods, and each of these pushes a fresh button state to the view.
 */
package com.welbelia.fun.l_register_activity.register.presenter;

import com.welbelia.fun.l_register_activity.ActivityRegisterModule;
import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.register.model.NaDataManager;
import com.welbelia.fun.l_register_activity.register.model.NaServerInterface;
import com.welbelia.fun.l_register_activity.register.model.bean.NaTicketListBean;
import com.welbelia.fun.l_register_activity.register.view.inter.NaActivityTicketListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class NaActivityTicketListPresenter extends BasePresenter<NaActivityTicketListView> {
    private Subscription mSubscription;
    private OnSampleDetailListener mListener;

    /**
     * The order count is the num field of the cached submit argument, so changing it here changes
     * what will be submitted.
     */
    public int getOrderCnt() {
        return getSubmitPropertyContentArg().getNum();
    }

    private NaServerInterface.SubmitPropertyContentArg getSubmitPropertyContentArg() {
        return NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().getSubmitPropertyContentArg();
    }

    public void setOrderCnt(int orderCnt) {
        getSubmitPropertyContentArg().setNum(orderCnt);
    }

    public int getSelectedPosition() {
        return NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().getSelectedTicketPosition();
    }

    public void setSelectedPosition(int selectedPosition) {
        NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().setSelectedTicketPosition(selectedPosition);
    }

    /**
     * Differs from updateTicketList only in first calling destroyTicketListCacheBean on the shared
     * data model.
     */
    public void reloadTicketList(String mSampleId, NaServerInterface.GetTicketListArg getTicketListArg) {
        NaDataManager.sNaActivityRegisterDataModel.destroyTicketListCacheBean();
        updateTicketList(mSampleId, getTicketListArg);
    }

    public void updateTicketList(String mSampleId, NaServerInterface.GetTicketListArg getTicketListArg) {
        if (!isViewAttached()) return;
        getView().showLoadingTicketListUi();
        int languageType = ActivityRegisterModule.getInstance().getLanguageType();
        // Nothing happens without a view. The new subscription replaces any earlier one in
        // mSubscription.
        mSubscription = NaDataManager.sNaActivityRegisterDataModel.getTicketListObservable(mSampleId, 2, languageType, getTicketListArg)
                .subscribe(new Action1<ArrayList<NaTicketListBean>>() {
                    @Override
                    public void call(ArrayList<NaTicketListBean> naTicketListBeen) {
                        if (mListener != null)
                            mListener.onGetTicketListSucc(naTicketListBeen);
                        if (!isViewAttached()) return;
                        mNaTicketListBeen = naTicketListBeen;
                        getView().showTicketListUi();
                        // Auto-selection happens once per cache. The flag is cleared even when
                        // selectTicket(0) ignores a sold-out or missing first ticket, so later
                        // loads keep whatever the user picked.
                        if (NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().isFirstShowTicketList()) {
                            selectTicket(0);
                            NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().setFirstShowTicketList(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        if (mListener != null)
                            mListener.onGetSampleDetailFail(throwable);
                        if (!isViewAttached()) return;
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailTicketListUi();
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {//没有元素
                            getView().showEmptyTicketListUi();
                            return;
                        }

                        //显示失败界面
                        getView().showFailTicketListUi();

                        // Code 2003 switches the view from the fail state just shown to the empty
                        // state. Other codes keep the fail state and show the server's message.
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();
                            int errorCodeState = requestStatus.getStateCode();
                            String msg = requestStatus.getStateMsg();
                            switch (errorCodeState) {
                                case 2003://no ticket data
                                    getView().showEmptyTicketListUi();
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
                });
    }

    @Override
    public void detachView(boolean isRelease) {
        super.detachView(isRelease);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    /**
     * If -1 is stored as the selected position, getSelectedNaTicketListBean returns null, because
     * get(-1) throws and the exception is caught.
     */
    public static final int SELECTED_POSITION_DEFAULT = -1;
    ArrayList<NaTicketListBean> mNaTicketListBeen;

    /**
     * Never null: before a load succeeds it returns a new empty list, so lookups by position fail
     * inside the try block rather than on a null list.
     */
    public ArrayList<NaTicketListBean> getNaTicketListBeen() {
        return mNaTicketListBeen == null ? new ArrayList<NaTicketListBean>() : mNaTicketListBeen;
    }

    public NaActivityTicketListPresenter setListener(OnSampleDetailListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnSampleDetailListener {
        void onGetTicketListSucc(ArrayList<NaTicketListBean> naTicketListBeen);

        void onGetSampleDetailFail(Throwable throwable);
    }


    /**
     * Next is enabled only with a selected ticket and a count of at least 1. For example,
     * selecting a ticket sets the count to 1, which enables it, and decreasing to 0 disables it.
     */
    public boolean isNextBtnEnable() {
        boolean isNextBtnEnable = true;
        if (getSelectedNaTicketListBean() == null) {//没有选择商品
            isNextBtnEnable = false;
        }

        if (getOrderCnt() <= 0) {//订单数量控制
            isNextBtnEnable = false;
        }
        return isNextBtnEnable;
    }

    /**
     * No bounds are checked here. The only limits are the button flags that updateOperationUi
     * computes afterwards.
     */
    public void increaseOrderCnt() {
        setOrderCnt(getOrderCnt() + 1);
        updateOperationUi();
    }

    public void decreaseOrderCnt() {
        setOrderCnt(getOrderCnt() - 1);
        updateOperationUi();
    }


    /**
     * Decrease is allowed while the count is above 0, increase follows isIncreaseBtnEnable, and
     * the count is sent to the view as text.
     */
    public void updateOperationUi() {
        boolean isDecreaseBtnEnable = getOrderCnt() > 0;
        boolean isIncreaseBtnEnable = isIncreaseBtnEnable();
        String orderCnt = String.valueOf(getOrderCnt());
        boolean isNextBtnEnable = isNextBtnEnable();

        getView().showCntOperationUi(isDecreaseBtnEnable, isIncreaseBtnEnable, orderCnt, isNextBtnEnable);
    }

    /**
     * Increase needs a selected ticket, a count below the remaining inventory, and a count plus
     * the already-purchased number below the purchase limit. Example: inventory 5, already bought
     * 2, limit 4. At count 1 the total 3 is below 4, so increase is on. At count 2 the total 4
     * reaches the limit and it turns off.
     */
    private boolean isIncreaseBtnEnable() {
        NaTicketListBean naTicketListBean = getSelectedNaTicketListBean();
        if (naTicketListBean == null) {
            return false;
        } else {
            int orderCnt = getOrderCnt();
            if (orderCnt >= naTicketListBean.getSurplusInventory()) {//数量已经大于剩余数量
                return false;
            } else {//没有大于剩余数量
                int needLimitedCnt = orderCnt + naTicketListBean.getAlreadyPurchase();
                if (needLimitedCnt >= naTicketListBean.getLimitedBuy()) {//已经到达限购数量
                    return false;
                } else {//没有到达限购数量
                    return true;
                }
            }
        }

    }

    /**
     * Any failure of the lookup, such as a negative or out-of-range position, yields null instead
     * of an exception.
     */
    public NaTicketListBean getSelectedNaTicketListBean() {
        NaTicketListBean naTicketListBean;
        try {
            naTicketListBean = getNaTicketListBeen().get(getSelectedPosition());
        } catch (Exception e) {
            naTicketListBean = null;
        }
        return naTicketListBean;
    }

    /**
     * Reads mNaTicketListBeen directly, so before any load the null list throws inside the try and
     * null is returned.
     */
    public NaTicketListBean getNaTicketListBeen8Position(int position) {
        try {
            return (mNaTicketListBeen.get(position));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Negative positions, missing entries and sold-out tickets are ignored. Choosing a different
     * ticket resets the count to 1, while choosing the one already selected keeps its count.
     * Either way the view is refreshed.
     */
    public void selectTicket(int position) {
        if (position < 0) return;
        NaTicketListBean naTicketListBean = getNaTicketListBeen8Position(position);
        if (naTicketListBean == null || naTicketListBean.isSaleOut()) return;

        if (!isTicketSelected(position)) {
            setSelectedPosition(position);
            getSubmitPropertyContentArg().setNum(1);//票种选择后，默认选择一份
        }

        getView().showTicketListUi();
        getView().showSelectedTicketUiAction(naTicketListBean);
        getView().setSubmitPropertyContentData();

    }

    public int getNaTicketListSize() {
        return mNaTicketListBeen != null ? mNaTicketListBeen.size() : 0;
    }

    /**
     * Compares with the position held in the shared cache, not with anything stored in this
     * presenter.
     */
    public boolean isTicketSelected(int position) {
        return getSelectedPosition() == position;
    }


}
