/*
 * Drives an overtime work-order request across several screens: the user picks a property, dates,
 * time slots and date modules, then gives a name, phone number and signature and submits. Every
 * choice lives in one static argument object held by OtWorkOrderDataManager, so the choices
 * outlive this presenter and every screen reads the same values; each setter writes there and then
 * asks the view to redraw. To submit, the presenter gets a user, either through the login flow or
 * from the stored staff choice, then sends the argument to the data model. detachView clears the
 * signature and cancels any pending submission.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.presenter;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otDate.model.bean.OtDateModuleBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otTimeSlotModule.model.bean.OtTimeSlotModuleBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.OtWorkOrderDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.OtWorkOrderServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.bean.ResultTypeBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.inter.OtWorkOrderApplyView;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.model.bean.PropertyBean;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class OtWorkOrderApplyPresenter extends BaseUserPresenter<OtWorkOrderApplyView> {

    private Subscription mSubscription;

    @Override
    public void attachView(OtWorkOrderApplyView view) {
        super.attachView(view);
    }


    public void updateApplyArgument() {
        getView().showCreateOtWorkOrderArgumentInfoUi();
    }

    public void uploadOtRequest() {
        // Customer path: the user comes from the view's login flow.
        uploadOtRequest(getView().showUserLoginUiAction());
    }

    public void uploadStaffOtRequest() {
        // Staff path: uses the user chosen earlier and stored in the shared argument.
        uploadOtRequest(getOtUserObservable());
    }

    public void uploadOtRequest(Observable<UserInterface> observable) {
        // Checks run in the order name, phone, signature; the first blank field shows its prompt
        // and stops before any dialog or request, and TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(getUploadBuzObjArg().getFullName())) {
            showInfo(R.string.ot_apply4_Please_fill_in_your_username);
            return;
        }
        if (TextUtils.isEmpty(getUploadBuzObjArg().getPhone())) {
            showInfo(R.string.ot_apply4_Please_fill_in_your_phone_number);
            return;
        }
        if (TextUtils.isEmpty(getUploadBuzObjArg().getSignaturePath())) {
            showInfo(R.string.ot_apply4_Please_provide_your_signature_voucher);
            return;
        }

        if (!isViewAttached()) return;

        showLoadingDialog();
        // Each user waits 500 ms before flatMap starts the upload for it.
        mSubscription = observable.delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<UserInterface, Observable<ResultTypeBean>>() {
                    @Override
                    public Observable<ResultTypeBean> call(UserInterface userInterface) {
                        // The user is written into the shared argument first, so the upload
                        // carries the user just obtained.
                        getUploadBuzObjArg().setUser(userInterface);
                        return OtWorkOrderDataManager.sOtWorkOrderDataModel.uploadApplyResultObservable(getUploadBuzObjArg());
                    }
                }).subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultTypeBean) {
                        if (!isViewAttached()) return;
                        dismissLoadingDialog();
                        // Type 1 means success, types 3 and 2 put getResultNum into a format
                        // string from resources (a value of 30 fills the first placeholder with
                        // 30), type 4 shows a fixed message, and any other value counts as a
                        // failure.
                        switch (resultTypeBean.getResultType()) {
                            case 1:

                                // Only the remarks are cleared on success; every other choice
                                // stays in the shared argument.
                                getUploadBuzObjArg().setRemarks("");
                                showInfo(R.string.ot_apply4_Submission_successfully);
                                getView().goNextUiAction();
                                break;
                            case 3:
                                String text_2 = getResourceString(R.string.ot_apply4_Tenants_must_apply_for_days);
                                showInfo(String.format(text_2, resultTypeBean.getResultNum()));
                                break;
                            case 2:
                                String text = getResourceString(R.string.ot_apply4_Tenants_must_apply_in_advance_for_minutes);
                                String message = String.format(text, resultTypeBean.getResultNum());
                                showDialog(message, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Runs only when the dialog's button is pressed, then goes
                                        // back two pages.
                                        getView().goBackPage(2);
                                    }
                                });
                                break;
                            case 4:
                                showInfo(R.string.ot_apply4_There_is_a_time_of_application);
                                break;

                            default:
                                showInfo(R.string.ot_apply4_Submission_Failed);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (!isViewAttached()) return;
                        dismissLoadingDialog();
                        // Every error branch shows the failure UI; the branches differ only in
                        // whether a server message is also shown or the error is printed.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showCreateOtWorkOrderFailUi();
                            return;
                        }

                        if (throwable instanceof NoSuchElementException) {
                            getView().showCreateOtWorkOrderFailUi();
                            return;
                        }

                        getView().showCreateOtWorkOrderFailUi();
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            requestStatus.getStateCode();
                            showInfo(requestStatus.getStateMsg());
                            return;
                        }
                        throwable.printStackTrace();
                    }
                });


    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Clearing the signature makes the user sign again after leaving the screen, while the
        // other choices survive in the shared argument.
        getUploadBuzObjArg().setSignaturePath("");
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
    }

    public OtWorkOrderServerInterface.UploadRepairArg getUploadBuzObjArg() {
        // This is the same static object for every caller, so a change here is seen by all
        // presenters and screens that use it.
        return OtWorkOrderDataManager.sUploadBuzObjArg;
    }

    public void setSelectedTimeSlotModuleList(ArrayList<OtTimeSlotModuleBean> selectedTimeSlotModuleList) {
        getUploadBuzObjArg().setSelectedTimeSlotModuleList(selectedTimeSlotModuleList);
        getView().showCreateOtWorkOrderArgumentInfoUi();
    }

    /**
     * Dates and time slots are reset because the date options come from the property (see
     * getOptionalDate).
     */
    public void setSelectedPropertyBean(PropertyBean bean) {
        getUploadBuzObjArg().setSelectedPropertyBean(bean);
        getUploadBuzObjArg().setSelectDates(new ArrayList<String>());
        getUploadBuzObjArg().setSelectedTimeSlotModuleList(new ArrayList<OtTimeSlotModuleBean>());
        getView().showCreateOtWorkOrderArgumentInfoUi();
    }


    public String getSelectTimeSumStr() {
        String text = getResourceString(R.string.ot_apply2_A_total_of_time_slots);
        int sum = getUploadBuzObjArg().getSelectedDateSum();
        int ts = getUploadBuzObjArg().getSelectedTimeSlotSum();
        // For example, 3 dates and 2 slots give the format arguments 3, 2 and 6.
        return String.format(text, sum, ts, sum * ts);
    }

    public List<String> getSelectDates() {
        return getUploadBuzObjArg().getSelectDates();
    }

    public void setSelectDates(List<String> selectDates) {
        getUploadBuzObjArg().setSelectDates(selectDates);
        getView().showCreateOtWorkOrderArgumentInfoUi();
    }

    /**
     * Lists the server's current day plus each following day up to beforeDaysOfApply, formatted as
     * yyyyMMdd; a value of 2 gives three entries (days 0, 1 and 2), and 0 gives only the current
     * day.
     */
    public List<String> getOptionalDate() {
        List<String> dates = new ArrayList<>();
        PropertyBean propertyBean = getUploadBuzObjArg().getSelectedPropertyBean();
        // Returns an empty list when no property has been chosen.
        if (propertyBean == null) return dates;
        DateTime dateTime = propertyBean.getCurrentServerTime();
        long days = propertyBean.getBeforeDaysOfApply();
        for (int i = 0; i < days + 1; i++) {
            dates.add(dateTime.plusDays(i).toString("yyyyMMdd"));
        }
        return dates;
    }


    public void clickTImeSlotSelectionNext() {
        // With no property chosen, returns without any message.
        if (getUploadBuzObjArg().getSelectedPropertyBean() == null) return;
        if (getUploadBuzObjArg().getSelectedDateSum() == 0) {
            showInfo(R.string.ot_apply2_Please_select_date);
            return;
        }
        if (getUploadBuzObjArg().getSelectedTimeSlotSum() == 0) {
            showInfo(R.string.ot_apply2_Please_select_time_slots);
            return;
        }
        getView().goNextUiAction();
    }

    public void clickTImeSlotConfirmNext() {
        if (getUploadBuzObjArg().getSelectedPropertyBean() == null) return;
        if (getUploadBuzObjArg().getSelectedDateSum() == 0) {
            showInfo(R.string.ot_apply2_Please_select_date);
            return;
        }
        if (getUploadBuzObjArg().getSelectedTimeSlotSum() == 0) {
            showInfo(R.string.ot_apply2_Please_select_time_slots);
            return;
        }
        // Unlike the selection step, this step also needs a non-zero available time, and it stops
        // without a message when there is none.
        if (getUploadBuzObjArg().getAvailableTimeSize() == 0) return;
        getView().goNextUiAction();
    }

    public void setSelectedOtDateModuleBeanList(List<OtDateModuleBean> selectedOtDateModuleBeanList) {
        getUploadBuzObjArg().setSelectedOtDateModuleBeanList(selectedOtDateModuleBeanList);
        getView().showCreateOtWorkOrderArgumentInfoUi();
    }

    public String getAvailableTimeSizeText() {
        return String.format(getResourceString(R.string.ot_apply3_A_total_of_valid_hours), getUploadBuzObjArg().getAvailableTimeSize());
    }

    public Observable<UserInterface> getOtUserObservable() {
        // Emits, once, whichever user is stored at the moment this method is called.
        return Observable.just(getUploadBuzObjArg().getSelectOtUser());
    }
}
