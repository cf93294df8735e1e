/*
 * Loads one merchant's detail from the shared merchant data model for a merchant id fixed at
 * construction. It reports the outcome both to an optional listener and to the attached view.
 * updateMerchantDetail shows the loading UI and subscribes to the detail request; on success it
 * stores the bean for the view to pull through getMerchantBean, and failures are sorted into empty
 * and fail states. The listener lets another object reuse this load without being its view.
 * detachView cancels a request that is still running.
 */
package torsavia.project.cic_cr.fun.ECard.Merchant.presenter;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ECard.Merchant.model.MerchantDataManager;
import torsavia.project.cic_cr.fun.ECard.Merchant.model.MerchantServerInterface;
import torsavia.project.cic_cr.fun.ECard.Merchant.model.bean.MerchantBean;
import torsavia.project.cic_cr.fun.ECard.Merchant.view.inter.MerchantDetailView;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MerchantDetailPresenter extends BasePresenter<MerchantDetailView> {

    /**
     * Null until a detail arrives while a view is attached; the view reads it after
     * showMerchantDetailUi rather than receiving it directly.
     */
    MerchantBean mMerchantBean;

    private Subscription mSubscription;

    /**
     * Set through setListener, which returns this so it can be chained after the constructor.
     */
    private OnMerchantDetailListener mListener;

    private String mMerchantId;

    public MerchantDetailPresenter(String merchantId) {
        mMerchantId = merchantId;
    }


    public void updateMerchantDetail() {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingMerchantDetailUi();
        MerchantServerInterface.GetMerchantDetailArg arg = new MerchantServerInterface.GetMerchantDetailArg(mMerchantId);
        // Each call replaces mSubscription, so detachView only cancels the most recent request.
        mSubscription = MerchantDataManager.sMerchantDataModel.getBuzObjDetailObservable(arg)
                .setMode(ModelSource.MODE_N)
                .Observable().subscribe(new Action1<MerchantBean>() {
            @Override
            public void call(MerchantBean merchantBean) {
                // The listener is told before the attachment check, so it hears the result even
                // when no view is attached; the bean is stored only if a view is attached.
                if (mListener != null) {
                    mListener.onGetMerchantDetailSucc(merchantBean);
                }
                if (!isViewAttached()) {
                    return;
                }
                mMerchantBean = merchantBean;
                getView().showMerchantDetailUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mListener != null) {
                    mListener.onGetMerchantDetailFail(throwable);
                }
                if (!isViewAttached()) {
                    return;
                }
                // Order matters: shared handling first, then NoSuchElementException as empty.
                // Anything else gets the fail UI plus a toast, carrying the server message for
                // ErrorCodeException or a generic string otherwise.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailMerchantDetailUi();
                } else if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyMerchantDetailUi();
                } else {
                    getView().showFailMerchantDetailUi();
                    if (throwable instanceof ErrorCodeException) {
                        ErrorCodeException e = (ErrorCodeException) throwable;
                        RequestStatus requestStatus = e.getRequestStatus();
                        int stateCode = requestStatus.getStateCode();
                        String stateMsg = requestStatus.getStateMsg();
                        showInfo(stateMsg);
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

    public MerchantBean getMerchantBean() {
        return mMerchantBean;
    }

    public MerchantDetailPresenter setListener(OnMerchantDetailListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Callbacks for code that needs the detail result without being the view; exactly one of the
     * two runs per finished request.
     */
    public interface OnMerchantDetailListener {
        void onGetMerchantDetailSucc(MerchantBean merchantBean);

        void onGetMerchantDetailFail(Throwable throwable);
    }

}
