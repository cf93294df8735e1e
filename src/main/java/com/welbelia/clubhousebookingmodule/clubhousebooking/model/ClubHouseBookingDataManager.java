/*
 * Builds the RxJava observables that fetch clubhouse facility data and submit bookings, and holds
 * one process-wide cache object for facility results. Each fetch method reads the module singleton
 * for server options, context, language and estate id. It then picks a request class from the
 * module's argument type and wraps it in a ModelSource with a Gson parser, a validity check, the
 * shared error-code pre-handler, both log flags and a mode. The fetch methods never touch the
 * cache; the private static cache field is read only through its accessor and replaced only by
 * destroyFacilityDataCache.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.model;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.clubhousebookingmodule.clubhousebooking.ClubHouseMvpModule;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.AvailableBookSessionBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.BookFacilityResultBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.BookingRecordListBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ChbFacilityBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ClubHouseBookingNoticeBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.model.bean.ServerOptionInterface;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

public class ClubHouseBookingDataManager {
    /**
     * Passed as the client-type argument by every request constructor here that takes one; the
     * legacy request classes send it under the key ClientType.
     */
    public static final long ANDROID_CLIENT = 2;

    /**
     * Mutable holder for the latest facility list, selected facility detail, available sessions
     * and booking result. Its fields are public and also exposed through getters and setters, so
     * both routes read and write the same references; nothing here copies or validates what it is
     * given.
     */
    public static class FacilityDataCache {
        public ArrayList<ChbFacilityBean> mClubhouseFacilities;
        public ChbFacilityBean mFacilityDeatailBean;
        public ArrayList<AvailableBookSessionBean> mAvaliableBookStateBeen;
        public BookFacilityResultBean mBookFacilityResultBean;

        public ArrayList<ChbFacilityBean> getFacilityList() {
            return mClubhouseFacilities;
        }

        public void setFacilityList(ArrayList<ChbFacilityBean> facilityList) {
            mClubhouseFacilities = facilityList;
        }

        public ChbFacilityBean getChbFacilityBean() {
            return mFacilityDeatailBean;
        }

        public void setChbFacilityBean(ChbFacilityBean clubhouseFacilityDetailBean) {
            mFacilityDeatailBean = clubhouseFacilityDetailBean;
        }

        public ArrayList<AvailableBookSessionBean> getAvaliableBookStateBeen() {
            return mAvaliableBookStateBeen;
        }

        public void setAvaliableBookStateBeen(ArrayList<AvailableBookSessionBean> mAvaliableBookStateBeen) {
            this.mAvaliableBookStateBeen = mAvaliableBookStateBeen;
        }

        public BookFacilityResultBean getBookFacilityResultBean() {
            return mBookFacilityResultBean;
        }

        public void setBookFacilityResultBean(BookFacilityResultBean mBookFacilityResultBean) {
            this.mBookFacilityResultBean = mBookFacilityResultBean;
        }
    }

    /**
     * Single shared instance for the whole process; it starts with every field null and is
     * swapped, not cleared, by destroyFacilityDataCache.
     */
    private static FacilityDataCache sFacilityDataCache = new FacilityDataCache();


    /**
     * Returns the current shared cache. A caller that keeps this reference across a
     * destroyFacilityDataCache call still holds the old object and its old data, while later calls
     * here return the fresh one.
     */
    public static FacilityDataCache getHouseAndCourseDataCache() {
        return sFacilityDataCache;
    }


    /**
     * Drops all cached data by replacing the instance rather than nulling fields, so a later
     * getter call sees every field null again.
     */
    public static void destroyFacilityDataCache() {
        sFacilityDataCache = new FacilityDataCache();
    }

    //获取Clubhouse设备列表
    public static Observable<ArrayList<ChbFacilityBean>> GetClubHouseFacility(UserInterface user) {
        // Fetches the facility list for the current estate. Server options, language and estate id
        // are read from the module singleton on each call, so a change made on the module takes
        // effect on the next call.
        ClubHouseMvpModule mvpModule = ClubHouseMvpModule.getInstance();
        ServerOptionInterface serverOptionInterface = mvpModule.getBgServerOption();
        HttpRequestable request = null;
        // Argument type 0 builds the legacy request with user id, token, client type and language;
        // 1 sends only the estate id; 3 passes the whole user object to the VJ class. Every other
        // value, for example 2, falls to the default V3 branch.
        switch (mvpModule.getHttpRequestableArgsType()) {
            case 0:
                request = new ClubHouseBookingServerInterface.GetFacilityNameList(user.getUserId(),
                        user.getUserToken(), ANDROID_CLIENT, mvpModule.getLanguageType(), getEstateId());
                break;
            case 1:
                request = new ClubHouseBookingServerInterfaceV2.GetFacilityNameList(getEstateId());
                break;
            case 3:
                request = new ClubHouseBookingServerInterfaceVJ.GetFacilityNameList(user, getEstateId());
                break;
            default:
                request = new ClubHouseBookingServerInterfaceV3.GetFacilityNameList(user, getEstateId());
        }

        // The parser turns the raw response string into a list through Gson with a TypeToken,
        // which carries the ArrayList element type that a plain class literal could not.
        ModelSource<ArrayList<ChbFacilityBean>, HttpRequestable> modelSource =
                new ModelSource<ArrayList<ChbFacilityBean>, HttpRequestable>(getContext(),
                        serverOptionInterface,
                        request,
                        new Func1<String, ArrayList<ChbFacilityBean>>() {
                            @Override
                            public ArrayList<ChbFacilityBean> call(String data) {
                                //// 解析返回值
                                return new Gson().fromJson(data, new TypeToken<ArrayList<ChbFacilityBean>>() {
                                }.getType());
                            }
                        });

        // A list is valid only when non-null and non-empty, so a response of [] parses to a list
        // of size 0 and fails this check just like null. The chain then adds the shared error-code
        // pre-handler, turns both log flags on, selects MODE_MND and returns the observable.
        return modelSource.setIsDataValidFun(new Func1<ArrayList<ChbFacilityBean>, Boolean>() {
            @Override
            public Boolean call(ArrayList<ChbFacilityBean> cpoList) {
                return cpoList != null && cpoList.size() > 0;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ArrayList<ChbFacilityBean>>createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(ModelSource.MODE_MND).Observable();
    }

    //获取Clubhouse详情
    public static Observable<ChbFacilityBean> GetFacilityDetail(long facilityId, UserInterface user) {
        // Fetches one facility's details by id. It uses the same module settings and the same 0,
        // 1, 3 and default branch rules as the list fetch, with facilityId added to each request.
        ClubHouseMvpModule mvpModule = ClubHouseMvpModule.getInstance();
        ServerOptionInterface serverOptionInterface = mvpModule.getBgServerOption();
        HttpRequestable request = null;
        switch (mvpModule.getHttpRequestableArgsType()) {
            case 0:
                request = new ClubHouseBookingServerInterface.GetFacilityDetails(facilityId, user.getUserId(),
                        user.getUserToken(), ANDROID_CLIENT, mvpModule.getLanguageType(), getEstateId());
                break;
            case 1:
                request = new ClubHouseBookingServerInterfaceV2.GetFacilityDetails(getEstateId(), facilityId);
                break;
            case 3:
                request = new ClubHouseBookingServerInterfaceVJ.GetFacilityDetails(user, getEstateId(), facilityId);
                break;
            default:
                request = new ClubHouseBookingServerInterfaceV3.GetFacilityDetails(user, getEstateId(), facilityId);
        }

        ModelSource<ChbFacilityBean, HttpRequestable> modelSource =
                new ModelSource<ChbFacilityBean, HttpRequestable>(getContext(),
                        serverOptionInterface,
                        request,
                        new Func1<String, ChbFacilityBean>() {
                            @Override
                            public ChbFacilityBean call(String data) {
                                //// 解析返回值
                                return new Gson().fromJson(data, new TypeToken<ChbFacilityBean>() {
                                }.getType());
                            }
                        });

        // A single object is valid whenever it parsed to non-null, with no check of its fields;
        // unlike the list fetch, this call uses MODE_N.
        return modelSource.setIsDataValidFun(new Func1<ChbFacilityBean, Boolean>() {
            @Override
            public Boolean call(ChbFacilityBean cpoList) {
                return cpoList != null;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ChbFacilityBean>createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(ModelSource.MODE_N).Observable();
    }

    /**
     * Looked up from the module singleton on every call rather than stored in this class.
     */
    private static Context getContext() {
        return ClubHouseMvpModule.getInstance().getContext();
    }

    /**
     * 获取Clubhouse备注
     */
    public static Observable<ClubHouseBookingNoticeBean> GetFacilityRemark(UserInterface user,int type) {
        // Fetches the remark or notice for the current estate. The type argument reaches only the
        // default V3 request; cases 0, 1 and 3 ignore it.
        ClubHouseMvpModule mvpModule = ClubHouseMvpModule.getInstance();
        ServerOptionInterface serverOptionInterface = mvpModule.getBgServerOption();
        HttpRequestable request = null;
        switch (mvpModule.getHttpRequestableArgsType()) {
            case 0:
                request = new ClubHouseBookingServerInterface.GetFacilityRemark(user.getUserId(),
                        user.getUserToken(), ANDROID_CLIENT, mvpModule.getLanguageType(), getEstateId());
                break;
            case 1:
                request = new ClubHouseBookingServerInterfaceV2.GetFacilityRemark(getEstateId());
                break;
            // Argument type 3 uses the VJ class but passes the separate user id, token, client
            // type and language, not the user object as the VJ list and detail requests do.
            case 3:
                request = new ClubHouseBookingServerInterfaceVJ.GetFacilityRemark(user.getUserId(),
                        user.getUserToken(), ANDROID_CLIENT, mvpModule.getLanguageType(), getEstateId());
                break;
            default:
                // The default branch is the only one that forwards type, together with the estate
                // id, and it sends no user fields.
                request = new ClubHouseBookingServerInterfaceV3.GetFacilityRemark(getEstateId(),type);
        }

        ModelSource<ClubHouseBookingNoticeBean, HttpRequestable> modelSource =
                new ModelSource<ClubHouseBookingNoticeBean, HttpRequestable>(getContext(),
                        serverOptionInterface,
                        request,
                        new Func1<String, ClubHouseBookingNoticeBean>() {
                            @Override
                            public ClubHouseBookingNoticeBean call(String data) {
                                //// 解析返回值
                                return new Gson().fromJson(data, new TypeToken<ClubHouseBookingNoticeBean>() {
                                }.getType());
                            }
                        });

        // Valid on any non-null parse; built with MODE_NMD, the same mode as the session and
        // booking calls.
        return modelSource.setIsDataValidFun(new Func1<ClubHouseBookingNoticeBean, Boolean>() {
            @Override
            public Boolean call(ClubHouseBookingNoticeBean cpoList) {
                return cpoList != null;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ClubHouseBookingNoticeBean>createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(ModelSource.MODE_NMD).Observable();
    }

    /**
     * Read fresh from the module each time a request is built, so every request targets whichever
     * estate the module holds at that moment.
     */
    private static String getEstateId() {
        return ClubHouseMvpModule.getInstance().getEstateId();
    }

    //获取Clubhouse可预定日期
    public static Observable<ArrayList<AvailableBookSessionBean>> GetAvaliableSessionsByDate(long facilityId, String dateToSearch, UserInterface user) {
        // Fetches the bookable sessions of one facility on the given date string, which is passed
        // through unchanged.
        ClubHouseMvpModule mvpModule = ClubHouseMvpModule.getInstance();
        ServerOptionInterface serverOptionInterface = mvpModule.getBgServerOption();
        HttpRequestable request = null;
        // Every branch passes the identical argument list; only the request class differs, chosen
        // by the same 0, 1, 3 and default pattern.
        switch (mvpModule.getHttpRequestableArgsType()) {
            case 0:
                request = new ClubHouseBookingServerInterface.GetAvaliableSessionsByDate(facilityId, dateToSearch,
                        user.getUserId(), user.getUserToken(), ANDROID_CLIENT, mvpModule.getLanguageType(), getEstateId());
                break;
            case 1:
                request = new ClubHouseBookingServerInterfaceV2.GetAvaliableSessionsByDate(facilityId, dateToSearch,
                        user.getUserId(), user.getUserToken(), ANDROID_CLIENT, mvpModule.getLanguageType(), getEstateId());
                break;
            case 3:
                request = new ClubHouseBookingServerInterfaceVJ.GetAvaliableSessionsByDate(facilityId, dateToSearch,
                        user.getUserId(), user.getUserToken(), ANDROID_CLIENT, mvpModule.getLanguageType(), getEstateId());
                break;
            default:
                request = new ClubHouseBookingServerInterfaceV3.GetAvaliableSessionsByDate(facilityId, dateToSearch,
                        user.getUserId(), user.getUserToken(), ANDROID_CLIENT, mvpModule.getLanguageType(), getEstateId());
        }
        ModelSource<ArrayList<AvailableBookSessionBean>, HttpRequestable> modelSource =
                new ModelSource<ArrayList<AvailableBookSessionBean>, HttpRequestable>(getContext(),
                        serverOptionInterface,
                        request,
                        new Func1<String, ArrayList<AvailableBookSessionBean>>() {
                            @Override
                            public ArrayList<AvailableBookSessionBean> call(String data) {
                                //// 解析返回值
                                return new Gson().fromJson(data, new TypeToken<ArrayList<AvailableBookSessionBean>>() {
                                }.getType());
                            }
                        });

        // An empty session list is invalid just like null: a response of [] parses to size 0 and
        // fails the check.
        return modelSource.setIsDataValidFun(new Func1<ArrayList<AvailableBookSessionBean>, Boolean>() {
            @Override
            public Boolean call(ArrayList<AvailableBookSessionBean> cpoList) {
                return cpoList != null && cpoList.size() > 0;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ArrayList<AvailableBookSessionBean>>createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(ModelSource.MODE_NMD).Observable();
    }

    //预定Clubhouse
    public static Observable<BookFacilityResultBean> BookFacility(long facilityId, String dateToBook, String bookTimeList, UserInterface user, String payType) {
        // Submits a booking for a facility, date and time list. payType is forwarded only for
        // argument type 3 and the default branch; types 0 and 1 build requests without it.
        ClubHouseMvpModule mvpModule = ClubHouseMvpModule.getInstance();
        ServerOptionInterface serverOptionInterface = mvpModule.getBgServerOption();
        HttpRequestable request = null;
        switch (mvpModule.getHttpRequestableArgsType()) {
            // The time list arrives as one preformatted string, not a collection; this class
            // neither builds nor checks it.
            case 0:
                request = new ClubHouseBookingServerInterface.BookFacility(user.getUserId(), user.getUserToken(),
                        facilityId, dateToBook, bookTimeList,
                        ANDROID_CLIENT, mvpModule.getLanguageType(), getEstateId());
                break;
            case 1:
                request = new ClubHouseBookingServerInterfaceV2.BookFacility(user.getUserId(), user.getUserToken(),
                        facilityId, dateToBook, bookTimeList,
                        ANDROID_CLIENT, mvpModule.getLanguageType(), getEstateId());
                break;
            case 3:
                request = new ClubHouseBookingServerInterfaceVJ.BookFacility(user.getUserId(), user.getUserToken(),
                        facilityId, dateToBook, bookTimeList, payType,
                        ANDROID_CLIENT, mvpModule.getLanguageType(), getEstateId());
                break;
            default:
                request = new ClubHouseBookingServerInterfaceV3.BookFacility(user.getUserId(), user.getUserToken(),
                        facilityId, dateToBook, bookTimeList, payType,
                        ANDROID_CLIENT, mvpModule.getLanguageType(), getEstateId());
                break;
        }
        ModelSource<BookFacilityResultBean, HttpRequestable> modelSource =
                new ModelSource<BookFacilityResultBean, HttpRequestable>(getContext(),
                        serverOptionInterface,
                        request,
                        new Func1<String, BookFacilityResultBean>() {
                            @Override
                            public BookFacilityResultBean call(String data) {
                                //// 解析返回值
                                return new Gson().fromJson(data, new TypeToken<BookFacilityResultBean>() {
                                }.getType());
                            }
                        });

        // The booking result is valid when non-null, then the shared pre-handler and MODE_NMD are
        // applied.
        return modelSource.setIsDataValidFun(new Func1<BookFacilityResultBean, Boolean>() {
            @Override
            public Boolean call(BookFacilityResultBean cpoList) {
                return cpoList != null;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<BookFacilityResultBean>createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(ModelSource.MODE_NMD).Observable();
    }

    /**
     * Fetches the booking records. Unlike the other fetches, it ignores the argument type and
     * always builds the legacy request. It also reads the user from the module instead of taking
     * one as a parameter.
     */
    public static Observable<ArrayList<BookingRecordListBean>> GetBookStatusList() {
        ClubHouseMvpModule mvpModule = ClubHouseMvpModule.getInstance();
        ServerOptionInterface serverOptionInterface = mvpModule.getBgServerOption();
        UserInterface user = ClubHouseMvpModule.getInstance().getUser();
        // With a user, this builds page 1 with the fixed time literal, the same values
        // newFirstInstance uses. Without a user, the request is null, and that null is still
        // handed to ModelSource.
        HttpRequestable request = user != null ? new ClubHouseBookingServerInterface.GetBookStatusList(1, "2015-08-01T00:00:00",
                user.getUserId(), user.getUserToken(),
                ANDROID_CLIENT, mvpModule.getLanguageType(), getEstateId()) : null;
        ModelSource<ArrayList<BookingRecordListBean>, HttpRequestable> modelSource =
                new ModelSource<ArrayList<BookingRecordListBean>, HttpRequestable>(getContext(),
                        serverOptionInterface,
                        request,
                        new Func1<String, ArrayList<BookingRecordListBean>>() {
                            @Override
                            public ArrayList<BookingRecordListBean> call(String data) {
                                //// 解析返回值
                                return new Gson().fromJson(data, new TypeToken<ArrayList<BookingRecordListBean>>() {
                                }.getType());
                            }
                        });

        // An empty record list fails validation just like null; MODE_MND matches the facility-list
        // fetch.
        return modelSource.setIsDataValidFun(new Func1<ArrayList<BookingRecordListBean>, Boolean>() {
            @Override
            public Boolean call(ArrayList<BookingRecordListBean> cpoList) {
                return cpoList != null && cpoList.size() > 0;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ArrayList<BookingRecordListBean>>createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(ModelSource.MODE_MND).Observable();
    }

    //预定现金
    public static Observable<BookFacilityResultBean> CounterReservationsObservable(ClubHouseBookingServerInterfaceVJ.CounterReservationsArg arg) {
        // Submits a cash reservation built from a prepared argument object, always through the VJ
        // PayOffLine request whatever the argument type is.
        ClubHouseMvpModule mvpModule = ClubHouseMvpModule.getInstance();

        // The response is parsed directly as BookFacilityResultBean.class, since a non-generic
        // type needs no TypeToken; validity is only non-null and the mode is MODE_N.
        return new ModelSource<BookFacilityResultBean, HttpRequestable>(getContext(), mvpModule.getBgServerOption(),
                new ClubHouseBookingServerInterfaceVJ.PayOffLine(arg),
                new Func1<String, BookFacilityResultBean>() {
                    @Override
                    public BookFacilityResultBean call(String data) {
                        //// 解析返回值
                        return new Gson().fromJson(data,
                                BookFacilityResultBean.class);
                    }
                })
                .setIsDataValidFun(new Func1<BookFacilityResultBean, Boolean>() {
                    @Override
                    public Boolean call(BookFacilityResultBean bean) {
                        return bean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<BookFacilityResultBean>createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(ModelSource.MODE_N)
                .Observable();
    }


}
