/*
 * Loads the coupon list for a given id and gives a list view access to it by position.
 * updateCouponList shows a loading state only on the first load, then subscribes to the shared
 * data model's list observable. Success stores the list and asks the view to render it; errors are
 * sorted into empty or failure states. Position lookups and selection read the stored list, so
 * they need one successful load first. detachView cancels the subscription.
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
import torsavia.project.cic_cr.fun.ECard.Coupon.view.inter.CouponListView;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class CouponListPresenter extends BasePresenter<CouponListView> {
    /**
     * The list is null until the first success. A failed reload leaves the previous list in place.
     */
    List<CouponBean> mCouponBeanList;
    private String mCouponId;
    private Subscription mSubscription;

    public CouponListPresenter(String couponId) {
        this.mCouponId = couponId;
    }

    public void updateCouponList() {
        if (!isViewAttached())
            return;
        // The loading state appears only before the first successful load, so a refresh keeps the
        // current list on screen.
        if (mCouponBeanList == null) {
            getView().showLoadingCouponListUi();
        }
        CouponServerInterface.GetCouponListArg getCouponListArg = new CouponServerInterface.GetCouponListArg(mCouponId);
        mSubscription = CouponDataManager.sCouponDataModel
                .getBuzObjListObservable(getCouponListArg)
                .Observable()
                .subscribe(new Action1<List<CouponBean>>() {
                    @Override
                    public void call(List<CouponBean> result) {
                        if (!isViewAttached())
                            return;
                        mCouponBeanList = result;
                        getView().showCouponListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached())
                            return;
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailCouponListUi();
                            return;
                        }

                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyCouponListUi();
                            return;
                        }
                        getView().showFailCouponListUi();

                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            int curStateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            // For code 2003 the failure state is shown first and then the empty
                            // state, with no message. Any other code shows the server's state
                            // message after the failure state.
                            switch (curStateCode) {
                                case 2003: {
                                    getView().showEmptyCouponListUi();
                                }
                                break;
                                default:
                                    showInfo(stateMsg);
                            }
                            return;
                        }

                        showInfo(R.string.util_toast_failed_get_data);
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if(mSubscription != null&&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    public List<CouponBean> getCouponBeanList() {
        return mCouponBeanList;
    }

    /**
     * Throws NullPointerException before the first load and IndexOutOfBoundsException for a
     * position outside zero to size minus one.
     */
    public CouponBean getCouponBean8Position(int position) {
        return mCouponBeanList.get(position);
    }

    /**
     * Hands the coupon at that position to the view's selection action, with the same limits as
     * the lookup above.
     */
    public void selectCoupon(int position){
        CouponBean couponBean = getCouponBean8Position(position);
        getView().showSelectedCouponUiAction(couponBean);
    }

    public int getCouponListSize() {
        // if fail, mCouponBeanList will be null, it is zero!
        return mCouponBeanList == null ? 0 : mCouponBeanList.size();
    }
}
