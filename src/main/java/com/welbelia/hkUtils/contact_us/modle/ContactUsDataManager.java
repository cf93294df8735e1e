/*
 * Builds Rx observables that load the list of contact classes, each with its contact items, from
 * the server. Three public entry points pick a request: signed-in user, anonymous, or the V3 JSON
 * form. Each passes its request to getBaseContactUsInfoObservable, which wraps it in a ModelSource
 * with a Gson parser and a null check. Settings are read from the HkUtilsModule singleton at the
 * moment each method runs.
 */
package com.welbelia.hkUtils.contact_us.modle;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.contact_us.modle.bean.ContactUsInfo;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class ContactUsDataManager {

    /**
     * Sent as the ClientType argument by the two flat requests; the V3 request uses its own
     * constant of the same value.
     */
    public static final long ANDROID_CLIENT = 2;

    /**
     * 取得客户已登入时的 Contact UI Info.
     */
    public static Observable<ArrayList<ContactUsInfo>> getUserContactUsInfoObservable(UserInterface userInterface) {
        // The int language type is widened to long for the request. userInterface must be
        // non-null, since its id and token are read here.
        HttpRequestable httpRequestable = new ContactUsServerInterface.GetUserContactInfoList(ANDROID_CLIENT,
                HkUtilsModule.getInstance().getLanguageType(), userInterface.getUserId(), userInterface.getUserToken());

        return getBaseContactUsInfoObservable(httpRequestable);
    }


    /**
     * 取得客户未登入时的 Contact UI Info.
     */
    public static Observable<ArrayList<ContactUsInfo>> getContactUsInfoObservable() {
        HttpRequestable httpRequestable = ContactUsServerInterface.GetContactInfoList.getInstance(ANDROID_CLIENT,
                HkUtilsModule.getInstance().getLanguageType());

        return getBaseContactUsInfoObservable(httpRequestable);
    }


    /**
     * 取得客户未登入时的 Contact UI Info.
     *
     */
    public static Observable<ArrayList<ContactUsInfo>> getContactUsInfoObservableV3() {
        // These three values are read now, when the observable is built, so a later change in the
        // module needs a new call to take effect.
        String masterSecret = HkUtilsModule.getInstance().getBgServerOption().getMasterSecret();
        String appEstateId = HkUtilsModule.getInstance().getEstate().getAppEstateId();
        Locale locale = HkUtilsModule.getInstance().getLanguageMode();

        HttpRequestable httpRequestable = new ContactUsServerInterface.GetContactInfoListV3(masterSecret, appEstateId, locale);

        return getBaseContactUsInfoObservable(httpRequestable);
    }


    public static Observable<ArrayList<ContactUsInfo>> getBaseContactUsInfoObservable(HttpRequestable httpRequestable) {
        Context context = HkUtilsModule.getInstance().getContext();
        int language = HkUtilsModule.getInstance().getLanguageType();
        ServerOption serverOption = HkUtilsModule.getInstance().getBgServerOption();


        return new ModelSource<>(
                context, serverOption,
                httpRequestable,
                new Func1<String, ArrayList<ContactUsInfo>>() {
                    @Override
                    public ArrayList<ContactUsInfo> call(String s) {
                        // The anonymous TypeToken subclass keeps the generic type. Gson can then
                        // build ContactUsInfo objects and their nested ContactItemBean lists by
                        // matching JSON keys to field names.
                        return new Gson().fromJson(s, new TypeToken<ArrayList<ContactUsInfo>>() {
                        }.getType());
                    }
                })
                .setIsDataValidFun(new Func1<ArrayList<ContactUsInfo>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<ContactUsInfo> contactUsInfoList) {
                        // A body of JSON null parses to null and is rejected here. An empty array
                        // passes, and the presenter then builds no rows.
                        if (contactUsInfoList == null) {
                            return false;
                        }
                        return true;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_MND).Observable();
    }
}
