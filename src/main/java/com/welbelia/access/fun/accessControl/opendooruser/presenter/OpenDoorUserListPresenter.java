/*
 * Loads the list of open-door users through the shared data model in ModelSource.MODE_MC mode. A
 * default creator supplies an empty list and a Gson serializer for lists. The latest result is
 * kept and exposed by index and size for the view to render. The loading state is shown only until
 * a first list exists, so a refresh keeps the current rows visible. Errors map to empty, failure
 * or authority handling, and state code 2003 counts as an empty list.
 */
package com.welbelia.access.fun.accessControl.opendooruser.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access.R;
import com.welbelia.access.fun.accessControl.opendooruser.model.OpenDoorUserDataManager;
import com.welbelia.access.fun.accessControl.opendooruser.model.OpenDoorUserServerInterface;
import com.welbelia.access.fun.accessControl.opendooruser.model.bean.OpenDoorUserBean;
import com.welbelia.access.fun.accessControl.opendooruser.view.inter.OpenDoorUserListView;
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

public class OpenDoorUserListPresenter extends BasePresenter<OpenDoorUserListView> {
    /**
     * One argument object is reused for every refresh, so anything set on it carries over between
     * loads.
     */
    private OpenDoorUserServerInterface.GetOpenDoorUserListArg mGetBuzObjListArg=new OpenDoorUserServerInterface.GetOpenDoorUserListArg();
    private Subscription mSubscription;
    /**
     * Null until the first success. Before that, getOpenDoorUserBean8Position, selectOpenDoorUser
     * and getOpenDoorUserListSize throw NullPointerException, so call them only after
     * showOpenDoorUserListUi.
     */
    List<OpenDoorUserBean> mOpenDoorUserBeanList;
    public void updateOpenDoorUserList() {
        if (!isViewAttached()) {
            return;
        }

        // The loading UI appears only before the first list. Later refreshes replace data in place
        // without blanking the screen.
        if(mOpenDoorUserBeanList ==null){
            getView().showLoadingOpenDoorUserListUi();
        }
        mSubscription = OpenDoorUserDataManager.sOpenDoorUserDataModel.getBuzObjListObservable(mGetBuzObjListArg)
                .setDefaultCreator(new Func1<HttpRequestable, Observable<List<OpenDoorUserBean>>>() {
                    @Override
                    public Observable<List<OpenDoorUserBean>> call(HttpRequestable httpRequestable) {
                        return Observable.just(new ArrayList<OpenDoorUserBean>());
                    }
                }, new Func1<List<OpenDoorUserBean>, String>() {
                    @Override
                    public String call(List<OpenDoorUserBean> list) {
                        return new Gson().toJson(list);
                    }
                })
                .setMode(ModelSource.MODE_MC)
                .Observable()
                .subscribe(new Action1<List<OpenDoorUserBean>>() {
                    @Override
                    public void call(List<OpenDoorUserBean> OpenDoorUserBeanList) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The whole list is replaced. References obtained earlier from
                        // getOpenDoorUserBeanList keep pointing at the old list.
                        mOpenDoorUserBeanList = OpenDoorUserBeanList;
                        getView().showOpenDoorUserListUi();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Errors handled by the common handler still leave the view in the failure
                        // state.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailOpenDoorUserListUi();
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyOpenDoorUserListUi();
                            return;
                        }
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            // Code 2003 shows the empty state with no toast. Any other code, such
                            // as 500, toasts the server message and shows the failure state.
                            switch (stateCode) {
                                case 2003:
                                    getView().showEmptyOpenDoorUserListUi();
                                    break;
                                default:
                                    showInfo(stateMsg);
                                    getView().showFailOpenDoorUserListUi();
                                    break;
                            }
                        } else {
                            // Errors that are not ErrorCodeException get the generic
                            // failed-to-load toast and the failure state.
                            showInfo(R.string.util_toast_failed_get_data);
                            getView().showFailOpenDoorUserListUi();
                            throwable.printStackTrace();
                        }
                    }
                });

    }


    //取消订阅事件
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<OpenDoorUserBean> getOpenDoorUserBeanList() {
        return mOpenDoorUserBeanList;
    }

    /**
     * position must lie in 0 to size-1; outside that range, List.get throws
     * IndexOutOfBoundsException.
     */
    public OpenDoorUserBean getOpenDoorUserBean8Position(int position) {
        return mOpenDoorUserBeanList.get(position);
    }

    /**
     * Unlike updateOpenDoorUserList, this does not check isViewAttached, so call it only while a
     * view is attached.
     */
    public void selectOpenDoorUser(int position){
        OpenDoorUserBean openDoorUserBean=getOpenDoorUserBean8Position(position);
        getView().showSelectedOpenDoorUserUiAction(openDoorUserBean);
    }

    public int getOpenDoorUserListSize(){
        return mOpenDoorUserBeanList.size();
    }
}
