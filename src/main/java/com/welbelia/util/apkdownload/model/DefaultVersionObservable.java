/*
 * Supplies ready-made update-check observables for each project variant, all built through
 * ApkDownloadDataManager.GetAppUserOpenDoorInfoObservable. Each variant picks the request, the
 * bean the JSON reply is parsed into (HKVersionBean, VersionBean or MainLandVersionBean) and the
 * error-code pre-handler. The GoShop and MainLand families are chains of overloads that fill in
 * defaults and end in a five-argument method: a missing ServerOption is built from the background
 * flag, a missing locale becomes null and a missing AppType becomes 1. The locale then chooses the
 * request: null sends GetVersionCheckV3 without a language, and any other locale sends
 * GetAppVersionInfo with a language number.
 */
package com.welbelia.util.apkdownload.model;

import android.content.Context;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.util.apkdownload.model.bean.ApkUpdateInfo;
import com.welbelia.util.apkdownload.model.bean.HKVersionBean;
import com.welbelia.util.apkdownload.model.bean.MainLandVersionBean;
import com.welbelia.util.apkdownload.model.bean.VersionBean;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;

import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

/**
 * 目前统一版本更新的走默认版本更新
 * 此处提供几种方法，返回默认实现的版本更新处理Observable
 *
 */
public class DefaultVersionObservable {
    /**
     * Estate-code variant that sends GetVersionCheckHK and parses the reply as HKVersionBean.
     */
    public static Observable<ApkUpdateInfo> getUpdateInfoObservable4HkMerchantBg(Context app, ServerOption serverOption,
                                                           String EstateCode) {
        Observable<ApkUpdateInfo> observable = ApkDownloadDataManager.GetAppUserOpenDoorInfoObservable(app,
                serverOption,
                new ApkDownloadServerInterface.GetVersionCheckHK(EstateCode),
                new Func1<String, ApkUpdateInfo>() {
                    @Override
                    public ApkUpdateInfo call(String uSearchMemberBean) {
                        return new Gson().fromJson(uSearchMemberBean,
                                HKVersionBean.class);
                    }
                },
                new Func1<String, Observable<String>>() {
                    // Pre-handler that passes each response string through unchanged, so server
                    // error codes get no special treatment in this variant.
                    @Override
                    public Observable<String> call(String s) {
                        return Observable.just(s);
                    }
                });
        return observable;
    }

    /**
     * 其他项目需要配置自己的背景通讯开关的，请调用该方法,背景通讯开关新建在ServerOptionConstants中
     */

    public static Observable<ApkUpdateInfo> getUpdateInfoObservable4GoShopBg(Context app, ServerOption serverOption,
                                                                             String merchantId){
        // Delegates with a null locale, which leads to GetVersionCheckV3 with AppType 1.
        return getUpdateInfoObservable4GoShopBg(app, serverOption,merchantId,null);
    }

    /**
     * Builds the ServerOption from ServerOptionConstants.GoShopBackground using isBackGround, and
     * requests AppType 1.
     */
    public static Observable<ApkUpdateInfo> getUpdateInfoObservable4GoShopBg(Context app, String merchantId, Locale locale,boolean isBackGround){
        return getUpdateInfoObservable4GoShopBg(app, ServerOptionConstants.GoShopBackground.newServerOptionInstance(isBackGround),merchantId,locale,1);
    }

    public static Observable<ApkUpdateInfo> getUpdateInfoObservable4GoShopBg(Context app, ServerOption serverOption,
                                                                             String merchantId, Locale locale){
        // Fills in AppType 1.
        return getUpdateInfoObservable4GoShopBg(app, serverOption,merchantId,locale,1);
    }


    /**
     * Same as the boolean overload above, but requests AppType 2.
     */
    public static Observable<ApkUpdateInfo> getUpdateInfoOfClerkObservable4GoShopBg(Context app, String merchantId, Locale locale,boolean isBackGround){
        return getUpdateInfoObservable4GoShopBg(app, ServerOptionConstants.GoShopBackground.newServerOptionInstance(isBackGround),merchantId,locale,2);
    }

    public static Observable<ApkUpdateInfo> getUpdateInfoObservable4GoShopBg(Context app, ServerOption serverOption,
                                                                             String merchantId, Locale locale, int AppType){
        // Example: a null locale with AppType 2 builds GetVersionCheckV3(merchantId, 2), while a
        // non-null locale builds GetAppVersionInfo whose Language is whichever of 3, 2, 1 or 2
        // LanguageHelper picks for that locale.
        HttpRequestable httpRequestable = locale == null ? new ApkDownloadServerInterface.GetVersionCheckV3(merchantId, AppType)
                : new ApkDownloadServerInterface.GetAppVersionInfo(merchantId,AppType, LanguageHelper.chooseContentAccordingToLanguageMode(locale, 3, 2, 1, 2));
        // Unlike the estate-code variant, server error codes go through the shared
        // ServerResultErrorCodePreHandler.
        Observable<ApkUpdateInfo> observable = ApkDownloadDataManager
                .GetAppUserOpenDoorInfoObservable(app,serverOption,
                        httpRequestable,
                        new Func1<String, ApkUpdateInfo>() {
                            @Override
                            public ApkUpdateInfo call(String uSearchMemberBean) {
                                // Parsed as VersionBean, whose description is VersionExplain and
                                // whose title is always null.
                                return new Gson().fromJson(uSearchMemberBean,
                                        VersionBean.class);
                            }
                        },
                        ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()
                );
        return observable;
    }

    /**
     *  大陆项目
     */

    public static Observable<ApkUpdateInfo> getUpdateInfoObservable4MainLandGoShopBg(Context app, ServerOption serverOption,
                                                                             String merchantId){
        // Delegates with a null locale, which leads to GetVersionCheckV3 with AppType 1.
        return getUpdateInfoObservable4MainLandGoShopBg(app, serverOption,merchantId,null);
    }

    public static Observable<ApkUpdateInfo> getUpdateInfoObservable4MainLandGoShopBg(Context app, String merchantId, Locale locale,boolean isBackGround){
        // Builds the ServerOption from the background flag and requests AppType 1.
        return getUpdateInfoObservable4MainLandGoShopBg(app, ServerOptionConstants.GoShopBackground.newServerOptionInstance(isBackGround),merchantId,locale, 1);
    }

    public static Observable<ApkUpdateInfo> getUpdateInfoObservable4MainLandGoShopBg(Context app, ServerOption serverOption,
                                                                             String merchantId, Locale locale){
        // Fills in AppType 1.
        return getUpdateInfoObservable4MainLandGoShopBg(app, serverOption,merchantId,locale, 1);
    }


    /**
     * Same as the boolean overload above, but requests AppType 2.
     */
    public static Observable<ApkUpdateInfo> getUpdateInfoOfClerkObservable4MainLandGoShopBg(Context app, String merchantId, Locale locale,boolean isBackGround){
        return getUpdateInfoObservable4MainLandGoShopBg(app, ServerOptionConstants.GoShopBackground.newServerOptionInstance(isBackGround),merchantId,locale, 2);
    }

    public static Observable<ApkUpdateInfo> getUpdateInfoObservable4MainLandGoShopBg(Context app, ServerOption serverOption,
                                                                             String merchantId, Locale locale, int AppType){
        // Makes the same request choice as the GoShop family, but the language number comes from
        // SysRes choosing among three values (3, 2 or 1) instead of LanguageHelper's four.
        HttpRequestable httpRequestable = locale == null ? new ApkDownloadServerInterface.GetVersionCheckV3(merchantId, AppType)
                : new ApkDownloadServerInterface.GetAppVersionInfo(merchantId,AppType, SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1));
        Observable<ApkUpdateInfo> observable = ApkDownloadDataManager
                .GetAppUserOpenDoorInfoObservable(app,serverOption,
                        httpRequestable,
                        new Func1<String, ApkUpdateInfo>() {
                            // The narrower return type is allowed because MainLandVersionBean
                            // implements ApkUpdateInfo.
                            @Override
                            public MainLandVersionBean call(String bean) {
                                // MainLandVersionBean takes its description from TextContext
                                // rather than VersionExplain.
                                return new Gson().fromJson(bean,
                                        MainLandVersionBean.class);
                            }
                        },
                        ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()
                );
        return observable;
    }

}
