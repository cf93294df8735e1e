/*
 * Abstract variant of the search base fragment. It binds to a SearchContainerView host on attach,
 * registers itself as the current fragment when its view is created, and forwards login and
 * authority-failure requests to the host. Unlike SearchBaseFragment, it resets the toolbar
 * whenever one exists, even for a nested child, and it offers no date/time picker delegation.
 */
package com.welbelia.MerchantModule.search.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.MerchantModule.search.view.inter.SearchBaseView;
import com.welbelia.MerchantModule.search.view.inter.SearchContainerView;
import com.welbelia.MerchantModule.search.view.inter.SearchTitleBarView;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

import rx.Observable;

public abstract class SearchBaseViewFragment extends CaBaseViewFragment implements SearchBaseView
        , UserBadAuthorityView<UserInterface>{

    protected SearchTitleBarView mToolBarManager;

    protected SearchContainerView mContainerView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only SearchContainerView is checked; a host that is not a FragmentActivity stops with a
        // ClassCastException at the cast below.
        if(!(activity instanceof SearchContainerView))
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现SearchContainerView接口");
        mContainerView = (SearchContainerView) activity;
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolBarManager = mContainerView.getSearchToolBarView();
        // renew resets the bar; with SearchTitleBarManager that restores the back icon and hides
        // save, so subclasses must set their own bar state after this call.
        if(mToolBarManager!=null){
            mToolBarManager.renew();
        }
        // Registering here means a child fragment created after its parent replaces the parent as
        // the current fragment.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view,savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
    public SearchContainerView getContainerView(){
        return mContainerView;
    }

    public SearchTitleBarView getToolBarManager(){
        return mToolBarManager;
    }

    /**
     * Valid only after onAttach; before that mContainerView is null.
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
}
