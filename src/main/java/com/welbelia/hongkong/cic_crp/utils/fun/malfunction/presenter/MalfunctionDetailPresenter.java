/*
 * Loads the detail of one malfunction record and keeps the result for the view to read.
 * updateMalfunctionDetail shows the loading UI and waits for the view's login observable to emit a
 * user. It then asks the shared data model for the detail of the stored id, and picks the view
 * state from the result type or from the kind of error. The last successful bean stays in
 * mMalfunctionBean, and the ops-log getters read from it, so they only return real data after a
 * successful load.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.MalfunctionDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class MalfunctionDetailPresenter extends BasePresenter<MalfunctionDetailView> {
    /**
     * Given once in the constructor and sent with every detail request this presenter makes.
     */
    private String mMalfunctionId;
    /**
     * Null until the first successful load, and replaced by each later success.
     */
    private MalfunctionBean mMalfunctionBean;
    /**
     * Each call to updateMalfunctionDetail overwrites this handle with the newest request.
     */
    private Subscription mSubscription;

    public MalfunctionDetailPresenter(String malfunctionId) {
        this.mMalfunctionId = malfunctionId;
    }

    public void updateMalfunctionDetail() {
        // With no view there is nothing to show, so no request is started.
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingMalfunctionDetailUi();

        // The request waits for the view's login observable, so no detail is fetched until a user
        // is available.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<MalfunctionBean>>() {
                    @Override
                    public Observable<MalfunctionBean> call(UserInterface user) {
                        MalfunctionServerInterface.GetMalfunctionDetailArg arg
                                = new MalfunctionServerInterface.GetMalfunctionDetailArg(user,
                                mMalfunctionId);
                        // A new request argument is built for each user the login observable
                        // emits, always with the same malfunction id.
                        return MalfunctionDataManager.sMalfunctionDataModel.getBuzObjDetailObservable(arg).Observable();
                    }
                })
                .subscribe(new Action1<MalfunctionBean>() {
                    @Override
                    public void call(MalfunctionBean malfunctionBean) {
                        // Stored before the view check, so getMalfunctionBean returns this result
                        // even if the view has detached meanwhile.
                        mMalfunctionBean = malfunctionBean;

                        if (!isViewAttached()) {
                            return;
                        }

                        // 0: detail loaded, 1: account past due
                        switch (malfunctionBean.getResultType()) {
                            case 0:
                                getView().showMalfunctionDetailUi();
                                break;
                            case 1:
                                String tips = getResourceString(R.string.malfunction_account_past_due);
                                getView().showKickOutUiAction(tips);
                                break;
                            // Any other result type, for example 2, falls here and shows the empty
                            // detail UI.
                            default:
                                getView().showEmptyMalfunctionDetailUi();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // When the shared helper reports that it handled the error, no further
                        // view state is set here.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            return;
                        }

                        // A NoSuchElementException from the model is treated as "no detail", not
                        // as a failure.
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyMalfunctionDetailUi();
                        } else if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            // Authority error codes get their own view handling and stop here;
                            // other codes show the generic failure toast and an empty detail.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) { return;}
                            int errorCode = requestStatus.getStateCode();
                            String errorMsg = requestStatus.getStateMsg();
                            String tips = getResourceString(R.string.util_toast_failed_get_data);
                            showInfo(tips);
                            getView().showEmptyMalfunctionDetailUi();
                        } else {
                            // Unknown errors are only printed, and the view gets the same empty
                            // state.
                            e.printStackTrace();
                            getView().showEmptyMalfunctionDetailUi();
                        }
                    }
                });
    }

    public MalfunctionBean getMalfunctionBean() {
        return mMalfunctionBean;
    }

    /**
     * Any exception is caught and turned into null: no bean yet, a null log list, or a bad index.
     * For example, with 3 log entries, position 3 returns null.
     */
    public MalfunctionBean.MalfunctionOpsLog getOpsLogBean8Position(int position) {
        try {
            return mMalfunctionBean.getMalfunctionOpsLog().get(position);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns 0 while no bean is loaded or its log list is null, so callers can ask for the size
     * before the first load finishes.
     */
    public int getOpsLogSize() {
        try {
            return mMalfunctionBean.getMalfunctionOpsLog().size();
        } catch (Exception e) {
        }
        return 0;
    }
}
