/*
 * Drives the home-screen activity entrance. updateEntranceUI fetches the activity web address and
 * decides whether the view shows the entrance; enterCarnivalActivity first runs the view's login
 * flow, then fetches the address and opens it. Both build their request through
 * getWebUrlObservable and store their Subscription in the one mSubscription field, so the later
 * call overwrites the earlier handle and detachView cancels only that one. Their error handlers
 * share an order: ModelSourceExceptionUtils gets first try, NoSuchElementException is ignored,
 * anything else hides the entrance and shows a message.
 */
package torsavia.project.cic_cr.fun.homeActivity.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.homeActivity.model.HomeActivityDataManager;
import torsavia.project.cic_cr.fun.homeActivity.model.HomeActivityServerInterface;
import torsavia.project.cic_cr.fun.homeActivity.model.bean.HomeActivityWebUrlBean;
import torsavia.project.cic_cr.fun.homeActivity.view.inter.HomeActivityView;
import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.pub.model.bean.UserLoginBean;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class HomeActivityPresenter extends BasePresenter<HomeActivityView>{

    /**
     * Holds whichever of the two flows was started last.
     */
    private Subscription mSubscription;
    public String getUserToken() {
        return mUserToken;
    }

    public void setUserToken(String userToken) {
        mUserToken = userToken;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    private String mUserToken;


    private String mUserId;

    private UserLoginBean mUserLoginBean;

    /**
     * 完成活动入口的UI逻辑
     */
    public void updateEntranceUI() {

        // No login bean is passed, so only the presenter's own token and id, or the N/A and "0"
        // defaults, reach the request.
        Observable<HomeActivityWebUrlBean> webUrlBeanObservable = getWebUrlObservable(null);

        if (webUrlBeanObservable==null){
            return ;
        }

        mSubscription = webUrlBeanObservable.subscribe(new Action1<HomeActivityWebUrlBean>() {
            @Override
            public void call(HomeActivityWebUrlBean homeActivityWebUrlBean) {

                if (!isViewAttached()) {
                    return;
                }
                mHomeActivityWebUrlBean = homeActivityWebUrlBean;
                // A WebUrl of exactly N/A means no activity; any other value, including null, goes
                // on to the login check.
                if ("N/A".equals(mHomeActivityWebUrlBean.getWebUrl())) {
                    getView().showActivityEntranceOrNot(false);
                } else {

                    try {
                        // A logged-in user sees the entrance only if isCanJoin is true; a
                        // UserNotLoginException means no login, and the entrance is shown anyway.
                        mUserLoginBean = AppConfiguration.getInstance().getUserLoginBean();
                        boolean isLogin = mUserLoginBean.isCanJoin();
                        getView().showActivityEntranceOrNot(isLogin);
                    } catch (UserNotLoginException e) {
                        getView().showActivityEntranceOrNot(true);
                    }

                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }

                // A true result from dealCommonException ends handling here.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    return;
                } else if (throwable instanceof NoSuchElementException) {
                    return;
                } else {
                    getView().showActivityEntranceOrNot(false);
                }


                // A server error code shows the message from its RequestStatus; other failures
                // show the generic failed-to-get-data string and print the stack trace.
                if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                    int errorcode = requestStatus.getStateCode();
                    String msg = requestStatus.getStateMsg();
                    showInfo(msg);
                } else {
                    showInfo(R.string.util_toast_failed_get_data);
                    throwable.printStackTrace();
                }
            }
        });



    }


    /**
     * 进入 嘉年华活动界面
     */
    public void enterCarnivalActivity() {

        // Each UserInterface this observable emits triggers the steps below; the emitted value
        // itself is not passed on, the login bean is reread from AppConfiguration.
        Observable<UserInterface> userInterfaceObservable = getView().showUserLoginUiAction();

        Observable<HomeActivityWebUrlBean> homeActivityWebUrlBeanObservable = userInterfaceObservable.flatMap(new Func1<UserInterface, Observable<HomeActivityWebUrlBean>>() {
            @Override
            public Observable<HomeActivityWebUrlBean> call(UserInterface userInterface) {

                try {
                    mUserLoginBean = AppConfiguration.getInstance().getUserLoginBean();
                    boolean isLogin = mUserLoginBean.isCanJoin();
                    // The entrance visibility is refreshed from isCanJoin before deciding whether
                    // to fetch.
                    getView().showActivityEntranceOrNot(isLogin);
                    if (mUserLoginBean.isCanJoin()) {

                        // The loading dialog is shown only on this path; both subscriber callbacks
                        // dismiss it.
                        showLoadingDialog();
                        return getWebUrlObservable(mUserLoginBean);

                    } else {

                        showDialog(getResourceString(R.string.home_activity_Wanna_join_our_fantastic));
                        Observable.empty();

                    }
                } catch (UserNotLoginException e) {
                    Observable.empty();
                }

                // Every path that does not fetch ends with an empty stream, which completes
                // without calling either callback below.
                return Observable.empty();
            }
        });

        if (homeActivityWebUrlBeanObservable==null){
            return ;
        }
        mSubscription = homeActivityWebUrlBeanObservable.subscribe(new Action1<HomeActivityWebUrlBean>() {
            @Override
            public void call(HomeActivityWebUrlBean homeActivityWebUrlBean) {
                // Dismissing before the attachment check closes the dialog even when the view has
                // gone.
                dismissLoadingDialog();
                if (!isViewAttached()) {
                    return;
                }
                mHomeActivityWebUrlBean = homeActivityWebUrlBean;

                // Unlike updateEntranceUI, an N/A WebUrl is not filtered here; the address goes
                // straight to the view.
                getView().go2CarnivalActivity(mHomeActivityWebUrlBean.getWebUrl());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();
                if (!isViewAttached()) {
                    return;
                }

                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    return;
                } else if (throwable instanceof NoSuchElementException) {
                    return;
                } else if (throwable instanceof UserNotLoginException) {
                    return;
                } else {
                    getView().showActivityEntranceOrNot(false);

                }


                if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                    int errorcode = requestStatus.getStateCode();
                    String msg = requestStatus.getStateMsg();
                    showInfo(msg);
                } else {
                    showInfo(R.string.util_toast_failed_get_data);
                    throwable.printStackTrace();
                }
            }
        });


    }

    private Observable<HomeActivityWebUrlBean> getWebUrlObservable(
            UserLoginBean userInterface) {

        // Null signals a detached view; updateEntranceUI checks for it.
        if (!isViewAttached()) {
            return null;
        }
        // The UserLoginBean is passed where GetWebUrlArg takes a UserInterface; null gives the N/A
        // and "0" defaults.
        HomeActivityServerInterface.GetWebUrlArg getWebUrlArg = new HomeActivityServerInterface.GetWebUrlArg(userInterface);
        // Presenter-held values win over the bean or the defaults. Example: mUserToken set,
        // mUserId null and no bean give that token with user id "0".
        if (mUserToken != null) {
            getWebUrlArg.setUserToken(mUserToken);
        }

        if (mUserId != null) {
            getWebUrlArg.setUserId(mUserId);
        }


        return HomeActivityDataManager.sHomeActivityDataModel.getWebUrlObservable(getWebUrlArg);

    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // 注意界面销毁的时候解除订阅关系。
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
   public HomeActivityWebUrlBean getHomeActivityWebUrlBean() {
        return mHomeActivityWebUrlBean;
    }

    /**
     * Last bean delivered by either flow; null until the first success.
     */
    HomeActivityWebUrlBean mHomeActivityWebUrlBean ;
}
