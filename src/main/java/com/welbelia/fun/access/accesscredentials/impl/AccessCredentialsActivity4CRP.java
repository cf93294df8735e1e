/*
 * Hosts the access-credentials pages inside one activity. The static start methods and the nested
 * ABuilder pack a page tag and a parcelable fragment builder into an Intent. onCreate reads the
 * tag, sets up the toolbar, and then showFragmentUi displays the fragment whose builder matches
 * that tag. For the QR code page it also offers, through a dialog, to pin a home-screen shortcut
 * that reopens this activity: it uses ShortcutManager on Android O and later and the launcher
 * install broadcast before that. Back presses and activity results go first to the fragment last
 * registered through setCurrentFragment, which is held weakly. The activity pops its back stack or
 * finishes only if that fragment does not consume the press.
 */
package com.welbelia.fun.access.accesscredentials.impl;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsBaseView;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsContainerView;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsTitleBarView;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsBaseFragmentBuilder;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsTitleBarManager;
import com.welbelia.accessImpl.accessCredentials.view.page.AccessCredentialsDetailFragment;
import com.welbelia.accessImpl.accessCredentials.view.page.AccessCredentialsHomeFragment;
import com.welbelia.accessImpl.crp.AccessCredentialsQrCodeFragment4CRP;
import com.welbelia.fun.access.accessControl.view.base.AccessControlActivity;
import com.welbelia.fun.ecard.impl.ECardActivity;
import com.welbelia.utils.launcherUtil;
import com.welbelia.utils.resource.SysRes;

import torsavia.project.cic_cr.AppApplication;
import torsavia.project.cic_cr.fun.main.base.MainActivity;
import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;

import java.lang.ref.WeakReference;
import java.util.Locale;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class AccessCredentialsActivity4CRP extends AppBaseActivity implements AccessCredentialsContainerView {
    /**
     * closeCurrentPage finishes the activity when the fragment back stack holds this many entries
     * or fewer. With the value 1, a stack of 1 finishes the activity and a stack of 3 pops down to
     * 2. It is public, static and not final, so any change applies to every instance.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;
    /**
     * Id used both to find an already pinned shortcut and to build a new one. It stays empty until
     * onCreate sets it to the application name. It is static, so each new instance overwrites the
     * value for all instances.
     */
    private static String ARG_Shut_Cut_Id = "";

    private AccessCredentialsTitleBarManager mToolBarManager;
    private AccessCredentialsBaseFragmentBuilder mAccessCredentialsFragmentBuilder;
    /**
     * Tag from the launching intent; it selects which builder extra showFragmentUi reads.
     */
    private String mPageTag;
    public Toolbar mToolbar;

    /**
     * Held weakly so this activity does not keep a discarded fragment alive; once it is collected,
     * get() returns null and the callers fall back to the activity's own handling.
     */
    private WeakReference<AccessCredentialsBaseView> mCurrentFragmentWeakRef;
    public ViewAnimator mViewAnimator;

    /**
     * Set to true only when a pinned shortcut with the matching id is found, and never reset for
     * the life of this instance.
     */
    private boolean isInstallShutCut =false;
    public static void startAccessCredentialsHomePage(Context context) {

        // The Context may be of any kind; if it is not an Activity, ABuilder.getIntent adds
        // FLAG_ACTIVITY_NEW_TASK.
        new ABuilder(context, AccessCredentialsHomeFragment.PAGE_TAG)
                .setAccessCredentialsHomeFragmentBuilder(new AccessCredentialsHomeFragment.Builder(context))
                .displayActivity();
    }
    public static void startAccessCredentialsQrCodeFragment(Context context) {
        try {
            // Records on the application whether the logged-in user is not a manager. If no user
            // is logged in, the exception is swallowed, the flag is left unchanged and the QR code
            // page still opens.
            AppApplication.setAccessOwnerSize(!AppConfiguration.getInstance().getUserLoginBean().isManager());

        } catch (UserNotLoginException e) {
        }
        new ABuilder(context, AccessCredentialsQrCodeFragment4CRP.PAGE_TAG)
                .setAccessCredentialsQrCodeFragmentBuilder(new AccessCredentialsQrCodeFragment4CRP.Builder(context))
                .displayActivity();

    }


    public static void startAccessCredentialsDetailPage(Context context, String cardWid) {
        new ABuilder(context, AccessCredentialsDetailFragment.PAGE_TAG)
                .setAccessCredentialsDetailFragmentBuilder(new AccessCredentialsDetailFragment.Builder(context, cardWid))
                .displayActivity();
    }

    /**
     * Variant that returns an Observable emitting the detail page's result. It is started through
     * RxActivityResult on the given fragment, so the result is delivered to that fragment's
     * stream.
     */
    public static <T extends Fragment> Observable<Result<T>> startAccessCredentialsDetailPage(Context context, T fragment, String cardWid) {
        Intent intent = new ABuilder(context, AccessCredentialsDetailFragment.PAGE_TAG)
                .setAccessCredentialsDetailFragmentBuilder(new AccessCredentialsDetailFragment.Builder(context, cardWid))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before showFragmentUi, which reads this id when checking for and creating the
        // pinned shortcut.
        ARG_Shut_Cut_Id = SysRes.getApplicationName(getContext());
        // Keeps the launcher from stacking a second copy onto an existing task. A MAIN/LAUNCHER
        // intent on a non-root instance finishes and returns before any layout is set, which
        // brings the existing task forward. Any other intent only logs and carries on.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test", "CrpUtils Activity is not the root.  Finishing CrpUtils Activity instead of launching.");
                finish();
                return;
            }

            Log.w("test", "CrpUtils Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intentAction);
        }

        setContentView(com.welbelia.accessImpl.R.layout.accesscredentials_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The order matters: initData must set mPageTag before afterViews calls showFragmentUi,
        // and initView must find mToolbar before afterViews passes it to the title bar manager.
        initData();
        initView();
        afterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(com.welbelia.accessImpl.R.id.toolbar_accesscredentials_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(com.welbelia.accessImpl.R.id.ViewAnimator_accesscredentials_activity_main);
    }

    void afterViews() {
        mToolBarManager = new AccessCredentialsTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle("");
        // The toolbar's navigation button goes through onBackPressed, so the current fragment gets
        // the first chance to handle it, as it does for the hardware back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        showFragmentUi();

    }

    public void showFragmentUi() {
        // Switches the animator to its child at index 1 before any fragment is displayed.
        mViewAnimator.setDisplayedChild(1);
        // Only the extra that matches the tag is read. A tag that matches none of the three leaves
        // the builder null, which the fallback below handles.
        if (AccessCredentialsDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mAccessCredentialsFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_AccessCredentialsDetailFragmentBuilder);
        }
        if (AccessCredentialsHomeFragment.PAGE_TAG.equals(mPageTag)) {
            mAccessCredentialsFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_AccessCredentialsHomeFragmentBuilder);
        }
        if (AccessCredentialsQrCodeFragment4CRP.PAGE_TAG.equals(mPageTag)) {
            mAccessCredentialsFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_AccessCredentialsQrCodeFragmentBuilder);
            /**
             * Resolve the shortcut label for the current locale
             */
            Locale current = Locale.getDefault();
            // The label is read through a Resources built from the default locale and the current
            // display metrics, so the shortcut title follows the device language.
            Configuration conf = getResources().getConfiguration();
            conf.locale = current;
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            Resources resources = new Resources(getAssets(), dm, conf);
            final String title = resources.getString(com.welbelia.accessImpl.R.string.accesscredentials_ecard);
            // On O and later, pinning goes through ShortcutManager; older releases take the else
            // branch, which uses the launcher broadcast.
            if((Build.VERSION.SDK_INT>= Build.VERSION_CODES.O)){

                ShortcutManager shortcutManager = (ShortcutManager) getSystemService(Context.SHORTCUT_SERVICE);
                // Any pinned shortcut whose id equals ARG_Shut_Cut_Id counts as already installed
                // and suppresses the dialog.
                for ( ShortcutInfo  info : shortcutManager.getPinnedShortcuts() ) {
                   if (info.getId().equals(ARG_Shut_Cut_Id)){

                       isInstallShutCut = true;

                   }
                }
                // Confirming requests the pin; the cancel button has no listener, so cancelling
                // does nothing.
                if (!isInstallShutCut) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                            .setTitle(com.welbelia.access.R.string.accesscredentials_create_short_cut)
                            .setPositiveButton(getResourceString(com.welbelia.pay.R.string.util_text_confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intentMy = new Intent();
                                    // The shortcut reopens this activity with
                                    // FLAG_ACTIVITY_CLEAR_TOP. An action must be set because
                                    // ShortcutInfo rejects an intent without one.
                                    intentMy.setClass(getContext(),AccessCredentialsActivity4CRP.class);
                                    intentMy.putExtra(mPageTag, AccessCredentialsQrCodeFragment4CRP.PAGE_TAG);
                                    intentMy.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intentMy.setAction(Intent.ACTION_VIEW);

                                    ShortcutManager  shortcutManager = (ShortcutManager) getSystemService(Context.SHORTCUT_SERVICE);
                                    // If the launcher cannot pin shortcuts, the confirm button
                                    // does nothing and shows no message.
                                    if (shortcutManager.isRequestPinShortcutSupported()) {
                                        ShortcutInfo pinShortcutInfo =
                                                new ShortcutInfo.Builder(getContext(),ARG_Shut_Cut_Id)
                                                        .setIcon(Icon.createWithResource(getContext(), com.welbelia.accessImpl.R.drawable.access_shortcut))
                                                        .setShortLabel(title)
                                                        .setIntent(intentMy)
                                                        .build();
                                        // The launcher fires this broadcast to MyReceiver once the
                                        // pin is accepted. Request code 0 with FLAG_UPDATE_CURRENT
                                        // makes repeated requests reuse one PendingIntent.
                                        PendingIntent successCallback = PendingIntent.getBroadcast(getContext(), 0,
                                                new Intent(getContext(), MyReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);

                                        shortcutManager.requestPinShortcut(pinShortcutInfo,
                                                successCallback.getIntentSender());
                                    }
                                }
                            }).setNegativeButton(getResourceString(com.welbelia.access.R.string.util_text_cancel), null);
                            builder.create().show();



                }
                    }else {
                    // The pre-O check is made by the localized title through launcherUtil, not by
                    // the shortcut id.
                    if (!launcherUtil.isShortCutExist(getContext(), title)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                                .setTitle(com.welbelia.access.R.string.accesscredentials_create_short_cut)
                                .setPositiveButton(getResourceString(com.welbelia.pay.R.string.util_text_confirm), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intentMy = new Intent();
                                        intentMy.setClass(getContext(),AccessCredentialsActivity4CRP.class);
                                        intentMy.putExtra(mPageTag, AccessCredentialsQrCodeFragment4CRP.PAGE_TAG);
                                        intentMy.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        Intent myShortcutIntent = new Intent();
                                        // Legacy install broadcast: it carries the launch intent,
                                        // the name and the icon, and passing false for "duplicate"
                                        // asks the launcher not to add a second copy.
                                        myShortcutIntent.putExtra("duplicate", false);
                                        myShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intentMy);
                                        myShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
                                        myShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getContext(), com.welbelia.accessImpl.R.drawable.access_shortcut));
                                        myShortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                                        getContext().sendBroadcast(myShortcutIntent);
                                    }
                                }).setNegativeButton(getResourceString(com.welbelia.access.R.string.util_text_cancel), null);
                                builder.create().show();


                    }

                }
        }



        // Falls back to the QR code page. For example, a detail tag whose builder extra is absent
        // leads to the QR code fragment.
        if (mAccessCredentialsFragmentBuilder == null || TextUtils.isEmpty(mPageTag)) {
            mAccessCredentialsFragmentBuilder = new AccessCredentialsQrCodeFragment4CRP.Builder(getContext());
        }


        if (mAccessCredentialsFragmentBuilder != null) {
            // Binds the builder to this activity, clears the fragment stack, then displays the
            // page.
            mAccessCredentialsFragmentBuilder.setContext(this).clearFragmentStack().display();
        }
    }


    @Override
    public void onBackPressed() {
        // A fragment that returns true from its own onBackPressed consumes the press entirely.
        if(callOnBackPressed()){
            return;
        }

        closeCurrentPage();
    }

    public void closeCurrentPage() {
        // For example, a count of 1 finishes the activity, while a count of 2 lets
        // super.onBackPressed pop one entry.
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackEntryCount <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super so the registered fragment also receives results for requests
        // started through this activity.
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(AccessCredentialsBaseView fragment) {
        // Each call replaces the previous reference; only the fragment registered last receives
        // back-press and result callbacks.
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragmentWeakRef == null) return ;


        AccessCredentialsBaseView acBaseView = mCurrentFragmentWeakRef.get();
        if(acBaseView!=null){
            acBaseView.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean callOnBackPressed(){
        if(mCurrentFragmentWeakRef!=null){

            AccessCredentialsBaseView acBaseView = mCurrentFragmentWeakRef.get();
            if(acBaseView!=null){
                if(acBaseView.onBackPressed()){
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void pageBack() {
        closeCurrentPage();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showAccessCredentialsListPage(Context context, T fragment) {
        // Returns an Observable that completes without emitting; no list page is opened.
        Observable empty = Observable.empty();


        return empty;
    }
    @Override
    public void showAccessCredentialsListPage(Context context) {
    }
    @Override
    public  <T extends Fragment> Observable<Result<T>> showAccessCredentialsDetailPage(Context context, T fragment, String cardWid){

        // Delegates to the static launcher so the result reaches the given fragment.
        return startAccessCredentialsDetailPage(context,fragment,cardWid);
    }

    @Override
    public void showAcHome(Context context) {
        AccessControlActivity.showAcHome(context);
    }

    @Override
    public void showAccessCredentialsQrCodeFragment(Context context) {

        startAccessCredentialsQrCodeFragment(context);
    }


    /**
     * 创建快捷方式
     *
     * @param context
     */
    public  void createShortCut(Context context) {

        // Same pinning flow as the confirm button in showFragmentUi, without the dialog or the
        // installed check. It reads the title from the given context's resources and uses the logo
        // icon. It depends on onCreate having set ARG_Shut_Cut_Id.
        String title = context.getString(com.welbelia.accessImpl.R.string.accesscredentials_ecard);
        Intent intent = new Intent();
        intent.setClass(context,AccessCredentialsActivity4CRP.class);
        intent.putExtra(mPageTag, AccessCredentialsQrCodeFragment4CRP.PAGE_TAG);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if ((Build.VERSION.SDK_INT>= Build.VERSION_CODES.O)){
            intent.setAction(Intent.ACTION_VIEW);

            // The service is obtained from this activity, not from the context that was passed in.
            ShortcutManager  shortcutManager = (ShortcutManager) getSystemService(Context.SHORTCUT_SERVICE);

            if (shortcutManager.isRequestPinShortcutSupported()) {
            ShortcutInfo pinShortcutInfo =
                        new ShortcutInfo.Builder(this,ARG_Shut_Cut_Id)
                            .setIcon(Icon.createWithResource(this, com.welbelia.accessImpl.R.drawable.home_ic_logo))
                            .setShortLabel(title)
                            .setIntent(intent)
                            .build();
                PendingIntent successCallback = PendingIntent.getBroadcast(context, 0,
                        new Intent(context, MyReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);

                shortcutManager.requestPinShortcut(pinShortcutInfo,
                        successCallback.getIntentSender());
            }

        }else {
            // Pre-O path: the launcher install broadcast, sent from the given context.
            Intent shortcut = new Intent();
            shortcut.putExtra("duplicate",false);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title); // 快捷键的名称
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, com.welbelia.accessImpl.R.drawable.home_ic_logo)); // 快捷键图标

            shortcut.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

            context.sendBroadcast(shortcut);
        }

    }


    /**
     * 判断是否创建过快捷方式
     *
     * @param context
     */
    public static boolean hasShortcut(Context context) {

        // Looks up the title in the launcher favorites provider and returns true if at least one
        // row matches. The title comes from a different string resource than the label used when
        // creating the shortcut.
        String title = context.getString(torsavia.project.cic_cr.R.string.resident_card);
        final String uriStr;
        // The authority depends on the SDK level: below FROYO uses launcher, below KITKAT uses
        // launcher2, otherwise launcher3. For example, SDK 19 is KITKAT and queries launcher3.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.FROYO) {
            uriStr = "content://com.android.launcher.settings/favorites?notify=true";
        } else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            uriStr = "content://com.android.launcher2.settings/favorites?notify=true";
        } else {
            uriStr = "content://com.android.launcher3.settings/favorites?notify=true";
        }
        final Uri CONTENT_URI = Uri.parse(uriStr);
        final Cursor c = context.getContentResolver().query(CONTENT_URI, new String[]{
                "title", "iconResource"}, "title=?",
                new String[]{title}, null);
        // A null cursor, which the resolver returns when no provider answers, is treated as no
        // shortcut.
        if (c != null && c.getCount() > 0) {
            return true;
        }
        return false;
    }


    /**
     * 获取当前app的名称
     *
     * @param context
     * @return
     */
    public static String getApplicationName(Context context) {

        // Reads the label PackageManager reports for this app's own package. NameNotFoundException
        // is caught and leaves applicationInfo null.
        PackageManager packageManager = null;

        ApplicationInfo applicationInfo = null;

        try {

            packageManager = context.getApplicationContext()

                    .getPackageManager();

            applicationInfo = packageManager.getApplicationInfo(

                    context.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {

            applicationInfo = null;

        }

        String applicationName =

                (String) packageManager.getApplicationLabel(applicationInfo);

        return applicationName;

    }

    /**
     * Receiver used as the success callback for pin requests; it only logs.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("context", "onReceive: ");
        }
    }


    @Override
    public void showContentWebView(Context context) {


        // Opens the e-card detail page through ECardActivity.
        ECardActivity.startECardDetailPage(context);
    }

    @Override
    public void exitAccessCredentialsModule() {
        // Leaving the module starts MainActivity instead of finishing this activity.
        MainActivity.start(this);
    }

    @Override
    public AccessCredentialsTitleBarView getAccessCredentialsToolBarView() {
        // Null until afterViews has run.
        return mToolBarManager;
    }

    @Override
    public void showAccessSettingPage(Context context) {
    }

    @Override
    public void goBackPage(int backPressedCount) {

        // The count is passed straight to AppApplication, which performs the navigation.
        AppApplication.goBackPage(backPressedCount);

    }


    /**
     * Collects a page tag and optional builders for the detail, home and QR code pages. getIntent
     * puts all three into the intent, and the activity reads only the one named by the tag.
     */
    public static class ABuilder {
        private Context mContext;
        String mPageTag;

        private AccessCredentialsDetailFragment.Builder mAccessCredentialsDetailFragmentBuilder;
        private AccessCredentialsHomeFragment.Builder mAccessCredentialsHomeFragmentbuilder;
        private AccessCredentialsQrCodeFragment4CRP.Builder mAccessCredentialsQrCodeFragmentBuilder;


        ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        /**
         * Set only through setFlagActivityNewTask; getIntent adds the flag regardless when the
         * context is not an Activity.
         */
        private boolean mFlagActivityNewTask;

        /**
         * open the activity with flag FLAG_ACTIVITY_NEW_TASK
         */
        public ABuilder setFlagActivityNewTask() {

            mFlagActivityNewTask = true;

            return this;
        }

        void displayActivity() {

            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        // Fragments that need a result are started through this intent with startIntent
        private Intent getIntent() {
            Intent intent = new Intent(mContext, AccessCredentialsActivity4CRP.class);

            // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
            // throws, so the flag is forced in that case.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // Builders left unset are stored as null extras. getParcelableExtra then returns null
            // for them, which triggers the QR code fallback in showFragmentUi when the tag's
            // builder is missing.
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            intent.putExtra(EXTRA_AccessCredentialsDetailFragmentBuilder, mAccessCredentialsDetailFragmentBuilder);
            intent.putExtra(EXTRA_AccessCredentialsHomeFragmentBuilder,    mAccessCredentialsHomeFragmentbuilder);
            intent.putExtra(EXTRA_AccessCredentialsQrCodeFragmentBuilder,  mAccessCredentialsQrCodeFragmentBuilder);


            return intent;
        }

        ABuilder setAccessCredentialsDetailFragmentBuilder(AccessCredentialsDetailFragment.Builder builder) {
            mAccessCredentialsDetailFragmentBuilder = builder;
            return this;
        }
        public ABuilder setAccessCredentialsHomeFragmentBuilder(AccessCredentialsHomeFragment.Builder builder) {

            mAccessCredentialsHomeFragmentbuilder = builder;
            return this;
        }
        public ABuilder setAccessCredentialsQrCodeFragmentBuilder(AccessCredentialsQrCodeFragment4CRP.Builder builder) {

            mAccessCredentialsQrCodeFragmentBuilder = builder;
            return this;
        }



        /**
         * These keys are shared by getIntent and showFragmentUi, so a change to one side must be
         * made on the other as well.
         */
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";

        static final String EXTRA_AccessCredentialsListFragmentBuilder = "EXTRA_AccessCredentialsListFragmentBuilder";
        static final String EXTRA_AccessCredentialsDetailFragmentBuilder = "EXTRA_AccessCredentialsDetailFragmentBuilder";
        static final String EXTRA_AccessCredentialsHomeFragmentBuilder = "EXTRA_AccessCredentialsHomeFragmentBuilder";
        static final String EXTRA_AccessCredentialsQrCodeFragmentBuilder = "EXTRA_AccessCredentialsQrCodeFragmentBuilder";

    }
}
