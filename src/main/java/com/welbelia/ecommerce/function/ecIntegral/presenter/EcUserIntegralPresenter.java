/*
 * Loads the logged-in user's point balance and shows it to the view as formatted text.
 * updateUserIntegral subscribes to the balance observable and keeps the latest bean for
 * getUserIntegralBean. Failures are split into common, empty and error-code cases, each with its
 * own view state. The type parameter lets a wider view, such as the one the points page presenter
 * passes, be attached directly.
 */
package com.welbelia.ecommerce.function.ecIntegral.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.bean.UserIntergralBean;
import com.welbelia.ecommerce.function.ecIntegral.model.EcIntegralDataManager;
import com.welbelia.ecommerce.function.ecIntegral.view.inter.EcUserIntegralView;
import com.welbelia.mainland.publibs.helper.Helper_String;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 说明： 商城用户积分
 */
public class EcUserIntegralPresenter<T extends EcUserIntegralView> extends BasePresenter<T> {

    private Subscription mSubscription;
    UserIntergralBean mUserIntegralBean;

    /**
     * This no-argument form looks up the current user. When nobody is logged in, it only prints
     * the exception, and the view keeps its earlier state.
     */
    public void updateUserIntegral() {
        try {
            updateUserIntegral(ECommerce.getInstance().getPersonalCenterModule().getUser());
        } catch (PersonalCenterException.UserNotLoginException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns before the loading state is shown when no view is attached, so no request starts.
     */
    protected void updateUserIntegral(UserInterface user) {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingUserIntegralUi();
        mSubscription = EcIntegralDataManager.getUserIntegralObservable(user).subscribe(new Action1<UserIntergralBean>() {
            @Override
            public void call(UserIntergralBean userIntegralBean) {
                if (!isViewAttached()) {
                    return;
                }
                // Kept for getUserIntegralBean; it stays null until the first successful load.
                mUserIntegralBean = userIntegralBean;
                // The numeric score becomes text by concatenation, then passes through
                // Helper_String.addComma before display.
                String matchIntegralNum = mUserIntegralBean.getScore() + "";
                matchIntegralNum = Helper_String.addComma(matchIntegralNum);
                getView().showUserIntegralUi(matchIntegralNum);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailUserIntegralUi();
                    return;
                }
                // An empty result shows the empty state, not the failure state.
                if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyUserIntegralUi();
                    return;
                }

                getView().showFailUserIntegralUi();
                // Error-code failures add a generic failed-to-get-data message after the failure
                // state; other throwables are only printed.
                if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                    requestStatus.getStateCode();
                    requestStatus.getStateMsg();
                    ((EcUserIntegralView) getView()).showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                } else {
                    throwable.printStackTrace();
                }
            }
        });
    }


    @Override
    public void detachView(boolean retainInstance) {
        // Unsubscribing drops a pending response; the callbacks also check for an attached view,
        // which covers any response that still arrives.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public UserIntergralBean getUserIntegralBean() {
        return mUserIntegralBean;
    }
}
