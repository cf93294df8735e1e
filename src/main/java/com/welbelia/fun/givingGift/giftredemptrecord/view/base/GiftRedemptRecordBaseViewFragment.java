/*
 * Abstract base for gift redemption record fragments that need the host's login and authority
 * handling but no date/time pickers. Attach captures the host as a GiftRedemptRecordContainerView
 * along with its support FragmentManager. View creation then resets the host's title bar and marks
 * this fragment as current. getUser_2 and every UserBadAuthorityView method forward straight to
 * mContainerView, so they depend on onAttach having run first.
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
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.givingGift.giftredemptrecord.view.inter.GiftRedemptRecordBaseView;
import com.welbelia.fun.givingGift.giftredemptrecord.view.inter.GiftRedemptRecordContainerView;
import com.welbelia.fun.givingGift.giftredemptrecord.view.inter.GiftRedemptRecordTitleBarView;

import rx.Observable;

public abstract class GiftRedemptRecordBaseViewFragment extends CaBaseViewFragment implements GiftRedemptRecordBaseView,
        UserBadAuthorityView<UserInterface>
{
    protected GiftRedemptRecordContainerView mContainerView;
    protected GiftRedemptRecordTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        // The host must also extend FragmentActivity: only the interface is tested, and the cast
        // below relies on the rest.
        if (activity instanceof GiftRedemptRecordContainerView) //要求fragment所在的Activity实现GiftRedemptRecordContainerView
        {
            mContainerView = (GiftRedemptRecordContainerView) activity;

            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        } else
        {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现GiftRedemptRecordContainerView接口");
        }
    }

    /**
     * A subclass that overrides this must call super, or the title bar reset and the
     * current-fragment registration are skipped.
     */
    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        mToolBarManager = mContainerView.getGiftRedemptRecordToolBarView();

        if (mToolBarManager != null) //某些fragment是没有mToolBarManager的
        {
            mToolBarManager.renew();
        }

        // Registration comes before super.onViewCreated, so the host already tracks this fragment
        // when the parent runs.
        mContainerView.setCurrentFragment(this);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    /**
     * Returns false by default; a subclass overrides this to give its own answer.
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
     * Returns the host's user; any UserNotLoginException from the host passes through unchanged.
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

    /**
     * Returns the host's Observable as is, so subscribers receive whatever user the host's login
     * flow emits.
     */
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
}
