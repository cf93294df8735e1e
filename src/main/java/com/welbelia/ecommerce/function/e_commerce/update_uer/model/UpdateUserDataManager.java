/*
 * Builds an Rx Observable that asks the server for a user token and parses the JSON reply into an
 * UpdateUserBean with Gson. getUserToken takes its request object from
 * UpdateUserInterfaces.GetUserTaken and wraps it in a ModelSource configured with a timeout, the
 * shared error-code pre-handler, logging and MODE_N. updateUserToken gates that call on a version
 * code kept in shared preferences. It calls getUserToken only while the stored value is still
 * VERSION_WITHOUT_GO_SHOP (0), and it first records the current app version code so that later
 * calls skip the request.
 */
package com.welbelia.ecommerce.function.e_commerce.update_uer.model;

import android.content.Context;
import android.content.pm.PackageManager;

import com.welbelia.ecommerce.function.e_commerce.update_uer.model.bean.UpdateUserBean;
import com.welbelia.utils.helper.Helper_SpV2;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import rx.Observable;
import rx.functions.Func1;

public class UpdateUserDataManager {
    /**
     * Default read back when no version code has been stored yet; a stored value equal to it means
     * the gated request has not been made.
     */
    public static final int VERSION_WITHOUT_GO_SHOP = 0; //移动商铺最早版本号
    private static final int TIMEOUT = 60000;


    /**
     * Preference key under which updateUserToken records the app's version code the first time it
     * passes the gate.
     */
    private static final String SHARED_PREFERENCE_LAST_VERSION_CODE = "SHARED_PREFERENCE_LAST_VERSION_CODE";

    private void updateUserToken(Context context, String userId, String accessToken, long language, ServerOption serverOption) {
        try {
            int curVersionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
            // The key is missing on the first run, so this reads 0 and the gate opens; after that
            // it reads the stored version code.
            int lastVersionCode = (int) Helper_SpV2.get(context, SHARED_PREFERENCE_LAST_VERSION_CODE, VERSION_WITHOUT_GO_SHOP);
            if (lastVersionCode == VERSION_WITHOUT_GO_SHOP) {
                // The version is stored before the request starts, so the gate closes even if the
                // request later fails. For example, if the first call stores 12, the next call
                // reads 12, which is not 0, and skips.
                Helper_SpV2.put(context, SHARED_PREFERENCE_LAST_VERSION_CODE, curVersionCode);
                getUserToken(context, userId, accessToken, language, serverOption);
            }

        } catch (PackageManager.NameNotFoundException e) {
            // getPackageInfo failed for the app's own package, so nothing is stored and no request
            // is made.
            e.printStackTrace();
        }
    }


    public static Observable<UpdateUserBean> getUserToken(Context context, String userId, String accessToken, long language, ServerOption serverOption) {
        HttpRequestable httpRequester = UpdateUserInterfaces.GetUserTaken.getInstance(userId, accessToken, language);
        ModelSource<UpdateUserBean, HttpRequestable> source = new ModelSource<>(context, serverOption, httpRequester, new Func1<String, UpdateUserBean>() {            @Override
            public UpdateUserBean call(String s) {
                // A null reply body gives a null bean, and Gson is not run.
                if (s == null)
                    return null;
                Gson gson = new Gson();
                // An anonymous TypeToken subclass supplies the reflected Type that Gson parses
                // into.
                Type type = new TypeToken<UpdateUserBean>() {
                }.getType();
                UpdateUserBean data = gson.fromJson(s, type);
                return data;
            }
        });
        source.setTimeout(TIMEOUT);
        // Server error codes go through the common pre-handler from
        // ServerResultErrorCodePreHandler.
        source.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc());
        source.setLogMode(true, true);
        source.setMode(ModelSource.MODE_N);
        return source.Observable();
    }

}
