/*
 * Base class for fragments hosted by a merchant container activity. onAttach stores the host as
 * MerchantContainerView, along with its support fragment manager. onViewCreated then renews the
 * host's title bar and registers the fragment as the current one. Map requests are passed on to
 * the host.
 */
package torsavia.project.cic_cr.fun.ECard.Merchant.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.MapOpenView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import torsavia.project.cic_cr.fun.ECard.Merchant.view.inter.MerchantContainerView;
import torsavia.project.cic_cr.fun.ECard.Merchant.view.inter.MerchantTitleBarView;

/**
 * 活动部分Fragment的基类
 */
public abstract class MerchantBaseFragment<V extends BaseView, P extends BasePresenter<V>>
        extends CaBaseMvpFragment<V, P> implements MapOpenView {
    protected MerchantContainerView mContainerView;
    protected MerchantTitleBarView mToolBarManager;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement MerchantContainerView leaves mContainerView null. The
        // later calls through it in onViewCreated and openMap then have no container to use. The
        // host must also be a FragmentActivity for the cast.
        if (activity instanceof MerchantContainerView) {
            this.mContainerView = (MerchantContainerView) activity;
            this.mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //获取toolbar（可能为null）

        this.mToolBarManager = mContainerView.getCRPMerchantToolBarView();
        if (mToolBarManager != null) {
            // The title bar is renewed before setCurrentFragment, so the host gets a reset bar
            // when this fragment becomes current.
            mToolBarManager.renew();
        }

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
    public void openMap(String addressStr, double latitude, double longitude,
                        String locationName) {
        mContainerView.openMap(addressStr, latitude, longitude, locationName);
    }

    @Override
    public boolean onBackPressed() {

        // Returns false in any subclass that does not override it.
        return false;
    }


}
