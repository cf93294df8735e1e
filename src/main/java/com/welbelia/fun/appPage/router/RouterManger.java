/*
 * Maps app-page URIs made of a module segment and a page segment onto ARouter route paths, and
 * launches those routes. There is one nested class per module and one inner class per page. Page
 * classes build app URIs by appending their module and page names to the builder from
 * AppPageStarterPresenter. Their PATH constants hold the same two segments, and each module's
 * switch statements compare Uri.getPath() against them. isRouteDefinedPage and
 * getRouteUriFromAppPageUri try the module classes in a fixed order and pass a match to
 * createNewUri, which swaps the path for the route path and records the page name under
 * ROUTER_PAGE_NAME. The routerNavigation methods skip the URI step and call ARouter directly with
 * the same page-name extra, so initRouter has to run before them.
 */
package com.welbelia.fun.appPage.router;

import android.app.Application;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.utils.mmkv.MMKVHelper;

/**
 * 使用 Arouter 进行模块间的跳转
 */
public class RouterManger {

    /**
     * Last segment of the single CICCoinModule activity route. Each CICCoinModule page that
     * getRouterPath8PageName maps lands on /CICCoinModule/UnifiedEntrance, and only the page name
     * sent with it tells them apart.
     */
    public static final String UNIFIED_ENTRANCE="UnifiedEntrance";

    /**
     * Key under which the page name travels with a route: createNewUri adds it as a query
     * parameter, and nearly every routerNavigation adds it as a string extra. Several pages share
     * one activity route; for example, four hongkongCommon pages all go to PersonalCenterActivity,
     * so this value is what separates them on arrival.
     */
    public static final String ROUTER_PAGE_NAME="Router_PageName";

    /**
     * Call once, before any ARouter.getInstance() navigation in this class, because ARouter must
     * be initialised with the Application before it can build or resolve routes.
     */
    public static void initRouter(Application application){
        // 这两行必须写在init之前，否则这些配置在init过程中将无效
        ARouter.openDebug();
        ARouter.openLog();
        ARouter.init(application); // 尽可能早，推荐在Application中初始化
    }

    /**
     * 判断Uri对应的界面,是否是使用ARouter进行模块间跳转的界面
     */
    public static boolean isRouteDefinedPage(Uri uri) {
        // Membership checks run in a fixed order, and the first one that claims the path returns
        // true. Each compares the whole getPath() with its PATH constants, case-sensitively. A URI
        // whose path is /hongkongCommon/appLoginPage matches whatever its query, while
        // /hongkongCommon/appLoginPage/ or /HongkongCommon/appLoginPage does not.
        if (CICCoinAppPage.isCICCoinModulePage(uri)) {
            return true;
        } else if (GiftAppPage.isGivingGiftModulePage(uri)) {
            return true;
        } else if (HongkongCommon.isHongkongCommonPage(uri)) {
            return true;
        }else if(MerchantModuleAppPage.isMerchantModuleAppPage(uri)){
            return true;
        }else if(CommonAppPage.isCommonAppPage(uri)){
            return true;
        }
        // Reached only when none of the five checks claims the path.
        return false;
    }

    /**
     * 根据Uri,确定ARouter使用的Uri地址
     */
    public static Uri getRouteUriFromAppPageUri(Uri uri) {
        // Stays null when no module class claims the path, and the caller receives that null.
        Uri routerUri = null;
        // Each branch pairs one module's membership check with that module's own route lookup.
        // Once a check matches, the chain ends there. If that module's lookup has no case for the
        // page, createNewUri gets a null path and this method returns null.
        if (CICCoinAppPage.isCICCoinModulePage(uri)) {
            // For a CICCoinModule page such as /CICCoinModule/GiftList, the lookup gives
            // /CICCoinModule/UnifiedEntrance, and the result keeps the original query plus
            // Router_PageName=GiftList.
            routerUri = createNewUri(uri,CICCoinAppPage.getRouterPath8PageName(uri));
        } else if (GiftAppPage.isGivingGiftModulePage(uri)) {
            routerUri = createNewUri(uri,GiftAppPage.getRouterPath8PageName(uri));
        } else if (HongkongCommon.isHongkongCommonPage(uri)) {
            routerUri = createNewUri(uri,HongkongCommon.getRouterPath8PageName(uri));
        }else if(MerchantModuleAppPage.isMerchantModuleAppPage(uri)){
            routerUri = createNewUri(uri,MerchantModuleAppPage.getRouterPath8PageName(uri));
        }else if(TakeoutModuleAppPage.isTakeoutModuleAppPage(uri)){
            // /Takeout/OrderMgt is the only path this branch accepts, and it becomes
            // /Takeout/TakeoutOrderMgtActivity.
            routerUri = createNewUri(uri,TakeoutModuleAppPage.getRouterPath8PageName(uri));
        }else if(CommonAppPage.isCommonAppPage(uri)){
            // CommonAppPage sends /common/map to /common/CommonMapActivity but /common/pdf to
            // /pdfviewer/CommonPdfActivity, so a route's first segment need not equal the page's
            // module segment.
            routerUri = createNewUri(uri,CommonAppPage.getRouterPath8PageName(uri));
        }
        return routerUri;
    }


    /**
     * Builds the route URI from the app URI. buildUpon keeps the scheme, authority, existing query
     * parameters and fragment; path() swaps in the route path; and the page name is appended as a
     * query parameter. Trace for /hongkongCommon/resetPassword?a=1: split("/") gives ["",
     * "hongkongCommon", "resetPassword"], and index 2 is resetPassword. The result has path
     * /hongkongCommon/PersonalCenterActivity and query a=1&Router_PageName=resetPassword.
     */
    private static Uri createNewUri(Uri uri, String path) {
        // A null route path means the module's lookup had no case for this page, and returning
        // null here makes getRouteUriFromAppPageUri return null too.
        if(path==null){return  null;}
        // Index 2 relies on a leading slash and at least two segments. Each PATH constant has the
        // form /module/page, so any path equal to one of them meets this.
        String[] nameList = uri.getPath().split("/");
        Uri.Builder builder = uri.buildUpon();
        // path() replaces the whole path instead of appending to it. The module and page segments
        // therefore disappear from the result and survive only as the query value added next.
        builder.path(path);
        // appendQueryParameter encodes the name and value and adds the pair after any parameters
        // the original URI already had.
        builder.appendQueryParameter(ROUTER_PAGE_NAME, nameList[2]);
        return builder.build();
    }

    /**
     * Pages of AnnounceModule, whose three page paths map onto two activity routes. The detail
     * page has its own route, while HomePage and AnnounceList share AnnounceActivity and differ
     * only in the page name sent with them.
     */
    public static class AnnounceModuleAppPage {
        //MODULE_NAME必须与ARouter Activity中的定义一致
        public static final String MODULE_NAME="AnnounceModule";

        //ROUTER_ACTIVITY_NAME_ActivityName必须与ARouter ActivityName中的定义一致
        public static final String ROUTER_ACTIVITY_NAME_AnnounceActivity =   "/"+MODULE_NAME+"/AnnounceActivity";
        /**
         * Route for the detail page; AnnounceDetail.routerNavigation builds it together with the
         * notice id, type and action source extras.
         */
        public static final String ROUTER_ACTIVITY_NAME_AnnounceDetailActivity = "/"+MODULE_NAME+"/AnnounceDetailActivity";


        /**
         * A switch on a String compares with equals, so only an exact, case-sensitive match with
         * one of the three PATH constants returns true.
         */
        public static boolean isAnnounceModulePage(Uri uri) {
            switch (uri.getPath()) {
                case AnnounceDetail.PATH:
                case HomePage.PATH:
                case AnnounceList.PATH:
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Returns the activity route for a page path, or null for a null path or one without a
         * case. With no default branch, routerPath keeps its initial null for unlisted paths.
         */
        public static String getRouterPath8PageName(Uri uri) {
            String path = uri.getPath();
            if (path == null) {
                return null;
            }
            String routerPath = null;
            switch (path){
                // Each case compares the whole path, so query parameters on the URI never affect
                // which route is chosen.
                case AnnounceDetail.PATH:
                    routerPath =ROUTER_ACTIVITY_NAME_AnnounceDetailActivity;
                    break;
                // HomePage falls through to AnnounceList's case, so both resolve to
                // ROUTER_ACTIVITY_NAME_AnnounceActivity.
                case HomePage.PATH:
                case AnnounceList.PATH:
                    routerPath =ROUTER_ACTIVITY_NAME_AnnounceActivity;
                    break;
            }
            return routerPath;
        }


        /**
         * Announce home page: builds its app URI and can also launch AnnounceActivity directly
         * with page name HomePage.
         */
        public static class HomePage {
            public static final String PAGE_NAME = "HomePage";
            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;
            /**
             * Returns the string form of newAppUriLocalInstance, so both forms carry the same
             * segments.
             */
            public static String newAppLocalInstance() {
                Uri uri = newAppUriLocalInstance();
                return uri.toString();
            }
            /**
             * Creates a new AppPageStarterPresenter on each call only to get a base builder. It
             * then appends the module segment before the page segment, the same order as in PATH;
             * swapping them would give a path that does not equal PATH.
             */
            public static Uri newAppUriLocalInstance() {
                Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
                builder.appendPath(MODULE_NAME);
                Uri uri = builder.appendPath(PAGE_NAME).build();
                return uri;
            }

            /**
             * The noUse argument is ignored; the only extra sent is the page name.
             */
            public static void routerNavigation(boolean noUse) {
                ARouter.getInstance()
                        .build(ROUTER_ACTIVITY_NAME_AnnounceActivity)
                        .withString(ROUTER_PAGE_NAME, PAGE_NAME)
                        //仅用于提示，不参与实际业务逻辑(可以写也可以不写，效果相同)
                        .navigation();
            }
        }
        /**
         * Announce list page, sharing AnnounceActivity with HomePage and told apart by its page
         * name.
         */
        public static class AnnounceList {
            public static final String PAGE_NAME = "AnnounceList";
            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;
            /**
             * Builds the URI inline rather than through a separate Uri method, appending module
             * then page like the other page classes.
             */
            public static String newAppLocalInstance() {
                Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
                builder.appendPath(MODULE_NAME);
                Uri uri = builder.appendPath(PAGE_NAME).build();
                return uri.toString();
            }

            /**
             * Launches AnnounceActivity with page name AnnounceList and no other extras.
             */
            public static void routerNavigation() {
                ARouter.getInstance()
                        .build(ROUTER_ACTIVITY_NAME_AnnounceActivity)
                        .withString(ROUTER_PAGE_NAME, PAGE_NAME)
                        .navigation();
            }
        }
        /**
         * Announce detail page. Its app URI has no parameters, while routerNavigation carries the
         * notice id, type and action source as extras.
         */
        public static class AnnounceDetail {
            /**
             * PATH combines this value with AnnounceModule, giving /AnnounceModule/CICCoinDetail.
             * That differs from CICCoinAppPage.CICCoinDetail.PATH even though the page names are
             * equal.
             */
            public static final String PAGE_NAME = "CICCoinDetail";
            /**
             * Extra keys used only by routerNavigation below; newAppLocalInstance adds none of
             * them to the URI.
             */
            public static final String PARAMETER_TYPE="type";
            public static final String PARAMETER_NOTICE_ID="noticeId";
            public static final String PARAMETER_ACTION_SOURCE="actionSource";

            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return newAppUriLocalInstance().toString();
            }

            /**
             * Private, so outside code gets this page's URI only as a String through
             * newAppLocalInstance.
             */
            private static Uri newAppUriLocalInstance() {
                Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
                builder.appendPath(MODULE_NAME);
                Uri uri = builder.appendPath(PAGE_NAME).build();
                return uri;
            }

            /**
             * 详情页面，传递 noticeId,类型
             * @param actionSource 点击来源
             */
            public static void routerNavigation(String actionSource,long noticeId,int type) {
                // noticeId goes in as a long extra and type as an int extra, so the receiving side
                // has to read them with the long and int getters under the same keys. A Bundle
                // returns the default value when a key is read as a different type.
                ARouter.getInstance()
                        .build(ROUTER_ACTIVITY_NAME_AnnounceDetailActivity)
                        .withString(ROUTER_PAGE_NAME, PAGE_NAME)
                        .withLong(PARAMETER_NOTICE_ID, noticeId)
                        .withString(PARAMETER_ACTION_SOURCE, actionSource)
                        .withInt(PARAMETER_TYPE, type)
                        .navigation();
            }
        }
    }

    /**
     * Pages of CICCoinModule. Each page that getRouterPath8PageName maps shares the one
     * UnifiedEntrance route, so the page name sent with it is what selects the page.
     */
    public static class CICCoinAppPage {
        //MODULE_NAME必须与ARouter Activity中的定义一致
        public static final String MODULE_NAME="CICCoinModule";

        //ROUTER_ACTIVITY_NAME_ActivityName必须与ARouter ActivityName中的定义一致
        public static final String ROUTER_ACTIVITY_NAME_CICCoinActivity =   "/"+MODULE_NAME+"/"+UNIFIED_ENTRANCE;


        /**
         * Exact, case-sensitive comparison of the whole path against the PATH constants of the six
         * page classes below.
         */
        public static boolean isCICCoinModulePage(Uri uri) {
            switch (uri.getPath()) {
                case CICCoinCreator.PATH:
                case CICCoinDetail.PATH:
                case GiftList.PATH:
                case UserActivationStep1.PATH:
                case CICCoinList.PATH:
                case HomePage.PATH:
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Returns ROUTER_ACTIVITY_NAME_CICCoinActivity for the four paths with a case, and null
         * for a null path or any other path; createNewUri turns that null into a null route URI.
         */
        public static String getRouterPath8PageName(Uri uri) {
            String path = uri.getPath();
            if (path == null) {
                return null;
            }
            String routerPath = null;
            switch (path){
                // The four cases fall through to one assignment because the module has a single
                // route.
                case CICCoinDetail.PATH:
                case CICCoinList.PATH:
                case GiftList.PATH:
                case HomePage.PATH:
                    routerPath =ROUTER_ACTIVITY_NAME_CICCoinActivity;
                    break;
            }
            return routerPath;
        }


        /**
         * Page with an app URI builder only; it has no routerNavigation.
         */
        public static class UserActivationStep1 {
            public static final String PAGE_NAME = "UserActivationStep1";
            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;

            /**
             * Wraps the private Uri builder and returns its string form.
             */
            public static String newAppLocalInstance() {
                return newAppUriLocalInstance().toString();
            }

            private static Uri newAppUriLocalInstance() {
                Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
                builder.appendPath(MODULE_NAME);
                Uri uri = builder.appendPath(PAGE_NAME).build();
                return uri;
            }
        }
        /**
         * Creator page with an app URI builder only and no routerNavigation.
         */
        public static class CICCoinCreator {
            public static final String PAGE_NAME = "CICCoinCreator";
            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return newAppUriLocalInstance().toString();
            }

            private static Uri newAppUriLocalInstance() {
                Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
                builder.appendPath(MODULE_NAME);
                Uri uri = builder.appendPath(PAGE_NAME).build();
                return uri;
            }
        }
        /**
         * Detail page of the module; its app URI carries no query parameters.
         */
        public static class CICCoinDetail {
            public static final String PAGE_NAME = "CICCoinDetail";
            public static final String PARAMETER_CICCoinId="CICCoinId";

            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return newAppUriLocalInstance().toString();
            }

            /**
             * Appends CICCoinModule then CICCoinDetail to the presenter's builder, in the same
             * order as PATH.
             */
            private static Uri newAppUriLocalInstance() {
                Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
                builder.appendPath(MODULE_NAME);
                Uri uri = builder.appendPath(PAGE_NAME).build();
                return uri;
            }
        }
        /**
         * List page whose URI is built inline, module segment first.
         */
        public static class CICCoinList {
            public static final String PAGE_NAME = "CICCoinList";
            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;
            public static String newAppLocalInstance() {
                Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
                builder.appendPath(MODULE_NAME);
                Uri uri = builder.appendPath(PAGE_NAME).build();
                return uri.toString();
            }
        }
        /**
         * Page whose preview flag travels under the same key by both entry routes: as a text query
         * value in the app URI and as a boolean extra in routerNavigation.
         */
        public static class GiftList {
            public static final String PAGE_NAME = "GiftList";
            public static final String PARAMETER_InPreviewMode="InPreviewMode";

            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;

            public static String newAppLocalInstance(boolean inPreviewMode) {
                Uri uri = newAppUriLocalInstance(inPreviewMode);
                return uri.toString();
            }

            /**
             * String.valueOf renders the flag as "true" or "false", so the URI carries text.
             * newAppUriLocalInstance(true) gives a path ending /CICCoinModule/GiftList and a query
             * including InPreviewMode=true.
             */
            public static Uri newAppUriLocalInstance(boolean inPreviewMode) {
                Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
                builder.appendPath(MODULE_NAME);
                Uri uri = builder.appendPath(PAGE_NAME).appendQueryParameter(PARAMETER_InPreviewMode,String.valueOf(inPreviewMode)).build();
                return uri;
            }

            /**
             *启动礼物兑换界面
             * @param inPreviewMode true 仅浏览模块，不能兑换
             */
            public static void routerNavigation(boolean inPreviewMode) {
                // Same PAGE_NAME as GiftAppPage.GiftList, but this one goes to the UnifiedEntrance
                // route of CICCoinModule, so the route, not the page name, separates the two.
                ARouter.getInstance()
                        .build(ROUTER_ACTIVITY_NAME_CICCoinActivity)
                        .withString(ROUTER_PAGE_NAME,PAGE_NAME)
                        .withBoolean(PARAMETER_InPreviewMode,inPreviewMode)
                        .navigation();
            }

        }

        /**
         * Module home page, launched through UnifiedEntrance with page name HomePage.
         */
        public static class HomePage {
            public static final String PAGE_NAME = "HomePage";
            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;
            public static String newAppLocalInstance() {
                Uri uri = newAppUriLocalInstance();
                return uri.toString();
            }
            /**
             * Public Uri form of the home page; newAppLocalInstance above returns its string.
             */
            public static Uri newAppUriLocalInstance() {
                Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
                builder.appendPath(MODULE_NAME);
                Uri uri = builder.appendPath(PAGE_NAME).build();
                return uri;
            }

            /**
             * @param noUse 没有参数，无意义
             */
            public static void routerNavigation(boolean noUse) {
                // No extra besides the page name is sent, and the noUse argument is never read.
                ARouter.getInstance()
                        .build(ROUTER_ACTIVITY_NAME_CICCoinActivity)
                        .withString(ROUTER_PAGE_NAME, PAGE_NAME)
                        //仅用于提示，不参与实际业务逻辑(可以写也可以不写，效果相同)
                        .navigation();
            }
        }
    }

    /**
     * Pages of hongkongCommon: eight activity routes serve the twelve page paths listed in the
     * switches. LoginActivity and PersonalCenterActivity are each shared by more than one page.
     */
    public static class HongkongCommon {
        public static final String MODULE_NAME="hongkongCommon";

        /**
         * Route shared by AppLoginPage and FindPassword8EmailPage, both in getRouterPath8PageName
         * and in their routerNavigation methods.
         */
        public static final String ROUTER_ACTIVITY_NAME_LoginActivity =   "/"+MODULE_NAME+"/LoginActivity";
        public static final String ROUTER_ACTIVITY_NAME_MainActivity =   "/"+MODULE_NAME+"/MainActivity";
        public static final String ROUTER_ACTIVITY_NAME_QrCodeResultActivity =   "/"+MODULE_NAME+"/QrCodeResultActivity";
        public static final String ROUTER_ACTIVITY_NAME_ContactUsActivity =   "/"+MODULE_NAME+"/ContactUsActivity";
        public static final String ROUTER_ACTIVITY_NAME_GuidancePageActivity =   "/"+MODULE_NAME+"/GuidancePageActivity";
        public static final String ROUTER_ACTIVITY_NAME_SettingsActivity =  "/"+MODULE_NAME+"/SettingsActivity";
        /**
         * Route shared by MyProfile, PersonalInfo, NicknameLoginSettings and ResetPassword.
         */
        public static final String ROUTER_ACTIVITY_NAME_PersonalCenterActivity =  "/"+MODULE_NAME+"/PersonalCenterActivity";
        public static final String ROUTER_ACTIVITY_NAME_EResidentCardActivity =  "/"+MODULE_NAME+"/EResidentCardActivity";

        /**
         * The twelve paths accepted here are the same twelve that have a case in
         * getRouterPath8PageName, so for this module a membership match always leads to a non-null
         * route URI.
         */
        public static boolean isHongkongCommonPage(Uri uri) {
            switch (uri.getPath()) {
                case AppHomePage.PATH:
                case AppSettingsPage.PATH:
                case AppLoginPage.PATH:
                case FindPassword8EmailPage.PATH:
                case MyProfile.PATH:
                case PersonalInfo.PATH:
                case NicknameLoginSettings.PATH:
                case ResetPassword.PATH:
                case ContactUsPage.PATH:
                case QrScanner.PATH:
                case EResidentCard.PATH:
                case AppGuidancePage.PATH:
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Maps each accepted page path to its activity route; pages sharing a route fall through
         * to one assignment.
         */
        public static String getRouterPath8PageName(Uri uri) {
            String path = uri.getPath();
            if (path == null) {
                return null;
            }
            String routerPath = null;
            switch (path){
                case AppHomePage.PATH:
                    routerPath =ROUTER_ACTIVITY_NAME_MainActivity;
                    break;
                case AppSettingsPage.PATH:
                    routerPath =ROUTER_ACTIVITY_NAME_SettingsActivity;
                    break;
                // AppLoginPage and FindPassword8EmailPage resolve to the same LoginActivity route.
                case AppLoginPage.PATH:
                case FindPassword8EmailPage.PATH:
                    routerPath =ROUTER_ACTIVITY_NAME_LoginActivity;
                    break;
                // Four pages resolve to PersonalCenterActivity; only the Router_PageName value
                // added by createNewUri tells them apart.
                case MyProfile.PATH:
                case PersonalInfo.PATH:
                case NicknameLoginSettings.PATH:
                case ResetPassword.PATH:
                    routerPath =ROUTER_ACTIVITY_NAME_PersonalCenterActivity;
                    break;
                case ContactUsPage.PATH:
                    routerPath =ROUTER_ACTIVITY_NAME_ContactUsActivity;
                    break;
                // The route name differs from the page name here: qrScanner resolves to
                // QrCodeResultActivity.
                case QrScanner.PATH:
                    routerPath =ROUTER_ACTIVITY_NAME_QrCodeResultActivity;
                    break;
                case AppGuidancePage.PATH:
                    routerPath =ROUTER_ACTIVITY_NAME_GuidancePageActivity;
                    break;
                case EResidentCard.PATH:
                    routerPath =ROUTER_ACTIVITY_NAME_EResidentCardActivity;
                    break;
            }
            return routerPath;
        }

        /**
         * Deprecated page with only a URI builder. Neither switch of this class lists its PATH, so
         * isRouteDefinedPage returns false for its URI.
         */
        @Deprecated
        public static class OldInboxPage {
            public static final String PAGE_NAME = "oldInboxPage";
            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;
            public static String newAppLocalInstance() {
                Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
                builder.appendPath(MODULE_NAME);
                Uri uri = builder.appendPath(PAGE_NAME).build();
                return uri.toString();
            }
        }
        /**
         * Deprecated like OldInboxPage, with a URI builder only and no case in either switch.
         */
        @Deprecated
        public static class OldFavouritePage {
            public static final String PAGE_NAME = "oldFavouritePage";
            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;
            public static String newAppLocalInstance() {
                Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
                builder.appendPath(MODULE_NAME);
                Uri uri = builder.appendPath(PAGE_NAME).build();
                return uri.toString();
            }
        }

        /**
         * Contact page, mapped to ContactUsActivity in the lookup and in routerNavigation.
         */
        public static class ContactUsPage {
            public static final String PAGE_NAME = "contactUsPage";
            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;
            public static String newAppLocalInstance() {
                return newAppUriLocalInstance().toString();
            }

            /**
             * Public Uri form of the page; newAppLocalInstance returns its toString().
             */
            public static Uri newAppUriLocalInstance(){
                Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
                builder.appendPath(MODULE_NAME);
                Uri uri = builder.appendPath(PAGE_NAME).build();
                return uri;
            }

            /**
             * Launches ContactUsActivity with page name contactUsPage and no other extras.
             */
            public static void routerNavigation() {
                ARouter.getInstance()
                        .build(ROUTER_ACTIVITY_NAME_ContactUsActivity)
                        .withString(ROUTER_PAGE_NAME, PAGE_NAME)
                        .navigation();
            }
        }
        /**
         * One of four pages routed to PersonalCenterActivity.
         */
        public static class ResetPassword {
            public static final String PAGE_NAME = "resetPassword";
            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;
            public static String newAppLocalInstance() {
                return newAppUriLocalInstance().toString();
            }

            public static Uri newAppUriLocalInstance(){
                Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
                builder.appendPath(MODULE_NAME);
                Uri uri = builder.appendPath(PAGE_NAME).build();
                return uri;
            }

            /**
             * Sends page name resetPassword to the shared PersonalCenterActivity route.
             */
            public static void routerNavigation() {
                ARouter.getInstance()
                        .build(ROUTER_ACTIVITY_NAME_PersonalCenterActivity)
                        .withString(ROUTER_PAGE_NAME, PAGE_NAME)
                        .navigation();
            }
        }
        /**
         * Another PersonalCenterActivity page, identified by page name nicknameLoginSettings.
         */
        public static class NicknameLoginSettings {
            public static final String PAGE_NAME = "nicknameLoginSettings";
            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;
            public static String newAppLocalInstance() {
                return newAppUriLocalInstance().toString();
            }

            public static Uri newAppUriLocalInstance(){
                Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
                builder.appendPath(MODULE_NAME);
                Uri uri = builder.appendPath(PAGE_NAME).build();
                return uri;
            }

            /**
             * Same route as ResetPassword, differing only in the page-name extra.
             */
            public static void routerNavigation() {
                ARouter.getInstance()
                        .build(ROUTER_ACTIVITY_NAME_PersonalCenterActivity)
                        .withString(ROUTER_PAGE_NAME, PAGE_NAME)
                        .navigation();
            }
        }
        /**
         * PersonalCenterActivity page identified by page name personalInfo.
         */
        public static class PersonalInfo {
            public static final String PAGE_NAME = "personalInfo";
            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;
            public static String newAppLocalInstance() {
                return newAppUriLocalInstance().toString();
            }

            public static Uri newAppUriLocalInstance(){
                Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
                builder.appendPath(MODULE_NAME);
                Uri uri = builder.appendPath(PAGE_NAME).build();
                return uri;
            }

            /**
             * Shares its route with three other pages; the page-name extra is the only difference.
             */
            public static void routerNavigation() {
                ARouter.getInstance()
                        .build(ROUTER_ACTIVITY_NAME_PersonalCenterActivity)
                        .withString(ROUTER_PAGE_NAME, PAGE_NAME)
                        .navigation();
            }
        }
        /**
         * PersonalCenterActivity page identified by page name myProfile.
         */
        public static class MyProfile {
            public static final String PAGE_NAME = "myProfile";
            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;
            public static String newAppLocalInstance() {
                return newAppUriLocalInstance().toString();
            }

            public static Uri newAppUriLocalInstance(){
                Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
                builder.appendPath(MODULE_NAME);
                Uri uri = builder.appendPath(PAGE_NAME).build();
                return uri;
            }

            /**
             * Launches the shared PersonalCenterActivity route with page name myProfile.
             */
            public static void routerNavigation() {
                ARouter.getInstance()
                        .build(ROUTER_ACTIVITY_NAME_PersonalCenterActivity)
                        .withString(ROUTER_PAGE_NAME, PAGE_NAME)
                        .navigation();
            }
        }

        /**
         * Page that leads to LoginActivity, both through the lookup and through routerNavigation.
         */
        public static class FindPassword8EmailPage {
            public static final String PAGE_NAME = "findPassword8Email";
            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;
            public static String newAppLocalInstance() {
                return newAppUriLocalInstance().toString();
            }

            public static Uri newAppUriLocalInstance(){
                Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
                builder.appendPath(MODULE_NAME);
                Uri uri = builder.appendPath(PAGE_NAME).build();
                return uri;
            }

            /**
             *路由到登录页面
             */
            public static void routerNavigation() {
                // Shares LoginActivity with AppLoginPage; the page name findPassword8Email is the
                // only extra.
                ARouter.getInstance()
                        .build(ROUTER_ACTIVITY_NAME_LoginActivity)
                        .withString(ROUTER_PAGE_NAME, PAGE_NAME)
                        .navigation();
            }
        }
        /**
         * Login page with two launch overloads, one of which also passes a return URL extra.
         */
        public static class AppLoginPage {
            public static final String PAGE_NAME = "appLoginPage";

            /**
             * Extra key set only by routerNavigation(String); neither the app URI nor the
             * no-argument overload carries it.
             */
            public static final String RETURN_URL="RETURN_URL";

            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;
            public static String newAppLocalInstance() {
                return newAppUriLocalInstance().toString();
            }

            /**
             * Builds the login page URI with no query parameters.
             */
            public static Uri newAppUriLocalInstance(){
                Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
                builder.appendPath(MODULE_NAME);
                Uri uri = builder.appendPath(PAGE_NAME).build();
                return uri;
            }

            /**
             * Launches LoginActivity with the page name only.
             */
            public static void routerNavigation() {
                ARouter.getInstance()
                        .build(ROUTER_ACTIVITY_NAME_LoginActivity)
                        .withString(ROUTER_PAGE_NAME, PAGE_NAME)
                        .navigation();
            }

            /**
             *传递参数应该进行Uri encode
             */
            public static void routerNavigation(String returnUrl) {
                // returnUrl is stored as a string extra exactly as passed.
                ARouter.getInstance()
                        .build(ROUTER_ACTIVITY_NAME_LoginActivity)
                        .withString(ROUTER_PAGE_NAME, PAGE_NAME)
                        .withString(RETURN_URL,returnUrl)
                        .navigation();
            }
        }
        /**
         * Guidance page, mapped to GuidancePageActivity.
         */
        public static class AppGuidancePage {
            public static final String PAGE_NAME = "appGuidancePage";
            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;
            public static String newAppLocalInstance() {
                return newAppUriLocalInstance().toString();
            }

            public static Uri newAppUriLocalInstance(){
                Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
                builder.appendPath(MODULE_NAME);
                Uri uri = builder.appendPath(PAGE_NAME).build();
                return uri;
            }

            /**
             * Launches GuidancePageActivity with page name appGuidancePage.
             */
            public static void routerNavigation() {
                ARouter.getInstance()
                        .build(ROUTER_ACTIVITY_NAME_GuidancePageActivity)
                        .withString(ROUTER_PAGE_NAME, PAGE_NAME)
                        .navigation();
            }
        }
        /**
         * Settings page, mapped to SettingsActivity; its URI is built inline.
         */
        public static class AppSettingsPage {
            public static final String PAGE_NAME = "appSettingsPage";
            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;
            public static String newAppLocalInstance() {
                Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
                builder.appendPath(MODULE_NAME);
                Uri uri = builder.appendPath(PAGE_NAME).build();
                return uri.toString();
            }
            /**
             * Launches SettingsActivity with page name appSettingsPage.
             */
            public static void routerNavigation() {
                ARouter.getInstance()
                        .build(ROUTER_ACTIVITY_NAME_SettingsActivity)
                        .withString(ROUTER_PAGE_NAME, PAGE_NAME)
                        .navigation();
            }
        }

        /**
         * App home page, resolved to MainActivity rather than to a route named after the page.
         */
        public static class AppHomePage {
            public static final String PAGE_NAME = "appHomePage";
            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;
             public static String newAppLocalInstance() {
                Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
                builder.appendPath(MODULE_NAME);
                Uri uri = builder.appendPath(PAGE_NAME).build();
                return uri.toString();
            }
            /**
             * Launches MainActivity with page name appHomePage.
             */
            public static void routerNavigation() {
                ARouter.getInstance()
                        .build(ROUTER_ACTIVITY_NAME_MainActivity)
                        .withString(ROUTER_PAGE_NAME, PAGE_NAME)
                        .navigation();
            }
        }

        /**
         * Scanner page, whose route is QrCodeResultActivity.
         */
        public static class QrScanner {
            public static final String PAGE_NAME = "qrScanner";
            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;
            public static String newAppLocalInstance() {
                return newAppUriLocalInstance().toString();
            }

            public static Uri newAppUriLocalInstance(){
                Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
                builder.appendPath(MODULE_NAME);
                Uri uri = builder.appendPath(PAGE_NAME).build();
                return uri;
            }

            /**
             * Launches QrCodeResultActivity with page name qrScanner.
             */
            public static void routerNavigation() {
                ARouter.getInstance()
                        .build(ROUTER_ACTIVITY_NAME_QrCodeResultActivity)
                        .withString(ROUTER_PAGE_NAME, PAGE_NAME)
                        .navigation();
            }
        }

        /**
         * Page mapped to EResidentCardActivity.
         */
        public static class EResidentCard {
            public static final String PAGE_NAME = "eResidentCard";
            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;
            public static String newAppLocalInstance() {
                return newAppUriLocalInstance().toString();
            }

            public static Uri newAppUriLocalInstance(){
                Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
                builder.appendPath(MODULE_NAME);
                Uri uri = builder.appendPath(PAGE_NAME).build();
                return uri;
            }

            /**
             * Launches EResidentCardActivity with page name eResidentCard.
             */
            public static void routerNavigation() {
                ARouter.getInstance()
                        .build(ROUTER_ACTIVITY_NAME_EResidentCardActivity)
                        .withString(ROUTER_PAGE_NAME, PAGE_NAME)
                        .navigation();
            }
        }
    }

    /**
     * Pages under the common module: a map page and a PDF page. Each puts query parameters in its
     * app URI and matching extras in routerNavigation.
     */
    public static class CommonAppPage {
        public static final String MODULE_NAME="common";

        public static final String ROUTER_ACTIVITY_NAME_CommonMapActivity =   "/"+MODULE_NAME+"/CommonMapActivity";
        /**
         * This route's group is pdfviewer rather than MODULE_NAME, so it does not share the
         * /common prefix of the map route.
         */
        public static final String ROUTER_ACTIVITY_NAME_CommonPdfActivity =   "/pdfviewer/CommonPdfActivity";

        /**
         * A null path returns false before the switch, since switching on a null String throws
         * NullPointerException.
         */
        public static boolean isCommonAppPage(Uri uri) {
            String path = uri.getPath();
            if (path == null) {
                return false;
            }
            switch (path) {
                case Map.PATH:
                case Pdf.PATH:
                    return true;
                default:
                    return false;
            }
        }
        /**
         * Two cases, each to its own route; any other path, or a null path, returns null.
         */
        public static String getRouterPath8PageName(Uri uri) {
            String path = uri.getPath();
            if (path == null) {
                return null;
            }
            String routerPath = null;
            switch (path){
                case Map.PATH:
                    routerPath =ROUTER_ACTIVITY_NAME_CommonMapActivity;
                    break;
                case Pdf.PATH:
                    routerPath =ROUTER_ACTIVITY_NAME_CommonPdfActivity;
                    break;
            }
            return routerPath;
        }
        /**
         * Map page. The name, longitude, latitude and detail address all travel as strings, in the
         * URI and in the extras.
         */
        public static class Map{
            public static final String PAGE_NAME = "map";
            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;
            public static final String PARAMETER_addressName="addressName";
            public static final String PARAMETER_longitude="longitude";
            public static final String PARAMETER_latitude="latitude";
            public static final String PARAMETER_addressDetail="addressDetail";
            /**
             * The fourth argument is named detailAddress but is stored under the key
             * addressDetail.
             */
            public static String newAppLocalInstance(String addressName, String longitude,String latitude,String detailAddress) {
                return newAppUriLocalInstance(addressName, longitude,latitude,detailAddress).toString();
            }
            /**
             * Query order follows the appendQueryParameter calls. newAppUriLocalInstance("A",
             * "114.1", "22.3", "B") adds
             * addressName=A&longitude=114.1&latitude=22.3&addressDetail=B after any parameters the
             * base builder already had. Coordinates are not parsed or checked here.
             */
            private static Uri newAppUriLocalInstance(String addressName, String longitude,String latitude,String detailAddress){
                Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
                builder.appendPath(MODULE_NAME);
                Uri uri = builder.appendPath(PAGE_NAME)
                        .appendQueryParameter(PARAMETER_addressName, addressName)
                        .appendQueryParameter(PARAMETER_longitude, longitude)
                        .appendQueryParameter(PARAMETER_latitude, latitude)
                        .appendQueryParameter(PARAMETER_addressDetail, detailAddress)
                        .build();
                return uri;
            }
            /**
             * Uses the same four keys as the app URI, so both entry routes hand the page
             * identically named values.
             */
            public static void routerNavigation(String addressName, String longitude,String latitude,String detailAddress) {
                MMKVHelper.getAppMerchantEstate();
                ARouter.getInstance()
                        .build(ROUTER_ACTIVITY_NAME_CommonMapActivity)
                        .withString(ROUTER_PAGE_NAME, PAGE_NAME)
                        .withString(PARAMETER_addressName,addressName)
                        .withString(PARAMETER_longitude,longitude)
                        .withString(PARAMETER_latitude,latitude)
                        .withString(PARAMETER_addressDetail,detailAddress)
                        .navigation();
            }
        }
        /**
         * PDF page whose route lives under /pdfviewer rather than /common.
         */
        public static class Pdf{
            public static final String PAGE_NAME = "pdf";
            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;

            public static final String PARAMETER_pdfUrl="pdfUrl";
            public static final String PARAMETER_pdfTitle="pdfTitle";
            public static final String PARAMETER_isShowShareBtn="isShowShareBtn";

            /**
             * Argument order is title then URL. Both are Strings, so swapping them still compiles
             * and silently exchanges the two values.
             */
            public static String newAppLocalInstance(String pdfTitle, String pdfUrl, boolean isShowShareBtn) {
                return newAppUriLocalInstance(pdfTitle, pdfUrl, isShowShareBtn).toString();
            }

            /**
             * Query order is pdfUrl, pdfTitle, isShowShareBtn, independent of the argument order;
             * the flag becomes the text "true" or "false".
             */
            public static Uri newAppUriLocalInstance(String pdfTitle, String pdfUrl, boolean isShowShareBtn){
                Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
                builder.appendPath(MODULE_NAME);
                Uri uri = builder.appendPath(PAGE_NAME)
                        .appendQueryParameter(PARAMETER_pdfUrl, pdfUrl)
                        .appendQueryParameter(PARAMETER_pdfTitle, pdfTitle)
                        .appendQueryParameter(PARAMETER_isShowShareBtn, String.valueOf(isShowShareBtn))
                        .build();
                return uri;
            }
            /**
             * The share flag goes as a boolean extra here, whereas the app URI carries it as text.
             */
            public static void routerNavigation(String pdfTitle,String pdfUrl,boolean isShowShareBtn) {
                MMKVHelper.getAppMerchantEstate();
                ARouter.getInstance()
                        .build(ROUTER_ACTIVITY_NAME_CommonPdfActivity)
                        .withString(ROUTER_PAGE_NAME, PAGE_NAME)
                        .withString(PARAMETER_pdfUrl, pdfUrl)
                        .withString(PARAMETER_pdfTitle, pdfTitle)
                        .withBoolean(PARAMETER_isShowShareBtn, isShowShareBtn)
                        .navigation();
            }
        }
    }
    /**
     * Pages of GivingGiftModule, split between GiftActivity for gift pages and
     * GiftRedemptRecordActivity for redemption-record pages.
     */
    public static class GiftAppPage {
        //MODULE_NAME必须与ARouter Activity中的定义一致
        public static final String MODULE_NAME="GivingGiftModule";

        //ROUTER_ACTIVITY_NAME_ActivityName必须与ARouter ActivityName中的定义一致
        public static final String ROUTER_ACTIVITY_NAME_GiftActivity =   "/"+MODULE_NAME+"/GiftActivity";
        public static final String ROUTER_ACTIVITY_NAME_GiftRedemptRecordActivity =   "/"+MODULE_NAME+"/GiftRedemptRecordActivity";

        /**
         * Exact comparison of the whole path with the PATH constants of this class's nine page
         * classes.
         */
        public static boolean isGivingGiftModulePage(Uri uri) {
            switch (uri.getPath()) {
                case GiftDetail.PATH:
                case GiftCreator.PATH:
                case GiftList.PATH:
                case GiftRedemptRecordList.PATH:
                case GiftRedeemDetail.PATH:
                case RedeemSuccDialog.PATH:
                case GiftRedemptRecordDetail.PATH:
                case GiftRedemptRecordDetail4Staff.PATH:
                case GiftRedemptRecordCreator.PATH:
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Three paths go to GiftActivity and five to GiftRedemptRecordActivity; any path without a
         * case, or a null path, returns null.
         */
        public static String getRouterPath8PageName(Uri uri) {
            String path = uri.getPath();
            if (path == null) {
                return null;
            }
            String routerPath = null;
            switch (path){
                case GiftDetail.PATH:
                case GiftCreator.PATH:
                case GiftList.PATH:
                    routerPath =ROUTER_ACTIVITY_NAME_GiftActivity;
                    break;
                case GiftRedemptRecordList.PATH:
                case GiftRedeemDetail.PATH:
                case GiftRedemptRecordDetail.PATH:
                case GiftRedemptRecordDetail4Staff.PATH:
                case GiftRedemptRecordCreator.PATH:
                    routerPath =ROUTER_ACTIVITY_NAME_GiftRedemptRecordActivity;
                    break;
            }
            return routerPath;
        }

        /**
         * Same PAGE_NAME as CICCoinAppPage.GiftList, but PATH is /GivingGiftModule/GiftList, so
         * the two resolve to different routes.
         */
        public static class GiftList {
            public static final String PAGE_NAME = "GiftList";
            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;
            public static String newAppLocalInstance() {
                return newAppUriLocalInstance().toString();
            }

            public static Uri newAppUriLocalInstance(){
                Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
                builder.appendPath(MODULE_NAME);
                Uri uri = builder.appendPath(PAGE_NAME).build();
                return uri;
            }

            /**
             * Launches GiftActivity with page name GiftList and nothing else.
             */
            public static void routerNavigation() {
                ARouter.getInstance()
                        .build(GiftAppPage.ROUTER_ACTIVITY_NAME_GiftActivity)
                        .withString(RouterManger.ROUTER_PAGE_NAME, PAGE_NAME)
                        .navigation();
            }
        }
        /**
         * Gift detail page; the gift id goes in the URI query and in the extras under the same
         * key.
         */
        public static class GiftDetail{
            public static final String PAGE_NAME = "GiftDetail";
            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;

            public static final String PARAMETER_GiftId="GiftId";

            public static String newAppLocalInstance(String giftId) {
                return newAppUriLocalInstance(giftId).toString();
            }
            /**
             * For giftId "42", the URI's path ends with /GivingGiftModule/GiftDetail and its query
             * includes GiftId=42. The id is a String, so no number conversion happens.
             */
            public static Uri newAppUriLocalInstance(String giftId){
                Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
                builder.appendPath(MODULE_NAME);
                Uri uri = builder.appendPath(PAGE_NAME).appendQueryParameter(PARAMETER_GiftId,giftId).build();
                return uri;
            }
            /**
             * Launches GiftActivity with page name GiftDetail and the gift id as a string extra.
             */
            public static void routerNavigation(String giftId) {
                ARouter.getInstance()
                        .build(GiftAppPage.ROUTER_ACTIVITY_NAME_GiftActivity)
                        .withString(RouterManger.ROUTER_PAGE_NAME, PAGE_NAME)
                        .withString(PARAMETER_GiftId, giftId)
                        .navigation();
            }
        }

        /**
         * Creator page with a URI builder only.
         */
        public static class GiftCreator{
            public static final String PAGE_NAME = "GiftCreator";
            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
                builder.appendPath(MODULE_NAME);
                Uri uri = builder.appendPath(PAGE_NAME).build();
                return uri.toString();
            }
        }

        /**
         * Redeem detail page with a URI builder only.
         */
        public static class GiftRedeemDetail{
            public static final String PAGE_NAME = "GiftRedeemDetail";
            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
                builder.appendPath(MODULE_NAME);
                Uri uri = builder.appendPath(PAGE_NAME).build();
                return uri.toString();
            }
        }

        /**
         * PATH uses PAGE_NAME, so the path compared in the switches is
         * /GivingGiftModule/showRedeemSuccDialog, not the class name.
         */
        public static class RedeemSuccDialog{
            public static final String PAGE_NAME = "showRedeemSuccDialog";
            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
                builder.appendPath(MODULE_NAME);
                Uri uri = builder.appendPath(PAGE_NAME).build();
                return uri.toString();
            }
        }

        /**
         * Record list page whose title travels in the URI query and in the extras under
         * PARAMETER_PageTitle.
         */
        public static class GiftRedemptRecordList{
            public static final String PAGE_NAME = "GiftRedemptRecordList";
            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;

            /**
             * The key's text is the constant's own name, PARAMETER_PageTitle.
             */
            public static final String PARAMETER_PageTitle="PARAMETER_PageTitle";

            public static String newAppLocalInstance(String pageTitle) {
                return newAppUriLocalInstance(pageTitle).toString();
            }
            /**
             * newAppUriLocalInstance("Records") gives a path ending
             * /GivingGiftModule/GiftRedemptRecordList and a query including
             * PARAMETER_PageTitle=Records. appendQueryParameter percent-encodes titles containing
             * spaces or other reserved characters.
             */
            public static Uri newAppUriLocalInstance(String pageTitle){
                Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
                builder.appendPath(MODULE_NAME);
                Uri uri = builder.appendPath(PAGE_NAME).appendQueryParameter(PARAMETER_PageTitle,pageTitle).build();
                return uri;
            }
            /**
             * Launches GiftRedemptRecordActivity with the page name and the title as string
             * extras.
             */
            public static void routerNavigation(String pageTitle) {
                ARouter.getInstance()
                        .build(GiftAppPage.ROUTER_ACTIVITY_NAME_GiftRedemptRecordActivity)
                        .withString(RouterManger.ROUTER_PAGE_NAME, PAGE_NAME)
                        .withString(PARAMETER_PageTitle, pageTitle)
                        .navigation();
            }
        }

        /**
         * Record detail page whose URI carries no query parameters.
         */
        public static class GiftRedemptRecordDetail{
            public static final String PAGE_NAME = "GiftRedemptRecordDetail";
            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;

            public static final String PARAMETER_GiftRedemptRecordId="GiftRedemptRecordId";

            public static String newAppLocalInstance() {
                Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
                builder.appendPath(MODULE_NAME);
                Uri uri = builder.appendPath(PAGE_NAME).build();
                return uri.toString();
            }
        }

        /**
         * Record detail page identified by page name GiftRedemptRecordDetail4Staff, whose URI
         * carries a QrCode value.
         */
        public static class GiftRedemptRecordDetail4Staff{
            public static final String PAGE_NAME = "GiftRedemptRecordDetail4Staff";
            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;

            public static final String PARAMETER_QrCode="PARAMETER_QrCode";

            public static String newAppLocalInstance(String QrCode) {
                Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
                builder.appendPath(MODULE_NAME);
                // Uri.Builder keeps path and query apart, so adding the query before the page
                // segment still yields a path ending
                // /GivingGiftModule/GiftRedemptRecordDetail4Staff. The query holds
                // PARAMETER_QrCode with the value percent-encoded.
                Uri uri = builder.appendQueryParameter(PARAMETER_QrCode,QrCode).appendPath(PAGE_NAME).build();
                return uri.toString();
            }
        }

        /**
         * Creator page for redemption records, with a URI builder only.
         */
        public static class GiftRedemptRecordCreator{
            public static final String PAGE_NAME = "GiftRedemptRecordCreator";
            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
                builder.appendPath(MODULE_NAME);
                Uri uri = builder.appendPath(PAGE_NAME).build();
                return uri.toString();
            }
        }

    }

    /**
     * Pages of hkOldMerchant. Three pages share MerchantActivityV2, while MerchantStart has its
     * own route; none of these page classes builds an app URI.
     */
    public static class MerchantModuleAppPage {
        //MODULE_NAME必须与ARouter Activity中的定义一致
        public static final String MODULE_NAME="hkOldMerchant";

        //ROUTER_ACTIVITY_NAME_ActivityName必须与ARouter ActivityName中的定义一致
        public static final String ROUTER_ACTIVITY_NAME_MerchantStartActivity =   "/"+MODULE_NAME+"/MerchantStartActivity";
        public static final String ROUTER_ACTIVITY_NAME_MerchantActivityV2 =   "/"+MODULE_NAME+"/MerchantActivityV2";


        /**
         * Accepts three paths exactly; a null path returns false before the switch.
         */
        public static boolean isMerchantModuleAppPage(Uri uri) {
            String path = uri.getPath();
            if (path == null) {
                return false;
            }
            switch (path) {
                case Merchant.PATH:
                case ModuleSearchResult.PATH:
                case MerchantDetailResult.PATH:
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Has four cases: three paths to MerchantActivityV2, and MerchantStart.PATH to
         * MerchantStartActivity.
         */
        public static String getRouterPath8PageName(Uri uri) {
            String path = uri.getPath();
            if (path == null) {
                return null;
            }
            String routerPath = null;
            switch (path){
                case Merchant.PATH:
                case ModuleSearchResult.PATH:
                case MerchantDetailResult.PATH:
                    routerPath =ROUTER_ACTIVITY_NAME_MerchantActivityV2;
                    break;
                case MerchantStart.PATH:
                    routerPath =ROUTER_ACTIVITY_NAME_MerchantStartActivity;
                    break;
            }
            return routerPath;
        }
        /**
         * PAGE_NAME equals the route's last segment, so PATH and
         * ROUTER_ACTIVITY_NAME_MerchantStartActivity are the same string,
         * /hkOldMerchant/MerchantStartActivity.
         */
        public static class MerchantStart {
            public static final String PAGE_NAME = "MerchantStartActivity";
            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;
            /**
             * Deprecated launcher that sends only the page name.
             */
            @Deprecated
            public static void routerNavigation() {
                ARouter.getInstance()
                        .build(ROUTER_ACTIVITY_NAME_MerchantStartActivity)
                        .withString(ROUTER_PAGE_NAME, PAGE_NAME)
                        .navigation();
            }
        }
        /**
         * Merchant list page with two launchers: one takes the service type and ids from the
         * caller, the other reads the ids through MMKVHelper.
         */
        public static class Merchant {
            public static final String PAGE_NAME = "merchantList";
            /**
             * The same three key strings are declared in VisitorRegisterAppPage.RegisterRecord.
             */
            public static final String PARAMETER_SERVICE = "SERVICE";
            public static final String APP_ESTATE_ID = "AppEstateId";
            public static final String APP_MERCHANT_ID = "AppMerchantId";

            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;

            /**
             * @Deprecated 迁移到MMKV中获取
             */
            @Deprecated
            public static void routerNavigation(int serviceType, String estateId, String id) {
                // The caller supplies the service type, estate id and merchant id, which go out as
                // one int and two string extras alongside the page name.
                ARouter.getInstance()
                        .build(ROUTER_ACTIVITY_NAME_MerchantActivityV2)
                        .withInt(PARAMETER_SERVICE, serviceType)
                        .withString(APP_ESTATE_ID, estateId)
                        .withString(ROUTER_PAGE_NAME, PAGE_NAME)
                        .withString(APP_MERCHANT_ID, id)
                        .navigation();
            }

            /**
             * Reads the estate and merchant ids from the AppMerchantEstateInterface returned by
             * MMKVHelper and sends the fixed service type 2.
             */
            public static void routerNavigation() {
                // Both getters are called on this result directly, so a null return here throws
                // before navigation starts.
                AppMerchantEstateInterface appMerchantEstate = MMKVHelper.getAppMerchantEstate();
                String estateId = appMerchantEstate.getAppEstateId();
                String id = appMerchantEstate.getAppMerchantId();
                ARouter.getInstance()
                        .build(ROUTER_ACTIVITY_NAME_MerchantActivityV2)
                        .withInt(PARAMETER_SERVICE, 2)
                        .withString(APP_ESTATE_ID, estateId)
                        .withString(ROUTER_PAGE_NAME, PAGE_NAME)
                        .withString(APP_MERCHANT_ID, id)
                        .navigation();
            }
        }
        /**
         * Search result page; the merchant class and the search conditions each arrive as one
         * String extra.
         */
        public static class ModuleSearchResult {
            public static final String PAGE_NAME = "ModuleSearchResult";
            public static final String PARAMETER_merchantClass = "merchantClass";
            public static final String PARAMETER_searchConditionsBean="searchConditionsBean";

            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;

            /**
             * This class builds no app URI for this page; it sends three string extras, page name
             * included, to MerchantActivityV2.
             */
            public static void routerNavigation(String merchantClass,String bean) {
                ARouter.getInstance()
                        .build(ROUTER_ACTIVITY_NAME_MerchantActivityV2)
                        .withString(ROUTER_PAGE_NAME,PAGE_NAME)
                        .withString(PARAMETER_merchantClass, merchantClass)
                        .withString(PARAMETER_searchConditionsBean, bean)
                        .navigation();
            }
        }
        /**
         * Detail result page; the merchant item, its class and the action source all go as string
         * extras.
         */
        public static class MerchantDetailResult {
            public static final String PAGE_NAME = "MerchantDetailResult";
            public static final String PARAMETER_merchantItem = "merchantItem";
            public static final String PARAMETER_merchantClass = "merchantClass";
            public static final String PARAMETER_actionSource="actionSource";

            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;

            public static void routerNavigation(String merchantClass,String merchantItem,String actionSource) {

                // Sends four string extras to MerchantActivityV2, page name included.
                ARouter.getInstance()
                        .build(ROUTER_ACTIVITY_NAME_MerchantActivityV2)
                        .withString(ROUTER_PAGE_NAME,PAGE_NAME)
                        .withString(PARAMETER_merchantClass, merchantClass)
                        .withString(PARAMETER_merchantItem, merchantItem)
                        .withString(PARAMETER_actionSource, actionSource)
                        .navigation();
            }
        }
    }

    /**
     * Pages of VisitorRegister: one page path, mapped to RegisterRecordStartActivity.
     */
    public static class VisitorRegisterAppPage {
        //MODULE_NAME必须与ARouter Activity中的定义一致
        public static final String MODULE_NAME="VisitorRegister";

        //ROUTER_ACTIVITY_NAME_ActivityName必须与ARouter ActivityName中的定义一致
        public static final String ROUTER_ACTIVITY_NAME_RegisterRecordStartActivity =   "/"+MODULE_NAME+"/RegisterRecordStartActivity";

        /**
         * Accepts only RegisterRecord.PATH; a null path gives false before the switch.
         */
        public static boolean isMerchantModuleAppPage(Uri uri) {
            String path = uri.getPath();
            if (path == null) {
                return false;
            }
            switch (path) {
                case RegisterRecord.PATH:
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Returns the one route for RegisterRecord.PATH, and null for any other or a null path.
         */
        public static String getRouterPath8PageName(Uri uri) {
            String path = uri.getPath();
            if (path == null) {
                return null;
            }
            String routerPath = null;
            switch (path){
                case RegisterRecord.PATH:
                    routerPath =ROUTER_ACTIVITY_NAME_RegisterRecordStartActivity;
                    break;
            }
            return routerPath;
        }
        /**
         * Register record page. Its key strings equal those of MerchantModuleAppPage.Merchant, so
         * both routes carry the service type and ids under identical names.
         */
        public static class RegisterRecord {
            public static final String PAGE_NAME = "RegisterRecordHomePage";
            public static final String PARAMETER_SERVICE = "SERVICE";
            public static final String APP_ESTATE_ID = "AppEstateId";
            public static final String APP_MERCHANT_ID ="AppMerchantId";

            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;
            /**
             * Sends the service type as an int extra and the estate id, merchant id and page name
             * as string extras.
             */
            public static void routerNavigation(int serviceType, String estateId, String id) {
                ARouter.getInstance()
                        .build(ROUTER_ACTIVITY_NAME_RegisterRecordStartActivity)
                        .withInt(PARAMETER_SERVICE, serviceType)
                        .withString(APP_ESTATE_ID, estateId)
                        .withString(ROUTER_PAGE_NAME, PAGE_NAME)
                        .withString(APP_MERCHANT_ID, id)
                        .navigation();
            }
            /**
             * Navigates with no extras at all, not even the page name.
             */
            public static void routerNavigation() {
                ARouter.getInstance()
                        .build(ROUTER_ACTIVITY_NAME_RegisterRecordStartActivity)
                        .navigation();
            }
        }

    }

    /**
     * Pages of Takeout: one page path, mapped to TakeoutOrderMgtActivity.
     */
    public static class TakeoutModuleAppPage {
        //MODULE_NAME必须与ARouter Activity中的定义一致
        public static final String MODULE_NAME="Takeout";

        //ROUTER_ACTIVITY_NAME_ActivityName必须与ARouter ActivityName中的定义一致
        public static final String ROUTER_ACTIVITY_NAME_TakeoutOrderMgtActivity =   "/"+MODULE_NAME+"/TakeoutOrderMgtActivity";

        /**
         * Accepts only OrderMgt.PATH; a null path gives false before the switch.
         */
        public static boolean isTakeoutModuleAppPage(Uri uri) {
            String path = uri.getPath();
            if (path == null) {
                return false;
            }
            switch (path) {
                case OrderMgt.PATH:
                    return true;
                default:
                    return false;
            }
        }
        /**
         * Returns the one route for OrderMgt.PATH, and null for any other or a null path.
         */
        public static String getRouterPath8PageName(Uri uri) {
            String path = uri.getPath();
            if (path == null) {
                return null;
            }
            String routerPath = null;
            switch (path){
                case OrderMgt.PATH:
                    routerPath =ROUTER_ACTIVITY_NAME_TakeoutOrderMgtActivity;
                    break;
            }
            return routerPath;
        }
        /**
         * OrderMgt page with a private Uri builder and a launcher.
         */
        public static class OrderMgt {
            public static final String PAGE_NAME = "OrderMgt";
            public static final String PATH = "/" +MODULE_NAME+ "/" + PAGE_NAME;
            public static String newAppLocalInstance() {
                return newAppUriLocalInstance().toString();
            }

            private static Uri newAppUriLocalInstance() {
                Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
                builder.appendPath(MODULE_NAME);
                Uri uri = builder.appendPath(PAGE_NAME).build();
                return uri;
            }

            /**
             * Launches TakeoutOrderMgtActivity with page name OrderMgt as the only extra.
             */
            public static void routerNavigation() {
                MMKVHelper.getAppMerchantEstate();
                ARouter.getInstance()
                        .build(ROUTER_ACTIVITY_NAME_TakeoutOrderMgtActivity)
                        .withString(ROUTER_PAGE_NAME, PAGE_NAME)
                        .navigation();
            }
        }
    }

}
