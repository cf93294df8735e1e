/*
 * Presents the clubhouse facility booking flow to a ClubHouseBookingView. The flow runs from
 * picking a date, to loading bookable sessions, to selecting time buckets, to submitting a
 * booking, and then to writing calendar events. initDatePicker stores the facility and sets the
 * allowed date window, getDayOfWeekByDate or caculateDate set the search date, and
 * GetAvailableSessionsByDate loads sessions into a fresh BookClubSingleDaySessionHandler that owns
 * the selection. bookFacility checks that sessions are selected, confirms with the user and calls
 * book, and BookFacility sends the request and reacts to each result type. On success,
 * insertCalendarEvent adds calendar events and persists a map from booking id to event id in
 * shared preferences. Every Rx subscription is collected in one CompositeSubscription.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.welbelia.Module.bean.calendar.CalendarEventImpl;
import com.welbelia.Module.bean.calendar.CalendarEventInter;
import com.welbelia.Module.moduleImpl.view.inter.CalendarEventView;
import com.welbelia.clubhousebookingmodule.R;
import com.welbelia.clubhousebookingmodule.clubhousebooking.ClubHouseMvpModule;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.ClubHouseBookingDataManager;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.AvailableBookSessionBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.BookFacilityResultBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.BookItemInfoInterface;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ChbFacilityBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ClubHouseUserInterface;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter.ClubHouseBookingView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityErrorCodeViewUtil;
import com.welbelia.hkUtils.pc_hk.model.error.ModelSourceExceptionUtils;
import com.welbelia.utils.helper.Helper_SpV2;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.NoSuchElementException;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Most view calls are guarded by isViewAttached because they run inside asynchronous Rx callbacks
 * that may fire after the view is gone.
 */
@SuppressWarnings("unchecked")
public class ClubHouseBookingPresenter
        extends BasePresenter<ClubHouseBookingView> {

    /**
     * Static, so one value is shared by every presenter instance; insertCalendarEvent uses it as
     * the facility name when a booking item has no name for the current language.
     */
    private static String FacilityName = "";

    /**
     * Replaces the shared name for all later calendar titles, including those built by other
     * presenter instances.
     */
    public static void setFacilityName(String facilityName) {
        FacilityName = facilityName;
    }

    /**
     * Returns an empty string instead of null, so callers can concatenate the result directly.
     */
    public static String getFacilityName() {
        if (FacilityName == null) {
            return "";
        }
        return FacilityName;
    }

    /**
     * True means the date view should be shown; initSessions sets it to false once sessions load,
     * which makes showView reload sessions instead.
     */
    private boolean mDateOrTimeVisible = true;
    public boolean isDateOrTimeVisible() {
        return mDateOrTimeVisible;
    }
    public void setDateOrTimeVisible(boolean dateOrTimeVisible) {
        mDateOrTimeVisible = dateOrTimeVisible;
    }

    /**
     * Contact number exposed to the view through the getter, with a default used until
     * setCLUB_CONTACT is called.
     */
    private String CLUB_CONTACT = "21234567";
    public String getCLUB_CONTACT() {
        return CLUB_CONTACT;
    }
    public void setCLUB_CONTACT(String clubContact) {
        CLUB_CONTACT = clubContact;
    }

    /**
     * Shared-preferences key under which insertCalendarEvent stores, and
     * getChbBookIdCalendarIdKeyValueArray reads, the booking-id to calendar-event-id map.
     */
    public static final String KEY_ClubHouseBooking_InsertCalendarEventsIdList="ClubHouseBooking_InsertCalendarEventsIdList";

    /**
     * Created anew by initSessions for each non-empty session load and null before the first one,
     * which is why most callers check it first.
     */
    private BookClubSingleDaySessionHandler mBookClubSingleDaySessionHandler;
    /**
     * Does nothing before any sessions have loaded.
     */
    public void clearSelectedPositions() {
        if (mBookClubSingleDaySessionHandler != null) {
            mBookClubSingleDaySessionHandler.clear();
        }
    }

    /**
     * Latest bookable date as a yyyy/MM/dd string, written by setDatePickerRange.
     */
    private String mUpperLimitDate;
    public String getUpperLimitDate() {
        return mUpperLimitDate;
    }
    /**
     * Both limit setters expect a non-null string, because contains is called on it directly.
     */
    public void setUpperLimitDate(String upper) {
        if (upper.contains("/")) {
            mUpperLimitDate= upper.replace("/","/");
        } else {
            mUpperLimitDate = upper;
        }
    }

    private String mLowerLimitDate;
    public String getLowerLimitDate() {
        return mLowerLimitDate;
    }
    public void setLowerLimitDate(String lower) {
        if (lower.contains("/")) {
            mLowerLimitDate= lower.replace("/","/");
        } else {
            mLowerLimitDate = lower;
        }
    }

    /**
     * Search date string. getDayOfWeekByDate writes it as yyyy-MM-dd, while caculateDate and
     * setDatePickerRange copy the slash-separated lower limit into it.
     */
    private  String mDateToSearch;
    public String getDateToSearch() {
        return mDateToSearch;
    }
    public void setDateToSearch(String date) {
        mDateToSearch=date;
    }


    /**
     * Sessions for the current search date; the after-booking methods clear it once a booking
     * succeeds.
     */
    private  ArrayList<AvailableBookSessionBean> mBookSessionBeen= new ArrayList<>();
    public ArrayList<AvailableBookSessionBean> getBookSessionBeen() {
        return mBookSessionBeen;
    }
    public void setBookSessionBeen(ArrayList<AvailableBookSessionBean> arrayList) {
        mBookSessionBeen=arrayList;
    }


    /**
     * Set by initDatePicker; GetAvailableSessionsByDate, setDatePickerRange and book all read it,
     * so initDatePicker must run first.
     */
    private ChbFacilityBean mChbFacilityBean;
    /**
     * Collects each booking and session-loading subscription so they can be released together.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Delegates without a null check, so it may only be called after initSessions has created the
     * handler.
     */
    public boolean isSelected8position(int position) {
        return mBookClubSingleDaySessionHandler.isSelected8position(position);
    }

    /**
     * Loads the sessions for mDateToSearch at midnight and passes them to initSessions. It returns
     * silently if no view is attached or no facility has been set.
     */
    public void GetAvailableSessionsByDate() {

        if (!isViewAttached()) {
            return;
        }
        if(mChbFacilityBean == null) {
            return;
        }

        // The loading state is shown before the request starts; the error branch below always
        // replaces it with the empty-list state first.
        getView().showLoadingTimeListUi();
        ClubHouseUserInterface userInterface = ClubHouseMvpModule.getInstance().getUser();
        // The time suffix is appended to the search date, so a yyyy-MM-dd value becomes
        // yyyy-MM-ddT00:00:00.
        Subscription subscription= ClubHouseBookingDataManager.GetAvaliableSessionsByDate
                (mChbFacilityBean.getFacilityId(), mDateToSearch + "T00:00:00",userInterface)
                .subscribe(new Action1<ArrayList<AvailableBookSessionBean>>() {
                               @Override
                               public void call(ArrayList<AvailableBookSessionBean> availableBookSessionBeen) {
                                   initSessions(availableBookSessionBeen);
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // The view may have detached while the request was running.
                                if (!isViewAttached()) {
                                    return;
                                }
                                getView().showEmptyTimeListUi();

                                // Errors are handled in order: a NoSuchElementException is
                                // ignored, then the shared common-exception helper gets a chance,
                                // then server error codes, and anything else is only printed.
                                if(throwable instanceof NoSuchElementException){
                                    //do nothing

                                }else if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                                    //do nothing
                                }else if (throwable instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                    // When the authority helper reports that it handled the
                                    // status, the code-specific handling below is skipped.
                                    if(HkBadAuthorityErrorCodeViewUtil.dealErrorCodeNeedView(getView(),requestStatus)){
                                        return;
                                    }
                                    int stateCode = requestStatus.getStateCode();
                                    String stateMsg=requestStatus.getStateMsg();
                                    // Code 2003 is ignored, 30001 shows the empty time-slot state,
                                    // 30002 opens the opening-time remark dialog, and any other
                                    // code is only printed.
                                    switch (stateCode){
                                        case 2003:
                                            break;
                                        case 30001:
                                            getView().showEmptyTimeSlotUi();
                                            break;
                                        case 30002:
                                            getView().showOpenTimeRemarkDialog();
                                            break;
                                        default:
                                            throwable.printStackTrace();
                                            break;
                                    }
                                } else {
                                    throwable.printStackTrace();
                                }

                            }
                        });

        mCompositeSubscription.add(subscription);
    }

    /**
     * Indexes the loaded sessions, stores them, and builds a new selection handler whose callback
     * turns add or delete failure types into messages. It then hides the date view and refreshes
     * the time buckets.
     */
    private void initSessions(ArrayList<AvailableBookSessionBean> availableBookSessionBeen) {

        if (!isViewAttached()) {return;}
        // An empty result returns early, which keeps the previous sessions and handler.
        if (availableBookSessionBeen.size() <= 0) {return;}

        // Each bean is given its own list position as its index; for example, the third session
        // gets index 2.
        for (int i = 0; i < availableBookSessionBeen.size(); i++) {
            availableBookSessionBeen.get(i).setIndex(i);
        }

        mBookSessionBeen =availableBookSessionBeen;
        // Replacing the handler discards any selection made against the previous date.
        mBookClubSingleDaySessionHandler=new BookClubSingleDaySessionHandler(availableBookSessionBeen);
        // The two success callbacks do nothing, because dealWithTimeBucket refreshes the view
        // after every selection change.
        mBookClubSingleDaySessionHandler.setCallBack(new BookClubSingleDaySessionHandler.BookClubHandlerCallBack() {
            @Override
            public void addFail(int position, int type, ArrayList<AvailableBookSessionBean> sessionButtons) {
                int resId;
                // Add-failure types 1 and 4 share the already-booked message. Type 8 formats the
                // book-larger-than value of the facility into its text and returns straight away,
                // and any unlisted type shows the have-booked message.
                switch (type) {
                    case 1:
                        resId = R.string.bookclub_toast_booked;
                        break;
                    case 2:
                        resId = R.string.bookclub_toast_fail_no_unbookable;
                        break;
                    case 3:
                        resId = R.string.bookclub_toast_fail_out_first_section;
                        break;
                    case 4:
                        resId = R.string.bookclub_toast_booked;
                        break;
                    case 6:
                        resId = R.string.bookclub_toast_fail_no_continuation;
                        break;
                    case 7:
                        resId = R.string.bookclub_toast_need_clean_session;
                        break;
                    case 8:
                        showInfo(SysRes.formatResString(getContext(), R.string.bookclub_toast_cannot_book,
                                mChbFacilityBean.getBookLargerThan()));
                        return;
                    case 10:
                        resId = R.string.chb_booked_timebucket_reach_upper_limited;
                        break;
                    default:
                        getView().showInfo(getView().getResourceString(R.string.chb_have_book));
                        resId = R.string.chb_have_book;
                        break;
                }
                showInfo(resId);
            }

            @Override
            public void deleteFail(int position, int type, ArrayList<AvailableBookSessionBean> sessionButtons) {
                int resId;
                // Delete failures use a separate table: type 6 refuses to cancel a middle session,
                // type 9 is the not-same-day message, and any unlisted type falls back to the
                // unbookable message.
                switch (type) {
                    case 1:
                        resId = R.string.bookclub_toast_booked;
                        break;
                    case 3:
                        resId = R.string.bookclub_toast_fail_out_first_section;
                        break;
                    case 4:
                        resId = R.string.bookclub_toast_booked;
                        break;
                    case 6:
                        resId = R.string.bookclub_toast_fail_cancel_middle;
                        break;
                    case 7:
                        resId = R.string.bookclub_toast_need_clean_session;
                        break;
                    case 8:
                        showInfo(SysRes.formatResString(getContext(), R.string.bookclub_toast_cannot_book,
                                mChbFacilityBean.getBookLargerThan()));
                        return;
                    case 9:
                        resId = R.string.bookclub_toast_need_clean_not_same_day;
                        break;
                    default:
                        resId = R.string.bookclub_toast_fail_no_unbookable;
                        break;
                }
                showInfo(resId);
            }

            @Override
            public void addSucc(int position, ArrayList<AvailableBookSessionBean> sessionButtons) {
            }

            @Override
            public void deleteSucc(int position, ArrayList<AvailableBookSessionBean> sessionButtons) {
            }

            @Override
            public void showInfoTip(String s) {
                showInfo(s);

            }

            @Override
            public void showInfoTip(int id) {
                showInfo(id);

            }
        });
        // Clearing the flag makes later showView calls reload sessions instead of showing the date
        // view.
        setDateOrTimeVisible(false);
        getView().updateTimeBucket();
    }

    /**
     * Switches between the two stages of the screen according to the date-or-time flag.
     */
    public void showView() {
        if (mDateOrTimeVisible) {
            getView().showDateView();
        } else {
            GetAvailableSessionsByDate();
        }

    }

    /**
     * Submits the booking. On success it picks the booking items to show and handles the result
     * type. When the module uses backend result messages, those texts are shown instead of local
     * strings.
     */
    public void BookFacility(long facilityId,
                             String bookDate,String bookCodeList,String holdTimeList) {

        if (!isViewAttached()) {return;}
        showLoadingDialog();
        ClubHouseUserInterface userInterface = ClubHouseMvpModule.getInstance().getUser();

        Subscription subscription=ClubHouseBookingDataManager.BookFacility(facilityId, bookDate, bookCodeList, userInterface, holdTimeList)
                .subscribe(new Action1<BookFacilityResultBean>() {
                               @Override
                               public void call(BookFacilityResultBean bookFacilityResultBean) {
                                   // The loading dialog is dismissed before the attachment check,
                                   // so it closes even if the view has gone.
                                   dismissLoadingDialog();

                                   if (!isViewAttached()) {return;}

                                   int resultType = bookFacilityResultBean.getResultType();
                                   String message = bookFacilityResultBean.getResultMessage();
                                   ArrayList<BookItemInfoInterface> bookItemInfo;

                                   // MTR estates take booking items from the server result, while
                                   // other estates take them from the local handler. A non-empty
                                   // selected-session list in the result overrides both sources.
                                   if (ClubHouseMvpModule.isMtrEstate())
                                       bookItemInfo=bookFacilityResultBean.getBookItemInfo();
                                   else bookItemInfo= mBookClubSingleDaySessionHandler.getBookItemInfo();
                                   if (bookFacilityResultBean.getSelectedSessionList()!= null &&
                                           bookFacilityResultBean.getSelectedSessionList().size()>0)
                                       bookItemInfo=bookFacilityResultBean.getBookItemInfo();

                                   // In this branch every result type maps to a local string
                                   // resource, and only type 1 goes on to insert calendar events.
                                   if (!ClubHouseMvpModule.getInstance().isUseResultMessageFormBackend()) {
                                       switch (resultType) {//　1表示預約成功
                                           case 1:
                                               // The success screen appears whether or not the
                                               // calendar insert succeeds, because both Rx
                                               // callbacks call afterInsertCalendarEvent.
                                               ClubHouseBookingPresenter.insertCalendarEvent(getContext(), getView(), bookItemInfo)
                                                       .subscribe(new Action1<ArrayList<Long>>() {
                                                                      @Override
                                                                      public void call(ArrayList<Long> longs) {
                                                                          afterInsertCalendarEvent(bookFacilityResultBean);
                                                                      }
                                                                  }
                                                               , new Action1<Throwable>() {
                                                                   @Override
                                                                   public void call(Throwable throwable) {
                                                                       throwable.printStackTrace();
                                                                       //日历插入失败时也提示预约成功。
                                                                       afterInsertCalendarEvent(bookFacilityResultBean);
                                                                   }
                                                               });
                                               break;
                                           case 2:
                                               showInfo(getResourceString(R.string.chb_can_not_book));
                                               break;
                                           case 3:
                                               String msg = getView().getResourceString(R.string.chb_booked_timebucket_reach_upper_limited);
                                               showInfo(msg);
                                               break;
                                           //不允许重新预约已取消的预约
                                           case 4:
                                               showInfo(getResourceString(R.string.chb_no_rebook_canceled_timebucket));
                                               break;
                                           //提交的预约时段已经有预约
                                           case 5:
                                               showInfo(getResourceString(R.string.chb_have_book));
                                               break;
                                           case 6:
                                               showDialog(getResourceString(R.string.chb_should_book_least_and_most));
                                               break;
                                           case 7:
                                               showDialog(getResourceString(R.string.chb_should_one_facility));
                                               break;
                                           case 8:
                                               showDialog(getResourceString(R.string.chb_no_more_two_record));
                                               break;
                                           default:
                                               showInfo(R.string.chb_booked_fail);
                                               break;
                                       }
                                   } else {

                                       switch (resultType){
                                           // Type 14 records from the result whether payment is
                                           // needed and then falls through into the type 1
                                           // handling.
                                           case 14:
                                               ClubHouseMvpModule.getInstance().setOpenPayment(bookFacilityResultBean.isNeedToPay());
                                               // 繼續按預約成功處理
                                           case 1:
                                               // Calendar events are only written when payment is
                                               // not open; when it is open, the success screen is
                                               // shown straight away without them.
                                               if (!ClubHouseMvpModule.getInstance().isOpenPayment()){
                                                   ClubHouseBookingPresenter.insertCalendarEvent(getContext(), getView(), bookItemInfo)
                                                           .subscribe(new Action1<ArrayList<Long>>() {
                                                                          @Override
                                                                          public void call(ArrayList<Long> longs) {
                                                                              afterInsertCalendarEvent4UseResultMessageFormBackend(bookFacilityResultBean);
                                                                          }
                                                                      }
                                                                   , new Action1<Throwable>() {
                                                                       @Override
                                                                       public void call(Throwable throwable) {
                                                                           throwable.printStackTrace();
                                                                           //日历插入失败时也提示预约成功。
                                                                           afterInsertCalendarEvent4UseResultMessageFormBackend(bookFacilityResultBean);
                                                                       }
                                                                   });
                                               }
                                               else{
                                                   afterInsertCalendarEvent4UseResultMessageFormBackend1(bookFacilityResultBean);
                                               }
                                               break;
                                           // For MTR estates, a type 3 result offers to switch
                                           // property, passing the number of selected sessions.
                                           // The backend message is shown only if the user
                                           // declines or the dialog fails.
                                           case 3:
                                               if (ClubHouseMvpModule.isMtrEstate()) {
                                                   int period = mBookClubSingleDaySessionHandler.getSelectedSessionList().size();
                                                   getView().showSwitchPropertyUi(bookDate, period).subscribe(new Action1<Boolean>() {
                                                       @Override
                                                       public void call(Boolean touchYes) {
                                                           if (!touchYes) {
                                                               if (SysRes.isNotNAstring(message)) {
                                                                   showInfo(message);
                                                               }

                                                           }
                                                       }
                                                   }, new Action1<Throwable>() {
                                                       @Override
                                                       public void call(Throwable throwable) {
                                                           throwable.printStackTrace();
                                                           if (SysRes.isNotNAstring(message)) {
                                                               showInfo(message);
                                                           }
                                                       }
                                                   });
                                               } else if (SysRes.isNotNAstring(message)) {
                                                   showInfo(message);
                                               }
                                               break;
                                           // Type 6 shows its dialog only when the message is not
                                           // an N/A string, whereas types 7 and 8 show theirs
                                           // unconditionally.
                                           case 6:
                                               if (SysRes.isNotNAstring(message)) {
                                                   showDialog(message);
                                               }
                                               break;
                                           case 7:
                                               showDialog(message);
                                               break;
                                           case 8:
                                               showDialog(message);
                                               break;
                                           default:
                                               if (SysRes.isNotNAstring(message))
                                                   showInfo(message);
                                               break;
                                       }

                                   }
                               }
                           },
                                   new Action1<Throwable>() {

                                       @Override
                                       public void call(Throwable throwable) {

                                           // As in the success path, the dialog is closed before
                                           // the attachment check.
                                           dismissLoadingDialog();

                                           if (!isViewAttached()) {
                                               return;
                                           }

                                           if(throwable instanceof NoSuchElementException){
                                               //do nothing
                                           }else if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                                               //do nothing
                                           }else if (throwable instanceof ErrorCodeException) {
                                               RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                                               if(HkBadAuthorityErrorCodeViewUtil.dealErrorCodeNeedView(getView(),requestStatus)){
                                                   return;
                                               }

                                               int stateCode = requestStatus.getStateCode();
                                               String message=requestStatus.getStateMsg();

                                               // For server error codes, the raw state message from
                                               // the server is shown as is.
                                               getView().showInfo(message);

                                               throwable.printStackTrace();
                                           } else {
                                               throwable.printStackTrace();
                                           }

                                       }
                                   })
        ;

                    // Added so the booking request is released along with the other subscriptions.
                    mCompositeSubscription.add(subscription);
    }

    /**
     * Ends a successful booking in the locally-worded branch. The selected sessions are handed to
     * the success UI before the handler selection and the cached sessions are cleared.
     */
    private void afterInsertCalendarEvent(BookFacilityResultBean bookFacilityResultBean) {
        ArrayList<AvailableBookSessionBean> mSelectedSessionList;
        if (ClubHouseMvpModule.isMtrEstate())
            mSelectedSessionList=bookFacilityResultBean.getSelectedSessionList();
        else mSelectedSessionList = mBookClubSingleDaySessionHandler.getSelectedSessionList();

        // The view receives the selection before clearSelectedPositions runs below.
        getView().showBookSuccUi(bookFacilityResultBean,mSelectedSessionList);

        clearSelectedPositions();
        mBookSessionBeen.clear();
    }

    /**
     * Backend-message variant used after calendar insertion; apart from reading the result
     * message, it follows the same steps as afterInsertCalendarEvent.
     */
    private void afterInsertCalendarEvent4UseResultMessageFormBackend(BookFacilityResultBean bookFacilityResultBean1) {
    	    bookFacilityResultBean1.getResultMessage();
    			
    	    ArrayList<AvailableBookSessionBean> mSelectedSessionList;
    			if (ClubHouseMvpModule.isMtrEstate())
    				mSelectedSessionList=bookFacilityResultBean1.getSelectedSessionList();
    			else mSelectedSessionList = mBookClubSingleDaySessionHandler.getSelectedSessionList();
    			getView().showBookSuccUi(bookFacilityResultBean1,mSelectedSessionList);
    			clearSelectedPositions();
    			mBookSessionBeen.clear();
    			
    		}

    /**
     * Backend-message variant used when payment is open and no calendar events were written; the
     * steps are the same as in afterInsertCalendarEvent.
     */
    private void afterInsertCalendarEvent4UseResultMessageFormBackend1(BookFacilityResultBean bookFacilityResultBean) {
    	    ArrayList<AvailableBookSessionBean> mSelectedSessionList;
    			if (ClubHouseMvpModule.isMtrEstate())
    				mSelectedSessionList=bookFacilityResultBean.getSelectedSessionList();
    			else mSelectedSessionList = mBookClubSingleDaySessionHandler.getSelectedSessionList();
    			getView().showBookSuccUi(bookFacilityResultBean,mSelectedSessionList);
    			clearSelectedPositions();
    			mBookSessionBeen.clear();
    			
    		}

    /**
     * Builds one calendar event per booking item and asks the view to insert them. As each batch
     * of event ids arrives, it records which booking id produced which event id, so later code can
     * find the event for a booking.
     */
    public static Observable<ArrayList<Long>> insertCalendarEvent(final Context context, CalendarEventView view, ArrayList<BookItemInfoInterface> bookItemInfoInterfaces) {

        ArrayList<CalendarEventInter> calendarEventInterList = new ArrayList<>();
        Locale languageMode = ClubHouseMvpModule.getInstance().getLanguageMode();
        // The estate name and each facility name are both picked using the module's current
        // language mode.
        String estateName = ClubHouseMvpModule.getInstance().getEstate().getEstateName8LanguageMode(languageMode);

        for (BookItemInfoInterface bookItemInfoInterface : bookItemInfoInterfaces) {

            String bookStartTime = bookItemInfoInterface.getUseStartTime();
            String bookEndTime = bookItemInfoInterface.getUseEndTime();

            String facilityName = LanguageHelper.chooseContentAccordingToLanguageMode(languageMode,
                    bookItemInfoInterface.getFacilitySimChiName(), bookItemInfoInterface.getFacilityChiName(),
                    bookItemInfoInterface.getFacilityEngName(), bookItemInfoInterface.getFacilityEngName());

            // An empty localized facility name is replaced by the shared static FacilityName.
            facilityName = TextUtils.isEmpty(facilityName)? getFacilityName() : facilityName;

            // The title is only set on API levels from DONUT upward; on older levels it stays
            // null.
            String calendarEventTitle = null;
            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.DONUT) {
                calendarEventTitle = " [ " + context.getString(context.getApplicationInfo().labelRes) + " ] " + estateName + " " + context.getString(R.string.chb_clubhouse_booking) + ": " + facilityName;
            }

            // Start and end times are parsed by the Joda DateTime constructor, so they must be in
            // a format that constructor accepts.
            CalendarEventInter calendarEventInter = new
                    CalendarEventImpl(  calendarEventTitle
                    ,new DateTime(bookStartTime),new DateTime(bookEndTime),"","",10,false);

            calendarEventInterList.add(calendarEventInter);
            L.e("日曆操作","要插入事件的BookId："+bookItemInfoInterface.getBookId());
        }

        // doOnNext runs the persistence step for each emitted id list before subscribers see it.
        return view.insertCalendarEvent(calendarEventInterList).doOnNext(new Action1<ArrayList<Long>>() {
            @Override
            public void call(ArrayList<Long> lstEventIds) {

                for (Long l :lstEventIds) {
                    L.e("日曆操作", "插入後得到的事件Id："+ l);
                }
                // Probe: a sparse array with one entry is serialized, and the resulting text tells
                // which storage path to use.
                LongSparseArray<Double> lsKeyValue = new LongSparseArray<>();
                lsKeyValue.put(10,10d);
                Gson gson = new Gson();
                String lS = gson.toJson(lsKeyValue);
                // Any exception in the manual path is printed and control falls through to the
                // Gson path below.
                try {
                    // Gson 無法序列化 LongSparseArray 時，改用 mKeys/mValues 的 JSON 手動存取
                    if ("{}".equals(lS)) {
                        // The stored value is read back as the parallel mKeys and mValues arrays;
                        // an empty or absent value starts both arrays empty.
                        String stringLongSparseArray = (String)Helper_SpV2.get(context,KEY_ClubHouseBooking_InsertCalendarEventsIdList,"");

                        JSONObject json=null;

                        if (!TextUtils.isEmpty(stringLongSparseArray)) {
                            json = new JSONObject(stringLongSparseArray);
                        }else {
                            json = new JSONObject();
                        }

                        JSONArray keys = json.optJSONArray("mKeys");

                        if (keys == null) {
                            keys = new JSONArray();
                        }


                        JSONArray values = json.optJSONArray("mValues");
                        if (values == null) {
                            values = new JSONArray();
                        }

                        // New pairs are appended, so the older entries stay. Booking item i is
                        // paired with event id i, which requires the id list to be at least as
                        // long as the item list.
                        for (int i = 0; i < bookItemInfoInterfaces.size(); i++) {
                            keys.put(bookItemInfoInterfaces.get(i).getBookId());
                            values.put(Double.valueOf(lstEventIds.get(i).longValue()));
                        }



                        json.put("mKeys",keys);
                        json.put("mValues",values);

                        L.e("日曆操作", "插入後得到的事件lS：" + json.toString());

                        Helper_SpV2.put(context,KEY_ClubHouseBooking_InsertCalendarEventsIdList,json.toString());
                        // Returning here skips the Gson path, so only one storage format is
                        // written per call.
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Gson path: the stored map is loaded, overwritten per booking id with the new
                // event id stored as a double, then serialized and saved again.
                LongSparseArray<Double> lH = getChbBookIdCalendarIdKeyValueArray(context);

                for (int i = 0; i < bookItemInfoInterfaces.size(); i++) {
                    lH.put(bookItemInfoInterfaces.get(i).getBookId(), (double)lstEventIds.get(i));
                }

                L.e("日曆操作", "插入後得到的事件lHashMap：" + lH.toString());

                String lSnew = gson.toJson(lH);


                L.e("日曆操作", "插入後得到的事件lS：" + lSnew);

                Helper_SpV2.put(context,KEY_ClubHouseBooking_InsertCalendarEventsIdList,lSnew);
            }
        });
    }

    /**
     * Reads the stored booking-id to event-id map using the same probe as insertCalendarEvent, so
     * it reads whichever format that method wrote.
     */
    public static LongSparseArray<Double> getChbBookIdCalendarIdKeyValueArray(Context context) {
        LongSparseArray<Double> lH;
        // A one-entry array is serialized only to test the Gson output; its content is never
        // stored.
        LongSparseArray<Double> mKeyValueArray1  = new LongSparseArray<>();
        mKeyValueArray1.put(10,10d);

        Gson gson = new Gson();

        String lS = gson.toJson(mKeyValueArray1);

        try {
            if ("{}".equals(lS)) {
                lH = new LongSparseArray<>();
                String stringLongSparseArray = (String) Helper_SpV2.get(context,KEY_ClubHouseBooking_InsertCalendarEventsIdList,"");

                // An empty stored string makes this constructor throw. The catch below then sends
                // control to the Gson read, which falls back to an empty array.
                JSONObject json = new JSONObject(stringLongSparseArray);

                JSONArray keys = json.optJSONArray("mKeys");
                if (keys == null) {
                    keys = new JSONArray();
                }

                JSONArray values = json.optJSONArray("mValues");
                if (values == null) {
                    values = new JSONArray();
                }

                // Keys and values are read pairwise by index through optInt, so a missing value
                // reads as 0.
                for (int i = 0; i < keys.length(); i++) {
                    int key = keys.optInt(i);
                    int value = values.optInt(i);
                    lH.put(key,(double)value);
                }
                return lH;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String stringLongSparseArray = (String) Helper_SpV2.get(context,KEY_ClubHouseBooking_InsertCalendarEventsIdList,"");
        lH = gson.fromJson(stringLongSparseArray, new TypeToken<LongSparseArray<Double>>(){
        }.getType());
        // A missing or unreadable stored value becomes an empty array, so callers never receive
        // null.
        if (lH == null) {
            lH = new LongSparseArray<>();
        }

        return lH;
    }

    /**
     * Must run before sessions are loaded or a booking is made, because it stores the facility
     * that later methods dereference.
     */
    public void initDatePicker(ChbFacilityBean chbFacilityBean) {

        mChbFacilityBean = chbFacilityBean;

        //当前时间
        Calendar calendar = Calendar.getInstance();

        //当前年
        int mYear = calendar.get(Calendar.YEAR);

        //当前月
        int mMonth = calendar.get(Calendar.MONTH);

        //当前日期
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        // The month passed here is Calendar's zero-based month.
        getView().returnDateForDatePicker(mYear,mMonth,mDay);
        setDatePickerRange(mYear,mMonth,mDay,calendar);


    }

    /**
     * Joins the search date and a time of day; for example, time "09:30" gives the search date
     * followed by "T09:30:00".
     */
    private String stringDate(String time) {
        return mDateToSearch +"T"+time+":00";

    }

    /**
     * Drops the facility data cached by the data manager, so the next request fetches fresh data.
     */
    public void clearCache() {
        ClubHouseBookingDataManager.destroyFacilityDataCache();
    }

    public String[] getWeekDays() {
        return getView().getResources().getStringArray(R.array.club_house_week_days);
    }

    /**
     * Shows the names of the selected sessions, or a single space when none are selected. It does
     * nothing before sessions exist.
     */
    public void updateSelectedBucket() {

        if (mBookClubSingleDaySessionHandler == null) {return;}
        if (mBookClubSingleDaySessionHandler.getSelectSessionIndexes().size() > 0) {
            String selectedSessions = mBookClubSingleDaySessionHandler.getCurrentSelectSessionsNames();
            getView().updateSelectedUi(selectedSessions);
        } else {
            getView().updateSelectedUi(" ");
        }
    }

    /**
     * Lets the handler decide whether tapping a position adds or removes it, then refreshes the
     * bucket grid and the selection summary. The selected argument is not read.
     */
    public void dealWithTimeBucket(int position, boolean selected) {
        if (!isViewAttached()) {return;}
        if (mBookClubSingleDaySessionHandler == null) {return;}

        if (mBookClubSingleDaySessionHandler != null) {
            mBookClubSingleDaySessionHandler.dealSession(this, mChbFacilityBean, position);
        }


        getView().updateTimeBucket();
        updateSelectedBucket();
    }

    /**
     * Entry point of the book button. It refuses when no sessions have loaded or none are
     * selected, then asks for confirmation before book runs.
     */
    public void bookFacility(final Context context) {
        if (mBookClubSingleDaySessionHandler == null) {
            showInfo(R.string.chb_choose_timebucket);
            return;
        }
        if (mBookClubSingleDaySessionHandler.getSelectSessionIndexes().size() == 0) {
            showInfo(R.string.chb_choose_timebucket);
            return;
        }

        // MTR estates confirm through a captcha dialog, and book runs only when it reports a legal
        // answer. Other estates use a plain yes/no AlertDialog built on the given context.
        if (ClubHouseMvpModule.isMtrEstate()) {

            getView().showCaptchaDialogObservable().subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean islegal) {
                    if (islegal) {
                        book();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        }

        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getString(R.string.bookclub_confirm_the_booking));
            builder.setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    book();
                }
            });
            builder.setNegativeButton(R.string.util_text_no, null);
            builder.create().show();
        }
    }

    /**
     * Has no null checks of its own, so it relies on the guards in bookFacility for a handler with
     * a selection and on initDatePicker for the facility.
     */
    public void book() {

        // Both request strings come from the handler's current selection; the hold times also
        // depend on the facility.
        String bookCodeList = mBookClubSingleDaySessionHandler.getBookCodeList();
        String holdTimeList = mBookClubSingleDaySessionHandler.getHoldTimeList(mChbFacilityBean);
        BookFacility(mChbFacilityBean.getFacilityId(), mDateToSearch +"T00:00:00", bookCodeList, holdTimeList);
    }

    /**
     * Resets the picker and the search date to the lower limit date. mLowerLimitDate must already
     * be set in yyyy/MM/dd form by setDatePickerRange.
     */
    public void caculateDate(){

        Calendar calendar = Calendar.getInstance();

        //日期格式化
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");

        Date parse=null;

        try {
            parse = df.parse(mLowerLimitDate);

        } catch (ParseException e) {
            e.printStackTrace();

        }

        calendar.setTime(parse);

        // The picker receives a zero-based month from Calendar.
        getView().returnDateForDatePicker(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)
                ,calendar.get(Calendar.DAY_OF_MONTH));
        //当前日期赋值
        mDateToSearch =mLowerLimitDate;
        //显示日期
        String dateStr = setSpecifyDate(mDateToSearch, calendar);
        getView().showSelectDate(dateStr);
    }
    /**
     * Computes the bookable window from today plus the facility's day offsets, stores both limits
     * and passes them to the picker in milliseconds. It then shows a tip with both bounds in bold
     * and the current search date.
     */
    public void setDatePickerRange(int mYear, int mMonth, int mDay, Calendar calendar) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");

        DateTime today = DateTime.now();

        // For example, with book-larger-than 1 and book-smaller-than 7, the window runs from
        // tomorrow to seven days ahead.
        DateTime upperDateWithoutSpecial = today.plusDays((int)mChbFacilityBean.getBookSmallerThan());
        setUpperLimitDate(upperDateWithoutSpecial.toString("yyyy/MM/dd"));

        DateTime lowerDateWithoutSpecial = today.plusDays((int)mChbFacilityBean.getBookLargerThan());
        setLowerLimitDate(lowerDateWithoutSpecial.toString("yyyy/MM/dd"));

        if (upperDateWithoutSpecial!=null) {
            getView().setDatePickerMaxDate(upperDateWithoutSpecial.getMillis());
        }
        if (lowerDateWithoutSpecial!=null) {
            getView().setDatePickerMinDate(lowerDateWithoutSpecial.getMillis());
        }

        // Slashes are swapped for dashes before parsing, because the Joda DateTime string
        // constructor expects ISO dashes.
        String dateTimePattern = getResourceString(R.string.chb_date_time_pattern);


        String lowerDate = new DateTime(mLowerLimitDate.replace("/", "-")).toString(dateTimePattern);
        String upperDate = new DateTime(mUpperLimitDate.replace("/", "-")).toString(dateTimePattern);

        String content = String.format(getView().getResourceString(R.string.chb_reserve_timebucket), "<b>" + lowerDate + "</b>", "<b>" + upperDate + "</b>");
        // The lower limit becomes the search date only if none has been chosen yet.
        if (mDateToSearch == null) {
            mDateToSearch = mLowerLimitDate;
        }
        String dateStr = setSpecifyDate(mDateToSearch, calendar);
        getView().updateBookTips(content, dateStr);
    }

    /**
     * Handles a date chosen in the picker: it clears any selection, stores the date as yyyy-MM-dd,
     * shows it formatted, and resets the selected-bucket summary.
     */
    public void getDayOfWeekByDate(int year, int month, int day) {
        Calendar c=Calendar.getInstance();
        if(mBookClubSingleDaySessionHandler != null) {
            mBookClubSingleDaySessionHandler.clear();
        }
        // The picker month is zero-based, so it is shifted by one; for example, month 0 and day 5
        // give "01" and "05".
        String mMonth = getSpecifyFormatDate(month, true);
        String mDay = getSpecifyFormatDate(day, false);
        StringBuilder sb=new StringBuilder();
        sb.append(year);
        sb.append('-');
        sb.append(mMonth);
        sb.append('-');
        sb.append(mDay);
        String dateStr = setSpecifyDate(sb.toString(), c);

        mDateToSearch = sb.toString();
        getView().showSelectDate(dateStr);
        // The selection summary is refreshed after clearing, which shows the single-space empty
        // state.
        clearSelectedPositions();
        updateSelectedBucket();
    }

    /**
     * Pads to two digits; for example, 9 becomes "09" and 10 stays "10". With isShouldAddOne, 8
     * first becomes 9 and then "09".
     */
    private String getSpecifyFormatDate(int date, boolean isShouldAddOne) {
        if (isShouldAddOne) {
            date += 1;
        }
        return (date <= 9) ? "0" + date : Integer.toString(date);
    }

    /**
     * Formats a date string for display with the select-date pattern resource and the module's
     * locale. It accepts both slash and dash forms; the Calendar argument is not read.
     */
    private String setSpecifyDate(String dateStr, Calendar c) {
        String dateTimePattern = getResourceString(R.string.chb_select_date_pattern);

        if (dateStr.contains("/")) {
            return new DateTime(dateStr.replace("/", "-"))
                    .toString(dateTimePattern, ClubHouseMvpModule.getInstance().getLanguageMode());
        } else {
            return new DateTime(dateStr)
                    .toString(dateTimePattern, ClubHouseMvpModule.getInstance().getLanguageMode());
        }
    }

    /**
     * Returns null until initSessions has loaded a non-empty session list.
     */
    public BookClubSingleDaySessionHandler getBookClubSingleDaySessionHandler() {
        return mBookClubSingleDaySessionHandler;
    }
}
