/*
 * Collects a gift-service order through a chain of asynchronous lookups. Results come back as
 * broadcasts that the receiver handles. Creation requests first-level classifications. The first
 * of them then triggers the second-level, price and style requests, and each second-level choice
 * rebuilds a child ShoppingCartFragment. The UI shows one of two forms, picked by the chosen
 * classification's template id. Picking a date fetches delivery time slots over HTTP. Next
 * validates the inputs and builds a summary string with lines joined by "<br>", then hands it to
 * the submit fragment. Names, ids and template ids are kept in parallel lists, so one drop-down
 * position indexes them all.
 */
package torsavia.project.cic_cr.easy_services;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.welbelia.utils.serverrequest.OnReceiveHttpSuccResultListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.bean.data.EasyServiceItemData;
import torsavia.project.cic_cr.bean.data.FirstClassifyData;
import torsavia.project.cic_cr.bean.data.SecondClassifyData;
import torsavia.project.cic_cr.bean.data.TimesLineData;
import torsavia.project.cic_cr.bean.req.EasyServiceRequesters;
import torsavia.project.cic_cr.shopping_cart.ShoppingCartFragment;
import torsavia.project.cic_cr.utils.CommonUtilsClass;
import torsavia.project.cic_cr.view.DatePickerDialogFragment;
import torsavia.project.cic_cr.view.TimePickerDialogFragment;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * Listens for clicks and for date and time picks. The hosting activity must implement
 * OnNextBtClickListener or attaching fails.
 */
public class EasyGiftFragment extends Fragment implements
        View.OnClickListener,
        DatePickerDialogFragment.OnDateListener, TimePickerDialogFragment.OnTimeListener {
    private static final String TAG = EasyGiftFragment.class.getSimpleName();

    private final int mNextId = R.id.next;
    private TextView mChooseGiftPackageTypeTv;
    private TextView mChooseServiceTypeTv;
    private TextView mChooseDeliverDateTv;
    private TextView mChooseDeliverTimeTv;
    private EditText mInputDeliverAddressEt;
    private EditText mInputCommentEt;
    private EditText mInputOtherDeliverTimeEt;

    /**
     * Raw first-level list from the latest broadcast, with three parallel lists rebuilt from it.
     * Entry i of names, ids and template ids all describe the same classification.
     */
    private ArrayList<FirstClassifyData> mFirstClassifyDataList;
    private List<String> mFirstClassifyNames;
    private List<String> mFirstClassifyIds;
    private List<String> mFirstClassifyTempIds;

    /**
     * Second-level list and its parallel name and id lists, rebuilt whenever a secondClassifyData
     * broadcast arrives.
     */
    private ArrayList<SecondClassifyData> mSecondClassifyDataList;
    private List<String> mSecondClassifyNames;
    private List<String> mSecondClassifyIds;
    private List<String> mSecondClassifyTempIds;

    /**
     * Scratch list holding the latest easyServiceItem broadcast. Its derived id, type and name
     * lists are copied into either the price lists or the style lists.
     */
    private ArrayList<EasyServiceItemData> mEasyServiceItemDataList = new ArrayList<>();
    private List<String> mEasyServiceItemIds;
    private List<String> mEasyServiceItemTypeIds;
    private List<String> mEasyServiceItemNames;

    /**
     * Style options, filled only from item responses whose type is 4, and emptied by
     * clearAllContent when the first-level choice changes.
     */
    private ArrayList<EasyServiceItemData> mStyleDataList;
    private List<String> mStyleIds;
    private List<String> mStyleNames;
    private List<String> mStyleTempIds;

    /**
     * Price-range options, filled only from item responses whose type is 3, and emptied by
     * clearAllContent.
     */
    private ArrayList<EasyServiceItemData> mPriceDataList;
    private List<String> mPriceIds;
    private List<String> mPriceNames;
    private List<String> mPriceTempIds;

    private TextView mChoosePriceTv;
    private TextView mChooseGiftStyleTv;
    private ScrollView mEasyGiftFlowerBasketSv;
    private LinearLayout mEasyGiftPackageLy;

    /**
     * Time slots parsed from the HTTP response. It stays null until the first response arrives,
     * and until then the time drop-down does not open.
     */
    private ArrayList<TimesLineData> mTimesLineDataList;
    /**
     * A single popup, created lazily and reused by every drop-down. Each show replaces its anchor,
     * adapter and item listener.
     */
    private ListPopupWindow mDropDownListPopupWindow;

    /**
     * True after the last time-slot entry is chosen. Next then requires and submits the free-text
     * delivery time instead of the picked slot. Being static, it is shared by every instance.
     */
    private static boolean sIsOtherSearch;

    /**
     * Holds the chosen delivery date so its weekday can be read for the date label.
     */
    private Calendar mCalendar;
    private DateTime mChosenDateTime;
    /**
     * Always the first entry of the latest second-level list. The time-slot request sends its id.
     */
    private SecondClassifyData mChosenSecondClassifyData;

    /**
     * A new receiver is built on every onResume and unregistered in onPause.
     */
    private BroadcastReceiver mReceiver;

    /**
     * Template of the selected first-level classification. It decides which layout is shown and
     * which fields Next validates and summarises.
     */
    private int mFirstClassifyTempId = TEMPLATE_ONE;
    private int mPackageTypeId;
    private int mPriceRangeId;
    private int mStyleId;
    /**
     * The most recently created cart child. Template-two submission reads its selection.
     */
    private ShoppingCartFragment mCartFragment;
    private TimesLineData mChosenTimesLineData;
    /**
     * Weekday names indexed by Calendar.DAY_OF_WEEK minus one, so entry 0 must be the name for
     * Calendar.SUNDAY.
     */
    private String[] mWeekDays;

    /**
     * Template codes that the first-level data's getTemplate value is compared against.
     */
    public static final int TEMPLATE_ONE = 1;
    public static final int TEMPLATE_TWO = 2;
    public static final int TEMPLATE_THREE = 3;
    private final int mCancelId = R.id.cancel;

    /**
     * Implemented by the host. When a submit fragment already exists, the host receives the
     * service code and the summary text through this.
     */
    public interface OnNextBtClickListener {
        public void onNextBtClick(int tempType, String textView);
    }

    OnNextBtClickListener mCallBack;
    /**
     * Static flag that makes the first second-level broadcast after an attach also request price
     * and style items. onDetach sets it back to true.
     */
    private static boolean isFirstDispaly = true;
    /**
     * Type codes sent with item requests. A response's item type (3 or 4) routes it back into the
     * price or style lists.
     */
    private static final String PRICE_RANGE = "3";
    private static final String STYLE = "4";

    /**
     * Casts the host to the callback interface. It reads the weekday names here because resources
     * are available once the fragment is attached.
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
        // Resetting the flag lets the next attach request price and style again.
        isFirstDispaly = true;
        mCallBack = null;
    }

    public static Fragment newInstance() {
        return new EasyGiftFragment();
    }

    /**
     * Builds the receiver for the three result actions. Each action carries a Serializable list
     * extra that replaces the matching data list before the parallel lists are rebuilt.
     */
    private void initBroadCastReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("firstClassifyData")) {
                    mFirstClassifyDataList = (ArrayList<FirstClassifyData>)
                            intent.getSerializableExtra("firstClassifyDataList");
                    // After the rebuild an empty list ends handling, and the previous labels stay
                    // on screen.
                    setFirstClassifyData();
                    if (mFirstClassifyNames == null || mFirstClassifyNames.size() == 0) {
                        return;
                    }
                    // Defaults to the first classification: shows its name, requests its second
                    // level and reads its template.
                    mChooseServiceTypeTv.setText(mFirstClassifyNames.get(0));
                    getSecondClassifyData(mFirstClassifyIds.get(0));
                    mFirstClassifyTempId = Integer.parseInt(mFirstClassifyTempIds.get(0));
                    // Only template two needs a visibility change here, because onCreateView
                    // already hides the package layout.
                    if (mFirstClassifyTempId == TEMPLATE_TWO) {
                        mEasyGiftPackageLy.setVisibility(View.VISIBLE);
                        mEasyGiftFlowerBasketSv.setVisibility(View.GONE);
                    }

                } else if (action.equals("secondClassifyData")) {
                    mSecondClassifyDataList = (ArrayList<SecondClassifyData>)
                            intent.getSerializableExtra("secondClassifyDataList");
                    setSecondClassifyData();
                    if (mSecondClassifyNames == null || mSecondClassifyNames.size() == 0) {
                        return;
                    }
                    mChooseGiftPackageTypeTv.setText(mSecondClassifyNames.get(0));
                    // On the first second-level broadcast since attach, price and style items are
                    // requested for the first first-level id.
                    if (isFirstDispaly) {
                        getEasyServiceItemData(mFirstClassifyIds.get(0), PRICE_RANGE);
                        getEasyServiceItemData(mFirstClassifyIds.get(0), STYLE);
                        isFirstDispaly = false;
                    }
                    setSecondClassifyData();
                    // Replaces any existing cart with one for the first second-level entry.
                    setShoppingFragment(mSecondClassifyIds.get(0));

                } else if (action.equals("easyServiceItem")) {
                    // The old list is emptied before the new extra replaces it.
                    mEasyServiceItemDataList.clear();
                    mEasyServiceItemDataList = (ArrayList<EasyServiceItemData>)
                            intent.getSerializableExtra("easyServiceItemList");

                    // The first item's type picks the target lists, so each response is assumed to
                    // hold a single type. An empty or missing list is ignored.
                    if (mEasyServiceItemDataList != null && mEasyServiceItemDataList.size() != 0) {
                        int flag = (int) mEasyServiceItemDataList.get(0).getType();
                        setEasyServiceItemData(flag);
                        if (mEasyServiceItemNames.size() == 0) {
                            return;
                        }
                        // Pre-selects the first option in the label that matches the type: 4 is
                        // style, 3 is price.
                        switch (flag) {
                            case 4:
                                mChooseGiftStyleTv.setText(mEasyServiceItemNames.get(0));
                                break;
                            case 3:
                                mChoosePriceTv.setText(mEasyServiceItemNames.get(0));
                                break;
                        }
                    }
                }
            }
        };
    }

    /**
     * Every list starts empty so clear, addAll and the adapters never meet null.
     */
    private void initArrayList() {
        mFirstClassifyNames = new ArrayList<>();
        mFirstClassifyIds = new ArrayList<>();
        mFirstClassifyTempIds = new ArrayList<>();
        mSecondClassifyNames = new ArrayList<>();
        mSecondClassifyIds = new ArrayList<>();
        mSecondClassifyTempIds = new ArrayList<>();
        mEasyServiceItemIds = new ArrayList<>();
        mEasyServiceItemTypeIds = new ArrayList<>();
        mEasyServiceItemNames = new ArrayList<>();
        mPriceNames = new ArrayList<>();
        mPriceIds = new ArrayList<>();
        mPriceTempIds = new ArrayList<>();
        mStyleNames = new ArrayList<>();
        mStyleIds = new ArrayList<>();
        mStyleTempIds = new ArrayList<>();
    }

    /**
     * Registers the receiver for the three actions. From API 33 on it passes RECEIVER_NOT_EXPORTED
     * so other apps cannot deliver them. Broadcasts sent while paused are missed, because onPause
     * unregisters.
     */
    @Override
    public void onResume() {
        super.onResume();
        initBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("firstClassifyData");
        filter.addAction("secondClassifyData");
        filter.addAction("easyServiceItem");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mReceiver, filter);
        }
        MobclickAgent.onPageStart("EasyGift选择页面");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver built in the matching onResume. Each pause needs a prior
        // resume.
        getActivity().unregisterReceiver(mReceiver);
        MobclickAgent.onPageEnd("EasyGift选择页面");
        MobclickAgent.onPause(getContext());
    }

    /**
     * Creates the data lists before the first request, so a quick broadcast never finds them null.
     * It then starts the chain with "8" as the template argument.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirstClassifyDataList = new ArrayList<>();
        mSecondClassifyDataList = new ArrayList<>();
        mEasyServiceItemDataList = new ArrayList<>();
        initArrayList();

        final String TEMPLATE_ID = "8";
        // No return value is used. The first-level lists fill only when the receiver gets a
        // firstClassifyData broadcast.
        new GetEasyServiceFirst(getActivity()).execute(TEMPLATE_ID);
    }

    private void getSecondClassifyData(String fcId) {
        new GetEasyServiceSecond(getActivity()).execute(fcId);
    }

    private void getEasyServiceItemData(String secondClassifyId, String type) {
        new GetEasyServiceItem(getActivity()).execute(secondClassifyId, type);
    }

    /**
     * Rebuilds the first-level parallel lists. Clearing first means null or empty input leaves all
     * three empty. For example, two entries with ids 11 and 12 and templates 1 and 2 give ids
     * ["11","12"] and template ids ["1","2"].
     */
    private void setFirstClassifyData() {
        mFirstClassifyNames.clear();
        mFirstClassifyIds.clear();
        mFirstClassifyTempIds.clear();
        if (mFirstClassifyDataList == null || mFirstClassifyDataList.size() == 0) {
            return;
        }

        for (int j = 0; j < mFirstClassifyDataList.size(); j++) {
            FirstClassifyData data = mFirstClassifyDataList.get(j);
            mFirstClassifyNames.add(data.getName(getActivity()));
            mFirstClassifyIds.add(String.valueOf(data.getEasyServiceClassId()));
            mFirstClassifyTempIds.add(String.valueOf(data.getTemplate()));
        }
    }

    /**
     * Rebuilds second-level names and ids and points the chosen entry at index 0. Null or empty
     * input empties the lists but leaves the previous chosen entry as it was.
     */
    private void setSecondClassifyData() {
        mSecondClassifyNames.clear();
        mSecondClassifyIds.clear();

        if (mSecondClassifyDataList == null || mSecondClassifyDataList.size() == 0) {
            return;
        }
        mChosenSecondClassifyData = mSecondClassifyDataList.get(0);
        for (int m = 0; m < mSecondClassifyDataList.size(); m++) {
            SecondClassifyData data = mSecondClassifyDataList.get(m);
            mSecondClassifyNames.add(data.getName(getActivity()));
            mSecondClassifyIds.add(String.valueOf(data.getEasyServiceId()));
        }
    }

    /**
     * Converts the scratch item list into id, name and type strings. It then copies them wholesale
     * into the price lists for flag 3 or the style lists for flag 4. Any other flag changes
     * neither.
     */
    private void setEasyServiceItemData(int flag) {
        mEasyServiceItemIds.clear();
        mEasyServiceItemNames.clear();
        mEasyServiceItemTypeIds.clear();
        if (mEasyServiceItemDataList == null || mEasyServiceItemDataList.size() == 0) {
            return;
        }

        for (int n = 0; n < mEasyServiceItemDataList.size(); n++) {
            EasyServiceItemData data = mEasyServiceItemDataList.get(n);
            mEasyServiceItemIds.add(String.valueOf(data.getEasyServiceItemId()));
            mEasyServiceItemNames.add(data.getName(getActivity()));
            mEasyServiceItemTypeIds.add(String.valueOf(data.getType()));
        }

        switch (flag) {
            case 3: {
                mPriceNames.clear();
                mPriceIds.clear();
                mPriceTempIds.clear();
                mPriceIds.addAll(mEasyServiceItemIds);
                mPriceNames.addAll(mEasyServiceItemNames);
                mPriceTempIds.addAll(mEasyServiceItemTypeIds);
                break;
            }
            case 4: {
                mStyleNames.clear();
                mStyleIds.clear();
                mStyleTempIds.clear();
                mStyleIds.addAll(mEasyServiceItemIds);
                mStyleNames.addAll(mEasyServiceItemNames);
                mStyleTempIds.addAll(mEasyServiceItemTypeIds);
                break;
            }
        }
    }

    /**
     * Shows a cart for the given second-level id in the child container. It adds one if the
     * container is empty and otherwise swaps out the current one. mCartFragment is assigned at
     * once, although the transaction commit runs later.
     */
    private void setShoppingFragment(String mChosenSecondClassifyId) {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.easy_gift_fragment_container);
        if (fragment == null) {
            fragment = ShoppingCartFragment.newInstance(mChosenSecondClassifyId, 8, "");
            mCartFragment = (ShoppingCartFragment) fragment;
            fragmentManager.beginTransaction()
                    .add(R.id.easy_gift_fragment_container, fragment)
                    .commit();
        } else {
            // Swap the cart currently shown in the container for a new one
            ShoppingCartFragment newFragment = ShoppingCartFragment.newInstance(mChosenSecondClassifyId, 8, "");
            mCartFragment = newFragment;
            fragmentManager.beginTransaction()
                    .remove(fragment)
                    .add(R.id.easy_gift_fragment_container, newFragment)
                    .commit();
        }
    }

    /**
     * Joins the picker's hour and minute with a colon, for example "09" and "30" give "09:30".
     */
    @Override
    public void setTime(String hour, String minute) {
        mChooseDeliverTimeTv.setText(hour + ":" + minute);
    }

    /**
     * Reads the language preference, default "1", and applies it before the layout is inflated.
     * Parsing fails if the stored value is not an integer.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String language = prefs.getString("language_mode", "1");
        int languageMode = Integer.parseInt(language);
        CommonUtilsClass.setLanguageMode(getActivity(), languageMode);

        View vg = inflater.inflate(R.layout.easy_gift_fragment, container, false);
        // Only Next and Cancel are offered on this step; Previous and Commit are hidden.
        vg.findViewById(R.id.previous).setVisibility(View.GONE);
        vg.findViewById(R.id.commit).setVisibility(View.GONE);
        Button bt = (Button) vg.findViewById(mNextId);
        Button cancelBtn = (Button) vg.findViewById(mCancelId);
        bt.setVisibility(View.VISIBLE);
        bt.setOnClickListener(this);
        cancelBtn.setVisibility(View.VISIBLE);
        cancelBtn.setOnClickListener(this);

        mEasyGiftFlowerBasketSv    = (ScrollView) vg.findViewById(R.id.easy_gift_flower_basket_scrollView);
        mEasyGiftPackageLy = (LinearLayout) vg.findViewById(R.id.easy_gift_package_layout);
        // Starts with the package form hidden. The receiver or the first-level drop-down reveals
        // it for template two.
        mEasyGiftPackageLy.setVisibility(View.GONE);

        mChooseServiceTypeTv = (TextView) vg.findViewById(R.id.choose_first_classify);
        mChooseServiceTypeTv.setOnClickListener(this);
        mChoosePriceTv = (TextView) vg.findViewById(R.id.choose_price);
        mChoosePriceTv.setOnClickListener(this);

        mChooseGiftStyleTv = (TextView)vg.findViewById(R.id.choose_gift_style);
        mChooseGiftStyleTv.setOnClickListener(this);
        mChooseDeliverDateTv = (TextView)vg.findViewById(R.id.choose_deliver_date);
        mChooseDeliverDateTv.setOnClickListener(this);
        mChooseDeliverTimeTv = (TextView)vg.findViewById(R.id.choose_deliver_time);
        mChooseDeliverTimeTv.setOnClickListener(this);

        mInputOtherDeliverTimeEt = (EditText) vg.findViewById(R.id.input_other_deliver_time);
        // Each edit checks the character just before the cursor and deletes it if CommonUtilsClass
        // flags it as emoji. For example, with the cursor at 5 it checks index 4. The deletion
        // fires the watcher again, which then checks the new preceding character.
        mInputOtherDeliverTimeEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int secondSearchTimePoint = mInputOtherDeliverTimeEt.getSelectionStart() - 1;
                if (secondSearchTimePoint >= 0) {
                    char char0 = s.charAt(secondSearchTimePoint);
                    if (CommonUtilsClass.isEmojiCharacter(char0)) {
                        mInputOtherDeliverTimeEt.getText().delete(secondSearchTimePoint, secondSearchTimePoint + 1);
                    }
                }
            }
        });

        mInputDeliverAddressEt = (EditText)vg.findViewById(R.id.input_deliver_address);
        // Same emoji filter as the other-time field, applied to the delivery address.
        mInputDeliverAddressEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int secondSearchTimePoint = mInputDeliverAddressEt.getSelectionStart() - 1;
                if (secondSearchTimePoint >= 0) {
                    char char0 = s.charAt(secondSearchTimePoint);
                    if (CommonUtilsClass.isEmojiCharacter(char0)) {
                        mInputDeliverAddressEt.getText().delete(secondSearchTimePoint, secondSearchTimePoint + 1);
                    }
                }
            }
        });

        mInputCommentEt = (EditText)vg.findViewById(R.id.easy_gift_comment);
        // Same emoji filter again, applied to the comment field.
        mInputCommentEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int secondSearchTimePoint = mInputCommentEt.getSelectionStart() - 1;
                if (secondSearchTimePoint >= 0) {
                    char char0 = s.charAt(secondSearchTimePoint);
                    if (CommonUtilsClass.isEmojiCharacter(char0)) {
                        mInputCommentEt.getText().delete(secondSearchTimePoint, secondSearchTimePoint + 1);
                    }
                }
            }
        });

        mChooseGiftPackageTypeTv = (TextView)vg.findViewById(R.id.choose_package_type);
        mChooseGiftPackageTypeTv.setOnClickListener(this);
        return vg;
    }

    /**
     * Dispatches on the clicked view id. Cancel closes the activity, Next validates and submits,
     * the label views open drop-downs, and the date and time views open pickers.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel: {
                getActivity().finish();
                break;
            }
            case R.id.next: {
                // The summary is a sequence of "title : value" lines joined with "<br>", built in
                // the order the fields are checked.
                StringBuilder builder = new StringBuilder();
                String choiceFirstClassify = mChooseServiceTypeTv.getText().toString().trim();

                builder.append(getActivity().getResources().getString(R.string.easy_gift_service_type_title) + " : ");
                builder.append(choiceFirstClassify);
                builder.append("<br>");

                // Template one has no body and falls through, so templates one and three collect
                // the same fields.
                switch (mFirstClassifyTempId) {
                    case TEMPLATE_ONE: {
                    }
                    case TEMPLATE_THREE: {
                        String priceRange = mChoosePriceTv.getText().toString().trim();
                        String style = mChooseGiftStyleTv.getText().toString().trim();

                        builder.append(getActivity().getResources().getString(R.string.easy_gift_price_range_title) + " : ");
                        builder.append(priceRange);
                        builder.append("<br>");

                        builder.append(getActivity().getResources().getString(R.string.easy_gift_style_title) + " : ");
                        builder.append(style);
                        builder.append("<br>");

                        String date = mChooseDeliverDateTv.getText().toString().trim();
                        String time = mChooseDeliverTimeTv.getText().toString().trim();
                        String address = mInputDeliverAddressEt.getText().toString().trim();
                        String otherTimePeriod = mInputOtherDeliverTimeEt.getText().toString().trim();
                        String comment = mInputCommentEt.getText().toString().trim();

                        // Checks run in order: date, time, address, then the other-time text when
                        // that option is chosen. The first missing value shows a toast and leaves
                        // the switch without submitting.
                        if (TextUtils.isEmpty(date)) {
                            CommonUtilsClass.ToastShort(getActivity(), R.string.easy_service_please_choose_date);
                            break;
                        }
                        if (TextUtils.isEmpty(time)) {
                            CommonUtilsClass.ToastShort(getActivity(), R.string.easy_service_please_choose_time);
                            break;
                        }
                        if (TextUtils.isEmpty(address)) {
                            CommonUtilsClass.ToastShort(getActivity(), R.string.easy_gift_please_input_deliver_address);
                            break;
                        }
                        // The free-text time is required only while the "other" slot is selected.
                        if (sIsOtherSearch && TextUtils.isEmpty(otherTimePeriod)) {
                            CommonUtilsClass.ToastShort(getActivity(), R.string.easy_gift_input_other_deliver_time);
                            break;
                        }
                        builder.append(getActivity().getResources().getString(R.string.easy_gift_choose_deliver_date_title) + " : ");
                        builder.append(date);
                        builder.append("<br>");

                        builder.append(getActivity().getResources().getString(R.string.easy_gift_choose_deliver_time_title) + " : ");

                        // When "other" is chosen, the typed period replaces the picked slot label.
                        builder.append(sIsOtherSearch ? otherTimePeriod : time);
                        builder.append("<br>");

                        builder.append(getActivity().getResources().getString(R.string.easy_gift_input_deliver_address_title) + " : ");
                        builder.append(address);
                        builder.append("<br>");

                        // The comment is optional and added even when empty.
                        builder.append(getActivity().getResources().getString(R.string.comment_shared_title) + " : ");
                        builder.append(comment);
                        builder.append("<br>");
                        switchToSubmitFrag(builder);
                        break;
                    }
                    // Template two needs a cart with at least one selected item. It summarises the
                    // package type and the cart's selected-item text instead of date, time and
                    // address.
                    case TEMPLATE_TWO: {
                        String choiceSecondClassify = mChooseGiftPackageTypeTv.getText().toString()
                                .trim();
                        if (mCartFragment == null || !mCartFragment.isAnyItemSelected()) {
                            CommonUtilsClass.ToastShort(getActivity(), R.string.easy_gift_please_selected_item);
                            break;
                        }
                        String giftList = mCartFragment.getSelectedItem();
                        builder.append(getActivity().getResources().getString(R.string.easy_gift_packing_type_title) + " : ");
                        builder.append(choiceSecondClassify);
                        builder.append("<br>");

                        builder.append(getActivity().getResources().getString(R.string.easy_gift_list_title) + " : ");
                        builder.append("<br>");
                        builder.append(giftList);
                        switchToSubmitFrag(builder);
                        break;
                    }
                }
                break;
            }
            // Each selector opens the shared popup with its parallel name and id lists. The
            // listener then uses the anchor view's id to decide what a choice does.
            case R.id.choose_first_classify: {
                dropDownSpinner(getActivity(), mFirstClassifyNames, mFirstClassifyIds, view);
                break;
            }
            case R.id.choose_package_type: {
                dropDownSpinner(getActivity(), mSecondClassifyNames, mSecondClassifyIds, view);
                break;
            }
            case R.id.choose_gift_style: {
                dropDownSpinner(getActivity(), mStyleNames, mStyleIds, view);
                break;
            }
            case R.id.choose_price: {
                dropDownSpinner(getActivity(), mPriceNames, mPriceIds, view);
                break;
            }
            // Picking a new date hides the other-time field and clears its flag, since the slots
            // will be fetched again.
            case R.id.choose_deliver_date: {
                clearOtherDeliverTimeTv();
                EasyGiftFragment.this.sendDateToDatePicker((TextView) view);
                break;
            }
            // Time slots depend on the date, so the date must be chosen first.
            case R.id.choose_deliver_time: {
                if (TextUtils.isEmpty(mChooseDeliverDateTv.getText().toString().trim())) {
                    CommonUtilsClass.ToastShort(getActivity(), R.string.easy_gift_choose_deliver_date_first);
                    break;
                }
                showTimeLinesSpinner();
                break;
            }

        }
    }

    /**
     * Hides the other-time field and clears the flag but keeps its text. Next ignores that text
     * while the flag is false.
     */
    private void clearOtherDeliverTimeTv() {
        mInputOtherDeliverTimeEt.setVisibility(View.GONE);
        sIsOtherSearch = false;
    }

    /**
     * Finds both fragments by tag in the activity's manager. With no submit fragment it creates
     * one carrying the summary; otherwise it passes the summary to the host callback and reuses
     * the existing one. Either way the static helper then switches from this fragment to the
     * submit fragment.
     */
    private void switchToSubmitFrag(StringBuilder builder) {
        Fragment easyFragment = getActivity().getSupportFragmentManager()
                .findFragmentByTag("easyGiftFragment");
        Fragment submitFragment = getActivity().getSupportFragmentManager()
                .findFragmentByTag("easySubmitFragment");
        if (submitFragment == null) {
            submitFragment = EasyServiceSubmitFragment
                    .newInstance(8, builder.toString());
        } else {
            mCallBack.onNextBtClick( 8, builder.toString());
        }
        EasyServiceTransformActivity.switchFragment(easyFragment, submitFragment, "easySubmitFragment");
    }

    /**
     * Fills the shared popup with the given labels and anchors it to the view. The listener
     * indexes both data and ids by the same position, so ids must be at least as long as data
     * wherever ids are read. The time selector passes an empty id list and never reads it.
     */
    private void dropDownSpinner(Context context, final List<String> data,
                                 final List<String> ids, final View v) {
        if (mDropDownListPopupWindow == null) {
            mDropDownListPopupWindow = new ListPopupWindow(context);
            mDropDownListPopupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
            mDropDownListPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
            mDropDownListPopupWindow.setModal(true);
        }
        ArrayAdapter adapter = new ArrayAdapter<> (context, android.R
                .layout.simple_spinner_dropdown_item, data);

        mDropDownListPopupWindow.setAnchorView(v);
        mDropDownListPopupWindow.setAdapter(adapter);

        AdapterView.OnItemClickListener itemClickListener = new AdapterView
                .OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (v.getId()) {
                    case R.id.choose_first_classify: {
                        // A new first-level choice clears every dependent field and the price and
                        // style options before the replacement requests return.
                        clearAllContent();
                        ((TextView) v).setText(data.get(position));
                        // The template and id come from the same position as the label, relying on
                        // the parallel lists staying aligned.
                        mFirstClassifyTempId = Integer.parseInt(mFirstClassifyTempIds.get(position));
                        getSecondClassifyData(ids.get(position));
                        switch (mFirstClassifyTempId) {
                            // Templates one and three fall together. They show the flower-basket
                            // form and request price and style for the new id. Template two shows
                            // the package form, and its cart follows when the second-level
                            // broadcast arrives.
                            case TEMPLATE_ONE: {
                            }
                            case TEMPLATE_THREE: {
                                mEasyGiftPackageLy.setVisibility(View.GONE);
                                mEasyGiftFlowerBasketSv.setVisibility(View.VISIBLE);
                                getEasyServiceItemData(ids.get(position), PRICE_RANGE);
                                getEasyServiceItemData(ids.get(position), STYLE);
                                break;
                            }
                            case TEMPLATE_TWO: {
                                mEasyGiftPackageLy.setVisibility(View.VISIBLE);
                                mEasyGiftFlowerBasketSv.setVisibility(View.GONE);
                                break;
                            }
                        }
                        break;
                    }
                    case R.id.choose_package_type: {
                        ((TextView) v).setText(data.get(position));
                        // Rebuilds the cart for the chosen second-level id.
                        setShoppingFragment(ids.get(position));
                        break;
                    }
                    case R.id.choose_gift_style: {
                        ((TextView) v).setText(data.get(position));
                        break;
                    }
                    case R.id.choose_price: {
                        ((TextView) v).setText(data.get(position));
                        break;
                    }
                    case R.id.choose_deliver_time: {
                        if (position < data.size()) {
                            ((TextView) v).setText(data.get(position));
                        }
                        // The last entry is the "other" label appended by showTimeLinesSpinner.
                        // With three slots the list has four entries, so position 3 reveals the
                        // free-text field and sets the flag, while any other position clears it.
                        if (position == data.size() - 1) {
                            mInputOtherDeliverTimeEt.setVisibility(View.VISIBLE);
                            sIsOtherSearch = true;
                        } else {
                            clearOtherDeliverTimeTv();
                        }
                        break;

                    }
                }

                // Closes the popup after any choice, whichever selector opened it.
                if (mDropDownListPopupWindow.isShowing()) {
                    mDropDownListPopupWindow.dismiss();
                }
            }
        };
        mDropDownListPopupWindow.setOnItemClickListener(itemClickListener);
        mDropDownListPopupWindow.show();
    }

    /**
     * Empties the date, time, address, comment, price and style fields and the price and style
     * option lists, so options from the previous classification are not offered.
     */
    private void clearAllContent() {
        mChooseDeliverDateTv.setText("");
        mChooseDeliverTimeTv.setText("");
        mInputOtherDeliverTimeEt.setVisibility(View.GONE);
        mInputOtherDeliverTimeEt.setText("");
        mInputDeliverAddressEt.setText("");
        mInputCommentEt.setText("");
        mChoosePriceTv.setText("");
        mChooseGiftStyleTv.setText("");
        mPriceNames.clear();
        mPriceIds.clear();
        mStyleNames.clear();
        mStyleIds.clear();
    }

    /**
     * Builds the date picker through DateTimePickerFragmentActivity from the label and makes this
     * fragment its listener, so a chosen date reaches setDate.
     */
    public void sendDateToDatePicker(TextView textView) {
        DatePickerDialogFragment dialogFragment = DateTimePickerFragmentActivity
                .sendDateToDatePicker(textView);
        dialogFragment.setDateSelectedListener(this);
        dialogFragment.show(getFragmentManager(), "datePicker");
    }

    /**
     * Parses the month and day strings and builds midnight of that day in the default zone. It
     * clears the chosen slot, then requests slots for that date and the first second-level entry.
     */
    @Override
    public void setDate(int year, String month, String day) {
        DateTime dateTime = new DateTime(year, Integer.parseInt(month),
                Integer.parseInt(day), 0, 0, 0, 0);
        updateDateTimeDataAndUi(dateTime);

        // 更新时间线相关数据。
        updateTimeLineDataAndUi(null);

        // 通过网络获取时间线列表。
        req2GetTimeLinesList(mChosenDateTime, mChosenSecondClassifyData);

    }

    /**
     * Sends id 0 when no second-level data exists yet. On success it parses requestInfoStr with
     * Gson into a slot list that replaces any earlier one. Failures leave the list unchanged.
     */
    private void req2GetTimeLinesList(DateTime dateTime, SecondClassifyData secondClassifyData) {
        long secondClassifyId = 0;
        if (secondClassifyData != null) {
            secondClassifyId = secondClassifyData.getEasyServiceId();
        }

        OnReceiveHttpSuccResultListener listener = new OnReceiveHttpSuccResultListener(
                getActivity()) {

            @Override
            public void OnReceiveSuccHttpResult(String responseInfo, String requestInfoStr) {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<TimesLineData>>() {
                }.getType();
                // timesLineData 列表有数据了。
                mTimesLineDataList = gson.fromJson(requestInfoStr, type);

            }
        };
        EasyServiceRequesters.GetTimeLinesList.start(getActivity(), secondClassifyId, dateTime,
                listener);
    }

    /**
     * Keeps the DateTime and copies its day into mCalendar for the weekday lookup. The pattern
     * parses only the leading year-month-day of the ISO text, and SimpleDateFormat.parse stops
     * there and ignores the time and offset that follow.
     */
    private void updateDateTimeDataAndUi(DateTime dateTime) {
        mChosenDateTime = dateTime;
        String time = mChosenDateTime.toString();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        mCalendar.setTime(date);
        updateDateTimeTv();
    }

    /**
     * Null clears the label. Otherwise it shows year-month-day in a locale chosen by language
     * mode, followed by the weekday name. DAY_OF_WEEK runs from 1 to 7, so a Wednesday (4) selects
     * mWeekDays[3].
     */
    private void updateDateTimeTv() {
        if (mChosenDateTime == null) {
            mChooseDeliverDateTv.setText("");
            return;
        }

        int nearestDay = mCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        Locale locale = CommonUtilsClass.chooseObjectByLanguageMode(getActivity(), Locale.TRADITIONAL_CHINESE,
                Locale.SIMPLIFIED_CHINESE,
                Locale.ENGLISH);
        mChooseDeliverDateTv
                .setText(mChosenDateTime.toString("yyyy-MM-dd", locale) + " " + mWeekDays[nearestDay]);
    }

    /**
     * Labels of the most recently shown time-slot list. The field is static, so it is shared by
     * every instance.
     */
    private static List<String> data;

    /**
     * Does nothing until slots have arrived. Otherwise it builds slot labels with the "other"
     * label appended last and opens the popup on the time label with an empty id list.
     */
    private void showTimeLinesSpinner() {
        if (mTimesLineDataList == null) {
            return;
        }
        data = TimesLineData.getTimesLineStringListForGift(mTimesLineDataList);
        data.add(getActivity().getResources().getString(R.string.easy_gift_other_deliver_time));
        ArrayList idList = new ArrayList<String>();
        dropDownSpinner(getActivity(), data, idList, mChooseDeliverTimeTv);
    }

    /**
     * Stores the chosen slot and refreshes the time label. Passing null, as setDate does, empties
     * it.
     */
    private void updateTimeLineDataAndUi(TimesLineData timeLineData) {
        mChosenTimesLineData = timeLineData;
        updateTimeLineTv();
    }

    private void updateTimeLineTv() {
        if (mChosenTimesLineData == null) {
            mChooseDeliverTimeTv.setText("");
            return;
        }

    }

    /**
     * Builds a time picker through EasyServiceTransformActivity and makes this fragment its
     * listener, so the chosen time reaches setTime.
     */
    public void sendTimeToTimePicker(TextView textView) {
        TimePickerDialogFragment dialogFragment = EasyServiceTransformActivity.sendTimeToTimePicker(textView);
        dialogFragment.setTimeSelectedListener(this);
        dialogFragment.show(getFragmentManager(), "timePicker");
    }
}
