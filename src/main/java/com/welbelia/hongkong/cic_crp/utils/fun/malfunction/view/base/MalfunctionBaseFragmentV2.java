/*
 * Abstract MVP fragment base for malfunction screens that binds to its hosting activity as a
 * MalfunctionContainerView and forwards user-authority prompts, date/time pickers and page
 * navigation to it. onAttach captures the container and the activity's support fragment manager.
 * onViewCreated then takes the container's title bar, resets it with renew and registers this
 * fragment as the container's current one. Every forwarding method dereferences the container, so
 * the fragment must be attached to an activity implementing MalfunctionContainerView before any of
 * them runs.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.CrpMalfunctionPageStarterView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionBaseView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionContainerView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import org.joda.time.DateTime;

import rx.Observable;

import rx_activity_result.Result;

public abstract class MalfunctionBaseFragmentV2<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P> implements DateTimePickerView1, UserBadAuthorityView<UserInterface>, CrpMalfunctionPageStarterView, MalfunctionBaseView {

    /**
     * Title bar taken from the container in onViewCreated; null before that, and still null if the
     * container supplies none.
     */
    protected MalfunctionTitleBarView mToolBarManager;
    protected MalfunctionContainerView mContainerView;

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not a MalfunctionContainerView sets neither the container nor the
        // inherited mFragmentManager, so both keep their previous values.
        if (activity instanceof MalfunctionContainerView) {
            mContainerView = (MalfunctionContainerView) activity;
            // The cast requires the container activity to also be a FragmentActivity, otherwise it
            // throws ClassCastException; the inherited mFragmentManager then points at its support
            // fragment manager.
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // There is no null check on mContainerView here, so onAttach must already have found a
        // container, or this line throws NullPointerException.
        mToolBarManager = mContainerView.getMalfunctionToolBarView();
        // renew restores the back icon and hides save, menu and clear, so buttons shown by the
        // previous fragment do not carry over; title text and click listeners are left as they
        // were.
        if (mToolBarManager != null)
            mToolBarManager.renew();

        mContainerView.setCurrentFragment(this);

        // The super call comes after the reset, so a subclass that calls super.onViewCreated first
        // and configures the toolbar afterwards is not undone by renew.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public MalfunctionContainerView getContainerView() {
        return mContainerView;
    }


    public MalfunctionTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @SuppressWarnings("unchecked")
    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // The container answers the user lookup and every UI action below, including throwing
        // UserNotLoginException.
        return mContainerView.getUser_2();
    }

    @Override
    public void showKickOutUiAction(String msg) {
        mContainerView.showKickOutUiAction(msg);
    }

    @Override
    public void showPermissionRejectUiAction(String msg) {
        mContainerView.showPermissionRejectUiAction(msg);
    }

    @Override
    public void showIdentityInvalidationUiAction(String msg) {
        mContainerView.showIdentityInvalidationUiAction(msg);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime defaultDt, DateTime beginDt, DateTime endDt) {
        // Default and bounding times are passed through unchanged, and the container's Observable
        // is returned as is.
        return mContainerView.showDatePickerUiAction(defaultDt, beginDt, endDt);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime defaultDt, DateTime beginDt, DateTime endDt) {
        return mContainerView.showTimePickerUiAction(defaultDt, beginDt, endDt);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime defaultDt, DateTime beginDt, DateTime endDt) {
        return mContainerView.showDateTimePickerUiAction(defaultDt, beginDt, endDt);
    }

    @Override
    public void exitOtModule() {
        // getContainerView() returns the same field, so navigation has the same attached-container
        // precondition.
        getContainerView().exitOtModule();
    }

    @Override
    public void pageBack() {
        getContainerView().pageBack();
    }

    @Override
    public void goBackPage(int fragmentCount) {
        getContainerView().goBackPage(fragmentCount);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showAppPage(Context context, T fragment, Uri destPageUri) {
        return getContainerView().showAppPage(context, fragment, destPageUri);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
