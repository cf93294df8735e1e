/*
 * A toolbar manager for the shop pages that adds nothing to ECHomeToolBarManager's behaviour
 * except narrower return types and an Observable of the commit button's clicks.
 */
package com.welbelia.ecommerce.function.e_commerce.view;

import android.content.Context;
import android.support.v7.widget.Toolbar;

import com.jakewharton.rxbinding.view.RxView;
import com.welbelia.ecommerce.function.e_commerce.home.view.base.ECHomeToolBarManager;

import rx.Observable;

/**
 * Toolbar manager of the shop pages. It is the home page's ECHomeToolBarManager under the name the
 * other shop activities use: init and renew return this type, so a chained init keeps it, and the
 * commit button's clicks can also be taken as an Observable.
 */
public class ECommerceToolBarManager extends ECHomeToolBarManager {

    public ECommerceToolBarManager(Context context, Toolbar toolbar) {
        super(context, toolbar);
    }

    @Override
    public ECommerceToolBarManager init() {
        super.init();
        return this;
    }

    @Override
    public ECommerceToolBarManager renew() {
        super.renew();
        return this;
    }

    /**
     * Emits one item per click on the commit button.
     */
    public Observable<Void> clickCommitEvaluteObservable() {
        // Subscribing sets the button's click listener through RxView, replacing any listener set
        // before; unsubscribing clears it.
        return RxView.clicks(getCommitEvalute());
    }
}
