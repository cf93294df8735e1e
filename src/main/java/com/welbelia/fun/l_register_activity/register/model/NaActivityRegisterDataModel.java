/*
 * Builds the RxJava Observables for the activity-registration screens and keeps a cache they
 * share. Each request method wires a ModelSource from the module's context and background
 * ServerOption, a NaServerInterface request, a Gson parser for the JSON reply, an optional
 * validity check and the common error-code pre-handler. The ticket-list and template-property
 * requests also read and write the inner NaNewsDataCache through memory functions, so their lists
 * live as long as the current cache object. That cache also carries form state between screens:
 * per-key user-info entries, the submit argument, the apply count, the selected ticket position
 * and a first-show flag. The destroy methods reset either the whole cache or single parts of it,
 * and the cache's save method gathers the user-info map into the cached submit argument's result
 * data.
 */
package com.welbelia.fun.l_register_activity.register.model;

import android.content.Context;

import com.welbelia.fun.l_register_activity.ActivityRegisterModule;
import com.welbelia.fun.l_register_activity.register.model.bean.ImageListBean;
import com.welbelia.fun.l_register_activity.register.model.bean.NaListBean;
import com.welbelia.fun.l_register_activity.register.model.bean.NaRegisterUserInfoListBean;
import com.welbelia.fun.l_register_activity.register.model.bean.NaTicketListBean;
import com.welbelia.fun.l_register_activity.register.model.bean.SubmitApplyFormSuccBean;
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

    /**
     * Starting value of the selected ticket position; at -1 it matches no list index, so no ticket
     * counts as chosen until setSelectedTicketPosition stores 0 or more.
     */
    private static final int SELECTED_POSITION_DEFAULT = -1;
    private NaNewsDataCache mNaNewsDataCache = new NaNewsDataCache();

    /**
     * Replaces the instance made by the field initializer, so each model starts with exactly one
     * fresh cache.
     */
    public NaActivityRegisterDataModel() {
        mNaNewsDataCache = new NaNewsDataCache();
    }

    /**
     * Re-creates the cache only if the field is null; otherwise callers get the same object that
     * the memory functions read and write.
     */
    public NaNewsDataCache getNaNewsDataCache() {
        if(null == mNaNewsDataCache) {
            mNaNewsDataCache =  new NaNewsDataCache();
        }
        return mNaNewsDataCache;
    }

    /**
     * Swaps in a new cache instead of clearing the old one, so every list, the user-info map, the
     * submit arg, the selected position (back to -1), the apply count (0) and the first-show flag
     * (true) reset. The memory functions read the field when they run, so they use the new cache,
     * while code still holding the old object from getNaNewsDataCache keeps its old values.
     */
    public void destroyAllCache() {
        mNaNewsDataCache = new NaNewsDataCache();
    }

    /**
     * Stores an empty list rather than null, so the ticket memory function then hands back [], the
     * same shape the ticket validity check treats as invalid.
     */
    public void destroyTicketListCacheBean() {
        mNaNewsDataCache.setNaTicketListBeen(new ArrayList<NaTicketListBean>());
    }
    /**
     * Stores an empty list rather than null, so the template memory function afterwards returns []
     * instead of null.
     */
    public void destroyUserInfoPropertyCacheBean() {
        mNaNewsDataCache.setNaRegisterUserInfoListBeen(new ArrayList<NaRegisterUserInfoListBean>());
    }
    /**
     * Replaces the submit argument with a new empty one and leaves the user-info map untouched.
     */
    public void destroySubmitPropertyContentCacheBean() {
        mNaNewsDataCache.setSubmitPropertyContentArg(new NaServerInterface.SubmitPropertyContentArg());
    }
    /**
     * Clears the map in place, so a reference taken earlier from getUserInfoMap is emptied too,
     * unlike the other destroy methods, which swap in new objects.
     */
    public void destroySubmitProperyContentUserInfoCache() {
        mNaNewsDataCache.getUserInfoMap().clear();
    }


    /**
     * MODE_MND goes with the memory function below, which reads and writes mNaTicketListBeen. An
     * empty or null parsed list counts as invalid data. validFlag and activityId are passed to the
     * request, not used locally.
     */
    public Observable<ArrayList<NaTicketListBean>> getTicketListObservable(String userToken,int validFlag, int activityId, final NaServerInterface.GetTicketListArg getTicketListArg) {
        // Each call builds a new ModelSource; the cache it reads and writes is whichever object
        // mNaNewsDataCache holds when the memory functions run.
        return new ModelSource<ArrayList<NaTicketListBean>, HttpRequestable>(
                ActivityRegisterModule.getInstance().getContext(),
                ActivityRegisterModule.getInstance().getBgServerOption(),
                NaServerInterface.GetTicketList.getInstance(userToken, validFlag,activityId, getTicketListArg),
                new Func1<String, ArrayList<NaTicketListBean>>() {
                    @Override
                    public ArrayList<NaTicketListBean> call(String json) {
                        Gson mGson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic
                        // ArrayList<NaTicketListBean> type for Gson; a JSON array with two objects
                        // becomes a two-element list, and a JSON null reply yields null.
                        return mGson.fromJson(json, new TypeToken<ArrayList<NaTicketListBean>>() {
                        }.getType());
                    }
                }
        )
                .setIsDataValidFun(new Func1<ArrayList<NaTicketListBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<NaTicketListBean> mNaArrayBeen) {
                        return mNaArrayBeen != null && mNaArrayBeen.size() > 0;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_MND)
                .setMemoryFun(new Func1<HttpRequestable, ArrayList<NaTicketListBean>>() {
                    @Override
                    public ArrayList<NaTicketListBean> call(HttpRequestable httpRequestable) {
                        // Returns the cached list object itself, not a copy, so changes made by
                        // the receiver change the cache.
                        return mNaNewsDataCache.getNaTicketListBeen();
                    }
                }, new Action1<ArrayList<NaTicketListBean>>() {
                    @Override
                    public void call(ArrayList<NaTicketListBean> mNaService) {
                        // Stores the received list object itself as the new cached ticket list.
                        mNaNewsDataCache.setNaTicketListBeen(mNaService);
                    }
                })
                .Observable();
    }
    /**
     * 得到模板信息的数据
     */
    public Observable<ArrayList<NaRegisterUserInfoListBean>> getTemplatePropertyObservable(String userToken, int validFlag, int isAttending, final NaServerInterface.GetTemplatePropertyArg getTemplatePropertyArg) {
        // The request is built from userToken and getTemplatePropertyArg, and the parsed reply is
        // cached as mNaRegisterUserInfoListBeen through the memory functions below.
        return new ModelSource<ArrayList<NaRegisterUserInfoListBean>, HttpRequestable>(
                ActivityRegisterModule.getInstance().getContext(),
                ActivityRegisterModule.getInstance().getBgServerOption(),
                NaServerInterface.GetTemplateProperty.getInstance(userToken, getTemplatePropertyArg),
                new Func1<String, ArrayList<NaRegisterUserInfoListBean>>() {
                    @Override
                    public ArrayList<NaRegisterUserInfoListBean> call(String json) {
                        Gson mGson = new Gson();
                        return mGson.fromJson(json, new TypeToken<ArrayList<NaRegisterUserInfoListBean>>() {
                        }.getType());
                    }
                }
        )
                .setIsDataValidFun(new Func1<ArrayList<NaRegisterUserInfoListBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<NaRegisterUserInfoListBean> mNaArrayBean) {
                        // A list is valid only with at least one entry; both null and [] are
                        // rejected.
                        return mNaArrayBean != null && mNaArrayBean.size() > 0;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_MND)
                .setMemoryFun(new Func1<HttpRequestable, ArrayList<NaRegisterUserInfoListBean>>() {
                    @Override
                    public ArrayList<NaRegisterUserInfoListBean> call(HttpRequestable httpRequestable) {

                        // May be null if nothing has been stored since the cache was created,
                        // because that field starts unset; after destroyUserInfoPropertyCacheBean
                        // it is [] instead.
                        return mNaNewsDataCache.getNaRegisterUserInfoListBeen();

                    }
                }, new Action1<ArrayList<NaRegisterUserInfoListBean>>() {
                    @Override
                    public void call(ArrayList<NaRegisterUserInfoListBean> s) {
                        // Stores the received list object itself, replacing any earlier template
                        // list.
                        mNaNewsDataCache.setNaRegisterUserInfoListBeen(s);
                    }
                })
                .Observable();
    }

    /**
     * 调出模板预算好了 和 自己报名过之后的值回显 全新
     * @param userToken
     * @param validFlag
     * @param isAttending
     * @param getTemplatePropertyArg
     * @return
     */
    public Observable<ArrayList<NaRegisterUserInfoListBean>> getTemplatePropertyObservableShow(String userToken, int validFlag, int isAttending, final NaServerInterface.GetTemplatePropertyArg getTemplatePropertyArg) {
        // This is the same request and parsing as getTemplatePropertyObservable, but MODE_N with
        // no memory function, so the result is never read from or written to the cache.
        return new ModelSource<>(
                ActivityRegisterModule.getInstance().getContext(),
                ActivityRegisterModule.getInstance().getBgServerOption(),
                NaServerInterface.GetTemplateProperty.getInstance(userToken, getTemplatePropertyArg),
                new Func1<String, ArrayList<NaRegisterUserInfoListBean>>() {
                    @Override
                    public ArrayList<NaRegisterUserInfoListBean> call(String json) {
                        Gson mGson = new Gson();
                        return mGson.fromJson(json, new TypeToken<ArrayList<NaRegisterUserInfoListBean>>() {
                        }.getType());
                    }
                }
        )
                .setIsDataValidFun(new Func1<ArrayList<NaRegisterUserInfoListBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<NaRegisterUserInfoListBean> mNaArrayBean) {
                        return mNaArrayBean != null && mNaArrayBean.size() > 0;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)

                .Observable();
    }

    /**
     * Sends the given argument as is, with no token parameter; the cached submit argument gets its
     * resultData only from saveSubmitPropertyContentUserInfoArg, so when that argument is passed
     * here the save call has to come first.
     */
    public Observable<SubmitApplyFormSuccBean> submitPropertyContentObservable(NaServerInterface.SubmitPropertyContentArg arg) {
        return new ModelSource<>(
                ActivityRegisterModule.getInstance().getContext(),
                ActivityRegisterModule.getInstance().getBgServerOption(),
                NaServerInterface.SubmitPropertyContent.getInstance(arg),
                new Func1<String, SubmitApplyFormSuccBean>() {
                    @Override
                    public SubmitApplyFormSuccBean call(String json) {
                        Gson mGson = new Gson();
                        return mGson.fromJson(json, new TypeToken<SubmitApplyFormSuccBean>() {
                        }.getType());
                    }
                }
        )
                .setIsDataValidFun(new Func1<SubmitApplyFormSuccBean, Boolean>() {
                    @Override
                    public Boolean call(SubmitApplyFormSuccBean mSubmitApplyFormSuccBean) {
                        // Any non-null parsed object counts as success; none of its fields are
                        // checked.
                        return mSubmitApplyFormSuccBean != null ;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)

                .Observable();
    }


    /**
     * Packs the token and both ids into one GetImageListArg for the request.
     */
    public Observable<ArrayList<ImageListBean>> getImageListObservable(String userToken, long getPropertyId, long getTempleterId) {
        return new ModelSource<>(
                ActivityRegisterModule.getInstance().getContext(),
                ActivityRegisterModule.getInstance().getBgServerOption(),
                NaServerInterface.GetImageList.getInstance(new NaServerInterface.GetImageListArg(userToken, getPropertyId, getTempleterId)),
                new Func1<String, ArrayList<ImageListBean>>() {
                    @Override
                    public ArrayList<ImageListBean> call(String json) {
                        Gson mGson = new Gson();
                        return mGson.fromJson(json, new TypeToken<ArrayList<ImageListBean>>() {
                        }.getType());
                    }
                }
        )
                .setIsDataValidFun(new Func1<ArrayList<ImageListBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<ImageListBean> mImageListBeen) {

                        // Unlike the ticket and template lists, an empty image list [] is valid;
                        // only null is rejected.
                        return  mImageListBeen!=null ;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }



    /**
     * The raw reply string is passed through unparsed and no validity function is set; the literal
     * 2 and the module's language type go into the request along with the token.
     */
    public Observable<String> savePropertyContentObservable(String userToken, NaServerInterface.SavePropertyContentArg savePropertyContentArg) {
        return new ModelSource<>(
                ActivityRegisterModule.getInstance().getContext(),
                ActivityRegisterModule.getInstance().getBgServerOption(),
                NaServerInterface.SavePropertyContent.getInstance(userToken, 2, ActivityRegisterModule.getInstance().getLanguageType(), savePropertyContentArg),
                new Func1<String, String>() {
                    @Override
                    public String call(String json) {
                        return json;
                    }
                }
        )
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }


    public Observable<NaListBean> getOtherSampleObservable(String interfaceUrl) {
        return new ModelSource<>(
                ActivityRegisterModule.getInstance().getContext(),
                ActivityRegisterModule.getInstance().getBgServerOption(),
                null,
                new Func1<String, NaListBean>() {
                    @Override
                    public NaListBean call(String json) {
                        Gson mGson = new Gson();
                        ArrayList<NaListBean> mNaArrayBeen = mGson.fromJson(json, new TypeToken<ArrayList<NaListBean>>() {
                        }.getType());
                        // Only the first element of the parsed array is returned; an empty array
                        // makes get(0) throw IndexOutOfBoundsException, and a JSON null reply
                        // makes it throw NullPointerException.
                        return mNaArrayBeen.get(0);

                    }
                }
        )
                .setIsDataValidFun(new Func1<NaListBean, Boolean>() {
                    @Override
                    public Boolean call(NaListBean mNaArrayBean) {
                        return mNaArrayBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_MND)
                .Observable();
    }


    /**
     * 报名日期页面的临时缓存
     */

    //每次进入报名的时候都要清除 上次点击的手机号，密码值，模板信息的值，缓存数据
    public class NaNewsDataCache {

        /**
         * 对照userGuide的name 根据当前的name 找key
         */
        Map<Long,NaServerInterface.SubmitPropertyContentUserInfoArg> mUserInfoMap =  new HashMap<>();
        /**
         * Starts null, unlike the ticket list, until the template memory function or
         * destroyUserInfoPropertyCacheBean sets it.
         */
        ArrayList<NaRegisterUserInfoListBean> mNaRegisterUserInfoListBeen;
        /**
         * Starts null; getSubmitPropertyContentArg creates it on first access.
         */
        NaServerInterface.SubmitPropertyContentArg mSubmitPropertyContentArg;
        //是不是进入 报名选票的购买票数目界面
        int mApplyNum;

        //如果选中了0 表示第一个  如果选中1 就表示第二个 同理其他的票
        private int mSelectedTicketPosition = SELECTED_POSITION_DEFAULT;
        //营销卡人门票List缓存
        ArrayList<NaTicketListBean> mNaTicketListBeen = new ArrayList<>();

        //第一次进入 才显示 购票 弹出界面
        boolean mIsFirstShowTicketList = true;
        /**
         * Returns the live map, so callers add entries directly; a put with an existing Long key
         * replaces the earlier entry, so each key yields one user-info entry at save time.
         */
        public Map<Long, NaServerInterface.SubmitPropertyContentUserInfoArg> getUserInfoMap() {
            return mUserInfoMap;
        }

        /**
         * True for every new cache, so destroyAllCache brings the first-show state back.
         */
        public boolean isFirstShowTicketList() {
            return mIsFirstShowTicketList;
        }

        public void setFirstShowTicketList(boolean firstShowTicketList) {
            mIsFirstShowTicketList = firstShowTicketList;
        }

        /**
         * Starts as an empty list rather than null.
         */
        public ArrayList<NaTicketListBean> getNaTicketListBeen() {
            return mNaTicketListBeen;
        }

        public void setNaTicketListBeen(ArrayList<NaTicketListBean> naTicketListBeen) {
            mNaTicketListBeen = naTicketListBeen;
        }

        public ArrayList<NaRegisterUserInfoListBean> getNaRegisterUserInfoListBeen() {
            return mNaRegisterUserInfoListBeen;
        }

        public void setNaRegisterUserInfoListBeen(ArrayList<NaRegisterUserInfoListBean> NaRegisterUserInfoListBeen) {
            mNaRegisterUserInfoListBeen = NaRegisterUserInfoListBeen;
        }

        /**
         * Creates the argument lazily, so this never returns null, even after
         * setSubmitPropertyContentArg(null).
         */
        public NaServerInterface.SubmitPropertyContentArg getSubmitPropertyContentArg() {
            if(null == mSubmitPropertyContentArg) {
                mSubmitPropertyContentArg = new NaServerInterface.SubmitPropertyContentArg();
            }
            return mSubmitPropertyContentArg;
        }
        /**
         * Starts at 0 and changes only through setApplyNum.
         */
        public int getApplyNum() {
            return mApplyNum;
        }

        public void setApplyNum(int applyNum) {
            mApplyNum = applyNum;
        }

        /**
         * Copies the map values into a new list in HashMap iteration order, which need not match
         * insertion order, and sets it as resultData on the submit argument, creating that
         * argument if needed; entries under keys 5 and 9 give a two-element list, and an empty map
         * gives [].
         */
        public void saveSubmitPropertyContentUserInfoArg() {
            ArrayList<NaServerInterface.SubmitPropertyContentUserInfoArg> list =  new ArrayList<>();
            for(NaServerInterface.SubmitPropertyContentUserInfoArg userInfoArg : mUserInfoMap.values()) {
                list.add( userInfoArg);
            }
            getSubmitPropertyContentArg().setResultData(list);
        }

        public void setSubmitPropertyContentArg(NaServerInterface.SubmitPropertyContentArg submitPropertyContentArg) {
            mSubmitPropertyContentArg = submitPropertyContentArg;
        }

        /**
         * Returns -1 until a position is set, and again after destroyAllCache.
         */
        public int getSelectedTicketPosition() {
            return mSelectedTicketPosition;
        }

        public void setSelectedTicketPosition(int selectedTicketPosition) {
            mSelectedTicketPosition = selectedTicketPosition;
        }
    }

}
