/*
 * Runs the points page through three child presenters: one for the user's point balance, one for
 * the points scale list and one for the voucher list. Attach and detach are forwarded to all three
 * with the same view. One call to updateAppEcUserIntegral starts all three loads, spaced out in
 * time rather than chained. Each child then fills its own part of the view and reports its own
 * loading, empty and failure states.
 */
package com.welbelia.ecommerce.function.ecIntegral.presenter;

import android.os.Handler;

import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.bean.UserIntergralBean;
import com.welbelia.ecommerce.function.ecIntegral.view.inter.AppUserEcIntegralView;
import com.welbelia.ecommerce.function.ecIntegral.view.inter.EcUserIntegralView;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;

/**
 * 说明： 应用用户商城积分页面presenter。
 * 包含显示 用户积分{@link #mEcUserIntegralPresenter}、
 * 积分兑现比例相关的 {#mEcIntegralScaleListPresenter}、
 * 积分兑现礼券相关的{#mEcVoucherListPresenter}
 */
public class AppUserEcIntegralPresenter extends BasePresenter<AppUserEcIntegralView> {

    private Subscription mSubscription;
    UserIntergralBean mUserIntegralBean;
    private EcUserIntegralPresenter<EcUserIntegralView> mEcUserIntegralPresenter = new EcUserIntegralPresenter<>();
    private EcVoucherListPresenter mEcVoucherListPresenter = new EcVoucherListPresenter();
    private EcIntegralScaleListPresenter mEcIntegralScaleListPresenter = new EcIntegralScaleListPresenter();

    /**
     * The view is passed to every child, so AppUserEcIntegralView must also fit the view type of
     * each child presenter.
     */
    @Override
    public void attachView(AppUserEcIntegralView view) {
        super.attachView(view);
        mEcUserIntegralPresenter.attachView(view);
        mEcVoucherListPresenter.attachView(view);
        mEcIntegralScaleListPresenter.attachView(view);
    }

    /**
     * Must run on a thread with a Looper, because new Handler() binds to the calling thread's
     * looper and runs the posted work there. The balance request starts at once, the scale list
     * 100 ms later and the vouchers 1000 ms later.
     */
    public void updateAppEcUserIntegral() {
        try {
            final User user = ECommerce.getInstance().getPersonalCenterModule().getUser();

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mEcIntegralScaleListPresenter.updateIntegralScaleList(user);
                }
            }, 100);
            mEcUserIntegralPresenter.updateUserIntegral(user);
        } catch (PersonalCenterException.UserNotLoginException e) {
            // A logged-out user skips the balance and scale loads, but the voucher load below
            // still runs.
            e.printStackTrace();
        }
        // Posted outside the try, so it runs even when no user is logged in; the voucher presenter
        // then detects that case itself through its view.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mEcVoucherListPresenter.updateVoucherList();
            }
        }, 1000);

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // Children are always detached with false, whatever retainInstance this presenter got.
        // Delayed runnables that are still pending are not removed here and rely on the children's
        // view-attached checks.
        mEcUserIntegralPresenter.detachView(false);
        mEcVoucherListPresenter.detachView(false);
        mEcIntegralScaleListPresenter.detachView(false);
    }


    public UserIntergralBean getUserIntegralBean() {
        return mUserIntegralBean;
    }

    public EcUserIntegralPresenter<EcUserIntegralView> getEcUserIntegralPresenter() {
        return mEcUserIntegralPresenter;
    }

    public EcVoucherListPresenter getEcVoucherListPresenter() {
        return mEcVoucherListPresenter;
    }

    public EcIntegralScaleListPresenter getEcIntegralScaleListPresenter() {
        return mEcIntegralScaleListPresenter;
    }
}
