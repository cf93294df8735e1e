/*
 * Loads the user's exchange-ratio list for a view that must also act as a UserBadAuthorityView.
 * The call waits for a user from the view's login observable, writes it into the request argument,
 * and then requests the list from the data model. The result is cached for lookups by position and
 * size. Each outcome first resets the three-flag loading state, then shows the list, an empty
 * state or a failure. The third flag is true only for empty outcomes.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.model.OtherDataModel;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.model.OtherServerInterface;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.model.bean.UserIntergralScaleBean;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.view.inter.GetUserIntergralScaleVJView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class GetUserIntergralScaleVJPresenter extends BasePresenter<GetUserIntergralScaleVJView> {

    /**
     * Stays null until the first successful load. getUserIntergralScaleListSize and lookups by
     * position need it to be loaded first.
     */
    private ArrayList<UserIntergralScaleBean> mUserIntergralScaleBeans;
    private Subscription mSubscription;

    public void GetUserIntergralScaleVJ() {

        if (!isViewAttached())
            return;

        final OtherServerInterface.GetUserIntergralScaleVJArg lArg =
                new OtherServerInterface.GetUserIntergralScaleVJArg("");

        // The loading state is raised on every call, not just the first, unlike the ads list.
        getView().showLoadingUserIntergralScaleListUi(true, true, false);

        // Login comes first. The user is written into the argument inside flatMap before the
        // request observable is built, and the subscription is kept for detachView.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ArrayList<UserIntergralScaleBean>>>() {
                    @Override
                    public Observable<ArrayList<UserIntergralScaleBean>> call(final UserInterface user) {

                        lArg.setUser(user);

                        return OtherDataModel.GetUserIntergralScaleVJObservable(lArg);
                    }
                }).subscribe(new Action1<ArrayList<UserIntergralScaleBean>>() {
                    @Override
                    public void call(ArrayList<UserIntergralScaleBean> mUserIntergralScaleVJListArg) {

                        // The result is cached before the view check, so it is kept even if the
                        // view has already detached.
                        mUserIntergralScaleBeans = mUserIntergralScaleVJListArg;

                        if (!isViewAttached())
                            return;

                        getView().showLoadingUserIntergralScaleListUi(false, false, false);
                        getView().showUserIntergralScaleListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (!isViewAttached())
                            return;

                        // Common exceptions are handled first, then an absent element is treated
                        // as empty. Coded errors go through the authority handler and then code
                        // 2003, and anything else counts as a generic failure.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingUserIntergralScaleListUi(false, false, false);
                            getView().showFailUserIntergralScaleListUi();
                            return;
                        }

                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingUserIntergralScaleListUi(false, false, true);
                            getView().showEmptyUserIntergralScaleListUi();
                            return;
                        }

                        if (throwable instanceof ErrorCodeException) {

                            final RequestStatus requestStatus =
                                    ((ErrorCodeException) throwable).getRequestStatus();

                            // The view must implement UserBadAuthorityView or this cast throws;
                            // authority errors are handled there and only the loading state is
                            // cleared afterwards.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                                    (UserBadAuthorityView) getView(), requestStatus)) {
                                getView().showLoadingUserIntergralScaleListUi(false, false, false);
                                return;
                            }

                            // Read only after the authority handler has declined the error.
                            final int mErrorCode = requestStatus.getStateCode();
                            final String mErrorMessage = requestStatus.getStateMsg();

                            // Code 2003 is shown as an empty list with the third loading flag set,
                            // the same as an absent element.
                            if (mErrorCode == 2003) {
                                getView().showLoadingUserIntergralScaleListUi(false, false, true);
                                getView().showEmptyUserIntergralScaleListUi();
                                return;
                            }

                            // Other server codes show the failure UI plus the server's message.
                            getView().showLoadingUserIntergralScaleListUi(false, false, false);
                            getView().showFailUserIntergralScaleListUi();
                            showInfo(mErrorMessage);
                            return;
                        }

                        // Errors with no server code get the failure UI and the generic
                        // data-failure text.
                        getView().showLoadingUserIntergralScaleListUi(false, false, false);
                        getView().showFailUserIntergralScaleListUi();

                        showInfo(com.welbelia.fun.ciccoin.R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public List<UserIntergralScaleBean> getUserIntergralScaleBeanList() {
        return mUserIntergralScaleBeans;
    }

    public UserIntergralScaleBean getUserIntergralScaleBean8Position(int position) {
        // Throws if the list is unloaded or the position is out of range.
        return mUserIntergralScaleBeans.get(position);
    }

    public void selectUserIntergralScale(int position) {

        UserIntergralScaleBean userIntergralScaleBean8Position =
                getUserIntergralScaleBean8Position(position);

        // This only catches a null element stored in the list, because an out-of-range position
        // has already thrown in the lookup.
        if (userIntergralScaleBean8Position == null)
            return;

        getView().showSelectedUserIntergralScaleUiAction(userIntergralScaleBean8Position);
    }

    public int getUserIntergralScaleListSize() {
        // Unlike the ads presenter this has no null guard, so calling it before a successful load
        // throws.
        return mUserIntergralScaleBeans.size();
    }
}
