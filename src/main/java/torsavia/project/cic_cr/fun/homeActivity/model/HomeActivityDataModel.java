/*
 * Fetches the home activity web address from the server as an rx Observable of
 * HomeActivityWebUrlBean, and keeps a small in-memory cache object for that bean.
 * getWebUrlObservable pairs the caller's GetWebUrlArg with the app context and the options from
 * ServerUtil.getGoShopServerOption. It hands ModelSource a parser from reply string to bean and a
 * check that decides whether the parsed bean counts as valid. The cache holds at most one bean,
 * and destroyHomeActivityDataModelCache discards it by swapping in a new empty instance.
 */
package torsavia.project.cic_cr.fun.homeActivity.model;

import android.content.Context;

import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import torsavia.project.cic_cr.fun.homeActivity.model.bean.HomeActivityWebUrlBean;
import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.utils.ServerUtil;

import java.lang.reflect.Type;

import rx.Observable;
import rx.functions.Func1;

public class HomeActivityDataModel {

    /**
     * Set in the constructor and replaced only on reset, so it is never null.
     */
    private HomeActivityDataModelCache mHomeActivityDataModelCache ;
    public HomeActivityDataModel(){
        mHomeActivityDataModelCache = new HomeActivityDataModelCache();
    }

    public void destroyHomeActivityDataModelCache(){
        // Replaces the cache rather than clearing it, so code still holding the old instance from
        // getHomeActivityDataModelCache keeps its old contents.
        mHomeActivityDataModelCache = new  HomeActivityDataModelCache();
    }

    public HomeActivityDataModelCache getHomeActivityDataModelCache() {
        return mHomeActivityDataModelCache;
    }

    public Observable<HomeActivityWebUrlBean> getWebUrlObservable(
            HomeActivityServerInterface.GetWebUrlArg GetWebUrlArg) {
        Context context = AppConfiguration.getContext();
        ServerOption goShopServerOption = ServerUtil.getGoShopServerOption();
        return new ModelSource<HomeActivityWebUrlBean, HttpRequestable>(
                context, goShopServerOption,
                HomeActivityServerInterface.GetWebUrl.getInstance(GetWebUrlArg), new Func1<String, HomeActivityWebUrlBean>() {
            @Override
            public HomeActivityWebUrlBean call(String requestString) {
                // With default settings Gson fills fields by name, so the reply's WebUrl key lands
                // in the bean's WebUrl field.
                Gson gson = new Gson();
                Type type = new TypeToken<HomeActivityWebUrlBean>() {
                }.getType();
                HomeActivityWebUrlBean res = gson.fromJson(requestString, type);
                return res;
            }
        }).setIsDataValidFun(
                new Func1<HomeActivityWebUrlBean, Boolean>() {
                    @Override
                    public Boolean call(HomeActivityWebUrlBean homeActivityWebUrlBean) {

                        // Gson yields null for a null or empty reply, so only that case is
                        // rejected; a bean whose WebUrl is null or missing still passes.
                        return (homeActivityWebUrlBean != null);
                    }
                }
        ).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true, true)
                .setMode(ModelSource.MODE_N).Observable();
    }


    // region============   Memory Cache Sector   ===

    private class HomeActivityDataModelCache {

        public HomeActivityWebUrlBean getHomeActivityWebUrlBean() {
            return mHomeActivityWebUrlBean;
        }

        public void setHomeActivityWebUrlBean(HomeActivityWebUrlBean homeActivityWebUrlBean) {
            mHomeActivityWebUrlBean = homeActivityWebUrlBean;
        }

        HomeActivityWebUrlBean mHomeActivityWebUrlBean ;
    }
    // endregion================   Memory Cache Sector   ===
}
