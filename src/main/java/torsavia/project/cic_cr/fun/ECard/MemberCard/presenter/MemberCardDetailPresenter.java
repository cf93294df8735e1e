/*
 * Loads the current user's member card detail and reports the outcome to the attached view and to
 * an optional listener. updateMemberCardDetail() reads the user from the view and returns early
 * for managers. Otherwise it picks the logged-in or logged-out request (argument type 1 or 2).
 * Both requests share one observable builder and one error handler. A loaded bean is kept for
 * getMemberCardBean(), and detachView() cancels the stored subscription.
 */
package torsavia.project.cic_cr.fun.ECard.MemberCard.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ECard.MemberCard.model.MemberCardDataManager;
import torsavia.project.cic_cr.fun.ECard.MemberCard.model.MemberCardServerInterface;
import torsavia.project.cic_cr.fun.ECard.MemberCard.model.bean.MemberCardBean;
import torsavia.project.cic_cr.fun.ECard.MemberCard.view.inter.MemberCardDetailView;
import torsavia.project.cic_cr.pub.model.bean.UserLoginBean;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Desc : 页面的Presenter
 */
public class MemberCardDetailPresenter extends BasePresenter<MemberCardDetailView> {

    /**
     * Optional; when null, no success or failure notifications are sent.
     */
    private OnMemberCardDetailListener mListener;

    /**
     * Set only when a load succeeds while the view is attached. It stays null before the first
     * such success and keeps the previous bean if a later load fails.
     */
    MemberCardBean mMemberCardBean;

    /**
     * Holds the latest detail request. Each update replaces it, and detachView() unsubscribes
     * whichever one is stored.
     */
    private Subscription mSubscription;


    /**
     * Logged-in users load their own card (MODE_MND); a missing login (UserNotLoginException) loads
     * with a null user (MODE_N). The cast below assumes the view's user is always a UserLoginBean.
     */
    public void updateMemberCardDetail() {
        UserInterface user;
        try {
            user = getView().getUser_2();
            // 管理员不加载会员卡详情
            if (((UserLoginBean)user).isManager()) return;
            // Reached only for non-managers. Managers returned above without a loading UI, a
            // request or any listener call.
            updateLoginUi(user);
        } catch (UserNotLoginException e) {
            updateLogoutUi();
        }

    }

    private void updateLoginUi(UserInterface user) {
        if (!isViewAttached()) return;

        getView().showLoadingMemberCardDetailUi();
        // The second argument 1 marks the logged-in request, against 2 in updateLogoutUi(). The
        // loading UI is shown before subscribing.
        mSubscription = getMemberCardDetailObservable(
                new MemberCardServerInterface.GetMemberCardDetailArg(user, 1)
        )
                .subscribe(new Action1<MemberCardBean>() {

                    @Override
                    public void call(MemberCardBean MemberCardBean) {
                        // The listener gets the bean before the attachment check, so it hears of
                        // results even when the bean is not stored or shown.
                        if (mListener != null) {
                            mListener.onGetMemberCardDetailSucc(MemberCardBean);
                        }

                        if (!isViewAttached()) return;

                        mMemberCardBean = MemberCardBean;
                        getView().showMemberCardDetailUi4Login();
                    }

                }, getMemberCardDetailOnError());
    }

    private void updateLogoutUi() {
        if (!isViewAttached()) return;

        getView().showLoadingMemberCardDetailUi();
        // Same flow as updateLoginUi(), but with a null user and type 2, ending in the logged-out
        // detail UI.
        mSubscription = getMemberCardDetailObservable(
                new MemberCardServerInterface.GetMemberCardDetailArg(null, 2)
        )
                .subscribe(new Action1<MemberCardBean>() {

                    @Override
                    public void call(MemberCardBean MemberCardBean) {
                        if (mListener != null) {
                            mListener.onGetMemberCardDetailSucc(MemberCardBean);
                        }

                        if (!isViewAttached()) return;

                        mMemberCardBean = MemberCardBean;
                        getView().showMemberCardDetailUi4Logout();
                    }

                }, getMemberCardDetailOnError());
    }

    /**
     * Checks run in this order: common exceptions, then NoSuchElementException as an empty result,
     * then error-code failures, then anything else with a generic toast and a stack trace.
     */
    private Action1<Throwable> getMemberCardDetailOnError() {
        return new Action1<Throwable>() {

            @Override
            public void call(Throwable e) {
                if (mListener != null) {
                    mListener.onGetMemberCardDetailFail(e);
                }

                if (!isViewAttached()) return;

                // When the common handler consumes the error, only the fail UI is shown and no
                // toast follows.
                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                    getView().showFailMemberCardDetailUi();
                    return;
                }

                if (e instanceof NoSuchElementException) {
                    getView().showEmptyMemberCardDetailUi();
                } else {
                    getView().showFailMemberCardDetailUi();
                    if (e instanceof ErrorCodeException) {
                        RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                        int statusCode = requestStatus.getStateCode();
                        String message = requestStatus.getStateMsg();

                        // 统一处理错误码
                        if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                            // Reached when the authority utility handled the status. The cast
                            // above requires the view to implement UserBadAuthorityView, and this
                            // path skips the server message toast.
                            return;
                        }

                        // 没有业务对应的错误码处理
                        showInfo(message);
                    } else {
                        // 没有业务对应的非业务错误错误码处理
                        showInfo(R.string.util_toast_failed_get_data);
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * 返回获取详情页的订阅
     *
     * @param arg 获取详情页数据需要的数据Bean
     * @return 详情页数据订阅Observable
     */
    private Observable<MemberCardBean> getMemberCardDetailObservable(MemberCardServerInterface.GetMemberCardDetailArg arg) {
        // MODE_N applies to every detail request made from here.
        return MemberCardDataManager.sMemberCardDataModel.getBuzObjDetailObservable(arg)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // After unsubscribing, a pending load no longer reaches the listener, which the attachment
        // checks in the callbacks do not cover.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    ///////////////////////////////////
    // 返回MemberCardBean
    ///////////////////////////////////

    public MemberCardBean getMemberCardBean() {
        return mMemberCardBean;
    }

    ///////////////////////////////////
    // 设置监听事件
    ///////////////////////////////////

    public MemberCardDetailPresenter setListener(OnMemberCardDetailListener listener) {
        // Returns this so the listener can be set in a chain.
        mListener = listener;
        return this;
    }

    public interface OnMemberCardDetailListener {
        void onGetMemberCardDetailSucc(MemberCardBean MemberCardBean);

        void onGetMemberCardDetailFail(Throwable throwable);
    }
}
