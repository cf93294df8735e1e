/*
 * Common base for the voucher fragments. On attach it keeps a typed reference to the hosting
 * VoucherActivity and its fragment manager, and it attaches a GoShopGAPresenter built from the
 * configured estate code; onDetach detaches it again. Before each view is created it renews the
 * activity's toolbar, and once the view exists it applies the current skin to it. Tracking calls
 * from the presenter are forwarded to the activity's sendTracker.
 */
package com.welbelia.ecommerce.function.e_commerce.voucher;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.view.ECommerceToolBarManager;
import com.welbelia.userDataTracker.presenter.GoShopGAPresenter;
import com.welbelia.userDataTracker.view.GoogleAnalyticsView;
import com.welbelia.utils.fragment.BaseFragment;
import com.zhy.changeskin.SkinManager;

public class VoucherBaseFragment extends BaseFragment implements GoogleAnalyticsView{

    public static final String ARG_ActionSource = "ARG_ActionSource";
    protected VoucherActivity mActivity;
    protected ECommerceToolBarManager mToolBarManager;
    //ga统计
    private GoShopGAPresenter mGoShopGAPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onCreateView and sendTracker both use mActivity, so these fragments need a
        // VoucherActivity as host.
        if (activity instanceof VoucherActivity) {
            mActivity = (VoucherActivity) activity;
            // mFragmentManager is inherited from BaseFragment.
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
        // A new presenter is created on every attach and detached in onDetach, so its lifetime
        // follows the attachment.
        registerGoShopGAPresenter();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unRegisterGoShopGAPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mToolBarManager = mActivity.getToolBarManager();
        if (mToolBarManager != null) {
            // Renewed once per view creation, before the subclass sets its title and buttons
            // during its own view setup.
            mToolBarManager.renew();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SkinManager.getInstance().applySkin(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void registerGoShopGAPresenter(){
        String mEstateCode = ECommerce.getConfiguration().getEstate().getEstateCode();
        mGoShopGAPresenter = new GoShopGAPresenter(mEstateCode);
        mGoShopGAPresenter.attachView(this);
    }

    private void unRegisterGoShopGAPresenter(){
        mGoShopGAPresenter.detachView(false);;
    }

    public GoShopGAPresenter getGoShopGAPresenter() {
        return mGoShopGAPresenter;
    }

    @Override
    public void sendTracker(String category, String action, String label, int value) {
        // Presenter tracking goes out through the host activity.
        mActivity.sendTracker(category, action, label, value);
    }
}
