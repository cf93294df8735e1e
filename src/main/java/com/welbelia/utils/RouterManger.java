/*
 * Central table of navigation targets for feature modules, built on ARouter. Each nested page
 * class holds a PAGE_NAME and a PATH, and offers one or both ways to open the page.
 * routerNavigation starts an ARouter jump carrying the page name under ROUTER_PAGE_NAME plus
 * extras. newAppLocalInstance returns a URI string from AppPageStarterPresenter's builder, with
 * module and page names appended as path segments. The isXxxModulePage checks test a URI's path
 * against the PATH constants, and initRouter has to run before any routerNavigation call.
 */
package com.welbelia.utils;

import android.app.Application;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class RouterManger {
    /**
     * Extra key under which every routerNavigation call passes the target PAGE_NAME, which lets
     * one route, such as a module's UnifiedEntrance, carry several pages.
     */
    public static final String ROUTER_PAGE_NAME = "Router_PageName";
    /**
     * Same text as the last segment of each module's ROUTER_MODULE_NAME.
     */
    public static final String UNIFIED_ENTRANCE = "UnifiedEntrance";

    /**
     * Must run before the routerNavigation methods below use ARouter.getInstance(), since ARouter
     * rejects navigation until init has been called.
     */
    public static void initRouter(Application application){
        //这两行必须在init之前，否则开启无效
        ARouter.openDebug();
        ARouter.openLog();
        ARouter.init(application);
    }

    /**
     * Interface fields are implicitly public static final, so these act as plain route constants.
     */
    public interface MineModulePath{
        String MINE_SMS_LOGIN_ACTIVITY = "/mine/sms/login";
    }

    /**
     * Pages of CICCoinModule; each PATH is written out as a literal equal to "/" + MODULE_NAME +
     * "/" + PAGE_NAME, so renaming a page means changing both strings together.
     */
    public static class CICCoinAppPage {

        public static final String MODULE_NAME = "CICCoinModule";

        public static final String ROUTER_MODULE_NAME = "/CICCoinModule/UnifiedEntrance";

        /**
         * Returns true when the uri's path equals one of the six PATH constants exactly; result
         * only records which case matched, and any value 0 to 5 counts. Example:
         * "/CICCoinModule/GiftList" sets result to 2 and returns true, while
         * "/CICCoinModule/GiftList/" or a different letter case stays at -1 and returns false.
         * getPath excludes the query, so parameters never affect the match. A URI without a path
         * yields null, and a switch on a null String throws NullPointerException.
         */
        public static boolean isCICCoinModulePage(Uri uri) {
            String pageHost = uri.getPath();
            int result = -1;
            // Case labels must be distinct compile-time constants, so a new page needs a static
            // final PATH that differs from the others and its own case here.
            switch (pageHost){
                case CICCoinAppPage.HomePage.PATH:
                    result = 0;
                    break;
                case CICCoinAppPage.CICCoinList.PATH:
                    result = 1;
                    break;
                case CICCoinAppPage.GiftList.PATH:
                    result = 2;
                    break;
                case CICCoinAppPage.CICCoinDetail.PATH:
                    result = 3;
                    break;
                case CICCoinAppPage.CICCoinCreator.PATH:
                    result = 4;
                    break;
                case CICCoinAppPage.UserActivationStep1.PATH:
                    result = 5;
                    break;
            }
            return result == 0 || result == 1 || result == 2 || result == 3 || result == 4 || result == 5;
        }

        public static class CICCoinList {

            public static final String PAGE_NAME = "CICCoinList";

            public static final String PATH = "/CICCoinModule/CICCoinList";

            /**
             * Takes the base builder from a fresh AppPageStarterPresenter and appends
             * "CICCoinModule" then "CICCoinList" as path segments; the other newAppLocalInstance
             * methods follow the same pattern with their own names.
             */
            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter().getAppUriBuilder()
                        .appendPath(CICCoinAppPage.MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }

        }

        public static class HomePage {

            public static final String PAGE_NAME = "HomePage";

            public static final String PATH = "/CICCoinModule/HomePage";

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter().getAppUriBuilder()
                        .appendPath(CICCoinAppPage.MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }

        }

        public static class GiftList {

            public static final String PAGE_NAME = "GiftList";

            public static final String PATH = "/CICCoinModule/GiftList";

            /**
             * The same key names the boolean ARouter extra and the URI query parameter.
             */
            public static final String PARAMETER_InPreviewMode = "InPreviewMode";

            /**
             * Jumps to the module's unified entrance route; the target receives "GiftList" under
             * ROUTER_PAGE_NAME and the flag as a boolean extra.
             */
            public static void routerNavigation(boolean inPreviewMode) {
                ARouter.getInstance().build(ROUTER_MODULE_NAME)
                        .withString(ROUTER_PAGE_NAME, PAGE_NAME)
                        .withBoolean(PARAMETER_InPreviewMode,inPreviewMode)
                        .navigation();
            }

            /**
             * Here the flag travels as text: true adds the query parameter InPreviewMode=true, so
             * whoever reads it gets the string form, not a boolean.
             */
            public static String newAppLocalInstance(boolean InPreviewMode) {
                return new AppPageStarterPresenter().getAppUriBuilder()
                        .appendPath(CICCoinAppPage.MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .appendQueryParameter(PARAMETER_InPreviewMode,String.valueOf(InPreviewMode))
                        .build()
                        .toString();
            }

        }

        public static class CICCoinDetail {

            public static final String PAGE_NAME = "CICCoinDetail";

            public static final String PATH = "/CICCoinModule/CICCoinDetail";

            public static final String PARAMETER_CICCoinId = "CICCoinId";

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter().getAppUriBuilder()
                        .appendPath(CICCoinAppPage.MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }

        }

        public static class CICCoinCreator {

            public static final String PAGE_NAME = "CICCoinCreator";

            public static final String PATH = "/CICCoinModule/CICCoinCreator";

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter().getAppUriBuilder()
                        .appendPath(CICCoinAppPage.MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }

        }

        public static class UserActivationStep1 {

            public static final String PAGE_NAME = "UserActivationStep1";

            public static final String PATH = "/CICCoinModule/UserActivationStep1";

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter().getAppUriBuilder()
                        .appendPath(CICCoinAppPage.MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }
    }

    /**
     * Pages of GivingGiftModule; its GiftList shares the PAGE_NAME "GiftList" with
     * CICCoinAppPage.GiftList, but the PATH module prefix differs, so the two path checks never
     * both match.
     */
    public static class GiftAppPage {

        public static final String MODULE_NAME = "GivingGiftModule";

        public static final String ROUTER_MODULE_NAME = "/GivingGiftModule/UnifiedEntrance";

        /**
         * Same exact-path test as isCICCoinModulePage, over this module's five PATH constants. For
         * example, "/GivingGiftModule/showRedeemSuccDialog" hits case 4 and returns true, while
         * "/CICCoinModule/GiftList" returns false here. A null path throws NullPointerException.
         */
        public static boolean isGivingGiftModulePage(Uri uri) {
            String pageHost = uri.getPath();
            int result = -1;
            switch (pageHost){
                case GiftAppPage.GiftList.PATH:
                    result = 0;
                    break;
                case GiftAppPage.GiftDetail.PATH:
                    result = 1;
                    break;
                case GiftAppPage.GiftCreator.PATH:
                    result = 2;
                    break;
                case GiftAppPage.GiftRedeemDetail.PATH:
                    result = 3;
                    break;
                // Matches on the page name "showRedeemSuccDialog", not on the class name.
                case RedeemSuccDialog.PATH:
                    result = 4;
                    break;
            }
            return result == 0 || result == 1 || result == 2 || result == 3 || result == 4;
        }

        public static class GiftList {

            public static final String PAGE_NAME = "GiftList";

            public static final String PATH = "/GivingGiftModule/GiftList";

            /**
             * Sends only "GiftList" under ROUTER_PAGE_NAME, with no other extras.
             */
            public static void routerNavigation(){
                ARouter.getInstance().build(ROUTER_MODULE_NAME)
                        .withString(ROUTER_PAGE_NAME, PAGE_NAME)
                        .navigation();
            }

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter().getAppUriBuilder()
                        .appendPath(GiftAppPage.MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }

        }

        public static class GiftDetail {

            public static final String PAGE_NAME = "GiftDetail";

            public static final String PATH = "/GivingGiftModule/GiftDetail";

            public static final String PARAMETER_GiftId = "GiftId";

            /**
             * The id goes as a String extra under GiftId, the same key newAppLocalInstance uses as
             * its query parameter.
             */
            public static void routerNavigation(String giftId) {
                ARouter.getInstance().build(ROUTER_MODULE_NAME)
                        .withString(ROUTER_PAGE_NAME, PAGE_NAME)
                        .withString(PARAMETER_GiftId,giftId)
                        .navigation();
            }

            /**
             * Example: giftId "42" appends the segments GivingGiftModule/GiftDetail and the query
             * GiftId=42; Uri.Builder encodes reserved characters in the value.
             */
            public static String newAppLocalInstance(String giftId) {
                return new AppPageStarterPresenter().getAppUriBuilder()
                        .appendPath(GiftAppPage.MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .appendQueryParameter(PARAMETER_GiftId,giftId)
                        .build()
                        .toString();
            }

        }

        public static class GiftCreator {

            public static final String PAGE_NAME = "GiftCreator";

            public static final String PATH = "/GivingGiftModule/GiftCreator";

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter().getAppUriBuilder()
                        .appendPath(GiftAppPage.MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }

        }

        public static class GiftRedeemDetail {

            public static final String PAGE_NAME = "GiftRedeemDetail";

            public static final String PATH = "/GivingGiftModule/GiftRedeemDetail";

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter().getAppUriBuilder()
                        .appendPath(GiftAppPage.MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }

        }

        public static class RedeemSuccDialog{

            public static final String PAGE_NAME = "showRedeemSuccDialog";

            public static final String PATH = "/GivingGiftModule/showRedeemSuccDialog";

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter().getAppUriBuilder()
                        .appendPath(GiftAppPage.MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }

        }

    }

    /**
     * Merchant pages have no entrance route of their own: every routerNavigation here targets the
     * MerchantActivityV2 route, and the page is picked by the PAGE_NAME extra. PATH values
     * concatenated from constants are still compile-time constants.
     */
    public static class MerchantModuleAppPage {

        public static final String MODULE_NAME = "Merchant";

        /**
         * Resolves to "/Merchant/MerchantActivityV2".
         */
        public static final String ROUTER_ACTIVITY_NAME_MerchantActivityV2 = "/" + MODULE_NAME + "/MerchantActivityV2";

        public static class MerchantDetailResult {

            public static final String PAGE_NAME = "MerchantDetailResult";

            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static final String PARAMETER_merchantItem = "merchantItem";

            public static final String PARAMETER_merchantClass = "merchantClass";

            public static final String PARAMETER_actionSource = "actionSource";

            /**
             * Sends four String extras: the page name, merchantClass, merchantItem and
             * actionSource. Extras are stored in one bundle by key, so the order of the withString
             * calls does not matter.
             */
            public static void routerNavigation(String merchantClass, String merchantItem,String actionSource) {
                ARouter.getInstance().build(ROUTER_ACTIVITY_NAME_MerchantActivityV2)
                        .withString(ROUTER_PAGE_NAME, PAGE_NAME)
                        .withString(PARAMETER_merchantClass, merchantClass)
                        .withString(PARAMETER_merchantItem, merchantItem)
                        .withString(PARAMETER_actionSource, actionSource)
                        .navigation();
            }

        }

        public static class ModuleSearchResult {

            public static final String PAGE_NAME = "ModuleSearchResult";

            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static final String PARAMETER_merchantClass = "merchantClass";

            public static final String PARAMETER_searchConditionsBean = "searchConditionsBean";

            /**
             * shopName is stored under the key searchConditionsBean as a plain String.
             */
            public static void routerNavigation(String merchantClass, String shopName) {
                ARouter.getInstance().build(ROUTER_ACTIVITY_NAME_MerchantActivityV2)
                        .withString(ROUTER_PAGE_NAME, PAGE_NAME)
                        .withString(PARAMETER_merchantClass, merchantClass)
                        .withString(PARAMETER_searchConditionsBean, shopName)
                        .navigation();
            }

        }

        public static class Merchant {

            public static final String PAGE_NAME = "Merchant";

            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static final String PARAMETER_SERVICE = "SERVICE";

            public static final String APP_ESTATE_ID = "AppEstateId";

            public static final String APP_MERCHANT_ID = "AppMerchantId";

            /**
             * service goes as an int extra under SERVICE, while both ids go as Strings, so the
             * receiver must read each key with the matching type.
             */
            public static void routerNavigation(int service, String appEstateId, String appMerchantId) {
                ARouter.getInstance().build(ROUTER_ACTIVITY_NAME_MerchantActivityV2)
                        .withInt(PARAMETER_SERVICE, service)
                        .withString(APP_ESTATE_ID, appEstateId)
                        .withString(ROUTER_PAGE_NAME, PAGE_NAME)
                        .withString(APP_MERCHANT_ID, appMerchantId)
                        .navigation();
            }
        }

    }

}
