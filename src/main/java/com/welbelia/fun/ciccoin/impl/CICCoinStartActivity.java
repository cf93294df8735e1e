/*
 * Works as a short-lived router between two presenters. CICCoinMinePresenter fetches the coin
 * account and reports through the CICCoinMine callbacks. CICCoinDisclaimerPresenter drives the
 * disclaimer through showDisclaimerUi and then showCICCoinUiAction or closeCICCoinUiAction. Every
 * path ends in finish(): after starting the next page, or when the load fails or is empty, nobody
 * is logged in, or the dialog is cancelled.
 */
package com.welbelia.fun.ciccoin.impl;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.appPage.router.RouterManger;
import com.welbelia.fun.appPage.router.SchemeFilterActivity;
import com.welbelia.fun.ciccoin.view.base.CiccoinBaseActivity;
import com.welbelia.fun.ciccoin.view.base.page.CICCoinDisclaimerDialog;
import com.welbelia.fun.ciccoin.view.base.page.CICCoinDisclaimerPresenter;
import com.welbelia.fun.ciccoin.view.base.page.CICCoinDisclaimerView;
import com.welbelia.fun.givingGift.gift.model.bean.GivingGiftUserBean;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.activation.view.page.UserActivationStep1Fragment;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.presenter.CICCoinMinePresenter;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.inter.CICCoinMineView;
import com.welbelia.utils.mmkv.MMKVHelper;

import rx.Observable;

/**
 * Entry to the coin feature (side menu): asks for the user's coin account; an activated account
 * opens the coin home page, any other first shows the disclaimer, whose confirmation opens the
 * account activation. The activity closes once it has handed on or the user has turned back.
 */
public class CICCoinStartActivity extends CiccoinBaseActivity implements CICCoinMineView, CICCoinDisclaimerView {

    private CICCoinMinePresenter mCICCoinMinePresenter;
    private CICCoinDisclaimerPresenter mCICCoinDisclaimerPresenter;

    /**
     * setFlags replaces any flags on the intent, unlike addFlags on the news pages; the intent is
     * new, so the result is the same.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CICCoinStartActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCICCoinMinePresenter = new CICCoinMinePresenter();
        mCICCoinMinePresenter.attachView(this);
        mCICCoinDisclaimerPresenter = new CICCoinDisclaimerPresenter();
        mCICCoinDisclaimerPresenter.attachView(this);
        // The account is requested only after both presenters are attached, because its result can
        // lead straight on to the disclaimer presenter.
        mCICCoinMinePresenter.updateCICCoinMine();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCICCoinMinePresenter.detachView(false);
        mCICCoinDisclaimerPresenter.detachView(false);
    }

    @Override
    public void showLoadingCICCoinMineUi() {
        // Each of the three outcomes below dismisses this dialog before it acts.
        showLoadingDialog(true);
    }

    @Override
    public void showCICCoinMineUi() {
        dismissLoadingDialog();
        // The account result picks the branch; showCICCoinUiAction tests the same flag again, so
        // on this path it opens the coin home page.
        if (mCICCoinMinePresenter.getResultBean().isActivated()) {
            showCICCoinUiAction();
        } else {
            // For an account that is not activated, the disclaimer presenter takes over; if it
            // later calls showCICCoinUiAction, the flag is still false and the activation page
            // opens.
            mCICCoinDisclaimerPresenter.enterCICCoinWithDisclaimer();
        }
    }

    @Override
    public void showEmptyCICCoinMineUi() {
        dismissLoadingDialog();
        // An empty or failed account load closes the page without showing anything further.
        finish();
    }

    @Override
    public void showFailCICCoinMineUi() {
        dismissLoadingDialog();
        finish();
    }

    /**
     * A missing stored user sends the login page through the router and closes this page;
     * Observable.empty completes without emitting, so the caller's chain receives no user.
     */
    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        GivingGiftUserBean userBean = MMKVHelper.getUserBean(GivingGiftUserBean.class);
        if (null == userBean) {
            showInfo(getString(com.welbelia.fun.basemoudle.R.string.util_text_login_first));
            Uri uri = RouterManger.HongkongCommon.AppLoginPage.newAppUriLocalInstance();
            SchemeFilterActivity.start(getContext(), uri);
            finish();
            return Observable.empty();
        }
        return Observable.just((UserInterface) userBean);
    }

    @Override
    public void showDisclaimerUi(CICCoinDisclaimerView.ViewLister lister, int showType) {
        // Cancelling the dialog finishes this activity, so backing out of the disclaimer also
        // leaves the coin entry.
        CICCoinDisclaimerDialog disclaimerDialog = new CICCoinDisclaimerDialog(getContext(), lister);
        disclaimerDialog.setContentTv(getResourceString(com.welbelia.fun.ciccoin.R.string.ciccoin_disclaimer_content_cic_coin));
        disclaimerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        disclaimerDialog.show();
    }

    @Override
    public void showFullCICCoinDisclaimerUiAction() {
    }

    @Override
    public void showCICCoinUiAction() {
        // Tested again because the disclaimer presenter can also reach this method: an activated
        // account opens the home page, and any other starts activation at step 1.
        if (mCICCoinMinePresenter.getResultBean().isActivated()) {
            CICCoinActivity.startCICCoinHomePage(this);
        } else {
            new CICCoinActivity.ABuilder(this, UserActivationStep1Fragment.PAGE_TAG)
                    .setUserActivationStep1FragmentBuilder(new UserActivationStep1Fragment.Builder(this))
                    .displayActivity();
        }
        // Both branches finish this activity, so going back from the next page skips this router.
        finish();
    }

    @Override
    public void closeCICCoinUiAction() {
        // The disclaimer presenter's way out: the page closes without opening anything.
        finish();
    }
}
