/*
 * Loads the register record list from the data model in MODE_MC and gives it to the list view by
 * position. The loading UI appears only while no list is held yet, so later refreshes keep the
 * current list on screen until new data arrives. The model source gets a default creator that
 * builds 20 placeholder records and a function that turns a list into Gson JSON. Errors lead to
 * the failure UI, the empty UI (also for error code 2003) or the bad-authority handling. The
 * position accessors need a successful load first.
 */
package com.welbelia.fun.visitorregister.registerrecord.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordDataManager;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class RegisterRecordListPresenter extends BasePresenter<RegisterRecordListView> {

    private Subscription mSubscription;
    /**
     * One list argument is reused for every refresh; nothing here changes it between calls.
     */
    private RegisterRecordServerInterface.GetRegisterRecordListArg mGetBuzObjListArg = new RegisterRecordServerInterface.GetRegisterRecordListArg();
    /**
     * Null until the first successful load; each later success replaces the whole list.
     */
    List<RegisterRecordBean> mRegisterRecordBeanList; // 数据对象模型



    public void updateRegisterRecordList() {
        if (!isViewAttached()) {
            return;
        }
        // A held list means a refresh, so the loading UI is skipped and the old list stays
        // visible.
        if (mRegisterRecordBeanList == null) {
            getView().showLoadingRegisterRecordListUi();
        }
        // Overwrites the previous subscription, so detachView cancels only the latest load.
        mSubscription = RegisterRecordDataManager.sRegisterRecordDataModel.getBuzObjListObservable(mGetBuzObjListArg)
                .setDefaultCreator(new Func1<HttpRequestable, Observable<List<RegisterRecordBean>>>() {
                    @Override
                    public Observable<List<RegisterRecordBean>> call(HttpRequestable httpRequestable) {
                        // Builds 20 beans with first arguments "0" to "19" and second arguments
                        // "RegisterRecord 0" to "RegisterRecord 19".
                        List<RegisterRecordBean> createdList = new ArrayList<>();
                        for (int i = 0; i < 20; i++) {
                            createdList.add(new RegisterRecordBean("" + i, "RegisterRecord " + i));
                        }
                        return Observable.just(createdList);
                    }
                }, new Func1<List<RegisterRecordBean>, String>() {
                    @Override
                    public String call(List<RegisterRecordBean> buzObjBeans) {
                        // Turns a list into a JSON string, using a new Gson instance on each call.
                        return new Gson().toJson(buzObjBeans);
                    }
                }).setMode(ModelSource.MODE_MC)
                .Observable().subscribe(new Action1<List<RegisterRecordBean>>() {
                    @Override
                    public void call(List<RegisterRecordBean> buzObjBeanList) {

                        if (!isViewAttached()) {
                            return;
                        }
                        mRegisterRecordBeanList = buzObjBeanList;
                        getView().showRegisterRecordListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailRegisterRecordListUi();
                            return;
                        }

                        // A NoSuchElementException shows the empty UI with no message.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyRegisterRecordListUi();
                            return;
                        }

                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            int errorCode = requestStatus.getStateCode();
                            String ErrorMessage = requestStatus.getStateMsg();
                            // Code 2003 shows the empty UI with no message; any other code shows
                            // the server message and then the failure UI.
                            switch (errorCode) {

                                case 2003:
                                    getView().showEmptyRegisterRecordListUi();

                                    break  ;

                                default:
                                    showInfo(ErrorMessage);
                                    getView().showFailRegisterRecordListUi();
                                    break;
                            }
                        } else {
                            // Errors without a request status show a generic failed-to-get-data
                            // message, the failure UI and a printed stack trace.
                            showInfo(R.string.util_toast_failed_get_data);
                            getView().showFailRegisterRecordListUi();
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Stops a pending load from updating the list after the view is released.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    // 得到登记记录列表
    public List<RegisterRecordBean> getRegisterRecordBeanList() {
        return mRegisterRecordBeanList;
    }

    /**
     * Throws NullPointerException before the first load and IndexOutOfBoundsException for a bad
     * position; with the 20 default beans, positions 0 to 19 are valid.
     */
    public RegisterRecordBean getRegisterRecordBean8Position(int position) {
        return mRegisterRecordBeanList.get(position);
    }

    public void selectRegisterRecord(int position) {
        RegisterRecordBean recordBean = getRegisterRecordBean8Position(position);
        // Calls getView without an attached-view check, so a view must be attached.
        getView().showSelectedRegisterRecordUiAction( recordBean );
    }

    public int getRegisterRecordListSize() {
        // Throws NullPointerException if called before any list has loaded.
        return mRegisterRecordBeanList.size();
    }
}
