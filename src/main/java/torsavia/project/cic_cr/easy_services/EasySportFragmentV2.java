/*
 * Drives a booking form for a sport service. On creation it requests the first-level categories;
 * when that list arrives by broadcast it fills parallel id, name and template lists, selects entry
 * 0 and requests the matching second-level items. The second-level list supplies the booking
 * limit, the allowed weekdays and the default chosen item. Picking a date checks its weekday
 * against that item's list and then asks the server for time slots, which feed the time drop-down.
 * The receiver is registered only between onResume and onPause, and Next validates date and time
 * before passing a "<br>"-joined summary to the submit step.
 */
package torsavia.project.cic_cr.easy_services;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.OnReceiveHttpSuccResultListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.bean.data.FirstClassifyData;
import torsavia.project.cic_cr.bean.data.SecondClassifyData;
import torsavia.project.cic_cr.bean.data.TimesLineData;
import torsavia.project.cic_cr.bean.req.EasyServiceRequesters;
import torsavia.project.cic_cr.utils.CommonUtilsClass;
import torsavia.project.cic_cr.view.EasySportDatePicker;
import torsavia.project.cic_cr.view.TimePickerDialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * 预约界面
 * <p/>
 * 先获取第一分类数据,再依据所选第一分类的template_id设置第二分类及日期时间的标题.
 */
public class EasySportFragmentV2 extends Fragment implements View.OnClickListener,
        EasySportDatePicker.OnSportDateListener,
        TimePickerDialogFragment.OnTimeListener {

    //log  the tag
    private static final String TAG = EasySportFragmentV2.class.getSimpleName();
    /**
     * Template value of a first-level category that selects the service-type titles for the second
     * level and for the date/time section.
     */
    public static final int TEMPLATE_ONE = 1;
    /**
     * Template value that selects the course titles; onClick also uses course titles in the
     * summary only for this value, and service-type titles for every other value.
     */
    public static final int TEMPLATE_TWO = 2;

    /**
     * Kept final with a constant initializer so onClick can use it as a switch case label.
     */
    private final int mNextId = R.id.next;
    private final int mCancelId = R.id.cancel;

    /**
     * The host activity, set in onAttach and cleared in onDetach; switchToSubmitFrag uses it to
     * pass the summary to a submit fragment that already exists.
     */
    OnNextBtClickListener mCallBack;

    private TextView mChooseSportTypeTv;/*选择体育项目*/
    private TextView mChooseSecondClassifyTv;/*选择体育时间or课程*/
    private EditText mCommentEt; /*评论EditText*/

    private TextView mAvailableTimeTv; /*可预订时间*/
    private TextView mAvailableTimeSufTv;
    private TextView mAvailableDateTv; /*可预定日期*/
    private TextView mChooseSecondTitleTv; /*第二分类标题*/
    private TextView mChooseDateTv;/*选择日期*/
    private TextView mChooseTimeTv;/*选择时间*/
    private TextView mMessageForNoDataTv;/*没有选取数据的时候显示的*/

    private LinearLayout mChooseDateTimeLy;/*预约数据for课程or日程表*/
    private LinearLayout mAvailableDateLy;/*预约数据for课程or日程表*/
    private LinearLayout mOrderServiceLy;/*预约数据*/
    private LinearLayout mCommentLy;/*预约数据*/
    private TextView mChooseDateTimeTitleTv;/*右半部title*/


    //record the template_id for getting different layout
    private int mFirstClassifyTempId = TEMPLATE_ONE;
    /**
     * Despite the name, holds the position of the chosen second-level item; it indexes mMaxDays
     * and mAvailAbleDaysOfWeekList and is reset to 0 when a new first-level category is picked.
     */
    private int mSecondClassifyTempId = 0;

    /**
     * The second-level item whose service id is sent with the time-slot request; it defaults to
     * entry 0 when a list arrives, or null if that list is empty.
     */
    private SecondClassifyData mChosenSecondClassifyData;

    private ArrayList<FirstClassifyData> mFirstClassifyDataList;

    private ArrayList<SecondClassifyData> mSecondClassifyDataList;

    /**
     * Parallel to mFirstClassifyNames and mFirstClassifyTempIds: position i in all three describes
     * the same first-level category, as filled by setFirstClassifyData.
     */
    private List<String> mFirstClassifyIds;  //store the classify of the id

    /*drop-down spinner*/
    private List<String> mFirstClassifyNames;

    /**
     * Template values kept as strings and parsed with Integer.parseInt when a category is
     * selected, so a non-numeric value throws NumberFormatException at that point.
     */
    private List<String> mFirstClassifyTempIds;
    /**
     * Second-level ids, names, booking limits and weekday lists share positions and are all filled
     * in one pass by setSecondClassifyData.
     */
    private List<String> mSecondClassifyIds;

    /**
     * Each entry is a comma-separated list of day numbers such as "1,3,5", matched against Joda
     * day-of-week values 1 to 7; a null entry makes setAvailableTimeDate show the no-data message.
     */
    private List<String> mAvailAbleDaysOfWeekList;

    /**
     * Booking limit per second-level item; 0 hides the limit text, and the value is also passed
     * unchanged to the date picker.
     */
    private List<Long> mMaxDays;

    private List<String> mSecondClassifyNames; //drop-down spinner


    /**
     * Recreated in each onResume and unregistered in onPause, so one instance is registered while
     * the fragment is resumed.
     */
    private BroadcastReceiver mReceiver;


    public static Fragment newInstance() {
        Fragment fragment = new EasySportFragmentV2();
        return fragment;
    }

    /**
     * Fails fast with a ClassCastException naming the activity if it lacks the callback interface;
     * also prepares the calendar and weekday names that updateDateTimeTv needs before any date is
     * picked.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallBack = (OnNextBtClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnNextBtClickListener");
        }
        mCalendar = Calendar.getInstance();
        mWeekDays = getResources().getStringArray(R.array.week_days);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallBack = null;
    }

    /**
     * Implemented by the host activity; switchToSubmitFrag calls it with template value 6 and the
     * summary text when the submit fragment already exists.
     */
    public interface OnNextBtClickListener {
        public void onNextBtClick(int templateId, String content);
    }

    /**
     * 获取第一分类数据
     */
    private void getFirstClassifyData() {
        // Only starts the request; this fragment processes a first-level list only when a
        // "firstClassifyData" broadcast reaches its receiver.
        GetEasyServiceFirst getFirstClassify = new GetEasyServiceFirst(getActivity());
        /*get the first classify data*/
        getFirstClassify.execute("6");

    }

    /**
     * 获取第二层数据
     *
     * @param firstClassifyId 第一层id classId
     */
    public void getSecondClassifyData(String firstClassifyId) {
        // The request starts first and its result is handled later, so the title below is set from
        // the template id current at call time; an unknown template leaves the title unchanged.
        GetEasyServiceSecond getSecondClassify = new GetEasyServiceSecond(getActivity());
        getSecondClassify.execute(firstClassifyId);
        switch (mFirstClassifyTempId) {
            case TEMPLATE_ONE:
                mChooseSecondTitleTv.setText(R.string.easy_sport_service_type_title);
                break;

            case TEMPLATE_TWO:
                mChooseSecondTitleTv.setText(R.string.easy_sport_course_type_title);
                break;
            default:
                break;
        }
    }
    /**
     * 获取可选择的时间表
     *
     * @param timeLineId time line id ready to be sent to server
     */
    private void getTimesLineData(String timeLineId) {
        // Sends the same "6" argument as the first-level request, together with the time-line id.
        GetTimesLineList getTimesLineList = new GetTimesLineList(getActivity());
        getTimesLineList.execute("6", timeLineId);
    }

    /**
     * 设置第一分类数据
     */

    private void setFirstClassifyData() {
        // Clearing first keeps the three lists the same length and free of entries from an earlier
        // response; a null or empty response leaves them all empty, so onClick then skips the
        // first-level drop-down.
        mFirstClassifyIds.clear();
        mFirstClassifyNames.clear();
        mFirstClassifyTempIds.clear();
        if (mFirstClassifyDataList != null && mFirstClassifyDataList.size() != 0) {
            for (int loop = 0; loop < mFirstClassifyDataList.size(); loop++) {
                FirstClassifyData tmpFirstClassifyData =
                        mFirstClassifyDataList.get(loop);

                // The numeric class id is stored as text because the drop-down passes ids around
                // as strings.
                String easyServiceId =
                        String.valueOf(tmpFirstClassifyData.getEasyServiceClassId());
                mFirstClassifyIds.add(easyServiceId);

                // drop-down spinner
                String name = tmpFirstClassifyData.getName(getActivity());
                mFirstClassifyNames.add(name);

                //first classify template ID
                String tmpIds = String.valueOf(tmpFirstClassifyData.getTemplate());
                mFirstClassifyTempIds.add(tmpIds);

            }
        }
    }


    /**
     * 设置第二分类数据
     */
    private void setSecondClassifyData() {
        /*清空第二分类数据,防止脏数据*/
        mSecondClassifyIds.clear();
        // With the ids cleared above, all four lists are emptied together so their positions keep
        // matching; a null or empty response leaves them empty.
        mSecondClassifyNames.clear();
        mMaxDays.clear();
        mAvailAbleDaysOfWeekList.clear();
        if (mSecondClassifyDataList != null && mSecondClassifyDataList.size() != 0) {
            for (int loop = 0; loop < mSecondClassifyDataList.size(); loop++) {
                SecondClassifyData tmpSecondClassifyData =
                        mSecondClassifyDataList.get(loop);
                String easyServiceId =
                        String.valueOf(tmpSecondClassifyData.getEasyServiceId());
                mSecondClassifyIds.add(easyServiceId);

                // drop-down spinner
                String name = tmpSecondClassifyData.getName(getActivity());
                mSecondClassifyNames.add(name);

                // A zero limit here later hides the limit display in setAvailableTimeDate.
                Long maxDay   = tmpSecondClassifyData.getBookMaxDay();
                mMaxDays.add(maxDay);

                String tempAvailableDaysOfWeek = tmpSecondClassifyData.getWeekList();
                mAvailAbleDaysOfWeekList.add(tempAvailableDaysOfWeek);
            }

        }
    }

    /**
     * 设置可以体育预约的记录
     *
     * @param index  所选第二分类的位置
     */
    private void setAvailableTimeDate(int index) {
        // The bounds check skips an index past the end; example: with limits [0, 14], index 1
        // shows "14" in red with its suffix, while index 0 hides both views and empties the text,
        // which isTimeLimited then reads as no limit.
        if (mMaxDays != null && mMaxDays.size() > index) {
            Long maxDay = mMaxDays.get(index);
            if (maxDay != 0) {
                mAvailableTimeSufTv.setVisibility(View.VISIBLE);
                mAvailableTimeTv.setVisibility(View.VISIBLE);
                mAvailableTimeTv.setText(String.valueOf(mMaxDays.get(index)));
                mAvailableTimeTv.setTextColor(getActivity().getResources().getColor(R.color.red));
            } else {
                mAvailableTimeSufTv.setVisibility(View.GONE);
                mAvailableTimeTv.setVisibility(View.GONE);
                mAvailableTimeTv.setText("");
            }
        }

        // The sections are first made visible for any index; only a null weekday entry at a valid
        // index hides them again and shows the no-data message instead.
        if (mAvailAbleDaysOfWeekList != null) {
            mAvailableDateLy.setVisibility(View.VISIBLE);
            mChooseDateTimeLy.setVisibility(View.VISIBLE);
            mCommentLy.setVisibility(View.VISIBLE);

            if (mAvailAbleDaysOfWeekList.size() > index) {
                String tmpAvailableDaysOfWeek = mAvailAbleDaysOfWeekList.get(index);
                // Example: entry "1,3" shows the week title followed by the names at array
                // positions 0 and 2; a null entry hides the date, date/time and comment sections.
                if (tmpAvailableDaysOfWeek != null) {
                    mAvailableDateLy.setVisibility(View.VISIBLE);
                    mChooseDateTimeLy.setVisibility(View.VISIBLE);
                    mCommentLy.setVisibility(View.VISIBLE);
                    mMessageForNoDataTv.setVisibility(View.GONE);
                    CharSequence charSequence =
                            CreateDayOfWeekRangeDesStrings(tmpAvailableDaysOfWeek);
                    mAvailableDateTv.setText(charSequence);
                } else {
                    //没有可预约日期,只显示提示信息
                    mMessageForNoDataTv.setVisibility(View.VISIBLE);
                    mAvailableDateLy.setVisibility(View.GONE);
                    mChooseDateTimeLy.setVisibility(View.GONE);
                    mCommentLy.setVisibility(View.GONE);
                }
            }else {
                // An index past the end leaves the sections visible but empties the weekday text.
                mAvailableDateTv.setText("");
            }
        }
    }


    /**
     * True when either the limit text or the weekday text is non-empty, so the result depends on
     * setAvailableTimeDate having filled those views.
     */
    private boolean isTimeLimited() {
        String availableTime = mAvailableTimeTv.getText().toString().trim();
        String availableDays = mAvailableDateTv.getText().toString().trim();
        return !(TextUtils.isEmpty(availableTime) && TextUtils.isEmpty(availableDays));
    }

    /**
     * Builds the display text by scanning days 1 to 7 in order, so the output follows week order
     * whatever order the input uses; a null input gives an empty string.
     */
    private CharSequence CreateDayOfWeekRangeDesStrings(String tmpAvailableDaysOfWeek) {
        CharSequence charSequenceBuilder = "";
        if (tmpAvailableDaysOfWeek != null) {
            //get the right format of the available month day and time
            //the string split
            String[] availableDaysOfWeek = tmpAvailableDaysOfWeek.split(",");
            // The name array is indexed by day number minus one, so it needs at least seven
            // entries.
            String[] weekDaySuffix =
                    getActivity().getResources().getStringArray(R.array.easy_sport_day_of_week);
            StringBuilder availableTimeBuilder = new StringBuilder();
            availableTimeBuilder.append(getActivity()
                    .getResources().getString(R.string.easy_sport_week_title));
            // remainingDays drops on each appended separator so the last listed day gets none;
            // trace "5,1,3": day 1 appends name 0 and "、" (3 to 2), day 3 appends name 2 and "、"
            // (2 to 1), day 5 appends name 4 and no separator.
            int mAvailableTimes = availableDaysOfWeek.length;
            //count of days still to be written, no separator after the last one
            int remainingDays = mAvailableTimes;
            for (int DayOfWeekIndex = 0; DayOfWeekIndex < 7; DayOfWeekIndex++) {
                for (int availableDayIndex = 0; availableDayIndex < mAvailableTimes;
                     availableDayIndex++) {
                    // Entries are compared as exact strings, so an entry such as " 3" with a space
                    // does not match day 3.
                    if (availableDaysOfWeek[availableDayIndex].equals(String.valueOf(DayOfWeekIndex + 1))) {
                        availableTimeBuilder.append(weekDaySuffix[DayOfWeekIndex]);
                        if (remainingDays != 1) {
                            availableTimeBuilder.append("、");
                            remainingDays--;
                        }
                    }
                }

            }

            charSequenceBuilder = availableTimeBuilder.toString();
        }
        return charSequenceBuilder;
    }


    /**
     * Only assigns the receiver; onResume registers it right after this call.
     */
    private void initBroadCastReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Each action replaces one stored list from its serializable extra; the cast is
                // unchecked, so the extra must be an ArrayList of the named element type.
                if (action.equals("firstClassifyData")) {
                    mFirstClassifyDataList =
                            (ArrayList<FirstClassifyData>) intent.getSerializableExtra("firstClassifyDataList");
                    setFirstClassifyData();
                    // With no categories the label keeps its text and no second-level request is
                    // made.
                    if (mFirstClassifyNames != null && mFirstClassifyNames.size() != 0) {
                        mChooseSportTypeTv.setText(mFirstClassifyNames.get(0));
                        // Auto-selects the first classify so the second level loads without user
                        // input; its template sets the second-level title and the summary titles.
                        mFirstClassifyTempId = Integer.parseInt(mFirstClassifyTempIds.get(0));
                        getSecondClassifyData(mFirstClassifyIds.get(0));
                    }
                } else if (action.equals("secondClassifyData")) {
                    // A null extra is ignored and leaves the earlier second-level state as it was.
                    mSecondClassifyDataList =
                            (ArrayList<SecondClassifyData>) intent.getSerializableExtra("secondClassifyDataList");
                    if (mSecondClassifyDataList != null) {
                        setSecondClassifyData();
                        // Uses the stored position, which is 0 initially and after a first-level
                        // pick, so the limit and weekdays shown match the default item chosen just
                        // below.
                        setAvailableTimeDate(mSecondClassifyTempId);
                        //默认选中第一个second classify,列表为空时则为null
                        mChosenSecondClassifyData = mSecondClassifyDataList.isEmpty()
                                ? null : mSecondClassifyDataList.get(0);

                        if (mSecondClassifyNames != null && mSecondClassifyNames.size() != 0) {
                            mChooseSecondClassifyTv.setText(mSecondClassifyNames.get(0));
                        }
                    }

                } else if (action.equals("timesLine")) {
                    // A new slot list makes any shown time stale, so the time text is emptied
                    // while the chosen date stays.
                    mTimesLineDataList =
                            (ArrayList<TimesLineData>) intent.getSerializableExtra("timesLineList");
                    mChooseTimeTv.setText("");
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each registration here is paired with the unregister in onPause; broadcasts sent while
        // the fragment is paused are not handled.
        initBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("firstClassifyData");
        intentFilter.addAction("secondClassifyData");
        intentFilter.addAction("timesLine");
        // On Android 13 and later the RECEIVER_NOT_EXPORTED flag limits the receiver to broadcasts
        // from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mReceiver, intentFilter);
        }
        // Page start and end calls are paired across onResume and onPause to time this screen in
        // the analytics session.
        MobclickAgent.onPageStart("EasySport选择页面");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must mirror the register call in onResume, since unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(mReceiver);
        MobclickAgent.onPageEnd("EasySport选择页面");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All lists are created before the request starts, so the receiver and click handlers can
        // clear and read them without null checks.
        mFirstClassifyDataList = new ArrayList<>();
        mSecondClassifyDataList = new ArrayList<>();
        //define the first classify of Id ready to be sent to second class requester
        mFirstClassifyIds = new ArrayList<>();
        mFirstClassifyNames = new ArrayList<>();
        mFirstClassifyTempIds = new ArrayList<>();

        mSecondClassifyIds = new ArrayList<>();
        mSecondClassifyNames = new ArrayList<>();
        mAvailAbleDaysOfWeekList = new ArrayList<>();
        mMaxDays = new ArrayList<>();
        //获取数据
        getFirstClassifyData();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The saved language mode defaults to "1" and is applied before inflation so the layout's
        // strings use that language.
        CommonUtilsClass.setLanguageMode(getActivity(), Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("language_mode", "1")));
        View rootView = inflater.inflate(R.layout.easy_sport_fragment, container, false);

        // set Button Visibility
        rootView.findViewById(R.id.previous).setVisibility(View.GONE);
        // Only Next and Cancel act on this step; Previous and Commit are hidden.
        rootView.findViewById(R.id.commit).setVisibility(View.GONE);
        Button btnNext = (Button) rootView.findViewById(mNextId);
        Button btnCancel = (Button) rootView.findViewById(mCancelId);
        btnNext.setVisibility(View.VISIBLE);
        btnNext.setOnClickListener(this);
        btnCancel.setVisibility(View.VISIBLE);
        btnCancel.setOnClickListener(this);

        mOrderServiceLy = (LinearLayout) rootView.findViewById(R.id.order_service_layout);
        mAvailableDateLy = (LinearLayout) rootView.findViewById(R.id.available_date_ly);
        mChooseDateTimeLy = (LinearLayout) rootView.findViewById(R.id.choose_date_time_ly);
        mCommentLy = (LinearLayout) rootView.findViewById(R.id.easy_sport_comment_ly);
        mMessageForNoDataTv = (TextView) rootView.findViewById(R.id.message_for_not_data_tv);

        //choose sport project(first classify)
        mChooseSportTypeTv = (TextView) rootView.findViewById(R.id.choose_sport_type);
        mChooseSportTypeTv.setOnClickListener(this);
        //choose second classify
        mChooseSecondTitleTv = (TextView) rootView.findViewById(R.id.choose_second_classify_title);
        mChooseSecondClassifyTv = (TextView) rootView.findViewById(R.id.choose_second_classify);
        mChooseSecondClassifyTv.setOnClickListener(this);

        mAvailableTimeTv = (TextView) rootView.findViewById(R.id.easy_sport_available_time_tv);
        mAvailableTimeSufTv = (TextView) rootView.findViewById(R.id.easy_sport_available_time_suffix_tv);
        mAvailableDateTv = (TextView) rootView.findViewById(R.id.easy_sport_available_date_tv);
        mChooseDateTimeTitleTv = (TextView)
                rootView.findViewById(R.id.choose_date_time_title);
        //choose appoint date
        mChooseDateTv = (TextView) rootView.findViewById(R.id.choose_appoint_date);
        mChooseDateTv.setOnClickListener(this);

        //choose appoint time
        mChooseTimeTv = (TextView) rootView.findViewById(R.id.choose_appoint_time);
        mChooseTimeTv.setOnClickListener(this);

        //choose appoint comment
        mCommentEt = (EditText) rootView.findViewById(R.id.easy_sport_comment);

        mCommentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Looks at the character just left of the cursor, the one most recently typed;
                // with the cursor at the start the index is -1 and nothing is checked.
                int rightMostCharIndex = mCommentEt.getSelectionStart() - 1;
                if (rightMostCharIndex >= 0) {
                    if (CommonUtilsClass.isEmojiCharacter(s.charAt(rightMostCharIndex))) {
                        //删去刚输入的表情字符
                        int realEmojiLength = 1;
                        // Removes one char; changing the Editable here triggers afterTextChanged
                        // again, which then checks the character now left of the cursor.
                        mCommentEt.getText().delete(rightMostCharIndex, rightMostCharIndex + realEmojiLength);
                    }
                }
            }

        });
        return rootView;
    }

    private void clearAllContent() {
        mChooseDateTv.setText("");
        mChooseTimeTv.setText("");
        mCommentEt.setText("");
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard before any popup or picker opens.
        SysRes.showSoftInputOrNot(mCommentEt, false);
        switch (v.getId()) {
            case R.id.choose_sport_type: {
                if (mFirstClassifyNames.size() != 0) {
                    dropDownSpinner(getActivity(), mFirstClassifyNames, mFirstClassifyIds, v);
                }
                break;
            }

            case R.id.choose_second_classify: {
                if (mSecondClassifyNames != null && mSecondClassifyNames.size() != 0) {
                    dropDownSpinner(getActivity(),
                            mSecondClassifyNames,
                            mSecondClassifyIds,
                            v);
                }
                break;
            }

            case R.id.choose_appoint_date: {
                // Passes the limit of the item at the selected position; with no second-level
                // items the picker is not shown.
                if (mMaxDays.size() != 0) {
                    sendDateToDatePicker(mChooseDateTv,
                            mMaxDays.get(mSecondClassifyTempId));
                }
                break;
            }
            case R.id.choose_appoint_time: {
                if (mTimesLineDataList != null && mTimesLineDataList.size() != 0) {
                    showTimeLinesSpinner();
                }
                break;
            }

            case mNextId: {
                // Lines of the summary are separated by "<br>" tags rather than newlines.
                StringBuffer dialogMessage = new StringBuffer();

                //choose sport project
                String chooseSportProject = mChooseSportTypeTv.getText().toString().trim();
                //choose service type or course
                String chooseServiceTypeOrCourse = mChooseSecondClassifyTv.getText().toString().trim();
                String userComment = mCommentEt.getText().toString().trim();
                String serviceTitle, timeOrCourseTitle;
                // The course template gets the course titles, any other template the service-type
                // titles.
                if (mFirstClassifyTempId != TEMPLATE_TWO) {
                    serviceTitle = getActivity().getResources().
                            getString(R.string.easy_sport_service_type_title);
                    timeOrCourseTitle = getActivity().getResources()
                            .getString(R.string.easy_sport_appointment_date_time_title);
                } else {
                    serviceTitle = getActivity().getResources().
                            getString(R.string.easy_sport_course_type_title);
                    timeOrCourseTitle = getActivity().getResources()
                            .getString(R.string.easy_sport_choose_course_time_title_for_email);
                }

                // The first line always uses the service-type title, whichever template is active.
                String sportProjectTitle = getActivity().getResources().
                        getString(R.string.easy_sport_service_type_title) + " : ";

                dialogMessage.append(sportProjectTitle);
                dialogMessage.append(chooseSportProject);
                //draw a line
                dialogMessage.append("<br>");

                //draw col_1
                dialogMessage.append(serviceTitle + " : "); //add the title of the Type
                dialogMessage.append(chooseServiceTypeOrCourse);

                //draw a transverse line
                dialogMessage.append("<br>");

                // Date and time are checked after the first lines are built; a missing value shows
                // a toast and returns, so this step stays open.
                String mChooseDateStr = mChooseDateTv.getText().toString().trim();
                String mChooseTimeStr = mChooseTimeTv.getText().toString().trim();

                if (TextUtils.isEmpty(mChooseDateStr)) {
                    CommonUtilsClass.ToastShort(getActivity(), R.string.easy_service_please_choose_date);
                    return;
                }
                if (TextUtils.isEmpty(mChooseTimeStr)) {
                    CommonUtilsClass.ToastShort(getActivity(), R.string.easy_service_please_choose_time);
                    return;
                }

                //draw col_2
                dialogMessage.append(timeOrCourseTitle + " : ");
                // The date and time go on the line after their title, giving "title : <br>date
                // time<br>".
                dialogMessage.append("<br>");
                dialogMessage.append(mChooseDateStr + " ");
                dialogMessage.append(mChooseTimeStr);

                //draw a transverse line
                dialogMessage.append("<br>");

                // The comment title and text are added only when a comment was typed.
                if (!TextUtils.isEmpty(userComment)) {
                    dialogMessage.append(getActivity()
                            .getResources().getString(R.string.comment_shared_title) + " : ");
                    dialogMessage.append(userComment);
                    //draw a transverse line
                    dialogMessage.append("<br>");
                }

                //跳转界面
                switchToSubmitFrag(dialogMessage);
                break;
            }

            // Cancel closes the whole activity, not just this fragment.
            case mCancelId: {
                getActivity().finish();
                break;
            }
        }
    }

    /**
     * Looks up this step and the submit step by tag; a new submit fragment receives the summary
     * through newInstance, an existing one receives it through the activity callback, and then the
     * activity helper switches from this step to it.
     */
    private void switchToSubmitFrag(StringBuffer dialogMessage) {
        //上一界面
        Fragment easySportFragment = getActivity()
                .getSupportFragmentManager().findFragmentByTag("easySportFragment");
        //下一界面 submit界面
        Fragment easySubmitFragment = getActivity().
                getSupportFragmentManager().findFragmentByTag("easySubmitFragment");
        if (easySubmitFragment == null) {
            easySubmitFragment = EasyServiceSubmitFragment.newInstance(6, dialogMessage.toString());
        } else {
            mCallBack.onNextBtClick(6, dialogMessage.toString());
        }
        EasyServiceTransformActivity.switchFragment(easySportFragment, easySubmitFragment, "easySubmitFragment");
    }

    /**
     * send the current date and limited max date to datepicker
     *
     */
    public void sendDateToDatePicker(TextView textView, long maxDay) {
        // The picker comes from an activity helper bound to the given text view and limit;
        // registering this fragment as listener routes the picked date to setDate.
        EasySportDatePicker easySportDatePicker =
                EasyServiceTransformActivity.sendSportDateToDatePicker(textView, maxDay);
        easySportDatePicker.setDateSelectedListener(this);
        // Shown through the platform fragment manager, while the time picker below uses the
        // support one.
        easySportDatePicker.show(getActivity().getFragmentManager(), "sportDatePicker");
    }


    /**
     * Same pattern as the date picker: the chosen hour and minute come back through setTime.
     */
    public void sendTimeToTimePicker(TextView textView) {
        TimePickerDialogFragment timePickerDialogFragment =
                EasyServiceTransformActivity.sendTimeToTimePicker(textView);
        timePickerDialogFragment.setTimeSelectedListener(this);
        timePickerDialogFragment.show(getFragmentManager(), "timePicker");
    }

    /**
     * 顶部向下掉下的spinner
     *
     * @param context             the context
     * @param arrayAdapterDataStr the items to show
     * @param ids                 the ids matching the items
     * @param anchor              the anchor which the spinner would drop from.
     */
    private void dropDownSpinner(final Context context, final List<String> arrayAdapterDataStr,
                                 final List<String> ids, final View anchor) {
        // Shared by the first-level, second-level and time drop-downs; the anchor's id decides in
        // the click handler what the chosen position updates, and only the first-level branch
        // reads ids.
        ArrayAdapter<String> spinnerAdapter =
                new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, arrayAdapterDataStr);
        final ListPopupWindow mListPopupWindow = new ListPopupWindow(context);
        mListPopupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
        mListPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        // Modal, so the popup takes touches until an item is picked or it is dismissed.
        mListPopupWindow.setModal(true);
        mListPopupWindow.setAnchorView(anchor);
        mListPopupWindow.setAdapter(spinnerAdapter);
        mListPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (anchor.getId()) {
                    case R.id.choose_sport_type: {
                        // Clears the chosen date, time and comment because they belonged to the
                        // previous category.
                        clearAllContent();
                        ((TextView) (anchor)).setText(arrayAdapterDataStr.get(position));
                        getSecondClassifyData(ids.get(position));

                        // Resets the second-level position so the receiver shows entry 0 of the
                        // incoming list.
                        mSecondClassifyTempId = 0;
                        // getSecondClassifyData above set its title from the previous template id;
                        // the switch below sets both titles from the newly chosen one.
                        String firstTempId = mFirstClassifyTempIds.get(position);
                        mFirstClassifyTempId = Integer.parseInt(firstTempId);
                        switch (mFirstClassifyTempId) {
                            case TEMPLATE_ONE:
                                mChooseSecondTitleTv.setText(R.string.easy_sport_service_type_title);
                                mChooseDateTimeTitleTv.setText(R.string.easy_sport_appointment_date_time_title);
                                break;
                            case TEMPLATE_TWO:
                                mChooseDateTimeTitleTv.setText(R.string.easy_sport_choose_course_time_title);
                                mChooseSecondTitleTv.setText(R.string.easy_sport_course_type_title);
                                break;

                            default:
                                break;
                        }

                        break;
                    }
                    case R.id.choose_second_classify: {

                        // A different item can have different weekdays and slots, so the date,
                        // time and cached slots are cleared.
                        clearSelectedDateTime();
                        //记录选择的二分类的template_id以及position
                        mSecondClassifyTempId = position;
                        // The position is valid here because the names shown came from this same
                        // list in setSecondClassifyData.
                        mChosenSecondClassifyData =
                                mSecondClassifyDataList.get(position);
                        setAvailableTimeDate(position);
                        ((TextView) (anchor)).setText(arrayAdapterDataStr.get(position));
                        break;
                    }
                    case R.id.choose_appoint_time: {
                        if (mTimesLineDataList != null && mTimesLineDataList.size() != 0) {
                            mChosenTimesLineData = mTimesLineDataList.get(position);
                        }
                        ((TextView) (anchor)).setText(arrayAdapterDataStr.get(position));
                        break;
                    }
                    default: {
                        break;
                    }
                }

                if (mListPopupWindow.isShowing()) {
                    mListPopupWindow.dismiss();
                }
            }
        });

        mListPopupWindow.show();
    }

    /*
     * 清除选中的日期时间
     */
    private void clearSelectedDateTime() {
        mChooseDateTv.setText("");
        mChooseTimeTv.setText("");
        //此时第一次进入就需要重新获取了
        if (mTimesLineDataList != null) {
            // Emptying the cached slots makes the time drop-down do nothing until a new slot list
            // arrives.
            mTimesLineDataList.clear();
        }
    }


    private Calendar mCalendar;

    /**
     * Weekday names filled in onAttach; updateDateTimeTv indexes them with Calendar.DAY_OF_WEEK
     * minus one, so position 0 is used for Sunday.
     */
    private String[] mWeekDays;

    private List<String> mFormattedTimesLineData;
    /**
     * Replaced by a "timesLine" broadcast or by the time-slot response, and cleared when the date
     * or second-level item changes.
     */
    private ArrayList<TimesLineData> mTimesLineDataList; // what time of line


    /**
     * record current date and time
     */
    private TimesLineData mChosenTimesLineData;
    /**
     * Midnight of the picked day, built in setDate.
     */
    private DateTime mChosenDateTime;

    /**
     * Called by the date picker; the old date and slots are cleared before the new date is
     * written, since clearing afterwards would erase the date just set.
     */
    @Override
    public void setDate(int year, String monthOfYear, String dayOfMonth) {
        // Joda months run 1 to 12, so the picker must supply a 1-based month; a non-numeric string
        // throws NumberFormatException.
        mChosenDateTime = new DateTime(year, Integer.parseInt(monthOfYear),
                Integer.parseInt(dayOfMonth), 0, 0, 0, 0);
        clearSelectedDateTime();
        updateDateTimeTv(mChosenDateTime);
        // Reads the weekdays of the item at the selected position; with no second-level items this
        // get throws IndexOutOfBoundsException.
        String tmpAvailableDaysOfWeek = mAvailAbleDaysOfWeekList.get(mSecondClassifyTempId);
        // Example: weekdays "1,3,5" and a picked Wednesday (Joda day 3) passes and requests slots;
        // a Tuesday (day 2) shows a toast listing the allowed days and clears the slot list and
        // chosen slot.
        boolean isValid = testValidityForDayOfWeek(tmpAvailableDaysOfWeek, mChosenDateTime);
        if (isValid) {
            req2GetTimeLinesList(mChosenDateTime, mChosenSecondClassifyData);
        } else {
            CharSequence charSequence =
                    CreateDayOfWeekRangeDesStrings(tmpAvailableDaysOfWeek);
            Toast.Short(getActivity(), String.format("只能选择%s", charSequence));
            if (mTimesLineDataList != null) {
                mTimesLineDataList.clear();
                mChosenTimesLineData = null;
                updateTimeLineTv();
            }
        }
    }

    /**
     * Gets the weekday through java.util.Calendar: DateTime.toString gives ISO text starting with
     * yyyy-MM-dd, and SimpleDateFormat.parse reads that leading date and ignores the rest, giving
     * local midnight of the same day.
     */
    private void updateDateTimeTv(DateTime dateTime) {
        String dateStr = dateTime.toString();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date result = null;
        try {
            result = simpleDateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mCalendar.setTime(result);

        if (dateTime == null) {
            mChooseDateTv.setText("");
        } else {
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a Wednesday gives
            // 4 - 1 = 3 as the mWeekDays index.
            int dayOfWeek = mCalendar.get(Calendar.DAY_OF_WEEK) - 1;
            // The date text uses the locale that matches the language mode: traditional Chinese,
            // simplified Chinese or English.
            Locale locale = CommonUtilsClass.chooseObjectByLanguageMode(getActivity(), Locale.TRADITIONAL_CHINESE,
                    Locale.SIMPLIFIED_CHINESE, Locale.ENGLISH);
            mChooseDateTv.setText(dateTime.toString("yyyy-MM-dd", locale) + " " + mWeekDays[dayOfWeek]);
        }
    }

    /**
     * Clears the text only when no slot is chosen; a chosen slot leaves the view as it is.
     */
    private void updateTimeLineTv() {
        if (mChosenTimesLineData == null) {
            mChooseTimeTv.setText("");
        }
    }


    /**
     * With no chosen item the service id sent is 0.
     */
    private void req2GetTimeLinesList(DateTime dateTime, SecondClassifyData classifyData) {
        long serviceId = 0;
        if (classifyData != null) {
            serviceId = classifyData.getEasyServiceId();
        }
        OnReceiveHttpSuccResultListener onReceiveHttpSuccResultListener =
                new OnReceiveHttpSuccResultListener(getActivity()) {
                    @Override
                    public void OnReceiveSuccHttpResult(String code, String result) {
                        // The response replaces the cached list wholesale from the JSON array; the
                        // time text is not changed here, so the drop-down shows the new slots the
                        // next time it opens.
                        mTimesLineDataList = new Gson().
                                fromJson(result, new TypeToken<ArrayList<TimesLineData>>() {
                                }.getType());
                    }
                };
        EasyServiceRequesters.GetTimeLinesList.start(getActivity(), serviceId, dateTime, onReceiveHttpSuccResultListener);
    }

    /**
     * The time drop-down needs no ids, so an empty list is passed; its click branch takes the
     * chosen slot from mTimesLineDataList by position.
     */
    private void showTimeLinesSpinner() {
        List<String> timesLineStringList = TimesLineData.getTimesLineStringList(mTimesLineDataList);
        List<String> result = new ArrayList<>();
        dropDownSpinner(getActivity(), timesLineStringList, result, mChooseTimeTv);
    }

    /**
     * Values are compared with Joda's getDayOfWeek, 1 for Monday through 7 for Sunday; an empty or
     * null weekday string yields no values, so every date is rejected.
     */
    private boolean testValidityForDayOfWeek(String tmpAvailableDaysOfWeek, DateTime dateTime) {
        int[] availableDaysOfWeek = stringArray2IntArrayForDayOfWeek(tmpAvailableDaysOfWeek);
        for (int i : availableDaysOfWeek) {
            if (dateTime.getDayOfWeek() == i) {
                return true;
            }
        }

        return false;
    }

    private int[] stringArray2IntArrayForDayOfWeek(String tmpAvailableDaysOfWeek){
        if(TextUtils.isEmpty(tmpAvailableDaysOfWeek)){
            return new int[] {};
        } else {
            String[] availableDaysOfWeek = tmpAvailableDaysOfWeek.split(",");
            int[] availableDaysOfWeekIntArray = new int [availableDaysOfWeek.length];
            for(int i = 0; i < availableDaysOfWeek.length; i++){
                // Integer.parseInt throws NumberFormatException for an entry that is not plain
                // digits, such as " 3" with a leading space.
                availableDaysOfWeekIntArray[i] = Integer.valueOf(Integer.parseInt(availableDaysOfWeek[i]));
            }

            return  availableDaysOfWeekIntArray;
        }
    }

    /**
     * Called by the time picker; joins the hour and minute strings with a colon as given, so any
     * zero padding comes from the picker.
     */
    @Override
    public void setTime(String hour, String minute) {
        mChooseTimeTv.setText(hour + ":" + minute);
    }


}
