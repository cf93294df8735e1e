/*
 * Base fragment for gift screens that must be hosted in a FragmentActivity implementing
 * GiftContainerView. onAttach captures the container and the activity's support fragment manager.
 * onViewCreated then takes the container's title bar, resets it to its default state and registers
 * this fragment as the current one. User, authority, date-picker and giving-gift-login requests
 * are all forwarded to the container. Every forwarding method dereferences the container, so it
 * works only after onAttach has run.
 */
package com.welbelia.fun.givingGift.gift.view.base;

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
import com.welbelia.fun.givingGift.gift.view.inter.GiftBaseView;
import com.welbelia.fun.givingGift.gift.view.inter.GiftContainerView;
import com.welbelia.fun.givingGift.gift.view.inter.GiftTitleBarView;
import com.welbelia.fun.givingGift.gift.view.inter.GivingGiftUserView;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * 礼物选择模块的fragment基类(接口化)
 */

public class GiftBaseFragment extends CaBaseViewFragment implements GiftBaseView,
        UserBadAuthorityView<UserInterface>, DateTimePickerView1,GivingGiftUserView {
    public static final String ARG_GiftId = "ARG_GiftId";

    /**
     * Set in onAttach; it is null before that, so calling any forwarding method earlier throws a
     * NullPointerException.
     */
    protected GiftContainerView mContainerView;
    /**
     * Fetched again in each onViewCreated; it may be null when the container supplies no title
     * bar, which is why renew is guarded.
     */
    protected GiftTitleBarView mToolBarManager;//标题栏管理者


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The check covers only the interface; the cast below also needs a FragmentActivity, or it
        // throws a ClassCastException.
        if(activity instanceof GiftContainerView){
            mContainerView =  (GiftContainerView)activity;
        }else{
            throw new RuntimeException( "该fragment所在的activity必须继承自FragmentActivity，且实现GiftContainerView接口");
        }
        // Gives the inherited mFragmentManager the host's support manager, so fragment
        // transactions run on the activity's manager.
        mFragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();


    }

    /**
     * Resetting the title bar first means each fragment starts from the back icon with the save
     * button hidden, before registering itself and calling super.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //获取toolbar
        mToolBarManager = mContainerView.getGiftToolBarView();

        //更新样式
        if(mToolBarManager!=null)mToolBarManager.renew();
        //告诉activity自己的引用
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 获得所在activity(容器)的接口
     */
    public GiftContainerView getContainerView() {
        return mContainerView;
    }

    /**
     * 获得标题栏管理者
     * @return 返回标题栏管理者
     */
    public GiftTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Login, kick-out, permission and identity UI are owned by the container activity; every
     * fragment in it shares the same handling.
     */
    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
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
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    /**
     * The three picker methods pass their initial, minimum and maximum times to the container
     * unchanged and return its observable.
     */
    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime initialDateTime, DateTime minDateTime, DateTime maxDateTime) {
        return mContainerView.showDatePickerUiAction(initialDateTime, minDateTime,maxDateTime);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime initialDateTime, DateTime minDateTime, DateTime maxDateTime) {
        return mContainerView.showTimePickerUiAction(initialDateTime, minDateTime, maxDateTime);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime initialDateTime, DateTime minDateTime, DateTime maxDateTime) {
        return mContainerView.showDateTimePickerUiAction(initialDateTime, minDateTime, maxDateTime);
    }

    /**
     * GiftSubmitGiftOpsPresenter obtains its user through this forward.
     */
    @Override
    public Observable<GivingGiftUserInterface> showGivingGiftUserLoginUiAction() {
        return mContainerView.showGivingGiftUserLoginUiAction();
    }

}
