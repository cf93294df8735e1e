/*
 * Abstract counterpart of UnitManagementBaseFragment, with the same attach, view-creation and
 * delegation steps but without the date/time-picker methods and the argument key constant. The
 * host activity must implement UnitManagementContainerView and be a FragmentActivity. It becomes
 * the container that owns the toolbar, the current-fragment slot and all user and authority UI.
 * Delegating methods read mContainerView, which only onAttach sets, so they must not be called
 * before attach.
 */
package torsavia.project.cic_cr.fun.Property.unitmanagement.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

import torsavia.project.cic_cr.fun.Property.unitmanagement.view.inter.UnitManagementBaseView;
import torsavia.project.cic_cr.fun.Property.unitmanagement.view.inter.UnitManagementContainerView;
import torsavia.project.cic_cr.fun.Property.unitmanagement.view.inter.UnitManagementTitleBarView;

import rx.Observable;

public abstract class UnitManagementBaseViewFragment extends CaBaseViewFragment implements UnitManagementBaseView, UserBadAuthorityView<UserInterface> {

    protected UnitManagementContainerView mContainerView;
    protected UnitManagementTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Rejects a host lacking the container interface with a RuntimeException; the
        // FragmentActivity cast below throws ClassCastException if only that part is missing.
        if (!(activity instanceof UnitManagementContainerView)) {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现UnitManagementContainerView接口");
        }

        mContainerView = (UnitManagementContainerView) activity;
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Each new view resets the container's shared toolbar, skipping it when the container has
        // none, then marks this fragment as the container's current one.
        mToolBarManager = mContainerView.getUnitManagementToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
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
     * Returns false unless a subclass overrides it.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Any UserNotLoginException comes from the container and passes through.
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

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

}
