/*
 * Holds, once per process, the settings every repair page and request reads: context, back-end
 * server option, estate, owner-side flag, host app and logged-in user. init must run before any
 * request, because request builders read the static MasterSecret and the estate it sets. setUser
 * is called separately whenever the login state changes. The start methods open the tenant editor,
 * tenant history, staff order list and staff order detail, and add a new-task flag when the caller
 * is not an Activity. Language ids are worked out from the app-wide locale on every call, so they
 * never go stale.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionClerk;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionActivity;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart.MalfunctionClassListActivity;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.userPart.MalfunctionClientListActivity;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.userPart.MalfunctionEditorActivity;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

import rx.Observable;
import rx_activity_result.Result;

/**
 * 报修（故障）模块：进程内唯一的设置持有者，保存报修请求所需的 context、后台服务、物业、当前用户，
 * 以及承载它的 app 提供的页面跳转（登录、回首页、地图、app 页面）。
 */
public class MalfunctionModule {

    /**
     * Fields sent with every repair request that does not build its own base arguments. The master
     * secret is the one of the back-end server option given to init.
     */
    public static String MasterSecret;
    /**
     * Sent as the Version field of each request body, next to MasterSecret.
     */
    public static final String Version = "1.0.0";
    /**
     * Sent as the ClientType field of each request body.
     */
    public static final int ClientType = 2;

    /**
     * Declared volatile so the double-checked lock in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile MalfunctionModule sMalfunctionModule;

    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;
    private MalfunctionContainerApp mMalfunctionContainerApp;
    private MalfunctionClerk mUser;

    /**
     * Creates the instance lazily on the first call. The outer null check skips the lock once the
     * instance exists, and the inner one stops two threads that both passed the first check from
     * each creating one.
     */
    public static MalfunctionModule getInstance() {
        if (sMalfunctionModule == null) {
            synchronized (MalfunctionModule.class) {
                if (sMalfunctionModule == null) {
                    sMalfunctionModule = new MalfunctionModule();
                }
            }
        }
        return sMalfunctionModule;
    }

    /**
     * 初始化Module
     */
    public MalfunctionModule init(Context context, ServerOption bgServerOption, EstateInterface estate,
                                  boolean isOwnerSide, MalfunctionContainerApp containerApp) {
        // Every call overwrites all settings, so a second init moves all later requests to the new
        // estate and server; the user is left as it was.
        mContext = context;
        mBgServerOption = bgServerOption;
        // bgServerOption must not be null, since its master secret is copied here into the static
        // field that request builders read without the instance.
        MasterSecret = bgServerOption.getMasterSecret();
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
        mMalfunctionContainerApp = containerApp;
        return this;
    }

    /**
     * Language id the server expects: simplified Chinese 3, traditional Chinese 2, English 1.
     */
    public static int getLanguageId4server() {
        // For example, a traditional Chinese locale gives 2 here while getLanguageId4Local gives
        // 1, so server ids and local name indexes must never be mixed.
        return SysRes.chooseContentAccordingToLanguageMode(getInstance().getLanguageMode(), 3, 2, 1);
    }

    /**
     * Language id that picks the name variant of a bean: simplified Chinese 0, traditional
     * Chinese 1, English 2.
     */
    public static int getLanguageId4Local() {
        return SysRes.chooseContentAccordingToLanguageMode(getInstance().getLanguageMode(), 0, 1, 2);
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * The app-wide language, so a language switch reaches the repair pages at once.
     */
    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }

    public MalfunctionContainerApp getMalfunctionContainerApp() {
        return mMalfunctionContainerApp;
    }

    public MalfunctionClerk getUser() {
        return mUser;
    }

    /**
     * 设置当前登录用户，未登录时为 null
     */
    public void setUser(MalfunctionClerk user) {
        // Pass null on logout. startClerkMalfunctionDetailPage reads this user's position type, so
        // it needs a user set here first.
        mUser = user;
    }

    /**
     * 租户报修（填写报修单）
     */
    public void startMalfunctionEditorPage(Context context) {
        // Goes through newIntent so callers may pass an application or service context.
        context.startActivity(newIntent(context, MalfunctionEditorActivity.class));
    }

    /**
     * 租户的报修记录
     */
    public void startUserMalfunctionListPage(Context context) {
        // Delegates to the list activity's own starter, which applies the same new-task rule.
        MalfunctionClientListActivity.start(context);
    }

    /**
     * 员工的工单列表
     */
    public void startClerkMalfunctionListPage(Context context) {
        context.startActivity(newIntent(context, MalfunctionClassListActivity.class));
    }

    /**
     * 员工查看工单详情
     */
    public void startClerkMalfunctionDetailPage(Context context, String malfunctionId) {
        // The first string is the order, the second the staff's position type (the role).
        MalfunctionActivity.startMalfunctionStaffDetail(context, malfunctionId,
                String.valueOf(getUser().getPositionType()));
    }

    /**
     * Android refuses to start an activity from a non-Activity context without
     * FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case; started from an Activity,
     * the page joins the caller's task.
     */
    private static Intent newIntent(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * 承载报修模块的 app 提供的页面与账号操作
     */
    public interface MalfunctionContainerApp {
        /** 登出当前用户 */
        void dealLogout(Context context);

        /** 回到 app 首页 */
        void backHomeUi(Context context);

        /** 打开登录页，登录成功后发出新用户 */
        Observable<MalfunctionClerk> startLoginUi4ResultObservable(Activity activity);

        /** 在地图上显示地址 */
        void startMapUi(Context context, String companyName, double lat, double lng, String address);

        /** 打开 app 内的页面 */
        <T extends Fragment> Observable<Result<T>> startAppPage(Activity activity, T page, Uri pageUri);
    }
}
