/*
 * Builds the link strings that name each in-app page, and holds the query keys those links carry.
 * Each module is a static nested class with a MODULE_NAME. Each page inside a module is a nested
 * class with a PAGE_NAME, its parameter keys, a constant PATH of "/" + module + "/" + page, and a
 * static newAppLocalInstance factory. Every factory starts from a fresh AppPageStarterPresenter's
 * getAppUriBuilder(), appends the module segment, then the page segment, then its query values in
 * a fixed order, and returns the built result as a string. No state is kept between calls, so the
 * factories can be called in any order.
 */
package com.welbelia.fun.appPage.model;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 集中管理本APP内所有Activity的url信息
 */
@SuppressWarnings({"Deprecated", "squid:S1133"})
public class AppPageUrls {



//region ==================================  自定义常量  ==================================

    @Retention(RetentionPolicy.SOURCE)
    public @interface PageSource {
    }


    // Origin labels. The seven strings are pairwise distinct, so a single equals test or switch
    // case on a received value matches exactly one trigger. They are compile-time constants, so
    // they can serve directly as case labels.
    public static final String PAGE_SOURCE_appLocal = "appLocal"; // app内部触发
    public static final String PAGE_SOURCE_jpush = "jpush"; // 极光推送触发
    public static final String PAGE_SOURCE_qrCode = "qrCode"; // 扫描二维码触发
    public static final String PAGE_SOURCE_html = "html"; // h5触发
    // The text "announce" is also the value of Announce.MODULE_NAME. The two constants are
    // separate fields, so editing one leaves the other as it is.
    public static final String PAGE_SOURCE_announce = "announce"; // 服务公告通知触发
    public static final String PAGE_SOURCE_collection = "collection"; // 账户收款推送触发
    public static final String PAGE_SOURCE_message = "message"; // 消息推送触发


//endregion


//region ==================================  固定常量  ==================================

    public static final String PARAMETER_pageSource = "pageSource";

//endregion


    //region ==================================  通用模块  ==================================

    // 通用模块
    public static class Common {
        /**
         * Each Common page class reads this field through the enclosing scope, both in its PATH
         * and in its first appendPath call. Changing it therefore moves all eleven Common pages to
         * the new first segment together, and it keeps PATH and the built link in step.
         */
        public static final String MODULE_NAME = "common";

        // 地图详情页
        public static class Map {
            /**
             * The second path segment. Pages are told apart by the pair of module and page names,
             * not by the page name alone.
             */
            public static final String PAGE_NAME = "map";
            public static final String PARAMETER_addressName = "addressName";
            public static final String PARAMETER_longitude = "longitude";
            public static final String PARAMETER_latitude = "latitude";
            public static final String PARAMETER_addressDetail = "addressDetail";
            /**
             * Every operand is a constant String, so PATH is a compile-time constant usable as a
             * case label or annotation value. Here it evaluates to "/common/map": the same two
             * segments, in the same order, that the factory appends.
             */
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            /**
             * Coordinates arrive as strings and are appended as given, so number formatting such
             * as decimal places or sign is the caller's choice. Example: ("Pier", "1.5", "2.5",
             * "Hall 3") appends addressName=Pier, longitude=1.5, latitude=2.5, addressDetail=Hall
             * 3 after the common and map segments, in the builder's own query form.
             */
            public static String newAppLocalInstance(String addressName, String longitude, String latitude, String addressDetail) {
                // A new presenter is made on every call, and only the builder it returns is used.
                // Nothing is held in this class, so each result starts from whatever base
                // getAppUriBuilder gives at that moment.
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .appendQueryParameter(PARAMETER_addressName, addressName)
                        .appendQueryParameter(PARAMETER_longitude, longitude)
                        .appendQueryParameter(PARAMETER_latitude, latitude)
                        .appendQueryParameter(PARAMETER_addressDetail, addressDetail)
                        .build()
                        .toString();
            }
        }


        // app store详情页
        public static class AppStore {
            public static final String PAGE_NAME = "appStore";
            public static final String PARAMETER_appName = "appName";
            public static final String PARAMETER_packageName = "packageName";
            /**
             * Evaluates to "/common/appStore". This is not the same segment as showAppStore
             * further down, so the two pages never share a path.
             */
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            /**
             * Exactly two query values, appName first and packageName second. Both are passed
             * through as given, so a reader gets back the strings the caller supplied.
             */
            public static String newAppLocalInstance(String appName, String packageName) {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .appendQueryParameter(PARAMETER_appName, appName)
                        .appendQueryParameter(PARAMETER_packageName, packageName)
                        .build()
                        .toString();
            }
        }


        // pdf详情页
        public static class Pdf {
            public static final String PAGE_NAME = "pdf";
            public static final String PARAMETER_pdfUrl = "pdfUrl";
            public static final String PARAMETER_pdfTitle = "pdfTitle";
            /**
             * The flag travels as text, so the reading side has to turn "true" or "false" back
             * into a boolean itself.
             */
            public static final String PARAMETER_isShowShareBtn = "isShowShareBtn";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            /**
             * Convenience form. It delegates with the flag fixed to true, so a link built through
             * this overload always carries isShowShareBtn=true.
             */
            public static String newAppLocalInstance(String title, String url) {
                return newAppLocalInstance(title, url, true);
            }

            /**
             * The parameters arrive as title then url, but the query is appended as url, then
             * title, then the flag. String.valueOf gives "true" or "false". Example: ("Guide",
             * "a.pdf", false) yields pdfUrl=a.pdf, pdfTitle=Guide, isShowShareBtn=false. Reading
             * by key is unaffected by this order.
             */
            public static String newAppLocalInstance(String title, String url, boolean isShowShareBtn) {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .appendQueryParameter(PARAMETER_pdfUrl, url)
                        .appendQueryParameter(PARAMETER_pdfTitle, title)
                        .appendQueryParameter(PARAMETER_isShowShareBtn, String.valueOf(isShowShareBtn))
                        .build()
                        .toString();
            }
        }


        // 拨打电话
        public static class Call {
            public static final String PAGE_NAME = "call";
            public static final String PARAMETER_number= "number";
            public static final String PARAMETER_title= "title";
            public static final String PARAMETER_message= "message";
            public static final String PARAMETER_positiveBtnText= "positiveBtnText";
            public static final String PARAMETER_negativeBtnText= "negativeBtnText";
            /**
             * Evaluates to "/common/call". The keys title and message are separate constants here,
             * even though showLocalDialog declares the same strings.
             */
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            /**
             * Each of the five arguments becomes one query value under its own key, appended in
             * the order number, title, message, positive button text, negative button text.
             * Swapping two String arguments at a call site compiles without error and puts the
             * text under the wrong key, so keep the argument order in mind.
             */
            public static String newAppLocalInstance(String number,
                                                     String title,
                                                     String message,
                                                     String positiveBtnText,
                                                     String negativeBtnText) {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .appendQueryParameter(PARAMETER_number, number)
                        .appendQueryParameter(PARAMETER_title, title)
                        .appendQueryParameter(PARAMETER_message, message)
                        .appendQueryParameter(PARAMETER_positiveBtnText, positiveBtnText)
                        .appendQueryParameter(PARAMETER_negativeBtnText, negativeBtnText)
                        .build()
                        .toString();
            }
        }


        // 跳转至邮箱
        public static class Email {
            public static final String PAGE_NAME = "email";
            public static final String PARAMETER_address = "address";
            public static final String PARAMETER_title = "title";
            public static final String PARAMETER_bodyText = "bodyText";
            /**
             * Evaluates to "/common/email". This page owns its own title key, so renaming Call's
             * or showLocalDialog's title key does not touch this one.
             */
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            /**
             * Three values, appended as address, title, bodyText. The body is free text passed
             * through like the others, with no length or content check made here.
             */
            public static String newAppLocalInstance(String address,
                                                     String title,
                                                     String bodyText) {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .appendQueryParameter(PARAMETER_address, address)
                        .appendQueryParameter(PARAMETER_title, title)
                        .appendQueryParameter(PARAMETER_bodyText, bodyText)
                        .build()
                        .toString();
            }
        }

        // 通用本地页面 图片滚动查看
        public static class ImageViewer {
            public static final String PAGE_NAME = "imageViewer";
            /**
             * One key carries the whole image list. Any joining or serialising of several images
             * into this single string is done by the caller, and the reader has to undo it the
             * same way.
             */
            public static final String PARAMETER_imageListStr = "imageListStr";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            /**
             * Takes the already-combined list string and appends it as the only query value after
             * the common and imageViewer segments.
             */
            public static String newAppLocalInstance(String imageListStr) {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .appendQueryParameter(PARAMETER_imageListStr, imageListStr)
                        .build()
                        .toString();
            }
        }


        // 打开扫描二维码页面
        public static class QrScanner {
            /**
             * The same page name as HongkongCommon.QrScanner. Only the module segment separates
             * them: "/common/qrScanner" here and "/hongkongCommon/qrScanner" there.
             */
            public static final String PAGE_NAME = "qrScanner";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            /**
             * No arguments, so the result is only the builder's base plus two segments. Repeated
             * calls give equal strings for as long as that base stays the same.
             */
            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }


        // 关闭当前页面
        public static class closeCurrentPage {
            /**
             * The class name starts with a lower-case letter, but only PAGE_NAME feeds the link,
             * so the path is "/common/closeCurrentPage".
             */
            public static final String PAGE_NAME = "closeCurrentPage";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            /**
             * Built exactly like the page links, with no query values. Whatever the receiving side
             * does with this path is decided there, not here.
             */
            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }


        // 关闭webView
        public static class closeWeb {
            /**
             * Segment "closeWeb", which is distinct from "closeCurrentPage", so a receiver can
             * route the two apart by page name alone.
             */
            public static final String PAGE_NAME = "closeWeb";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }


        // 展示本地dialog
        public static class showLocalDialog {
            /**
             * The second segment is "showLocalDialog", giving PATH "/common/showLocalDialog".
             */
            public static final String PAGE_NAME = "showLocalDialog";
            public static final String PARAMETER_title= "title";
            public static final String PARAMETER_message= "message";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            /**
             * The title is appended before the message, and both pass through as plain query
             * values. Example: ("Notice", "Done") yields title=Notice then message=Done.
             */
            public static String newAppLocalInstance(String title,
                                                     String message) {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .appendQueryParameter(PARAMETER_title, title)
                        .appendQueryParameter(PARAMETER_message, message)
                        .build()
                        .toString();
            }
        }


        // 展示app城应用市场页面
        public static class showAppStore {
            /**
             * Differs from AppStore above both in its segment ("showAppStore" versus "appStore")
             * and in its factory, which takes no app name or package.
             */
            public static final String PAGE_NAME = "showAppStore";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            /**
             * A bare link with only the two segments. Nothing about a specific app is carried.
             */
            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }


    }

//endregion


    //region ==================================  立足香港模块  ==================================

    // 立足香港模块
    public static class HongkongCommon {
        /**
         * The module segment for the thirteen pages below. The page names appHomePage,
         * appLoginPage and qrScanner also occur in other modules, so this value is what keeps
         * those paths distinct.
         */
        public static final String MODULE_NAME = "hongkongCommon";

        // 通用主页
        public static class AppHomePage {
            /**
             * Shares its page name with MainlandCommon.AppHomePage. PATH is
             * "/hongkongCommon/appHomePage" here and "/mainlandCommon/appHomePage" there.
             */
            public static final String PAGE_NAME = "appHomePage";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            /**
             * Like each no-argument factory in this module, it appends only the module and page
             * segments and adds no query.
             */
            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }

        // 通用设置页
        public static class AppSettingsPage {
            /**
             * Spelled "appSettingsPage". The mainland settings page uses the different string
             * "appSettgingsPage", so matching on page name alone does not treat the two as one.
             */
            public static final String PAGE_NAME = "appSettingsPage";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }


        // 通用引导页
        public static class AppGuidancePage {
            public static final String PAGE_NAME = "appGuidancePage";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }


        // 通用登录注册页面
        public static class AppLoginPage {
            /**
             * The same page name as MainlandCommon.AppLoginPage. The two paths differ only in the
             * first segment.
             */
            public static final String PAGE_NAME = "appLoginPage";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }

        // 个人资料页面
        public static class MyProfile {
            /**
             * Segment "myProfile", separate from "personalInfo" below, so each of these pages has
             * its own path.
             */
            public static final String PAGE_NAME = "myProfile";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }

        // 个人信息页面
        public static class PersonalInfo {
            public static final String PAGE_NAME = "personalInfo";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }


        // 昵称登录设置页面
        public static class NicknameLoginSettings {
            /**
             * Evaluates to "/hongkongCommon/nicknameLoginSettings". The factory carries no
             * parameters, so any data the page needs is not taken from the link.
             */
            public static final String PAGE_NAME = "nicknameLoginSettings";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }


        // 重置密码页面
        public static class ResetPassword {
            /**
             * Evaluates to "/hongkongCommon/resetPassword". No account or token key is declared,
             * so the link itself holds no user data.
             */
            public static final String PAGE_NAME = "resetPassword";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }


        // 联系我们页面
        public static class ContactUsPage {
            public static final String PAGE_NAME = "contactUsPage";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }


        // 我的收藏(旧版)
        @Deprecated
        public static class OldFavouritePage {
            public static final String PAGE_NAME = "oldFavouritePage";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }


        // 我的收件箱(旧版)
        @Deprecated
        public static class OldInboxPage {
            /**
             * Like the old favourites page, it still builds a normal link,
             * "/hongkongCommon/oldInboxPage", despite the marker.
             */
            public static final String PAGE_NAME = "oldInboxPage";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }


        // 扫描二维码页面
        public static class QrScanner {
            public static final String PAGE_NAME = "qrScanner";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            /**
             * Produces the hongkongCommon form of the scanner link. Choosing between this one and
             * Common.QrScanner decides which module segment the receiver sees.
             */
            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }

        // 电子居民证页面
        public static class EResidentCard {
            /**
             * Evaluates to "/hongkongCommon/eResidentCard".
             */
            public static final String PAGE_NAME = "eResidentCard";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }
    }

//endregion


    //region ==================================  大陆通用模块  ==================================

    // 大陆通用模块
    public static class MainlandCommon {
        /**
         * The module segment for the three mainland pages. Two of them share page names with
         * HongkongCommon, so this value decides which module a link reaches.
         */
        public static final String MODULE_NAME = "mainlandCommon";

        // 通用主页
        public static class AppHomePage {
            public static final String PAGE_NAME = "appHomePage";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }

        // 设置页
        public static class AppSettgingsPage {
            /**
             * The segment is "appSettgingsPage" exactly as written. Code that matches this page
             * should use this constant rather than retype a spelling from another module.
             */
            public static final String PAGE_NAME = "appSettgingsPage";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }


        // 通用登录注册页面
        public static class AppLoginPage {
            public static final String PAGE_NAME = "appLoginPage";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }

    }


//endregion


    //region ==================================  电商模块  ==================================

    // 电商模块
    public static class GoShopEcommerce {
        /**
         * The module segment for the shop pages. Each of their PATH values begins with
         * "/goShopEcommerce/".
         */
        public static final String MODULE_NAME = "goShopEcommerce";

        // 电商首页
        public static class EcHome {
            public static final String PAGE_NAME = "ecHome";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }


        // 正在秒杀详情页
        public static class EcFlashSale {
            public static final String PAGE_NAME = "ecFlashSale";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }

        // 商品详情页
        public static class EcProductDetail {
            public static final String PAGE_NAME = "ecProductDetail";
            public static final String PARAMETER_productId = "productId";
            @Deprecated
            public static final String PARAMETER_actionSource = "actionSource";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            /**
             * productId is the single query value. Example: "42" yields productId=42 after the
             * goShopEcommerce and ecProductDetail segments.
             */
            public static String newAppLocalInstance(String productId) {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .appendQueryParameter(PARAMETER_productId, productId)
                        .build()
                        .toString();
            }
        }


        // 商户详情页
        public static class EcMerchantDetail {
            public static final String PAGE_NAME = "ecMerchantDetail";
            public static final String PARAMETER_shopId = "shopId";
            public static final String PARAMETER_sourceType = "sourceType";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            /**
             * Only shopId is appended. Example: "7" yields shopId=7 after the two segments.
             */
            public static String newAppLocalInstance(String shopId) {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .appendQueryParameter(PARAMETER_shopId, shopId)
                        .build()
                        .toString();
            }
        }


        // 购物车界面
        public static class EcShopCart {
            public static final String PAGE_NAME = "ecShopCart";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }


        // 订单中心列表
        public static class EcOrderCenterList {
            public static final String PAGE_NAME = "ecOrderCenterList";
            @Deprecated
            public static final String PARAMETER_actionSource = "actionSource";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }


        // 订单详情
        public static class EcOrderDetail {
            public static final String PAGE_NAME = "ecOrderDetail";
            public static final String PARAMETER_orderId = "orderId";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            /**
             * The order id goes out under orderId, singular. The meeting-room orders page further
             * down uses the different key ordersId.
             */
            public static String newAppLocalInstance(String orderId) {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .appendQueryParameter(PARAMETER_orderId, orderId)
                        .build()
                        .toString();
            }
        }


        // 我的优惠券
        public static class EcMyVoucherList {
            public static final String PAGE_NAME = "ecMyVoucherList";
            @Deprecated
            public static final String PARAMETER_actionSource = "actionSource";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }


        // 我的收藏
        public static class EcFavouriteList {
            public static final String PAGE_NAME = "ecFavouriteList";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }

    }

//endregion


    //region ==================================  俱乐部预订模块  ==================================

    // 俱乐部预订模块
    public static class ClubBooking {
        /**
         * The module segment for the three booking pages. Each PATH here begins with
         * "/clubBooking/".
         */
        public static final String MODULE_NAME = "clubBooking";

        // 俱乐部预订类别详情
        public static class CbHome {
            public static final String PAGE_NAME = "cbHome";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }


        // 预订记录列表
        public static class CbRecordList {
            public static final String PAGE_NAME = "cbRecordList";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }


        // 预订项目详情
        public static class CbFacilityBookingDetail {
            public static final String PAGE_NAME = "cbFacilityBookingDetail";
            public static final String PARAMETER_facilityId = "facilityId";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            /**
             * facilityId is the single query value, appended after the clubBooking and
             * cbFacilityBookingDetail segments.
             */
            public static String newAppLocalInstance(String facilityId) {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .appendQueryParameter(PARAMETER_facilityId, facilityId)
                        .build()
                        .toString();
            }
        }
    }

//endregion


    //region ==================================  香港旅游商户 旧版  ==================================

    // 香港旅游商户模块 旧版
    public static class HkOldMerchant {
        /**
         * The module segment for the two merchant pages, kept separate from the shop module's own
         * merchant page, ecMerchantDetail.
         */
        public static final String MODULE_NAME = "hkOldMerchant";

        // 商户列表
        public static class MerchantList {
            public static final String PAGE_NAME = "merchantList";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }


        // 商户详情
        public static class MerchantDetail {
            public static final String PAGE_NAME = "merchantDetail";
            public static final String PARAMETER_merchantId = "merchantId";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            /**
             * merchantId is the only query value. Example: "15" yields merchantId=15 after the
             * hkOldMerchant and merchantDetail segments.
             */
            public static String newAppLocalInstance(String merchantId) {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .appendQueryParameter(PARAMETER_merchantId, merchantId)
                        .build()
                        .toString();
            }
        }
    }

//endregion


    //region ==================================  me易通知公告 旧版  ==================================

    // me易通知公告 旧版
    @Deprecated
    public static class Announce {
        /**
         * UniversalAnnounce below declares the same three page names under the segment
         * "universalAnnounce". A link built from one module therefore never carries the other
         * module's path.
         */
        public static final String MODULE_NAME = "announce";

        // 通知公告类别列表
        public static class AnnounceTypeList {
            public static final String PAGE_NAME = "announceTypeList";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }


        // 通知公告列表
        public static class AnnounceList {
            public static final String PAGE_NAME = "announceList";
            public static final String PARAMETER_announceType = "announceType";
            public static final String PARAMETER_announceTypeName = "announceTypeName";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }


        // 通知公告详情
        public static class AnnounceDetail {
            public static final String PAGE_NAME = "announceDetail";
            @Deprecated
            public static final String PARAMETER_actionSource = "actionSource";
            public static final String PARAMETER_announceId = "announceId";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            /**
             * announceId is the single query value, placed after the announce and announceDetail
             * segments.
             */
            public static String newAppLocalInstance(String announceId) {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .appendQueryParameter(PARAMETER_announceId, announceId)
                        .build()
                        .toString();
            }
        }
    }


//endregion


    //region ==================================  me易通知公告  ==================================
    // me易通知公告
    public static class UniversalAnnounce {
        /**
         * Module segment for the second announcement set. Page names repeat those of Announce, so
         * this value alone separates the two.
         */
        public static final String MODULE_NAME = "universalAnnounce";

        // 通知公告类别列表
        public static class AnnounceTypeList {
            public static final String PAGE_NAME = "announceTypeList";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }


        // 通知公告列表
        public static class AnnounceList {
            public static final String PAGE_NAME = "announceList";
            public static final String PARAMETER_announceType = "announceType";
            public static final String PARAMETER_announceTypeName = "announceTypeName";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            /**
             * The one-argument form passes "" as the type name. Either way the two-argument
             * overload builds the link, and it calls appendQueryParameter for both keys.
             */
            @Deprecated
            public static String newAppLocalInstance(String announceType) {
                // Inside this class, the simple name AnnounceList resolves to this nested class,
                // so the call reaches the sibling overload and not Announce.AnnounceList.
                return AnnounceList.newAppLocalInstance(announceType, "");
            }

            /**
             * The type is appended first, then the type name. Example: ("3", "Notices") yields
             * announceType=3 then announceTypeName=Notices after the universalAnnounce and
             * announceList segments.
             */
            public static String newAppLocalInstance(String announceType, String announceTypeName) {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .appendQueryParameter(PARAMETER_announceType, announceType)
                        .appendQueryParameter(PARAMETER_announceTypeName, announceTypeName)
                        .build()
                        .toString();
            }
        }


        // 通知公告详情
        public static class AnnounceDetail {
            public static final String PAGE_NAME = "announceDetail";
            @Deprecated
            public static final String PARAMETER_actionSource = "actionSource";
            public static final String PARAMETER_announceId = "announceId";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            /**
             * The same key string as in Announce.AnnounceDetail, but under the universalAnnounce
             * segment, so the two detail links reach different paths.
             */
            public static String newAppLocalInstance(String announceId) {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .appendQueryParameter(PARAMETER_announceId, announceId)
                        .build()
                        .toString();
            }
        }
    }


//endregion


    //region ==================================  me易生活必做事项  ==================================

    // me易生活必做事项
    public static class EasyLife {
        /**
         * The module segment for the three necessity pages. Each PATH here begins with
         * "/easyLife/".
         */
        public static final String MODULE_NAME = "easyLife";

        // 生活必做事项类别列表
        public static class NecessityTypeList {
            public static final String PAGE_NAME = "necessityTypeList";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }


        // 生活必做列表
        @Deprecated
        public static class NecessityList {
            public static final String PAGE_NAME = "necessityList";
            public static final String PARAMETER_necessityType = "necessityType";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            /**
             * The argument named messageTypeName is sent under the key necessityType, so the
             * reader looks it up by PARAMETER_necessityType.
             */
            public static String newAppLocalInstance(String messageTypeName) {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .appendQueryParameter(PARAMETER_necessityType, messageTypeName)
                        .build()
                        .toString();
            }
        }


        // 生活必做详情
        public static class NecessityDetail {
            public static final String PAGE_NAME = "necessityDetail";
            @Deprecated
            public static final String PARAMETER_actionSource = "actionSource";
            public static final String PARAMETER_necessityId = "necessityId";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            /**
             * The argument named announceId is sent under the key necessityId, so the reader gets
             * it back through PARAMETER_necessityId.
             */
            public static String newAppLocalInstance(String announceId) {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .appendQueryParameter(PARAMETER_necessityId, announceId)
                        .build()
                        .toString();
            }
        }
    }


//endregion


    //region ==================================  巡逻任务  ==================================

    // 巡逻任务
    @Deprecated
    public static class PatrolTask {
        public static final String MODULE_NAME = "patrolTask";

        // 巡逻任务列表
        public static class PatrolTaskList {
            public static final String PAGE_NAME = "patrolTaskList";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }


        // 巡逻任务详情
        public static class PatrolTaskDetail {
            public static final String PAGE_NAME = "patrolTaskDetail";
            public static final String PARAMETER_patrolTaskId = "patrolTaskId";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            /**
             * patrolTaskId is the only query value, appended after the patrolTask and
             * patrolTaskDetail segments.
             */
            public static String newAppLocalInstance(String patrolTaskId) {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .appendQueryParameter(PARAMETER_patrolTaskId, patrolTaskId)
                        .build()
                        .toString();
            }
        }


        // 巡逻任务管控
        public static class PatrolMonitorList {
            /**
             * The segment is "PatrolTaskMonitor": capitalised, and different from the class name.
             * PATH is "/patrolTask/PatrolTaskMonitor", so matching should use this constant as
             * written.
             */
            public static final String PAGE_NAME = "PatrolTaskMonitor";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }


        // 巡逻点设置
        public static class PatrolPointSetting {
            public static final String PAGE_NAME = "patrolPointSetting";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            /**
             * Segment-only link, "/patrolTask/patrolPointSetting", with no query values.
             */
            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }


    }


//endregion


    //region ==================================  me易活动  ==================================

    // me易活动
    public static class EasyActivity {
        /**
         * The module segment for the two activity pages. Each PATH here begins with
         * "/easyActivity/".
         */
        public static final String MODULE_NAME = "easyActivity";

        // me易活动列表
        public static class EasyActivityList {
            public static final String PAGE_NAME = "easyActivityList";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }


        // me易活动详情
        public static class EasyActivityDetails {
            public static final String PAGE_NAME = "easyActivityDetails";
            public static final String PARAMETER_easyActivityId = "easyActivityId";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            /**
             * easyActivityId is the only query value. Example: "9" yields easyActivityId=9 after
             * the two segments.
             */
            public static String newAppLocalInstance(String easyActivityId) {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .appendQueryParameter(PARAMETER_easyActivityId, easyActivityId)
                        .build()
                        .toString();
            }
        }
    }


//endregion


    //region ==================================  会议室预订  ==================================

    // 会议室预订
    public static class EasyMeeting {
        /**
         * The module segment for the four meeting-room pages. Each PATH here begins with
         * "/easyMeeting/".
         */
        public static final String MODULE_NAME = "easyMeeting";

        // 会议室列表
        public static class MeetingRoomList {
            public static final String PAGE_NAME = "meetingRoomList";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }


        // 会议室详情
        public static class MeetingRoomDetail {
            public static final String PAGE_NAME = "meetingRoomDetail";
            public static final String PARAMETER_meetingRoomId = "meetingRoomId";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            /**
             * meetingRoomId is the single query value, placed after the easyMeeting and
             * meetingRoomDetail segments.
             */
            public static String newAppLocalInstance(String meetingRoomId) {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .appendQueryParameter(PARAMETER_meetingRoomId, meetingRoomId)
                        .build()
                        .toString();
            }
        }


        // 会议室订单列表
        public static class MeetingRoomOrdersList {
            public static final String PAGE_NAME = "meetingRoomOrdersList";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            /**
             * No parameters, so the link is only "/easyMeeting/meetingRoomOrdersList" on top of
             * the builder's base.
             */
            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .build()
                        .toString();
            }
        }


        // 会议室订单详情
        public static class MeetingRoomOrdersDetails {
            public static final String PAGE_NAME = "meetingRoomOrdersDetails";
            /**
             * The key is ordersId, plural, unlike orderId in GoShopEcommerce.EcOrderDetail. Each
             * reader has to use its own page's constant.
             */
            public static final String PARAMETER_ordersId = "ordersId";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            /**
             * The order id goes out under ordersId. Example: "88" yields ordersId=88 after the
             * easyMeeting and meetingRoomOrdersDetails segments.
             */
            public static String newAppLocalInstance(String ordersId) {
                return new AppPageStarterPresenter()
                        .getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .appendQueryParameter(PARAMETER_ordersId, ordersId)
                        .build()
                        .toString();
            }
        }
    }
//endregion


}
