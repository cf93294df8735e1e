/*
 * Fetches the web URL record for the easy services pages from the server and keeps an in-memory
 * cache slot for it. getWebUrlObservable pairs the GetWebUrl request with background server
 * options and a Gson parser, then hands them to ModelSource, which yields an Observable of the
 * parsed WebUrlBean. The cache object is replaced as a whole on destroy; getWebUrlObservable
 * neither reads nor writes it.
 */
package torsavia.project.cic_cr.fun.easy_services.model;

import android.content.Context;

import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import torsavia.project.cic_cr.fun.easy_services.model.bean.WebUrlBean;
import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.utils.ServerUtil;

import rx.Observable;
import rx.functions.Func1;

public class EasyServicesDataModel {


    private EasyServicesDataModelCache mEasyServicesDataModelCache = new EasyServicesDataModelCache();

    public EasyServicesDataModel() {
    }

    public void destroyEasyServicesDataModelCache() {
        // A new instance replaces the old one, so its mWebUrlBean starts out null again.
        mEasyServicesDataModelCache = new EasyServicesDataModelCache();
    }

    public EasyServicesDataModelCache getEasyServicesDataModelCache() {
        return mEasyServicesDataModelCache;
    }

    /*
    In memory cache class
    */
    private class EasyServicesDataModelCache {
        WebUrlBean mWebUrlBean;

        public WebUrlBean getWebUrlBean() {
            return mWebUrlBean;
        }

        public void setWebUrlBean(WebUrlBean webUrlBean) {
            mWebUrlBean = webUrlBean;
        }
    }

    public Observable<WebUrlBean> getWebUrlObservable(EasyServicesServerInterface.GetWebUrlArg arg) {

        Context context = AppConfiguration.getContext();
        ServerOption serverOption = ServerUtil.getBgServerOption();
        EasyServicesServerInterface.GetWebUrl httpRequestable = EasyServicesServerInterface.GetWebUrl.getInstance(arg);
        // Turns the raw response string into a WebUrlBean. A body of JSON null yields null, which
        // the validity check below rejects.
        Func1<String, WebUrlBean> dataExtractFunc = new Func1<String, WebUrlBean>() {
            @Override
            public WebUrlBean call(String s) {
                WebUrlBean result = new Gson().fromJson(s, new TypeToken<WebUrlBean>() {
                }.getType());
                return result;
            }
        };

        return new ModelSource<WebUrlBean, HttpRequestable>(context, serverOption, httpRequestable, dataExtractFunc)
                .setIsDataValidFun(new Func1<WebUrlBean, Boolean>() {
                    @Override
                    public Boolean call(WebUrlBean webUrlBean) {
                        return webUrlBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<WebUrlBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .<WebUrlBean>Observable();
    }
}
