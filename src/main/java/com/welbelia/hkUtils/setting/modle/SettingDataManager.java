/*
 * Provides the settings data layer: a text-size choice read from default shared preferences, and
 * RxJava observables that fetch disclaimer and app setting data from the server. Every network
 * method follows one pattern: build a request object from SettingServiceIterface, take the context
 * and a server option from the HkUtilsModule singleton, and hand them to a ModelSource. That
 * ModelSource gets a converter from the raw response string, a non-null validity check and the
 * shared error-code pre-handler. Disclaimer requests go to the merchant server option,
 * setting-info requests to the background server option. Only getBaseSettingInfoObservable plugs
 * in the static in-memory cache, which destroyCache resets.
 */
package com.welbelia.hkUtils.setting.modle;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.setting.modle.bean.EstateSettingInfo;
import com.welbelia.hkUtils.setting.modle.bean.SettingInfo;
import com.welbelia.pc_hk.R;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class SettingDataManager{

    /**
     * The stored value is a numeric string: 0 picks the small candidate, 2 the large one, and
     * anything else the middle one.
     */
    public static final String PREF_KEY_FONT_SIZE = "text_size";

    /**
     * Point sizes in small, normal, big order, matching the small, middle and large parameters of
     * chooseTextSizeBySetting.
     */
    public static final float SMALL_FONT_SIZE = 12.0f;
    public static final float NORMAL_FONT_SIZE = 14.0f;
    public static final float BIG_FONT_SIZE = 17.0f;

    /**
     * Example: a stored "2" gives BIG_FONT_SIZE, 17.0f, and a stored "1" gives NORMAL_FONT_SIZE,
     * 14.0f.
     */
    public static float getTextSize4TextView(Context context) {
        return chooseTextSizeBySetting(context, SMALL_FONT_SIZE, NORMAL_FONT_SIZE, BIG_FONT_SIZE);
    }
    /**
     * Generic so the same setting can pick a value of any type; the middle candidate also covers
     * every code other than 0 and 2.
     */
    public static <T> T chooseTextSizeBySetting(Context context, T small, T middle/*default*/, T large){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Used when the key has never been written, so this resource string must itself parse as a
        // number.
        String defaultValue = context.getString(R.string.hkUtils_settings_text_size_item_default);
        String valueStr = prefs.getString(PREF_KEY_FONT_SIZE, defaultValue);
        // Long.parseLong throws NumberFormatException when the stored or default string is not a
        // decimal integer, so no size is returned in that case.
        long value = Long.parseLong(valueStr);
        T result;
        if(value == (long)0)
            result = small;
        else if(value == (long)2)
            result = large;
        else
            result = middle;
        return result;
    }

    /**
     * One slot shared by every setting-info request; destroyCache swaps in a fresh instance
     * instead of clearing the field.
     */
    private static Cache sCache = new Cache(); // 此Manager所有数据均使用此Cache缓存
    private static class Cache {
        /**
         * Written only by the save action in getBaseSettingInfoObservable, and null until a first
         * result is stored there.
         */
        private SettingInfo mSettingInfo;
        public SettingInfo getSettingInfo() {
            return mSettingInfo;
        }

    }
    /**
     * Fetches estate setting info from the merchant server with the legacy
     * GetEstateSettingInfoReturnData request, keyed by the module's estate code and language type;
     * the JSON response is parsed with Gson.
     */
    public static Observable<EstateSettingInfo> getDisclaimer() {
        Context context = HkUtilsModule.getInstance().getContext();
        int languageType = HkUtilsModule.getInstance().getLanguageType();
        // ClientType 2: Android
        HttpRequestable httpReq = SettingServiceIterface.GetEstateSettingInfoReturnData.getInstance(
                HkUtilsModule.getInstance().getEstateCode(), 2L, languageType);
        ServerOption option = HkUtilsModule.getInstance().getMerchantServerOption();
        Observable<EstateSettingInfo> retObservable =
                new ModelSource<>(context, option,  httpReq,
                        new Func1<String, EstateSettingInfo>() {
                            @Override
                            public EstateSettingInfo call(String rawStr) {
                                Gson gson = new Gson();
                                return gson.fromJson(rawStr, new TypeToken<EstateSettingInfo>() {
                                }.getType());
                            }
                        }).setIsDataValidFun(new Func1<EstateSettingInfo, Boolean>() {
                    @Override
                    public Boolean call(EstateSettingInfo buzObj) {
                        // Only a null parse result counts as invalid; an object with empty fields
                        // still passes.
                        return buzObj != null ;
                    }
                })
                        .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                        .setLogMode(true, true)
                        .setMode(ModelSource.MODE_MND)
                        .Observable();
        return retObservable;

    }
    /**
     * Disclaimer through the V2 GetRuleInfoVJ request on the merchant server; the raw response is
     * wrapped by EstateSettingInfo rather than parsed with Gson.
     */
    public static Observable<EstateSettingInfo> getHttpsDisclaimer() {
        SettingServiceIterface.GetRuleInfoVJArg arg = new SettingServiceIterface.GetRuleInfoVJArg();
        // Sent unchanged as the RuleType field, the last property of the JSON body built by
        // GetRuleInfoVJ.
        arg.setRuleType(18);
        Context context = HkUtilsModule.getInstance().getContext();
        HttpRequestableV2 httpReq = new SettingServiceIterface.GetRuleInfoVJ(arg);
        ServerOption option = HkUtilsModule.getInstance().getMerchantServerOption();
        Observable<EstateSettingInfo> retObservable =
                new ModelSource<>(context, option,  httpReq,
                        new Func1<String, EstateSettingInfo>() {
                            @Override
                            public EstateSettingInfo call(String rawStr) {
                                // The whole response string goes to EstateSettingInfo's String
                                // constructor, so any parsing happens there.
                                return new EstateSettingInfo(rawStr);
                            }
                        }).setIsDataValidFun(new Func1<EstateSettingInfo, Boolean>() {
                    @Override
                    public Boolean call(EstateSettingInfo buzObj) {
                        return buzObj != null ;
                    }
                })
                        .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                        .setLogMode(true, true)
                        .setMode(ModelSource.MODE_MND)
                        .Observable();
        return retObservable;
    }

    /**
     * 获取 UserSettingInfo Observable
     */
    public static Observable<SettingInfo> getUserSettingInfoObservable(UserInterface user) {
        int languageType = HkUtilsModule.getInstance().getLanguageType();
        // Client type 2L and this language type become the ClientType and Language arguments next
        // to the user's id and token.
        HttpRequestable httpReq = new SettingServiceIterface.GetUserSettingInfo(
        2L, languageType, user.getUserId(), user.getUserToken());

        Observable<SettingInfo> retObservable = getBaseSettingInfoObservable(httpReq);
        return retObservable;
    }

    /**
     *  获取 SettingInfoObservable
     */
    public static Observable<SettingInfo> getSettingInfoObservable() {
        int languageType = HkUtilsModule.getInstance().getLanguageType();
        // Same method name as the user variant, but without the id and token arguments.
        HttpRequestable httpReq = new SettingServiceIterface.GetSettingInfo(2L, languageType);

        Observable<SettingInfo> retObservable = getBaseSettingInfoObservable(httpReq);
        return retObservable ;
    }

    /**
     * Shared builder for both legacy setting-info requests, sent to the background server rather
     * than the merchant server; it is the only method here that wires in the in-memory cache.
     */
    public static Observable<SettingInfo> getBaseSettingInfoObservable(HttpRequestable httpReq) {
        ServerOption option = HkUtilsModule.getInstance().getBgServerOption();

        Context context = HkUtilsModule.getInstance().getContext();

        Observable<SettingInfo> retObservable =
                new ModelSource<>(context, option,  httpReq,
                        new Func1<String, SettingInfo>() {
                            @Override
                            public SettingInfo call(String rawStr) {
                                Gson gson = new Gson();
                                return gson.fromJson(rawStr, new TypeToken<SettingInfo>() {
                                }.getType());
                            }
                        }).setIsDataValidFun(new Func1<SettingInfo, Boolean>() {
                    @Override
                    public Boolean call(SettingInfo buzObj) {
                        return buzObj != null ;
                    }
                })
                        .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                        .setMemoryFun(new Func1<HttpRequestable, SettingInfo>() {
                            @Override
                            public SettingInfo call(HttpRequestable backendResultTypeBzObj) {
                                // The lookup ignores the request it is given, so the user and
                                // non-user requests read and overwrite the same single cached
                                // SettingInfo.
                                return sCache.getSettingInfo();
                            }
                        }, new Action1<SettingInfo>() {
                            @Override
                            public void call(SettingInfo buzObj) {
                                // Replaces any earlier stored result with the one the ModelSource
                                // passes in.
                                sCache.mSettingInfo = buzObj;
                            }
                        })
                        .setLogMode(true, true)
                        .setMode(ModelSource.MODE_NMD)
                        .Observable();
        return retObservable ;
    }
    /**
     * After this, the memory lookup returns null until a new result is saved.
     */
    public static void destroyCache() {
        sCache = new Cache();
    }
    /**
     * V2 variant that sends the JSON body from GetSettingInfoV2 to the background server; it sets
     * no memory functions, so it neither reads nor fills sCache.
     */
    public static Observable<SettingInfo> GetSettingInfoObservable(SettingServiceIterface.GetSettingInfoArg arg) {

        Context context = HkUtilsModule.getInstance().getContext();
        ServerOption serverOption = HkUtilsModule.getInstance().getBgServerOption();
        HttpRequestableV2 httpReq = new SettingServiceIterface.GetSettingInfoV2(arg);
        Func1<String, SettingInfo> converter = new Func1<String, SettingInfo>() {
            @Override
            public SettingInfo call(String rawStr) {
                Gson gson = new Gson();
                // Uses SettingInfo.class directly, while the other converters reach their target
                // type through a TypeToken.
                return gson.fromJson(rawStr, SettingInfo.class);
            }
        };
        Observable<SettingInfo> retObservable =
                new ModelSource<SettingInfo, HttpRequestable>(context, serverOption,  httpReq, converter)
                        .setIsDataValidFun(new Func1<SettingInfo, Boolean>() {
                            @Override
                            public Boolean call(SettingInfo buzObj) {
                                return buzObj != null ;
                            }
                        })
                        .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                        .setLogMode(true, true)
                        .setMode(ModelSource.MODE_N)
                        .Observable();
        return retObservable ;
    }

}
