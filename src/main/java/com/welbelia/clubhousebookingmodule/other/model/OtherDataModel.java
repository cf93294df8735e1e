/*
 * Builds the booking module's two server reads as Rx observables: the user's units that may still
 * book, and the status of a set of bookings. Both use one pipeline. ModelSource sends the request
 * object built from the caller's argument, Gson turns the reply text into a typed list, and a null
 * list is rejected as invalid. Error codes pass through the shared pre-handler first. Context and
 * server option are read from the OtherModule singleton on every call, so that module must be set
 * up before either observable is built.
 */
package com.welbelia.clubhousebookingmodule.other.model;

import android.content.Context;

import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.RecordListItem;
import com.welbelia.clubhousebookingmodule.other.OtherModule;
import com.welbelia.clubhousebookingmodule.other.model.bean.ClubPropertyBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 說明：别的. The booking module's other requests: the user's units with their remaining bookings,
 * and the status of bookings (to remove cancelled ones from the calendar).
 */
public class OtherDataModel {

    /**
     * The units of the logged-in user that may still book the facility on the day; a reply with
     * no list is not valid data.
     */
    public static Observable<List<ClubPropertyBean>> GetChbPropertyListObservable(OtherServerInterface.GetChbPropertyListArg arg) {
        // The anonymous TypeToken subclass keeps the List<ClubPropertyBean> element type at run
        // time; a plain List.class would make Gson fill the list with maps instead of beans.
        return new ModelSource<List<ClubPropertyBean>, OtherServerInterface.GetChbPropertyList>(
                getContext(), getServerOption(), new OtherServerInterface.GetChbPropertyList(arg),
                new Func1<String, List<ClubPropertyBean>>() {
                    @Override
                    public List<ClubPropertyBean> call(String jsonString) {
                        return new Gson().fromJson(jsonString, new TypeToken<List<ClubPropertyBean>>() {
                        }.getType());
                    }
                })
                .setIsDataValidFun(new Func1<List<ClubPropertyBean>, Boolean>() {
                    @Override
                    public Boolean call(List<ClubPropertyBean> list) {
                        // An empty list passes; only a missing one, e.g. a JSON null reply, which
                        // Gson parses to null, counts as invalid.
                        return list != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    /**
     * The status of the given bookings; a reply with no list is not valid data.
     */
    public static Observable<List<RecordListItem>> CheckBookListStatusObservable(OtherServerInterface.CheckBookListStatusArg arg) {
        // Same pipeline as GetChbPropertyListObservable; only the request object and the element
        // type differ.
        return new ModelSource<List<RecordListItem>, OtherServerInterface.CheckBookListStatus>(
                getContext(), getServerOption(), new OtherServerInterface.CheckBookListStatus(arg),
                new Func1<String, List<RecordListItem>>() {
                    @Override
                    public List<RecordListItem> call(String jsonString) {
                        // Again a TypeToken subclass, so each element becomes a RecordListItem
                        // rather than a map.
                        return new Gson().fromJson(jsonString, new TypeToken<List<RecordListItem>>() {
                        }.getType());
                    }
                })
                .setIsDataValidFun(new Func1<List<RecordListItem>, Boolean>() {
                    @Override
                    public Boolean call(List<RecordListItem> list) {
                        return list != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    /**
     * Looked up on each call rather than kept, so both observables use whatever the module
     * singleton holds at that moment.
     */
    protected static Context getContext() {
        return OtherModule.getInstance().getContext();
    }

    protected static ServerOption getServerOption() {
        return OtherModule.getInstance().getBgServerOption();
    }
}
