/*
 * Forms the base for ECard fragments hosted in an activity that implements ECardContainerView.
 * onAttach keeps the host as the container and takes its support fragment manager. onViewCreated
 * fetches and resets the container's title bar, then registers the fragment as the container's
 * current one. Every login, authority and date or time picker request the fragment receives is
 * forwarded to the container, so these calls only work after onAttach has stored it.
 */
package com.welbelia.fun.ecard.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.ecard.view.inter.ECardBaseView;
import com.welbelia.fun.ecard.view.inter.ECardContainerView;
import com.welbelia.fun.ecard.view.inter.ECardTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

public class ECardBaseFragment extends CaBaseViewFragment implements ECardBaseView,
		UserBadAuthorityView<UserInterface>, DateTimePickerView1{
	public static final String ARG_ECardId = "ARG_ECardId";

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
        // The title bar comes from the container and is reset here before super runs, so a
        // subclass that calls super first can set its own title and buttons on top of the reset
        // state. A null bar is skipped and leaves mToolBarManager null, which getToolBarManager
        // then returns.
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

	@Override
	public Observable<DateTime> showDatePickerUiAction(DateTime initDate, DateTime minDate, DateTime maxDate) {
		return mContainerView.showDatePickerUiAction(initDate, minDate, maxDate);
	}

	@Override
	public Observable<DateTime> showTimePickerUiAction(DateTime initTime, DateTime minTime, DateTime maxTime) {
		return mContainerView.showTimePickerUiAction(initTime, minTime, maxTime);
	}

	@Override
	public Observable<DateTime> showDateTimePickerUiAction(DateTime initDateTime, DateTime minDate, DateTime maxDate) {
		return mContainerView.showDateTimePickerUiAction(initDateTime, minDate, maxDate);
	}
}
