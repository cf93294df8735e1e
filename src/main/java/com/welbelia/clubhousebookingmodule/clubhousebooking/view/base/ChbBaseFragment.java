/*
 * Base fragment for the club house screens that ties each fragment to its host activity through
 * ChbContainerView. onAttach captures the host as container and takes its support FragmentManager.
 * onCreateView and onViewCreated then fetch the shared title bar and register the fragment as the
 * container's current one. Authority and login callbacks are forwarded to the container, while
 * this fragment's own matching *Action methods do nothing.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.clubhousebookingmodule.clubhousebooking.ClubHouseMvpModule;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.userDataTracker.view.GoogleAnalyticsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;
import rx.functions.Action1;

public abstract class ChbBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P> implements GoogleAnalyticsView, HkBadAuthorityHandlerView, UserBadAuthorityView<UserInterface> {

    protected ChbContainerView mContainerView;
    protected ChbTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement ChbContainerView leaves mContainerView null, and
        // onCreateView then fails on it; the host must also be a FragmentActivity, or the cast
        // below throws.
        if (activity instanceof ChbContainerView) {
            mContainerView = (ChbContainerView) activity;
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs before super, so the container already sees this fragment as current during the
        // base class's view setup.
        mToolBarManager = mContainerView.getChbToolBarView();
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fetched here too so mToolBarManager is already set while super.onCreateView builds the
        // view.
        mToolBarManager = mContainerView.getChbToolBarView();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public ChbContainerView getContainerView() {
        return mContainerView;
    }

    public ChbTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public void sendTracker(String featureSwitchesCategory, String featureSwitchesAction, String featureSwitchesLabel, int featureSwitchesValue) {
    }

    @Override
    public void showKickOutUi(String errorMsg) {
        mContainerView.showKickOutUiAction(errorMsg);
    }

    @Override
    public void showKickOutUiAction(String errorMsg) {

    }

    @Override
    public void showPermissionRejectUi(String errorMsg) {
        mContainerView.showPermissionRejectUiAction(errorMsg);
    }

    @Override
    public void showIdentityInvalidationUi(String errorMsg) {
        mContainerView.showIdentityInvalidationUiAction(errorMsg);
    }

    @Override
    public void showUserLoginUi() {
        // The user emitted by the container is ignored and errors are only printed, so a failing
        // login flow leaves the screen unchanged.
        mContainerView.showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
            @Override
            public void call(UserInterface userInterface) {
                // do nothing
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    public void showUserOffLineView(String errorMsg) {

    }


    @Override
    public void showPermissionRejectUiAction(String errorMsg) {

    }

    @Override
    public void showUserNoExistUiAction() {

    }

    @Override
    public void showIdentityInvalidationUiAction(String errorMsg) {

    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        // Emits the module's current user once and completes, without showing any login screen.
        return Observable.just(ClubHouseMvpModule.getInstance().getUser());
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return null;
    }

    /**
     * Always false, so a subclass that needs to consume a back press must override it.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
