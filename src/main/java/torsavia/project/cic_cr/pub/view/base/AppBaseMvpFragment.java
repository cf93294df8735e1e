/*
 * Base fragment for MVP screens that turns authority failures reported by presenters into modal
 * dialogs and forwards page-launch requests to the host activity. Each interface callback
 * (showKickOutUi and the others) calls a matching ...Action method, which builds an AlertDialog
 * once and reuses it. Confirm buttons either wipe the stored login state and open the login
 * screen, or restart MainActivity. An AppPageStarterPresenter is created and attached in
 * onActivityCreated and detached in onDestroyView, so each recreated view gets a new one. The
 * start* methods cast getActivity() to AppBaseActivity, so the host must extend it.
 */
package torsavia.project.cic_cr.pub.view.base;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;
import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.data.CustomSharedPreferences;
import torsavia.project.cic_cr.fun.login.view.base.LoginActivity;
import torsavia.project.cic_cr.fun.main.base.MainActivity;
import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.pub.model.AppJpushManager;

import rx.Observable;

public abstract class AppBaseMvpFragment<V extends BaseView, P extends BasePresenter<V>>
        extends CaBaseMvpFragment<V, P>
        implements HkBadAuthorityHandlerView, UserBadAuthorityView<UserInterface>, AppPageStarterView {
    /**
     * Shared by the kick-out and identity-invalidation paths. It is built only on the first call,
     * so the title and message given then are the ones shown on every later call, whichever path
     * triggers it.
     */
    private AlertDialog mKickOutDialog;
    private AppPageStarterPresenter mAppPageStarterPresenter;
    private AlertDialog mPermissionRejectDialog;
    private AlertDialog mTipLoginDialog;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs on every view creation, replacing any earlier presenter with a new one bound to
        // this fragment.
        attachAppPageStarterPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onActivityCreated having run, since the presenter field is set only there.
        detachAppPageStarterPresenter();
    }

    /**
     * Null until onActivityCreated has run for the first time.
     */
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
    public void showIdentityInvalidationUi(String msg) {
        // These four callbacks only forward to the ...Action methods, which hold the dialog logic.
        showIdentityInvalidationUiAction(msg);
    }

    @Override
    public void showPermissionRejectUi(String msg) {
        showPermissionRejectUiAction(msg);
    }

    @Override
    public void showKickOutUi(String msg) {
        showKickOutUiAction(msg);
    }

    @Override
    public void showUserLoginUi() {
        showUserLoginUiAction();
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // Any UserNotLoginException from AppConfiguration reaches the caller unchanged.
        return AppConfiguration.getInstance().getUserLoginBean();
    }

    @Override
    public void showKickOutUiAction(String kickOutStr) {
        // Pairs the offline-notification title with the text supplied by the caller.
        showDialog4KickOut(getResourceString(torsavia.project.cic_cr.R.string.utils_User_tips_off_line_notification), kickOutStr);
    }

    private void showDialog4KickOut(String title, String msg) {
        if (mKickOutDialog == null) {
            // Not cancelable, so the back key cannot dismiss it and the confirm button is the only
            // way out.
            mKickOutDialog = new AlertDialog.Builder(getContext())
                    .setTitle(title)
                    .setMessage(msg)
                    .setPositiveButton(
                            R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog, int which
                                ) {
                                    rea2ConfirmKickOut();
                                }
                            }
                    )
                    .setCancelable(false)
                    .create();

        }
        mKickOutDialog.show();
    }

    /**
     * Logout sequence: saves null over the stored id/token and user info, clears the in-memory
     * login bean, sets the "login" preference false, calls registerJpushManager and signs off
     * analytics. Only then does it navigate, starting MainActivity first and LoginActivity last,
     * so login is the newest screen launched.
     */
    private void rea2ConfirmKickOut() {
        FragmentActivity activity = getActivity();
        CustomSharedPreferences.saveUserIdAndToken(activity, null);
        CustomSharedPreferences.saveUserInfo(activity, null);

        // The preference write below uses commit(), which writes synchronously, so the flag is
        // already stored when the navigation starts.
        AppConfiguration.getInstance().setUserLoginBean(null).commitSave();
        //操作偏好设置修改
        PreferenceManager.
                getDefaultSharedPreferences(activity)
                .edit()
                .putBoolean("login", false)
                .commit();
        AppJpushManager.registerJpushManager();

        MobclickAgent.onProfileSignOff();

        //返回首页
        backHome();
        //跳转到登录界面
        LoginActivity.start((Context) activity);
    }

    @Override
    public void showPermissionRejectUiAction(String pageName) {
        //模块权限被关闭
        showDialog4PermissionReject();
    }

    /**
     * Shows only a title, with no message, and its single confirm button returns to MainActivity.
     */
    private void showDialog4PermissionReject() {
        if (mPermissionRejectDialog == null) {
            mPermissionRejectDialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.utils_User_tips_You_do_not_have_permission_to_access_this_function)
                    .setPositiveButton(
                            R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog, int which
                                ) {
                                    backHome();
                                }
                            }
                    )
                    .setCancelable(false)
                    .create();

        }
        mPermissionRejectDialog.show();
    }

    /**
     * Starts MainActivity without finishing this fragment's activity.
     */
    private void backHome() {
        MainActivity.start(getActivity());
    }

    @Override
    public void showIdentityInvalidationUiAction(String msg) {
        // Uses the same cached dialog as kick-out with an invalid-account title. If the kick-out
        // dialog was created first, its title is shown instead.
        showDialog4KickOut(getString(R.string.utils_User_tips_Invalid_account), msg);
    }

    @Override
    public void showUserNoExistUiAction() {
        //用户登录失效
        showDialog4TipLogin();
    }

    private void showDialog4TipLogin() {
        if (mTipLoginDialog == null) {
            mTipLoginDialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.utils_User_tips_are_you_going_to_log_in)
                    .setPositiveButton(
                            R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog, int which
                                ) {
                                    rea2ConfirmTipLogin();
                                }
                            }
                    )
                    .setNegativeButton(
                            R.string.util_text_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog, int which
                                ) {
                                    backHome();
                                }
                            }
                    )
                    .setCancelable(false)
                    .create();

        }
        mTipLoginDialog.show();
    }

    /**
     * Unlike rea2ConfirmKickOut, this leaves the stored id, token and user info untouched.
     */
    private void rea2ConfirmTipLogin() {
        LoginActivity.start(getActivity());
    }


    @Override
    public void startWebPage(Uri uri) {
        // Each start* method casts getActivity() to AppBaseActivity. A host of any other type
        // throws ClassCastException.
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
        // Passes the host activity's boolean result back unchanged.
        return getAppBaseActivity().startAppModule3_projectCustom(uri);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        // Returns null. showUserLoginUi calls this and discards the result.
        return null;
    }

    private AppBaseActivity getAppBaseActivity() {
        return (AppBaseActivity)getActivity();
    }
}
