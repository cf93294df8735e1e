/*
 * Places a counter reservation for the logged-in user and then offers to save booked sessions to
 * the calendar. CounterReservations shows a loading dialog and waits for the view's login
 * observable to supply a UserInterface. It then stores that user in the reservation argument and
 * sends the reservation through the data manager, and the result type picks the success or failure
 * UI. The reservation's subscription is kept in a field so that detachView can cancel it. The two
 * showBookCalendarSuccUi overloads pass sessions or records to
 * ClubHouseBookingPresenter.insertCalendarEvent, and whether insertion succeeds or fails, they
 * lead to showInsertCalendarAfterUi.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.presenter;

import android.content.DialogInterface;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.clubhousebookingmodule.R;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.ClubHouseBookingDataManager;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.ClubHouseBookingServerInterfaceVJ;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.AvailableBookSessionBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.BookFacilityResultBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.BookItemInfoInterface;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ChbFacilityBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.RecordListItem;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter.ClubPointsOperationsView;
import com.welbelia.hkUtils.pc_hk.model.error.ModelSourceExceptionUtils;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class ClubPointsOperationPresenter extends BasePresenter<ClubPointsOperationsView> {

    /**
     * Subscription of the latest CounterReservations call; it is null until the first call.
     */
    private Subscription mCounterReservationsSubscription;

    /**
     * Runs the base detach first, then cancels any reservation still in progress so its callbacks
     * stop reaching this presenter.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mCounterReservationsSubscription != null &&
                !mCounterReservationsSubscription.isUnsubscribed())
            mCounterReservationsSubscription.unsubscribe();
    }


    /**
     * Needs an attached view. The argument is changed in place, because the user from the login
     * flow is set on it, and the same object is then handed back to the success and failure UIs.
     */
    public void CounterReservations(
            final ClubHouseBookingServerInterfaceVJ.CounterReservationsArg mCounterReservationsArg) {
        if (!isViewAttached()) return;

        showLoadingDialog();
        // The reservation starts only after showUserLoginUiAction emits a user; flatMap turns each
        // emitted user into one reservation request.
        mCounterReservationsSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<BookFacilityResultBean>>() {
                    @Override
                    public Observable<BookFacilityResultBean> call(UserInterface userInterface) {
                        mCounterReservationsArg.setUser(userInterface);
                        return ClubHouseBookingDataManager.CounterReservationsObservable(mCounterReservationsArg);
                    }
                })
                .subscribe(new Action1<BookFacilityResultBean>() {
                               @Override
                               public void call(BookFacilityResultBean bookFacilityResultBean) {
                                   // Called before the attachment check, so the dismissal is
                                   // requested even when the view is no longer attached.
                                   dismissLoadingDialog();
                                   if (!isViewAttached()) return;
                                   String resultMessage = bookFacilityResultBean.getResultMessage();
                                   // Only result type 1 counts as success. For example, type 0
                                   // with a message shows that message and then the fail UI, while
                                   // type 0 whose message fails SysRes.isNotNAstring shows the
                                   // generic submission-failed string instead.
                                   if (bookFacilityResultBean.getResultType() != 1) {
                                       if (SysRes.isNotNAstring(resultMessage)) {
                                           getView().showInfo(resultMessage);
                                       } else {
                                           showInfo(R.string.utils_text_Submission_Failed);
                                       }
                                       getView().showCounterReservationsFailUi(mCounterReservationsArg);
                                   } else {
                                       getView().showCounterReservationsSuccUi(mCounterReservationsArg, bookFacilityResultBean);
                                   }
                                   dismissLoadingDialog();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Dismissed first, for the same reason as in the success callback.
                                dismissLoadingDialog();
                                if (!isViewAttached()) return;
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    dismissLoadingDialog();
                                    return;
                                }

                                // An empty source ends handling without showing any message.
                                if (throwable instanceof NoSuchElementException) {
                                    dismissLoadingDialog();
                                    return;
                                }

                                dismissLoadingDialog();
                                if (throwable instanceof ErrorCodeException) {
                                    ErrorCodeException errorCodeException = ((ErrorCodeException) throwable);
                                    RequestStatus requestStatus = errorCodeException.getRequestStatus();
                                    // The view is cast to UserBadAuthorityView, so a view that
                                    // does not implement it throws ClassCastException here. A true
                                    // result from the handler ends handling.
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                                        return;
                                    int stateCode = requestStatus.getStateCode();
                                    String stateMsg = requestStatus.getStateMsg();
                                    // Other error codes show the server's state message as it is.
                                    showInfo(stateMsg);
                                } else {
                                    // Errors without a code show the generic failed-to-get-data
                                    // text and are printed.
                                    showInfo(R.string.util_toast_failed_get_data);
                                    throwable.printStackTrace();
                                }
                            }
                        });
    }

    /**
     * 顯示提醒添加日曆
     *
     */
    public void showBookCalendarSuccUi(ChbFacilityBean mChbFacilityBean, ArrayList<AvailableBookSessionBean> mAvailableBookSessionBeans) {
        // Copied into a list of the interface type because an ArrayList of
        // AvailableBookSessionBean is not assignable to an ArrayList of BookItemInfoInterface. A
        // null list makes addAll throw.
        ArrayList<BookItemInfoInterface> array = new ArrayList<>();
        array.addAll(mAvailableBookSessionBeans);
        ClubHouseBookingPresenter.insertCalendarEvent(getContext(), getView(), array)
                .subscribe(new Action1<ArrayList<Long>>() {
                    @Override
                    public void call(ArrayList<Long> longs) {
                        // After a successful insert, the user sees a confirmation dialog, and only
                        // its click moves the view on to showInsertCalendarAfterUi.
                        String message = getResourceString(R.string.club_The_booking_record_is_saved_to_Calendar);
                        showDialog(message, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getView().showInsertCalendarAfterUi();
                            }
                        }, null, false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed insert is printed, and then, when a view is attached, the flow
                        // continues to the same after-calendar UI as on success.
                        throwable.printStackTrace();
                        if (!isViewAttached()) return;
                        getView().showInsertCalendarAfterUi();
                    }
                });
    }

    /**
     * 顯示提醒添加日曆
     *
     */
    public void showBookCalendarSuccUi(ArrayList<RecordListItem> mAvailableBookSessionBeans) {
        // Same flow as the other overload, but for booking records instead of available sessions;
        // the copy is needed for the same type reason.
        ArrayList<BookItemInfoInterface> array = new ArrayList<>();
        array.addAll(mAvailableBookSessionBeans);
        ClubHouseBookingPresenter.insertCalendarEvent(getContext(), getView(), array)
                .subscribe(new Action1<ArrayList<Long>>() {
                    @Override
                    public void call(ArrayList<Long> longs) {
                        String message = getResourceString(R.string.club_The_booking_record_is_saved_to_Calendar);
                        showDialog(message, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getView().showInsertCalendarAfterUi();
                            }
                        }, null, false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if (!isViewAttached()) return;
                        getView().showInsertCalendarAfterUi();
                    }
                });
    }

}
