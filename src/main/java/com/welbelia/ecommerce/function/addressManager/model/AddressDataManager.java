/*
 * Fetches, caches and changes shopping addresses through ModelSource requests, with context,
 * server options and language taken from ECommerce. Two static caches back the reads: sMultiCache
 * holds the paged merchant-server list and one reused paging requester, and sCache holds an
 * estate-server list with a selected position. getAddressMultiListObservable calls getRequester
 * first, because that call sets page, language, token and server time on the shared requester
 * before the request is built. The default and detail lookups map over the page-1 multi-list
 * stream. Add or update, delete and set-default each send one request and parse a ResultTypeBean.
 */
package com.welbelia.ecommerce.function.addressManager.model;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.ecommerce.function.addressManager.model.bean.AddressBean;
import com.welbelia.ecommerce.function.addressManager.model.bean.ResultTypeBean;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class AddressDataManager {

    ///////////////////////////////////////////////////////////////////////////
    // multi page cache start
    ///////////////////////////////////////////////////////////////////////////
    public static AddressMultiCache sMultiCache = new AddressMultiCache();

    /**
     * Paging state for the merchant list: the items loaded so far, the requester reused across
     * page loads, and a reach-end flag that only its getter and setter touch here.
     */
    public static class AddressMultiCache{

        private ArrayList<AddressBean> mAddressBeanArrayList;
        private AddressServerInterface.GetMultiAddressList mMultiPageRequester;
        private boolean mReachEnd;



        /**
         * Starts with an empty list, so counting and page arithmetic work before the first load.
         */
        public AddressMultiCache(){
            super();
            mAddressBeanArrayList = new ArrayList<>();
        }

        public ArrayList<AddressBean> getAddressBeanArrayList() {
            return mAddressBeanArrayList;
        }

        /**
         * Any exception from the lookup, such as an index past the end or a negative index, yields
         * null instead of propagating.
         */
        public AddressBean getAddressBean8Position(int position){
            try {
                return mAddressBeanArrayList.get(position);
            }catch (Exception e){
                return null;
            }
        }

        /**
         * Keeps the caller's list reference; the memory store action in
         * getAddressMultiListObservable replaces the whole list through here.
         */
        public void setAddressBeanArrayList(ArrayList<AddressBean> addressBeanArrayList) {
            mAddressBeanArrayList = addressBeanArrayList;
        }

        public int getAddressBeanArrayListCount(){
            return mAddressBeanArrayList.size();
        }

        /**
         * Returns the page holding the last cached item, or null when the list is empty; with 25
         * items the last index is 24, giving page 3.
         */
        public Integer getLatestPage(){
            int count = getAddressBeanArrayListCount();
            if (count <= 0) return null;
            else return getPageIndex4ListIndex(count - 1);
        }

        /**
         * Pages are 1-based blocks of INT_PAGE_SIZE: indexes 0 to 9 give page 1, and index 10
         * gives page 2.
         */
        public int getPageIndex4ListIndex(int listIndex){
            return (listIndex / INT_PAGE_SIZE) + 1;
        }

        public boolean isReachEnd() {
            return mReachEnd;
        }

        public void setReachEnd(boolean reachEnd) {
            mReachEnd = reachEnd;
        }

        /**
         * Swaps in a fresh list and leaves the reach-end flag and the reused requester as they
         * were.
         */
        public void clearAnnounceClassBeenList() {
            mAddressBeanArrayList = new ArrayList<>();
        }

        private static final int INT_PAGE_SIZE = 10;

        /**
         * With 20 cached items the latest page is 2, so this returns 3; an empty cache gives 1.
         */
        public Integer getNextPage(){
            Integer latestPage = getLatestPage();
            if (latestPage == null){
                return 1;
            }else
                return latestPage + 1;
        }

        /**
         * Creates the requester once from languageId and userInterface. Later calls update
         * language and token on the same object, and every call sets the page.
         */
        public MutiPageRequester getRequester(int lPage, int languageId, UserInterface userInterface){
            if (mMultiPageRequester == null){
                mMultiPageRequester = AddressServerInterface.GetMultiAddressList.getInstance(languageId,userInterface);
            }else {
                mMultiPageRequester.setLanguageId(languageId);
                mMultiPageRequester.setUserToken(userInterface.getUserToken());
            }
            mMultiPageRequester.setPage(lPage);
            try {
                // The first cached item's server time goes into dtNow. On an empty list get(0)
                // throws, the exception is swallowed, and the requester keeps any dtNow set by an
                // earlier call.
                String dtNow = mAddressBeanArrayList.get(0).getCurrentServerTime();
                mMultiPageRequester.setDtNow(dtNow);
            }catch (Exception e){
                //ignore
            }
            return mMultiPageRequester;
        }

    }

    /**
     * Replaces the whole cache, dropping items, reach-end flag and reused requester; code still
     * holding the old instance keeps using it.
     */
    public static void destroyAddressMultiCache(){
        sMultiCache = new AddressMultiCache();
    }

    ///////////////////////////////////////////////////////////////////////////
    // multi page cache observable start
    ///////////////////////////////////////////////////////////////////////////

    public static Observable<AddressBean> getDefaultAddressObservable(UserInterface userInterface){
        // Loads page 1 and picks the first item whose isDefault is true. When none is, the map
        // emits null, so subscribers must handle a null address.
        return getAddressMultiListObservable(1,false,userInterface)
                .map(new Func1<ArrayList<AddressBean>, AddressBean>() {
                    @Override
                    public AddressBean call(ArrayList<AddressBean> addressBeen) {
                        for (AddressBean addressBean : addressBeen) {
                            if (addressBean.isDefault())
                                return addressBean;
                        }
                        return null;
                    }
                });
    }

    public static Observable<ArrayList<AddressBean>> getAddressMultiListObservable(int lPage, boolean forceUpdate, UserInterface userInterface){
        // Context, merchant server option and language id are read from ECommerce on each call, so
        // configuration changes apply to the next request.
        Context context = ECommerce.getContext();
        ServerOption serverOption = ECommerce.getConfiguration().getMerchantServerOption();
        int languageId = ECommerce.getConfiguration().getLanguageId();

        // Must run before the ModelSource is built, since it stamps page, language, token and
        // server time on the shared requester this request uses.
        MutiPageRequester requester = sMultiCache.getRequester(lPage,languageId,userInterface);

        ModelSource<ArrayList<AddressBean>, MutiPageRequester> modelSource = new ModelSource<>(context,serverOption,requester, new Func1<String, ArrayList<AddressBean>>() {
                    @Override
                    public ArrayList<AddressBean> call(String s) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<AddressBean>>(){}.getType();
                        // The response body is parsed as a JSON array of AddressBean.
                        return gson.fromJson(s,type);
                    }
                });

        modelSource.setIsDataValidFun(new Func1<ArrayList<AddressBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<AddressBean> addressBeen) {
                        // A null or empty array counts as invalid data.
                        return addressBeen != null && addressBeen.size() > 0;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ArrayList<AddressBean>>createPreHandleErrorcodeFunc())
                .setLogMode(true,true)
                .setMode(ModelSource.MODE_NMD)
                .setMemoryFun(new Func1<MutiPageRequester, ArrayList<AddressBean>>() {
                    @Override
                    public ArrayList<AddressBean> call(MutiPageRequester httpRequestable) {
                        // Returns the whole cached list, not only the requested page; the store
                        // action below replaces that list with the one it receives.
                        return sMultiCache.getAddressBeanArrayList();
                    }
                }, new Action1<ArrayList<AddressBean>>() {
                    @Override
                    public void call(ArrayList<AddressBean> addressBeen) {
                        sMultiCache.setAddressBeanArrayList(addressBeen);
                    }
                });

        return modelSource.Observable();
    }
    ///////////////////////////////////////////////////////////////////////////
    // multi page cache end
    ///////////////////////////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////////////////////////
    // normal cache start
    ///////////////////////////////////////////////////////////////////////////

    public static AddressCache sCache = new AddressCache();

    /**
     * Holds the estate-server address list and a selected index; the list is null until set and
     * the position starts at 0.
     */
    public static class AddressCache{
        private ArrayList<AddressBean> mAddressBeansBeanList;

        private int mSelectedPosition;

        public ArrayList<AddressBean> getAddressBeanList() {
            return mAddressBeansBeanList;
        }

        public void setAddressBeanList(ArrayList<AddressBean> addressBeansBeanList) {
            mAddressBeansBeanList = addressBeansBeanList;
        }

        public int getSelectedPosition() {
            return mSelectedPosition;
        }

        public void setSelectedPosition(int selectedPosition) {
            mSelectedPosition = selectedPosition;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // normal cache end
    ///////////////////////////////////////////////////////////////////////////

    public static Observable<ArrayList<AddressBean>> getAddressListObservable(String appEstateId){
        // Uses the estate server option rather than the merchant one, and caches through sCache
        // rather than sMultiCache.
        Context context = ECommerce.getContext();
        ServerOption serverOption = ECommerce.getConfiguration().getEstateServerOption();

        HttpRequestable requestable = new AddressServerInterface.GetAddressList(appEstateId);

        ModelSource<ArrayList<AddressBean>, HttpRequestable> modelSource = new ModelSource<>(context,serverOption,requestable, new Func1<String, ArrayList<AddressBean>>() {
                    @Override
                    public ArrayList<AddressBean> call(String s) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<AddressBean>>(){}.getType();
                        return gson.fromJson(s,type);
                    }
                });

        modelSource.setIsDataValidFun(new Func1<ArrayList<AddressBean>, Boolean>() {
            @Override
            public Boolean call(ArrayList<AddressBean> addressBeen) {
                return addressBeen != null && addressBeen.size() > 0;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ArrayList<AddressBean>>createPreHandleErrorcodeFunc())
                .setLogMode(true,true)
                .setMode(ModelSource.MODE_MND)
                .setMemoryFun(new Func1<HttpRequestable, ArrayList<AddressBean>>() {
                    @Override
                    public ArrayList<AddressBean> call(HttpRequestable httpRequestable) {
                        // Returns sCache's list without looking at the request, so the same cached
                        // list comes back whatever appEstateId was asked for.
                        return sCache.getAddressBeanList();
                    }
                }, new Action1<ArrayList<AddressBean>>() {
                    @Override
                    public void call(ArrayList<AddressBean> addressBeen) {
                        sCache.setAddressBeanList(addressBeen);
                    }
                });

        return modelSource.Observable();

    }

    public static Observable<AddressBean> getAddressDetailObservable(String lAddressId, UserInterface userInterface){
        // Searches the page-1 multi-list result for a matching getUserShoppingAddressId. With no
        // match it emits AddressBean.emptyInstance(), whereas the default lookup emits null.
        return getAddressMultiListObservable(1,false, userInterface)
                .map(new Func1<ArrayList<AddressBean>, AddressBean>() {
                    @Override
                    public AddressBean call(ArrayList<AddressBean> addressBeen) {
                        for (AddressBean addressBean : addressBeen) {
                            if (addressBean.getUserShoppingAddressId().equals(lAddressId))
                                return addressBean;
                        }
                        return AddressBean.emptyInstance();
                    }
                });
    }


    public static Observable<AddressBean> getAddressDetailObservable1(final String appEstateId){
        Context context = ECommerce.getContext();
        ServerOption serverOption = ECommerce.getConfiguration().getEstateServerOption();

        HttpRequestable requestable = new AddressServerInterface.GetAddressList(appEstateId);

        ModelSource<AddressBean, HttpRequestable> modelSource = new ModelSource<>(context,serverOption,requestable, new Func1<String, AddressBean>() {
                    @Override
                    public AddressBean call(String s) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<AddressBean>>(){}.getType();
                        // Keeps only the first element of the returned array; an empty array makes
                        // get(0) throw IndexOutOfBoundsException inside this parse function.
                        return gson.<ArrayList<AddressBean>>fromJson(s,type).get(0);
                    }
                });

        modelSource.setIsDataValidFun(new Func1<AddressBean, Boolean>() {
                    @Override
                    public Boolean call(AddressBean addressBeen) {
                        return addressBeen != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<AddressBean>createPreHandleErrorcodeFunc())
                .setLogMode(true,true)
                .setMode(ModelSource.MODE_MND);


        // Unlike getAddressListObservable, no memory functions are set, so this call neither reads
        // nor writes sCache.
        return modelSource.Observable();
    }

    public static Observable<ResultTypeBean> uploadAddressResultObservable(AddressBean addressBean, UserInterface userInterface){
        Context context = ECommerce.getContext();
        ServerOption serverOption = ECommerce.getConfiguration().getMerchantServerOption();

        HttpRequestable requestable;
        // An empty bean is sent as a new address through AddUserShoppingAddress; any other bean
        // goes through UpdateUserShoppingAddress.
        if (addressBean.isEmpty())
            requestable = AddressServerInterface.AddUserShoppingAddress.newInstance(userInterface,addressBean);
        else requestable = AddressServerInterface.UpdateUserShoppingAddress.newInstance(userInterface,addressBean);

        ModelSource<ResultTypeBean, HttpRequestable> modelSource = new ModelSource<>(context,serverOption,requestable, new Func1<String, ResultTypeBean>() {
            @Override
            public ResultTypeBean call(String s) {
                Gson gson = new Gson();
                ResultTypeBean resultBean =  gson.fromJson(s,ResultTypeBean.class);
                // A null parse result, as from an empty body, becomes a default ResultTypeBean, so
                // the validity check below passes for every parsed response.
                if (resultBean == null) resultBean = new ResultTypeBean();
                return resultBean;
            }
        });

        modelSource.setIsDataValidFun(new Func1<ResultTypeBean, Boolean>() {
            @Override
            public Boolean call(ResultTypeBean resultBean) {
                return resultBean != null;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ResultTypeBean>createPreHandleErrorcodeFunc())
                .setLogMode(true,true)
                .setMode(ModelSource.MODE_N);


        // No memory functions are set, so neither sMultiCache nor sCache changes after this write.
        return modelSource.Observable();
    }

    public static Observable<ResultTypeBean> deleteAddressResultObservable(UserInterface userInterface, String lAddressId){
        Context context = ECommerce.getContext();
        ServerOption serverOption = ECommerce.getConfiguration().getMerchantServerOption();

        // Builds the delete request for lAddressId; the response is parsed the same way as in
        // uploadAddressResultObservable, and no cache is updated.
        HttpRequestable requestable = new AddressServerInterface.DeleteUserShoppingAddress(userInterface,lAddressId);

        ModelSource<ResultTypeBean, HttpRequestable> modelSource = new ModelSource<>(context,serverOption,requestable, new Func1<String, ResultTypeBean>() {
            @Override
            public ResultTypeBean call(String s) {
                Gson gson = new Gson();
                ResultTypeBean resultBean =  gson.fromJson(s,ResultTypeBean.class);
                if (resultBean == null) resultBean = new ResultTypeBean();
                return resultBean;
            }
        });

        modelSource.setIsDataValidFun(new Func1<ResultTypeBean, Boolean>() {
            @Override
            public Boolean call(ResultTypeBean resultBean) {
                return resultBean != null;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ResultTypeBean>createPreHandleErrorcodeFunc())
                .setLogMode(true,true)
                .setMode(ModelSource.MODE_N);


        return modelSource.Observable();
    }

    public static Observable<ResultTypeBean> setUserDefaultShoppingAddressResultObservable(UserInterface userInterface, String lAddressId){
        Context context = ECommerce.getContext();
        ServerOption serverOption = ECommerce.getConfiguration().getMerchantServerOption();

        // Builds the request that marks lAddressId as the default on the merchant server;
        // sMultiCache is not changed here.
        HttpRequestable requestable = new AddressServerInterface.SetUserShoppingAddressDefault(userInterface,lAddressId);

        ModelSource<ResultTypeBean, HttpRequestable> modelSource = new ModelSource<>(context,serverOption,requestable, new Func1<String, ResultTypeBean>() {
            @Override
            public ResultTypeBean call(String s) {
                Gson gson = new Gson();
                ResultTypeBean resultBean =  gson.fromJson(s,ResultTypeBean.class);
                if (resultBean == null) resultBean = new ResultTypeBean();
                return resultBean;
            }
        });

        modelSource.setIsDataValidFun(new Func1<ResultTypeBean, Boolean>() {
            @Override
            public Boolean call(ResultTypeBean resultBean) {
                return resultBean != null;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ResultTypeBean>createPreHandleErrorcodeFunc())
                .setLogMode(true,true)
                .setMode(ModelSource.MODE_N);


        return modelSource.Observable();
    }

}
