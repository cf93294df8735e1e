/*
 * Builds the RxJava Observable that fetches about-us data from the background server and turns the
 * JSON reply into one AboutUsBean. Parsing is done by a Gson function, and a validity check drops
 * null results. The server option, error-code pre-handler, logging and mode are all set on one
 * ModelSource chain. A static, currently empty cache object sits beside the request code and is
 * replaced whole on each reset.
 */
package torsavia.project.cic_cr.fun.about_us.model;

import android.content.Context;

import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import torsavia.project.cic_cr.fun.about_us.model.bean.AboutUsBean;
import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.utils.ServerUtil;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

public class AboutUsDataModel {
    public  AboutUsDataModel() {
        // Each new instance replaces the static cache, so building a second model also wipes the
        // cache seen through getAboutUsDataCache().
        sAboutUsDataCache = new AboutUsDataCache();
    }

    public static AboutUsDataCache sAboutUsDataCache;
    /**
     * Resets by swapping in a fresh object rather than clearing fields, so callers holding the old
     * reference keep the stale one.
     */
    public void destroyAboutUsDataCache() {
        sAboutUsDataCache = new AboutUsDataCache();
    }
    public static AboutUsDataCache getAboutUsDataCache() {
        return sAboutUsDataCache;
    }

    public class AboutUsDataCache {
    }

    // ================Other================
    public static Observable<AboutUsBean> getOtherSampleObservable(final String aboutUsId) {
        Context context = AppConfiguration.getContext();
        ServerOption serverOption = ServerUtil.getBgServerOption();

        // the response is a JSON array; only its first element is used
        final Func1<String, AboutUsBean> parseFunc = new Func1<String, AboutUsBean>() {
            @Override
            public AboutUsBean call(String responseData) {
                ArrayList<AboutUsBean> converseBuzObj = new Gson().fromJson(responseData, new TypeToken<ArrayList<AboutUsBean>>() {}.getType());
                // An empty array throws IndexOutOfBoundsException here, which reaches subscribers
                // as an error rather than a null bean.
                AboutUsBean aboutUsBean = converseBuzObj.get(0);
                return aboutUsBean;
            }
        };
        return new ModelSource<AboutUsBean, HttpRequestable>(context, serverOption,
                null/*use default key*/,
                parseFunc
        )
                .setIsDataValidFun(new Func1<AboutUsBean, Boolean>() {
                    @Override
                    public Boolean call(AboutUsBean aboutUsBean) {
                        // Rejects a null bean, so only a non-null parsed result counts as valid
                        // data.
                        return aboutUsBean != null;
                    }
                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true).setMode(ModelSource.MODE_MND).Observable();
    }
}
