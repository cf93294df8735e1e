/*
 * Loads one Ot work order for a detail screen and prepares it for display. updateRepairDetail
 * chains the view's login step into the data model's detail request. A map step then writes two
 * derived lists onto the bean: a filtered, reversed service log and the time slots grouped by
 * calendar day. Each result goes first to the optional listener and then, only while a view is
 * attached, into mOtWorkOrderBean, which the later accessors read. detachView cancels the pending
 * request.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.OtAirconModule;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.OtWorkOrderBeanHelper;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.OtWorkOrderDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.OtWorkOrderServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.bean.OTAirServiceLogBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.bean.OtWorkOrderBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.bean.PropertyOtDateBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.bean.PropertyOtTimeSlotBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.inter.OtWorkOrderDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.NoSuchElementException;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class OtWorkOrderDetailPresenter extends BasePresenter<OtWorkOrderDetailView> {
    
    /**
     * Optional callback. It is called before the view-attached check, so it hears about a result
     * even when no view is attached at that moment.
     */
    private OnRepairDetailListener mListener;
    
    public interface OnRepairDetailListener {
        void onGetRepairDetailFail(Throwable e);
        
        void onGetRepairDetailSucc(OtWorkOrderBean otWorkOrderBean);
    }
    
    /**
     * The repair id and staff role are fixed at construction and sent with every detail request.
     */
    private String mRepairId;
    private String mAppStaffRole;
    /**
     * Holds the latest request so detachView can cancel it.
     */
    private Subscription mSubscription;
    /**
     * Stays null until the first successful load with a view attached. Most accessors below depend
     * on it.
     */
    OtWorkOrderBean mOtWorkOrderBean;
    
    public OtWorkOrderDetailPresenter(String repairId, String appStaffRole) {
        mRepairId = repairId;
        mAppStaffRole = appStaffRole;
    }
    
    public void updateRepairDetail() {
        updateRepairDetail(false);
    }
    
    /**
     * The flag only selects the model mode: true gives ModelSource.MODE_MND and false gives
     * MODE_NMD; the no-argument overload passes false. Nothing happens without an attached view.
     */
    public void updateRepairDetail(boolean isPick2Refresh8UserTryWhileFailed) {
        
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingOrderDetailUi();
        
        int lMode = (isPick2Refresh8UserTryWhileFailed ? ModelSource.MODE_MND : ModelSource.MODE_NMD);
        
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<OtWorkOrderBean>>() {
                    @Override
                    public Observable<OtWorkOrderBean> call(UserInterface userInterface) {
                        // The request argument is built per user emitted by the login step, so no
                        // request is made until that step emits a user.
                        OtWorkOrderServerInterface.GetRepairDetailArg lGetRepairDetailArg = new OtWorkOrderServerInterface.GetRepairDetailArg(userInterface, mRepairId, mAppStaffRole);
                        return OtWorkOrderDataManager.sOtWorkOrderDataModel.getBuzObjDetailObservable(lGetRepairDetailArg).setMode(lMode).Observable();
                    }
                })
                .map(new Func1<OtWorkOrderBean, OtWorkOrderBean>() {
                    @Override
                    public OtWorkOrderBean call(OtWorkOrderBean otWorkOrderBean) {
                        ArrayList<OTAirServiceLogBean> otAirServiceLog = otWorkOrderBean.getOTAirServiceLog();
                        // Reverses the bean's own list in place, so the unfiltered log read later
                        // by getOTAirServiceLog is in reversed order too.
                        Collections.reverse(otAirServiceLog);
                        ArrayList<OTAirServiceLogBean> clientOtAirServiceLog = new ArrayList<>(); 
                        for (int i = 0; i < otAirServiceLog.size(); i++) {
                            OTAirServiceLogBean otAirServiceLogBean = otAirServiceLog.get(i);
                            // Rolled-back entries are judged as the non-owner side. Only entries
                            // for which the helper returns true are kept; a null return would fail
                            // on unboxing and reach the error callback.
                            boolean isOwnerSide = !otAirServiceLogBean.getIsRollBack();
                            Boolean obj8OrderStatus = OtWorkOrderBeanHelper.getObj8OrderStatus(otAirServiceLogBean.getStatus(),
                                    isOwnerSide,true,true,
                                    true,false,
                                    true,true);
                            if (obj8OrderStatus){
                                clientOtAirServiceLog.add(otAirServiceLogBean);
                            }
                        }
                        otWorkOrderBean.setClientOTAirServiceLog(clientOtAirServiceLog);
                        
                        // group the sorted time slots by the day they start on
                        ArrayList<PropertyOtDateBean> dateBeen = new ArrayList<>();
                        ArrayList<PropertyOtTimeSlotBean> otAirTimeslot = otWorkOrderBean.getOTAirTimeslot();
                        // Sorts the bean's list in place. The same-day test below only compares
                        // each slot with the one before it, so it relies on this sort putting
                        // same-day slots next to each other.
                        Collections.sort(otAirTimeslot,PropertyOtTimeSlotBean.sPropertyOtTimeSlotComparator);
                        DateTime lastDateTime = null;
                        int dateIter = 0;
                        for (int i = 0; i < otAirTimeslot.size(); i++) {
                            PropertyOtTimeSlotBean propertyOtTimeSlotBean = otAirTimeslot.get(i);
                            DateTime startTime = propertyOtTimeSlotBean.getStartTime();
                            if (lastDateTime == null) {
                                ArrayList<PropertyOtTimeSlotBean> propertyOtTimeSlotBeen = new ArrayList<>();
                                propertyOtTimeSlotBeen.add(propertyOtTimeSlotBean);
                                PropertyOtDateBean propertyOtDateBean = new PropertyOtDateBean(startTime.toString(), propertyOtTimeSlotBeen);
                                dateBeen.add(propertyOtDateBean);
                            }else {
                                // Same day means equal year and day-of-year. Example: sorted
                                // starts of 09:00 and 14:00 on one day and 10:00 on the next give
                                // two date beans, the first holding two slots. Each date bean is
                                // labelled with the toString of its first slot's start time.
                                boolean sameDay = lastDateTime.getYear() == startTime.getYear() && lastDateTime.getDayOfYear() == startTime.getDayOfYear();
                                if (sameDay) {
                                    dateBeen.get(dateIter).getPropertyOtTimeSlotBeen().add(propertyOtTimeSlotBean);
                                }else {
                                    ArrayList<PropertyOtTimeSlotBean> propertyOtTimeSlotBeen = new ArrayList<>();
                                    propertyOtTimeSlotBeen.add(propertyOtTimeSlotBean);
                                    PropertyOtDateBean propertyOtDateBean = new PropertyOtDateBean(startTime.toString(), propertyOtTimeSlotBeen);
                                    dateBeen.add(propertyOtDateBean);
                                    // dateIter always equals dateBeen.size() - 1, the index of the
                                    // group currently being filled.
                                    dateIter++;
                                }
                            }
                            lastDateTime = startTime;
                        }
                        
                        otWorkOrderBean.setOtDateModuleBeanList(dateBeen);
                        return otWorkOrderBean;
                    }
                })
                .subscribe(new Action1<OtWorkOrderBean>() {
                    @Override
                    public void call(OtWorkOrderBean otWorkOrderBean) {
                        if (mListener != null){
                            mListener.onGetRepairDetailSucc(otWorkOrderBean);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        // Stored only while a view is attached; otherwise the accessors keep the
                        // previous bean.
                        mOtWorkOrderBean = otWorkOrderBean;
                        getView().showOrderDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (mListener != null){
                            mListener.onGetRepairDetailFail(e);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        // Errors are checked in a fixed order: the shared common handler first,
                        // then NoSuchElementException as an empty result, then a server error code
                        // whose message is shown, then a generic toast.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailOrderDetailUi();
                            return;
                        }
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyOrderDetailUi();
                            return;
                        }
                        getView().showFailOrderDetailUi();
                        if (e instanceof ErrorCodeException) {
                            RequestStatus lRequestStatus = ((ErrorCodeException) e).getRequestStatus();
                            int lStateCode = lRequestStatus.getStateCode();
                            String lStateMsg = lRequestStatus.getStateMsg();
                            showInfo(lStateMsg);
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }
                    }
                });
                
    }
    
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling here stops the callbacks from running after the view is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
    
    public OtWorkOrderBean getOtWorkOrderBean() {
        return mOtWorkOrderBean;
    }
    
    public OtWorkOrderDetailPresenter setListener(OnRepairDetailListener onRepairDetailListener) {
        mListener = onRepairDetailListener;
        return this;
    }


    public PropertyOtDateBean getPropertyOtDate8Position(int position){
        PropertyOtDateBean propertyOtDateBean = null;
        try {
            ArrayList<PropertyOtTimeSlotBean> propertyOtTimeSlotBeen = mOtWorkOrderBean.getOTAirTimeslot();
        } catch (Exception e){
            return null;
        }
        
        return propertyOtDateBean;
    }
    /**
     * Counts the raw time slots of the loaded bean, not the day groups. Any exception, such as no
     * bean loaded yet, gives 0.
     */
    public int getPropertyOtDateListSize(){
        int size = 0;
        try {
            ArrayList<PropertyOtTimeSlotBean> propertyOtTimeSlotBeen = mOtWorkOrderBean.getOTAirTimeslot();
            size = propertyOtTimeSlotBeen.size();
        } catch (Exception e){
            size = 0;
        }
        return size;
    }
    
    /**
     * Returns null when no bean is loaded or the position is out of range.
     */
    public OTAirServiceLogBean getOTAirServiceLogBean8Position(int position){
        OTAirServiceLogBean otAirServiceLogBean = null;
        try {
            otAirServiceLogBean = getOTAirServiceLog().get(position);
        } catch (Exception e){
            return null;
        }

        return otAirServiceLogBean;
    }
    
    /**
     * Returns 0 under the same conditions, so it stays consistent with the item accessor above.
     */
    public int getOTAirServiceLogSize() {
        int size = 0;
        try {
            size = getOTAirServiceLog().size();
        } catch (Exception e){
            size = 0;
        }
        return size;
    }
    
    /**
     * When the module reports the owner side, this returns the filtered client log, otherwise the
     * full reversed log. Both log accessors go through this method, so size and items always come
     * from the same list.
     */
    private ArrayList<OTAirServiceLogBean> getOTAirServiceLog() {
        boolean ownerSide = OtAirconModule.getInstance().isOwnerSide();
        return ownerSide ? mOtWorkOrderBean.getClientOTAirServiceLog() : mOtWorkOrderBean.getOTAirServiceLog();
    }
    
    /**
     * Unlike the log accessors, this and the three accessors below have no guard. They throw if no
     * bean has been loaded or an index is out of range.
     */
    public PropertyOtDateBean getOtDateModuleBean8Position(int dataModuleIter) {
        return mOtWorkOrderBean.getOtDateModuleBeanList().get(dataModuleIter);
    }
    
    public int getOtDateModuleListSize() {
        return mOtWorkOrderBean.getOtDateModuleBeanList().size();
    }
    
    /**
     * The first index picks the day group and the second picks the slot within that day.
     */
    public PropertyOtTimeSlotBean getOtTimeSlotModuleBean8Position(int dateModuleIter, int subDateModuleIter) {
        return getOtDateModuleBean8Position(dateModuleIter).getPropertyOtTimeSlotBeen().get(subDateModuleIter);
    }
    
    public int getOtTimeSlotModuleListSize(int position) {
        return getOtDateModuleBean8Position(position).getPropertyOtTimeSlotBeen().size();
    }
}
