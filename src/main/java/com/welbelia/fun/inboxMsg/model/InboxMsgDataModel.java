/*
 * Supplies inbox messages to the rest of the app by filling in the request factories and JSON
 * parsers that the generic business-object base class calls for list, multi-page list, detail,
 * upload, modify and delete operations. Context, server options and locale are read from
 * InboxMsgModule on each call, so that module must be initialized first. Two static helpers build
 * one-off observables outside the base class caches: one for a single message and one for the
 * unread count. A paged cache, rebuilt whenever caches are destroyed, serves multi-page queries
 * and builds its first request from the last query argument stored in it.
 */
package com.welbelia.fun.inboxMsg.model;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.inboxMsg.InboxMsgModule;
import com.welbelia.fun.inboxMsg.model.InboxMsgServerInterface.DeleteInboxMsgArg;
import com.welbelia.fun.inboxMsg.model.InboxMsgServerInterface.GetInboxMsgDetail4EditingArg;
import com.welbelia.fun.inboxMsg.model.InboxMsgServerInterface.GetInboxMsgDetailArg;
import com.welbelia.fun.inboxMsg.model.InboxMsgServerInterface.GetInboxMsgListArg;
import com.welbelia.fun.inboxMsg.model.InboxMsgServerInterface.GetInboxMsgMultiListArg;
import com.welbelia.fun.inboxMsg.model.InboxMsgServerInterface.ModifyInboxMsgArg;
import com.welbelia.fun.inboxMsg.model.InboxMsgServerInterface.UploadInboxMsgArg;
import com.welbelia.fun.inboxMsg.model.bean.InboxMsgBean;
import com.welbelia.fun.inboxMsg.model.bean.ResultTypeBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class InboxMsgDataModel extends BaseBuzObjDataManager<InboxMsgBean, ResultTypeBean,
        UploadInboxMsgArg, DeleteInboxMsgArg, GetInboxMsgDetailArg,
        GetInboxMsgDetail4EditingArg, GetInboxMsgListArg, GetInboxMsgMultiListArg, ModifyInboxMsgArg> {
    private static final String TAG = InboxMsgDataModel.class.getSimpleName();

    /**
     * Ten messages per page. The field is public and is replaced, not cleared, on reset, so a
     * reference held from before a reset keeps serving the old pages.
     */
    public InboxMsgMultiPageBuzObjCache mInboxMsgMultiPageCache = new InboxMsgMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // The paged cache lives in this class, so it is swapped for a new empty one after the base
        // class clears its own caches.
        super.destroyAllCache();
        mInboxMsgMultiPageCache = new InboxMsgMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        // Read on every call rather than stored, so a locale set through changeLanguageMode takes
        // effect on the next request.
        return InboxMsgModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return InboxMsgModule.getInstance().getServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return InboxMsgModule.getInstance().getLanguageMode();
    }

    /*Multi 类型 CacheData*/

    public void destroyBuzObjMultiCache() {
        // Drops only the paged cache, leaving the base class caches untouched.
        mInboxMsgMultiPageCache = new InboxMsgMultiPageBuzObjCache(10);
    }

    public InboxMsgMultiPageBuzObjCache getInboxMsgMultiPageCache() {
        return mInboxMsgMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int page, GetInboxMsgMultiListArg arg) {
        // The page number is not passed on; paging is left to the returned requester, built from
        // the query argument and locale.
        return InboxMsgServerInterface.GetMultiInboxMsgList.getInstance(arg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<InboxMsgBean> getBuzObjMultiPageCache(GetInboxMsgMultiListArg arg) {
        // The one shared cache is pointed at this argument and returned, so it serves whichever
        // query was asked for last, and its next first-page request uses that argument.
        mInboxMsgMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mInboxMsgMultiPageCache;
    }

    /*List 类型 ModelObservable*/
    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, GetInboxMsgListArg arg) {
        return InboxMsgServerInterface.GetInboxMsgList.newInstance(languageMode, arg);
    }

    @Override
    protected List<InboxMsgBean> parseBuzObjListFromResult(String result) {
        // The list result is a JSON array of messages; Gson yields null for a null string.
        ArrayList<InboxMsgBean> list = new Gson().fromJson(result, new TypeToken<ArrayList<InboxMsgBean>>() {
        }.getType());
        return list;
    }

    /*创建默认数据 ModelObservable*/
    @Override
    protected InboxMsgBean createDefaultBuzObjObservable(GetInboxMsgDetail4EditingArg arg) {
        // New messages start from an empty bean with default field values.
        InboxMsgBean bean = new InboxMsgBean();
        return bean;
    }

    /*序列化数据 ModelObservable*/
    @Override
    protected String serializationBuzObj(InboxMsgBean item) {
        // Gson writes every non-null, non-transient field, so a field added to InboxMsgBean is
        // sent as well.
        return new Gson().toJson(item);
    }

    /*单数据 ModelObservable*/
    @Override
    protected InboxMsgBean parseSingleBuzObjFromResult(String result) {
        return new Gson().fromJson(result, InboxMsgBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, GetInboxMsgDetailArg arg) {
        return InboxMsgServerInterface.GetInboxMsgDetail.newInstance(languageMode, arg);
    }

    /*带有结果的数据 ModelObservable*/

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String result) {
        return new Gson().fromJson(result, ResultTypeBean.class);
    }

    /*上传或者修改未上传或者修改失败的BuzObj ModelObservable*/
    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, UploadInboxMsgArg arg) {
        // Addition uses the upload request without a user argument, unlike modification below.
        return InboxMsgServerInterface.UploadInboxMsg.newAdditionInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, DeleteInboxMsgArg arg) {
        return InboxMsgServerInterface.DeleteInboxMsg.newInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, ModifyInboxMsgArg arg) {
        // Modification goes through the same upload request as addition, as the user the arg was
        // made with.
        return InboxMsgServerInterface.UploadInboxMsg.newModificationInstance(arg.getUser(), languageMode, arg);
    }

    /*other*/

    public static Observable<InboxMsgBean> getOtherInboxMsgObservable(String inboxMsgId) {
        final Context context = InboxMsgModule.getInstance().getContext();
        final ServerOption serverOption = InboxMsgModule.getInstance().getServerOption();

        Func1<String, InboxMsgBean> resultFunc = new Func1<String, InboxMsgBean>() {
            @Override
            public InboxMsgBean call(String jsonStr) {
                // The result comes back as a JSON array and only its first element is used. An
                // empty array makes get(0) throw IndexOutOfBoundsException, and a null parse
                // result makes it throw NullPointerException.
                ArrayList<InboxMsgBean> inboxMsgList = new Gson().fromJson(jsonStr, new TypeToken<ArrayList<InboxMsgBean>>() {
                }.getType());
                return inboxMsgList.get(0);
            }
        };

        ModelSource<InboxMsgBean, HttpRequestable> source = new ModelSource<InboxMsgBean, HttpRequestable>(context, serverOption, null, resultFunc);
        source.setIsDataValidFun(new Func1<InboxMsgBean, Boolean>() {
            @Override
            public Boolean call(InboxMsgBean inboxMsgBean) {
                return inboxMsgBean != null ? true : false;
            }
        });
        // Server error codes go through the shared pre-handler before parsing, and both log flags
        // are on.
        source.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_MND);

        return source.Observable();
    }


    /**
     * The user's count of unread messages, from the server.
     */
    public static Observable<ResultTypeBean> getUnReadMsgCountObservable(UserInterface user) {
        Func1<String, ResultTypeBean> resultFunc = new Func1<String, ResultTypeBean>() {
            @Override
            public ResultTypeBean call(String jsonStr) {
                return new Gson().fromJson(jsonStr, ResultTypeBean.class);
            }
        };
        // Each call builds a new source and request for the given user; nothing is cached, and the
        // count is not stored in mUnReadMsgCount here.
        ModelSource<ResultTypeBean, HttpRequestable> source = new ModelSource<ResultTypeBean, HttpRequestable>(
                InboxMsgModule.getInstance().getContext(), InboxMsgModule.getInstance().getServerOption(),
                new InboxMsgServerInterface.GetUnReadInboxMsgCount(user), resultFunc);
        source.setIsDataValidFun(new Func1<ResultTypeBean, Boolean>() {
            @Override
            public Boolean call(ResultTypeBean resultTypeBean) {
                return resultTypeBean != null;
            }
        });
        source.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N);
        return source.Observable();
    }

    /**
     * Kept in memory only and set by callers; it starts at 0 and destroyAllCache does not clear
     * it.
     */
    private long mUnReadMsgCount;

    public void setUnReadMsgCount(long unReadMsgCount) {
        this.mUnReadMsgCount = unReadMsgCount;
    }

    public long getUnReadMsgCount() {
        return mUnReadMsgCount;
    }

    /**
     * 支持多个检索入口的InboxMsg缓存
     */

    public class InboxMsgMultiPageBuzObjCache extends MultiPageBuzObjDataSet<InboxMsgBean> {

        private GetInboxMsgMultiListArg mGetBuzObjMultiListArg;

        /**
         * An inner class, so it can reach the outer model's locale and request factory.
         */
        public InboxMsgMultiPageBuzObjCache(int numOfOnePage) {
            super(numOfOnePage);
        }

        public void setGetBuzObjMultiListArg(GetInboxMsgMultiListArg getBuzObjMultiListArg) {
            this.mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // The locale is read when the first page is requested, not when the cache was made,
            // and the page number passed is 1.
            Locale languageMode = InboxMsgDataModel.this.getLanguageMode();
            return InboxMsgDataModel.this.createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }
}
