/*
 * Starts the app. After the base start-up, onCreate builds the configuration and then, in a fixed
 * order, sets up server requests, the router, the image loader and every feature module, and
 * registers push last. Module setup reads the estate, language mode and owner side from
 * AppConfiguration and MMKVHelper as they stand at start-up. Two nested callback objects give the
 * shop and repair modules the app's login, map, home and page-opening behaviour. Static helpers
 * return to the main page, upload visit records with the screen size that MainActivity stores, and
 * set the owner side.
 */
package torsavia.project.cic_cr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import cn.jpush.android.api.JPushInterface;
import com.welbelia.MerchantModule.MerchantMvpModule;
import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.AppBaseApplication;
import com.welbelia.access.fun.AccessModule;
import com.welbelia.access.fun.accessControl.AccessControlModule;
import com.welbelia.basic.fun.BasicFunModule;
import com.welbelia.basic.fun.telInfo.telareacode.TelAreaCodeModule;
import com.welbelia.clubhousebookingmodule.billpayment.ChbPaymentModule;
import com.welbelia.clubhousebookingmodule.clubhousebooking.ClubHouseMvpModule;
import com.welbelia.do_visit.save_upload.VisitRecordModule;
import com.welbelia.do_visit.save_upload.model.VisitRecordDataManager;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.pub.view.inter.EcommerceContainerApp;
import com.welbelia.fun.appPage.router.RouterManger;
import com.welbelia.fun.cbNews.CbNewsModule;
import com.welbelia.fun.easyMeeting.EmModule;
import com.welbelia.fun.inboxMsg.InboxMsgModule;
import com.welbelia.fun.visitorregister.registerrecord.RegisterRecordModule;
import com.welbelia.fun.weather.WeatherModule;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.pc_hk.model.bean.UserHK;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.MalClassSelectionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionClerk;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.OtAirconModule;
import com.welbelia.pay.CaPaymentModule;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.serverrequest.ServerRequestConfiguration;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx_activity_result.RxActivityResult;
import rx_activity_result.Result;
import torsavia.project.cic_cr.fun.login.view.base.LoginActivity;
import torsavia.project.cic_cr.fun.main.base.MainActivity;
import torsavia.project.cic_cr.map.MapActivity;
import torsavia.project.cic_cr.fun.ECard.ECardModule;
import torsavia.project.cic_cr.fun.ecPersonalCenter.EcPersonalCenter;
import torsavia.project.cic_cr.fun.PayModel.PaymentModule;
import torsavia.project.cic_cr.fun.Property.buildmanagent.BuildManagentModule;
import torsavia.project.cic_cr.fun.sample.SampleModule;
import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.pub.model.AppJpushManager;
import torsavia.project.cic_cr.pub.model.bean.UserLoginBean;
import torsavia.project.cic_cr.utils.ServerUtil;

/**
 * The app's Application: after the base start-up (logs, skins, MMKV, the stored server option and
 * merchant estate) it builds the AppConfiguration, initialises the server requests, the router,
 * the image loader and the modules.
 */
public class AppApplication extends AppBaseApplication {

    /**
     * The screen size, "widthXheight", set by MainActivity and sent with the visit records.
     */
    public static String mResolution;

    /**
     * The order matters. The configuration must exist before initModules and the push registration
     * read it, and server requests, the router and the image loader are set up before the modules
     * are initialised.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // AppConfiguration.getInstance() throws until the configuration is built.
        new AppConfiguration.Builder().create(this);
        // The first argument is true for every build except release, and requests start with the
        // server option stored in MMKV.
        ServerRequest.getInstance().init(new ServerRequestConfiguration(!isRelease(), MMKVHelper.getBgServerOption()));
        RouterManger.initRouter(this);
        initImageLoader();
        initModules();
        // Push messages are registered for the stored user (or none), as a log-in does.
        AppJpushManager.registerJpushManager();
    }

    /**
     * Each module that the app runs is initialised here, once the configuration is built; an
     * area's module joins this list as the area comes into the build.
     */
    private void initModules() {
        // Read once here, so each module below gets the estate and language mode as they are at
        // start-up.
        AppConfiguration configuration = AppConfiguration.getInstance();
        // HkUtilsModule, BasicFunModule and TelAreaCodeModule take the server option stored in
        // MMKV. The modules after them take ServerUtil's option, which is the same one that
        // getBgServerOption returns.
        HkUtilsModule.getInstance().init(this, MMKVHelper.getBgServerOption(),
                getAppMerchantEstate().getAppMerchantId(), configuration.getCurrentSelectedEstate(),
                configuration.getLanguageMode(), new HkUtilsModule.PcHKCallBack() {
                    // Builds the user afresh from the stored login on each call, so it follows
                    // later logins and logouts; it throws UserNotLoginException while nobody is
                    // logged in.
                    @Override
                    public UserHK getUserHK() throws UserNotLoginException {
                        return UserLoginBean.newUserHKInstance(AppConfiguration.getInstance().getUserLoginBean());
                    }

                    // Stores the user JSON that the module hands back into the configuration and
                    // saves it with commitSave.
                    @Override
                    public void setUserJsonStr(String json) {
                        AppConfiguration.getInstance().setUserLoginBeanStr(json).commitSave();
                    }
                }, isRelease());
        BasicFunModule.getInstance().init(this, MMKVHelper.getBgServerOption(),
                configuration.getCurrentSelectedEstate(), MMKVHelper.getIsOwnerSide());
        TelAreaCodeModule.getInstance().init(this, MMKVHelper.getBgServerOption(),
                MMKVHelper.getAppMerchantEstate(), MMKVHelper.getIsOwnerSide());
        // The app's own modules: e-card, property info, payment and the sample module.
        ServerOption bgServerOption = ServerUtil.getBgServerOption();
        // This is the app's own ECardModule; the library one further down is written with its full
        // name because the import already takes this simple name.
        ECardModule.getInstance().init(this, bgServerOption);
        BuildManagentModule.getInstance().init(this, bgServerOption, configuration.getCurrentSelectedEstate(),
                MMKVHelper.getIsOwnerSide());
        PaymentModule.getInstance().init(this, bgServerOption, configuration.getLanguageMode());
        SampleModule.getInstance().init(this, bgServerOption, configuration.getLanguageMode());
        // The repair module gets a new MalfunctionContainerApp for logout, home, login, map and
        // page opening.
        MalfunctionModule.getInstance().init(this, bgServerOption,
                configuration.getCurrentSelectedEstate(), MMKVHelper.getIsOwnerSide(), new MalfunctionContainerApp());
        MalClassSelectionModule.getInstance().init(this, bgServerOption, configuration.getLanguageMode());
        OtAirconModule.getInstance().init(this, bgServerOption, configuration.getLanguageMode(),
                configuration.getCurrentSelectedEstate(), MMKVHelper.getIsOwnerSide());
        // Meetings, visitors, e-card, weather, news and inbox.
        EmModule.getInstance().init(this, bgServerOption, configuration.getLanguageMode());
        RegisterRecordModule.getInstance().init(this, bgServerOption, configuration.getCurrentSelectedEstate(),
                MMKVHelper.getIsOwnerSide());
        com.welbelia.fun.ecard.ECardModule.getInstance().init(this, bgServerOption,
                configuration.getCurrentSelectedEstate(), MMKVHelper.getIsOwnerSide());
        // Weather takes the merchant id and a debug flag instead of a server option.
        WeatherModule.getInstance().init(this, getAppMerchantEstate().getAppMerchantId(), configuration.getLanguageMode(),
                configuration.getCurrentSelectedEstate(), MMKVHelper.getIsOwnerSide(), !isRelease());
        CbNewsModule.getInstance().init(this, bgServerOption, configuration.getLanguageMode());
        InboxMsgModule.getInstance().init(this, bgServerOption, configuration.getLanguageMode(),
                configuration.getCurrentSelectedEstate(), MMKVHelper.getIsOwnerSide());
        // Clubhouse booking (with its payment part), merchants and visit records.
        ClubHouseMvpModule.getInstance().init(this, bgServerOption, configuration.getCurrentSelectedEstate(),
                configuration.getLanguageMode(), MMKVHelper.getIsOwnerSide());
        // Its payment ways beside WeChat Pay HK: the prepay cashier below (Hong Kong wallet) and AlipayHK.
        ChbPaymentModule.getInstance().setSicHKEnable(true).setAliPayHKEnable(true);
        // The prepaid bookings, paid on the GoShop back-end.
        CaPaymentModule.getInstance().init(this, configuration.getCurrentSelectedEstate(), MMKVHelper.getIsOwnerSide(), isRelease());
        // Merchants use the GoShop back-end over HTTPS (release or test, by the build) and the
        // JPush registration id as it is at start-up.
        MerchantMvpModule.getInstance().init(this, ServerOptionConstants.GoShopBackground.newServerOptionHttpsInstance(isRelease()),
                null, getAppMerchantEstate(), null, configuration.getLanguageMode(), JPushInterface.getRegistrationID(this),
                isRelease(), MerchantMvpModule.INT_HttpRequestType_1, null);
        // Visit records are tagged with the app name from the resources.
        VisitRecordModule.getInstance().init(getString(R.string.app_name));
        // The shop: its configuration on the GoShop back-end, the app's user module and the app's
        // side of its pages.
        EstateInterface estate = configuration.getCurrentSelectedEstate();
        // EcPersonalCenter is initialised inline for the current estate's id and its result is
        // handed to the shop, then the container app is attached. sEcommerceContainerApp is a
        // static field, so it is already built when this runs.
        ECommerce.getInstance().init(this,
                ECommerce.EcConfiguration.newInstance(estate, getAppMerchantEstate().getAppMerchantId(), "", "",
                        bgServerOption, configuration.getLanguageMode(), true, null, isRelease()),
                EcPersonalCenter.getInstance().init(this, new EcPersonalCenter.PcConfiguration(estate.getAppEstateId())))
                .setEcommerceContainerApp(sEcommerceContainerApp);
        // Access control: credentials, areas, lockers, the door-opening home and its settings.
        AccessModule.getInstance().init(this, MMKVHelper.getBgServerOption(), getAppMerchantEstate(),
                MMKVHelper.getIsOwnerSide(), isRelease());
        // The doors that the access home opens, on the hardware back-end as the other access parts.
        AccessControlModule.getInstance().init(this, AccessModule.getInstance().getGoShopBgServerOption(isRelease()),
                getAppMerchantEstate(), MMKVHelper.getIsOwnerSide()).setRelease(isRelease());
        // Gifts: the app's gift pages are the coin's gift activity.
        com.welbelia.fun.givingGift.GivingGiftModule.getInstance().init(com.welbelia.fun.givingGift.GivingGiftModule.GIFT_ACTIVITY_ID_4_CICCoin);
    }

    /**
     * The app's side of the shop's pages: the login page, the map and the analytics, which this
     * app does not send. Static, as the shop holds it weakly.
     */
    private static final EcommerceContainerApp sEcommerceContainerApp = new EcommerceContainerApp() {
        /**
         * The user at once when logged in, else once the login page closes with a login.
         */
        @Override
        public Observable<UserInterface> showUserLoginUiAction(Activity activity) {
            // The stored login is tried first; a UserNotLoginException means nobody is logged in.
            try {
                return Observable.<UserInterface>just(AppConfiguration.getInstance().getUserLoginBean());
            } catch (UserNotLoginException e) {
                // The login page's result code is not checked. Once the page closes the login is
                // read again, so closing it without logging in gives an error carrying
                // UserNotLoginException.
                return LoginActivity.start(activity).flatMap(new Func1<Result<Activity>, Observable<UserInterface>>() {
                    @Override
                    public Observable<UserInterface> call(Result<Activity> result) {
                        try {
                            return Observable.<UserInterface>just(AppConfiguration.getInstance().getUserLoginBean());
                        } catch (UserNotLoginException notLoggedIn) {
                            return Observable.error(notLoggedIn);
                        }
                    }
                });
            }
        }

        @Override
        public void openMap(Activity activity, String gfcId, double lat, double lng, String address) {
            // MapActivity.start takes the coordinates before the id and address, unlike this
            // callback.
            MapActivity.start(activity, lat, lng, gfcId, address);
        }

        @Override
        public void sendTracker(String category, String action, String label, int value) {
        }
    };

    /**
     * The app's side of the repair pages: logging out, the home page, the login page, the map and
     * the app's own pages.
     */
    private static class MalfunctionContainerApp implements MalfunctionModule.MalfunctionContainerApp {
        @Override
        public void dealLogout(Context context) {
            // Clearing and saving the stored user is all this app does for a repair-page logout;
            // no page is closed here.
            AppConfiguration.getInstance().setUserLoginBean((UserLoginBean) null).commitSave();
        }

        @Override
        public void backHomeUi(Context context) {
            // Goes back through the page stack to the main page, as back2MainActivity describes.
            back2MainActivity();
        }

        /**
         * Emits the user once the login page closes with a login; an error when it does not.
         */
        @Override
        public Observable<MalfunctionClerk> startLoginUi4ResultObservable(Activity activity) {
            // The login bean is emitted here as a MalfunctionClerk, just as it is emitted as a
            // UserInterface for the shop, so one login serves both modules.
            return LoginActivity.start(activity).flatMap(new Func1<Result<Activity>, Observable<MalfunctionClerk>>() {
                @Override
                public Observable<MalfunctionClerk> call(Result<Activity> result) {
                    try {
                        return Observable.<MalfunctionClerk>just(AppConfiguration.getInstance().getUserLoginBean());
                    } catch (UserNotLoginException e) {
                        return Observable.error(e);
                    }
                }
            });
        }

        @Override
        public void startMapUi(Context context, String companyName, double lat, double lng, String address) {
            // The company name goes after lat and lng here, matching MapActivity.start's parameter
            // order.
            MapActivity.start(context, lat, lng, companyName, address);
        }

        /**
         * The app's pages open from their app URI, and the result comes back to the page given.
         */
        @Override
        public <T extends Fragment> Observable<Result<T>> startAppPage(Activity activity, T page, Uri pageUri) {
            // setPackage limits the view intent to this app's own pages, even if other apps can
            // open the URI; the activity is used only for its package name.
            Intent intent = new Intent(Intent.ACTION_VIEW, pageUri).setPackage(activity.getPackageName());
            // The result is delivered to the fragment given, not to the activity.
            return RxActivityResult.on(page).startIntent(intent);
        }
    }

    private void initImageLoader() {
        // Loading threads run at priority 3 (NORM_PRIORITY 5 minus 2), below the UI. Memory keeps
        // one size per image, disk files are named by MD5 and capped at 100 * 1024 * 1024 =
        // 104,857,600 bytes, and LIFO loads the latest requests first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(100 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Must run before any image is shown, which is why it is called in onCreate.
        ImageLoader.getInstance().init(config);
    }

    /**
     * Release, UAT or debug, as the build is configured.
     */
    @Override
    protected int getGlobalBuildType() {
        // RELEASE takes priority over UAT: with RELEASE false and UAT true the result is UAT, and
        // with both false it is debug.
        if (BuildConfig.RELEASE) {
            return ServerOptionConstants.BUILD_TYPE_RELEASE;
        }
        return BuildConfig.UAT ? ServerOptionConstants.BUILD_TYPE_UAT : ServerOptionConstants.BUILD_TYPE_DEBUG;
    }

    @Override
    public AppMerchantEstateInterface getAppMerchantEstate() {
        // Each call goes to ServerUtil, and initModules calls it several times.
        return ServerUtil.getDefaultSelectedEstate();
    }

    @Override
    public ServerOption getBgServerOption() {
        return ServerUtil.getBgServerOption();
    }

    @Override
    protected boolean isAddCaSkinPrefixBuildInLoader2SkinCompatManager() {
        return true;
    }

    /**
     * Finishes every page above the main page; starts the main page when none is open.
     */
    public static void back2MainActivity() {
        // Walks from the top page down. With [Main, A, B] it finishes B and A and stops at Main;
        // with [A, B] it finishes both, finds no main page and starts one.
        for (int i = sActivityWeakReferenceList.size() - 1; i >= 0; i--) {
            AppCompatActivity activity = sActivityWeakReferenceList.get(i);
            // Pages below the main page are left open.
            if (activity instanceof MainActivity) {
                return;
            }
            activity.finish();
        }
        // Only reached when the list holds no MainActivity.
        MainActivity.start(getContext());
    }

    /**
     * Sends the stored visit records with this device's id, model and screen size.
     */
    public static void uploadVisitRecord(Context context) {
        // The method is static, so the release flag comes from MMKV rather than isRelease();
        // mResolution is null until MainActivity sets it.
        VisitRecordDataManager.uploadVisitRecord(context,
                MMKVHelper.getAppMerchantEstate().getAppMerchantId(),
                SysRes.getDeviceUniqueID(context), Build.MODEL, mResolution,
                ServerOptionConstants.GoShopBackground.newServerOptionHttpsInstance(MMKVHelper.getIsRelease()))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        // The server's answer and any error are only logged; nothing is retried
                        // here.
                        L.i(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        L.e(throwable);
                    }
                });
    }

    /**
     * The access pages run on the owner side for owners and on the staff side for managers.
     */
    public static void setAccessOwnerSize(boolean isOwnerSide) {
        // Stores the flag through MMKVHelper. The modules initialised in initModules received
        // MMKVHelper.getIsOwnerSide() as it stood at start-up.
        MMKVHelper.initObjs4IsOwnerSide(isOwnerSide);
    }
}
