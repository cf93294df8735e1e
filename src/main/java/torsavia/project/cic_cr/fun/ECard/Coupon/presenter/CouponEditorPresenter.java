/*
 * Drives a coupon edit screen by nesting a CouponDetailPresenter and acting as its view. Attaching
 * this presenter attaches the inner one with this presenter as its view. updateCouponEditor starts
 * the detail load, and the inner callbacks become calls to showCouponModificationUi with an upload
 * argument. On success that argument is rebuilt from the loaded coupon; on empty or failure the
 * one built from the id alone is kept. uploadEditedCoupon sends the current argument and closes
 * the page when the result type is 1. attachView must run before updateCouponEditor, because the
 * inner presenter does nothing without a view.
 */
package torsavia.project.cic_cr.fun.ECard.Coupon.presenter;

import com.welbelia.Module.moduleImpl.presenter.BaseUserPresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.fun.ECard.Coupon.model.CouponDataManager;
import torsavia.project.cic_cr.fun.ECard.Coupon.model.CouponServerInterface;
import torsavia.project.cic_cr.fun.ECard.Coupon.model.bean.CouponBean;
import torsavia.project.cic_cr.fun.ECard.Coupon.model.bean.ResultTypeBean;
import torsavia.project.cic_cr.fun.ECard.Coupon.view.inter.CouponDetailView;
import torsavia.project.cic_cr.fun.ECard.Coupon.view.inter.CouponEditorView;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class CouponEditorPresenter extends BaseUserPresenter<CouponEditorView> implements  CouponDetailView {

    private final CouponDetailPresenter mCouponDetailPresenter;
    /**
     * The field is not final because showCouponDetailUi replaces it. It starts as an argument
     * built from the coupon id alone.
     */
    private CouponServerInterface.UploadCouponArg mUploadBuzObjArg;
    private Subscription mSubscription;

    public CouponEditorPresenter(String couponId) {
        mUploadBuzObjArg = new CouponServerInterface.UploadCouponArg(couponId);
        mCouponDetailPresenter = new CouponDetailPresenter(couponId);
    }

    @Override
    public void attachView(CouponEditorView mvpView) {
        super.attachView(mvpView);
        // Making this presenter the inner view routes the detail outcomes into the show methods
        // below, which then forward to the real editor view.
        mCouponDetailPresenter.attachView(this);
    }

    public void updateCouponEditor() {
        mCouponDetailPresenter.updateCouponDetail();
    }

    private void updateCouponAddition() {
        if (!isViewAttached())
            return;
        getView().showCouponAdditionUi();
    }

    public void uploadEditedCoupon() {
        if (!isViewAttached())
            return;
        // The editor view's loading state is reused while the upload runs.
        getView().showLoadingCouponDetailUi();
        mSubscription = CouponDataManager.sCouponDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean result) {
                        if (!isViewAttached())
                            return;
                        // Only result type 1 counts as success and closes the page. Any other
                        // value, including the default zero, keeps the page open and shows a fixed
                        // failure message.
                        if (result.getType() != 1) {
                            getView().showInfo("编辑失败");
                        } else {
                            getView().closePage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached())
                            return;
                        // Upload errors use the same mapping as loading the detail, so the editor
                        // view shows its detail failure or empty states.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailCouponDetailUi();
                            return;
                        }

                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyCouponDetailUi();
                            return;
                        }
                        getView().showFailCouponDetailUi();

                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                            return;
                        }

                        // Unlike the detail presenter, any other error only prints its stack trace
                        // and shows no message.
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The inner presenter is detached first, which cancels its detail request before this
        // presenter's own view is removed.
        mCouponDetailPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
        if(mSubscription != null&&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void showLoadingCouponDetailUi() {
    }

    @Override
    public void showCouponDetailUi() {
        // The bean is the one the inner presenter stored just before this call. The argument is
        // replaced before the view check, so it is up to date even without a view.
        CouponBean mCouponBean = mCouponDetailPresenter.getCouponBean();
        mUploadBuzObjArg = new CouponServerInterface.UploadCouponArg(mCouponBean);
        if (!isViewAttached())
            return;
        getView().showCouponModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showEmptyCouponDetailUi() {
        if (!isViewAttached())
            return;
        getView().showCouponModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showFailCouponDetailUi() {
        if (!isViewAttached())
            return;
        getView().showCouponModificationUi(mUploadBuzObjArg);
    }

    /**
     * Returns the current argument, which after a successful load is the one built from the loaded
     * coupon.
     */
    public CouponServerInterface.UploadCouponArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
