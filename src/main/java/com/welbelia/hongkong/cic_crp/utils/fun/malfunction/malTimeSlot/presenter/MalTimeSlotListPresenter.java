/*
 * Loads the list of time slots for the attached view and keeps it for later lookups by position.
 * updateMalTimeSlotList waits on the view's login observable for a user, sets it on a reused
 * request argument, and subscribes to the shared data model's list observable. Success stores the
 * list and shows it. Errors are sorted into empty, failed or bad-authority states. Position
 * lookups and the size read the stored list, so they need a prior successful load, and detachView
 * cancels the pending request.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malTimeSlot.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malTimeSlot.model.MalTimeSlotDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malTimeSlot.model.MalTimeSlotServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malTimeSlot.model.bean.MalTimeSlotBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malTimeSlot.view.inter.MalTimeSlotListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class MalTimeSlotListPresenter extends BasePresenter<MalTimeSlotListView> {

    /**
     * Holds the latest load so detachView can cancel it.
     */
    private Subscription mSubscription;
    /**
     * Created once and reused by every load; only its user is replaced on each call.
     */
    private MalTimeSlotServerInterface.GetMalTimeSlotListArg mGetBuzObjListArg;
    /**
     * Stays null until the first successful load.
     */
    List<MalTimeSlotBean> mMalTimeSlotBeanList;

    public MalTimeSlotListPresenter() {
        mGetBuzObjListArg = new MalTimeSlotServerInterface.GetMalTimeSlotListArg();
    }

    public void updateMalTimeSlotList() {
        if (!isViewAttached()) {
            return;
        }
        // The loading state is shown only before any list has arrived; on later calls the existing
        // list is kept and no loading state is shown.
        if (mMalTimeSlotBeanList == null) {
            getView().showLoadingMalTimeSlotListUi();
        }
        // Each user emitted by the login action starts one fetch through flatMap, with the user
        // written into the shared argument first.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<MalTimeSlotBean>>>() {
                    @Override
                    public Observable<List<MalTimeSlotBean>> call(UserInterface examClient) {
                        mGetBuzObjListArg.setUser(examClient);
                        return MalTimeSlotDataManager.sMalTimeSlotDataModel.getBuzObjListObservable(mGetBuzObjListArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<List<MalTimeSlotBean>>() {
                    @Override
                    public void call(List<MalTimeSlotBean> malTimeSlotBeanList) {
                        // The result may arrive after the view detached, so it is dropped then.
                        if (!isViewAttached()) {
                            return;
                        }
                        mMalTimeSlotBeanList = malTimeSlotBeanList;
                        getView().showMalTimeSlotListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Common failures are handled by the shared utility first; when it reports
                        // them handled, only the failure state is shown.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailMalTimeSlotListUi();
                            return;
                        }
                        // An exhausted source, signalled by NoSuchElementException, counts as an
                        // empty list rather than a failure.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyMalTimeSlotListUi();
                        } else if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // Bad-authority codes are left to the view utility, which ends
                            // handling here; the cast holds because MalTimeSlotListView extends
                            // UserBadAuthorityView.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                                    (UserBadAuthorityView) MalTimeSlotListPresenter.this.getView(),
                                    requestStatus
                            )) {
                                return;
                            }
                            int stateCode = requestStatus.getStateCode();
                            String errorStr = requestStatus.getStateMsg();
                            // Code 2003 shows the empty state; any other code toasts the server's
                            // own message and then shows the failure state.
                            switch (stateCode) {
                                case 2003: // 搜索结果为空
                                    getView().showEmptyMalTimeSlotListUi();
                                    break;
                                default:
                                    showInfo(errorStr);
                                    getView().showFailMalTimeSlotListUi();
                                    break;
                            }
                        } else {
                            // Any other throwable gets a generic toast, the failure state, and a
                            // printed stack trace.
                            showInfo(R.string.util_toast_failed_get_data);
                            getView().showFailMalTimeSlotListUi();
                            throwable.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing stops pending callbacks from reaching a view that is going away.
        if (mSubscription != null) {
            if (!mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
        }
    }

    public List<MalTimeSlotBean> getMalTimeSlotBeanList() {
        return mMalTimeSlotBeanList;
    }

    public MalTimeSlotBean getMalTimeSlotBean8Position(int position) {
        // Throws if no list has loaded yet or the position is outside 0 to size minus one.
        return mMalTimeSlotBeanList.get(position);
    }

    /**
     * Hands the bean at the position to the view; the view must be attached, since there is no
     * check here.
     */
    public void selectMalTimeSlot(int position) {
        MalTimeSlotBean malTimeSlotBean = getMalTimeSlotBean8Position(position);
        getView().showSelectedMalTimeSlotUiAction(malTimeSlotBean);
    }

    public int getMalTimeSlotListSize() {
        // Throws before the first successful load, because the list is still null.
        return mMalTimeSlotBeanList.size();
    }
}
