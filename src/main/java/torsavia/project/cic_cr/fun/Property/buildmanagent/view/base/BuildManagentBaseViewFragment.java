/*
 * Abstract variant of the module's base fragment that offers only the user-authority forwarding,
 * without date/time pickers or map opening. Its lifecycle steps are the same. onAttach checks and
 * stores the host as the BuildManagentContainerView and takes its support fragment manager.
 * onViewCreated renews the shared title bar and registers this fragment as current before calling
 * super. The forwarding methods need onAttach to have run first.
 */
package torsavia.project.cic_cr.fun.Property.buildmanagent.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

import torsavia.project.cic_cr.fun.Property.buildmanagent.view.inter.BuildManagentBaseView;
import torsavia.project.cic_cr.fun.Property.buildmanagent.view.inter.BuildManagentContainerView;
import torsavia.project.cic_cr.fun.Property.buildmanagent.view.inter.BuildManagentTitleBarView;

import rx.Observable;

public abstract class BuildManagentBaseViewFragment extends CaBaseViewFragment implements BuildManagentBaseView, UserBadAuthorityView<UserInterface> {
    protected BuildManagentContainerView mContainerView;
    protected BuildManagentTitleBarView mToolBarManager;

    public BuildManagentBaseViewFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails with a RuntimeException unless the host implements BuildManagentContainerView; the
        // following cast also requires the host to be a FragmentActivity.
        if (!(activity instanceof BuildManagentContainerView)) {
            throw new RuntimeException(BuildManagentContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
        mContainerView = (BuildManagentContainerView) activity;
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Re-read on each view creation because the host owns the single title bar; a null result
        // leaves the bar untouched.
        mToolBarManager = mContainerView.getBuildManagentToolBarView();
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
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

}
