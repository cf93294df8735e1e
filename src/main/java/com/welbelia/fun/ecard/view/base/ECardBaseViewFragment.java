/*
 * Abstract counterpart of ECardBaseFragment without date and time picker delegation, for ECard
 * fragments that need only login and authority handling. On attach it requires an
 * ECardContainerView host and keeps it along with the host's support fragment manager. On view
 * creation it resets the container's title bar and registers itself as the current fragment. User
 * lookups and authority UI calls are forwarded to that container, so they depend on onAttach
 * having run first.
 */
package com.welbelia.fun.ecard.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.ecard.view.inter.ECardBaseView;
import com.welbelia.fun.ecard.view.inter.ECardContainerView;
import com.welbelia.fun.ecard.view.inter.ECardTitleBarView;

import rx.Observable;

public abstract class ECardBaseViewFragment extends CaBaseViewFragment implements ECardBaseView,
		UserBadAuthorityView<UserInterface> {

	protected ECardContainerView mContainerView;
	protected ECardTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
		if (!(activity instanceof ECardContainerView)) {
            throw new RuntimeException(ECardContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
		mContainerView = (ECardContainerView) activity;
		mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The bar is reset before super, so subclasses that call super first customize it from
        // that reset state; a null bar is tolerated and leaves mToolBarManager null.
        mToolBarManager = mContainerView.getECardToolBarView();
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

	public ECardContainerView getContainerView() {
		return mContainerView;
	}

	public ECardTitleBarView getToolBarManager() {
		return mToolBarManager;
	}

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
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
    public boolean onBackPressed() {
        return false;
    }
}
