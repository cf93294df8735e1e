/*
 * Base fragment for this module that binds itself to its host activity and forwards
 * user-authority, date/time picker and map requests to it. onAttach captures the host as a
 * BuildManagentContainerView together with its support fragment manager. onViewCreated then
 * fetches the shared title bar, resets it and registers this fragment as the container's current
 * one. Every forwarding method depends on the attach step, since mContainerView stays null until
 * it runs.
 */
package torsavia.project.cic_cr.fun.Property.buildmanagent.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.MapOpenView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

import torsavia.project.cic_cr.fun.Property.buildmanagent.view.inter.BuildManagentBaseView;
import torsavia.project.cic_cr.fun.Property.buildmanagent.view.inter.BuildManagentContainerView;
import torsavia.project.cic_cr.fun.Property.buildmanagent.view.inter.BuildManagentTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

public class BuildManagentBaseFragment extends CaBaseViewFragment implements BuildManagentBaseView, UserBadAuthorityView<UserInterface>, DateTimePickerView1, MapOpenView {


    public static final String ARG_BuildManagentId="ARG_BuildManagentId";
    protected BuildManagentContainerView mContainerView;
    protected BuildManagentTitleBarView mToolBarManager;

    public BuildManagentBaseFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement BuildManagentContainerView, or attaching fails with a
        // RuntimeException carrying the container's warning text. It must also be a
        // FragmentActivity, or the cast below throws ClassCastException.
        if (!(activity instanceof BuildManagentContainerView)) {
            throw new RuntimeException(BuildManagentContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
        mContainerView = (BuildManagentContainerView) activity;
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The title bar is re-read and renewed on each view creation, so settings left by a
        // previous fragment are reset. In BuildManagentTitleBarManager, renew restores the back
        // icon and hides the save button. A null toolbar is simply skipped.
        mToolBarManager = mContainerView.getBuildManagentToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        // Registered before the superclass hook runs, handing the container this fragment through
        // the BuildManagentBaseView type that exposes onActivityResult and onBackPressed.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public BuildManagentContainerView getContainerView() {
        return mContainerView;
    }

    public BuildManagentTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return mContainerView.getUser_2();
    }

    @Override
    public void showKickOutUiAction(String reason) {
        mContainerView.showKickOutUiAction(reason);
    }

    @Override
    public void showPermissionRejectUiAction(String reason) {
        mContainerView.showPermissionRejectUiAction(reason);
    }

    @Override
    public void showIdentityInvalidationUiAction(String reason) {
        mContainerView.showIdentityInvalidationUiAction(reason);
    }

    @Override
    public Observable<UserInterface>showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime minDate, DateTime maxDate, DateTime selectedDate) {
        return mContainerView.showDatePickerUiAction(minDate,maxDate,selectedDate);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime minTime, DateTime maxTime, DateTime selectedTime) {
        return mContainerView.showTimePickerUiAction(minTime,maxTime,selectedTime);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime minDateTime, DateTime maxDateTime, DateTime selectedDateTime) {
        return mContainerView.showDateTimePickerUiAction(minDateTime,maxDateTime,selectedDateTime);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void openMap(String name, double terminalLat, double terminalLong, String address) {
        mContainerView.openMap(name, terminalLat, terminalLong, address);
    }
}
