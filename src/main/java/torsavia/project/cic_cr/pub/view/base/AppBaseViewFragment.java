/*
 * Base fragment for screens without their own presenter that still handles authority failures and
 * page launches. Most failure UI is delegated to the host AppBaseActivity, which onAttach caches
 * and requires. Identity invalidation is handled here with a new non-cancelable dialog whose
 * confirm clears the login bean and restarts MainActivity. A GetSettingInfoPresenter and an
 * AppPageStarterPresenter are both attached to this fragment in onActivityCreated and detached in
 * onDestroyView, in the same order.
 */
package torsavia.project.cic_cr.pub.view.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.hkUtils.setting.presenter.GetSettingInfoPresenter;
import com.welbelia.utils.mvp.BaseView;
import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.main.base.MainActivity;
import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.pub.model.AppJpushManager;

import rx.Observable;

public abstract class AppBaseViewFragment extends CaBaseViewFragment
        implements UserBadAuthorityView<UserInterface>, AppPageStarterView {
    /**
     * Holds whichever dialog showDialog4KickOut or callPsPhoneUi built most recently. Each call
     * overwrites the reference with a new dialog.
     */
    private AlertDialog mIdentityInvalidationDialog;
    /**
     * Set in onAttach and used by the delegated kick-out, login and permission callbacks.
     */
    private AppBaseActivity mContainerActivity;
    private AppPageStarterPresenter mAppPageStarterPresenter;
    private GetSettingInfoPresenter<BaseView> mBaseViewGetSettingInfoPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any failure of the cast is rethrown as ClassCastException, with a message naming the
        // required base class.
        try {
            mContainerActivity = (AppBaseActivity)activity;
        } catch (Exception e) {
            throw new ClassCastException(
                    activity.getClass().getName()
                    + "必须继承自com.cardapp.henderson.reachsummit.pub.view.base.AppBaseActivity"
            );
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both presenters are rebuilt on each view creation, and onDestroyView detaches them.
        attachGetSettingInfoPresenter();
        attachAppPageStarterPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        detachGetSettingInfoPresenter();
        detachAppPageStarterPresenter();
    }

    private void attachGetSettingInfoPresenter() {
        mBaseViewGetSettingInfoPresenter = new GetSettingInfoPresenter<BaseView>();
        mBaseViewGetSettingInfoPresenter.attachView(this);
    }

    private void detachGetSettingInfoPresenter() {
        mBaseViewGetSettingInfoPresenter.detachView(false);
    }

    public AppPageStarterPresenter getAppPageStarterPresenter() {
        return mAppPageStarterPresenter;
    }

    private void detachAppPageStarterPresenter() {
        mAppPageStarterPresenter.detachView(false);
    }

    private void attachAppPageStarterPresenter() {
        mAppPageStarterPresenter = new AppPageStarterPresenter();
        mAppPageStarterPresenter.attachView(this);
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // Rethrows as a new UserNotLoginException with an empty message, so callers keep the
        // exception type but lose the original message and cause.
        try {
            return AppConfiguration.getInstance().getUserLoginBean();
        } catch (UserNotLoginException e) {
            throw new UserNotLoginException("");
        }
    }


    @Override
    public void showUserNoExistUiAction() {
        //用户登录失效
        showUserLoginUiAction();
    }

    @Override
    public void showIdentityInvalidationUiAction(String msg) {
        // The dialog shows only the invalid-account title. Its message is null and it cannot be
        // cancelled.
        showDialog4KickOut(getString(R.string.utils_User_tips_Invalid_account), null, false);
    }

    private void showDialog4KickOut(String title, String msg, boolean cancelable) {
        // Builds a new dialog on every call rather than caching one, so repeated calls can stack
        // dialogs.
        mIdentityInvalidationDialog = new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(
                        R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog, int which
                            ) {
                                req2ConfirmKickOut();
                            }
                        }
                )
                .setCancelable(cancelable)
                .create();
        mIdentityInvalidationDialog.show();

    }

    /**
     * Clears the login bean, calls registerJpushManager, signs off analytics and finishes the host
     * activity. Both buttons of the callPsPhoneUi dialog end here.
     */
    private void logoutAndClosePage() {
        AppConfiguration.getInstance().setUserLoginBean(null).commitSave();
        AppJpushManager.registerJpushManager();

        //MobClick退出登录
        MobclickAgent.onProfileSignOff();

        this.getActivity().finish();
    }

    /**
     * The title is msg. Confirm hands PSPhone to callPhone before logging out, while cancel only
     * logs out, so either choice ends logged out with the host finished.
     */
    private void callPsPhoneUi(String msg, final String PSPhone) {
        mIdentityInvalidationDialog = new AlertDialog.Builder(getContext())
                .setTitle(msg)
                .setPositiveButton(
                        R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog, int which
                            ) {
                                callPhone(PSPhone);
                                logoutAndClosePage();
                            }
                        }
                )
                .setNegativeButton(
                        R.string.util_text_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog, int which
                            ) {
                                logoutAndClosePage();
                            }
                        }
                )
                .setCancelable(false)
                .create();
        mIdentityInvalidationDialog.show();

    }

    /**
     * Clears the login bean and signs off analytics, then starts MainActivity from the fragment's
     * context. Unlike logoutAndClosePage, it does not call registerJpushManager or finish the
     * host.
     */
    private void req2ConfirmKickOut() {
        AppConfiguration.getInstance().setUserLoginBean(null).commitSave();

        //MobClick退出登录
        MobclickAgent.onProfileSignOff();

        MainActivity.start(getContext());
    }

    @Override
    public void showKickOutUiAction(String kickOutStr) {
        // Kick-out, login and permission handling are done by the host activity, not here.
        mContainerActivity.showKickOutUiAction(kickOutStr);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerActivity.showUserLoginUiAction();
    }

    @Override
    public void showPermissionRejectUiAction(String pageName) {
        //模块的权限被关闭
        mContainerActivity.showPermissionRejectUiAction(pageName);
    }
    @Override
    public void startWebPage(Uri uri) {
        // These start* methods reach the host through a fresh cast of getActivity() rather than
        // the cached mContainerActivity.
        getAppBaseActivity().startWebPage(uri);
    }

    @Override
    public void startAppModule1_0Common(Uri uri) {
        getAppBaseActivity().startAppModule1_0Common(uri);
    }

    @Override
    public void startAppModule1_1HongkongCommon(Uri uri) {
        //不需要此功能
    }

    @Override
    public void startAppModule1_2MainlandCommon(Uri uri) {
        //不需要此功能
    }

    @Override
    public void startAppModule2_1GoShopEcommerce(Uri uri) {
        getAppBaseActivity().startAppModule2_1GoShopEcommerce(uri);
    }

    @Override
    public void startAppModule2_2hkOldMerchant(Uri uri) {
        getAppBaseActivity().startAppModule2_2hkOldMerchant(uri);
    }

    @Override
    public void startAppModule2_3ClubBooking(Uri uri) {
        getAppBaseActivity().startAppModule2_3ClubBooking(uri);
    }

    @Override
    public void startAppModule2_4Announce(Uri uri) {
        getAppBaseActivity().startAppModule2_4Announce(uri);
    }

    @Override
    public void startAppModule2_5UniversalAnnounce(Uri uri) {
        //不需要此功能
    }

    @Override
    public void startAppModule2_6EasyLife(Uri uri) {
        getAppBaseActivity().startAppModule2_6EasyLife(uri);
    }

    @Override
    public void startAppModule2_7PatrolTask(Uri uri) {
        //不需要此功能
    }

    @Override
    public void startAppModule2_8EasyActivity(Uri uri) {
        getAppBaseActivity().startAppModule2_8EasyActivity(uri);
    }

    @Override
    public void startAppModule2_9EasyMeeting(Uri uri) {
        getAppBaseActivity().startAppModule2_9EasyMeeting(uri);
    }

    @Override
    public boolean startAppModule3_projectCustom(Uri uri) {
        return getAppBaseActivity().startAppModule3_projectCustom(uri);
    }

    private AppBaseActivity getAppBaseActivity() {
        return (AppBaseActivity)getActivity();
    }
}
