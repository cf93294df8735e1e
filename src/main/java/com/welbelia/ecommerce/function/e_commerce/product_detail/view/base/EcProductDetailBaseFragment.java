package com.welbelia.ecommerce.function.e_commerce.product_detail.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.ecommerce.function.e_commerce.view.ECommerceToolBarManager;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

/**
 * Abstract MVP fragment base for product detail pages. When it attaches to
 * EcProductDetailActivity, it registers itself as that activity's current fragment for back
 * handling and takes the support FragmentManager into the inherited mFragmentManager. Each time
 * its view is created, it renews the activity's shared toolbar. open and close forward to an
 * ISlideCallback, and onBackPressed returns false unless a subclass overrides it, so the activity
 * keeps control of back presses.
 */
public abstract class EcProductDetailBaseFragment<V extends BaseView, P extends BasePresenter<V>>
                        extends CaBaseMvpFragment<V,P> {
    EcProductDetailActivity mActivity;
    ECommerceToolBarManager mECommerceToolBarManager;

    /**
     * Passes immediate unchanged to mISlideCallback, which must be non-null when this is called.
     */
    protected void open(boolean immediate) {
        mISlideCallback.openDetails(immediate);
    }

    protected void close(boolean immediate) {
        mISlideCallback.closeDetails(immediate);
    }

    private ISlideCallback mISlideCallback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The activity link, current-fragment registration and FragmentManager are set only when
        // the host is EcProductDetailActivity.
        if (activity instanceof EcProductDetailActivity) {
            mActivity = (EcProductDetailActivity) activity;
            // 设置当前在展示的 fragment
            mActivity.setCurrentFragment(this);
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The toolbar is renewed before super.onViewCreated; the null check skips renewal when the
        // activity has no toolbar manager yet.
        mECommerceToolBarManager = mActivity.getToolBarManager();
        if (null != mECommerceToolBarManager) {
            mECommerceToolBarManager.renew();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }



    /**
     * 返回键业务，返回 true 表示已处理，返回 false 则交由 Activity 处理
     *
     * @return
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
