package com.welbelia.fun.inboxMsg.view.base;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgContainerView;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * Base of the inbox pages. The hosting activity must implement InboxMsgContainerView: the page
 * takes its title bar from it and hands it login, authority and page starts.
 */
public abstract class InboxMsgBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P>
        implements UserBadAuthorityView<UserInterface>, AppPageStarterView {

    protected InboxMsgContainerView mContainerView;
    protected InboxMsgTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof InboxMsgContainerView)) {
            throw new RuntimeException(InboxMsgContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
        mContainerView = (InboxMsgContainerView) activity;
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolBarManager = mContainerView.getInboxMsgToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    public InboxMsgContainerView getContainerView() {
        return mContainerView;
    }

    public InboxMsgTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    /**
     * False lets the host handle back; a page returns true when it consumed it.
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return mContainerView.getUser_2();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    @Override
    public void showKickOutUiAction(String stateMsg) {
        mContainerView.showKickOutUiAction(stateMsg);
    }

    @Override
    public void showPermissionRejectUiAction(String stateMsg) {
        mContainerView.showPermissionRejectUiAction(stateMsg);
    }

    @Override
    public void showIdentityInvalidationUiAction(String stateMsg) {
        mContainerView.showIdentityInvalidationUiAction(stateMsg);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void startWebPage(Uri appPageUri) {
        mContainerView.startWebPage(appPageUri);
    }

    @Override
    public void startAppModule1_0Common(Uri appPageUri) {
        mContainerView.startAppModule1_0Common(appPageUri);
    }

    @Override
    public void startAppModule1_1HongkongCommon(Uri appPageUri) {
        mContainerView.startAppModule1_1HongkongCommon(appPageUri);
    }

    @Override
    public void startAppModule1_2MainlandCommon(Uri appPageUri) {
        mContainerView.startAppModule1_2MainlandCommon(appPageUri);
    }

    @Override
    public void startAppModule2_1GoShopEcommerce(Uri appPageUri) {
        mContainerView.startAppModule2_1GoShopEcommerce(appPageUri);
    }

    @Override
    public void startAppModule2_2hkOldMerchant(Uri appPageUri) {
        mContainerView.startAppModule2_2hkOldMerchant(appPageUri);
    }

    @Override
    public void startAppModule2_3ClubBooking(Uri appPageUri) {
        mContainerView.startAppModule2_3ClubBooking(appPageUri);
    }

    @Override
    public void startAppModule2_4Announce(Uri appPageUri) {
        mContainerView.startAppModule2_4Announce(appPageUri);
    }

    @Override
    public void startAppModule2_5UniversalAnnounce(Uri appPageUri) {
        mContainerView.startAppModule2_5UniversalAnnounce(appPageUri);
    }

    @Override
    public void startAppModule2_6EasyLife(Uri appPageUri) {
        mContainerView.startAppModule2_6EasyLife(appPageUri);
    }

    @Override
    public void startAppModule2_7PatrolTask(Uri appPageUri) {
        mContainerView.startAppModule2_7PatrolTask(appPageUri);
    }

    @Override
    public void startAppModule2_8EasyActivity(Uri appPageUri) {
        mContainerView.startAppModule2_8EasyActivity(appPageUri);
    }

    @Override
    public void startAppModule2_9EasyMeeting(Uri uri) {
        mContainerView.startAppModule2_9EasyMeeting(uri);
    }

    @Override
    public boolean startAppModule3_projectCustom(Uri appPageUri) {
        return mContainerView.startAppModule3_projectCustom(appPageUri);
    }
}
