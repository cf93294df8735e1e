/*
 * Loads the details of one coupon for a view. updateCouponDetail shows a loading state and
 * requests the detail for the stored id through the shared coupon data model. On success it keeps
 * the bean and shows the detail state; on failure it sorts the error into an empty or failure
 * state. An optional listener hears of every outcome before the view is checked. detachView
 * cancels the pending subscription.
 */
package torsavia.project.cic_cr.fun.ECard.Coupon.presenter;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ECard.Coupon.model.CouponDataManager;
import torsavia.project.cic_cr.fun.ECard.Coupon.model.CouponServerInterface;
import torsavia.project.cic_cr.fun.ECard.Coupon.model.bean.CouponBean;
import torsavia.project.cic_cr.fun.ECard.Coupon.view.inter.CouponDetailView;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class CouponDetailPresenter extends BasePresenter<CouponDetailView> {

    private OnCouponDetailListener mListener;
    /**
     * This field is null until the first success. It is set just before showCouponDetailUi, so
     * that callback can read it through getCouponBean.
     */
    CouponBean mCouponBean;
    private String mCouponId;
    private Subscription mSubscription;

    public CouponDetailPresenter(String couponId) {
        mCouponId = couponId;
    }

    public void updateCouponDetail() {
        if (!isViewAttached())
            return;
        getView().showLoadingCouponDetailUi();
        // Only the coupon id from the constructor is sent. The first argument is always null here.
        CouponServerInterface.GetCouponDetailArg getCouponDetailArg = new CouponServerInterface.GetCouponDetailArg(null, mCouponId);
        mSubscription = CouponDataManager.sCouponDataModel.getBuzObjDetailObservable(getCouponDetailArg)
                .Observable()
                .subscribe(new Action1<CouponBean>() {
                    @Override
                    public void call(CouponBean result) {
                        // The listener is told before the view check, so it receives the result
                        // even when no view is attached.
                        if (mListener != null)
                            mListener.onGetCouponDetailSucc(result);
                        if (!isViewAttached())
                            return;
                        // The bean must be stored before the view callback. CouponEditorPresenter
                        // reads it from inside showCouponDetailUi.
                        mCouponBean = result;
                        getView().showCouponDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (mListener != null)
                            mListener.onGetCouponDetailFail(e);
                        if (!isViewAttached())
                            return;
                        // The shared helper handles common exceptions for the view first. When it
                        // reports the error as handled, only the failure state is shown and the
                        // method stops.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailCouponDetailUi();
                            return;
                        }

                        // A NoSuchElementException from the stream is shown as the empty state,
                        // not as a failure.
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyCouponDetailUi();
                            return;
                        }
                        getView().showFailCouponDetailUi();

                        // For a server error code, the failure state is already shown and the
                        // server's state message is added as info.
                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                            return;
                        }

                        // Any other error gets the generic failed-to-get-data toast and a printed
                        // stack trace.
                        showInfo(R.string.util_toast_failed_get_data);
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // The subscription is cancelled after the base detach, so a late reply cannot reach the
        // old view.
        if(mSubscription != null&&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    public CouponBean getCouponBean() {
        return mCouponBean;
    }

    /**
     * Returns this presenter so the call can be chained after the constructor.
     */
    public CouponDetailPresenter setListener(OnCouponDetailListener l) {
        mListener = l;
        return this;
    }

    public interface OnCouponDetailListener {
        void onGetCouponDetailSucc(CouponBean CouponBean);

        void onGetCouponDetailFail(Throwable e);
    }
}
