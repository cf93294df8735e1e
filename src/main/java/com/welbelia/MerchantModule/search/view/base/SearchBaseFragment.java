/*
 * Base fragment for the search module that binds itself to a host activity implementing
 * SearchContainerView. onAttach takes the activity as the container and gets its support fragment
 * manager. onViewCreated then fetches the toolbar, resets it only for top-level fragments, and
 * registers this fragment as the container's current one. Login, authority-failure and date/time
 * picker requests all go straight to the container, so they work only after onAttach has run.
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
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

import org.joda.time.DateTime;

import rx.Observable;

public class SearchBaseFragment extends CaBaseViewFragment implements SearchBaseView
        , UserBadAuthorityView<UserInterface>
        , DateTimePickerView1 {
    public static final String ARG_SearchId = "ARG_SearchId";

    protected SearchTitleBarView mToolBarManager;

    protected SearchContainerView mContainerView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only SearchContainerView is checked here; the host must also be a FragmentActivity,
        // because the cast below assumes it.
        if(!(activity instanceof SearchContainerView))
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现SearchContainerView接口");
        mContainerView = (SearchContainerView) activity;
        // Fills the inherited mFragmentManager from the host's support manager.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolBarManager = mContainerView.getSearchToolBarView();
        // The container may supply no toolbar, so the reset is skipped when it returns null.
        if(mToolBarManager!=null){//只有顶层fragment才重置titleBar
            // A nested child fragment has a parent fragment, so it leaves the toolbar as its
            // parent set it.
            if(getParentFragment()==null)
                mToolBarManager.renew();
        }
        // Every fragment, nested ones included, registers itself here, so the one whose view was
        // created last becomes the container's current fragment.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view,savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Answers every back press the container forwards with false by default; subclasses override
     * it to give another answer.
     */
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
     * Delegates to the container, so UserNotLoginException comes unchanged from the host's
     * getUser_2.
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
     * Each picker returns the container's Observable of DateTime, with the min, max and selected
     * times passed through unchanged.
     */
    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime mindateTime, DateTime maxdateTime, DateTime selectedTime) {
        return mContainerView.showDatePickerUiAction(mindateTime, maxdateTime, selectedTime);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime mindateTime, DateTime maxdateTime, DateTime selectedTime) {
        return mContainerView.showTimePickerUiAction(mindateTime, maxdateTime, selectedTime);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime mindateTime, DateTime maxdateTime, DateTime selectedTime) {
        return mContainerView.showDateTimePickerUiAction(mindateTime, maxdateTime, selectedTime);
    }
}
