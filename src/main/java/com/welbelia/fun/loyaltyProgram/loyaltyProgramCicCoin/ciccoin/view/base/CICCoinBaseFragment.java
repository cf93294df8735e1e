/*
 * Base fragment for the coin screens that passes every user, permission, date-picker and
 * gift-login request to the hosting activity. onAttach binds the activity as the container view
 * and takes its support fragment manager. onViewCreated then fetches the container's toolbar,
 * resets it and registers this fragment as the current one. Every forwarding method reads
 * mContainerView, so they only work once onAttach has run.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.givingGift.gift.model.bean.GivingGiftUserInterface;
import com.welbelia.fun.givingGift.gift.view.inter.GivingGiftUserView;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.inter.CICCoinBaseView;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.inter.CICCoinContainerView;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.inter.CICCoinTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

public class CICCoinBaseFragment extends CaBaseViewFragment implements CICCoinBaseView, UserBadAuthorityView<UserInterface> , DateTimePickerView1,GivingGiftUserView {
	public static final String ARG_CICCoinId = "ARG_CICCoinId";
    /**
     * Host activity, set in onAttach; every delegating method below dereferences it.
     */
    protected CICCoinContainerView mContainerView;
    //下面是基础版权所有部分的布局元素
    protected CICCoinTitleBarView mToolBarManager;
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof CICCoinContainerView) {
            mContainerView = (CICCoinContainerView) activity;
            // The cast needs the activity to also be a FragmentActivity, as the exception message
            // requires; implementing CICCoinContainerView alone does not satisfy this line.
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        } else {
            // Fails at attach time rather than on the first delegated call.
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现CICCoinContainerView接口");
        }
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //初始化一些布局工具，如果子类需要覆盖此类工具的布局，并在此之后再次调用此方法。
        mToolBarManager = mContainerView.getCICCoinToolBarView();
        
        if (null!=mToolBarManager ) {
        	//再次初始化mToolBarManager状态，属于日常清理校验，防止依赖于本页面的其他页面修改了布局的可见性、内容等。
        	mToolBarManager.renew();
		}
        // Runs on every view creation, so a fragment whose view is rebuilt from the back stack
        // becomes current again.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }
    
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    }
    
    public CICCoinContainerView getContainerView(){
    	return mContainerView;
    }
    
    
    public CICCoinTitleBarView getToolBarManager() {
        return mToolBarManager;
    }


    /**
     * Always answers false here; subclasses override it to change that.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Any UserNotLoginException from the container passes through unchanged.
     */
    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return mContainerView.getUser_2();
    }

    @Override
    public void showKickOutUiAction(String errorMsg) {
        mContainerView.showKickOutUiAction(errorMsg);
    }

    @Override
    public void showPermissionRejectUiAction(String errorMsg) {
        mContainerView.showPermissionRejectUiAction(errorMsg);
    }

    @Override
    public void showIdentityInvalidationUiAction(String errorMsg) {
        mContainerView.showIdentityInvalidationUiAction(errorMsg);
    }

    /**
     * Returns the container's Observable as is; the UserInterface arrives through it, not as a
     * direct return value.
     */
    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }


    /**
     * The three picker methods pass start, minimum and maximum straight through; this class does
     * no range checking.
     */
    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime startTime, DateTime minDateTime, DateTime maxDateTime) {
        return mContainerView.showDatePickerUiAction(startTime, minDateTime, maxDateTime);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime startTime, DateTime minDateTime, DateTime maxDateTime) {
        return mContainerView.showTimePickerUiAction(startTime, minDateTime, maxDateTime);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime startTime, DateTime minDateTime, DateTime maxDateTime) {
        return mContainerView.showDateTimePickerUiAction(startTime, minDateTime, maxDateTime);
    }


    /**
     * Gift-login forwarding, which CICCoinBaseViewFragment does not offer.
     */
    @Override
    public Observable<GivingGiftUserInterface> showGivingGiftUserLoginUiAction() {
        return mContainerView.showGivingGiftUserLoginUiAction();
    }
}
