/*
 * Base fragment for the gift activity screens, which must be hosted by an activity implementing
 * GiftActivityContainerView. onAttach checks and caches that host and its support fragment
 * manager. onViewCreated then fetches and resets the shared title bar and registers this fragment
 * as the host's current one. User-authority and date/time picker requests are passed to the host
 * unchanged. The host is only set in onAttach, so any forwarding method called before attach fails
 * with a NullPointerException.
 */
package com.welbelia.fun.givingGift.giftactivity.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.givingGift.giftactivity.view.inter.GiftActivityBaseView;
import com.welbelia.fun.givingGift.giftactivity.view.inter.GiftActivityContainerView;
import com.welbelia.fun.givingGift.giftactivity.view.inter.GiftActivityTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

public class GiftActivityBaseFragment extends CaBaseViewFragment implements GiftActivityBaseView, UserBadAuthorityView<UserInterface>, DateTimePickerView1 {

    public static final String ARG_GiftActivityId = "ARG_GiftActivityId";

    /**
     * Host activity, set in onAttach; every forwarding method below dereferences it.
     */
    protected GiftActivityContainerView mContainerView;

    /**
     * Title bar taken from the host in onViewCreated; it stays null if the host returns none, so
     * getToolBarManager can return null.
     */
    protected GiftActivityTitleBarView mToolBarManager;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The check only covers the interface; the host must also be a FragmentActivity, or the
        // cast below throws ClassCastException.
        if (!(activity instanceof GiftActivityContainerView)) {
            throw new RuntimeException(GiftActivityContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }

        mContainerView = (GiftActivityContainerView) activity;
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // renew puts the shared bar back to its default state on each new view. With
        // GiftActivityTitleBarManager that means the back icon is shown and the save button is
        // hidden.
        mToolBarManager = mContainerView.getGiftActivityToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }

        // Registers this fragment before the superclass handles the view. Nothing in onDestroyView
        // clears this registration.
        mContainerView.setCurrentFragment(this);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //GiftActivityContainerView####begin


    public GiftActivityContainerView getContainerView() {
        return mContainerView;
    }

    public GiftActivityTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // UserNotLoginException from the host propagates to the caller as is.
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
        // Returns the host's Observable directly, so the login result comes from whatever the host
        // emits.
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime date, DateTime minDate, DateTime maxDate) {
        // The initial, minimum and maximum dates pass through unchanged; all three picker methods
        // below work this way.
        return mContainerView.showDatePickerUiAction(date, minDate, maxDate);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime date, DateTime minDate, DateTime maxDate) {
        return mContainerView.showTimePickerUiAction(date, minDate, maxDate);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime date, DateTime minDate, DateTime maxDate) {
        return mContainerView.showDateTimePickerUiAction(date, minDate, maxDate);
    }

    //GiftActivityContainerView####end

    @Override
    public boolean onBackPressed() {
        // Returns false unless a subclass overrides it.
        return false;
    }

}
