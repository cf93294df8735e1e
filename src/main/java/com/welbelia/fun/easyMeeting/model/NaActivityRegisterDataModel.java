/*
 * Keeps the module's registration-form state and builds Rx Observables for the three server calls
 * declared in NaServerInterface. A single NaNewsDataCache holds three things: the fetched template
 * property list, the submit argument being filled in, and a map of per-property user entries.
 * destroyAllCache replaces that cache as a whole. The map becomes the submit argument's ResultData
 * only when saveSubmitPropertyContentUserInfoArg is called. Each Observable method wires a
 * NaServerInterface request, a Gson parse function, the shared error-code pre-handler and a
 * ModelSource mode. Only the cached template fetch reads and writes the cache.
 */
package com.welbelia.fun.easyMeeting.model;

import android.content.Context;

import com.welbelia.fun.easyMeeting.EmModule;
import com.welbelia.fun.easyMeeting.model.bean.NaRegisterUserInfoListBean;
import com.welbelia.fun.easyMeeting.model.bean.SubmitApplyFormSuccBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class NaActivityRegisterDataModel {

    private static final int SELECTED_POSITION_DEFAULT = -1;

    private NaNewsDataCache mNaNewsDataCache = new NaNewsDataCache();

    public NaActivityRegisterDataModel() {
        mNaNewsDataCache = new NaNewsDataCache();
    }

    /**
     * Non-static inner class, so each instance belongs to the model that created it. A reference
     * obtained from getNaNewsDataCache keeps pointing at the old instance after destroyAllCache
     * swaps in a new one.
     */
    public class NaNewsDataCache {

        /**
         * Stays null on a fresh cache until the memory write-back or
         * destroyUserInfoPropertyCacheBean sets it, so the memory function can hand back null.
         */
        ArrayList<NaRegisterUserInfoListBean> mNaRegisterUserInfoListBeen;
        NaServerInterface.SubmitPropertyContentArg mSubmitPropertyContentArg;

        /**
         * Live map that getUserInfoMap hands out, so callers add entries directly. A HashMap keeps
         * one entry per key, so putting the same key twice replaces the first value.
         */
        Map<Long, NaServerInterface.SubmitPropertyContentUserInfoArg> mUserInfoMap = new HashMap<>();

        public Map<Long, NaServerInterface.SubmitPropertyContentUserInfoArg> getUserInfoMap() {
            return mUserInfoMap;
        }

        public ArrayList<NaRegisterUserInfoListBean> getNaRegisterUserInfoListBeen() {
            return mNaRegisterUserInfoListBeen;
        }

        public void setNaRegisterUserInfoListBeen(ArrayList<NaRegisterUserInfoListBean> mNaRegisterUserInfoListBeen) {
            this.mNaRegisterUserInfoListBeen = mNaRegisterUserInfoListBeen;
        }

        /**
         * Created on first use so callers can fill fields without a null check.
         * setSubmitPropertyContentArg can later replace it, and if it is set to null the next call
         * creates a fresh empty one.
         */
        public NaServerInterface.SubmitPropertyContentArg getSubmitPropertyContentArg() {
            if (mSubmitPropertyContentArg == null) {
                mSubmitPropertyContentArg = new NaServerInterface.SubmitPropertyContentArg();
            }
            return mSubmitPropertyContentArg;
        }

        /**
         * Copies the map's current values into a new list and makes that list the submit
         * argument's ResultData, replacing any previous list. The order follows HashMap iteration,
         * not insertion, and later map changes are not seen until this is called again. An empty
         * map yields an empty list.
         */
        public void saveSubmitPropertyContentUserInfoArg() {
            ArrayList<NaServerInterface.SubmitPropertyContentUserInfoArg> list = new ArrayList<>();
            for (NaServerInterface.SubmitPropertyContentUserInfoArg arg : mUserInfoMap.values()) {
                list.add(arg);
            }
            getSubmitPropertyContentArg().setResultData(list);
        }

        public void setSubmitPropertyContentArg(NaServerInterface.SubmitPropertyContentArg mSubmitPropertyContentArg) {
            this.mSubmitPropertyContentArg = mSubmitPropertyContentArg;
        }
    }

    /**
     * Returns the live cache, not a copy, so changes made through it affect what the memory
     * function reads.
     */
    public NaNewsDataCache getNaNewsDataCache() {
        if (mNaNewsDataCache == null) {
            mNaNewsDataCache = new NaNewsDataCache();
        }
        return mNaNewsDataCache;
    }

    /**
     * Swaps in a fresh cache rather than clearing the old one. The memory functions read the field
     * each time they run, so later fetches see the new cache, whose template list is null.
     */
    public void destroyAllCache() {
        mNaNewsDataCache = new NaNewsDataCache();
    }

    // 模板属性内容
    public void destroyUserInfoPropertyCacheBean() {
        // Leaves an empty list rather than null; the validity function below rejects size 0 just
        // as it rejects null.
        mNaNewsDataCache.setNaRegisterUserInfoListBeen(new ArrayList<NaRegisterUserInfoListBean>());
    }

    //提交属性内容参数
    public void destroySubmitPropertyContentCacheBean() {
        mNaNewsDataCache.setSubmitPropertyContentArg(new NaServerInterface.SubmitPropertyContentArg());
    }

    //提交属性内容有关的缓存
    public void destroySubmitProperyContentUserInfoCache() {
        // Clears only the map; a ResultData list already built by
        // saveSubmitPropertyContentUserInfoArg keeps its entries.
        mNaNewsDataCache.getUserInfoMap().clear();
    }

    /**
     * Fetches the template properties with MODE_MND and a memory function: the cached list is
     * offered first and each fetched list is written back into the cache. Only a non-null,
     * non-empty list counts as valid data.
     */
    public Observable<ArrayList<NaRegisterUserInfoListBean>> getTemplatePropertyObservable(NaServerInterface.GetTemplatePropertyArg getTemplatePropertyArg) {
        // Context and server options are read from EmModule each time an Observable is built, not
        // once per model.
        final Context context = EmModule.getInstance().getContext();
        final ServerOption bgServerOption = EmModule.getInstance().getBgServerOption();
        final NaServerInterface.GetTemplateProperty getTemplateProperty = NaServerInterface.GetTemplateProperty.getInstance(getTemplatePropertyArg);
        // Gson returns null for an empty body or a JSON null, and that null then fails the
        // validity check.
        final Func1<String, ArrayList<NaRegisterUserInfoListBean>> parseFunc = new Func1<String, ArrayList<NaRegisterUserInfoListBean>>() {
            @Override
            public ArrayList<NaRegisterUserInfoListBean> call(String s) {
                Gson gson = new Gson();
                ArrayList<NaRegisterUserInfoListBean> bigImgUrlListBeen = gson.fromJson(s, new TypeToken<ArrayList<NaRegisterUserInfoListBean>>() {
                }.getType());
                return bigImgUrlListBeen;
            }
        };

        return new ModelSource<>(context, bgServerOption, getTemplateProperty, parseFunc)
                .setIsDataValidFun(new Func1<ArrayList<NaRegisterUserInfoListBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<NaRegisterUserInfoListBean> NaRegisterUserInfoListBean) {
                        // Example: a body of [] parses to an empty list and is judged invalid, the
                        // same as a null result.
                        return NaRegisterUserInfoListBean != null && NaRegisterUserInfoListBean.size() > 0;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_MND)
                .setMemoryFun(new Func1<NaServerInterface.GetTemplateProperty, ArrayList<NaRegisterUserInfoListBean>>() {
                    @Override
                    public ArrayList<NaRegisterUserInfoListBean> call(NaServerInterface.GetTemplateProperty httpRequestable1) {
                        // Reads the field at call time and returns the current cache's list, which
                        // is null on a fresh cache and empty after
                        // destroyUserInfoPropertyCacheBean.
                        return mNaNewsDataCache.getNaRegisterUserInfoListBeen();
                    }
                }, new Action1<ArrayList<NaRegisterUserInfoListBean>>() {
                    @Override
                    public void call(ArrayList<NaRegisterUserInfoListBean> naRegisterUserInfoListBean) {
                        // Stores the list reference itself, so the cache and the subscriber share
                        // one list object.
                        mNaNewsDataCache.setNaRegisterUserInfoListBeen(naRegisterUserInfoListBean);
                    }
                }).Observable();
    }

    /**
     * Same request as getTemplatePropertyObservable but with MODE_N and no memory function, so the
     * result never touches the cache.
     */
    public Observable<ArrayList<NaRegisterUserInfoListBean>> getTemplatePropertyObservableShow(NaServerInterface.GetTemplatePropertyArg getTemplatePropertyArg) {
        final Context context = EmModule.getInstance().getContext();
        final ServerOption bgServerOption = EmModule.getInstance().getBgServerOption();
        final NaServerInterface.GetTemplateProperty getTemplateProperty = NaServerInterface.GetTemplateProperty.getInstance(getTemplatePropertyArg);
        final Func1<String, ArrayList<NaRegisterUserInfoListBean>> parseFunc = new Func1<String, ArrayList<NaRegisterUserInfoListBean>>() {
            @Override
            public ArrayList<NaRegisterUserInfoListBean> call(String s) {
                Gson gson = new Gson();
                ArrayList<NaRegisterUserInfoListBean> bigImgUrlListBeen = gson.fromJson(s, new TypeToken<ArrayList<NaRegisterUserInfoListBean>>() {
                }.getType());
                return bigImgUrlListBeen;
            }
        };

        // No setMemoryFun here, so this fetch leaves mNaRegisterUserInfoListBeen untouched.
        return new ModelSource<>(context, bgServerOption, getTemplateProperty, parseFunc)
                .setIsDataValidFun(new Func1<ArrayList<NaRegisterUserInfoListBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<NaRegisterUserInfoListBean> NaRegisterUserInfoListBean) {
                        return NaRegisterUserInfoListBean != null && NaRegisterUserInfoListBean.size() > 0;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    /**
     * The token is passed to the request separately because SubmitPropertyContentArg has no token
     * field.
     */
    public Observable<SubmitApplyFormSuccBean> submitPropertyContentObservable(String token, NaServerInterface.SubmitPropertyContentArg submitPropertyContentArg) {
        final Context context = EmModule.getInstance().getContext();
        final ServerOption bgServerOption = EmModule.getInstance().getBgServerOption();
        final NaServerInterface.SubmitPropertyContent submitPropertyContent = NaServerInterface.SubmitPropertyContent.getInstance(token, submitPropertyContentArg);
        final Func1<String, SubmitApplyFormSuccBean> parseFunc = new Func1<String, SubmitApplyFormSuccBean>() {
            @Override
            public SubmitApplyFormSuccBean call(String s) {
                Gson gson = new Gson();
                SubmitApplyFormSuccBean bigImgUrlListBeen = gson.fromJson(s, new TypeToken<SubmitApplyFormSuccBean>() {
                }.getType());
                return bigImgUrlListBeen;
            }
        };

        return new ModelSource<>(context, bgServerOption, submitPropertyContent, parseFunc)
                .setIsDataValidFun(new Func1<SubmitApplyFormSuccBean, Boolean>() {
                    @Override
                    public Boolean call(SubmitApplyFormSuccBean bean) {
                        // Any non-null parsed bean counts as success; its contents are not
                        // checked.
                        return bean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    /**
     * The response body is passed on unparsed, and no validity function is set, so ModelSource's
     * own default decides which bodies are accepted.
     */
    public Observable<String> savePropertyContentObservable(String token, NaServerInterface.SavePropertyContentArg savePropertyContentArg) {
        final Context context = EmModule.getInstance().getContext();
        final ServerOption bgServerOption = EmModule.getInstance().getBgServerOption();
        final NaServerInterface.SavePropertyContent savePropertyContent = NaServerInterface.SavePropertyContent.getInstance(token, savePropertyContentArg);
        final Func1<String, String> parseFunc = new Func1<String, String>() {
            @Override
            public String call(String s) {
                // Identity parse: subscribers receive the raw response text.
                return s;
            }
        };

        return new ModelSource<>(context, bgServerOption, savePropertyContent, parseFunc)
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

}
