/*
 * Hosts the member card, coupon and merchant pages in one activity, showing one page per launch.
 * Each static starter fills an ABuilder with a page tag and a parcelable fragment builder, and the
 * resulting intent starts this activity. onCreate configures the merchant module, reads the tag,
 * binds the views and toolbar managers, and then calls showFragmentUi, which unpacks the builder
 * matching the tag and displays it. The merchant class list page is shown only after a location
 * permission and location-service check; if that check fails, the activity finishes. Pages
 * register themselves through setCurrentFragment, held weakly, so back presses and activity
 * results reach them before the activity acts.
 */
package torsavia.project.cic_cr.fun.ECard.MemberCard.view.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import cn.jpush.android.api.JPushInterface;

import com.welbelia.MerchantModule.MerchantHkModule;
import com.welbelia.MerchantModule.Util.Helper_Image;
import com.welbelia.utils.location.LocationUtils;
import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.bean.MerchantItem;
import com.welbelia.MerchantModule.oldMerchant.MerchantActivityV2;
import com.welbelia.MerchantModule.oldMerchant.SearchActivity;
import com.welbelia.MerchantModule.oldMerchant.TpMerchantUiFactory;
import com.welbelia.MerchantModule.view.base.MerchantTitleBarManager;
import com.welbelia.MerchantModule.view.inter.MerchantBaseView;
import com.welbelia.MerchantModule.view.inter.MerchantTitleBarView;
import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.Estate;
import com.welbelia.Module.bean.UserInfo;
import com.welbelia.hkUtils.setting.modle.SettingDataManager;
import com.welbelia.utils.fragment.BaseFragment;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.tbruyelle.rxpermissions.RxPermissions;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ECard.Coupon.view.base.CouponBaseFragment;
import torsavia.project.cic_cr.fun.ECard.Coupon.view.base.CouponFragmentBuilder;
import torsavia.project.cic_cr.fun.ECard.Coupon.view.inter.CouponContainerView;
import torsavia.project.cic_cr.fun.ECard.Coupon.view.inter.CouponTitleBarView;
import torsavia.project.cic_cr.fun.ECard.Coupon.view.page.CouponDetailFragment;
import torsavia.project.cic_cr.fun.ECard.Coupon.view.page.CouponUsingSuccFragment;
import torsavia.project.cic_cr.fun.ECard.MemberCard.view.inter.MemberCardContainerView;
import torsavia.project.cic_cr.fun.ECard.MemberCard.view.inter.MemberCardTitleBarView;
import torsavia.project.cic_cr.fun.ECard.MemberCard.view.page.MemberCardDetailFragment;
import torsavia.project.cic_cr.fun.ECard.Merchant.view.base.MerchantBaseFragment;
import torsavia.project.cic_cr.fun.ECard.Merchant.view.base.MerchantFragmentBuilder;
import torsavia.project.cic_cr.fun.ECard.Merchant.view.inter.MerchantContainerView;
import torsavia.project.cic_cr.fun.ECard.Merchant.view.page.MerchantClassListFragment;
import torsavia.project.cic_cr.fun.ECard.Merchant.view.page.MerchantDetailFragment;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class MemberCardActivity extends AppBaseActivity
        implements MemberCardContainerView, CouponContainerView, MerchantContainerView,com.welbelia.MerchantModule.view.inter.MerchantContainerView {

    /**
     * Class names that init looks up to build the merchant class list, which it adds in the order
     * food, shopping, services.
     */
    public static final String SHOPPING_Flag = "Shopping";
    public static final String FOOD_FLAG = "Food & Beverage";
    public static final String OTHER_FLAG = "Services";


    /**
     * Back-stack size at or below which closeCurrentPage finishes the activity instead of popping.
     * With one entry, back closes the screen rather than leaving an empty container. It is public,
     * static and not final, so a change here applies to every instance.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1; // 退后栈数量
    /**
     * Request code for the system location settings screen; onActivityResult handles it itself and
     * does not forward it to the page.
     */
    private static final int REQUEST_ADD_PERMISSION = 887;

    /**
     * Tag from the launching intent; showFragmentUi compares it with each page's PAGE_TAG to pick
     * which builder extra to read.
     */
    private String mPageTag;          // extra

    public ViewAnimator mViewAnimator;
    public Toolbar mToolbar;
    /**
     * Title view for the merchant class list; shown before the location check and hidden once the
     * list is displayed.
     */
    public View view;
    private MemberCardTitleBarManager mToolBarManager;
    public Toolbar mToolbarV2;
    private MerchantTitleBarManager mToolBarManagerV2;
    /**
     * Page currently registered by any setCurrentFragment overload; the latest call replaces the
     * earlier one. A weak reference, so a destroyed page can be collected, and null checks are
     * needed before use.
     */
    private WeakReference<BaseFragment> mCurrentFragmentWeakRef;

    /**
     * Builders unparcelled from the intent in showFragmentUi; both coupon tags share
     * mCouponFragmentBuilder, and the class list uses mMerchantFragmentBuilderV2.
     */
    private MemberCardFragmentBuilder mMemberCardFragmentBuilder;
    private CouponFragmentBuilder mCouponFragmentBuilder;
    private MerchantFragmentBuilder mMerchantFragmentBuilder;
    private MerchantFragmentBuilder mMerchantFragmentBuilderV2;

    /**
     * Each starter pairs a page tag with the matching builder setter, so the receiving activity
     * finds the builder under the extra it reads for that tag.
     */
    public static void startMemberCardDetail(Context context) {
        new ABuilder(context, MemberCardDetailFragment.PAGE_TAG)
                .setMemberCardListFragmentBuilder(new MemberCardDetailFragment.Builder(context))
                .displayActivity();
    }

    public static void startCouponDetail(Context context, String couponSerial) {
        new ABuilder(context, CouponDetailFragment.PAGE_TAG)
                .setCouponDetailFragmentBuilder(new CouponDetailFragment.Builder(context, couponSerial))
                .displayActivity();
    }

    public static void startCouponUsing(Context context, String couponSerial) {
        new ABuilder(context, CouponUsingSuccFragment.PAGE_TAG)
                .setCouponUsingFragmentBuilder(new CouponUsingSuccFragment.Builder(context, couponSerial))
                .displayActivity();
    }

    public static void startMerchantDetail(Context context, String merchantId) {
        new ABuilder(context, MerchantDetailFragment.PAGE_TAG)
                .setMerchantDetailFragmentBuilder(new MerchantDetailFragment.Builder(context, merchantId))
                .displayActivity();
    }

    public static void startMerchantClassList(Context context) {
        new ABuilder(context, MerchantClassListFragment.PAGE_TAG)
                .setMerchantClassListFragmentBuilder(new MerchantClassListFragment.Builder(context))
                .displayActivity();
    }

    /**
     * Builds the member card detail intent whatever fragment is passed, and starts it through
     * RxActivityResult. The caller gets an Observable that emits the result bound to that
     * fragment.
     */
    private static <T extends Fragment> Observable<Result<T>> start(Context context, T fragment) {

        Intent intent = new ABuilder(context, MemberCardDetailFragment.PAGE_TAG)
                .setMemberCardListFragmentBuilder(new MemberCardDetailFragment.Builder(context))
                .getIntent();

        return RxActivityResult.on(fragment)
                .startIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When launched from the launcher (MAIN action with LAUNCHER category) while another
        // activity already roots the task, the activity finishes instead of stacking a second
        // copy. The return stops the rest of onCreate from running on a finishing activity. Other
        // non-root launches only log and continue.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                Log.w("test", "CrpUtils Activity is not the root.  Finishing CrpUtils Activity instead of launching.");
                finish();
                return;
            } else {
                Log.w("test", "CrpUtils Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
            }
        }

        // Merchant module setup runs before the layout is inflated and the page is shown, passing
        // 2 as the show index.
        init(2);
        setContentView(R.layout.ecard_member_card_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Order matters: the tag must be read and the views found before AfterViews builds the
        // toolbar managers and displays the page.
        initData();
        initView();
        AfterViews();
    }


    /**
     * Assembles the merchant module from stored state. The server option and debug mode follow the
     * release flag, and the estate uses the stored estate and merchant ids plus the three merchant
     * classes. The user is a visitor, and the push registration id is the uID. The module returned
     * by create() then receives the given show index.
     */
    public void init(int index){
        boolean isRelease =MMKVHelper.getIsRelease();

        ServerOption serverOption = ServerOptionConstants.HkMerchantBackground.newServerOptionInstance(isRelease);
        Estate.MerchantClass food = Estate.MerchantClass.getInstanceByClassName(FOOD_FLAG);
        Estate.MerchantClass shop = Estate.MerchantClass.getInstanceByClassName(SHOPPING_Flag);
        Estate.MerchantClass other = Estate.MerchantClass.getInstanceByClassName(OTHER_FLAG);
        ArrayList<Estate.MerchantClass> merchantClassList = new ArrayList<>();
        merchantClassList.add(food);
        merchantClassList.add(shop);
        merchantClassList.add(other);
        Estate builder = new Estate.Builder(MMKVHelper.getAppMerchantEstate().getAppEstateId(), MMKVHelper.getAppMerchantEstate().getAppMerchantId())
                .setMerchantClasses(merchantClassList).create();
        TpMerchantUiFactory tpMerchantUiFactory = new TpMerchantUiFactory();
        UserInfo userInfo = UserInfo.getVisitor(this);
        String uID = JPushInterface.getRegistrationID(this);
        MerchantHkModule.Builder moduleBuilder = new MerchantHkModule.Builder(this, builder, userInfo, tpMerchantUiFactory, 0, uID);
        // Debug mode is turned on only when the stored release flag is false.
        if (!isRelease) {
            moduleBuilder.setDebugMode();
        }
        // The module's text size follows the user's text-size setting, so merchant pages match the
        // rest of the app.
        float size = SettingDataManager.getTextSize4TextView(this);
        moduleBuilder.enableLog()
                .setTextSize(size)
                .setCurrentLanguageMode(MMKVHelper.getCurrentLanguage())
                .setServerOption(serverOption)
                .setDisplayImageOptions(Helper_Image.get4To3DisplayImageOptions())
                .create()
                .setShowIndex(index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        Intent intent = getIntent();
        // Null when the extra is absent. Every PAGE_TAG.equals check in showFragmentUi then fails,
        // and no page is displayed.
        mPageTag = intent.getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_ecard_member_card_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_ecard_member_card_activity_main);
        view = findViewById(R.id.merchant_title_view);
        mToolbarV2 = (Toolbar) findViewById(R.id.toolbar_merchant_title_bar);
    }


    /**
     * The toolbar managers are created from the views found in initView, and only then is the page
     * displayed. The toolbar getters therefore return these managers, not null, when pages ask for
     * them.
     */
    void AfterViews() {
        mToolBarManager = new MemberCardTitleBarManager(MemberCardActivity.this, mToolbar);
        mToolBarManagerV2 = new MerchantTitleBarManager(MemberCardActivity.this, mToolbarV2);
        // The title starts blank; displayed pages set their own through the toolbar getters.
        mToolBarManager.init().setTitle(""); // Set default title
        // The navigation icon goes through onBackPressed, so the current page can consume it just
        // like the hardware back key.
        mToolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        showFragmentUi();
    }


    /**
     * Reads only the builder extra that matches mPageTag; the other fields stay null. For example,
     * startCouponUsing sets the CouponUsingSuccFragment tag, so only
     * EXTRA_CouponUsingFragmentBuilder fills mCouponFragmentBuilder, and just that builder is
     * displayed. The class list builder is not displayed here; it waits for the location check.
     */
    public void showFragmentUi() {
        // Switches the ViewAnimator to its child at index 1 before any page is shown.
        mViewAnimator.setDisplayedChild(1);
        // 获取 bundle
        if (MemberCardDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mMemberCardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MemberCardListFragmentBuilder);
        }
        if (CouponDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mCouponFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_CouponDetailFragmentBuilder);
        }
        if (CouponUsingSuccFragment.PAGE_TAG.equals(mPageTag)) {
            mCouponFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_CouponUsingFragmentBuilder);
        }
        if (MerchantDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mMerchantFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MerchantDetailFragmentBuilder);
        }

        if (MerchantClassListFragment.PAGE_TAG.equals(mPageTag)) {
            mMerchantFragmentBuilderV2 = getIntent().getParcelableExtra(ABuilder.EXTRA_MerchantClassListFragmentBuilder);
        }

        // The unparcelled builder is bound to this activity, and its fragment stack is cleared
        // before the page is displayed, so the page starts as the only entry.
        if (mMemberCardFragmentBuilder != null) {
            mMemberCardFragmentBuilder.setContext(this)
                    .clearFragmentStack()
                    .display();
        }
        if (mCouponFragmentBuilder != null) {
            mCouponFragmentBuilder.setContext(this)
                    .clearFragmentStack()
                    .display();
        }
        if (mMerchantFragmentBuilder != null) {
            mMerchantFragmentBuilder.setContext(this)
                    .clearFragmentStack()
                    .display();
        }

        // The class list path shows the merchant title view first; the page itself is displayed
        // later by setViewFragmentBuilder(true).
        if (mMerchantFragmentBuilderV2 != null) {
            view.setVisibility(View.VISIBLE);
            requestACCESS_COARSE_LOCATION();
        }
    }


    /**
     * Gates the merchant class list on coarse location. If the permission is missing, a custom
     * dialog asks first: "no" finishes the activity, and "ok" requests the permission at runtime.
     * Once the permission is granted, the location service must also be on; if it is off, a second
     * dialog offers the system settings. Each path ends in setViewFragmentBuilder, with true only
     * when the permission is granted and location is enabled.
     */
    private void requestACCESS_COARSE_LOCATION() {
        int permission = getPackageManager()
                .checkPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION, getPackageName());

        boolean isPermissionGranted2 = (permission == PackageManager.PERMISSION_GRANTED);

        if (!isPermissionGranted2) {

            View dialog = View.inflate(this, R.layout.merchant_activity_permission_dialog, null);

            // Created before the listeners are attached so both buttons can dismiss it; final so
            // the anonymous listeners can capture it.
            final AlertDialog lDialog = new AlertDialog.Builder(MemberCardActivity.this).create();

            dialog.findViewById(R.id.tv_no).setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    lDialog.dismiss();

                    setViewFragmentBuilder(false);
                }
            });
            dialog.findViewById(R.id.tv_ok).setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    lDialog.dismiss();

                    // Runtime permission request. A denial or an error in the stream goes to
                    // setViewFragmentBuilder(false), which finishes the activity.
                    RxPermissions.getInstance(MemberCardActivity.this)
                            .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                            .subscribe(new Action1<Boolean>() {
                                               @Override
                                               public void call(Boolean b) {
                                                   if (b) {
                                                       if (isLocationEnabled()) {
                                                           LocationUtils.getInstance(MemberCardActivity.this).showLocation();
                                                           setViewFragmentBuilder(true);
                                                       } else {
                                                           new AlertDialog.Builder(MemberCardActivity.this)
                                                                   .setIcon(android.R.drawable.ic_dialog_info)
                                                                   .setMessage(R.string.positioning_is_not_turned_on)
                                                                   .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                                       @Override
                                                                       public void onClick(DialogInterface dialog, int which) {
                                                                           setViewFragmentBuilder(false);
                                                                       }
                                                                   })
                                                                   .setPositiveButton(R.string.open, new DialogInterface.OnClickListener() {
                                                                       @Override
                                                                       public void onClick(DialogInterface dialog, int which) {
                                                                           dialog.dismiss();
                                                                           Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                                           // The outcome is read in onActivityResult under
                                                                           // REQUEST_ADD_PERMISSION, which re-checks location
                                                                           // rather than trusting the result code.
                                                                           startActivityForResult(callGPSSettingIntent, REQUEST_ADD_PERMISSION);
                                                                       }
                                                                   })
                                                                   .setCancelable(false).show();
                                                       }
                                                   } else {
                                                       setViewFragmentBuilder(false);
                                                   }
                                               }
                                           }, new Action1<Throwable>() {
                                               @Override
                                               public void call(Throwable throwable) {
                                                   throwable.printStackTrace();
                                                   setViewFragmentBuilder(false);
                                               }
                                           }
                            );
                }
            });
            // Not cancelable, so back or an outside tap cannot dismiss the dialog without choosing
            // a path that either shows the page or finishes.
            lDialog.setCancelable(false);
            lDialog.setView(dialog);
            lDialog.show();
        } else {
            // The permission is already held, so the custom dialog is skipped and only the
            // location service is checked.
            if (isLocationEnabled()) {// 判读手机定位功能是否开启
                LocationUtils.getInstance(MemberCardActivity.this).showLocation();
                setViewFragmentBuilder(true);
            } else {
                new AlertDialog.Builder(MemberCardActivity.this)
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setMessage(R.string.positioning_is_not_turned_on)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setViewFragmentBuilder(false);
                            }
                        })
                        .setPositiveButton(R.string.open, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(callGPSSettingIntent, REQUEST_ADD_PERMISSION);
                            }
                        })
                        .setCancelable(false).show();
            }
        }
    }


    /**
     * Final step of the location flow. True hides the merchant title view and displays the class
     * list with a cleared stack; this needs mMerchantFragmentBuilderV2 to be set. False shows the
     * location message and closes the activity.
     */
    public void setViewFragmentBuilder(boolean b) {
        if (b) {
            view.setVisibility(View.GONE);
            mMerchantFragmentBuilderV2.setContext(this)
                    .clearFragmentStack()
                    .display();
        } else {
            showInfo(torsavia.project.cic_cr.R.string.positioning_is_not_turned_on_str);
            finish();
        }
    }


    /**
     * On KitKat and later, reads LOCATION_MODE: LOCATION_MODE_OFF gives false, and any other mode
     * gives true. A missing setting also gives false. On older versions, a null or empty
     * allowed-providers string means no provider is enabled, so the result is false.
     */
    public boolean isLocationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode;
            try {
                locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }

    }


    @Override
    public void onBackPressed() {
        // The registered page gets first refusal. When its onBackPressed returns true, the
        // activity does nothing more.
        if (callOnBackPressed()) {
            return;
        }
        closeCurrentPage();
    }

    /**
     * With BACK_STACK_ENTRY_COUNT at 1, a stack of 1 (or 0) entries finishes the activity. A stack
     * of 2 lets the support back handling pop to the previous page.
     */
    public void closeCurrentPage() {
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen's result code is ignored, and the current location setting is read
        // again: enabled shows the list, otherwise the activity finishes. Other request codes
        // belong to the current page.
        if (requestCode == REQUEST_ADD_PERMISSION) {
            if (isLocationEnabled()) {
                LocationUtils.getInstance(MemberCardActivity.this).showLocation();
                setViewFragmentBuilder(true);
            } else {
                setViewFragmentBuilder(false);
            }
        } else {
            callOnActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Called by member card pages so back presses and activity results reach them; it replaces any
     * page registered earlier.
     */
    @Override
    public void setCurrentFragment(MemberCardBaseFragment memberCardBaseFragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(memberCardBaseFragment);
    }


    //  转给 fragment 得事件
    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {

        if (mCurrentFragmentWeakRef == null) {
            return;
        }
        BaseFragment baseFragment = mCurrentFragmentWeakRef.get();
        if (baseFragment != null) {
            baseFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    // 转给 fragment 得事件
    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            BaseFragment baseFragment = mCurrentFragmentWeakRef.get();
            if (baseFragment != null && baseFragment.onBackPressed()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Closes the page through the back-stack rule, without asking the current page first.
     */
    @Override
    public void pageBack() {
        closeCurrentPage();
    }




    /**
     * Merchant list, detail and search navigation are handed to other activities. Each returns an
     * Observable that delivers the activity result to the given fragment. Detail pages are opened
     * with the "Merchantlist" source label.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showMerchantListPage(Context context, T fragment) {
        return MerchantActivityV2.startMerchantListPage(context, fragment);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMerchantDetailPage(Context context, T fragment, MerchantClass merchantClass, MerchantItem merchantItem) {
        return MerchantActivityV2.startMerchantDetailPage(context, fragment, merchantClass, merchantItem,"Merchantlist");
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showSearchPage(Context context, T fragment, MerchantClass merchantClass) {
        return SearchActivity.startSearchListPage(context, fragment, merchantClass);
    }




    /**
     * The same title bar manager serves the member card, coupon and page-specific merchant toolbar
     * interfaces. Only the merchant module interface gets the V2 manager.
     */
    @Override
    public MemberCardTitleBarView getMemberCardToolBarView() {
        return mToolBarManager;
    }




    @Override
    public void setCurrentFragment(CouponBaseFragment couponBaseFragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(couponBaseFragment);
    }


    @Override
    public CouponTitleBarView getCouponToolBarView() {
        return mToolBarManager;
    }




    @Override
    public void setCurrentFragment(MerchantBaseFragment merchantBaseFragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(merchantBaseFragment);
    }



    @Override
    public MerchantTitleBarView getMerchantToolBarView() {
        return mToolBarManagerV2;
    }

    @Override
    public torsavia.project.cic_cr.fun.ECard.Merchant.view.inter.MerchantTitleBarView getCRPMerchantToolBarView() {
        return mToolBarManager;
    }

    /**
     * Left empty, so calls from the merchant module for exiting, going back by index, or
     * registering a view have no effect. A view registered through the last of these does not
     * replace mCurrentFragmentWeakRef.
     */
    @Override
    public void exitMerchantModule() {
    }

    @Override
    public void goBackPage(int index) {
    }

    @Override
    public void setCurrentFragment(MerchantBaseView merchantBaseView) {
    }


    /**
     * Collects a page tag and the fragment builders for one launch of MemberCardActivity, then
     * builds and starts the intent. Each starter sets one builder; unset builders are written as
     * null extras.
     */
    public static class ABuilder {
        public static final String EXTRA_MemberCardListFragmentBuilder = "EXTRA_MemberCardListFragmentBuilder";
        public static final String EXTRA_CouponDetailFragmentBuilder = "EXTRA_CouponDetailFragmentBuilder";
        public static final String EXTRA_MerchantDetailFragmentBuilder = "EXTRA_MerchantDetailFragmentBuilder";
        public static final String EXTRA_CouponUsingFragmentBuilder = "EXTRA_CouponUsingFragmentBuilder";
        public static final String EXTRA_MerchantClassListFragmentBuilder = "EXTRA_MerchantClassListFragmentBuilder";
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG"; // 区分是哪一个页面

        private Context mContext;
        String mPageTag;        // 页面的标签

        // bundle
        private MemberCardDetailFragment.Builder mMemberCardListFragmentBuilder;
        private CouponDetailFragment.Builder mCouponDetailFragmentBuilder;
        private MerchantDetailFragment.Builder mMerchantDetailFragmentBuilder;
        private CouponUsingSuccFragment.Builder mCouponUsingFragmentBuilder;
        private MerchantClassListFragment.Builder mMerchantClassListFragmentBuilder;

        /**
         * Set only by setFlagActivityNewTask; getIntent also adds the new-task flag when the
         * context is not an Activity.
         */
        private boolean mFlagActivityNewTask;

        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        /**
         * Starts the activity from the stored context, so the context must still be usable at this
         * point.
         */
        public void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        /**
         * Starting an activity from a non-Activity context such as the application needs
         * FLAG_ACTIVITY_NEW_TASK, so the flag is added then as well as on request. All five
         * builders are written as Parcelable extras, whether set or not. The receiver reads only
         * the one matching the page tag.
         */
        private Intent getIntent() {
            Intent intent = new Intent(mContext, MemberCardActivity.class);

            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtra(ABuilder.EXTRA_PAGE_TAG, mPageTag);
            intent.putExtra(ABuilder.EXTRA_MemberCardListFragmentBuilder, mMemberCardListFragmentBuilder);
            intent.putExtra(ABuilder.EXTRA_CouponDetailFragmentBuilder, mCouponDetailFragmentBuilder);
            intent.putExtra(ABuilder.EXTRA_MerchantDetailFragmentBuilder, mMerchantDetailFragmentBuilder);
            intent.putExtra(ABuilder.EXTRA_CouponUsingFragmentBuilder, mCouponUsingFragmentBuilder);
            intent.putExtra(ABuilder.EXTRA_MerchantClassListFragmentBuilder, mMerchantClassListFragmentBuilder);
            return intent;

        }

        /**
         * Each setter stores one page builder and returns this for chaining. A builder whose extra
         * key does not match the page tag passed to the constructor is ignored by showFragmentUi.
         */
        public ABuilder setMemberCardListFragmentBuilder(MemberCardDetailFragment.Builder memberCardListFragmentBuilder) {
            mMemberCardListFragmentBuilder = memberCardListFragmentBuilder;
            return this;
        }

        public ABuilder setCouponDetailFragmentBuilder(CouponDetailFragment.Builder couponDetailFragmentBuilder) {
            mCouponDetailFragmentBuilder = couponDetailFragmentBuilder;
            return this;
        }


        public ABuilder setMerchantDetailFragmentBuilder(MerchantDetailFragment.Builder merchantDetailFragmentBuilder) {
            mMerchantDetailFragmentBuilder = merchantDetailFragmentBuilder;
            return this;
        }

        public ABuilder setCouponUsingFragmentBuilder(CouponUsingSuccFragment.Builder couponUsingFragmentBuilder) {
            mCouponUsingFragmentBuilder = couponUsingFragmentBuilder;
            return this;
        }

        public ABuilder setMerchantClassListFragmentBuilder(MerchantClassListFragment.Builder merchantClassListFragmentBuilder) {
            mMerchantClassListFragmentBuilder = merchantClassListFragmentBuilder;
            return this;
        }

    }


}
