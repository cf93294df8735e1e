/*
 * Checks on the server each booking that has a locally stored calendar event, and removes the
 * calendar events of bookings the server reports with status 2. checkBookListStatus joins the
 * stored booking ids into a comma list and waits for the view's login action to supply a user. It
 * then queries OtherDataModel, keeps the status 2 items, reports success to the view and calls
 * deleteLocalCalendarEvent for each kept item. That method deletes the event through the view and
 * rewrites the stored booking-to-calendar map. mArg and mSubscription are shared between the
 * request and its callbacks, and detachView cancels the pending request.
 */
package com.welbelia.clubhousebookingmodule.other.presenter;

import android.util.LongSparseArray;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.RecordListItem;
import com.welbelia.clubhousebookingmodule.clubhousebooking.presenter.ClubHouseBookingPresenter;
import com.welbelia.clubhousebookingmodule.other.model.OtherDataModel;
import com.welbelia.clubhousebookingmodule.other.model.OtherServerInterface;
import com.welbelia.clubhousebookingmodule.other.view.inter.CheckBookListStatusView;
import com.welbelia.utils.helper.Helper_SpV2;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.resource.L;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class CheckBookListStatusPresenter extends BasePresenter<CheckBookListStatusView> {
    /**
     * Held so detachView can unsubscribe the status request while it is still running.
     */
    private Subscription mSubscription;
    /**
     * Replaced on every call and passed back to the view by both the success and the failure
     * callback.
     */
    private OtherServerInterface.CheckBookListStatusArg mArg;

    public void checkBookListStatus() {
        // Returns early without an attached view, because the chain below starts from getView().
        if (!isViewAttached()) return;
        LongSparseArray<Double> chbBookIdCalendarIdKeyValueArray = ClubHouseBookingPresenter.getChbBookIdCalendarIdKeyValueArray(getContext());

        // An empty map means there are no bookings with calendar events, so no request is sent and
        // no loading dialog is shown.
        if (chbBookIdCalendarIdKeyValueArray.size()<=0)return;
        StringBuilder builder=new StringBuilder();
        for (int i = 0; i < chbBookIdCalendarIdKeyValueArray.size(); i++) {
            long bookId = chbBookIdCalendarIdKeyValueArray.keyAt(i);
            builder.append(bookId).append(",");
        }
        // Ids follow the array's key order: keys 11 and 12 give "11,12," and cutting the last
        // character leaves "11,12".
        String bookIds = builder.toString();
        /*去除最后一个逗号*/
        bookIds=bookIds.substring(0,bookIds.length()-1);

        mArg = new OtherServerInterface.CheckBookListStatusArg(bookIds);
        // Dismissed in both the success and the failure callback, so each path closes it.
        showLoadingDialog();
        /*CheckBookListStatusArg 参数需要用户信息，所以需要先检查用户登录*/
        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<RecordListItem>>>() {
                    @Override
                    public Observable<List<RecordListItem>> call(UserInterface userInterface) {
                        //更新user的引用
                        mArg.setUser(userInterface);
                        // Runs once for each user the login action emits, and each run sends
                        // another query with the arg that now carries that user.
                        return OtherDataModel.CheckBookListStatusObservable(mArg);
                    }
                })
                .map(new Func1<List<RecordListItem>, List<RecordListItem>>() {
                    @Override
                    public List<RecordListItem> call(List<RecordListItem> recordListItems) {
                        List<RecordListItem> canceledList = new ArrayList<>();
                        for (RecordListItem recordListItem : recordListItems) {
                            // Only status 2 items are kept, and only their calendar events are
                            // deleted below; bookings with any other status keep their events.
                            if (recordListItem.getStatus() == 2) {
                                canceledList.add(recordListItem);
                            }
                        }
                        return canceledList;
                    }
                })
                .subscribe(new Action1<List<RecordListItem>>() {
                    @Override
                    public void call(List<RecordListItem> canceledList) {
                        // The dialog is dismissed before the attach check, so it is closed even
                        // when the view has gone.
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // Success is reported before any deletion starts, and an empty cancelled
                        // list still reports success.
                        getView().showCheckBookListStatusSuccUi(mArg);
                        for (RecordListItem recordListItem : canceledList) {
                            deleteLocalCalendarEvent(recordListItem.getBookId());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // On any error in the login, query or filter steps, no calendar events are
                        // touched.
                        getView().showCheckBookListStatusFailUi(mArg);
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Looks up the calendar id stored for bookId and asks the view to delete that event. A missing
     * entry makes get return null, so longValue throws and the catch below swallows it. A calendar
     * id of 0 is skipped. The deletion's subscription is not stored, so detachView does not cancel
     * it.
     */
    private void deleteLocalCalendarEvent(final long bookId) {
        try {
            LongSparseArray<Double> bookIdCalendarIdKeyValueArray = ClubHouseBookingPresenter.getChbBookIdCalendarIdKeyValueArray(getContext());
            long calendarId = bookIdCalendarIdKeyValueArray.get(bookId).longValue();
            if (calendarId == 0) return;
            getView().deleteCalendarEvent(calendarId).subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer integer) {
                    L.e("日曆操作","刪除如下日曆事件："+integer,new Object[0]);
                    //更新日曆緩存中的數據
                    LongSparseArray<Double> bookIdCalendarIdKeyValueArray = ClubHouseBookingPresenter.getChbBookIdCalendarIdKeyValueArray(getContext());
                    // Removing a key that is already absent leaves the array unchanged, so the
                    // rewrite below saves the same pairs again.
                    bookIdCalendarIdKeyValueArray.remove(bookId);
                    // The pairs left are stored as the mKeys, mValues and mSize fields, which
                    // getChbBookIdCalendarIdKeyValueArray reads both with and without Gson.
                    JSONArray keys = new JSONArray();
                    JSONArray values = new JSONArray();
                    // Keys and values are written at matching indexes, so two remaining pairs give
                    // mKeys and mValues of length 2 and mSize 2.
                    for (int i = 0; i < bookIdCalendarIdKeyValueArray.size(); i++) {
                        keys.put(bookIdCalendarIdKeyValueArray.keyAt(i));
                        values.put(bookIdCalendarIdKeyValueArray.valueAt(i));
                    }
                    // Saved under the key that ClubHouseBookingPresenter defines for the
                    // booking-to-calendar map.
                    Helper_SpV2.put(getContext(), ClubHouseBookingPresenter.KEY_ClubHouseBooking_InsertCalendarEventsIdList,
                            "{\"mKeys\":" + keys + ",\"mValues\":" + values + ",\"mSize\":" + bookIdCalendarIdKeyValueArray.size() + "}");
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // A failed deletion is only printed, and the stored map is left as it was.
                    throwable.printStackTrace();
                }
            });
        } catch (Exception e) {
            // Catches the exception thrown by a missing map entry, along with any other exception
            // raised while starting the deletion.
            e.printStackTrace();
        }
    }

    @Override
    public void detachView(boolean destroy) {
        super.detachView(destroy);
        // Stops the status request's callbacks after detaching; calendar deletions that have
        // already started are not tracked here.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
