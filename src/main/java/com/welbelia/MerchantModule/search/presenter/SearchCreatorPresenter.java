/*
 * Drives an editor screen that uploads one search item. The constructor builds an UploadSearchArg
 * from the given id. That same argument object is shown by the view through updateSearchEditor,
 * sent to the server by uploadEditedSearch, and passed back to the view together with the outcome.
 * The upload runs as an Rx subscription kept in mSubscription, and detachView cancels it. The
 * callbacks still check isViewAttached before they touch the view.
 */
package com.welbelia.MerchantModule.search.presenter;

import com.welbelia.MerchantModule.R;
import com.welbelia.MerchantModule.search.model.SearchDataManager;
import com.welbelia.MerchantModule.search.model.SearchServerInterface;
import com.welbelia.MerchantModule.search.model.bean.ResultBean;
import com.welbelia.MerchantModule.search.view.inter.SearchCreatorView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class SearchCreatorPresenter extends BasePresenter<SearchCreatorView> {

    /**
     * Shared request argument with no copy made. Any change made through the reference the view
     * receives is what uploadEditedSearch sends.
     */
    private SearchServerInterface.UploadSearchArg mUploadBuzObjArg;
    private Subscription mSubscription;

    public SearchCreatorPresenter(String buzObjId) {
        this.mUploadBuzObjArg = new SearchServerInterface.UploadSearchArg(buzObjId);
    }

    @Override
    public void attachView(SearchCreatorView view) {
        super.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels an upload still in flight, so its callbacks stop running once the view has been
        // detached.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * 更新搜索编辑器
     */
    public void updateSearchEditor() {
        if (!isViewAttached()) {
            return;
        }
        getView().showSearchEditorUI(mUploadBuzObjArg);
    }

    /**
     * 上传已编辑的
     */
    public void uploadEditedSearch() {
        if (!isViewAttached()) {
            return;
        }
        // Both callbacks dismiss this dialog as their first step, before they check whether the
        // view is still attached.
        showLoadingDialog();

        mSubscription = SearchDataManager.sSearchDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean uploadBuzObjResultBean) {
                        SearchCreatorPresenter.this.dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        String resultMsg = uploadBuzObjResultBean.getResultMessage();
                        // A ResultType of 1 counts as success and any other value takes the
                        // failure path. In both paths, a server message accepted by
                        // SysRes.isNotNAstring is shown; otherwise the built-in success or failure
                        // string is shown.
                        if (uploadBuzObjResultBean.getResultType()
                                != 1) {

                            if (SysRes.isNotNAstring(resultMsg)) {
                                getView().showInfo(resultMsg);
                            } else {
                                showInfo(R.string
                                        .utils_text_Submission_Failed);
                            }
                            // 显示上传失败UI在最后
                            getView().showUploadEditedSearchFailUi(mUploadBuzObjArg);

                        } else {

                            if (SysRes.isNotNAstring(resultMsg)) {
                                getView().showInfo(resultMsg);
                            } else {
                                showInfo(R.string
                                        .utils_text_Submission_successfully);
                            }
                            // 显示上传成功UI在最后
                            getView().showUploadEditedSearchSuccUi(mUploadBuzObjArg,
                                    uploadBuzObjResultBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        SearchCreatorPresenter.this.dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // Errors taken by the common handler end here. A NoSuchElementException
                        // also ends here, silently, without the failure UI.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {
                            return;
                        }
                        // 显示上传失败UI在最后
                        getView().showUploadEditedSearchFailUi(mUploadBuzObjArg);

                        // For an ErrorCodeException, the view must also implement
                        // UserBadAuthorityView or this cast throws ClassCastException. A
                        // bad-authority status handled by the shared utility stops here; otherwise
                        // the status message is shown. Other errors only print their stack trace.
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable)
                                    .getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView
                                    (), requestStatus)) {
                                return;
                            }

                            requestStatus.getStateCode();
                            String errorMsg = requestStatus.getStateMsg();
                            showInfo(errorMsg);
                        } else {
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Returns the same argument instance that the presenter uploads, not a copy.
     */
    public SearchServerInterface.UploadSearchArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }

}
