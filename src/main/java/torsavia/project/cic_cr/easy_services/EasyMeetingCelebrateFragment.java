/*
 * Drives the booking form for either a meeting or a celebration, picked by the position id passed
 * to newInstance. It fetches data in steps: buildings first, then the entries and
 * requirement/setup items of the chosen building, then add-on products. Each step starts a
 * background task, and the result comes back as a broadcast handled by a receiver that is
 * registered only between onResume and onPause. The layout follows the building's template value:
 * template one shows participant limits and add-ons, template two shows budget, parking and
 * requirement/setup choices. The Next button checks the inputs, builds HTML text joined with <br>
 * lines, and passes it on to a submit or shopping-cart fragment.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.utils.pdfViewer.PdfViewerHelper;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.bean.data.EasyServiceItemData;
import torsavia.project.cic_cr.bean.data.FirstClassifyData;
import torsavia.project.cic_cr.bean.data.ProductData;
import torsavia.project.cic_cr.bean.data.SecondClassifyData;
import torsavia.project.cic_cr.shopping_cart.ShoppingCartFragment;
import torsavia.project.cic_cr.utils.CommonUtilsClass;
import torsavia.project.cic_cr.utils.adapter.CommonAdapter;
import torsavia.project.cic_cr.utils.adapter.ViewHolder;
import torsavia.project.cic_cr.view.DatePickerDialogFragment;
import torsavia.project.cic_cr.view.TimePickerDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Also receives the picker dialogs' callbacks. setDate and setTime find out which field to fill
 * from the start/end flags that were set when the dialog was opened.
 */
public class EasyMeetingCelebrateFragment extends Fragment implements View.OnClickListener,
        DatePickerDialogFragment.OnDateListener,
        TimePickerDialogFragment.OnTimeListener{
    /**
     * Public key constant. No code shown in this class reads it.
     */
    public static final String EMAIL_CONTENT = "emailContentMeeting";
    private static final String TAG = "EasyMeetingCel";

    /**
     * These match the type strings "1" and "2" that getEasyServiceItemData sends. They are checked
     * against the type of the first element of each returned item list.
     */
    public static final int TYPE_ID_OF_MEETING_REQUIRE = 1;//会议的需求id
    public static final int TYPE_ID_OF_SET_SUBJECT = 2;// 会议的布置id
    /**
     * Values that FirstClassifyData.getTemplate may return. Any value other than TEMPLATE_ONE is
     * laid out as template two, but the Next button's switch acts only on these two values.
     */
    public static final int TEMPLATE_ONE = 1;//模板1
    public static final int TEMPLATE_TWO = 2;//模板2
    /**
     * Classify key sent to request meeting buildings. The celebration path sends the literal "2"
     * instead.
     */
    private final String EASY_MEETING = "1";
    /**
     * True while the open date or time dialog belongs to the start field, false for the end field.
     * The callbacks read these flags, so they must be set before the dialog is shown.
     */
    private boolean  mStartDateClick;
    private boolean  mStartTimeClick;
    private int mViewId = -1;
    /**
     * Template of the currently chosen building. It decides which layout is shown, how item data
     * is stored for celebrations, and which branch the Next button takes.
     */
    private int mFirstClassifyTempId = TEMPLATE_ONE;
    /**
     * Index of the chosen building in the parallel first-classify lists. It is used to request
     * setup items again when second-level data arrives in celebration mode.
     */
    private int mFirstClassifyPosition = 0;
    private ScrollView mScrollView;
    private TextView mChooseBuildingTv;
    private TextView mAppointTimePriceTv;
    private TextView mChooseDateTimeTitle;
    private TextView mChooseDate;
    private TextView mChooseTime;
    /**
     * Set by newInstance to the most recently created instance. Because it is static, every
     * instance shares it.
     */
    public static Fragment mFragment;
    /**
     * Package-visible and never assigned by findViewById in this class. onViewCreated and
     * clearAllContent dereference these end date/time views, so they must already be set when
     * those run.
     */
    TextView mChooseMeetingEndDate;
    TextView mChooseMeetingEndTime;
    private EditText mInputBudgetEt;
    private EditText mParticipantNumEt;
    private EditText mParkingNumEt;
    private LinearLayout mMaxParticipantNumLayout;
    private TextView mMaxParticipantNum;

    private EditText mCommentEt;
    private LinearLayout mBuildingOutOfCrLayout;
    private TextView mEasyMeetingTitle;
    private TextView mChooseMeetingRequireTitle;
    private TextView mChooseMeetingSetTitle;
    private TextView mChooseMeetingRequire;
    private TextView mChooseMeetingSet;
    /**
     * Requirement and setup choices for template two are kept as parallel id/name lists of the
     * same length, filled by setMeetingRequireSetData. The dropdowns show only the names.
     */
    private List<String> mMeetingRequireIds;
    private List<String> mMeetingRequireNames;
    private List<String> mMeetingSetIds;
    private List<String> mMeetingSetNames;
    /**
     * Copied from the "EasyServicePositionId" argument in onCreate. The value 1 means meeting. It
     * is also added to 10 + 1 to build the id sent to the submit step.
     */
    private int mEasyServicePositionId = -1;
    /**
     * Static, so it holds the mode set by whichever instance ran onCreate last. Every check
     * between meeting and celebration reads it.
     */
    private static boolean isInMeeting = true;

    /**
     * Kept in final fields so onClick can use them as switch case labels.
     */
    private final int mNextId = R.id.next;
    private final int mCancelId = R.id.cancel;
    private LinearLayout mFreeValueAddLayout;
    private LinearLayout mLayoutBelowChooseBuilding;
    /**
     * Built only in meeting mode, so the productData branch, which uses it, relies on product data
     * being requested only in that mode.
     */
    CommonAdapter<FreeValueAddItem> mFreeValueAddItemCommonAdapter;
    private ListView mFreeAddValueListView;
    /**
     * Each item holds the checkbox state that the row listener writes. Next reads it back to list
     * the chosen add-ons.
     */
    protected ArrayList<FreeValueAddItem> mFreeValueAddItems;
    /**
     * Host activity, cast in onAttach and cleared in onDetach. It receives the new form text when
     * the target fragment already exists.
     */
    OnNextBtClickListener mCallBack;
    //派对增加的项目
    private LinearLayout mEasyCelebrateChooseSubLayout;
    private TextView mEasyCelebrateChooseSub;

    LinearLayout mChooseDateEndTimeLayout;
    TextView mChooseDateEndTimeTitle;
    /**  * spinner drop down 选取的内容  */
    private List<String> mFirstClassifyNames;//建筑：一级分类
    private List<String> mFirstClassifyIds;//建筑（一级分类）的id
    private List<String> mFirstClassifyTempIds;// 建筑（一级分类）模具的id（1，2）
    /**
     * Parallel second-classify lists. In several places only index 0 is used: the price-list name,
     * the participant limit, the PDF link, the product request and the shopping-cart id.
     */
    private List<String> mSecondClassifyNames;
    private List<String> mSecondClassifyIds;
    //会议人数
    private List<String> mSecondClassifyNumbers;
    private List<String> mSecondClassifyPdfUrls;//pdf数组

    /**
     * Product ids and names are collected alongside mFreeValueAddItems. Only the names reach the
     * UI, through the items.
     */
    private List<String> mProductNames;//自由增值产品项目，由二级分类的id进行请求
    private List<String> mProductIds;
    private List<String> mEasyServiceItemNames;
    private List<String> mEasyServiceItemIds;
    private List<String> mEasyServiceItemTypeIds;
    /**
     * Celebration subject choices, used when a celebration building has template one.
     */
    private List<String> mEasyCeleSubNames;
    private List<String> mEasyCeleSubIds;
    //bulid data
    private ArrayList<FirstClassifyData> mFirstClassifyDataList;
    //二级分类的文件列表（里面包含id,name,number）
    private ArrayList<SecondClassifyData> mSecondClassifyDataList;
    private ArrayList<ProductData> mProductDataList;
    //布置项目数据的model
    private ArrayList<EasyServiceItemData> mEasyServiceItemDataList;

    //广播接收器
    private BroadcastReceiver mReceiver;

    /**
     * Required empty constructor. Arguments are set through newInstance.
     */
    public EasyMeetingCelebrateFragment() {
    }

    /**
     * Fails fast with a clear message when the host activity does not implement
     * OnNextBtClickListener, rather than failing later on the first Next click.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallBack = (OnNextBtClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnNextBtClickListener");
        }
    }

    /**
     * Creates every list before any broadcast can arrive, so the receiver and setters can clear
     * and refill them without null checks. It then reads the mode and starts the first-level
     * request. That request runs before any view exists, and its result is handled only once
     * onResume has registered the receiver.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirstClassifyDataList = new ArrayList<>();
        mSecondClassifyDataList = new ArrayList<>();
        mProductDataList = new ArrayList<>();
        mEasyServiceItemDataList = new ArrayList<>();

        mFirstClassifyNames = new ArrayList<>();
        mFirstClassifyIds = new ArrayList<>();
        mFirstClassifyTempIds = new ArrayList<>();
        mSecondClassifyNames = new ArrayList<>();
        mSecondClassifyIds = new ArrayList<>();
        mSecondClassifyNumbers = new ArrayList<>();
        mSecondClassifyPdfUrls = new ArrayList<>();
        mEasyServiceItemIds = new ArrayList<>();
        mEasyServiceItemNames = new ArrayList<>();
        mEasyServiceItemTypeIds = new ArrayList<>();
        mProductIds = new ArrayList<>();
        mProductNames = new ArrayList<>();
        mEasyCeleSubIds = new ArrayList<>();
        mEasyCeleSubNames = new ArrayList<>();
        mMeetingSetIds = new ArrayList<>();
        mMeetingSetNames = new ArrayList<>();
        mMeetingRequireIds = new ArrayList<>();
        mMeetingRequireNames = new ArrayList<>();
        mFreeValueAddItems = new ArrayList<>();
        // getArguments() must be non-null here, so the fragment has to be created through
        // newInstance. A missing key reads as 0, which selects celebration mode.
        mEasyServicePositionId = getArguments().getInt("EasyServicePositionId");
        isInMeeting = mEasyServicePositionId == 1;
        getFirstClassifyData();
    }

    /**
     * Finds the views, wires click listeners, and relabels the shared layout for celebrations. The
     * language setting is applied before the layout is inflated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // The setting is stored as a string, default "1", and parsed to an int. A non-numeric
        // stored value would throw here.
        int languageModel = Integer.parseInt(PreferenceManager
                .getDefaultSharedPreferences(getActivity())
                .getString("language_mode", "1"));
        CommonUtilsClass.setLanguageMode(getActivity(), languageModel);
        View view = inflater.inflate(R.layout.easy_meeting_celebrate_fragment, container, false);
        // The shared layout has previous/commit/next/cancel buttons. On this first step only Next
        // and Cancel are shown.
        view.findViewById(R.id.previous).setVisibility(View.GONE);
        view.findViewById(R.id.commit).setVisibility(View.GONE);
        Button nextBt = (Button) view.findViewById(mNextId);
        Button cancelBt = (Button) view.findViewById(mCancelId);
        nextBt.setVisibility(View.VISIBLE);
        nextBt.setOnClickListener(this);
        cancelBt.setVisibility(View.VISIBLE);
        cancelBt.setOnClickListener(this);
        mEasyMeetingTitle = (TextView) view.findViewById(R.id.easy_meeting_title);
        mBuildingOutOfCrLayout = (LinearLayout) view.findViewById(R.id.building_out_of_cr);
        mFreeValueAddLayout = (LinearLayout) view.findViewById(R.id.free_value_add_layout);
        mMaxParticipantNumLayout = (LinearLayout) view.findViewById(R.id.max_participant_num_layout);
        mLayoutBelowChooseBuilding = (LinearLayout) view.findViewById(R.id.layout_below_choose_building);
        mEasyCelebrateChooseSubLayout = (LinearLayout) view.findViewById(R.id.easy_celebrate_choose_demonstrate_subject_layout);
        mScrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        // FOCUS_BEFORE_DESCENDANTS plus requestFocusFromTouch lets a touch on the scroll area take
        // focus away from an EditText. Returning false leaves the event to normal scrolling.
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });


        mChooseBuildingTv = (TextView) view.findViewById(R.id.choose_building);
        mChooseBuildingTv.setOnClickListener(this);

        mChooseDateTimeTitle = ((TextView) view.findViewById(R.id.choose_date_time_title));
        mChooseDate = (TextView) view.findViewById(R.id.choose_meeting_date);
        mChooseTime = (TextView) view.findViewById(R.id.choose_meeting_time);
        mChooseDate.setOnClickListener(this);
        mChooseTime.setOnClickListener(this);

        mMaxParticipantNum = (TextView) view.findViewById(R.id.max_participant_num);
        mInputBudgetEt = (EditText) view.findViewById(R.id.input_meeting_place_budget);
        mParticipantNumEt = (EditText) view.findViewById(R.id.participant_num);
        mParkingNumEt = (EditText) view.findViewById(R.id.parking_num);
        //根据不同service  初始化不同view
        if (isInMeeting){
            //自由增值
            mFreeValueAddItemCommonAdapter = new CommonAdapter<FreeValueAddItem>(getActivity(),
                    R.layout.free_add_value_item) {
                @Override
                protected void convert(final ViewHolder holder, final FreeValueAddItem freeValueAddItem) {
                    holder.setText(R.id.free_value_add_item_text, freeValueAddItem.getFreeValueAddText());
                    holder.setOnCheckedChangeListener(R.id.free_value_add_item_checkBox, new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            freeValueAddItem.setFreeValueAddCheckbox(isChecked);
                        }
                    });
                }

            };
            mFreeAddValueListView = (ListView) view.findViewById(R.id.free_value_add_listView);
            mFreeAddValueListView.setAdapter(mFreeValueAddItemCommonAdapter);
            // Divider height is in pixels. After data arrives the list height is fixed by
            // setListViewHeightBasedOnChildren, because the list sits inside the ScrollView.
            mFreeAddValueListView.setDividerHeight(4);
        }else {
            //派对数据选取
            mEasyCelebrateChooseSub = (TextView) view.findViewById(R.id.easy_celebrate_choose_sub);
            mEasyCelebrateChooseSub.setOnClickListener(this);
        }
        mCommentEt = (EditText) view.findViewById(R.id.easy_meeting_comment);
        mCommentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int count = mCommentEt.getSelectionStart() - 1;
                if(count >= 0) {
                if (CommonUtilsClass.isEmojiCharacter(editable.charAt(count))) {
                    mCommentEt.getText().delete(count, count + 1);
                }}
            }
        });
        mChooseMeetingRequireTitle = (TextView) view.findViewById(R.id.choose_meeting_requirement_title);
        mChooseMeetingSetTitle = (TextView) view.findViewById(R.id.choose_meeting_set_title);

        mChooseMeetingRequire = (TextView) view.findViewById(R.id.choose_meeting_place_requirement);
        mChooseMeetingRequire.setOnClickListener(this);
        mChooseMeetingSet = (TextView) view.findViewById(R.id.choose_meeting_place_set);
        mChooseMeetingSet.setOnClickListener(this);

        mAppointTimePriceTv = (TextView) view.findViewById(R.id.easy_meeting_appoint_time_price_list);
        mAppointTimePriceTv.setOnClickListener(this);

        // Meeting labels come from the layout. Celebration mode replaces title, hints and section
        // titles with its own strings.
        if (!isInMeeting) {
            mEasyMeetingTitle.setText(R.string.easy_celebrate);
            mChooseDateTimeTitle.setText(R.string.easy_celebrate_choose_party_date_time);
            mMaxParticipantNum.setHint(R.string.easy_celebrate_input_party_participant_num);

            mChooseMeetingRequireTitle.setText(R.string.easy_celebrate_choose_party_requirement);//选取欢聚派对需求
            mChooseMeetingRequire.setHint(R.string.easy_celebrate_choose_party_requirement_hint);
            mChooseMeetingSetTitle.setText(R.string.easy_celebrate_choose_party_set);
            mChooseMeetingSet.setHint(R.string.easy_celebrate_choose_party_set_hint);

            mParticipantNumEt.setHint(R.string.easy_celebrate_input_party_participant_num);
            mInputBudgetEt.setHint(R.string.easy_celebrate_choose_party_budget_hint);
        }
        // Binds annotated fields of this fragment to the inflated view. onDestroyView unbinds
        // them.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Runs after onCreateView has returned, so the bound end date/time views exist when their
     * listeners are attached.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setOnInteractListener();
    }

    /**
     * The end fields use debounced click listeners and pass false, so the dialog results go to the
     * end date/time. The start fields are routed through onClick with true.
     */
    private void setOnInteractListener() {
        mChooseMeetingEndDate.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                sendDateToDatePicker(mChooseMeetingEndDate,false);
            }
        });
        mChooseMeetingEndTime.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                sendTimeToTimePicker(mChooseMeetingEndTime,false);
            }
        });
    }

    /**
     * A new receiver is created on each resume and then registered for the four data actions.
     * Broadcasts sent while the fragment is paused are not received.
     */
    @Override
    public void onResume() {
        super.onResume();
        initBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("firstClassifyData");
        intentFilter.addAction("secondClassifyData");
        intentFilter.addAction("productData");
        intentFilter.addAction("easyServiceItem");
        // From API 33 on, the receiver is registered as not exported, so it accepts only
        // broadcasts from within the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mReceiver, intentFilter);
        }

        MobclickAgent.onPageStart(isInMeeting? "EasyMeeting选择页面":"EasyCelebrate选择页面"); // 统计页面
        MobclickAgent.onResume(getContext());
    }

    /**
     * Unregisters and clears the receiver so the next onResume starts with a fresh one and no
     * receiver is registered twice.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        MobclickAgent.onPageEnd(isInMeeting? "EasyMeeting选择页面":"EasyCelebrate选择页面"); // 统计页面
        MobclickAgent.onPause(getContext());
    }

    /**
     * Releases the views bound by ButterKnife in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallBack = null;
    }

    /**
     * The int chooses the mode: 1 is meeting, other values are celebration. "EasyMeetingIsNewWay"
     * is stored as false but is not read in this class.
     */
    public static EasyMeetingCelebrateFragment newInstance(int id) {
        EasyMeetingCelebrateFragment fragment = new EasyMeetingCelebrateFragment();
        mFragment = fragment;
        Bundle bundle = new Bundle();
        bundle.putInt("EasyServicePositionId", id);
        bundle.putBoolean("EasyMeetingIsNewWay", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Handles one action per broadcast, and the actions drive each other. firstClassifyData picks
     * building 0 and requests second-level data and both item types. secondClassifyData then
     * requests products for meetings, or setup items again for celebrations.
     */
    private void initBroadCastReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // getAction() is called with .equals, so a broadcast without an action would
                // throw. The filter passes only the four named actions.
                String action = intent.getAction();
                if (action.equals("firstClassifyData")) {
                    mFirstClassifyDataList = (ArrayList<FirstClassifyData>) intent.getSerializableExtra("firstClassifyDataList");
                    //set the first classify data
                    if (mFirstClassifyDataList != null && mFirstClassifyDataList.size() != 0) {
                        setFirstClassifyData();

                        // The template ids are stored as strings and parsed back here. The first
                        // building's template decides the layout shown at start.
                        if (mFirstClassifyTempIds != null && mFirstClassifyTempIds.size() != 0) {
                            mFirstClassifyTempId = Integer.parseInt(mFirstClassifyTempIds.get(0));
                        }
                        if (mFirstClassifyNames != null && mFirstClassifyNames.size() != 0) {
                            // The default building is shown as if the user had picked it, so the
                            // form can be completed without opening the dropdown.
                            mChooseBuildingTv.setText("");
                            mChooseBuildingTv.setText(mFirstClassifyNames.get(0));
                            mFirstClassifyPosition = 0;
                            // Items of type "1" (requirement) and type "2" (setup) are requested
                            // separately, and each result arrives as its own easyServiceItem
                            // broadcast.
                            getSecondClassifyData(mFirstClassifyIds.get(0));
                            getEasyServiceItemData(mFirstClassifyIds.get(0), "1");
                            getEasyServiceItemData(mFirstClassifyIds.get(0), "2");
                            // The layout matching the template read above is applied here.
                            if (mFirstClassifyTempId == TEMPLATE_ONE) {
                                setTemplateOne();
                            } else {
                                setTemplateTwo();
                            }
                        }
                    }
                } else if (action.equals("secondClassifyData")) {
                    mSecondClassifyDataList = (ArrayList<SecondClassifyData>) intent.getSerializableExtra("secondClassifyDataList");
                    //set the second classify data
                    if (mSecondClassifyDataList != null && mSecondClassifyDataList.size() != 0) {
                        // Shows the first entry's name on the price-list link and its number as
                        // the participant limit. Later checks compare against that same index 0.
                        setSecondClassifyData();
                        if (mSecondClassifyNames.size() != 0) {
                            mAppointTimePriceTv.setText(mSecondClassifyNames.get(0));
                            mMaxParticipantNum.setText(mSecondClassifyNumbers.get(0));
                            if (isInMeeting) {
                                getProductData(mSecondClassifyIds.get(0));
                            } else {
                                // mFirstClassifyPosition holds the list position of the chosen
                                // building, so this requests the set items of that building.
                                getEasyServiceItemData(mFirstClassifyIds.get(mFirstClassifyPosition), "2");
                            }
                        }
                    }

                } else if (action.equals("easyServiceItem")) {
                    mEasyServiceItemDataList = (ArrayList<EasyServiceItemData>) intent.getSerializableExtra("easyServiceItemList");
                    if (mEasyServiceItemDataList != null && mEasyServiceItemDataList.size() != 0) {
                        int type = (int) mEasyServiceItemDataList.get(0).getType();
                        setEasyServiceItemData(type);
                        if (!isInMeeting) {
                            if (mFirstClassifyTempId == TEMPLATE_ONE) {
                                // For a template-one celebration the items feed the subject
                                // chooser instead of the requirement/setup fields, and the first
                                // name is filled in.
                                if (mEasyCeleSubNames.size() != 0) {
                                    mEasyCelebrateChooseSub.setText(mEasyCeleSubNames.get(0));
                                }
                            } else {
                                setRequireSetText(type);
                            }
                        } else {
                            setRequireSetText(type);
                        }
                    }

                } else if (action.equals("productData")) {
                    mProductDataList = (ArrayList<ProductData>) intent.getSerializableExtra("productDataList");
                    //set product data
                    if (mProductDataList != null) {
                        setProductData();
                        mFreeValueAddItemCommonAdapter.clear();
                        // setProductData has already rebuilt mFreeValueAddItems with every box
                        // unchecked, so a new product list resets earlier ticks.
                        mFreeValueAddItemCommonAdapter.addAll(mFreeValueAddItems);
                        mFreeValueAddItemCommonAdapter.notifyDataSetChanged();
                        CommonUtilsClass.setListViewHeightBasedOnChildren(mFreeAddValueListView);
                    }
                }
            }
        };
    }

    /**
     * Resets only the typed and picked date/time/number/comment fields. Building, requirement,
     * setup and subject texts are left alone.
     */
    private void clearAllContent() {
        mChooseDate.setText(null);
        mChooseTime.setText(null);

        mChooseMeetingEndDate.setText(null);
        mChooseMeetingEndTime.setText(null);

        mInputBudgetEt.setText(null);
        mParticipantNumEt.setText(null);
        mParkingNumEt.setText(null);
        mCommentEt.setText(null);
    }

    /**
     * Dispatches every button and chooser tap that uses this listener. The end date/time fields
     * have their own debounced listeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.easy_meeting_appoint_time_price_list:
                // Only the first entry's link is opened. It must be non-empty, pass isValidUrl,
                // and end in ".pdf" exactly (case-sensitive); otherwise a toast says there is no
                // PDF.
                String openPdfUrl = "";
                if(mSecondClassifyPdfUrls!=null && mSecondClassifyPdfUrls.size()!=0){
                    openPdfUrl = mSecondClassifyPdfUrls.get(0);
                }
                if(!TextUtils.isEmpty(openPdfUrl) && CommonUtilsClass.isValidUrl(openPdfUrl) && openPdfUrl.endsWith(".pdf")){
                    String pdfName = getString(R.string.easy_meeting_book_time_price);
                    PdfViewerHelper.showPdf(getActivity(), pdfName, openPdfUrl, new PdfViewerHelper.OnShowPdfListener() {
                        @Override
                        public void onPreDownLoadPdf() {

                        }

                        @Override
                        public void onAfterDownLoadPdf(boolean flag) {

                        }
                    });
                }else{
                    CommonUtilsClass.ToastShort(getActivity(),getActivity().getResources().getString(R.string.easy_meeting_celebrate_no_pdf));
                }
                break;
            // Checks shared fields in a fixed order (building, start date, start time, end date,
            // end time) and stops at the first empty one with its own toast. It then checks
            // template-specific fields and passes the text on.
            case mNextId:
                String buildingName = mChooseBuildingTv.getText().toString().trim();
                String startDate = mChooseDate.getText().toString().trim();//开始时间
                String startTime = mChooseTime.getText().toString().trim();
                String endDate = mChooseMeetingEndDate.getText().toString().trim();//结束时间
                String endTime = mChooseMeetingEndTime.getText().toString().trim();

                String participantNum = mParticipantNumEt.getText().toString().trim();
                String commentStr = mCommentEt.getText().toString().trim();
                StringBuilder contentBuilder = new StringBuilder();

                if (TextUtils.isEmpty(buildingName)) {
                    CommonUtilsClass.ToastShort(getActivity(),R.string.easy_service_please_choose_building_type);
                    return;
                }else if(TextUtils.isEmpty(startDate)){
                    CommonUtilsClass.ToastShort(getActivity(),R.string.easy_service_please_choose_date);
                    return;
                }else if(TextUtils.isEmpty(startTime)){
                    CommonUtilsClass.ToastShort(getActivity(),R.string.easy_service_please_choose_time);
                    return;
                }else if(TextUtils.isEmpty(endDate)){
                    CommonUtilsClass.ToastShort(getActivity(),R.string.easy_service_please_choose_end_date);
                    return;
                }else if(TextUtils.isEmpty(endTime)){
                    CommonUtilsClass.ToastShort(getActivity(),R.string.easy_service_please_choose_end_time);
                    return;
                }else{
                    // setDate writes year-month-day and setTime writes hour:minute, so joining the
                    // two with no gap fits this pattern with the day followed directly by the
                    // hour. isAfter is strict, so a start equal to the end passes.
                    DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-ddHH:mm");
                    if(format.parseDateTime(startDate + startTime).isAfter(format.parseDateTime(endDate + endTime))){
                        Toast.Short(getActivity(),R.string.easy_service_start_time_end_time);
                        return;
                    }
                    // Each line of the text is "label : value<br>". The receiving screen gets this
                    // string as it is.
                    contentBuilder.append(getActivity().getResources().getString(R.string.easy_meeting_email_building));
                    contentBuilder.append(" : ");
                    contentBuilder.append(buildingName);
                    contentBuilder.append("<br>");
                    contentBuilder.append(getActivity().getResources().getString(R.string.easy_meeting_email_data_time));
                    contentBuilder.append(" : ");
                    contentBuilder.append(startDate);
                    contentBuilder.append(" ");
                    contentBuilder.append(startTime);
                    contentBuilder.append("<br>");
                    contentBuilder.append(getActivity().getResources().getString(R.string.easy_meeting_email_data_end_time));
                    contentBuilder.append(" : ");
                    contentBuilder.append(endDate);
                    contentBuilder.append(" ");
                    contentBuilder.append(endTime);
                    contentBuilder.append("<br>");
                }
                switch (mFirstClassifyTempId) {
                    //模板1：校内活动
                    case TEMPLATE_ONE:
                        if (TextUtils.isEmpty(participantNum)) {
                            if(isInMeeting) {
                                CommonUtilsClass.ToastShort(getActivity(), R.string.easy_service_please_input_participant_num);
                            } else {
                                CommonUtilsClass.ToastShort(getActivity(), R.string.easy_meeting_please_input_cele_participant_num);
                            }
                            return;
                        } else if (Integer.parseInt(participantNum) <= Integer.parseInt(mSecondClassifyNumbers.get(0))
                                && Integer.parseInt(participantNum) != 0) {
                            contentBuilder.append(isInMeeting ? getActivity().getResources().getString(R.string.easy_meeting_email_participant_num)
                                    : getActivity().getResources().getString(R.string.easy_celebrate_party_participant_num));
                            contentBuilder.append(" : ");
                            contentBuilder.append(participantNum);
                            contentBuilder.append("<br>");
                        } else {
                            if(isInMeeting) {
                                CommonUtilsClass.ToastShort(getActivity(), R.string.easy_meeting_please_input_valid_participant_num);
                            } else {
                                CommonUtilsClass.ToastShort(getActivity(), R.string.easy_meeting_please_input_valid_cele_participant_num);
                            }
                            return;
                        }

                        if (isInMeeting) {
                            // Add-ons are listed only when at least one is ticked, numbered from 1
                            // in list order and skipping unticked rows. For example, ticking the
                            // 1st and 3rd gives "1." and "2.".
                            if (isAnyFreeItemSelected(mFreeValueAddItems)) {
                                contentBuilder.append(getActivity().getResources().getString(R.string.easy_meeting_email_free_add_value_item) + " : ");
                                contentBuilder.append("<br>");
                                int posNum = 0;
                                for (int i = 0; i < mFreeValueAddItems.size(); i++) {
                                    FreeValueAddItem freeValueAddItem = mFreeValueAddItems.get(i);
                                    if (freeValueAddItem.isFreeValueAddCheckbox()) {
                                        posNum++;
                                        contentBuilder.append(posNum + ". ");
                                        contentBuilder.append(freeValueAddItem.getFreeValueAddText());
                                        contentBuilder.append("<br>");
                                    }
                                }
                            }
                        }

                        if (!TextUtils.isEmpty(commentStr)) {
                            contentBuilder.append(getActivity().getResources().getString(R.string.comment_shared_title) + " : ");
                            contentBuilder.append(commentStr);
                            contentBuilder.append("<br>");
                        }

                        // An existing submit fragment gets the new text through the activity
                        // callback instead of being recreated. Either way the next call shows it.
                        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("easySubmitFragment");
                        if (fragment == null) {
                            // The id for the next step is the position id plus 11, for example 1
                            // becomes 12 and 2 becomes 13. The shopping-cart path passes the plain
                            // position id.
                            fragment = EasyServiceSubmitFragment.newInstance(mEasyServicePositionId + 10 + 1, contentBuilder.toString());
                        } else {
                            mCallBack.onNextBtClick(mEasyServicePositionId + 10 + 1, contentBuilder.toString());
                        }
                        switchFragment(fragment, "easySubmitFragment");
                        break;
                    //模板2：使用校外活动
                    case TEMPLATE_TWO:
                        String budget = mInputBudgetEt.getText().toString().trim();
                        String parkingNum = mParkingNumEt.getText().toString().trim();
                        String chooseMeetingRequire = mChooseMeetingRequire.getText().toString().trim();
                        String chooseMeetingSet = mChooseMeetingSet.getText().toString().trim();
                        // Template two checks requirement, setup, budget, participants and then
                        // parking, stopping at the first empty one. There is no limit on the
                        // participant count here. The parking toast is the same in both modes.
                        if (TextUtils.isEmpty(chooseMeetingRequire)) {
                            if(isInMeeting) {
                                CommonUtilsClass.ToastShort(getActivity(), R.string.easy_meeting_please_choose_meeting_require);
                            } else {
                                CommonUtilsClass.ToastShort(getActivity(), R.string.easy_meeting_please_choose_cele_require);
                            }
                            return;
                        } else if (TextUtils.isEmpty(chooseMeetingSet)) {
                            if(isInMeeting) {
                                CommonUtilsClass.ToastShort(getActivity(), R.string.easy_meeting_please_choose_meeting_set);
                            } else {
                                CommonUtilsClass.ToastShort(getActivity(), R.string.easy_meeting_please_choose_cele_set);
                            }
                            return;
                        } else if (TextUtils.isEmpty(budget)) {
                            if(isInMeeting) {
                                CommonUtilsClass.ToastShort(getActivity(), R.string.easy_meeting_please_input_budget);
                            } else {
                                CommonUtilsClass.ToastShort(getActivity(), R.string.easy_meeting_please_input_cele_budget);
                            }
                            return;
                        } else if (TextUtils.isEmpty(participantNum)) {
                            if(isInMeeting) {
                                CommonUtilsClass.ToastShort(getActivity(), R.string.easy_service_please_input_participant_num);
                            } else {
                                CommonUtilsClass.ToastShort(getActivity(), R.string.easy_meeting_please_input_cele_participant_num);
                            }
                            return;
                        } else if (TextUtils.isEmpty(parkingNum)) {
                            CommonUtilsClass.ToastShort(getActivity(), R.string.easy_meeting_please_input_car_num);
                            return;
                        }

                        //会议预订需求、会议预订设置name
                        String meetingRequireStrTag;
                        String meetingSetStrTag;
                        String budgetStrTag;
                        String participantNumStrTag;
                        // The same form values are labelled with meeting or celebration strings,
                        // depending on the mode.
                        if (isInMeeting) {
                            meetingRequireStrTag = getActivity().getResources().getString(R.string.easy_meeting_email_requirement);
                            meetingSetStrTag = getActivity().getResources().getString(R.string.easy_meeting_email_set);
                            budgetStrTag = getActivity().getResources().getString(R.string.easy_meeting_email_budget);
                            participantNumStrTag = getActivity().getResources().getString(R.string.easy_meeting_email_participant_num);
                        } else {
                            meetingRequireStrTag = getActivity().getResources().getString(R.string.easy_cele_email_requirement); // Requirement
                            meetingSetStrTag = getActivity().getResources().getString(R.string.easy_cele_email_set); // Set
                            budgetStrTag = getActivity().getResources().getString(R.string.easy_cele_email_budget);
                            participantNumStrTag = getActivity().getResources().getString(R.string.easy_cele_email_participant_num);
                        }

                        contentBuilder.append(meetingRequireStrTag + " : ");
                        contentBuilder.append(chooseMeetingRequire);
                        contentBuilder.append("<br>");
                        contentBuilder.append(meetingSetStrTag + " : ");
                        contentBuilder.append(chooseMeetingSet);
                        contentBuilder.append("<br>");
                        //budget
                        contentBuilder.append(budgetStrTag + " : ");
                        contentBuilder.append(budget);
                        contentBuilder.append("<br>");

                        //participant num
                        contentBuilder.append(participantNumStrTag + " : ");
                        contentBuilder.append(participantNum);
                        contentBuilder.append("<br>");

                        String parkingNumStr = getActivity().getResources().getString(R.string.easy_meeting_parking_num);
                        contentBuilder.append(parkingNumStr + " : ");
                        contentBuilder.append(parkingNum);
                        contentBuilder.append("<br>");

                        if (!TextUtils.isEmpty(commentStr)) {
                            contentBuilder.append(getActivity().getResources().getString(R.string.comment_shared_title) + " : ");
                            contentBuilder.append(commentStr);
                            contentBuilder.append("<br>");
                        }

                        //添加到购物车
                        fragment = getActivity().getSupportFragmentManager().findFragmentByTag("easyShoppingFragment");
                        if (fragment == null) {
                            fragment = ShoppingCartFragment.newInstance(mSecondClassifyIds.get(0), mEasyServicePositionId, contentBuilder.toString());
                        } else {
                            mCallBack.onNextBtClick(mEasyServicePositionId, contentBuilder.toString());
                        }
                        switchFragment(fragment, "easyShoppingFragment");
                        break;
                }
                break;
            case mCancelId:
                // Cancel closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.choose_building://选取建筑，在里面，其他选取组件（id）被选取时，先清空所有已选取控件
                // Picking a building goes through dropDownSpinner. It clears the typed fields and
                // reloads everything that depends on the building.
                dropDownSpinner(getActivity(), mFirstClassifyNames, mFirstClassifyIds, v);

                break;
            case R.id.choose_meeting_date:
                sendDateToDatePicker(mChooseDate, true);
                break;
            case R.id.choose_meeting_time:
                sendTimeToTimePicker(mChooseTime, true);
                break;
            case R.id.choose_meeting_place_requirement:
                dropDownSpinner(getActivity(), mMeetingRequireNames, mMeetingRequireIds, v);
                break;
            case R.id.choose_meeting_place_set:
                dropDownSpinner(getActivity(), mMeetingSetNames, mMeetingSetIds, v);
                break;
            case R.id.easy_celebrate_choose_sub:
                dropDownSpinner(getActivity(), mEasyCeleSubNames, mEasyCeleSubIds, v);
                break;
            default:
                break;
        }
    }

    //下拉spinner
    private void dropDownSpinner(Context context, final List<String> contentList,
                                 final List<String> idsList, final View view) {
        ArrayAdapter adapter = new ArrayAdapter<>(context, R.layout.em_spinner_dropdown_item, contentList);
        final ListPopupWindow lpw = new ListPopupWindow(context);
        lpw.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        lpw.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        lpw.setModal(true);// 设置是否是模式
        lpw.setAnchorView(view);// 设置参照的View
        lpw.setAdapter(adapter);// 设置数据源的适配器
        //item的点击事件
        lpw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                int viewId = view.getId();
                // A new building resets the typed fields, then requests second-level data and both
                // item types for it. The template comes from the same position in
                // mFirstClassifyTempIds.
                if (viewId == R.id.choose_building) {
                    clearAllContent();
                    TextView buildingName = (TextView) view;
                    buildingName.setText(contentList.get(position));

                    getSecondClassifyData(idsList.get(position));
                    // The template and the item requests below both use the picked position.
                    mFirstClassifyPosition = position;
                    mFirstClassifyTempId = Integer.parseInt(mFirstClassifyTempIds.get(position));
                    getEasyServiceItemData(idsList.get(position), "1");
                    getEasyServiceItemData(idsList.get(position), "2");
                    // getSecondClassifyData has already switched to template two, so this call
                    // sets the final layout for the picked template.
                    if (mFirstClassifyTempId == TEMPLATE_ONE) {
                        setTemplateOne();
                    } else {
                        setTemplateTwo();
                    }
                } else if (viewId == R.id.easy_celebrate_choose_sub) {
                    TextView subSet = (TextView) view;
                    subSet.setText(contentList.get(position));
                } else if (viewId == R.id.choose_meeting_place_requirement) {
                    TextView meetingRequire = (TextView) view;
                    meetingRequire.setText(contentList.get(position));
                } else if (viewId == R.id.choose_meeting_place_set) {
                    TextView meetingSet = (TextView) view;
                    meetingSet.setText(contentList.get(position));
                }
                // lpw is final and non-null. The isShowing check keeps dismiss from running on a
                // popup that is already closed.
                if (lpw != null && lpw.isShowing()) {
                    lpw.dismiss();// 消失
                }
            }
        });
        // 显示出来
        lpw.show();
    }

    /**
     * The current host fragment is looked up by a tag that depends on the mode, and the swap is
     * left to EasyServiceTransformActivity.
     */
    private void switchFragment(Fragment toFragment, String toTag) {
        Fragment mainFragment = null;
        if(isInMeeting) {
            mainFragment = getActivity().getSupportFragmentManager().
                    findFragmentByTag("easyMeetingFragment");
        } else {
            mainFragment =getActivity().getSupportFragmentManager().
                    findFragmentByTag("easyCelebrateFragment");
        }
        EasyServiceTransformActivity.switchFragment(mainFragment, toFragment, toTag);
    }

    /**
     * Pre-fills the requirement or setup field with the first loaded name, matching the item type.
     * Other type values, and empty lists, leave the fields as they are.
     */
    private void setRequireSetText(int type){
        if (type == TYPE_ID_OF_MEETING_REQUIRE) {//需求
            if (mMeetingRequireNames.size() != 0) {
                mChooseMeetingRequire.setText(mMeetingRequireNames.get(0));
            }
        } else if (type == TYPE_ID_OF_SET_SUBJECT) {//布置
            if (mMeetingSetNames.size() != 0) {
                mChooseMeetingSet.setText(mMeetingSetNames.get(0));
            }
        }
    }

    //根据不同的service ，请求不同的 一级分类id
    private void getFirstClassifyData() {
        if (isInMeeting) {
            new GetEasyServiceFirst(getActivity()).execute(EASY_MEETING);
        } else {
            new GetEasyServiceFirst(getActivity()).execute("2");
        }
    }

    //不同的建筑 的二级信息
    private void getSecondClassifyData(String firstClassifyId) {
        new GetEasyServiceSecond(getActivity()).execute(firstClassifyId);
        setTemplateTwo();
    }

    /**
     * Passes the position id along with the second-level id. The result comes back as a
     * productData broadcast.
     */
    private void getProductData(String secondClassifyId) {
        new GetProductList(getActivity(), mEasyServicePositionId).execute(secondClassifyId);
    }

    /**
     * Sends a request only for position id 1 or 2, with the same call in both branches. Any other
     * id sends nothing.
     */
    private void getEasyServiceItemData(String classifyId, String type) {
        if (mEasyServicePositionId == 1) {
            new GetEasyServiceItem(getActivity()).execute(classifyId, type);
        } else if (mEasyServicePositionId == 2){
            new GetEasyServiceItem(getActivity()).execute(classifyId, type);
        }
    }

    /**
     * Rebuilds the three parallel building lists from the latest broadcast, one entry per building
     * in list order. Ids and templates are stored as strings.
     */
    private void setFirstClassifyData() {
        mFirstClassifyNames.clear();
        mFirstClassifyIds.clear();
        mFirstClassifyTempIds.clear();
        if (mFirstClassifyDataList != null) {
            for (FirstClassifyData firstClassifyData : mFirstClassifyDataList) {
                mFirstClassifyIds.add(String.valueOf(firstClassifyData.getEasyServiceClassId()));
                mFirstClassifyNames.add(firstClassifyData.getName(getActivity()));
                mFirstClassifyTempIds.add(String.valueOf(firstClassifyData.getTemplate()));
            }
        }
    }

    /**
     * Rebuilds the four parallel second-level lists. The PDF link is read from each entry's
     * content field.
     */
    private void setSecondClassifyData() {
        mSecondClassifyIds.clear();
        mSecondClassifyNames.clear();
        mSecondClassifyNumbers.clear();
        mSecondClassifyPdfUrls.clear();
        if (mSecondClassifyDataList != null) {
            for (SecondClassifyData secondClassifyData : mSecondClassifyDataList) {
                mSecondClassifyIds.add(String.valueOf(secondClassifyData.getEasyServiceId()));
                mSecondClassifyNames.add(secondClassifyData.getName(getActivity()));
                mSecondClassifyNumbers.add(String.valueOf(secondClassifyData.getNumber()));
                mSecondClassifyPdfUrls.add(secondClassifyData.getContent(getActivity()));
            }
        }
    }

    /**
     * Rebuilds the product lists and adds one unchecked add-on item per product, using the product
     * name as its text.
     */
    private void setProductData() {
        mProductIds.clear();
        mProductNames.clear();
        mFreeValueAddItems.clear();
        if (mProductDataList != null) {
            for (ProductData productData : mProductDataList) {
                FreeValueAddItem freeValueAddItem = new FreeValueAddItem();
                mProductIds.add(String.valueOf(productData.getProductId()));
                mProductNames.add(productData.getName(getActivity()));
                freeValueAddItem.setFreeValueAddText(productData.getName(getActivity()));
                freeValueAddItem.setFreeValueAddCheckbox(false);
                mFreeValueAddItems.add(freeValueAddItem);
            }
        }
    }

    /**
     * Meetings always store items as requirement or setup. Celebrations store them as subjects for
     * template one, and as requirement/setup for template two. For template one, each broadcast
     * replaces the subject list.
     */
    private void setEasyServiceItemData(int itemType) {
        mEasyServiceItemIds.clear();
        mEasyServiceItemNames.clear();
        mEasyServiceItemTypeIds.clear();
        if (isInMeeting) {
            setMeetingRequireSetData(itemType);
        } else {
            mEasyCeleSubIds.clear();
            mEasyCeleSubNames.clear();
            if (mEasyServiceItemDataList != null) {
                switch (mFirstClassifyTempId) {
                    case TEMPLATE_ONE:
                        for (EasyServiceItemData itemData : mEasyServiceItemDataList) {
                            mEasyCeleSubIds.add(String.valueOf(itemData.getEasyServiceItemId()));
                            mEasyCeleSubNames.add(itemData.getName(getActivity()));
                        }
                        break;
                    case TEMPLATE_TWO:
                        setMeetingRequireSetData(itemType);
                        break;
                }
            }
        }
    }

    //设置会议（需求 布置）的数据
    private void setMeetingRequireSetData(int itemType) {
        if (itemType == TYPE_ID_OF_MEETING_REQUIRE) {//需求
            mMeetingRequireNames.clear();
            mMeetingRequireIds.clear();
            for (int i = 0; i < mEasyServiceItemDataList.size(); i++) {
                EasyServiceItemData mEasyServiceItemData = mEasyServiceItemDataList.get(i);
                mMeetingRequireIds.add(String.valueOf(mEasyServiceItemData.getEasyServiceItemId()));
                mMeetingRequireNames.add(mEasyServiceItemData.getName(getActivity()));
            }

        } else if (itemType == TYPE_ID_OF_SET_SUBJECT) {//设置

            mMeetingSetIds.clear();
            mMeetingSetNames.clear();
            for (int i = 0; i < mEasyServiceItemDataList.size(); i++) {
                EasyServiceItemData mEasyServiceItemData = mEasyServiceItemDataList.get(i);
                mMeetingSetIds.add(String.valueOf(mEasyServiceItemData.getEasyServiceItemId()));
                mMeetingSetNames.add(mEasyServiceItemData.getName(getActivity()));
            }
        }
    }

    /**
     * Returns true at the first ticked item. An empty list gives false, so no add-on heading is
     * written.
     */
    private boolean isAnyFreeItemSelected(ArrayList<FreeValueAddItem> freeValueAddItems) {
        for (FreeValueAddItem freeValueAddItem : freeValueAddItems) {
            if (freeValueAddItem.isFreeValueAddCheckbox()) {
                return true;
            }
        }
        return false;
    }

    //startDef 为 true 时设置开始日期，false 时设置结束日期
    public void sendDateToDatePicker(TextView textView,boolean startDef) {
        mStartDateClick = startDef;
        DatePickerDialogFragment datePickerDialog = DateTimePickerFragmentActivity.sendDateToDatePicker(textView);// 将数据设置到DatePicker中去
        datePickerDialog.setDateSelectedListener(this);
        datePickerDialog.show(getFragmentManager(), "datePicker");
    }

    //startDef 为 true 时设置开始时间，false 时设置结束时间
    public void sendTimeToTimePicker(TextView textView,boolean startDef) {
        mStartTimeClick = startDef;
        TimePickerDialogFragment timePickerDialog = EasyServiceTransformActivity.sendTimeToTimePicker(textView);
        timePickerDialog.setTimeSelectedListener(this);
        timePickerDialog.show(getFragmentManager(), "timePicker");
    }

    /**
     * Template one shows the participant limit and price-list link and hides budget, parking and
     * the out-of-campus block. Meetings also show add-ons, while celebrations show the subject
     * chooser instead.
     */
    private void setTemplateOne() {//校内
        mLayoutBelowChooseBuilding.setVisibility(View.VISIBLE);
        mFreeValueAddLayout.setVisibility(View.VISIBLE);
        mBuildingOutOfCrLayout.setVisibility(View.GONE);
        mParkingNumEt.setVisibility(View.GONE);
        mInputBudgetEt.setVisibility(View.GONE);
        mMaxParticipantNumLayout.setVisibility(View.VISIBLE);
        mAppointTimePriceTv.setVisibility(View.VISIBLE);
        if (isInMeeting) {
            mEasyCelebrateChooseSubLayout.setVisibility(View.GONE);
        } else {
            mFreeValueAddLayout.setVisibility(View.GONE);
            mEasyCelebrateChooseSubLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Template two shows the out-of-campus block, budget and parking, and hides the limit,
     * add-ons, subject chooser and price-list link.
     */
    private void setTemplateTwo() {//校外
        mLayoutBelowChooseBuilding.setVisibility(View.VISIBLE);
        mMaxParticipantNumLayout.setVisibility(View.GONE);
        mParkingNumEt.setVisibility(View.VISIBLE);
        mFreeValueAddLayout.setVisibility(View.GONE);
        mBuildingOutOfCrLayout.setVisibility(View.VISIBLE);
        mInputBudgetEt.setVisibility(View.VISIBLE);
        mEasyCelebrateChooseSubLayout.setVisibility(View.GONE);
        mAppointTimePriceTv.setVisibility(View.GONE);
    }

    /**
     * Builds "year-month-date" from the picker values. The Next check parses it with the pattern
     * "yyyy-MM-ddHH:mm", so the month and day strings must fit that pattern.
     */
    @Override
    public void setDate(int year, String month, String date) {
        if(mStartDateClick) {
            mChooseDate.setText(Integer.toString(year) + "-" + month + "-" + date);
        } else {
            mChooseMeetingEndDate.setText(Integer.toString(year) + "-" + month + "-" + date);
        }
    }

    /**
     * Writes "hour:minute" into the start or end time field, as chosen by mStartTimeClick.
     */
    @Override
    public void setTime(String hour, String minute) {
        if(mStartTimeClick) {
            mChooseTime.setText(hour + ":" + minute);
        } else {
            mChooseMeetingEndTime.setText(hour + ":" + minute);
        }
    }

    //自由增值产品item类型
    public class FreeValueAddItem {
        private boolean mFreeValueAddCheckbox;
        private String mFreeValueAddText;

        public boolean isFreeValueAddCheckbox() {
            return mFreeValueAddCheckbox;
        }

        public void setFreeValueAddCheckbox(boolean freeValueAddCheckbox) {
            this.mFreeValueAddCheckbox = freeValueAddCheckbox;
        }

        public String getFreeValueAddText() {
            return mFreeValueAddText;
        }

        public void setFreeValueAddText(String freeValueAddText) {
            this.mFreeValueAddText = freeValueAddText;
        }
    }

    /**
     * Host contract. Only the (int, String) form is called in this class, when the target fragment
     * already exists.
     */
    public interface OnNextBtClickListener {
        void onNextBtClick(int id, String contentInfo);

        void onNextBtClick(String contentInfo);

    }

}
