/*
 * Base for the member-card fragments: on attach it keeps the host activity as its
 * MemberCardContainerView and takes its fragment manager, and on view creation it fetches the
 * container's title bar, resets it and registers itself as the current fragment. Every
 * UserBadAuthorityView callback is passed straight to the container, so the host activity handles
 * kick-out, rejection and login flows for all these fragments.
 */
package torsavia.project.cic_cr.fun.ECard.MemberCard.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import torsavia.project.cic_cr.fun.ECard.MemberCard.view.inter.MemberCardContainerView;
import torsavia.project.cic_cr.fun.ECard.MemberCard.view.inter.MemberCardTitleBarView;

import rx.Observable;

/**
 * Fragment的基类
 */
public abstract class MemberCardBaseFragment<V extends BaseView, P extends BasePresenter<V>>
        extends CaBaseMvpFragment<V, P> implements UserBadAuthorityView<UserInterface> {

    /**
     * fragment所在Activity的引用，实现MemberCardContainerView接口达到和容器交互的作用
     */
    protected MemberCardContainerView mContainerView;

    /**
     * Titlebar的引用，管理该fragment相关的Titlebar
     */
    protected MemberCardTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only an activity implementing MemberCardContainerView is kept; the cast on the next line
        // also needs it to be a FragmentActivity, or a ClassCastException is thrown.
        if (activity instanceof MemberCardContainerView) {
            mContainerView = (MemberCardContainerView) activity;
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Needs onAttach to have stored a container, since mContainerView is used here without a
        // null check; a null title bar is allowed and skipped.
        mToolBarManager = mContainerView.getMemberCardToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        mContainerView.setCurrentFragment(this);//设置当前的Fragment
        // Runs after the reset and registration, so anything the superclass does here already sees
        // a fresh title bar and this fragment recorded as current.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 获取mContainerView的引用
     */
    public MemberCardContainerView getContainerView() {
        return mContainerView;
    }

    /**
     * 获取mToolBarManager的引用
     */
    public MemberCardTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // Like the delegates below, this defers to the container, so a UserNotLoginException from
        // the container reaches the caller unchanged.
        return mContainerView.getUser_2();
    }

    @Override
    public void showKickOutUiAction(String tip) {
        mContainerView.showKickOutUiAction(tip);
    }

    @Override
    public void showPermissionRejectUiAction(String tip) {
        mContainerView.showPermissionRejectUiAction(tip);
    }

    @Override
    public void showIdentityInvalidationUiAction(String tip) {
        mContainerView.showIdentityInvalidationUiAction(tip);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }
}
