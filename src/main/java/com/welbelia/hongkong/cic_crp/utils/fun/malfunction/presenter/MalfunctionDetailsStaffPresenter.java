/*
 * Loads one malfunction's detail for a staff member, using the malfunction id and staff role id
 * given at construction. The two public entry points both go into
 * updateMalfunctionDetail(boolean), which picks a model mode, waits for the view's login
 * observable, then requests the detail. An optional listener is told about every success or
 * failure before the view check runs. On success the view gets its detail UI and the bean is
 * stored; failures are split into empty and failed states. detachView cancels the running request.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.clerkPart.MalfunctionDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class MalfunctionDetailsStaffPresenter extends BasePresenter<MalfunctionDetailView> {
    private String mMalfunctionId;
    private String mStaffRoleId;
    /**
     * Set only when a success arrives while the view is attached, so it stays null or keeps the
     * older bean otherwise.
     */
    MalfunctionBean mMalfunctionBean;
    private Subscription mSubscription;
    /**
     * Optional; stays null unless setListener is called, and both callbacks check for null.
     */
    private OnMalfunctionDetailListener mListener;

    public MalfunctionDetailsStaffPresenter(String malfunctionId, String staffRoleId) {
        this.mMalfunctionId = malfunctionId;
        this.mStaffRoleId = staffRoleId;
    }

    public void updateMalfunctionDetail() {
        updateMalfunctionDetail(false);
    }

    /**
     * Differs from updateMalfunctionDetail only in the mode passed to the model: MODE_MND here,
     * MODE_NMD for the plain update.
     */
    public void reUpdateMalfunctionDetail() {
        updateMalfunctionDetail(true);
    }

    public void updateMalfunctionDetail(boolean isReUpdate) {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingMalfunctionDetailUi();
        // The mode is final because the anonymous Func1 below captures it.
        final int mode = isReUpdate ? ModelSource.MODE_MND : ModelSource.MODE_NMD;

        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<MalfunctionBean>>() {
                    @Override
                    public Observable<MalfunctionBean> call(UserInterface user) {
                        MalfunctionServerInterface.GetMalfunctionDetailArg arg
                                = new MalfunctionServerInterface.GetMalfunctionDetailArg(user,
                                mMalfunctionId);
                        // The role goes onto each request argument, so the model request carries
                        // both the malfunction id and the staff role.
                        arg.setAppStaffRole(mStaffRoleId);
                        return MalfunctionDataManager.sMalfunctionDataModel.getBuzObjDetailObservable(arg).setMode(mode).Observable();
                    }
                })
                .subscribe(new Action1<MalfunctionBean>() {
                    @Override
                    public void call(MalfunctionBean malfunctionBean) {
                        // The listener runs before the view check, so it gets the bean even when
                        // no view is attached.
                        if (mListener != null) {
                            mListener.onGetMalfunctionDetailSucc(malfunctionBean);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        // Stored only after the view check, unlike the listener call above.
                        mMalfunctionBean = malfunctionBean;

                        getView().showMalfunctionDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (mListener != null) {
                            mListener.onGetMalfunctionDetailFail(e);
                        }
                        if (!isViewAttached()) {
                            return;
                        }

                        // Unlike the owner-side detail, the failed UI is shown here even after the
                        // shared helper has handled the error.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailMalfunctionDetailUi();
                            return;
                        }

                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyMalfunctionDetailUi();
                        } else {
                            // Every error except NoSuchElementException shows the failed UI first,
                            // then picks a message below.
                            getView().showFailMalfunctionDetailUi();
                            if (e instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                // Authority codes are left to the helper; any other code shows the
                                // server's own state message as the toast.
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) { return;}
                                int errorCode = requestStatus.getStateCode();
                                String errorMsg = requestStatus.getStateMsg();
                                String tips = errorMsg;
                                showInfo(tips);
                            } else {
                                // Errors that are not server codes get the generic "failed to get
                                // data" string resource and are printed.
                                showInfo(R.string.util_toast_failed_get_data);
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing stops the callbacks above from reaching the listener or the view after
        // detach.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public MalfunctionBean getMalfunctionBean() {
        return mMalfunctionBean;
    }

    public interface OnMalfunctionDetailListener {
        void onGetMalfunctionDetailSucc(MalfunctionBean detail);
        void onGetMalfunctionDetailFail(Throwable e);
    }

    /**
     * Returns this, so it can be chained, for example new MalfunctionDetailsStaffPresenter(id,
     * role).setListener(l).
     */
    public MalfunctionDetailsStaffPresenter setListener(OnMalfunctionDetailListener listener) {
        this.mListener = listener;
        return this;
    }
}
