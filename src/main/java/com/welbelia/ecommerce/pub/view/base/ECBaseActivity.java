/*
 * Base activity for the e-commerce pages. It applies the module's language to its context, uploads
 * unsent orders each time a page is created, and answers user, login, kick-out, tracking and map
 * requests by forwarding them to the ECommerce singleton and its container app. Tracking and map
 * requests are skipped when the container app is null; the login request is not. One
 * confirm/cancel dialog is kept for offering a phone call and then closing the page.
 */
package com.welbelia.ecommerce.pub.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.Module.moduleImpl.view.inter.MapOpenView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.pub.view.inter.EcommerceContainerApp;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.userDataTracker.view.GoogleAnalyticsView;

import rx.Observable;

/**
 * 电商模块的基页.
 *
 */
public class ECBaseActivity extends CaBaseActivity
        implements
        UserBadAuthorityView<UserInterface>,
        GoogleAnalyticsView,
        MapOpenView {

    /**
     * Built on the first callPsPhoneUi call and reused after that, so later calls show the first
     * title and phone number.
     */
    private AlertDialog mIdentityInvalidationDialog;

    /**
     * 设置语言.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context before it is attached, so resources load in the configured
        // language mode rather than the system one.
        super.attachBaseContext(BaseAppConfiguration.createNewLanguageConfigurationContext(newBase,
                ECommerce.getConfiguration().getLanguageMode()));
    }


    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        UserInterface userInterface;
        try {
            // Asks the personal-center module for the user and rethrows its not-logged-in
            // exception as the module's own type with an empty message, so callers only catch one
            // exception type.
            userInterface = ECommerce.getInstance().getPersonalCenterModule().getUser();
        } catch (PersonalCenterException.UserNotLoginException e) {
            throw new UserNotLoginException("");
        }
        return userInterface;
    }

    @Override
    public void showUserNoExistUiAction() {
        // A missing user is treated the same as a logged-out one and goes to the login flow.
        showUserLoginUiAction();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //上传此前订单
        ECommerce.getInstance().uploadUnSendOrder();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    private void logoutAndClosePage() {
        this.finish();
    }

    private void callPsPhoneUi(String title, final String PSPhone) {
        // The null check makes the dialog a one-time build; the dialog cannot be dismissed by back
        // or an outside tap, so the user must choose a button.
        if (mIdentityInvalidationDialog == null) {
            mIdentityInvalidationDialog = new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setPositiveButton(com.welbelia.ecommerce.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The confirm button dials the given number and then finishes the
                            // page; cancel only finishes it.
                            callPhone(PSPhone);
                            logoutAndClosePage();
                        }
                    }).setNegativeButton(com.welbelia.ecommerce.R.string.util_text_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            logoutAndClosePage();
                        }
                    }).setCancelable(false)
                    .create();
        }
        mIdentityInvalidationDialog.show();
    }

    @Override
    public void showIdentityInvalidationUiAction(String PSPhone) {
    }

    /**
     * 简称  被踢下线
     * 帐户其它地方登录 的弹窗
     */
    @Override
    public void showKickOutUiAction(String title) {
        //结束当前页面
        this.finish();
        // finish() only marks the page as finishing, so this call still runs and passes this
        // activity to the container app. The title argument is not used.
        showUserLoginUiAction();
    }



    /**
     * 简称  二级登录认证
     * 系统权限的弹窗
     */

    @Override
    public void showPermissionRejectUiAction(String PSPhone) {
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        // Returns the container app's Observable unchanged; no null check is made, unlike
        // sendTracker and openMap.
        return ECommerce.getInstance().getEcommerceContainerApp().showUserLoginUiAction(this);
    }


    @Override
    public void sendTracker(String category, String action, String label, int value) {
        GoogleAnalyticsView containerApp = ECommerce.getInstance().getEcommerceContainerApp();
        // If no container app is set, the event is dropped without an error.
        if (containerApp != null) {
            containerApp.sendTracker(category, action, label, value);
        }
    }

    @Override
    public void openMap(String gfc_id,double lat,double lng,String addr) {
        EcommerceContainerApp containerApp = ECommerce.getInstance().getEcommerceContainerApp();
        if (containerApp != null) {
            // The activity itself is passed so the container app can start the map from this page.
            containerApp.openMap(this,gfc_id,lat,lng,addr);
        }
    }

    public Activity getActivity() {
        return this;
    }
}
