/*
 * Submits one edit of a unit-management record. The id is wrapped in an EditUnitManagementArg, and
 * the view's showUserLoginUiAction supplies a user. The user is set on that argument and flatMap
 * then chains into the model's modify observable, with a loading dialog open over the whole chain.
 * A result type of 1 leads to the success UI and any other type to the failure UI, with the server
 * message preferred over stock strings. mSubscription keeps only the latest chain, and detachView
 * cancels it.
 */
package torsavia.project.cic_cr.fun.Property.unitmanagement.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.Property.unitmanagement.model.UnitManagementServerInterface;
import torsavia.project.cic_cr.fun.Property.unitmanagement.model.bean.ResultBean;
import torsavia.project.cic_cr.fun.Property.unitmanagement.view.inter.UnitManagementOperationsView;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

import static torsavia.project.cic_cr.fun.Property.unitmanagement.model.UnitManagementDataManager.sUnitManagementDataModel;

public class UnitManagementOperationPresenter extends BasePresenter< UnitManagementOperationsView > {


    /**
     * Latest edit chain only; each call overwrites it, and detachView cancels whatever it holds
     * then.
     */
    private Subscription mSubscription ;


    public UnitManagementOperationPresenter(){

    }

    /**
     * A fresh argument is built for every call, so separate edits never share user or id state.
     */
    public void editUnitManagement(final String unitManagementId) {

        final UnitManagementServerInterface.EditUnitManagementArg editUnitManagementArg = new UnitManagementServerInterface.EditUnitManagementArg(unitManagementId) ;
        editUnitManagement(editUnitManagementArg);
    }



    /**
     * Returns before showing the dialog when no view is attached. The modify request runs only
     * after the login observable emits a user, because the user is set inside flatMap.
     */
    private void editUnitManagement(final UnitManagementServerInterface.EditUnitManagementArg editUnitManagementArg) {

        if ( ! isViewAttached() ) {
            return;
        }
        showLoadingDialog() ;

        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {
                        // Sets the user on the same argument object that later reaches
                        // showEditUnitManagementFailUi or showEditUnitManagementSuccUi.
                        editUnitManagementArg.setUser(userInterface) ;
                        return sUnitManagementDataModel.modifyBuzObjResultObservable( editUnitManagementArg ).Observable() ;
                    }
                }).subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {

                        // Runs ahead of the attach check, so the dialog is dismissed whether or
                        // not a view is still attached.
                        dismissLoadingDialog() ;


                        if ( ! isViewAttached() ) {return;}

                        String msg = resultBean.getResultMessage() ;


                        // 1 表示提交成功
                        int resultType = resultBean.getResultType() ;

                        // Any type other than 1 counts as failure, e.g. 0 or 2. The message goes
                        // through the view when SysRes.isNotNAstring accepts it, and otherwise the
                        // stock failure text is used.
                        if ( resultType != 1 ) {
                            if ( SysRes.isNotNAstring( msg ) ) {
                                getView().showInfo( msg );
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            getView().showEditUnitManagementFailUi( editUnitManagementArg ) ;

                        } else {
                            // The success path uses the same message rule with the stock success
                            // text, and also passes the result bean to the view.
                            if ( SysRes.isNotNAstring( msg ) ) {
                                getView().showInfo( msg );
                            } else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            getView().showEditUnitManagementSuccUi( editUnitManagementArg , resultBean ) ;
                        }
                        dismissLoadingDialog() ;




                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {


                        dismissLoadingDialog() ;


                        if ( ! isViewAttached() ) {
                            return;
                        }

                        // Common exceptions are reported by ModelSourceExceptionUtils; no further
                        // message is shown here.
                        if ( ModelSourceExceptionUtils.dealCommonException( throwable , getView() ) ) {
                            dismissLoadingDialog() ;
                            return ;
                        }

                        // Ends quietly: the dialog is closed and no message is shown.
                        if ( throwable instanceof NoSuchElementException ) {
                            dismissLoadingDialog() ;
                            return;
                        }


                        dismissLoadingDialog() ;


                        // The bad-authority check casts the view to UserBadAuthorityView; when it
                        // is not handled there, the server's state message is shown and the state
                        // code is not used.
                        if ( throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ( ( ErrorCodeException ) throwable ).getRequestStatus() ;

                            if ( CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView( ( UserBadAuthorityView ) getView() , requestStatus ) ) {
                                return ;
                            }

                            int stateCode = requestStatus.getStateCode() ;
                            String stateMsg = requestStatus.getStateMsg();

                            showInfo( stateMsg );

                            return;
                        }


                        // Fallback for every other throwable: the stock failed-to-get-data text is
                        // shown and the stack trace is printed.
                        showInfo( R.string.util_toast_failed_get_data );
                        throwable.printStackTrace();
                    }
                });
    }



    /**
     * Cancels the latest edit chain after detaching; a request that already completed is left as
     * is.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if ( mSubscription != null && ! mSubscription.isUnsubscribed() ) {
            mSubscription.unsubscribe();
        }
    }
}
