/*
 * Base for fragments hosted by EcIntegralActivity. On attach it records the host, registers itself
 * as the current fragment and attaches a GoShopGAPresenter built from the configured estate code;
 * on detach it detaches that presenter. When its view is created it resets the shared title bar
 * through the host's EcIntegralTitleBarManager. By default it declines back presses, so the
 * activity closes the page.
 */
package torsavia.project.cic_cr.fun.ecPersonalCenter.myIntegral.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.userDataTracker.presenter.GoShopGAPresenter;
import com.welbelia.userDataTracker.view.GoogleAnalyticsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import torsavia.project.cic_cr.pub.view.base.AppBaseMvpFragment;

public abstract class EcIntegralBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends AppBaseMvpFragment<V, P> implements GoogleAnalyticsView {
    public static final String ARG_ActionSource = "ARG_ActionSource";

    protected EcIntegralActivity mActivity;
    protected EcIntegralTitleBarManager mToolBarManager;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only an EcIntegralActivity host sets mActivity, the current-fragment link and the
        // fragment manager; onViewCreated later reads mActivity.
        if (activity instanceof EcIntegralActivity) {
            mActivity = (EcIntegralActivity) activity;
            mActivity.setCurrentFragment(this);
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
        // A new presenter is created on each attach and detached in onDetach, so the two callbacks
        // stay paired.
        registerGoShopGAPresenter();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unRegisterGoShopGAPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolBarManager = mActivity.getToolBarManager();
        if (mToolBarManager != null) {
            // renew restores the back icon and hides the conversion-record button, so toolbar
            // changes made by a previous page do not carry over; this runs before
            // super.onViewCreated.
            mToolBarManager.renew();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Google analytics presenter
     */
    private GoShopGAPresenter mGoShopGAPresenter;

    /**
     * Register google analytics presenter
     */
    private void registerGoShopGAPresenter() {
        // The estate code is read from the ECommerce configuration at each attach.
        String estateCode = ECommerce.getConfiguration().getEstate().getEstateCode();
        mGoShopGAPresenter = new GoShopGAPresenter(estateCode);
        mGoShopGAPresenter.attachView(this);
    }

    /**
     * Unregister google analytics presenter
     */
    private void unRegisterGoShopGAPresenter() {
        mGoShopGAPresenter.detachView(false);
    }

    @Override
    public boolean onBackPressed() {
        // Returning false lets EcIntegralActivity.onBackPressed go on to closeCurrentPage; a
        // subclass returns true to keep the press for itself.
        return false;
    }

    public GoShopGAPresenter getGoShopGAPresenter() {
        return mGoShopGAPresenter;
    }

    @Override
    public void sendTracker(String screenName, String category, String action, int screenHexCode) {

    }

}
