/*
 * Builds RxJava Observables for the personal-center server calls: login, user info, lost password
 * by email, avatar, profile, password and nickname edits, and push messages. The class holds no
 * state; every factory reads the background ServerOption from the HkUtilsModule singleton, wraps a
 * request object and a response converter in a ModelSource, sets an error-code pre-handler,
 * logging and a mode, and returns its Observable(). Most calls come in two shapes: older requests
 * send numeric client and language types, V3 ones send the master secret, app estate ID and a
 * Locale. Edit and user-info calls also send the user's ID and token.
 */
package com.welbelia.hkUtils.pc_hk.model;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.pc_hk.model.bean.EditUserAvatarBean;
import com.welbelia.hkUtils.pc_hk.model.bean.PushMsg;
import com.welbelia.hkUtils.pc_hk.model.bean.ResultDataBean;
import com.welbelia.hkUtils.pc_hk.model.bean.UserHK;
import com.welbelia.hkUtils.pc_hk.model.bean.UserInfo;
import com.welbelia.hkUtils.pc_hk.model.error.HkUtilsStatusCodesHandler;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class PersonalCenterDataManager {


    /**
     * Sends a caller-built request and parses the response JSON into UserInfo with Gson; the
     * caller also chooses the error-code pre-handler. No validity function is set, unlike most
     * factories here, so this code does not reject a null UserInfo.
     */
    public static Observable<UserInfo> GetUserLoginInfo(Context context,
                                                          HttpRequestable userLoginHttpRequestable,
                                                          Func1<String, Observable<String>> preHandleErrorCodeFunc
    ) {
        // The server option is fetched anew on each call, so the Observable uses whatever the
        // module returns at build time; every factory below reads it the same way.
        ServerOption serverOption =
                HkUtilsModule.getInstance()
                        .getBgServerOption();
        return new ModelSource<UserInfo, HttpRequestable>(context,
                serverOption,
                userLoginHttpRequestable,
                new Func1<String, UserInfo>() {
                    @Override
                    public UserInfo call(String result) {
                        // A new Gson per response; Gson returns null for null or empty input and
                        // throws JsonSyntaxException on malformed JSON, so the result can be null.
                        Gson gson = new Gson();
                        // The TypeToken yields the reflective Type of UserInfo; for this
                        // non-generic class it behaves like passing UserInfo.class.
                        java.lang.reflect.Type type = new TypeToken<UserInfo>() {
                        }.getType();
                        return gson.fromJson(result, type);
                    }
                }
        )
                .setPreHandleErrorcodeFunc(preHandleErrorCodeFunc)
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_NMD)
                .Observable();
    }

    /**
     * Lost-password request for the given email in the older request shape with numeric client and
     * language types. The Context comes from the module rather than from the caller, and the reply
     * is parsed into ResultDataBean.
     */
    public static Observable<ResultDataBean> findLostPassword8Email(String email) {

        ServerOption serverOption = HkUtilsModule
                .getInstance()
                .getBgServerOption();

        // Numeric types are used only by the older request shape; the V3 calls read a Locale
        // through getLanguageMode instead.
        long languageid = HkUtilsModule.getInstance().getLanguageType();
        long clientType = HkUtilsModule.getInstance().getClientType();
        // The constructor takes client type before language ID, the reverse of the order they are
        // read above; keep that order when editing.
        PersonalCenterInterface.FindLostPassword8Email Address = new PersonalCenterInterface.FindLostPassword8Email(
                email,
                clientType,
                languageid);

        Context context = HkUtilsModule.getInstance().getContext();
        return new ModelSource<ResultDataBean, HttpRequestable>(
                context,
                serverOption,
                Address,
                new Func1<String, ResultDataBean>() {
                    @Override
                    public ResultDataBean call(String result) {
                        Gson gson = new Gson();
                        // Same Gson caveat as above: a null or empty response gives a null bean,
                        // and no validity function is set here.
                        ResultDataBean bean = gson.fromJson(result, ResultDataBean.class);
                        return bean;
                    }
                })

                .setPreHandleErrorcodeFunc(
                        HkUtilsStatusCodesHandler.getPerHandleErrorCodeFunc()
                )
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_NMD)
                .Observable();
    }

    /**
     * V3 form of the lost-password request: same parsing and error handling, but the request
     * carries the master secret, app estate ID and Locale instead of numeric types.
     */
    public static Observable<ResultDataBean> findLostPassword8EmailV3(String email) {
        ServerOption serverOption = HkUtilsModule
                .getInstance()
                .getBgServerOption();
        // The master secret comes from the same ServerOption that is handed to ModelSource, so
        // both refer to the same server configuration.
        String masterKey = serverOption.getMasterSecret();
        // Requires the module's estate to be set: a null from getEstate() would throw
        // NullPointerException here, before any request exists. The same holds in every factory
        // that reads the estate ID.
        String estateId = HkUtilsModule.getInstance().getEstate().getAppEstateId();
        Locale languageid = HkUtilsModule.getInstance().getLanguageMode();

        PersonalCenterInterface.FindLostPassword8EmailV3 httpRequestable = new PersonalCenterInterface.FindLostPassword8EmailV3(masterKey, estateId, languageid, email);

        Context context = HkUtilsModule.getInstance().getContext();
        return new ModelSource<ResultDataBean, HttpRequestable>(
                context,
                serverOption,
                httpRequestable,
                new Func1<String, ResultDataBean>() {
                    @Override
                    public ResultDataBean call(String result) {
                        Gson gson = new Gson();
                        ResultDataBean bean = gson.fromJson(result, ResultDataBean.class);
                        return bean;
                    }
                })

                .setPreHandleErrorcodeFunc(
                        HkUtilsStatusCodesHandler.getPerHandleErrorCodeFunc()
                )
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_NMD)
                .Observable();
    }


    /**
     * Runs the caller's login request and returns the response string untouched; parsing and the
     * error-code pre-handler are left to the caller. As in GetUserLoginInfo, no validity function
     * is set.
     */
    public static Observable<String> UserLogin(Context context,
                                                 PersonalCenterInterface.UserLoginHttpRequestable userLoginHttpRequestable,
                                                 Func1<String, Observable<String>> preHandleErrorCodeFunc
    ) {
        ServerOption serverOption =
                HkUtilsModule.getInstance()
                        .getBgServerOption();
        return new ModelSource<String, HttpRequestable>(context,
                serverOption,
                userLoginHttpRequestable,
                new Func1<String, String>() {
                    @Override
                    public String call(String result) {
                        // Identity converter: the body is passed on as received, leaving any
                        // decoding to the caller.
                        return result;
                    }
                }
        )
                .setPreHandleErrorcodeFunc(preHandleErrorCodeFunc)
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_NMD)
                .Observable();
    }


    /**
     * Uploads avatar bytes and a photo name for the user identified by userHK's ID and token, in
     * the older request shape. The raw response string is emitted; the validity check rejects only
     * null, so an empty string passes.
     */
    public static Observable<String> EditUserAvatarBeanObservable(Context context,
                                                                    UserHK userHK,
                                                                    byte[] avatar,
                                                                    String photoName
    ) {
        ServerOption serverOption =
                HkUtilsModule.getInstance()
                        .getBgServerOption();
        long languageid = HkUtilsModule.getInstance().getLanguageType();
        long clientType = HkUtilsModule.getInstance().getClientType();
        // Client type again precedes language ID, reversed from the reads above.
        PersonalCenterInterface.EditUserAvatar EditUserAvatar = new PersonalCenterInterface.EditUserAvatar(
                userHK.getUserId(),
                userHK.getUserToken(),
                avatar,
                photoName,
                clientType,
                languageid
        );

        return new ModelSource<String, HttpRequestable>(
                context,
                serverOption,
                EditUserAvatar,
                new Func1<String, String>() {
                    @Override
                    public String call(String result) {
                        return result;
                    }
                }
        )
                .setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return s != null;
                    }
                })

                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc()
                )
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_NMD)
                .Observable();

    }


    /**
     * V3 avatar upload: same bytes, photo name, user ID and token, same validity and error
     * handling, but carrying the master secret, estate ID and Locale in place of numeric types.
     */
    public static Observable<String> EditUserAvatarBeanObservableV3(Context context,
                                                                      UserHK userHK,
                                                                      byte[] avatar,
                                                                      String photoName
    ) {
        ServerOption serverOption =
                HkUtilsModule.getInstance()
                        .getBgServerOption();
        String masterKey = serverOption.getMasterSecret();
        String estateId = HkUtilsModule.getInstance().getEstate().getAppEstateId();
        Locale languageid = HkUtilsModule.getInstance().getLanguageMode();

        PersonalCenterInterface.EditUserAvatarV3 editUserAvatarV3 = new PersonalCenterInterface.EditUserAvatarV3(
                masterKey,
                estateId,
                languageid,
                userHK.getUserId(),
                userHK.getUserToken(),
                avatar,
                photoName
        );

        return new ModelSource<String, HttpRequestable>(
                context,
                serverOption,
                editUserAvatarV3,
                new Func1<String, String>() {
                    @Override
                    public String call(String result) {
                        return result;
                    }
                }
        )
                .setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return s != null;
                    }
                })

                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc()
                )
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_NMD)
                .Observable();

    }

    /**
     * Sends a new nickname and photo name together in the older request shape. The response is
     * converted by EditUserAvatarBean.getInstance, so this emits an EditUserAvatarBean, and a null
     * bean counts as invalid data.
     */
    public static Observable<EditUserAvatarBean> EditUserInfoObservable(Context context,
                                                                          UserHK userHK,
                                                                          String nickname,
                                                                          String photoName
    ) {
        ServerOption serverOption =
                HkUtilsModule.getInstance()
                        .getBgServerOption();
        long languageid = HkUtilsModule.getInstance().getLanguageType();
        long clientType = HkUtilsModule.getInstance().getClientType();
        PersonalCenterInterface.EditUserInfo EditUserInfo = new PersonalCenterInterface.EditUserInfo(
                userHK.getUserId(),
                userHK.getUserToken(),
                nickname,
                photoName,
                clientType,
                languageid
        );

        return new ModelSource<EditUserAvatarBean, HttpRequestable>(
                context,
                serverOption,
                EditUserInfo,
                new Func1<String, EditUserAvatarBean>() {
                    @Override
                    public EditUserAvatarBean call(String result) {
                        // Whatever getInstance returns for a given response, including null, is
                        // what the validity check below sees.
                        return EditUserAvatarBean.getInstance(result);
                    }
                }
        )
                .setIsDataValidFun(new Func1<EditUserAvatarBean, Boolean>() {
                    @Override
                    public Boolean call(EditUserAvatarBean s) {
                        return s != null;
                    }
                })

                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc()
                )
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_NMD)
                .Observable();
    }

    /**
     * V3 profile edit: identical conversion to EditUserAvatarBean and null check, with the master
     * secret, estate ID and Locale replacing the numeric client and language types.
     */
    public static Observable<EditUserAvatarBean> EditUserInfoObservableV3(Context context,
                                                                            UserHK userHK,
                                                                            String nickname,
                                                                            String photoName
    ) {
        ServerOption serverOption =
                HkUtilsModule.getInstance()
                        .getBgServerOption();
        String masterKey = serverOption.getMasterSecret();
        String estateId = HkUtilsModule.getInstance().getEstate().getAppEstateId();
        Locale languageid = HkUtilsModule.getInstance().getLanguageMode();
        PersonalCenterInterface.EditUserInfoV3 userInfoV3 = new PersonalCenterInterface.EditUserInfoV3(
                masterKey,
                estateId,
                languageid,
                userHK.getUserId(),
                userHK.getUserToken(),
                nickname,
                photoName
        );

        return new ModelSource<EditUserAvatarBean, HttpRequestable>(
                context,
                serverOption,
                userInfoV3,
                new Func1<String, EditUserAvatarBean>() {
                    @Override
                    public EditUserAvatarBean call(String result) {
                        return EditUserAvatarBean.getInstance(result);
                    }
                }
        )
                .setIsDataValidFun(new Func1<EditUserAvatarBean, Boolean>() {
                    @Override
                    public Boolean call(EditUserAvatarBean s) {
                        return s != null;
                    }
                })

                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc()
                )
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_NMD)
                .Observable();
    }


    /**
     * Changes the password in the older request shape, sending the current and new passwords with
     * the user's ID and token. The raw response string is emitted and only null is treated as
     * invalid.
     */
    public static Observable<String> EditPasswordObservable(Context context,
                                                              UserHK userHK,
                                                              String Password,
                                                              String NewPassword
    ) {
        ServerOption serverOption =
                HkUtilsModule.getInstance()
                        .getBgServerOption();

        long languageid = HkUtilsModule.getInstance().getLanguageType();
        long clientType = HkUtilsModule.getInstance().getClientType();
        // The current password precedes the new one; both are passed exactly as given, with no
        // comparison or emptiness check in this method.
        PersonalCenterInterface.EditPassword EditPassword = new PersonalCenterInterface.EditPassword(
                userHK.getUserId(),
                userHK.getUserToken(),
                Password,
                NewPassword,
                clientType,
                languageid
        );

        return new ModelSource<String, HttpRequestable>(
                context,
                serverOption,
                EditPassword,
                new Func1<String, String>() {
                    @Override
                    public String call(String result) {
                        return result;
                    }
                }
        )
                .setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return s != null;
                    }
                })

                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc()
                )
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_NMD)
                .Observable();

    }

    /**
     * V3 password change: same two passwords, user ID and token, same validity and error handling,
     * plus the master secret, estate ID and Locale.
     */
    public static Observable<String> EditPasswordObservableV3(Context context,
                                                                UserHK userHK,
                                                                String Password,
                                                                String NewPassword
    ) {
        ServerOption serverOption =
                HkUtilsModule.getInstance()
                        .getBgServerOption();
        String masterKey = serverOption.getMasterSecret();
        String estateId = HkUtilsModule.getInstance().getEstate().getAppEstateId();
        Locale languageid = HkUtilsModule.getInstance().getLanguageMode();
        PersonalCenterInterface.EditPasswordV3 editPasswordV3 = new PersonalCenterInterface.EditPasswordV3(
                masterKey,
                estateId,
                languageid,
                userHK.getUserId(),
                userHK.getUserToken(),
                Password,
                NewPassword
        );

        return new ModelSource<String, HttpRequestable>(
                context,
                serverOption,
                editPasswordV3,
                new Func1<String, String>() {
                    @Override
                    public String call(String result) {
                        return result;
                    }
                }
        )
                .setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return s != null;
                    }
                })

                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc()
                )
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_NMD)
                .Observable();

    }


    /**
     * Fetches the current user's info as the raw response string in the older request shape. It
     * accepts any UserInterface and reads only its user ID and token, so callers need not hold a
     * UserHK.
     */
    public static Observable<String> GetCurrentUserInfo(Context context,
                                                          UserInterface userHK
    ) {
        ServerOption serverOption =
                HkUtilsModule.getInstance()
                        .getBgServerOption();

        long languageid = HkUtilsModule.getInstance().getLanguageType();
        long clientType = HkUtilsModule.getInstance().getClientType();
        PersonalCenterInterface.GetCurrentUserInfo GetCurrentUserInfo = new PersonalCenterInterface.GetCurrentUserInfo(
                userHK.getUserId(),
                userHK.getUserToken(),
                clientType,
                languageid

        );

        return new ModelSource<String, HttpRequestable>(
                context,
                serverOption,
                GetCurrentUserInfo,
                new Func1<String, String>() {
                    @Override
                    public String call(String result) {
                        return result;
                    }
                }
        )
                .setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return s != null;
                    }
                })

                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc()
                )
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_NMD)
                .Observable();

    }

    /**
     * V3 user-info fetch: same raw string result and null check, sending the master secret, estate
     * ID and Locale with the user's ID and token.
     */
    public static Observable<String> GetCurrentUserInfoV3(Context context,
                                                            UserInterface userInterface
    ) {
        ServerOption serverOption =
                HkUtilsModule.getInstance()
                        .getBgServerOption();
        String masterKey = serverOption.getMasterSecret();
        String estateId = HkUtilsModule.getInstance().getEstate().getAppEstateId();
        Locale languageid = HkUtilsModule.getInstance().getLanguageMode();

        PersonalCenterInterface.GetCurrentUserInfoV3 GetCurrentUserInfoV3 =
                new PersonalCenterInterface.GetCurrentUserInfoV3(
                        masterKey,
                        estateId,
                        languageid,
                        userInterface.getUserId(),
                        userInterface.getUserToken()
                );

        return new ModelSource<String, HttpRequestable>(
                context,
                serverOption,
                GetCurrentUserInfoV3,
                new Func1<String, String>() {
                    @Override
                    public String call(String result) {
                        return result;
                    }
                }
        )
                .setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return s != null;
                    }
                })

                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc()
                )
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_NMD)
                .Observable();

    }


    /**
     * Fetches a push message. Conversion and error handling come from the caller, and this is the
     * only factory using MODE_N instead of MODE_NMD.
     */
    public static Observable<PushMsg> getPushMsgByIdObservable(
            HttpRequestable httpRequestable,
            Func1<String, PushMsg> convertString2BeanFunc,
            Func1<String, Observable<String>> preHandleErrorCodeFunc) {

        ServerOption serverOption =
                HkUtilsModule.getInstance().getBgServerOption();
        // Context is taken from the module singleton, not passed in, so callers only build the
        // request and the two functions.
        Context context = HkUtilsModule.getInstance().getContext();
        // The request and converter are used as given, so the emitted bean's contents depend
        // entirely on the caller's function.
        return new ModelSource<PushMsg, HttpRequestable>(
                context,
                serverOption,
                httpRequestable,
                convertString2BeanFunc)
                .setIsDataValidFun(new Func1<PushMsg, Boolean>() {
                    @Override
                    public Boolean call(PushMsg updateImpl) {
                        // A null PushMsg from the caller's converter counts as invalid; any
                        // non-null bean passes regardless of its contents.
                        return updateImpl != null;
                    }
                })
                .setPreHandleErrorcodeFunc(
                        preHandleErrorCodeFunc
                )
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }


    /**
     * Changes the nickname and has no older-shape counterpart: it always sends the master secret,
     * estate ID, Locale, user ID, token and nickname. Like findLostPassword8Email, it takes the
     * Context from the module instead of a parameter.
     */
    public static Observable<String> EditUserNickNameObservable(
            UserHK userHK,
            String nickName
    ) {
        Context context = HkUtilsModule.getInstance().getContext();
        ServerOption serverOption =
                HkUtilsModule.getInstance()
                        .getBgServerOption();

        String masterKey = serverOption.getMasterSecret();

        String estateId = HkUtilsModule.getInstance()
                .getEstate()
                .getAppEstateId();
        Locale languageid = HkUtilsModule.getInstance().getLanguageMode();

        // The constructor takes master secret, estate ID and Locale first, matching the other V3
        // requests, then the user's ID, token and nickname.
        PersonalCenterInterface.EditUserNickName EditUserNickName = new PersonalCenterInterface.EditUserNickName(
                masterKey,
                estateId,
                languageid,
                userHK.getUserId(),
                userHK.getUserToken(),
                nickName
        );

        return new ModelSource<String, HttpRequestable>(
                context,
                serverOption,
                EditUserNickName,
                new Func1<String, String>() {
                    @Override
                    public String call(String result) {
                        return result;
                    }
                }
        )
                .setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        // Only a null response is invalid; the raw string, even when empty, passes
                        // this check.
                        return s != null;
                    }
                })

                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc()
                )
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_NMD)
                .Observable();

    }
}
