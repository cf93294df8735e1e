/*
 * Supplies the property-record specifics that the generic BaseBuzObjDataManager needs. It picks
 * request objects from BuildManagentServerInterface for list, multi-page list, detail, upload,
 * delete and edit calls, and turns server text into BuildManagentBean or ResultBean with Gson.
 * Context, server option and language come from the BuildManagentModule singleton each time they
 * are read. One multi-page cache object is shared: getBuzObjMultiPageCache stores the latest list
 * argument on it, and destroyAllCache swaps it for a new one. Two public methods build ModelSource
 * observables directly for a detail fetch and an edit.
 */
package torsavia.project.cic_cr.fun.Property.buildmanagent.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import torsavia.project.cic_cr.fun.Property.buildmanagent.BuildManagentModule;
import torsavia.project.cic_cr.fun.Property.buildmanagent.model.BuildManagentServerInterface.DeleteBuildManagentArg;
import torsavia.project.cic_cr.fun.Property.buildmanagent.model.BuildManagentServerInterface.EditBuildManagentArg;
import torsavia.project.cic_cr.fun.Property.buildmanagent.model.BuildManagentServerInterface.GetBuildManagentDetail4EditingArg;
import torsavia.project.cic_cr.fun.Property.buildmanagent.model.BuildManagentServerInterface.GetBuildManagentDetailArg;
import torsavia.project.cic_cr.fun.Property.buildmanagent.model.BuildManagentServerInterface.GetBuildManagentListArg;
import torsavia.project.cic_cr.fun.Property.buildmanagent.model.BuildManagentServerInterface.GetBuildManagentMultiListArg;
import torsavia.project.cic_cr.fun.Property.buildmanagent.model.BuildManagentServerInterface.UploadBuildManagentArg;
import torsavia.project.cic_cr.fun.Property.buildmanagent.model.bean.BuildManagentBean;
import torsavia.project.cic_cr.fun.Property.buildmanagent.model.bean.ResultBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class BuildManagentDataModel extends BaseBuzObjDataManager
            <BuildManagentBean,
            ResultBean,
            UploadBuildManagentArg, DeleteBuildManagentArg, GetBuildManagentDetailArg,
            GetBuildManagentDetail4EditingArg,
            GetBuildManagentListArg,
            GetBuildManagentMultiListArg,
            EditBuildManagentArg>
{
    private static final String TAG = BuildManagentDataModel.class.getSimpleName();

    /**
     * 当前的多页数据集对象
     */
    public BuildManagentMultiPageBuzObjCache mBuildManagentMultiPageCache = new BuildManagentMultiPageBuzObjCache(10);

    /**
     * 创建指定单据多页列表的缓存数据集对象
     */
    public class BuildManagentMultiPageBuzObjCache extends MultiPageBuzObjDataSet<BuildManagentBean> {
        /**
         * Stays null until setGetBuzObjMultiListArg runs; a first-page request made before then
         * passes null on.
         */
        private BuildManagentServerInterface.GetBuildManagentMultiListArg mGetBuzObjMultiListArg;

        public BuildManagentMultiPageBuzObjCache(int maxCacheSize) {
            // Both construction sites in this model pass 10.
            super(maxCacheSize);
        }

        public void setGetBuzObjMultiListArg(BuildManagentServerInterface.GetBuildManagentMultiListArg getBuzObjMultiListArg) {
            this.mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // Language is read from the module at request time, so a language change applies to
            // the next first page.
            Locale language_mode = BuildManagentDataModel.this.getLanguageMode();
            // Asks for page 1, but the override below passes only the argument and the language to
            // GetMultiBuildManagentList.getInstance.
            return BuildManagentDataModel.this.createGetBuzObjMultiListRequestable(language_mode, 1, mGetBuzObjMultiListArg);
        }
    }

    @Override
    public void destroyAllCache() {
        // Base caches are cleared first, then the multi-page cache is replaced, which also drops
        // its stored list argument.
        super.destroyAllCache();
        destroyBuzObjMultiCache();
    }

    @Override
    protected Context getContext() {
        return BuildManagentModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        // Uses the module's getBgServerOption, not a separate option, for every request built
        // here.
        return BuildManagentModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return BuildManagentModule.getInstance().getLanguageMode();
    }

    public void destroyBuzObjMultiCache() {
        // A new object replaces the old one, so anyone still holding the earlier reference keeps
        // the old pages; fetch the cache again after destroying it.
        mBuildManagentMultiPageCache = new BuildManagentMultiPageBuzObjCache(10);
    }

    public BuildManagentMultiPageBuzObjCache getBuildManagentMultiPageCache() {
        return mBuildManagentMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale language, int pageIndex, BuildManagentServerInterface.GetBuildManagentMultiListArg multiListArg) {
        return BuildManagentServerInterface.GetMultiBuildManagentList.getInstance(multiListArg, language);
    }

    @Override
    protected MultiPageBuzObjDataSet<BuildManagentBean> getBuzObjMultiPageCache(BuildManagentServerInterface.GetBuildManagentMultiListArg getAgentContactsArg) {
        // One cache object serves every argument: each call overwrites the stored argument, and
        // the last one set drives the next first-page request.
        mBuildManagentMultiPageCache.setGetBuzObjMultiListArg(getAgentContactsArg);
        return mBuildManagentMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, BuildManagentServerInterface.GetBuildManagentListArg getMyCollectionNewsListArg) {
        return BuildManagentServerInterface.GetBuildManagentList.newInstance(languageMode, getMyCollectionNewsListArg);
    }

    @Override
    protected List<BuildManagentBean> parseBuzObjListFromResult(String resultContent) {
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type that erasure would lose, so Gson builds
        // BuildManagentBean items instead of maps.
        Type type = new TypeToken<ArrayList<BuildManagentBean>>(){}.getType();
        // Gson returns null for null or empty input and throws JsonSyntaxException on malformed
        // JSON.
        return gson.fromJson(resultContent, type);
    }

    @Override
    protected BuildManagentBean createDefaultBuzObjObservable(BuildManagentServerInterface.GetBuildManagentDetail4EditingArg buzObjDetail4EditingArg) {
        // The argument is ignored; every default is a freshly constructed bean with no fields set
        // here.
        BuildManagentBean bean = new BuildManagentBean();
        return bean;
    }

    @Override
    protected String serializationBuzObj(BuildManagentBean buzObj) {
        Gson gson = new Gson();
        // With default Gson settings, null fields are left out of the JSON.
        return gson.toJson(buzObj);
    }

    @Override
    protected BuildManagentBean parseSingleBuzObjFromResult(String resultString) {
        Gson gson = new Gson();
        return gson.fromJson(resultString, BuildManagentBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, BuildManagentServerInterface.GetBuildManagentDetailArg buzObjDetailArg) {
        return BuildManagentServerInterface.GetBuildManagentDetail.newInstance(languageMode, buzObjDetailArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String resultString) {
        Gson gson = new Gson();
        return gson.fromJson(resultString, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, UploadBuildManagentArg buzObjUploadUploadArg) {
        // Uploads go through the addition factory of UploadBuildManagent.
        return BuildManagentServerInterface.UploadBuildManagent.newAdditionInstance(languageMode, buzObjUploadUploadArg);
    }

    /**
     * 创建删除单据的请求 Requestable 对象
     * @param language_mode 语言方式
     * @param deleteBuildManagentArg 删除单据请求的参数
     */
    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale language_mode, DeleteBuildManagentArg deleteBuildManagentArg) {
        return BuildManagentServerInterface.DeleteBuildManagent.newInstance(language_mode, deleteBuildManagentArg);
    }
    /**
     * 创建修改单据的请求 Requestable 对象
     * @param language_mode 语言方式
     * @param editBuildManagentArg 修改单据请求的参数
     */
    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale language_mode, EditBuildManagentArg editBuildManagentArg) {
        // Unlike delete, this request is built with its constructor and gets no language.
        return new BuildManagentServerInterface.EditBuildManagent(editBuildManagentArg);
    }

    /**
     * 获取其余单据对象（按 id 取物业详情）
     */
    public Observable<BuildManagentBean> getOtherBuildManagentObservable(String json){
        // Builds the request itself instead of going through the base class, so the ModelSource
        // settings below apply only to this call.
        Context context=getContext();
        ServerOption serverOption=getServerOption();
        // The string parameter goes straight into GetBuildManagentDetailArg, the same argument
        // type the base detail request uses.
        HttpRequestable httpRequestable=BuildManagentServerInterface.GetBuildManagentDetail.newInstance(getLanguageMode(), new GetBuildManagentDetailArg(json));
        Func1<String,BuildManagentBean> parseFun=new Func1<String, BuildManagentBean>() {
            @Override
            public BuildManagentBean call(String s) {
                Gson gson=new Gson();
                // An empty body parses to null, which the validity function below then rejects.
                return gson.fromJson(s,BuildManagentBean.class);
            }
        };
        return new ModelSource<BuildManagentBean, HttpRequestable>(context,serverOption,httpRequestable,parseFun)
                .setIsDataValidFun(new Func1<BuildManagentBean, Boolean>() {
                    @Override
                    public Boolean call(BuildManagentBean buildManagentBean) {
                        // Only null counts as invalid; a bean whose fields are all unset still
                        // passes.
                        return buildManagentBean!=null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true,true)
                .setMode(ModelSource.MODE_MND)
                .Observable();
    }
    /**
     * 构建修改单据的model
     * @param editBuildManagentArg 参数
     */
    public Observable<ResultBean> EditBuildManagentObservable(BuildManagentServerInterface.EditBuildManagentArg editBuildManagentArg) {
        Context context=getContext();
        ServerOption serverOption=getServerOption();
        // Builds the same request type that createModifyBuzObjRequestable returns, so a change to
        // how edits are built must be made in both places.
        BuildManagentServerInterface.EditBuildManagent httpRequestable = new BuildManagentServerInterface.EditBuildManagent(editBuildManagentArg);
        Func1<String, ResultBean> parseFun = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String resultStr) {
                Gson gson = new Gson();
                // The reply is read as a ResultBean, not as the edited record.
                return gson.fromJson(resultStr, ResultBean.class);
            }
        };
        return new ModelSource<ResultBean, HttpRequestable>(context,serverOption, httpRequestable, parseFun)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean enums) {
                        // Only a null result is treated as invalid; its contents are not checked
                        // here.
                        return enums!=null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true,true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }
}
