/*
 * Serves as the abstract base for work-order screens. These screens live inside a host activity
 * that acts as the module's container. onAttach binds the fragment to that activity and takes its
 * support fragment manager. onViewCreated renews the host's title bar and registers this fragment
 * as the current one. The user, authority, date-picker and page-navigation interfaces are all
 * implemented by forwarding to the container, so subclasses and their presenters can call them as
 * if the fragment handled them itself. Every such forward relies on mContainerView, so the
 * forwards work only after onAttach has run.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.model.bean.OtAirconUserInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.inter.OtPageStarterView;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.inter.OtWorkOrderContainerView;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.inter.OtWorkOrderTitleBarView;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.view.inter.OtUserView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import org.joda.time.DateTime;

import rx.Observable;

import rx_activity_result.Result;

@SuppressWarnings({"unchecked", "UnusedParameters"})
public abstract class OtWorkOrderBaseFragment<V extends BaseView, P extends BasePresenter<V>>
        extends CaBaseMvpFragment<V, P> implements UserBadAuthorityView<UserInterface>,
                                                        DateTimePickerView1,
                                                        OtUserView,
                                                        OtPageStarterView {
    // Taken from the container in onViewCreated and can be null, which is why every use checks for
    // null first.
    protected OtWorkOrderTitleBarView mToolBarManager;
    // Set in onAttach; every forwarding method below goes through this field.
    protected OtWorkOrderContainerView mContainerView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails attachment at once if the host cannot act as the container, instead of failing
        // later in the first forwarded call.
        if (!(activity instanceof OtWorkOrderContainerView)) {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，" +
                    "且实现RepairContainerView接口");
        }

        mContainerView = (OtWorkOrderContainerView)activity;
        // The cast also requires the host to be a FragmentActivity; otherwise it throws
        // ClassCastException.
        mFragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The title bar is fetched again on each view creation, so a fragment that returns from
        // the back stack renews the bar's current state.
        mToolBarManager = mContainerView.getRepairToolBarView();

        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }

        // The fragment registers itself as current before the superclass's onViewCreated runs.
        mContainerView.setCurrentFragment(this);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // Reports false here; subclasses override it when they need to act on back presses.
    @Override
    public boolean onBackPressed() {
        return false;
    }

    public OtWorkOrderContainerView getContainerView() {
        return mContainerView;
    }

    public OtWorkOrderTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return mContainerView.getUser_2();
    }

    @Override
    public void showKickOutUiAction(String msg) {
        mContainerView.showKickOutUiAction(msg);
    }

    @Override
    public void showPermissionRejectUiAction(String msg) {
        mContainerView.showPermissionRejectUiAction( msg);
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
    public Observable<OtAirconUserInterface> getFulUser() {
        return mContainerView.getFulUser();
    }

    @Override
    public Observable<DateTime> showDatePickerUiAction(
            DateTime selectedDateTime,
            DateTime minDateTime,
            DateTime maxDateTime) {
        return mContainerView.showDatePickerUiAction(selectedDateTime, minDateTime, maxDateTime);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(
            DateTime selectedDateTime,
            DateTime minDateTime,
            DateTime maxDateTime) {
        return mContainerView.showTimePickerUiAction(selectedDateTime, minDateTime, maxDateTime);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(
            DateTime selectedDateTime,
            DateTime minDateTime,
            DateTime maxDateTime) {
        return mContainerView.showDateTimePickerUiAction(selectedDateTime, minDateTime, maxDateTime);
    }

    @Override
    public void exitOtModule() {
        mContainerView.exitOtModule();
    }

    @Override
    public void goBackPage(int count) {
        mContainerView.goBackPage(count);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showOtWorkOrderDetailPage(
            Context context,
            T caller,
            String orderId,
            String orderNo) {
        return mContainerView.showOtWorkOrderDetailPage(context, caller, orderId, orderNo);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showOtApply2TimeSlotSelectionPage(
            Context context,
            T caller) {
        return mContainerView.showOtApply2TimeSlotSelectionPage(context, caller);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showOtApply3TimeSlotConfirmPage(
            Context context,
            T caller) {
        return mContainerView.showOtApply3TimeSlotConfirmPage(context, caller);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showOtApplySignaturePage(
            Context context,
            T caller) {
        return mContainerView.showOtApplySignaturePage(context, caller);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showOtApply4TenantInfoPage(
            Context context,
            T caller) {
        return mContainerView.showOtApply4TenantInfoPage(context, caller);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showOtOrderListPage(
            Context context,
            T caller,
            String pageName) {
        return mContainerView.showOtOrderListPage(context, caller, pageName);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showOtWorkOrderCancelOpsPage(
            Context context,
            T caller,
            String orderId) {
        return mContainerView.showOtWorkOrderCancelOpsPage(context, caller, orderId);
    }
}
