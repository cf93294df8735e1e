/*
 * Abstract MVP fragment base for malfunction screens. When its hosting activity implements
 * MalfunctionContainerView, that activity becomes the single target for user-authority prompts,
 * date/time pickers in one- and three-argument forms, and page navigation. onAttach stores the
 * container privately and sets the inherited support fragment manager. If a container exists,
 * onViewCreated resets its title bar and registers this fragment as current before the base class
 * handles the view. Subclasses reach the container only through getContainerView(), and the
 * forwarding methods require it to be non-null.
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
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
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

public abstract class MalfunctionBaseMvpFragment<V extends BaseView, P extends BasePresenter<V>>
        extends CaBaseMvpFragment<V, P>
        implements UserBadAuthorityView<UserInterface>,
        DateTimePickerView,
        DateTimePickerView1,
        CrpMalfunctionPageStarterView,
        MalfunctionBaseView {

    /**
     * Set from the container in onViewCreated; stays null when there is no container or the
     * container supplies no title bar.
     */
    protected MalfunctionTitleBarView mToolBarManager;
    /**
     * Private, so subclasses must use getContainerView(); it stays null when the host activity is
     * not a MalfunctionContainerView.
     */
    private MalfunctionContainerView mContainerView;

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Only a container host sets both fields; any other host leaves them untouched.
        if (activity instanceof MalfunctionContainerView) {
            mContainerView = (MalfunctionContainerView) activity;
            // The container activity must also be a FragmentActivity, or the cast throws
            // ClassCastException.
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This guard lets the view be created under a non-container host; in that case the toolbar
        // is not reset and no current fragment is registered.
        if (mContainerView != null) {
            mToolBarManager = mContainerView.getMalfunctionToolBarView();

            if (mToolBarManager != null) {
                // Resetting hides save, menu and clear and restores the back icon, so the previous
                // screen's buttons disappear; title text and click listeners persist.
                mToolBarManager.renew();
            }
            // Registration happens before super.onViewCreated, so the container already knows this
            // fragment when the base class's view setup runs.
            mContainerView.setCurrentFragment(this);
        }

        // Runs after the toolbar reset, so a subclass that calls super first and then configures
        // the toolbar keeps its settings.
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    public MalfunctionTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    public MalfunctionContainerView getContainerView() {
        return mContainerView;
    }


    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // Unlike onViewCreated, this and the other forwarding methods do not check for null, so
        // calling them without a container throws NullPointerException.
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
        // Three-argument pickers pass the default time and both bounds to the container unchanged.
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
    public Observable<DateTime> showDatePickerUiAction(DateTime defaultDt) {
        return mContainerView.showDatePickerUiAction(defaultDt);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime defaultDt) {
        return mContainerView.showTimePickerUiAction(defaultDt);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime defaultDt) {
        return mContainerView.showDateTimePickerUiAction(defaultDt);
    }


    @Override
    public void exitOtModule() {
        // Navigation goes through getContainerView(), which returns the same private field and has
        // the same precondition.
        getContainerView().exitOtModule();
    }

    @Override
    public void pageBack() {
        getContainerView().pageBack();
    }

    @Override
    public void goBackPage(int fragmentCount) {
        // fragmentCount is forwarded without any range check; the container decides what counts
        // are valid.
        getContainerView().goBackPage(fragmentCount);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showAppPage(Context context, T fragment, Uri destPageUri) {
        return getContainerView().showAppPage(context, fragment, destPageUri);
    }

    @Override
    public boolean onBackPressed() {
        // Returns false by default; subclasses override it to report a different answer.
        return false;
    }
}
