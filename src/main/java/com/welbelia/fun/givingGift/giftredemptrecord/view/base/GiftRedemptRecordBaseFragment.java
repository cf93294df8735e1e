/*
 * Base fragment for the gift redemption record screens: it binds to a host activity that
 * implements GiftRedemptRecordContainerView and forwards every login, authority and date/time
 * picker request to that host. onAttach stores the host and its support FragmentManager.
 * onViewCreated then fetches the host's title bar, resets it and registers this fragment as the
 * current one. Every delegating method reads mContainerView, so none of them may run before
 * onAttach.
 */
package com.welbelia.fun.givingGift.giftredemptrecord.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.givingGift.giftredemptrecord.view.inter.GiftRedemptRecordBaseView;
import com.welbelia.fun.givingGift.giftredemptrecord.view.inter.GiftRedemptRecordContainerView;
import com.welbelia.fun.givingGift.giftredemptrecord.view.inter.GiftRedemptRecordTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

public class GiftRedemptRecordBaseFragment extends CaBaseViewFragment implements GiftRedemptRecordBaseView,
        UserBadAuthorityView<UserInterface>, DateTimePickerView1
{
    /**
     * Public key whose string value is the constant's own name.
     */
    public static final String ARG_GiftRedemptRecordId = "ARG_GiftRedemptRecordId";

    public static final String ARG_QrCode = "ARG_QrCode";

    protected GiftRedemptRecordContainerView mContainerView;
    protected GiftRedemptRecordTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        // Only the container interface is checked here; the cast below also needs the host to be a
        // FragmentActivity, as the error message says, or it throws ClassCastException.
        if (activity instanceof GiftRedemptRecordContainerView) //要求fragment所在的Activity实现GiftRedemptRecordContainerView
        {
            mContainerView = (GiftRedemptRecordContainerView) activity;

            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        } else
        {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现GiftRedemptRecordContainerView接口");
        }
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        mToolBarManager = mContainerView.getGiftRedemptRecordToolBarView();

        if (mToolBarManager != null) //某些fragment是没有mToolBarManager的
        {
            // renew puts the bar back in its default state before this fragment customises it; in
            // GiftRedemptRecordTitleBarManager that means the back icon shown and the save button
            // hidden.
            mToolBarManager.renew();
        }

        // Registration comes before super.onViewCreated, so the host already points at this
        // fragment when the parent's handling runs.
        mContainerView.setCurrentFragment(this);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    /**
     * Returns false unless a subclass overrides it.
     */
    @Override
    public boolean onBackPressed()
    {
        return false;
    }

    public GiftRedemptRecordContainerView getContainerView()
    {
        return mContainerView;
    }

    public GiftRedemptRecordTitleBarView getToolBarManager()
    {
        return mToolBarManager;
    }

    /**
     * Any UserNotLoginException thrown by the host passes through to the caller unchanged.
     */
    @NonNull
    @Override
    public UserInterface getUser_2() throws UserNotLoginException
    {
        return mContainerView.getUser_2();
    }

    @Override
    public void showKickOutUiAction(String content)
    {
        mContainerView.showKickOutUiAction(content);
    }

    @Override
    public void showPermissionRejectUiAction(String content)
    {
        mContainerView.showPermissionRejectUiAction(content);
    }

    @Override
    public void showIdentityInvalidationUiAction(String content)
    {
        mContainerView.showIdentityInvalidationUiAction(content);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction()
    {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction()
    {
        mContainerView.showUserNoExistUiAction();
    }

    /**
     * Each of the three picker methods passes min, max and default through to the host and returns
     * the host's Observable as is.
     */
    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime minDateTime, DateTime maxDateTime, DateTime defaultDateTime)
    {
        return mContainerView.showDatePickerUiAction(minDateTime, maxDateTime, defaultDateTime);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime minDateTime, DateTime maxDateTime, DateTime defaultDateTime)
    {
        return mContainerView.showTimePickerUiAction(minDateTime, maxDateTime, defaultDateTime);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime minDateTime, DateTime maxDateTime, DateTime defaultDateTime)
    {
        return mContainerView.showDateTimePickerUiAction(minDateTime, maxDateTime, defaultDateTime);
    }
}
