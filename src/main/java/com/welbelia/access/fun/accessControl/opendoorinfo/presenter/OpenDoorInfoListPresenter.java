/*
 * Loads and holds the open-door list for the current user. updateOpenDoorInfoList waits for the
 * view's login action to emit a user, puts that user into one request argument kept across calls,
 * fetches the list through the shared data model, stores it and tells the view to redraw. The view
 * then reads entries through the size and position accessors, which need a loaded list. Failures
 * become an empty state, a failure state, a server message or authority handling, and detachView
 * cancels a load still running.
 */
package com.welbelia.access.fun.accessControl.opendoorinfo.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.OpenDoorInfoDataManager;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.OpenDoorInfoServerInterface;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;
import com.welbelia.access.fun.accessControl.opendoorinfo.view.inter.OpenDoorInfoListView;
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

/**
 * 开门信息列表的Presenter。
 */
public class OpenDoorInfoListPresenter extends BasePresenter<OpenDoorInfoListView> {

    /**
     * Holds only the latest load; each update overwrites it without cancelling the previous one,
     * and detachView cancels it.
     */
    private Subscription mSubscription;

    /**
     * 获取对象列表的Arg
     */
    private OpenDoorInfoServerInterface.GetOpenDoorInfoListArg mGetBuzObjListArg
            = new OpenDoorInfoServerInterface
            .GetOpenDoorInfoListArg();

    /**
     * Null until the first successful load; the position and size accessors depend on it being
     * set.
     */
    List<OpenDoorInfoBean> mOpenDoorInfoBeanList;


    /**
     * 更新OpenDoorInfo列表。
     */
    public void updateOpenDoorInfoList() {

        if (!isViewAttached()) return;

        // The loading UI appears only on the first load, so a refresh leaves the current list on
        // screen until new data arrives.
        if (mOpenDoorInfoBeanList == null) getView().showLoadingOpenDoorInfoListUi();

        // The request starts only after the view's login action emits a user, so nothing is
        // fetched unless a user is available.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<OpenDoorInfoBean>>>() {
                    @Override
                    public Observable<List<OpenDoorInfoBean>> call(UserInterface accessUser) {
                        // The user is written into the same argument object each time, so the
                        // latest emitted user replaces the earlier one.
                        mGetBuzObjListArg.setUser(accessUser);

                        return OpenDoorInfoDataManager.sOpenDoorInfoDataModel
                                .getBuzObjListObservable(mGetBuzObjListArg)
                                .Observable();
                    }
                }).subscribe(new Action1<List<OpenDoorInfoBean>>() {
                    @Override
                    public void call(List<OpenDoorInfoBean> openDoorInfoBeanList) {


                        if (!isViewAttached()) return;

                        // The whole list is replaced by the new one; entries are not merged with
                        // the earlier list.
                        mOpenDoorInfoBeanList = openDoorInfoBeanList;

                        getView().showOpenDoorInfoListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (!isViewAttached()) return;

                        // A common exception handled by the shared utility still leaves the view
                        // in its failure state.
                        if (ModelSourceExceptionUtils.dealCommonException(
                                throwable,
                                getView())) {
                            getView().showFailOpenDoorInfoListUi();
                            return;
                        }


                        /*如果 throwable 是 NoSuchElementException*/
                        if (throwable instanceof NoSuchElementException) {

                            // A NoSuchElementException is shown as an empty list, not as a
                            // failure.
                            getView().showEmptyOpenDoorInfoListUi();
                            return;

                        }

                        // For server error codes, authority problems are passed to the shared
                        // handler, which needs the view to also implement UserBadAuthorityView.
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException)
                                    throwable).getRequestStatus();

                            /*处理错误状态码是需要显示了界面的*/
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                                    (UserBadAuthorityView) getView(),
                                    requestStatus)) {
                                return;
                            }

                            /*执行到这里说明是特殊情况*/
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();


                            // State code 2003 is handled like NoSuchElementException: the empty
                            // UI, with no message.
                            if (stateCode == 2003) {
                                /*列表为空*/
                                getView().showEmptyOpenDoorInfoListUi();
                                return;

                            } else {
                                // Any other code shows the server's state message and then the
                                // failure UI.
                                showInfo(stateMsg);
                                getView().showFailOpenDoorInfoListUi();
                                return;

                            }

                        } else {
                            // Errors without a server status get a generic failed-to-load message,
                            // the failure UI and a logged stack trace.
                            showInfo(com.welbelia.access.R.string.util_toast_failed_get_data);
                            getView().showFailOpenDoorInfoListUi();
                            throwable.printStackTrace();
                        }


                    }
                });
    }


    @Override
    public void detachView(boolean retainInstance) {

        super.detachView(retainInstance);
        // The null check covers a presenter detached before any load started.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

    }

    public List<OpenDoorInfoBean> getOpenDoorInfoBeanList() {
        return mOpenDoorInfoBeanList;
    }

    /**
     * Requires a completed load and 0 <= position < size; otherwise the list access throws a
     * NullPointerException or an IndexOutOfBoundsException.
     */
    public OpenDoorInfoBean getOpenDoorInfoBean8Position(int position) {

        return mOpenDoorInfoBeanList.get(position);
    }

    /**
     * Looks up the entry by position under the same rules and passes it to the view; unlike the
     * load method, it does not check that a view is attached.
     */
    public void selectOpenDoorInfo(int position) {
        OpenDoorInfoBean openDoorInfoBean8Position = this.getOpenDoorInfoBean8Position(position);
        /*显示选中UI*/
        getView().showSelectedOpenDoorInfoUiAction(openDoorInfoBean8Position);

    }

    /**
     * Throws a NullPointerException if called before the first successful load.
     */
    public int getOpenDoorInfoListSize() {
        return mOpenDoorInfoBeanList.size();
    }

}
