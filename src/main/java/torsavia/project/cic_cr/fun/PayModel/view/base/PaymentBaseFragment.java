/*
 * Base for fragments shown inside a PaymentContainerView activity. onAttach binds the container
 * when the activity implements it, and onViewCreated then takes the shared title bar, renews it
 * and registers this fragment as the container's current fragment; that registration is how the
 * fragment receives back presses and activity results. User, login and authority UI requests are
 * passed straight to the container. Activity results reach callers as an Observable built around a
 * single stored subscriber.
 */
package torsavia.project.cic_cr.fun.PayModel.view.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.ActivityResultView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import torsavia.project.cic_cr.fun.PayModel.view.inter.PaymentContainerView;
import torsavia.project.cic_cr.fun.PayModel.view.inter.PaymentTitleBarView;

import rx.Observable;
import rx.Subscriber;

public abstract class PaymentBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P> implements UserBadAuthorityView<UserInterface>, ActivityResultView {

    protected PaymentContainerView mContainerView;
    protected PaymentTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // When the activity is not a PaymentContainerView, both the container and the fragment
        // manager stay unset.
        if (activity instanceof PaymentContainerView) {
            mContainerView = (PaymentContainerView) activity;
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The toolbar is renewed and this fragment is registered as current before
        // super.onViewCreated runs.
        mToolBarManager = mContainerView.getPaymentToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        mContainerView.setCurrentFragment(this);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    public PaymentContainerView getContainerView() {
        return mContainerView;
    }

    public PaymentTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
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

    /**
     * Holds only the most recent subscriber. Each subscription to an observable from
     * createActivityResultObservable replaces the previous one, so earlier listeners stop
     * receiving results.
     */
    private Subscriber<? super ActivityResultObj> mSubscriber;

    @Override
    public Observable<ActivityResultObj> createActivityResultObservable() {
        // The observable emits nothing on subscribe and never completes; it only records the
        // subscriber so that onActivityResult can push ActivityResultObj values into it later.
        return Observable.create(new Observable.OnSubscribe<ActivityResultObj>() {
            @Override
            public void call(Subscriber<? super ActivityResultObj> subscriber) {
                mSubscriber = subscriber;
            }
        });
    }

    /**
     * Results are passed on only while an observable from createActivityResultObservable has a
     * live subscriber.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mSubscriber != null && !mSubscriber.isUnsubscribed()) {
            mSubscriber.onNext(new ActivityResultObj(requestCode, resultCode, data));
        }
    }

    /**
     * Returning false lets PaymentActivity handle back itself; a subclass returns true to consume
     * the press.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
