/*
 * Base for malfunction fragments. It delegates account-state prompts, date and time pickers and
 * page navigation to the host activity, reached as MalfunctionContainerView. onAttach captures the
 * host and its support fragment manager. onViewCreated fetches and renews the host's title bar,
 * then registers the fragment as the host's current page so the host can forward activity results
 * and back presses to it. The delegating methods call the host without a null check, so the
 * fragment must first be attached to a host that implements that interface.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.CrpMalfunctionPageStarterView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionBaseView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionContainerView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

import rx_activity_result.Result;

public abstract class MalfunctionBaseFragment extends CaBaseViewFragment
        implements UserBadAuthorityView<UserInterface>, DateTimePickerView, DateTimePickerView1, CrpMalfunctionPageStarterView, MalfunctionBaseView {

    /**
     * Null until onViewCreated, and stays null when there is no host or the host returns none.
     */
    protected MalfunctionTitleBarView mToolBarManager;  //// ToolBarView
    protected MalfunctionContainerView mContainerView;  //// 提供模型管理

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that doesn't implement the interface leaves mContainerView and mFragmentManager
        // unset.
        if (activity instanceof MalfunctionContainerView) {
            mContainerView = (MalfunctionContainerView) activity;
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (null != mContainerView) {
            mToolBarManager = mContainerView.getMalfunctionToolBarView();   ////  获得当前页ToolBar引用

            if (null != mToolBarManager) {
                mToolBarManager.renew();
            }
            // Registration runs before super.onViewCreated, so the host already points at this
            // fragment while the base class sets up the view.
            mContainerView.setCurrentFragment(this);
        }
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /** 返回true表示当前页已处理回退事件 **/
    @Override
    public boolean onBackPressed() {
        // Declines by default, so the host's own back handling goes ahead unless a subclass
        // returns true.
        return false;
    }

    /** 获取当前页的标题栏管理 **/
    public MalfunctionTitleBarView getToolBarManager() {
        return mToolBarManager;
    }


    public MalfunctionContainerView getContainerView() {
        return mContainerView;
    }

    //// ********************************************************************************************
    //// 模块之间的相互转换

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // Every delegating method from here on assumes that mContainerView was set in onAttach.
        return mContainerView.getUser_2();
    }

    @Override
    public void showKickOutUiAction(String functionName) {
        mContainerView.showKickOutUiAction(functionName);
    }

    @Override
    public void showPermissionRejectUiAction(String functionName) {
        mContainerView.showPermissionRejectUiAction(functionName);
    }

    @Override
    public void showIdentityInvalidationUiAction(String functionName) {
        mContainerView.showIdentityInvalidationUiAction(functionName);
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
    public Observable<DateTime> showDatePickerUiAction(DateTime time, DateTime from, DateTime to) {
        // Picker calls return the host's Observable; the dialog opens in the host's fragment
        // manager, and the result arrives through the host's listeners.
        return mContainerView.showDatePickerUiAction(time, from, to);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime time, DateTime from, DateTime to) {
        return mContainerView.showTimePickerUiAction(time, from, to);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime time, DateTime from, DateTime to) {
        return mContainerView.showDateTimePickerUiAction(time, from, to);
    }

    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime time) {
        return mContainerView.showDatePickerUiAction(time);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime time) {
        return mContainerView.showTimePickerUiAction(time);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime time) {
        return mContainerView.showDateTimePickerUiAction(time);
    }


    //// 退出当前模块
    @Override
    public void exitOtModule() {
        // getContainerView() returns the same field that the calls above use directly.
        getContainerView().exitOtModule();
    }

    //// 返回上一页
    @Override
    public void pageBack() {
        getContainerView().pageBack();
    }

    //// 退出APP页面
    @Override
    public void goBackPage(int num) {
        getContainerView().goBackPage(num);
    }


    @Override
    public <T extends Fragment> Observable<Result<T>> showAppPage(Context context, T page, Uri pageUri) {
        return getContainerView().showAppPage(context, page, pageUri);
    }

    //// ********************************************************************************************
    //// 模块之间的相互转换 end


    public static boolean isEmojiCharacter(char codePoint){
        // True when the char is none of the four listed values, lies outside 0x20–0xD7FF, and is
        // also outside 0xE000–0xFFFD. Example: 0x41 lies inside 0x20–0xD7FF, so it gives false;
        // 0xD800 is above 0xD7FF and below 0xE000, so it gives true.
        return (codePoint != 0x0 && codePoint != 0x9 && codePoint != 0xA && codePoint != 0xD && ((codePoint < 0x20) || (codePoint > 0xD7FF)))
                && !(((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }
}
