/*
 * Runs the booking screen for one clubhouse facility. The screen loads the facility's detail, lets
 * the user pick a date on a DatePicker, and lets them tick time buckets in a list.
 * ClubHouseDetailPresenter is built from the facility id argument and loads the detail.
 * ClubHouseBookingPresenter holds the date and bucket selection and drives the date and time
 * panels through the ClubHouseBookingView callbacks. When booking needs a captcha or a switch of
 * the user's property, the booking presenter gets an Observable from this fragment. A successful
 * property edit calls book() again. The booking and property presenters are attached in
 * onViewCreated and detached in onDestroyView, while the tracking presenter lives from onAttach to
 * onDetach.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.view.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.basic.fun.myproperty.model.MyPropertyServerInterface;
import com.welbelia.basic.fun.myproperty.model.bean.MyPropertyBean;
import com.welbelia.basic.fun.myproperty.model.bean.ResultBean;
import com.welbelia.basic.fun.myproperty.presenter.MyPropertyOperationPresenter;
import com.welbelia.basic.fun.myproperty.view.inter.MyPropertyOperationsView;
import com.welbelia.clubhousebookingmodule.R;
import com.welbelia.clubhousebookingmodule.clubhousebooking.ClubHouseMvpModule;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.AvailableBookSessionBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.BookFacilityResultBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ChbFacilityBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ClubHouseUserInterface;
import com.welbelia.clubhousebookingmodule.clubhousebooking.presenter.BookClubSingleDaySessionHandler;
import com.welbelia.clubhousebookingmodule.clubhousebooking.presenter.ClubHouseBookingPresenter;
import com.welbelia.clubhousebookingmodule.clubhousebooking.presenter.ClubHouseDetailPresenter;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.adapter.ClubhouseTimeBucketsAdapter;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbBaseFragment;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbFragmentBuilder;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ClubHouseBookingActivity;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter.ChbFacilityDetailView;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter.ClubHouseBookingView;
import com.welbelia.clubhousebookingmodule.other.model.OtherServerInterface;
import com.welbelia.clubhousebookingmodule.other.model.bean.ClubPropertyBean;
import com.welbelia.clubhousebookingmodule.other.presenter.GetChbPropertyListPresenter;
import com.welbelia.clubhousebookingmodule.other.view.inter.GetChbPropertyListView;
import com.welbelia.userDataTracker.presenter.ClubhouseGAPresenter;
import com.welbelia.utils.captcha.CaptchaDialog;
import com.welbelia.utils.helper.Helper_Address;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.obrevo.mobile.captcha.DXCaptchaEvent;
import com.obrevo.mobile.captcha.DXCaptchaListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Acts as the view for four presenters at once, so every callback below runs on this one instance
 * and shares its fields.
 */
public class ChbBookingFragment extends ChbBaseFragment<ChbFacilityDetailView,ClubHouseDetailPresenter> implements ClubHouseBookingView,ChbFacilityDetailView,GetChbPropertyListView,MyPropertyOperationsView{
    /**
     * Returned by Builder.getPageTag, so pages built by the Builder are tagged with this class's
     * simple name.
     */
    public static final String PAGE_TAG=ChbBookingFragment.class.getSimpleName();


//VIEWS START
    ViewAnimator mDetailViewAnimator;
    /**
     * Selection panel switcher: child 0 is the calendar, 1 the time bucket list, 2 loading, 3 the
     * open-time remark message and 4 the empty state.
     */
    ViewAnimator mViewAnimator;
    LinearLayout mDateSelection, mTimeSelection;
    ImageView mChooseTimeNextIv, mChooseDateNextIv;
    DatePicker mDatePicker;
    ListView mTimebucketListView;
    TextView mSelectTimeNameTv, mSelectDateNameTv,  mSelectedDate,
            mSelectedTime, mBookingTip, mMsgTv;
    Button mBook;
    View mFacilityDetail;
    TextView mBookingRecord, mContact;
    TextView mEmptyDetailTv,mFailDetailTv, mEmptyTv;

//DETAIL
    boolean mCheckBoxIsEnable = true;

//BOOKING FAC
    private ClubHouseBookingPresenter mClubHouseBookingPresenter;
    private ClubhouseTimeBucketsAdapter mTimebucketAdapter;
    /**
     * Read in onViewCreated from the module; when false, getSelectedColor always returns the grey
     * colour, so no tab or button ever looks highlighted.
     */
    private boolean mIsEnableSelected;
//GA
    private ClubhouseGAPresenter mClubhouseGAPresenter;



    /**
     * Builds the tracking presenter before any view exists. This needs the module to already hold
     * an estate, because its code is read here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();

        String estateCode = ClubHouseMvpModule.getInstance().getEstate().getEstateCode();
        mClubhouseGAPresenter = new ClubhouseGAPresenter(estateCode);
        mClubhouseGAPresenter.attachView(this);
    }

    /**
     * Analytics page start and resume are paired with the matching end and pause in onPause, using
     * the same page name string.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CHB\u9884\u8ba2\u9875\u9762(\u9009\u62e9\u65e5\u671f\u548c\u65f6\u6bb5)");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CHB\u9884\u8ba2\u9875\u9762(\u9009\u62e9\u65e5\u671f\u548c\u65f6\u6bb5)");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaches the tracking presenter that onAttach attached, so its lifetime matches the
        // attach/detach pair, not the view.
        mClubhouseGAPresenter.detachView(false);
    }

//DATA
    private void dataAction(){
        initArgs();
    }



    @Override
    public ClubHouseDetailPresenter createPresenter() {
        // The facility id travels as a string in the arguments and is parsed here; a missing or
        // non-numeric value throws before any presenter exists.
        long mFacilityId = Long.parseLong(getArguments().getString(ARG_FacilityId));

        // The booking presenter is also created here; onViewCreated attaches it, and later
        // callbacks use it without null checks.
        mClubHouseBookingPresenter = new ClubHouseBookingPresenter();
        return new ClubHouseDetailPresenter(mFacilityId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chb_fragment_booking_operation,container,false);
    }

    /**
     * Order matters: the permission flags are read before uiAction because initViews colours the
     * book button from mIsEnableSelected, and listeners are wired before updateFacilityDetail
     * starts the load whose callbacks touch the views.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mCheckBoxIsEnable=ClubHouseMvpModule.getInstance().isEnableCreatorPageReserveBtn();
        mIsEnableSelected=ClubHouseMvpModule.getInstance().isSelectedBookingTime();

        mClubHouseBookingPresenter.attachView(this);

        initGetChbPropertyListPresenter();

        initMyPropertyOperationPresenter();

        uiAction();

        presenter.updateFacilityDetail();

    }

    /**
     * Detaches the three presenters that onViewCreated attached, so no callback reaches views that
     * are being destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mClubHouseBookingPresenter.detachView(false);

        detachGetChbPropertyListPresenter();

        detachMyPropertyOperationPresenter();
    }




//UI
    void uiAction(){
        initUI();
    }

    private void initUI() {


        // getView() is non-null here only because uiAction is reached from onViewCreated, after
        // onCreateView returned the inflated layout.
        findView(getView());

        initViews();

        setOnInteractListener();

    }

    private void findView(View v) {

        mDetailViewAnimator=(ViewAnimator)v.findViewById(R.id.detailViewAnimator_chb_fragment_booking_operation);
        mEmptyDetailTv=(TextView)v.findViewById(R.id.emptyDetailTv_chb_fragment_booking_operation);
        mFailDetailTv=(TextView)v.findViewById(R.id.failDetailTv_chb_fragment_booking_operation);

        mViewAnimator=(ViewAnimator)v.findViewById(R.id.ViewAnimator_chb_fragment_booking_operation);

        mDateSelection=(LinearLayout)v.findViewById(R.id.rly_date_selection);
        mTimeSelection=(LinearLayout)v.findViewById(R.id.rly_time_selection);

        mSelectTimeNameTv=(TextView)v.findViewById(R.id.select_time_name_tv_chb_fragment_booking_operation);
        mSelectDateNameTv=(TextView)v.findViewById(R.id.select_date_name_tv_chb_fragment_booking_operation);
        mSelectedDate=(TextView)v.findViewById(R.id.tv_select_date_chb_fragment_booking_operation);
        mSelectedTime=(TextView)v.findViewById(R.id.tv_select_time_chb_fragment_booking_operation);

        mChooseDateNextIv=(ImageView)v.findViewById(R.id.choose_date_next_iv_chb_fragment_booking_operation);
        mChooseTimeNextIv=(ImageView)v.findViewById(R.id.choose_time_next_iv_chb_fragment_booking_operation);

        mTimebucketListView=(ListView)v.findViewById(R.id.timebucker_list);
        mDatePicker=(DatePicker)v.findViewById(R.id.date_picker);
        mBookingTip=(TextView)v.findViewById(R.id.booking_tips);

        mFacilityDetail=v.findViewById(R.id.btn_facility_detail);
        mBookingRecord=(TextView)v.findViewById(R.id.btn_booking_record);
        mContact=(TextView)v.findViewById(R.id.btn_contact_us);
        mBook=(Button)v.findViewById(R.id.btn_book);


        mMsgTv=(TextView)v.findViewById(R.id.msgTv_clubhouse_fragment_booking_detail);
        mEmptyTv=(TextView)v.findViewById(R.id.emptyTv_clubhouse_fragment_booking_detail);

        // Looks up the function row container, but the local is not kept in a field.
        LinearLayout ls=(LinearLayout)v.findViewById(R.id.ly_func);



    }

    private void initViews() {

        // Tints the book button with the selected colour when time selection is enabled; otherwise
        // it gets the grey colour.
        mBook.setTextColor(getSelectedColor(mIsEnableSelected));

        initTimebucketList();
    }

    /**
     * Styles the month field inside the picker: it finds the platform's "month" id, takes that
     * group's first child as an EditText, and returns early when there is no such child.
     */
    private void setDatePickerTextSize(DatePicker datePicker) {

        int monthId = Resources.getSystem().getIdentifier("month", "id", "android");
        ViewGroup pickers = (ViewGroup) datePicker.findViewById(monthId);
        EditText child = (EditText)pickers.getChildAt(0);
        if (child == null) {
            return;
        }
        child.setTextSize(SysRes.getDpDimen(getActivity(), 19));
        child.setTextColor(Color.GREEN);
    }

    private void setOnInteractListener(){

        // One shared listener lets both the empty and the failed detail cells retry the facility
        // detail load.
        OnDebouncedClickListener refreshListener=new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                presenter.updateFacilityDetail();
            }
        };

        mEmptyDetailTv.setOnClickListener(refreshListener);
        mFailDetailTv.setOnClickListener(refreshListener);

        mFacilityDetail.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ChbFacilityBean facilityBean=presenter.getChbFacilityBean();
                // Tapping detail before the facility has loaded does nothing, since there is no id
                // to open.
                if (facilityBean==null) return;
                long facilityId = facilityBean.getFacilityId();
                ClubHouseBookingActivity.startChbDetail(getActivity(), facilityId);
            }
        });


        mDateSelection.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                clickDate();
            }
        });
        mTimeSelection.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                clickTime();
            }
        });

        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Tapping the empty time list retries the session query for whatever date the
                // presenter currently holds.
                mClubHouseBookingPresenter.GetAvailableSessionsByDate();
            }
        });

        mBookingRecord.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ClubHouseBookingActivity.startRecordPage(getActivity(),false);
            }
        });

        mContact.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                callClubPhone();
            }
        });

        // The book button uses a 1000 ms debounce so that a fast double tap cannot start two
        // bookings.
        mBook.setOnClickListener(new OnDebouncedClickListener(1000) {
            @Override
            public void onDebouncedClick(View v) {
                book();
            }
        });
    }

    /**
     * 预定界面点击预定
     */
    private void book() {
        // Reads the reserve permission live from the module, not the mCheckBoxIsEnable copy taken
        // in onViewCreated.
        if (!ClubHouseMvpModule.getInstance().isEnableCreatorPageReserveBtn()) {
            showInfo(R.string.util_Sorry_you_dont_have_access_to_this_function);
            return;
        }

        //发送预定界面预定行为统计
        ChbFacilityBean facilityBean = presenter.getChbFacilityBean();
        if (facilityBean!=null){
            long clubHouseId = facilityBean.getFacilityId();
            String clubHouseName = facilityBean.getFacilityName();
            mClubhouseGAPresenter.sendClubhouseTracker_BookPage_ClickBook(
                    String.valueOf(clubHouseId), clubHouseName);
        }

        // The presenter runs the booking itself and may call back into showCaptchaDialogObservable
        // or showSwitchPropertyUi before reporting showBookSuccUi.
        mClubHouseBookingPresenter.bookFacility(getActivity());
    }

    /**
     * The Observable is cold: no dialog appears until it is subscribed, and each subscription
     * opens a new dialog. It emits TRUE then completes when the captcha passes, and FALSE then
     * completes when the dialog is dismissed.
     */
    @Override
    public Observable<Boolean> showCaptchaDialogObservable() {
        Observable observable=Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                showCaptchaDialog(getActivity(),subscriber);
            }
        });
        return observable;
    }

    /**
     * 验证码
     */
    public void showCaptchaDialog(FragmentActivity activity,
                                  final Subscriber<? super Boolean> subscriber) {
        // A fresh dialog is built for every subscription, so listeners from an earlier captcha
        // never fire for this subscriber.
        final CaptchaDialog mCaptDialog = new CaptchaDialog(activity);

        // Any dismissal that is not a pass reports FALSE, so the subscriber always gets exactly
        // one value.
        mCaptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                subscriber.onNext(Boolean.FALSE);
                subscriber.onCompleted();
            }
        });

        mCaptDialog.setListener(new DXCaptchaListener() {

            @Override
            public void handleEvent(WebView webView, DXCaptchaEvent dxCaptchaEvent,
                                    Map map) {
                L.e(ChbBookingFragment.class.getSimpleName(), "dxCaptchaEvent:" + dxCaptchaEvent);

                // Only the success event settles the result; every other event is logged and
                // leaves the dialog open for another attempt.
                switch (dxCaptchaEvent) {
                    case DXCAPTCHA_SUCCESS:
                        subscriber.onNext(Boolean.TRUE);
                        subscriber.onCompleted();
                        // The dismiss listener is removed before dismissing; without this,
                        // dismiss() would also send FALSE after TRUE and onCompleted.
                        mCaptDialog.setOnDismissListener(null);
                        mCaptDialog.dismiss();
                        break;

                    default:
                        break;

                }
            }
        });

        // The dialog cannot be cancelled with back or an outside tap, so it closes only through
        // the success path or another dismissal.
        mCaptDialog.setCancelable(false);

        // Configures the dialog with the app id, a config from CaptchaDialog.getConfig and bottom
        // gravity, and must run before show().
        mCaptDialog.init("YOUR_CAPTCHA_APP_ID",
                CaptchaDialog.getConfig(getActivity()),
                Gravity.BOTTOM);

        // Shows the dialog only if it is not already showing.
        if (!mCaptDialog.isShowing()) {
            mCaptDialog.show();
        }
    }

    /**
     * Highlights the time tab first, then asks the presenter for the sessions of the selected
     * date. The presenter answers through showLoadingTimeListUi, updateTimeBucket or
     * showEmptyTimeListUi.
     */
    private void clickTime() {
        // 获取当前日期的足够信息，调用接口
        setSelectItemViews(true);
        mClubHouseBookingPresenter.GetAvailableSessionsByDate();
    }

    /**
     * Returns to the calendar, which also clears any bucket selection, and tells the presenter
     * that the date panel is now the visible one.
     */
    private void clickDate() {
        //隐藏timebuckets
        showCalendar();
        mClubHouseBookingPresenter.setDateOrTimeVisible(true);
    }

    /**
     * Reads the bean from the detail presenter rather than the argument; the argument itself is
     * what initDatePicker receives.
     */
    @Override
    public void showChbFacilityDetailUi(ChbFacilityBean chbFacilityBean) {

        ChbFacilityBean facilityBean=presenter.getChbFacilityBean();

        if (getToolBarManager() != null) {
            getToolBarManager().init().setTitle(facilityBean.getFacilityName());
            if (mClubHouseBookingPresenter != null) {
                // setFacilityName is static, so the null check only guards the presence of the
                // instance, not where the name is stored.
                ClubHouseBookingPresenter.setFacilityName(facilityBean.getFacilityName());
            }
        }

        // Date picker bounds come first, then a fresh adapter so no buckets from an earlier load
        // remain, then the presenter's showView.
        mClubHouseBookingPresenter.initDatePicker(chbFacilityBean);
        initTimebucketList();
        mClubHouseBookingPresenter.showView();

        //GA
        if (facilityBean!=null){
            long clubHouseId = facilityBean.getFacilityId();
            String clubHouseName = facilityBean.getFacilityName();
            mClubhouseGAPresenter.sendClubhouseTracker_BookPage_Enter(
                    String.valueOf(clubHouseId), clubHouseName);
        }

        // Switches the detail animator to the content child only after the panels are prepared, so
        // the user never sees an unconfigured picker.
        mDetailViewAnimator.setDisplayedChild(0);
    }

    private void initTimebucketList() {
        // Each call builds a new adapter over the booking presenter and rebinds the shared item
        // click listener.
        mTimebucketAdapter = new ClubhouseTimeBucketsAdapter(getActivity(), mClubHouseBookingPresenter);
        mTimebucketListView.setAdapter(mTimebucketAdapter);
        mTimebucketListView.setOnItemClickListener(mItemClickListener);
    }

    /**
     * 设施详情加载cell
     */
    @Override
    public void showLoadingChbFacilityDetailUi() {
        mDetailViewAnimator.setDisplayedChild(1);
    }

    /**
     * 设施详情空cell
     */
    @Override
    public void showEmptyChbFacilityDetailUi() {
        mDetailViewAnimator.setDisplayedChild(2);
    }

    /**
     * 设施详情失败cell
     */
    @Override
    public void showFailChbFacilityDetailUi() {
        mDetailViewAnimator.setDisplayedChild(3);
    }


    /**
     * Shows the calendar (child 0) and the date tab as selected, empties the bucket list, clears
     * the presenter's chosen positions, then has the presenter refresh its selected-bucket state.
     */
    private void showCalendar() {
        mViewAnimator.setDisplayedChild(0);
        setSelectItemViews(false);
        mTimebucketAdapter.clear();
        mClubHouseBookingPresenter.clearSelectedPositions();
        mClubHouseBookingPresenter.updateSelectedBucket();
    }

    /**
     * 切换日期/时段选择项的选中样式
     */
    private void setSelectItemViews(boolean isSelecTiming) {
        boolean isNotSelectTiming = !isSelecTiming;

        int color = getSelectedColor(isSelecTiming);
        mTimeSelection.setBackgroundResource(getSelectedBgResId(isSelecTiming));
        mSelectTimeNameTv.setTextColor(color);
        mSelectedTime.setTextColor(color);
        mChooseTimeNextIv.setImageResource(getSelectedIcon(isSelecTiming));

        mDateSelection.setBackgroundResource(getSelectedBgResId(isNotSelectTiming));
        color=getSelectedColor(isNotSelectTiming);
        mSelectDateNameTv.setTextColor(color);
        mSelectedDate.setTextColor(color);
        mChooseDateNextIv.setImageResource(getSelectedIcon(isNotSelectTiming));
    }

    /**
     * Highlighting needs both conditions: isSelected true with mIsEnableSelected false still
     * returns #666666.
     */
    private int getSelectedColor(boolean isSelected) {
        int normalColor = Color.parseColor("#666666");
        int selectedColor = Color.parseColor("#FFFEFE");
        if (isSelected && mIsEnableSelected) {
            return selectedColor;
        } else {
            return normalColor;
        }
    }

    private int getSelectedIcon(boolean isSelected) {
        int iconSelectedId = R.drawable.facility_detail_booked_ic_next1;
        int iconUnSlectedId = R.drawable.facility_detail_booked_ic_next2;
        return isSelected ? iconSelectedId : iconUnSlectedId;
    }

    private int getSelectedBgResId(boolean isSelected) {
        int selectedBgRes = R.drawable.chb_shape_booking_btn_bg_selected;
        int unSelectedBgRes = R.drawable.chb_shape_booking_btn_bg_unselected;
        return isSelected ? selectedBgRes : unSelectedBgRes;
    }

    /**
     * 预定成功
     */
    @Override
    public void showBookSuccUi(BookFacilityResultBean mBookFacilityResultBean,
                               ArrayList<AvailableBookSessionBean> caculateDateResult) {

        ChbFacilityBean chbFacilityBean=presenter.getChbFacilityBean();

        // 预定界面预定成功行为
        if (chbFacilityBean!=null){
            long clubHouseId = chbFacilityBean.getFacilityId();
            String clubHouseName = chbFacilityBean.getFacilityName();
            mClubhouseGAPresenter.sendClubhouseTracker_BookPage_ClickBooksuccess(
                    String.valueOf(clubHouseId), clubHouseName);
        }

        // Clears the shown time text, because the booked sessions are no longer a pending
        // selection.
        mSelectedTime.setText("");

        if (ClubHouseMvpModule.getInstance().isOpenPayment()) {
            // 支付宝/微信 支付
            BookClubSingleDaySessionHandler handler = mClubHouseBookingPresenter
                    .getBookClubSingleDaySessionHandler();
            // The server time, the searched date and the selected session names are read here for
            // the payment page, before clickTime at the end reloads the buckets.
            String serverTime = mBookFacilityResultBean.getCurrentServerTime();

            String date = mClubHouseBookingPresenter
                    .getDateToSearch();

            String selectTime = handler.getCurrentSelectSessionsNames();
            ArrayList<String> bookCodes = mBookFacilityResultBean.getPayCode();
            String createTime = mBookFacilityResultBean.getCreateTime();
            // The container opens the payment page and returns its result as an Observable. The
            // subscription ignores the result and only prints errors.
            Observable<Result<Fragment>> observable = getContainerView().showPointPayDetailPage(getActivity(),
                    ChbBookingFragment.this,
                    mBookFacilityResultBean.getResultMessage(),
                    bookCodes,
                    chbFacilityBean,
                    mBookFacilityResultBean.getTotalFee(),
                    serverTime,
                    date,
                    selectTime,
                    createTime,
                    caculateDateResult,
                    null);
            observable.subscribe(new Action1<Result<Fragment>>() {
                @Override
                public void call(Result<Fragment> fragmentResult) {
                    //Do nothing
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });

        } else if (ClubHouseMvpModule.getInstance().isNeedPayOffline()) {
            // 线下支付
            new AlertDialog.Builder(getActivity())
                    .setTitle("")
                    .setMessage(mBookFacilityResultBean.getResultMessage())
                    .setCancelable(false)
                    .setPositiveButton(R.string.util_text_confirm,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    showInfo(R.string.club_The_booking_record_is_saved_to_Calendar);
                                    getContainerView().showRecordList(getContext());
                                }
                            }).create().show();
        } else {
            // 既不是线下支付，也不是在线支付

            new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.chb_booked_successfully2))
                    .setCancelable(false)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getContainerView().showRecordList(getContext());
                            showInfo(R.string.club_The_booking_record_is_saved_to_Calendar);
                        }
                    }).create().show();
        }

        // Recomputes the presenter's date data, then reloads the bookable sessions so the booked
        // slots are refreshed.
        mClubHouseBookingPresenter.caculateDate();
        //重新加载可预定时段
        clickTime();
    }

    /**
     * 转换为 yyyy/MM/dd 20:00 格式
     */
    public static String Date_Transform(String date) {
        DateTime mDate = new DateTime(date);
        return mDate.toString("yyyy/MM/dd 20:00");
    }

    /**
     * 隐藏时间界面 显示空View
     */
    @Override
    public void showEmptyTimeSlotUi() {
        // Uses the same empty child (4) as showEmptyTimeListUi.
        mViewAnimator.setDisplayedChild(4);
    }

    /**
     * 展示OpenTimeRemark
     */
    @Override
    public void showOpenTimeRemarkDialog() {
        // Does nothing before the detail is loaded. Otherwise the remark is shown both inline on
        // child 3 and in a dialog that has only a confirm button.
        ChbFacilityBean mCHBFacility=presenter.getChbFacilityBean();
        if (mCHBFacility==null) return;
        String openTimeRemark = mCHBFacility.getOpenTimeRemark();
        mViewAnimator.setDisplayedChild(3);
        mMsgTv.setText(openTimeRemark);
        new AlertDialog.Builder(getActivity())
                .setMessage(mCHBFacility.getOpenTimeRemark())
                .setPositiveButton(R.string.util_text_confirm, null)
                .show();
    }

    @Override
    public void setDatePickerMinDate(long millis) {
        // The minimum is set 10000 ms before the given instant; for example, 1000000 becomes
        // 990000, so the given instant itself stays within the allowed range.
        mDatePicker.setMinDate(millis - 10000);
    }

    @Override
    public void setDatePickerMaxDate(long millis) {
        mDatePicker.setMaxDate(millis);
    }

    @Override
    public void updateBookTips(String space, String date) {
        // The tip text is parsed as HTML, so tags in it are rendered, while the date text is set
        // as plain text.
        mBookingTip.setText(Html.fromHtml(space));
        mSelectedDate.setText(date);
    }

    @Override
    public void showSelectDate(String date) {
        mSelectedDate.setText(date);
    }

    @Override
    public void returnDateForDatePicker(int minYear, int minMonth, int minDayOfMonth) {
        // Sets the picker's shown date and attaches the date listener in one call; each call
        // replaces the previous listener.
        mDatePicker.init(minYear, minMonth, minDayOfMonth, mDateChangedListener);
    }

    @Override
    public void showDateView() {
        showCalendar();
    }

    /**
     * Reads the checkbox from the tapped row. With permission, the checkbox's current checked
     * state and the position go to the presenter. Without it, the checkbox is disabled, given a
     * white background and nothing is reported.
     */
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                                int position, long l) {
            CheckBox mCheckBox = (CheckBox) view.findViewById(R.id.timebucketTv_chb_item_time_bucket);
            mCheckBox.setEnabled(mCheckBoxIsEnable);
            if (mCheckBoxIsEnable) {
                boolean isCheck = mCheckBox.isChecked();
                mClubHouseBookingPresenter.dealWithTimeBucket(position, isCheck);
            } else {
                mCheckBox.setBackgroundColor(getResources().getColor(R.color.white));
                return;
            }

        }
    };

    /**
     * On each date change the presenter recomputes the weekday for the new date, the shown time is
     * cleared and the old buckets are removed. Any exception is printed and swallowed, so the
     * picker keeps working.
     */
    private DatePicker.OnDateChangedListener mDateChangedListener = new DatePicker.OnDateChangedListener() {
        @Override
        public void onDateChanged(DatePicker datePicker, int year,
                                  int monthOfYear, int dayOfMonth) {

            try {
                mClubHouseBookingPresenter.getDayOfWeekByDate(year, monthOfYear, dayOfMonth);
                mSelectedTime.setText("");// 清空已选择的时间
                //清除之前日期的时间
                if (mTimebucketAdapter != null) {
                    mTimebucketAdapter.clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };



    @Override
    public void updateTimeBucket() {
        // 更新timeBucket，showListView
        mViewAnimator.setDisplayedChild(1);
        mTimebucketAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingTimeListUi() {
        // Child 2 is the loading state of the time panel.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showEmptyTimeListUi() {
        mViewAnimator.setDisplayedChild(4);
    }

    @Override
    public void updateSelectedUi(String time) {
        // Shows the text of the currently selected buckets, as composed by the presenter.
        mSelectedTime.setText(time);
    }


    /**
     * Does nothing until the facility detail has loaded, since the phone number comes from the
     * detail bean.
     */
    public void callClubPhone(){
        ChbFacilityBean mCHBFacility=presenter.getChbFacilityBean();
        if (mCHBFacility==null) return;
        callPhone(mCHBFacility.getContactTel());
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

//INTERFACE
    @Override
    public Observable<Boolean> showSwitchPropertyUi(String facilityId, int orderType) {
        // Requires the facility detail to be loaded, since the card id is the loaded facility's
        // id.
        String cardId = String.valueOf(presenter.getChbFacilityBean().getFacilityId());
        mGetChbPropertyListPresenter.GetChbPropertyList(facilityId, cardId, orderType);

        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
               mSwitchPropertyUiSubscriber=subscriber;
            }
        });
    }

//PRESENTER
    private Subscriber<? super Boolean> mSwitchPropertyUiSubscriber;
    private GetChbPropertyListPresenter mGetChbPropertyListPresenter;
    private MyPropertyOperationPresenter mMyPropertyOperationPresenter;

    private void initGetChbPropertyListPresenter(){
        mGetChbPropertyListPresenter=new GetChbPropertyListPresenter();
        mGetChbPropertyListPresenter.attachView(this);
    }

    private void detachGetChbPropertyListPresenter(){
        mGetChbPropertyListPresenter.detachView(false);
    }

    /**
     * A non-empty list opens the chooser; an empty list answers FALSE at once, so the caller can
     * go on without switching.
     */
    @Override
    public void showGetChbPropertyListSuccUi(OtherServerInterface.GetChbPropertyListArg arg, List<ClubPropertyBean> mMyProperty) {
        if (mMyProperty.size() > 0) {
            showPropertyListDialogUi(mMyProperty);
        }else {
            mSwitchPropertyUiSubscriber.onNext(Boolean.FALSE);
            mSwitchPropertyUiSubscriber.onCompleted();
        }
    }

    /**
     * Keeps the last chosen index across dialogs, so the chooser reopens on the previous choice.
     */
    int mCheckedpropertyItem=0;

    public void showPropertyListDialogUi(final List<ClubPropertyBean> mMyProperty) {
        // Resets a stale index: a previous choice of 3 with a two-item list becomes 0, so the
        // preselection and later get() stay in range.
        if (mCheckedpropertyItem >= mMyProperty.size()) mCheckedpropertyItem = 0;
        String[] propertys = new String[mMyProperty.size()];
        int i = 0;
        // Each label is built from building, floor and unit, in the same order as the list, so a
        // dialog index maps directly to mMyProperty.
        for (MyPropertyBean mPropertyBean: mMyProperty) {
            propertys[i] = Helper_Address.getAddressFormatString(getActivity(),
                    mPropertyBean.getBuilding(), mPropertyBean.getFloor(),
                    mPropertyBean.getUnit());

            i++;
        }

        ClubHouseUserInterface user=ClubHouseMvpModule.getInstance().getUser();

        // The title shows the user's current address, in the same format as the choices.
        String oldAddress =  Helper_Address.getAddressFormatString(getActivity(),
                user.getBuilding(), user.getFloor(),
                user.getUnit());

        new AlertDialog.Builder(getActivity())
                .setTitle(String.format(getString(R.string.chb_1), oldAddress))
                .setCancelable(false)
                .setSingleChoiceItems(propertys, mCheckedpropertyItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Tapping a row only records the index; nothing changes until confirm.
                        mCheckedpropertyItem=i;
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancelling completes without a value, which ends the switch flow.
                        mSwitchPropertyUiSubscriber.onCompleted();
                    }
                })
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                       // Starts the property edit and then reports TRUE; the edit itself finishes
                       // later in showEditMyPropertySuccUi or showEditMyPropertyFailUi.
                       confirmProperty(mMyProperty);
                       dialogInterface.dismiss();
                       mSwitchPropertyUiSubscriber.onNext(Boolean.TRUE);
                       mSwitchPropertyUiSubscriber.onCompleted();
                    }
                }).show();

    }

    @Override
    public void showGetChbPropertyListFailUi(OtherServerInterface.GetChbPropertyListArg arg) {
        // A failed list request completes without a value, the same outcome as cancelling.
        mSwitchPropertyUiSubscriber.onCompleted();
    }

    private void initMyPropertyOperationPresenter(){
        mMyPropertyOperationPresenter=new MyPropertyOperationPresenter();
        mMyPropertyOperationPresenter.attachView(this);
    }

    private void detachMyPropertyOperationPresenter(){
        mMyPropertyOperationPresenter.detachView(false);
    }

    // 确定切换ChbCard
    private void confirmProperty(List<ClubPropertyBean> mMyProperty) {
        // Uses the index stored by the dialog and passes the key id, then building, unit and
        // floor, to the edit call.
        MyPropertyBean property = mMyProperty.get(mCheckedpropertyItem);
        mMyPropertyOperationPresenter.setShowSuccResuultMessage(false)
                .editMyProperty(property.getKeyId(),
                        property.getBuilding(), property.getUnit(),
                        property.getFloor());
    }

    @Override
    public void showEditMyPropertySuccUi(MyPropertyServerInterface.EditMyPropertyArg arg, ResultBean res) {
        // Saves the confirmed building, floor and unit on the user object from the request, then
        // has the booking presenter book again with the new property.
        arg.getUser()
                .setBuilding(arg.getBuilding())
                .setFloor(arg.getFloor())
                .setUnit(arg.getUnit())
                .commitSave();
        mClubHouseBookingPresenter.book();
    }

    /**
     * On failure no retry is made, so the booking stops here.
     */
    @Override
    public void showEditMyPropertyFailUi(MyPropertyServerInterface.EditMyPropertyArg arg) {
        //Do nothing
    }

//BUILDER
    private void initArgs(){}
    /**
     * Shared key between Builder.create, which writes it, and createPresenter, which reads and
     * parses it.
     */
    public static final String ARG_FacilityId="ARG_FacilityId";
    /**
     * Carries only the facility id string. Because it is Parcelable, the id survives being passed
     * or restored, and each create() call builds a new fragment with that id.
     */
    public static class Builder extends ChbFragmentBuilder<ChbBookingFragment> implements
            Parcelable {
        private final String mFacilityId;
        public Builder(Context context,String mFacilityId) {
            super(context);
            this.mFacilityId=mFacilityId;
        }

        @Override
        public ChbBookingFragment create() {
            ChbBookingFragment fragment = new ChbBookingFragment();
            Bundle bundle=new Bundle();
            bundle.putString(ARG_FacilityId,mFacilityId);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes a single string; the Parcel constructor reads it back in the same order.
            dest.writeString(this.mFacilityId);
        }

        protected Builder(Parcel in) {
            this.mFacilityId = in.readString();
        }

        /**
         * Standard Parcelable creator that rebuilds a Builder through the protected Parcel
         * constructor.
         */
        public static final Creator<Builder> CREATOR
                = new Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
