/*
 * Base for coupon fragments hosted by an activity that implements CouponContainerView. onAttach
 * captures that host and its support FragmentManager. onViewCreated fetches the host's title bar,
 * renews it and registers this fragment as current. The user-authority and date-picker view
 * methods all forward to the host, which shows the login, kick-out, permission and picker UI.
 * mContainerView is set only when the host implements the interface, and onViewCreated and every
 * forwarding method dereference it.
 */
package torsavia.project.cic_cr.fun.ECard.Coupon.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import torsavia.project.cic_cr.fun.ECard.Coupon.view.inter.CouponContainerView;
import torsavia.project.cic_cr.fun.ECard.Coupon.view.inter.CouponTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

public abstract class CouponBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends
        CaBaseMvpFragment<V, P>
        implements UserBadAuthorityView<UserInterface>, DateTimePickerView1 {
    protected CouponContainerView mContainerView;
    protected CouponTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof CouponContainerView) {
            mContainerView = (CouponContainerView) activity;
            // mFragmentManager is inherited and is assigned only for hosts that implement
            // CouponContainerView.
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This runs before super.onViewCreated, so the title bar is renewed and this fragment is
        // registered as current before the base class handles the view.
        mToolBarManager = mContainerView.getCouponToolBarView();
        // The host may return no title bar; renew is called only when one exists.
        if (mToolBarManager != null) mToolBarManager.renew();
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public CouponContainerView getContainerView() {
        return mContainerView;
    }

    public CouponTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so the back press is not handled here; subclasses override this to handle
        // it.
        return false;
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // The host supplies the user and throws UserNotLoginException when there is none.
        return mContainerView.getUser_2();
    }

    @Override
    public void showKickOutUiAction(String message) {
        mContainerView.showKickOutUiAction(message);
    }

    @Override
    public void showPermissionRejectUiAction(String message) {
        mContainerView.showPermissionRejectUiAction(message);
    }

    @Override
    public void showIdentityInvalidationUiAction(String message) {
       mContainerView.showIdentityInvalidationUiAction(message);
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
    public Observable<DateTime> showDatePickerUiAction(DateTime defTime, DateTime startTime,
                                                       DateTime endTime){
        return mContainerView.showDatePickerUiAction(defTime, startTime, endTime);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime defTime, DateTime startTime, DateTime endTime) {
         return mContainerView.showTimePickerUiAction(defTime, startTime, endTime);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime aWhile, DateTime after2nDays,
                                                           DateTime startTime) {
        // Passes its three arguments on to the host's showDateTimePickerUiAction in the same order.
        return mContainerView.showDateTimePickerUiAction(aWhile, after2nDays, startTime);
    }

}
