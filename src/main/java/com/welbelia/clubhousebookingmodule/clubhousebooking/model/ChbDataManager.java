/*
 * Fetches clubhouse booking records from the server and keeps the fetched pages in one static
 * in-memory cache. A flat list position maps to a 1-based page of ten records and an offset within
 * that page. getBookStatusListObservable takes a single reused requester from the cache and sets
 * its page. It then hooks the cache's read and write into a ModelSource, so fetched pages land in
 * mRecordListBeenMap keyed by page number, and ResOrderDataCache's lookups (by position, by book
 * id, whole list, next page) read that map. The group-id list and cancellation calls use MODE_N
 * with no memory hooks, and httpRequestableArgsType picks which server interface class builds each
 * request.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.clubhousebookingmodule.clubhousebooking.ClubHouseMvpModule;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.CancelBookingResultBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.RecordListItem;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.model.bean.ServerOptionInterface;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ChbDataManager {


    /**
     * Number of records per server page; the position helpers and the full-page check below use
     * the same count of ten.
     */
    public static final int INT_PAGE_SIZE = 10;


    /**
     * One cache shared by every caller. The request callbacks read this field when they run, so
     * after destroyResDataCache their writes go into the fresh cache.
     */
    private static ResOrderDataCache sResOrderDataCache = new ResOrderDataCache();

    public static ResOrderDataCache getResOrderDataCache() {
        return sResOrderDataCache;
    }

    /**
     * Replaces the cache rather than clearing it. Anyone holding the old instance from
     * getResOrderDataCache keeps seeing old pages, and the lazily built requester is dropped too,
     * so it is rebuilt with the current user and estate on next use.
     */
    public static void destroyResDataCache() {
        sResOrderDataCache = new ResOrderDataCache();
    }


    /**
     * Pages are 1-based: positions 0 to 9 fall on page 1, and position 23 gives 23/10+1 = 3.
     */
    public static int getPageIndex4Position(int position) {
        return position / 10 + 1;
    }

    /**
     * Offset within the page, e.g. 23 % 10 = 3; a negative position gives a negative offset.
     */
    public static int getIndexInPage4Position(int position) {
        return position % 10;
    }


    public static class ResOrderDataCache {

        /**
         * Maps a page number to the records of that page; it is filled by the memory-write hook in
         * getBookStatusListObservable.
         */
        public Map<Long, ArrayList<RecordListItem>> mRecordListBeenMap = new HashMap<>();


        /**
         * Built on first use and then reused; afterwards only its time and page are changed.
         */
        private MutiPageRequester mGetRecordListByRtId;



        /**
         * Treats the map size as the highest page key, which holds when pages are stored under
         * keys 1..n. If that entry is absent (an empty map has size 0 and no key 0), the
         * NullPointerException is caught and size+1 is returned. A last page shorter than ten
         * returns the same page so it is fetched again: with two pages and seven records on page 2
         * the result is 2, and with ten records it is 3.
         */
        public long getRecordListNextPageIndex() {
            long lastPageIndex = getRecordListLastPageIndex();

            int size;
            try {
                size = mRecordListBeenMap.get(lastPageIndex).size();
            } catch (Exception e) {
                return lastPageIndex + 1L;
            }


            if (size < 10) {
                return lastPageIndex;
            } else {
                return lastPageIndex + 1;
            }
        }

        /**
         * Counts stored pages, not their highest key.
         */
        public int getRecordListLastPageIndex() {
            return mRecordListBeenMap.size();
        }


        /**
         * Private, but the enclosing class's memory-read hook calls it; returns null for a page
         * not in the map.
         */
        private ArrayList<RecordListItem> getOrderListBeen(Long pageIndex) {
            return mRecordListBeenMap.get(pageIndex);
        }


        /**
         * Overwrites any list already stored for that page.
         */
        public void setOrderListBeen(long pageIndex, ArrayList<RecordListItem> orderListBeen) {
            mRecordListBeenMap.put(pageIndex, orderListBeen);
        }


        /**
         * 返回一个复用的MutiPageRequester,并设置当前时间.
         */

        public MutiPageRequester requester4GetBookStatusList(UserInterface userInfo, long languageType) {


            // The first call fixes user id, token, estate and server interface. Later calls, even
            // with another user, reuse the same requester.
            if (mGetRecordListByRtId == null) {
                String userId = userInfo.getUserId();
                ClubHouseMvpModule instance = ClubHouseMvpModule.getInstance();
                String estateId = instance.getEstateId();
                int httpRequestableArgsType = instance.getHttpRequestableArgsType();
                // Args type 0 selects the base interface, 1 selects V2, 3 selects VJ, and any
                // other value selects V3; each is given module version 2.
                switch (httpRequestableArgsType) {
                    default:
                        mGetRecordListByRtId = ClubHouseBookingServerInterfaceV3.GetBookStatusList
                                .newFirstInstance(
                                        userId,
                                        userInfo.getUserToken(),
                                        2L,
                                        languageType,
                                        estateId
                                );
                        break;
                    case 0:
                        mGetRecordListByRtId = ClubHouseBookingServerInterface.GetBookStatusList
                                .newFirstInstance(
                                        userId,
                                        userInfo.getUserToken(),
                                        2L,
                                        languageType,
                                        estateId
                                );
                        break;
                    case 1:
                        mGetRecordListByRtId = ClubHouseBookingServerInterfaceV2.GetBookStatusList
                                .newFirstInstance(
                                        userId,
                                        userInfo.getUserToken(),
                                        2L,
                                        languageType,
                                        estateId
                                );
                        break;
                    case 3:
                        mGetRecordListByRtId = ClubHouseBookingServerInterfaceVJ.GetBookStatusList
                                .newFirstInstance(
                                        userId,
                                        userInfo.getUserToken(),
                                        2L,
                                        languageType,
                                        estateId
                                );
                        break;
                }
            }

            String time;
            try {
                // Takes the server's current time from the first record under key 0. A missing
                // key, an empty list or a null item falls to the catch, which uses the device
                // clock in Joda's ISO text.
                time = mRecordListBeenMap.get(0L).get(0).getCurrentTime();
            } catch (Exception e) {
                time = DateTime.now().toString();
            }
            // Runs on every call, so the reused requester's time is refreshed each time.
            mGetRecordListByRtId.setDtNow(time);
            return mGetRecordListByRtId;
        }


        /**
         * Returns null instead of throwing when the page is not cached or the offset is out of
         * range; position 23 reads item 3 of page 3.
         */
        public RecordListItem getRecordByPosition(int position) {
            try {
                long pageIndex = ChbDataManager.getPageIndex4Position(position);
                int indexInPage4Position = ChbDataManager.getIndexInPage4Position(position);

                return mRecordListBeenMap.get(pageIndex).get(indexInPage4Position);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }


        /**
         * Concatenates pages into a new list in HashMap iteration order. Only the item references
         * are copied, not the items.
         */
        public ArrayList<RecordListItem> getRecordList() {

            ArrayList<RecordListItem> orderListBeen = new ArrayList<>();

            Set<Map.Entry<Long, ArrayList<RecordListItem>>> entries = mRecordListBeenMap.entrySet();
            for (Map.Entry<Long, ArrayList<RecordListItem>> entry : entries) {
                orderListBeen.addAll(entry.getValue());
            }
            return orderListBeen;
        }

        /**
         * True when exactly one page is stored, whatever its key.
         */
        public boolean isFirstPage() {
            return getRecordListLastPageIndex() == 1;
        }


        //用来返回对应的page
        //如果没找到就返回null
        public Long getPageByRtOrderId(String rtOrderId) {

            // Matches on the decimal text of each record's book id; the first page holding a match
            // in iteration order wins.
            Set<Map.Entry<Long, ArrayList<RecordListItem>>> entries = mRecordListBeenMap.entrySet();

            for (Map.Entry<Long, ArrayList<RecordListItem>> entry : entries) {
                ArrayList<RecordListItem> value = entry.getValue();
                if (checkIfExist(value, rtOrderId)) {
                    return entry.getKey();
                }
            }

            return null;
        }

        /**
         * Linear scan of one page; a null rtOrderId throws when the list has items.
         */
        private boolean checkIfExist(ArrayList<RecordListItem> value, String rtOrderId) {
            for (RecordListItem item : value) {
                if (rtOrderId.equals(String.valueOf(item.getBookId()))) {
                    return true;
                }
            }

            return false;
        }
    }


    /**
     * Fetches one page of booking status. If evictCache is true, MODE_N is passed, otherwise
     * MODE_MND. The memory hooks read and write this page's entry in the shared cache.
     */
    public static Observable<ArrayList<RecordListItem>> getBookStatusListObservable(
            UserInterface userInfo, final long page, boolean evictCache) {

        final ClubHouseMvpModule module = ClubHouseMvpModule.getInstance();
        ServerOptionInterface bgServerOption = module.getBgServerOption();
        final long languageType = module.getLanguageType();
        // The shared requester from the cache; setPage below changes it for every holder of that
        // requester.
        final MutiPageRequester requester = sResOrderDataCache.requester4GetBookStatusList(userInfo, languageType);
        //设置页数
        requester.setPage(page);
        int mode = evictCache ? ModelSource.MODE_N : ModelSource.MODE_MND;
        return new ModelSource<>(
                module.getContext(),
                bgServerOption,
                requester,
                new Func1<String, ArrayList<RecordListItem>>() {
                    @Override
                    public ArrayList<RecordListItem> call(String s) {
                        //解析数据
                        return new Gson().fromJson(s,
                                new TypeToken<ArrayList<RecordListItem>>() {
                                }.getType());
                    }
                })
                .setIsDataValidFun(new Func1<ArrayList<RecordListItem>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<RecordListItem> recordListBeen) {
                        //判断是否有数据,为null或空则视为无效
                        return recordListBeen != null && recordListBeen.size() > 0;
                    }
                })
                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMemoryFun(new Func1<MutiPageRequester, ArrayList<RecordListItem>>() {
                    @Override
                    public ArrayList<RecordListItem> call(MutiPageRequester mutiPageRequester) {
                        // Keyed by the page captured when this observable was built, not by the
                        // requester's current page.
                        return sResOrderDataCache.getOrderListBeen(page);
                    }
                }, new Action1<ArrayList<RecordListItem>>() {
                    @Override
                    public void call(ArrayList<RecordListItem> recordListBeen) {
                        // Stores the list it is handed under this call's page, replacing any
                        // earlier copy.
                        sResOrderDataCache.setOrderListBeen(page, recordListBeen);
                    }
                })
                .setMode(mode).Observable();
    }


    /**
     * Unlike the paged list, this always uses MODE_N and never touches the cache. An empty list
     * still counts as valid.
     */
    public static Observable<ArrayList<RecordListItem>> GetBookListByGroupIdArgObservable(
            ClubHouseBookingServerInterfaceV3.GetBookListByGroupIdArg mInstance) {

        final ClubHouseMvpModule module = ClubHouseMvpModule.getInstance();

        // Always the V3 request class, whatever httpRequestableArgsType is.
        ClubHouseBookingServerInterfaceV3.GetBookListByGroupId
                getBookListByGroupId = new ClubHouseBookingServerInterfaceV3.GetBookListByGroupId(
                mInstance);

        return new ModelSource<>(

                module.getContext(),
                module.getBgServerOption(),
                getBookListByGroupId,
                new Func1<String, ArrayList<RecordListItem>>() {
                    @Override
                    public ArrayList<RecordListItem> call(String s) {
                        Type type = new TypeToken<ArrayList<RecordListItem>>() {
                        }.getType();
                        return new Gson().fromJson(s, type);
                    }
                })
                .setIsDataValidFun(new Func1<ArrayList<RecordListItem>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<RecordListItem> recordListBeen) {
                        return recordListBeen != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    public static Observable<CancelBookingResultBean> cancelBookingObservable(UserInterface userInfo,
                                                                              RecordListItem recordListItem) {

        final ClubHouseMvpModule module = ClubHouseMvpModule.getInstance();

        // Every branch below, including default, assigns this, so the ModelSource never receives
        // null.
        HttpRequestable pay = null;
        long bookId = recordListItem.getBookId();
        long facilityId = recordListItem.getFacilityId();
        int languageType = module.getLanguageType();
        String estateId = module.getEstateId();
        String userId = userInfo.getUserId();
        String userToken = userInfo.getUserToken();
        long moduleVersion = 2L;


        // Uses the same type-to-interface mapping as the paged list. Types 0 and 1 also send
        // module version, language and estate; type 3 and all others send only facility, booking,
        // user and token.
        switch (module.getHttpRequestableArgsType()) {
            case 0:
                pay = new ClubHouseBookingServerInterface.CancelBooking(
                        facilityId,
                        bookId,
                        userId,
                        userToken,
                        moduleVersion,
                        languageType,
                        estateId
                );
                break;
            case 1:
                pay = new ClubHouseBookingServerInterfaceV2.CancelBooking(
                        facilityId,
                        bookId,
                        userId,
                        userToken,
                        moduleVersion,
                        languageType,
                        estateId
                );
                break;
            case 3:
                pay = new ClubHouseBookingServerInterfaceVJ.CancelBooking(
                        facilityId,
                        bookId,
                        userId,
                        userToken
                );
                break;
            default:
                pay = new ClubHouseBookingServerInterfaceV3.CancelBooking(
                        facilityId,
                        bookId,
                        userId,
                        userToken
                );
                break;
        }

        return new ModelSource<>(
                module.getContext(),
                module.getBgServerOption(),
                pay,
                new Func1<String, CancelBookingResultBean>() {

                    @Override
                    public CancelBookingResultBean call(String serviceResult) {
                        // Gson maps the whole response into one bean; an empty response gives
                        // null, which the validity check below rejects.
                        return new Gson().fromJson(serviceResult, CancelBookingResultBean.class);
                    }
                }
        ).setIsDataValidFun(new Func1<CancelBookingResultBean, Boolean>() {
                    @Override
                    public Boolean call(CancelBookingResultBean resultBean) {
                        return resultBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }
}
