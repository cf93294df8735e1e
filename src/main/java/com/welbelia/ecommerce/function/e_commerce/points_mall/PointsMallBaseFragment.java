/*
 * Base class for fragments shown inside PointsMallActivity. On attach it keeps the host activity
 * and its support fragment manager, and it creates a tracking presenter keyed on the estate code;
 * on detach it detaches that presenter. When a view is created, it renews the shared toolbar and
 * applies the current skin to the new view. sendTracker calls are forwarded to the host activity.
 * mActivity is set only when the host is a PointsMallActivity.
 */
package com.welbelia.ecommerce.function.e_commerce.points_mall;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.view.ECommerceToolBarManager;
import com.welbelia.userDataTracker.presenter.GoShopGAPresenter;
import com.welbelia.userDataTracker.view.GoogleAnalyticsView;
import com.zhy.changeskin.SkinManager;

/**
 * 积分商城界面的基类。可获得ToolBarManager实例。
 */
public class PointsMallBaseFragment extends CaBaseViewFragment implements GoogleAnalyticsView {
    public static final String ARG_ActionSource = "ARG_ActionSource";
    protected PointsMallActivity mActivity;
    protected ECommerceToolBarManager mToolBarManager;
    private GoShopGAPresenter mGoShopGAPresenter;

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        if (activity instanceof PointsMallActivity) {
            this.mActivity = (PointsMallActivity) activity;
            this.mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
        // The presenter is created on every attach, so each attach and detach pair works with its
        // own instance.
        registerGoShopGAPresenter();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unRegisterGoShopGAPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The toolbar manager is shared by all fragments of the activity and is renewed here
        // before the view is built. Subclasses that override onCreateView without calling super
        // skip this step.
        mToolBarManager = mActivity.getToolBarManager();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The skin is applied after super, to the view hierarchy the subclass has already created.
        SkinManager.getInstance().applySkin(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    private void registerGoShopGAPresenter() {
        String goShopGACode = ECommerce.getConfiguration().getEstate().getEstateCode();
        mGoShopGAPresenter = new GoShopGAPresenter(goShopGACode);
        mGoShopGAPresenter.attachView(this);
    }

    private void unRegisterGoShopGAPresenter() {
        mGoShopGAPresenter.detachView(false);
    }

    public GoShopGAPresenter getGoShopGAPresenter() {
        return mGoShopGAPresenter;
    }

    @Override
    public void sendTracker(String categoryId, String action, String label, int value) {
        // Tracking events from subclasses and from the presenter go out through the host activity.
        mActivity.sendTracker(categoryId, action, label, value);
    }


}
