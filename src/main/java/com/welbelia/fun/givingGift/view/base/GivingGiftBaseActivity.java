/*
 * Routes app URIs to the gift and gift-redemption-record pages, each opened only after the user is
 * logged in. startAppModule3_projectCustom works out which module a URI belongs to and waits for
 * the login observable from the base activity. It then hands the URI, on the main thread, to one
 * of two path switches that pick the page and read its query parameters.
 * showGivingGiftUserLoginUiAction reuses the same login flow but narrows the user type.
 */
package com.welbelia.fun.givingGift.view.base;

import android.net.Uri;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.pub.view.newbase.AppBaseActivity;
import com.welbelia.fun.givingGift.gift.impl.GiftActivity;
import com.welbelia.fun.givingGift.gift.model.GiftAppPage;
import com.welbelia.fun.givingGift.gift.model.bean.GivingGiftUserInterface;
import com.welbelia.fun.givingGift.gift.view.inter.GivingGiftUserView;
import com.welbelia.fun.givingGift.giftredemptrecord.impl.GiftRedemptRecordActivity;
import com.welbelia.fun.givingGift.giftredemptrecord.model.GiftRedemptRecordAppPage;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class GivingGiftBaseActivity extends AppBaseActivity implements GivingGiftUserView {

    @Override
    public boolean startAppModule3_projectCustom(Uri uri) {
        // Returns true as soon as the URI is recognized, before login finishes. The page opens
        // later, when the login observable emits; a login error is only printed, so nothing opens.
        // The boolean from the switch method is dropped inside the callback.
        if (GiftAppPage.isGivingGiftModulePage(uri)) {
            // observeOn makes the activity start run on the Android main thread, whatever thread
            // the login observable emits on.
            showUserLoginUiAction().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserInterface>() {
                        @Override
                        public void call(UserInterface userInterface) {
                            startGiftModulePage(uri);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
            return true;
        } else if (GiftRedemptRecordAppPage.isGiftRedemptRecordModulePage(uri)) {
            showUserLoginUiAction().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserInterface>() {
                        @Override
                        public void call(UserInterface userInterface) {
                            startGiftRedemptRecordModulePage(uri);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
            return true;
        }
        // False reports the URI as not handled by either module check here.
        return false;
    }

    @Override
    public boolean startGiftModulePage(Uri uri) {
        // Switching on a String needs a non-null path; a URI with no path makes the switch throw
        // NullPointerException.
        String path = uri.getPath();
        switch (path) {
            case "/GivingGiftModule/GiftList":
                GiftActivity.startGiftListPage(getActivity());
                return true;
            case "/GivingGiftModule/GiftDetail": {
                // GiftId is passed on as read, so a URI without it gives the detail page a null
                // id.
                String giftId = uri.getQueryParameter("GiftId");
                GiftActivity.startGiftDetailPage(getActivity(), giftId);
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public boolean startGiftRedemptRecordModulePage(Uri uri) {
        String path = uri.getPath();
        switch (path) {
            case "/GivingGiftModule/GiftRedemptRecordList": {
                String pageTitle = uri.getQueryParameter("PARAMETER_PageTitle");
                GiftRedemptRecordActivity.startGiftRedemptRecordListPage(getActivity(), pageTitle);
                return true;
            }
            case "/GivingGiftModule/GiftRedemptRecordDetail": {
                String giftRedemptRecordId = uri.getQueryParameter("GiftRedemptRecordId");
                GiftRedemptRecordActivity.startGiftRedemptRecordDetailPage(getActivity(), giftRedemptRecordId);
                return true;
            }
            case "/GivingGiftModule/GiftRedemptRecordDetail4Staff":
                // The staff detail page is keyed by the PARAMETER_QrCode value rather than by a
                // record id.
                GiftRedemptRecordActivity.startGiftRedemptRecordDetail4StaffPage(getActivity(), uri.getQueryParameter("PARAMETER_QrCode"));
                return true;
            default:
                return false;
        }
    }

    @Override
    public Observable<GivingGiftUserInterface> showGivingGiftUserLoginUiAction() {
        // Each emitted user is cast to GivingGiftUserInterface; a user of another type makes the
        // cast throw, which map turns into an error on the returned observable.
        return showUserLoginUiAction().map(new Func1<UserInterface, GivingGiftUserInterface>() {
            @Override
            public GivingGiftUserInterface call(UserInterface userInterface) {
                return (GivingGiftUserInterface) userInterface;
            }
        });
    }
}
