/*
 * Wraps two server calls as RxJava observables built on ModelSource: loading a malfunction's
 * detail and sending a clerk action on one. Each call reads the context and background server
 * option from MalfunctionModule, takes the user's id and token, and builds the
 * OfficeEntryInterface request. It then supplies a response parser and a validity check. The
 * detail call also reads and writes a one-entry in-memory cache keyed by type and id, and maps the
 * parsed list to its first element.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.ResultTypeBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class OfficeEntryDataManager {
    /**
     * Shared by every detail request.
     */
    private static Cache sCache = new Cache();

    /**
     * Emits only the first bean of the returned list. The memory cache holds one list, used only
     * when it was fetched for the same type and malfunction id.
     */
    public static Observable<MalfunctionBean> GetMalfunctionDetail(UserInterface user, int type, String malfunctionId) {
        // MalfunctionModule must already hold a context and server option before either call is
        // made.
        Context context = MalfunctionModule.getInstance().getContext();
        ServerOption serverOption = MalfunctionModule.getInstance().getBgServerOption();

        String userId = user.getUserId();
        String UserToken = user.getUserToken();

        HttpRequestable requestArg = new OfficeEntryInterface.GetMalfunctionDetail(type, userId, malfunctionId, UserToken);
        // For type 2 and id "M1" the key is "2:M1".
        final String cacheKey = type + ":" + malfunctionId;
        Func1<String, ArrayList<MalfunctionBean>> parseFun = new Func1<String, ArrayList<MalfunctionBean>>() {
            @Override
            public ArrayList<MalfunctionBean> call(String responseStr) {
                // The response body is read as a JSON array of beans; "[]" yields an empty list,
                // which the validity check then rejects.
                return new Gson().fromJson(responseStr, new TypeToken<ArrayList<MalfunctionBean>>() {
                }.getType());
            }
        };
        return new ModelSource<>(context, serverOption, requestArg, parseFun)
                .setIsDataValidFun(new Func1<ArrayList<MalfunctionBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<MalfunctionBean> memberBeanList) {
                        // Requiring at least one element is what lets the later get(0) succeed.
                        return memberBeanList != null
                                && memberBeanList.size() > 0;
                    }
                })
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .setMemoryFun(
                        new Func1<HttpRequestable, ArrayList<MalfunctionBean>>() {
                            @Override
                            public ArrayList<MalfunctionBean> call(HttpRequestable requestArg) {
                                // A cached list is returned only when its key matches this
                                // request; otherwise null is returned.
                                return cacheKey.equals(sCache.getKey()) ? sCache.getMalfunctionBeanList() : null;
                            }
                        },
                        new Action1<ArrayList<MalfunctionBean>>() {
                            @Override
                            public void call(ArrayList<MalfunctionBean> memberBeanList) {
                                // List and key are written together and replace any earlier entry.
                                // For example, after "1:A" is stored, a request for "2:A" misses.
                                sCache.setMalfunctionBeanList(memberBeanList);
                                sCache.setKey(cacheKey);
                            }
                        }
                )
                .Observable()
                .map(new Func1<ArrayList<MalfunctionBean>, MalfunctionBean>() {
                    @Override
                    public MalfunctionBean call(ArrayList<MalfunctionBean> beanArrayList) {
                        // Any further elements in the list are dropped.
                        MalfunctionBean malfunctionBean = beanArrayList.get(0);
                        return malfunctionBean;
                    }
                });
    }

    public static Observable<ResultTypeBean> clerkUserDoObservable(UserInterface user, String malfunctionId) {
        Context context = MalfunctionModule.getInstance().getContext();
        ServerOption serverOption = MalfunctionModule.getInstance().getBgServerOption();

        String userId = user.getUserId();
        String UserToken = user.getUserToken();

        HttpRequestable requestArg = new OfficeEntryInterface.ClerkUserDo(userId, malfunctionId, UserToken);
        Func1<String, ResultTypeBean> parseFun = new Func1<String, ResultTypeBean>() {
            @Override
            public ResultTypeBean call(String responseStr) {
                // The body must be a bare integer. "1" becomes ResultTypeBean(1), while "ok" or an
                // empty body becomes null.
                ResultTypeBean resultTypeBean;
                try {
                    int resultType = Integer.parseInt(responseStr);
                    resultTypeBean = new ResultTypeBean(resultType);
                } catch (NumberFormatException e) {
                    resultTypeBean = null;
                }
                return resultTypeBean;
            }
        };
        return new ModelSource<>(context, serverOption, requestArg, parseFun)
                .setIsDataValidFun(new Func1<ResultTypeBean, Boolean>() {
                    @Override
                    public Boolean call(ResultTypeBean resultTypeBean) {
                        // A null from the parser marks the response invalid.
                        return resultTypeBean != null;
                    }
                })
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    /**
     * Holds a single process-wide list, tagged with the request it was fetched for.
     */
    private static class Cache {
        /**
         * Stays null until the first detail response is stored.
         */
        private ArrayList<MalfunctionBean> mMalfunctionBeanList;
        /**
         * Holds the "type:id" string of the request the list belongs to.
         */
        private String mKey;

        public String getKey() {
            return mKey;
        }

        public void setKey(String key) {
            mKey = key;
        }

        public ArrayList<MalfunctionBean> getMalfunctionBeanList() {
            return mMalfunctionBeanList;
        }

        public void setMalfunctionBeanList(ArrayList<MalfunctionBean> malfunctionBeanList) {
            mMalfunctionBeanList = malfunctionBeanList;
        }
    }
}
