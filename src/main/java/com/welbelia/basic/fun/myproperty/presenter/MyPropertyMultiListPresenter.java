/*
 * Loads the signed-in user's property list, marks the entry matching the user's saved building,
 * floor and unit as default, and lets the user pick another entry that is then saved back onto the
 * user. Loads start from checkRefresh, reLoadFirstPage or loadNextPage and all end in
 * getMyPropertyList8Page. That method first gets the user from the view's login action and then
 * asks MyPropertyDataModel for the list; the entries, next page number and end flag are read from
 * the model's page cache. The single field mSubscription acts as a lock: while it is live every
 * load entry point returns at once, and detachView cancels it. Results and errors become loading,
 * list, empty or fail states on the view.
 */
package com.welbelia.basic.fun.myproperty.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.fun.R;
import com.welbelia.basic.fun.model.bean.BasicFunUserInterface;
import com.welbelia.basic.fun.myproperty.model.MyPropertyDataModel;
import com.welbelia.basic.fun.myproperty.model.MyPropertyServerInterface;
import com.welbelia.basic.fun.myproperty.model.bean.MyPropertyBean;
import com.welbelia.basic.fun.myproperty.view.inter.MyPropertyMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 我的资产的P
 */
public class MyPropertyMultiListPresenter extends BasePresenter<MyPropertyMultiListView> {

    /**
     * Created by this presenter alone; its page cache is what getMyPropertyBeanList,
     * getMyPropertyBean8Position and getMyPropertyListSize read, and its emptiness decides
     * first-page handling.
     */
    private MyPropertyDataModel mMyPropertyDataModel;
    private String mMyPropertyStatusId;
    /**
     * The request in flight: non-null and not yet unsubscribed means a load is running, which
     * every loading method checks before starting another.
     */
    private Subscription mSubscription;

    /**
     * 为了被选中效果
     */
    private int position;

    /**
     * The model is created here, so each presenter instance starts with its own empty cache.
     */
    public MyPropertyMultiListPresenter(String myPropertyStatusId) {

        this.mMyPropertyStatusId = myPropertyStatusId;
        this.mMyPropertyDataModel = new MyPropertyDataModel();
    }

    /**
     * Rebuilt on every request; the success handler reads the user back from it, so it belongs to
     * the request whose result is being handled.
     */
    private MyPropertyServerInterface.GetMyPropertyMultiListArg mArg;

    /**
     * Loads page 1 only when the cache is empty and no request is running, so calling this again
     * after entries are cached does nothing.
     */
    public void checkRefresh() {

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        //是否从来没有加载过
        if (this.getMyPropertyDataModel().getMyPropertyMultiPageCache().isEmpty()) {
            this.reLoadFirstPage();
        }
    }

    /**
     * Returns if a request is running, otherwise clears the cache and shows the list UI before
     * loading, so the load that follows sees an empty cache and treats it as the first page.
     */
    public void reLoadFirstPage() {

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        this.getMyPropertyDataModel().destroyBuzObjMultiCache();//清楚缓存
        this.getView().showMyPropertyListUi();

        this.loadFirstPage();
    }

    private MyPropertyDataModel getMyPropertyDataModel() {
        return mMyPropertyDataModel;
    }

    private void loadFirstPage() {

        this.getMyPropertyList8Page(1);
    }

    /**
     * For example, when the cache is not at its end and getNextPagination returns 3,
     * getMyPropertyList8Page(3) runs; a request still running makes that call return without
     * loading.
     */
    public void loadNextPage() {

        MyPropertyDataModel.MyPropertyMultiPageBuzObjCache cache = this.getMyPropertyDataModel()
                .getMyPropertyMultiPageCache();
        //检测是否可以加载下一页面
        if (cache.isReachEnd()) {
            return;
        }

        this.getMyPropertyList8Page(cache.getNextPagination());
    }

    /**
     * Returns silently when the view is detached or a request is already running, so overlapping
     * calls never start a second request.
     */
    public void getMyPropertyList8Page(int page) {

        if (!isViewAttached()) {
            return;
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        // The first-page flag lets the view tell the initial load from a later page's loading
        // state.
        boolean isFirstPage = this.getMyPropertyDataModel().getMyPropertyMultiPageCache().isEmpty();
        this.getView().showLoadingMyPropertyListUi(isFirstPage, true, false);

        mArg = new MyPropertyServerInterface.GetMyPropertyMultiListArg();

        // The login action emits the user; flatMap stores it on mArg and switches to the model's
        // list request, so the list is fetched only after a user is available.
        mSubscription = this.getView().showUserLoginUiAction()//使用所有的控件调用用户登陆功能吧,里面自动会传递参数user
                .flatMap(new Func1<UserInterface, Observable<List<MyPropertyBean>>>() {
                    @Override
                    public Observable<List<MyPropertyBean>> call(UserInterface user) {

                        mArg.setUser(user);
                        return MyPropertyMultiListPresenter.this.
                                getMyPropertyDataModel().getBuzObjSingleListObservable(mArg).Observable();
                    }
                })
                .subscribe(new Action1<List<MyPropertyBean>>() {
                    @Override
                    public void call(List<MyPropertyBean> myPropertyDataList) {
                        // The view may have detached while the request ran.
                        if (!isViewAttached()) {
                            return;
                        }

                        // Marks as default the entry whose building, floor and unit all equal the
                        // saved user's, compared as text. The loop also leaves position at that
                        // entry's index, or unchanged if none matches.
                        for (int i = 0, length = myPropertyDataList.size(); i < length; i++) {
                            // Cast because only BasicFunUserInterface carries the building, floor
                            // and unit compared below.
                            BasicFunUserInterface basicFunUser = (BasicFunUserInterface) mArg.getUser();
                            if (TextUtils.equals(myPropertyDataList.get(i).getBuilding(), basicFunUser.getBuilding()) &&
                                    TextUtils.equals(myPropertyDataList.get(i).getFloor(), basicFunUser.getFloor()) &&
                                    TextUtils.equals(myPropertyDataList.get(i).getUnit(), basicFunUser.getUnit())) {
                                myPropertyDataList.get(i).setDefaultUnit(true);
                                position = i;
                            }
                        }
                        // With the entries handled, the loading state is cleared and the list
                        // shown.
                        MyPropertyMultiListPresenter.this.getView().
                                showLoadingMyPropertyListUi(false, false, false);

                        MyPropertyMultiListPresenter.this.getView().showMyPropertyListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (!isViewAttached()) {
                            return;
                        }

                        // Common errors recognised by ModelSourceExceptionUtils end here with
                        // loading cleared and the fail UI shown; the branches below run only when
                        // it returns false.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            MyPropertyMultiListPresenter.this.getView().
                                    showLoadingMyPropertyListUi(false, false, false);
                            MyPropertyMultiListPresenter.this.getView().showFailMyPropertyListUi();
                            return;
                        }

                        MyPropertyDataModel.MyPropertyMultiPageBuzObjCache cache = MyPropertyMultiListPresenter.this.
                                getMyPropertyDataModel().getMyPropertyMultiPageCache();

                        // Treated as no data: loading is cleared with true as the third flag, and
                        // the empty UI appears only if nothing was cached, so a later page with no
                        // data keeps the existing list.
                        if (throwable instanceof NoSuchElementException) {
                            MyPropertyMultiListPresenter.this.getView()
                                    .showLoadingMyPropertyListUi(false, false, true);
                            if (cache.isEmpty()) {
                                MyPropertyMultiListPresenter.this.getView()
                                        .showEmptyMyPropertyListUi();
                            }
                        } else if (throwable instanceof ErrorCodeException) {

                            //无权需要特殊处理
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // Authority errors are handed to the view utility; when it takes the
                            // case nothing else runs.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),
                                    requestStatus)) {
                                return;
                            }


                            int errorCode = requestStatus.getStateCode();
                            String resultMsgString = requestStatus.getStateMsg();

                            switch (errorCode) {
                                // This code is handled exactly like the NoSuchElementException
                                // branch above.
                                case 2003:
                                    MyPropertyMultiListPresenter.this.getView()
                                            .showLoadingMyPropertyListUi(false, false, true);
                                    if (cache.isEmpty()) {
                                        MyPropertyMultiListPresenter.this.getView()
                                                .showEmptyMyPropertyListUi();
                                    }
                                    break;

                                // Any other code shows the fail UI with the server's state
                                // message.
                                default:
                                    MyPropertyMultiListPresenter.this.getView().showFailMyPropertyListUi();
                                    MyPropertyMultiListPresenter.this.showInfo(resultMsgString);
                                    break;
                            }

                        } else {
                            // Any other throwable shows the fail UI with a generic toast and is
                            // logged.
                            MyPropertyMultiListPresenter.this.getView().showFailMyPropertyListUi();
                            MyPropertyMultiListPresenter.this.showInfo(R.string.util_toast_failed_get_data);

                            L.e(throwable);
                        }
                    }
                });

    }

    /**
     * Cancelling here stops a running request when the view leaves and frees the guard so a later
     * load can start.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<MyPropertyBean> getMyPropertyBeanList() {

        return this.getMyPropertyDataModel().getMyPropertyMultiPageCache().getPageBuzObjList();
    }

    public MyPropertyBean getMyPropertyBean8Position(int position) {

        return this.getMyPropertyDataModel().getMyPropertyMultiPageCache().getPageBuzObj8Position(position);
    }

    /**
     * position is stored before the lookup, so it changes even when no entry exists there and the
     * method returns early.
     */
    public void selectMyProperty(int position) {
            this.position=position;
        MyPropertyBean myPropertyBean = this.getMyPropertyBean8Position(position);

        if (myPropertyBean == null) {
            return;
        }

        // The chosen entry's building, floor and unit are saved on the user, which the
        // default-marking loop compares against on the next load; a UserNotLoginException is only
        // logged and the view is still told of the selection.
        try {
            BasicFunUserInterface basicFunUser = (BasicFunUserInterface) this.getView().getUser_2();

            basicFunUser.setBuilding(myPropertyBean.getBuilding());
            basicFunUser.setFloor(myPropertyBean.getFloor());
            basicFunUser.setUnit(myPropertyBean.getUnit());
            basicFunUser.commitSave();
        } catch (UserNotLoginException exception) {
            L.e(exception);
        }

        this.getView().showSelectedMyPropertyUiAction(myPropertyBean);
    }

    /**
     * Either the index last passed to selectMyProperty or the last default match found by a load,
     * 0 before both.
     */
    public int getPosition() {
        return position;
    }

    public int getMyPropertyListSize() {

        return this.getMyPropertyDataModel().getMyPropertyMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Clears the cache without reloading, so a later checkRefresh loads page 1 again.
     */
    public void clearCache() {
        this.getMyPropertyDataModel().destroyBuzObjMultiCache();//清楚缓存
    }
}
