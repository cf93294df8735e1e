/*
 * Submits a search edit for the logged-in user: the view's login action supplies a UserInterface,
 * which is set on an EditSearchArg before the shared SearchDataManager.sSearchDataModel sends the
 * modify request. The result type decides between the success and failure UI, and each shows the
 * server's message or a default string. Errors are passed in turn through common-exception,
 * end-of-data, bad-authority and error-code handling. The single subscription handle is cancelled
 * in detachView.
 */
package com.welbelia.MerchantModule.search.presenter;

import com.welbelia.MerchantModule.search.model.SearchDataManager;
import com.welbelia.MerchantModule.search.model.SearchServerInterface;
import com.welbelia.MerchantModule.search.model.bean.ResultBean;
import com.welbelia.MerchantModule.search.view.inter.SearchOperationsView;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class SearchOperationPresenter extends BasePresenter<SearchOperationsView> {

    private Subscription mSubscription;

    /**
     * Public entry point that only wraps the raw search text into the request argument.
     */
    public void editSearch( String search) {
        SearchServerInterface.EditSearchArg arg =  new SearchServerInterface.EditSearchArg(search);
        editSearch(arg);
    }

    private void editSearch(final SearchServerInterface.EditSearchArg arg){
        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        // The modify request starts only after the view's login observable emits a user; flatMap
        // then replaces that user with the server result.
        mSubscription = getView().showUserLoginUiAction()
                // 给获得的 user 装入想要 modify 的属性, 生成要修改的 user
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override public Observable<ResultBean> call(UserInterface loginUser) {
                        // The arg is changed in place, so the same instance that reaches the
                        // success or fail UI carries the user.
                        arg.setUser(loginUser);
                        return SearchDataManager.sSearchDataModel.modifyBuzObjResultObservable(arg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        String info = resultBean.getResultMessage();
                        // Only result type 1 counts as success and every other value as failure.
                        // In both cases the server message is shown when SysRes.isNotNAstring
                        // accepts it, and a default string otherwise.
                        if (resultBean.getResultType() == 1) {
                            if (SysRes.isNotNAstring(info)) {
                                getView().showInfo(info);
                            } else {
                                showInfo(com.welbelia.MerchantModule.R.string.utils_text_Submission_successfully);
                            }
                            getView().showEditSearchSuccUi(arg, resultBean);
                        } else {
                            if (SysRes.isNotNAstring(info)) {
                                getView().showInfo(info);
                            } else {
                                showInfo(com.welbelia.MerchantModule.R.string.utils_text_Submission_Failed);
                            }
                            getView().showEditSearchFailUi(arg);
                        }
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable err) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        if (ModelSourceExceptionUtils.dealCommonException(err, getView())) {
                            dismissLoadingDialog();
                            return;
                        }
                        // An empty result only closes the dialog, with no message.
                        if (err instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                            return;
                        }
                        dismissLoadingDialog();
                        // Error codes show the server's state message unless the bad-authority
                        // handler has already dealt with them.
                        if (err instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) err).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),
                                    requestStatus)) {
                                return;
                            }
                            requestStatus.getStateCode();
                            String info = requestStatus.getStateMsg();
                            showInfo(info);
                            return;
                        }
                        // Any other error shows a generic failure toast and prints the stack
                        // trace.
                        showInfo(com.welbelia.MerchantModule.R.string.util_toast_failed_get_data);
                        err.printStackTrace();
                    }
                });
    }

    @Override public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
