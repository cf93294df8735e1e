/*
 * Loads the merchant list for a merchant id fixed at construction from the shared merchant data
 * model and keeps the result for the view's list adapter. updateMerchantList shows a loading state
 * only before the first result, subscribes to the list request, stores the list on success and
 * maps failures to empty or fail states. The size, position and select methods then read
 * mMerchantBeanList. detachView cancels a request that is still running.
 */
package torsavia.project.cic_cr.fun.ECard.Merchant.presenter;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ECard.Merchant.model.MerchantDataManager;
import torsavia.project.cic_cr.fun.ECard.Merchant.model.MerchantServerInterface;
import torsavia.project.cic_cr.fun.ECard.Merchant.model.bean.MerchantBean;
import torsavia.project.cic_cr.fun.ECard.Merchant.view.inter.MerchantListView;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MerchantListPresenter extends BasePresenter<MerchantListView> {

    /**
     * Null until the first success; each later success replaces the whole list rather than
     * appending to it.
     */
    List<MerchantBean> mMerchantBeanList;

    private Subscription mSubscription;

    private String mMerchantId;

    public MerchantListPresenter(String merchantId) {
        mMerchantId = merchantId;
    }


    public void updateMerchantList() {
        if (!isViewAttached()) {
            return;
        }

        // The loading UI appears only on the first load, so a refresh keeps the current rows
        // visible until the new list arrives.
        boolean showLoadingUi = mMerchantBeanList == null;
        if (showLoadingUi) {
            getView().showLoadingMerchantListUi();
        }
        // 在线获取数据
        MerchantServerInterface.GetMerchantListArg arg = new MerchantServerInterface.GetMerchantListArg(mMerchantId);

        // Each call replaces mSubscription, so detachView only cancels the most recent request.
        mSubscription = MerchantDataManager.sMerchantDataModel.getBuzObjListObservable(arg)
                .Observable().subscribe(new Action1<List<MerchantBean>>() {
            @Override
            public void call(List<MerchantBean> merchantBeen) {
                if (!isViewAttached()) {
                    return;
                }
                mMerchantBeanList = merchantBeen;
                getView().showMerchantListUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailMerchantListUi();
                } else if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyMerchantListUi();
                } else {
                    getView().showFailMerchantListUi();
                    if (throwable instanceof ErrorCodeException) {
                        ErrorCodeException e = (ErrorCodeException) throwable;
                        RequestStatus requestStatus = e.getRequestStatus();
                        int stateCode = requestStatus.getStateCode();
                        String stateMsg = requestStatus.getStateMsg();
                        // State code 2003 switches to the empty UI right after the fail UI, with
                        // no toast; any other code toasts the server's message.
                        switch (stateCode) {
                            case 2003:
                                getView().showEmptyMerchantListUi();
                                break;
                            default:
                                showInfo(stateMsg);
                                break;
                        }
                    } else {
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                }
            }
        });
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<MerchantBean> getMerchantBeanList() {
        return mMerchantBeanList;
    }

    /**
     * Needs a loaded list and a position from 0 to size minus one; otherwise the list access
     * throws.
     */
    public MerchantBean getMerchantBean8Position(int position) {
        return mMerchantBeanList.get(position);
    }

    //选中商户后的操作
    public void selectMerchant(int position) {
        // The view receives the bean itself, so it does not have to look the row up again.
        MerchantBean merchantBean = getMerchantBean8Position(position);
        getView().showSelectedMerchantUiAction(merchantBean);
    }

    /**
     * Throws a NullPointerException if called before the first successful load.
     */
    public int getMerchantListSize() {
        return mMerchantBeanList.size();
    }
}
