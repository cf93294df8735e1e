/*
 * Drives the merchant edit screen by acting as the view of an inner MerchantDetailPresenter and
 * turning its results into upload arguments. attachView hooks the inner presenter to this object,
 * and updateMerchantEditor starts the detail load. The MerchantDetailView callbacks below all end
 * by passing mUploadBuzObjArg to the editor view. That argument is rebuilt from the loaded bean on
 * success, or is the id-only argument from the constructor when the load is empty or fails.
 * uploadEditedMerchant sends it and closes the page when the result type is 1.
 */
package torsavia.project.cic_cr.fun.ECard.Merchant.presenter;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.fun.ECard.Merchant.model.MerchantDataManager;
import torsavia.project.cic_cr.fun.ECard.Merchant.model.MerchantServerInterface;
import torsavia.project.cic_cr.fun.ECard.Merchant.model.bean.MerchantBean;
import torsavia.project.cic_cr.fun.ECard.Merchant.model.bean.ResultTypeBean;
import torsavia.project.cic_cr.fun.ECard.Merchant.view.inter.MerchantDetailView;
import torsavia.project.cic_cr.fun.ECard.Merchant.view.inter.MerchantEditorView;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

//MerchantEditorPresenter负责商户编辑UI，通过MerchantDetailPresenter获取商户详情并生成上传参数
public class MerchantEditorPresenter extends BasePresenter<MerchantEditorView> implements MerchantDetailView {

    private final MerchantDetailPresenter mMerchantDetailPresenter; //商户详情presenter
    /**
     * Starts as an argument holding only the merchant id and is replaced by one built from the
     * loaded bean, so callers must re-read it through getUploadBuzObjArg instead of keeping an old
     * reference.
     */
    private MerchantServerInterface.UploadMerchantArg mUploadBuzObjArg; //上传参数

    private Subscription mSubscription;

    public MerchantEditorPresenter(String merchantId) {
        mUploadBuzObjArg = new MerchantServerInterface.UploadMerchantArg(merchantId);
        mMerchantDetailPresenter = new MerchantDetailPresenter(merchantId);
    }


    @Override
    public void attachView(MerchantEditorView view) {
        super.attachView(view);
        // The inner presenter only loads while it has an attached view, and this presenter is that
        // view, so it must be attached here before updateMerchantEditor runs.
        mMerchantDetailPresenter.attachView(this);
    }

    //更新Editor
    public void updateMerchantEditor() {
        // Results come back through showMerchantDetailUi, showEmptyMerchantDetailUi or
        // showFailMerchantDetailUi below.
        mMerchantDetailPresenter.updateMerchantDetail();
    }

    //更新Addition
    private void updateMerchantAddition() {
        if (!isViewAttached()) {
            return;
        }

        getView().showMerchantAdditionUi();
    }

    //上传编辑好的信息
    public void uploadEditedMerchant() {
        if (!isViewAttached()) {
            return;
        }

        getView().showLoadingMerchantDetailUi();
        // Uploads whichever argument is current, so calling this before the detail load finishes
        // sends the id-only argument from the constructor.
        mSubscription = MerchantDataManager.sMerchantDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg).Observable().subscribe(new Action1<ResultTypeBean>() {
            @Override
            public void call(ResultTypeBean resultTypeBean) {
                if (!isViewAttached()) {
                    return;
                }
                // Any result type other than 1 stays on the page with a failure message; 1 closes
                // it.
                if (resultTypeBean.getType() != 1) {
                    getView().showInfo("编辑失败");
                } else {
                    getView().closePage();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                // These branches call the editor view's own fail and empty methods, not the
                // MerchantDetailView methods this class implements.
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
                        throwable.printStackTrace();
                    }
                }
            }
        });
    }


    @Override
    public void detachView(boolean retainInstance) {
        // Detaching the inner presenter first cancels its detail request, so it cannot call back
        // into this presenter once the view is gone.
        mMerchantDetailPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    @Override
    public void showMerchantDetailUi() { //获取到商户详情以后的操作

        // The inner presenter stores the bean just before calling this, so it is set here.
        MerchantBean merchantBean = mMerchantDetailPresenter.getMerchantBean();
        //利用获得的数据进行初始化
        mUploadBuzObjArg = new MerchantServerInterface.UploadMerchantArg(merchantBean);
        // The argument is rebuilt before this check, so the loaded data is kept for a later upload
        // even if the editor view is gone.
        if (!isViewAttached()) {
            return;
        }
        getView().showMerchantModificationUi(mUploadBuzObjArg);
    }

    /**
     * Left empty: the detail load's loading state is not forwarded to the editor view.
     */
    @Override
    public void showLoadingMerchantDetailUi() {

    }

    @Override
    public void showEmptyMerchantDetailUi() {
        // On an empty or failed detail load the editor still opens, filled from the id-only
        // argument.
        if (!isViewAttached()) {
            return;
        }
        getView().showMerchantModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showFailMerchantDetailUi() {
        if (!isViewAttached()) {
            return;
        }
        getView().showMerchantModificationUi(mUploadBuzObjArg);
    }

    public MerchantServerInterface.UploadMerchantArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }

}
