/*
 * Base fragment for merchant screens that binds to a host activity implementing
 * MerchantContainerView and forwards login, permission and date/time picker prompts to that host.
 * On attach it stores the host, takes the host's support fragment manager and creates an analytics
 * presenter attached to this fragment; on detach it detaches that presenter. On view creation it
 * fetches the host's title bar, resets it for top-level fragments and registers itself as the
 * host's current fragment. Tracking events go to a module-wide analytics view when one is set and
 * are dropped otherwise.
 */
package com.welbelia.MerchantModule.view.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.MerchantModule.MerchantMvpModule;
import com.welbelia.MerchantModule.view.inter.MerchantBaseView;
import com.welbelia.MerchantModule.view.inter.MerchantContainerView;
import com.welbelia.MerchantModule.view.inter.MerchantTitleBarView;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.userDataTracker.presenter.ServicesGAPresenter;
import com.welbelia.userDataTracker.view.GoogleAnalyticsView;

import org.joda.time.DateTime;

import rx.Observable;

public class MerchantBaseFragment extends CaBaseViewFragment implements MerchantBaseView, GoogleAnalyticsView,
        UserBadAuthorityView<UserInterface>, DateTimePickerView1 {

    /**
     * Set in onAttach; every delegating method below uses it, so they must not be called before
     * attach.
     */
    protected MerchantContainerView mContainerView;
    protected MerchantTitleBarView mToolBarManager;
    public static final String ARG_MerchantId = "ARG_MerchantId";
    public static final String ARG_ActionSource = "ARG_ActionSource";
    private ServicesGAPresenter mServicesGAPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The message also demands a FragmentActivity host, which the cast below depends on.
        if (!(context instanceof MerchantContainerView)) {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现MerchantContainerView接口");
        }

        mContainerView = (MerchantContainerView) context;
        // mFragmentManager is inherited; a host that implements the interface but is not a
        // FragmentActivity fails this cast with ClassCastException.
        mFragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        // A new presenter is made on each attach, replacing any earlier one.
        registerGoShopGAPresenter();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        unRegisterGoShopGAPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolBarManager = mContainerView.getMerchantToolBarView();
        // Only a fragment with no parent fragment resets the bar, so child fragments leave the bar
        // as their parent set it; the null check covers a host with no title bar.
        if (mToolBarManager != null && getParentFragment() == null)
            mToolBarManager.renew();
        // The title bar reset and the registration with the host both happen before the superclass
        // onViewCreated runs.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public MerchantContainerView getContainerView() {
        return mContainerView;
    }

    public MerchantTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public boolean onBackPressed() {
        // Default of false; subclasses override this to return true.
        return false;
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // Delegates to the host, so a UserNotLoginException thrown there reaches the caller.
        return mContainerView.getUser_2();
    }


    @Override
    public void showKickOutUiAction(String message) {
        mContainerView.showKickOutUiAction(message);
    }

    @Override
    public void showPermissionRejectUiAction(String message) {
        mContainerView.showPermissionRejectUiAction(message);
    }

    @Override
    public void showIdentityInvalidationUiAction(String message) {
        mContainerView.showIdentityInvalidationUiAction(message);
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
    public Observable<DateTime> showDatePickerUiAction(DateTime initialTime, @Nullable DateTime lowerTimeCanSet, @Nullable DateTime maxTimeCanSet) {
        // The three picker methods pass the initial time and the nullable bounds to the host
        // unchanged and return its Observable.
        return mContainerView.showDatePickerUiAction(initialTime, lowerTimeCanSet, maxTimeCanSet);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime initialTime, @Nullable DateTime lowerTimeCanSet, @Nullable DateTime maxTimeCanSet) {
        return mContainerView.showTimePickerUiAction(initialTime, lowerTimeCanSet, maxTimeCanSet);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime initialTime, @Nullable DateTime lowerTimeCanSet, @Nullable DateTime maxTimeCanSet) {
        return mContainerView.showDateTimePickerUiAction(initialTime, lowerTimeCanSet, maxTimeCanSet);
    }

    private void registerGoShopGAPresenter() {
        // The presenter is built with an empty string argument and attached to this fragment as
        // its view.
        mServicesGAPresenter = new ServicesGAPresenter("");
        mServicesGAPresenter.attachView(this);
    }

    private void unRegisterGoShopGAPresenter() {
        mServicesGAPresenter.detachView(false);
    }

    public ServicesGAPresenter getServicesGAPresenter() {
        return mServicesGAPresenter;
    }


    @Override
    public void sendTracker(String screenName, String category, String action, int value) {
        // The view is looked up on every call rather than cached, so one set later still receives
        // events.
        GoogleAnalyticsView googleAnalyticsView = MerchantMvpModule.getGoogleAnalyticsView();
        if (googleAnalyticsView != null)
            googleAnalyticsView.sendTracker(screenName, category, action, value);
    }

}
