/*
 * Loads one list of access-locker beans through the shared data model and moves the list view
 * through its loading, content, empty and failure states. updateAccessLockerList subscribes to an
 * observable set to MODE_MC, paired with a default creator that builds twenty beans and a Gson
 * serializer for them. The success callback stores the list in mAccessLockerBeanList, and the
 * position and size accessors then read that field. Errors are sorted by type into failure, empty
 * or authority handling. detachView cancels a pending request, and every callback checks that the
 * view is still attached before using it.
 */
package com.welbelia.access.fun.accesslocker.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access.fun.accesslocker.model.AccessLockerDataManager;
import com.welbelia.access.fun.accesslocker.model.AccessLockerServerInterface;
import com.welbelia.access.fun.accesslocker.model.bean.AccessLockerBean;
import com.welbelia.access.fun.accesslocker.view.inter.AccessLockerListView;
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

public class AccessLockerListPresenter extends BasePresenter<AccessLockerListView> {

    /**
     * Keeps the latest request so detachView can cancel it.
     */
    private Subscription mSubscription;
    private AccessLockerServerInterface.GetAccessLockerListArg mGetBuzObjListArg = new AccessLockerServerInterface.GetAccessLockerListArg();
    /**
     * Stays null until the first successful load, and that null marks the first load so the full
     * loading UI is shown only then. The accessors below read it directly, so calling them before
     * a successful load throws NullPointerException.
     */
    List<AccessLockerBean> mAccessLockerBeanList;

    public void updateAccessLockerList() {
        if (!isViewAttached()) {
            return;
        }

        //显示加载的ui
        if (mAccessLockerBeanList == null) {//即第一次加载
            getView().showLoadingAccessLockerListUi();
        }
        //订阅获得AccessLocker列表的函数
        mSubscription = AccessLockerDataManager.sAccessLockerDataModel.getBuzObjListObservable(mGetBuzObjListArg)
                //选定数据获取类型，自动处理
                .setDefaultCreator(new Func1<HttpRequestable, Observable<List<AccessLockerBean>>>() {
                    @Override
                    public Observable<List<AccessLockerBean>> call(HttpRequestable arg) {
                        // Builds twenty beans with ids "0" to "19" and names "AccessLocker 0" to
                        // "AccessLocker 19", and emits them as a single list.
                        List<AccessLockerBean> l = new ArrayList<AccessLockerBean>();
                        for (int i = 0; i < 20; i++) {
                            l.add(new AccessLockerBean("" + i, "AccessLocker " + i));
                        }
                        return Observable.just(l);
                    }
                }, new Func1<List<AccessLockerBean>, String>() {
                    @Override
                    public String call(List<AccessLockerBean> objList) {
                        // Turns a list into a JSON string with a new Gson, for the model source
                        // that is paired with the creator above.
                        return new Gson().toJson(objList);
                    }
                })
                //设置获取的模式
                .setMode(ModelSource.MODE_MC)
                //从模式获取数据
                .Observable()
                .subscribe(new Action1<List<AccessLockerBean>>() {
                               @Override
                               public void call(List<AccessLockerBean> accessLockerBeanList) {
                                   // The request can finish after the view has gone, so the
                                   // callback returns early rather than calling a detached view.
                                   if (!isViewAttached()) {
                                       return;
                                   }

                                   // The list is replaced before the UI refresh so the view reads
                                   // the new data through getAccessLockerBeanList and
                                   // getAccessLockerListSize.
                                   mAccessLockerBeanList = accessLockerBeanList;
                                   getView().showAccessLockerListUi();

                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) {
                                    return;
                                }

                                //原来已经记录了数据获取的异常，现在加上ui的显示
                                if (ModelSourceExceptionUtils.dealCommonException(throwable
                                        , getView())) {
                                    // The utility receives the view. When it reports the exception
                                    // as handled, the only thing left to show is the failure UI.
                                    getView().showFailAccessLockerListUi();
                                } else if (throwable instanceof NoSuchElementException) {
                                    //服务器返回的数据不存在
                                    getView().showEmptyAccessLockerListUi();
                                } else if (throwable instanceof ErrorCodeException) {
                                    //服务器通知状态失败
                                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                    // Authority status codes go to the shared utility, which needs
                                    // the view cast to UserBadAuthorityView; a view that does not
                                    // implement it makes the cast throw ClassCastException. When
                                    // the utility handles the code, nothing else is shown.
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView()
                                            , requestStatus)) {
                                        return;
                                    }

                                    int stateCode = requestStatus.getStateCode();
                                    String stateMsg = requestStatus.getStateMsg();
                                    // State code 2003 is shown as an empty list, not a failure.
                                    // Any other code shows the server's message and then the
                                    // failure UI.
                                    if (stateCode == 2003) {
                                        //对于没有结果的情况，显示空的缺省ui
                                        getView().showEmptyAccessLockerListUi();
                                    } else {
                                        showInfo(stateMsg);
                                        getView().showFailAccessLockerListUi();
                                    }
                                } else {
                                    //服务器没有通知状态失败，说明为其它问题
                                    showInfo(com.welbelia.access.R.string.util_toast_failed_get_data);
                                    getView().showFailAccessLockerListUi();
                                    // Unexpected errors are also printed to standard error.
                                    throwable.printStackTrace();
                                }
                            }
                        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancelling stops the pending callbacks from running. The null check covers a presenter
        // that never started a load.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    public List<AccessLockerBean> getAccessLockerBeanList() {
        return mAccessLockerBeanList;
    }

    /**
     * The position is a zero-based index into the last loaded list, and an out-of-range value
     * throws IndexOutOfBoundsException.
     */
    public AccessLockerBean getAccessLockerBean8Position(int position) {
        return mAccessLockerBeanList.get(position);
    }

    public void selectAccessLocker(int position) {
        AccessLockerBean accessLockerBean = getAccessLockerBean8Position(position);
        getView().showSelectedAccessLockerUiAction(accessLockerBean);
    }


    public int getAccessLockerListSize() {
        return mAccessLockerBeanList.size();
    }

}
