/*
 * Base fragment for unit-management screens that ties each fragment to its host activity, which
 * must implement UnitManagementContainerView. onAttach stores the host as the container and takes
 * its support FragmentManager. onViewCreated then resets the shared toolbar and registers the
 * fragment as the container's current one. Every user, authority and date/time-picker method
 * forwards to the container, so the host owns login state and dialogs. These calls need onAttach
 * to have run first, since until then mContainerView is null.
 */
package torsavia.project.cic_cr.fun.Property.unitmanagement.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

import torsavia.project.cic_cr.fun.Property.unitmanagement.view.inter.UnitManagementBaseView;
import torsavia.project.cic_cr.fun.Property.unitmanagement.view.inter.UnitManagementContainerView;
import torsavia.project.cic_cr.fun.Property.unitmanagement.view.inter.UnitManagementTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

public class UnitManagementBaseFragment extends CaBaseViewFragment implements UnitManagementBaseView, UserBadAuthorityView<UserInterface>, DateTimePickerView1 {

    public static final String ARG_UnitManagementId = "ARG_UnitManagementId";

    protected UnitManagementContainerView mContainerView;
    protected UnitManagementTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails fast with a RuntimeException when the host doesn't implement the container
        // interface. The message also asks that the host extend FragmentActivity, which the cast
        // below needs; a host that fails only that part throws ClassCastException there instead.
        if (!(activity instanceof UnitManagementContainerView)) {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现UnitManagementContainerView接口");
        }

        mContainerView = (UnitManagementContainerView) activity;
        // Fills the inherited mFragmentManager from the host's support manager.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The toolbar belongs to the container and is shared by its fragments, so each new view
        // resets it with renew; when the container returns no toolbar view, the reset is skipped.
        mToolBarManager = mContainerView.getUnitManagementToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        // Registration runs on every view creation, after the toolbar reset and before
        // super.onViewCreated.
        mContainerView.setCurrentFragment(this);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public UnitManagementContainerView getContainerView() {
        return mContainerView;
    }

    public UnitManagementTitleBarView getToolBarManager() {
        return mToolBarManager;
    }



   


    /**
     * Returns false here; subclasses override it to change back-press handling.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Any UserNotLoginException thrown by the container passes through unchanged.
     */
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

    /**
     * Returns the container's Observable as it is, so the caller subscribes to whatever the
     * container's login UI emits.
     */
    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }


    /*********************************************对话框类的*****************************************************/
    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime minDateTime, DateTime maxDateTime, DateTime selectedTimeAction) {
        return mContainerView.showDatePickerUiAction(minDateTime, maxDateTime, selectedTimeAction);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime minDateTime, DateTime maxDateTime, DateTime selectedTimeAction) {
        return mContainerView.showTimePickerUiAction(minDateTime, maxDateTime, selectedTimeAction);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime minDateTime, DateTime maxDateTime, DateTime selectedTimeAction) {
        return mContainerView.showDateTimePickerUiAction(minDateTime, maxDateTime, selectedTimeAction);
    }



}
