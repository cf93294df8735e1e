/*
 * Runs a booking form for a single easy-service category. onCreate requests the first-level
 * classes. While the fragment is resumed, a broadcast receiver chains the replies: first-level
 * data leads to a second-level request for its first entry, and second-level data leads to a
 * product request whose result refills the cart list. The template number of the chosen
 * first-level class decides which inputs setTempAndTvTitle shows and which checks the Next button
 * runs. Date pickers report back through setDate, which uses mViewId to find the field that opened
 * them. When all required values are present, they are joined with <br> into one summary string
 * and handed to the submit fragment.
 */
package torsavia.project.cic_cr.easy_services;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.bean.data.FirstClassifyData;
import torsavia.project.cic_cr.bean.data.ProductData;
import torsavia.project.cic_cr.bean.data.SecondClassifyData;
import torsavia.project.cic_cr.shopping_cart.ShoppingCartFragment;
import torsavia.project.cic_cr.shopping_cart.ShoppingCartItem;
import torsavia.project.cic_cr.shopping_cart.ShoppingCartListAdapter;
import torsavia.project.cic_cr.utils.CommonUtilsClass;
import torsavia.project.cic_cr.view.DatePickerDialogFragment;
import torsavia.project.cic_cr.view.TimePickerDialogFragment;

import java.util.ArrayList;
import java.util.List;

/*
 * This page is only for EasyService class ID 7.
 * 只针对便民服务一级分类7
 */
public class EasyTravelFragmentV2 extends Fragment implements View.OnClickListener,
        DatePickerDialogFragment.OnDateListener, TimePickerDialogFragment.OnTimeListener, RadioGroup.OnCheckedChangeListener {


    private final static String TAG = "EasyTravelFragmentV2";
    /**
     * Id of the date TextView that last opened the picker, recorded in sendDateToDatePicker and
     * read in setDate to decide which field gets the chosen date. It stays -1 until a picker has
     * been shown, and setDate then matches no case and writes nothing.
     */
    private int mViewId = -1;  //标记要设置日期的按钮
    private final int mNextId = R.id.next;
    private final int mCancelId = R.id.cancel;

    private ListView mListView;
    private TextView mMessageForNoDataTv;
    private ScrollView mScrollView;
    /**
     * Section containers looked up in onCreateView. Of these, setTempAndTvTitle switches only
     * mItemTypeLy, mInputCountryLy and mPlaceLy between visible and gone for each template.
     */
    private LinearLayout mSeatNumLy, mItemTypeLy, mSeatDateLy, mTripLy, mCommentLy, mInputCountryLy, mPlaceLy; //选择数目和日期
    private EditText mStartPlaceEt, mDestinationEt, mCommentEt, mCountryEt;
    private TextView mChooseItemTypeTv, mChooseStaDateTv, mChooseBackDateTv, mChooseTripDateTv;  //开车和搬家订座服务的选择日期设定
    private TextView mChooseSerItemTv, mSeatNumTitleTv;
    private TextView mDialToConsult;  //司机选择日期时打给客服

    private RadioGroup mRadioGroup;
    private RadioButton mSingleRb, mRoundRb;
    /**
     * Static, so it keeps its value across instances of this fragment. onCheckedChanged sets it,
     * and the Next handler reads it in templates one and three to decide whether a return date is
     * required and written into the summary.
     */
    private static boolean sIsSingleTrip = true;

    /**
     * The three first-level lists are parallel and are rebuilt together by setFirstClassifyData.
     * Index i in names, ids and template ids describes the same entry, which lets a dropdown
     * position pick the matching id and template.
     */
    private List<String> mFirstClassifyNames;//一级分类标题
    private List<String> mFirstClassifyIds;//一级分类id
    private List<String> mFirstClassifyTempIds; //一级分类模板
    /**
     * The second-level lists are likewise parallel and rebuilt together in setSecondClassifyData.
     * mPhoneNums holds each entry's content text, and the dial link only ever uses index 0.
     */
    private List<String> mSecondClassifyNames; //二级分类标题
    private List<String> mSecondClassifyIds;  //二级分类id
    private List<Boolean> mSecondClassifyIsValues; //二级分类是否手动填值
    private List<String> mPhoneNums; //服务热线

    private ArrayList<FirstClassifyData> mFirstClassifyDataList;
    private ArrayList<SecondClassifyData> mSecondClassifyDataList;
    private ArrayList<ProductData> mProductDataList = new ArrayList<>(); // 商品列表
    /**
     * Static list given to the ShoppingCartListAdapter in onCreateView. setShoppingCartData clears
     * and refills this same object rather than assigning a new one, and
     * CommonUtilsClass.getSelectedItem reads it when Next is pressed.
     */
    private static ArrayList<ShoppingCartItem> mShoppingCartItems = new ArrayList<>();
    private ShoppingCartFragment mCartFragment;
    private ShoppingCartListAdapter mAdapter;

    /**
     * A new receiver is built on every onResume. It is set back to null in onPause after
     * unregistering, so a later pause without a new registration does not unregister again.
     */
    private BroadcastReceiver mReceiver;

    /**
     * Template of the first-level class now selected, parsed from mFirstClassifyTempIds. It
     * chooses the branch in setTempAndTvTitle and in the Next handler. It starts as TEMPLATE_ONE,
     * so a Next click before any data arrives is checked by the template-one rules.
     */
    private int mFirstClassifyTempId = TEMPLATE_ONE; //一级分类的模板

    //模板
    public static final int TEMPLATE_ONE = 1;
    /**
     * These values are compared with the template number parsed from FirstClassifyData. A value
     * outside one to five matches no case: setTempAndTvTitle then changes no view, and Next
     * neither shows a message nor moves on.
     */
    public static final int TEMPLATE_TWO = 2;
    public static final int TEMPLATE_THREE = 3;
    public static final int TEMPLATE_FOUR = 4;
    public static final int TEMPLATE_FIVE = 5;


    /**
     * Host activity reference, cast in onAttach and cleared in onDetach. switchToSubmitFrag calls
     * it only when a submit fragment already exists.
     */
    OnNextBtClickListener mCallBack;

    /**
     * The host activity implements this to receive the business id and the <br>-separated summary
     * built when Next is pressed.
     */
    public interface OnNextBtClickListener {
        void onNextBtClick(int bussId, String submitInfo);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast is checked once at attach time, so a host without the interface fails at once
        // with a readable message rather than later inside switchToSubmitFrag.
        try {
            mCallBack = (OnNextBtClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnNextBtClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so a detached fragment does not hold on to it.
        mCallBack = null;
    }

    public static EasyTravelFragmentV2 newInstance() {
        return new EasyTravelFragmentV2();
    }


    //初始化一级分类，二级分类和分类产品列表更新后的广播接收器
    private void initBroadCastReceiver() {
        // Each action carries its list as a Serializable extra and leads to the next request. A
        // first-level broadcast requests the second level for entry 0, and the second-level
        // broadcast then requests products for its own entry 0. Later dropdown picks restart the
        // chain from whichever level was changed.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("firstClassifyData")) {
                    mFirstClassifyDataList = (ArrayList<FirstClassifyData>) intent.getSerializableExtra("firstClassifyDataList");
                    setFirstClassifyData();
                    // With an empty first-level list nothing more is requested, so the title,
                    // template and cart keep whatever they showed before.
                    if (mFirstClassifyNames != null && mFirstClassifyNames.size() != 0) {
                        mChooseSerItemTv.setText(mFirstClassifyNames.get(0));//设置一级分类的标题
                        getSecondClassifyData(mFirstClassifyIds.get(0));//根据一级分类的第一种类型接二级分类的id
                        // The template string is parsed back to an int and applied right away. For
                        // example, a first entry whose template is "4" switches the form to the
                        // check-in, check-out and country layout.
                        mFirstClassifyTempId = Integer.parseInt(mFirstClassifyTempIds.get(0));
                        setTempAndTvTitle(mFirstClassifyTempId);
                    }
                } else if (action.equals("secondClassifyData")) {
                    mSecondClassifyDataList = (ArrayList<SecondClassifyData>) intent.getSerializableExtra("secondClassifyDataList");
                    setSecondClassifyData();
                    // The second-level title is written only when the first entry is not a
                    // manual-value entry. Otherwise the item-type text keeps its earlier content.
                    if (mSecondClassifyIsValues.size() != 0 && !mSecondClassifyIsValues.get(0)) { //手动填值不显示spinner
                        if (mSecondClassifyNames != null && mSecondClassifyNames.size() != 0) {
                            mChooseItemTypeTv.setText(mSecondClassifyNames.get(0));
                        }
                    }
                    // Products are always loaded for the first second-level entry, whether or not
                    // that entry is a manual-value one.
                    if (mSecondClassifyIds.size() != 0) {
                        getProductData(mSecondClassifyIds.get(0));
                    }
                } else if (action.equals("productData")) {
                    mProductDataList = (ArrayList<ProductData>) intent
                            .getSerializableExtra("productDataList");
                    // A null list also takes the else branch and hides the message;
                    // setShoppingCartData then leaves the cart empty. The no-data message
                    // therefore shows only for a real list of size zero.
                    if (mProductDataList != null && mProductDataList.size() == 0) {
                        mMessageForNoDataTv.setVisibility(View.VISIBLE);
                    } else {
                        mMessageForNoDataTv.setVisibility(View.GONE);
                    }
                    setShoppingCartData();  //设置ListView所需要的数据
                    // Order matters here. The adapter is told about the refilled cart before the
                    // ListView's height is set from its children, and only after that is the
                    // enclosing ScrollView moved back to the top.
                    mAdapter.notifyDataSetChanged();
                    CommonUtilsClass.setListViewHeightBasedOnChildren(mListView);
                    mScrollView.smoothScrollTo(0, 0);
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is built and registered on each resume and unregistered on pause. Replies
        // that arrive while the fragment is paused are therefore not seen by it.
        initBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("firstClassifyData");
        filter.addAction("secondClassifyData");
        filter.addAction("productData");
        // On API 33 and above the receiver is registered with RECEIVER_NOT_EXPORTED, so only
        // broadcasts from this app reach it. Older versions use the plain call, which has no
        // export flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mReceiver, filter);
        }
        // umeng statistics
        MobclickAgent.onPageStart("EasyTravel选择页面");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check skips unregistering when no receiver is held. Clearing the field
        // afterwards leaves the next onResume to register a fresh one.
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        // The page-end and pause calls pair with the page-start and resume calls in onResume, and
        // use the same page name.
        MobclickAgent.onPageEnd("EasyTravel选择页面");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lists are created before the first request is sent, because setFirstClassifyData and
        // setSecondClassifyData clear and fill these same objects in place and never recreate
        // them.
        mFirstClassifyDataList = new ArrayList<FirstClassifyData>();
        mSecondClassifyDataList = new ArrayList<SecondClassifyData>();
        mFirstClassifyIds = new ArrayList<String>();
        mFirstClassifyNames = new ArrayList<>();
        mFirstClassifyTempIds = new ArrayList<>();
        mSecondClassifyIds = new ArrayList<String>();
        mSecondClassifyNames = new ArrayList<>();
        mSecondClassifyIsValues = new ArrayList<Boolean>();
        mPhoneNums = new ArrayList<>();
        // Starts the request chain. This fragment reads the first-level list only in the
        // firstClassifyData branch of its receiver.
        getFirstClassifyData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The language_mode preference is stored as a string, defaulting to "1". It is parsed to
        // an int and applied through setLanguageMode before the layout is inflated; a non-numeric
        // stored value would make parseInt throw.
        CommonUtilsClass.setLanguageMode(getActivity(), Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("language_mode", "1")));
        final View view = inflater.inflate(R.layout.easy_travel_fragment, container, false);


        //初始化"Previous","Commit",隐藏，"Next","Cancel"显示
        Button previous = (Button) view.findViewById(R.id.previous);
        Button commit = (Button) view.findViewById(R.id.commit);
        previous.setVisibility(View.GONE);
        commit.setVisibility(View.GONE);

        Button next = (Button) view.findViewById(R.id.next);
        next.setVisibility(View.VISIBLE);
        next.setOnClickListener(this);
        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(this);


        mScrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        mListView = (ListView) view.findViewById(R.id.easy_travel_listView);
        // The adapter gets the static cart list and the fixed value 7, the same value used for the
        // first-level request, the product request and the submit fragment.
        mAdapter = new ShoppingCartListAdapter(getActivity(), mShoppingCartItems, 7);

        mListView.setAdapter(mAdapter);//设置工具栏的列表
        mMessageForNoDataTv = (TextView) view.findViewById(R.id.message_for_no_data_tv);
        mItemTypeLy = (LinearLayout) view.findViewById(R.id.easy_travel_item_type_layout);
        mSeatDateLy = (LinearLayout) view.findViewById(R.id.easy_travel_seat_date_layout);
        mTripLy = (LinearLayout) view.findViewById(R.id.easy_travel_trip_layout);
        mCommentLy = (LinearLayout) view.findViewById(R.id.comment_layout);
        mInputCountryLy = (LinearLayout) view.findViewById(R.id.easy_travel_country_ly);
        mPlaceLy = (LinearLayout) view.findViewById(R.id.place_ly);
        // The item-type row starts hidden, and setTempAndTvTitle shows it only for templates two
        // and three.
        mItemTypeLy.setVisibility(View.GONE);

        //开车和出租车的界面布局

        mSeatNumTitleTv = (TextView) view.findViewById(R.id.easy_travel_shopping_cart_title);
        mChooseSerItemTv = (TextView) view.findViewById(R.id.choose_service_item);
        mChooseItemTypeTv = (TextView) view.findViewById(R.id.choose_item_type);
        mChooseSerItemTv.setOnClickListener(this);
        mChooseItemTypeTv.setOnClickListener(this);

        mChooseTripDateTv = (TextView) view.findViewById(R.id.easy_travel_choose_date_tv);//游玩日期选择
        mChooseTripDateTv.setOnClickListener(this);

        mChooseStaDateTv = (TextView) view.findViewById(R.id.choose_start_off_date);
        mChooseStaDateTv.setOnClickListener(this);
        mChooseBackDateTv = (TextView) view.findViewById(R.id.choose_come_back_date);
        mChooseBackDateTv.setOnClickListener(this);

        // The return-date and trip-date views start hidden. They appear only once a template is
        // applied or the round-trip button is chosen.
        mChooseBackDateTv.setVisibility(View.GONE);
        mChooseTripDateTv.setVisibility(View.GONE);

        mSingleRb = (RadioButton) view.findViewById(R.id.single_trip);
        mRoundRb = (RadioButton) view.findViewById(R.id.round_trip);
        mRadioGroup = (RadioGroup) view.findViewById(R.id.easy_travel_radio_group_ly);
        // This fragment handles the radio changes itself, showing or hiding the return-date field
        // and updating sIsSingleTrip.
        mRadioGroup.setOnCheckedChangeListener(this);


        mStartPlaceEt = (EditText) view.findViewById(R.id.start_off_place);
        mStartPlaceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the one char ending at the cursor is checked after each change, and it is
                // deleted if isEmojiCharacter flags it. Example: with "ab" typed and an emoji
                // added at index 2, the cursor sits at 3, so index 2 is checked and removed. A
                // cursor at 0 gives -1 and skips the check. Deleting from the Editable runs this
                // watcher again for the new char before the cursor.
                int selectionStart = mStartPlaceEt.getSelectionStart() - 1;
                if (selectionStart >= 0 && CommonUtilsClass.isEmojiCharacter(editable.charAt(selectionStart))) {
                    mStartPlaceEt.getText().delete(selectionStart, selectionStart + 1);
                }
            }
        });
        mDestinationEt = (EditText) view.findViewById(R.id.destination);
        mDestinationEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same single-char emoji removal at the cursor as the start-place field.
                int selectionStart = mDestinationEt.getSelectionStart() - 1;
                if (selectionStart >= 0 && CommonUtilsClass.isEmojiCharacter(s.charAt(selectionStart))) {
                    mDestinationEt.getText().delete(selectionStart, selectionStart + 1);
                }
            }
        });

        //输入国家
        mCountryEt = (EditText) view.findViewById(R.id.easy_travel_country);
        mCountryEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same single-char emoji removal at the cursor as the start-place field.
                int selectionStart = mCountryEt.getSelectionStart() - 1;
                if (selectionStart >= 0 && CommonUtilsClass.isEmojiCharacter(s.charAt(selectionStart))) {
                    mCountryEt.getText().delete(selectionStart, selectionStart + 1);
                }

            }
        });

        mCommentEt = (EditText) view.findViewById(R.id.easy_travel_comment);
        mCommentEt.addTextChangedListener(new TextWatcher() {
            //用来删除输入的表情

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same single-char emoji removal at the cursor as the start-place field.
                int selectionStart = mCommentEt.getSelectionStart() - 1;
                if (selectionStart >= 0 && CommonUtilsClass.isEmojiCharacter(s.charAt(selectionStart))) {
                    mCommentEt.getText().delete(selectionStart, selectionStart + 1);
                }

            }
        });
        mDialToConsult = (TextView) view.findViewById(R.id.easy_travel_dial_to_consult);
        mDialToConsult.setOnClickListener(this);
        mScrollView.smoothScrollTo(0, 0);  //在加载完数据之后，使ScrollView指向顶端

        return view;
    }


    //换了模板后清空所有的内容
    private void clearAllContent() {
        // Called only when a different first-level class is picked from the dropdown, before the
        // new template is applied. It empties both date fields and the start, destination and
        // comment inputs; the country input is not part of this reset.
        mChooseStaDateTv.setText("");
        mChooseBackDateTv.setText("");

        mStartPlaceEt.setText("");
        mDestinationEt.setText("");
        mCommentEt.setText("");
    }


    @Override
    public void onClick(View v) {
        // One handler serves every clickable view, and the view id decides the action.
        switch (v.getId()) {
            case R.id.cancel:
                // Cancel finishes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.choose_come_back_date:
                sendDateToDatePicker(mChooseBackDateTv);
                break;
            case R.id.choose_service_item:
                // Both dropdowns take a parallel name and id list, so a picked position maps
                // straight to its id. An empty list opens an empty popup.
                dropDownSpinner(getActivity(), mFirstClassifyNames, mFirstClassifyIds, v);
                break;
            case R.id.choose_item_type:
                dropDownSpinner(getActivity(), mSecondClassifyNames, mSecondClassifyIds, v);
                break;
            case R.id.choose_start_off_date:
                sendDateToDatePicker(mChooseStaDateTv);

                break;
            case R.id.easy_travel_dial_to_consult:
                // Dials the content text of the first second-level entry with ACTION_CALL, which
                // places the call directly and needs the CALL_PHONE permission. Without
                // second-level data the click does nothing.
                if (mPhoneNums.isEmpty()) {
                    break;
                }
                String phoneNum = mPhoneNums.get(0);
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum)));
                break;
            case R.id.next:
                // Every field is read first, whatever the template. Checks then run in a fixed
                // order, and only the first missing value is reported by a toast. The summary is
                // passed on only when all checks for the current template pass.
                StringBuilder builder = new StringBuilder();
                String serviceItem = mChooseSerItemTv.getText().toString().trim();
                String selectedItem = CommonUtilsClass.getSelectedItem(mShoppingCartItems);
                String tripStartDate = mChooseStaDateTv.getText().toString().trim();
                String tripBackDate = mChooseBackDateTv.getText().toString().trim();
                String startPlace = mStartPlaceEt.getText().toString().trim();
                String destination = mDestinationEt.getText().toString().trim();
                String comment = mCommentEt.getText().toString().trim();
                String itemType = mChooseItemTypeTv.getText().toString().trim();
                // seatNum holds the section title text, not a count. Templates two to five use it
                // as the label line above the selected items.
                String seatNum = mSeatNumTitleTv.getText().toString().trim();
                builder.append(getActivity().getResources().getString(R.string.easy_travel_service_items_title) + " : ");
                builder.append(serviceItem);
                // Entries are separated by <br>. Example, template one as a single trip: service
                // line, seat title, selected items, start date, start place, destination, then the
                // comment only if one was typed.
                builder.append("<br>");
                switch (mFirstClassifyTempId) {
                    case TEMPLATE_ONE:
                        if (TextUtils.isEmpty(selectedItem)) {
                            CommonUtilsClass.ToastShort(getActivity(), R.string.easy_travel_traffic_please_select_item);
                        } else if (TextUtils.isEmpty(tripStartDate)) {
                            CommonUtilsClass.ToastShort(getActivity(), R.string.easy_travel_choose_start_date);
                        } else if (TextUtils.isEmpty(tripBackDate) & !sIsSingleTrip) {
                            CommonUtilsClass.ToastShort(getActivity(), R.string.easy_travel_choose_back_date);
                        } else if (TextUtils.isEmpty(startPlace)) {
                            CommonUtilsClass.ToastShort(getActivity(), R.string.easy_travel_choose_start_place);
                        } else if (TextUtils.isEmpty(destination)) {
                            CommonUtilsClass.ToastShort(getActivity(), R.string.easy_travel_choose_destination);

                        } else {
                            builder.append(getActivity().getResources().getString(R.string.easy_travel_choose_seat_num_title) + " : ");
                            builder.append("<br>");
                            builder.append(selectedItem);
                            builder.append("<br>");
                            builder.append(getActivity().getResources().getString(R.string.easy_travel_start_off_date) + " : ");
                            builder.append(tripStartDate);
                            builder.append("<br>");
                            // A single-trip summary leaves out the return date even if one was
                            // picked earlier.
                            if (!sIsSingleTrip) {
                                builder.append(getActivity().getResources().getString(R.string.easy_travel_come_back_date) + " : ");
                                builder.append(tripBackDate);
                                builder.append("<br>");
                            }
                            builder.append(getActivity().getResources().getString(R.string.easy_travel_start_off_place) + " : ");
                            builder.append(startPlace);
                            builder.append("<br>");
                            builder.append(getActivity().getResources().getString(R.string.easy_travel_destination) + " : ");
                            builder.append(destination);
                            builder.append("<br>");
                            if (!TextUtils.isEmpty(comment)) {
                                builder.append(getActivity().getResources().getString(R.string.comment_shared_title) + ":");
                                builder.append(comment);
                                builder.append("<br>");
                            }

                            switchToSubmitFrag(builder);
                        }
                        break;

                    // Template two needs only a selection and a visit date, which is held in the
                    // start-date field. Its summary adds the second-level item type and has no
                    // places or return date.
                    case TEMPLATE_TWO:
                        if (TextUtils.isEmpty(selectedItem)) {
                            CommonUtilsClass.ToastShort(getActivity(), R.string.easy_travel_park_please_select_item);
                        } else if (TextUtils.isEmpty(tripStartDate)) {
                            CommonUtilsClass.ToastShort(getActivity(), R.string.easy_travel_choose_visit_date);
                        } else {
                            builder.append(getActivity().getResources().getString(R.string.easy_travel_item_type_title) + " : ");
                            builder.append(itemType);
                            builder.append("<br>");
                            builder.append(seatNum + " : ");
                            builder.append("<br>");
                            builder.append(selectedItem);
                            builder.append("<br>");
                            builder.append(getActivity().getResources().getString(R.string.easy_travel_choose_date) + " : ");
                            builder.append(tripStartDate);
                            builder.append("<br>");

                            if (!TextUtils.isEmpty(comment)) {
                                builder.append(getActivity().getResources().getString(R.string.comment_shared_title) + " : ");
                                builder.append(comment);
                                builder.append("<br>");
                            }

                            switchToSubmitFrag(builder);
                        }
                        break;
                    // Template three runs the same checks as template one, and its summary also
                    // carries the second-level item type.
                    case TEMPLATE_THREE:
                        if (TextUtils.isEmpty(selectedItem)) {
                            CommonUtilsClass.ToastShort(getActivity(), R.string.easy_travel_traffic_please_select_item);
                        } else if (TextUtils.isEmpty(tripStartDate)) {
                            CommonUtilsClass.ToastShort(getActivity(), R.string.easy_travel_choose_start_date);
                        } else if (TextUtils.isEmpty(tripBackDate) & !sIsSingleTrip) {
                            CommonUtilsClass.ToastShort(getActivity(), R.string.easy_travel_choose_back_date);
                        } else if (TextUtils.isEmpty(startPlace)) {
                            CommonUtilsClass.ToastShort(getActivity(), R.string.easy_travel_choose_start_place);
                        } else if (TextUtils.isEmpty(destination)) {
                            CommonUtilsClass.ToastShort(getActivity(), R.string.easy_travel_choose_destination);
                        } else {
                            builder.append(getActivity().getResources().getString(R.string.easy_travel_item_type_title) + " : ");
                            builder.append(itemType);
                            builder.append("<br>");
                            builder.append(seatNum + " : ");
                            builder.append("<br>");
                            builder.append(selectedItem);
                            builder.append("<br>");
                            builder.append(getActivity().getResources().getString(R.string.easy_travel_start_off_date) + " : ");
                            builder.append(tripStartDate);
                            builder.append("<br>");
                            if (!sIsSingleTrip) {
                                builder.append(getActivity().getResources().getString(R.string.easy_travel_come_back_date) + " : ");
                                builder.append(tripBackDate);
                                builder.append("<br>");
                            }
                            builder.append(getActivity().getResources().getString(R.string.easy_travel_start_off_place) + " : ");
                            builder.append(startPlace);
                            builder.append("<br>");
                            builder.append(getActivity().getResources().getString(R.string.easy_travel_destination) + " : ");
                            builder.append(destination);
                            builder.append("<br>");
                            if (!TextUtils.isEmpty(comment)) {
                                builder.append(getActivity().getResources().getString(R.string.comment_shared_title) + " : ");
                                builder.append(comment);
                                builder.append("<br>");
                            }

                            switchToSubmitFrag(builder);
                        }
                        break;
                    case TEMPLATE_FOUR:
                        // Template four always needs both dates and a typed country. Places are
                        // not checked here; setTempAndTvTitle hides that layout for this template.
                        String country = mCountryEt.getText().toString().trim();
                        if (TextUtils.isEmpty(selectedItem)) {
                            CommonUtilsClass.ToastShort(getActivity(), R.string.easy_travel_room_please_select_item);
                        } else if (TextUtils.isEmpty(tripStartDate)) {
                            CommonUtilsClass.ToastShort(getActivity(), R.string.easy_travel_choose_check_in_date);
                        } else if (TextUtils.isEmpty(tripBackDate)) {
                            CommonUtilsClass.ToastShort(getActivity(), R.string.easy_travel_choose_check_out_date);
                        } else if (TextUtils.isEmpty(country)) {

                            CommonUtilsClass.ToastShort(getActivity(), R.string.easy_travel_choose_country);
                        } else {
                            builder.append(seatNum + " : ");
                            builder.append("<br>");
                            builder.append(selectedItem);
                            builder.append("<br>");
                            builder.append(getActivity().getResources().getString(R.string.easy_travel_choose_check_in_date_hint) + " : ");
                            builder.append(tripStartDate);
                            builder.append("<br>");
                            builder.append(getActivity().getResources().getString(R.string.easy_travel_choose_check_out_date_hint) + " : ");
                            builder.append(tripBackDate);
                            builder.append("<br>");
                            builder.append(getActivity().getResources().getString(R.string.easy_travel_country_title) + " : ");
                            builder.append(country);
                            builder.append("<br>");
                            if (!TextUtils.isEmpty(comment)) {
                                builder.append(getActivity().getResources().getString(R.string.comment_shared_title) + " : ");
                                builder.append(comment);
                                builder.append("<br>");
                            }

                            switchToSubmitFrag(builder);
                        }
                        break;
                    case TEMPLATE_FIVE:

                        // Template five needs both dates whatever the radio group last held, since
                        // that group is hidden for this template. It also needs a start place and
                        // a destination.
                        if (TextUtils.isEmpty(selectedItem)) {
                            CommonUtilsClass.ToastShort(getActivity(), R.string.easy_travel_park_please_select_item);
                        } else if (TextUtils.isEmpty(tripStartDate)) {
                            CommonUtilsClass.ToastShort(getActivity(), R.string.easy_travel_choose_start_date);
                        } else if (TextUtils.isEmpty(tripBackDate)) {
                            CommonUtilsClass.ToastShort(getActivity(), R.string.easy_travel_choose_back_date);
                        } else if (TextUtils.isEmpty(startPlace)) {
                            CommonUtilsClass.ToastShort(getActivity(), R.string.easy_travel_choose_start_place);
                        } else if (TextUtils.isEmpty(destination)) {
                            CommonUtilsClass.ToastShort(getActivity(), R.string.easy_travel_choose_destination);
                        } else {
                            builder.append(seatNum + " : ");
                            builder.append("<br>");
                            builder.append(selectedItem);
                            builder.append("<br>");
                            builder.append(getActivity().getResources().getString(R.string.easy_travel_start_off_date) + " : ");
                            builder.append(tripStartDate);
                            builder.append("<br>");
                            builder.append(getActivity().getResources().getString(R.string.easy_travel_come_back_date) + " : ");
                            builder.append(tripBackDate);
                            builder.append("<br>");
                            builder.append(getActivity().getResources().getString(R.string.easy_travel_start_off_place) + " : ");
                            builder.append(startPlace);
                            builder.append("<br>");
                            builder.append(getActivity().getResources().getString(R.string.easy_travel_destination) + " : ");
                            builder.append(destination);
                            builder.append("<br>");
                            if (!TextUtils.isEmpty(comment)) {
                                builder.append(getActivity().getResources().getString(R.string.comment_shared_title) + " : ");
                                builder.append(comment);
                                builder.append("<br>");
                            }

                            switchToSubmitFrag(builder);
                        }
                        break;
                }
                break;
        }
    }

    private void getFirstClassifyData() {
        // Sends the fixed first-level id "7". This fragment reads first-level lists only in its
        // receiver's firstClassifyData branch.
        new GetEasyServiceFirst(getActivity()).execute("7");
    }

    private void getSecondClassifyData(String firstClassifyId) {
        // Second-level entries for the given first-level id are read in the receiver's
        // secondClassifyData branch.
        new GetEasyServiceSecond(getActivity()).execute(firstClassifyId);
    }

    private void getProductData(String secondClassifyId) {
        // Products for the given second-level id, using the same fixed value 7, are read in the
        // receiver's productData branch.
        new GetProductList(getActivity(), 7).execute(secondClassifyId);
    }

    private void setFirstClassifyData() {

        // The three lists are cleared first, so each broadcast replaces their content instead of
        // adding to it. A null or empty data list leaves all three empty. Ids and templates are
        // stored as strings and parsed back when used.
        mFirstClassifyIds.clear();
        mFirstClassifyNames.clear();
        mFirstClassifyTempIds.clear();

        FirstClassifyData firstClassifyData;

        if (mFirstClassifyDataList != null && mFirstClassifyDataList.size() != 0) {
            for (int i = 0; i < mFirstClassifyDataList.size(); i++) {
                firstClassifyData = mFirstClassifyDataList.get(i);
                mFirstClassifyIds.add(String.valueOf(firstClassifyData.getEasyServiceClassId()));
                mFirstClassifyNames.add(firstClassifyData.getName(getActivity()));
                mFirstClassifyTempIds.add(String.valueOf(firstClassifyData.getTemplate()));
            }
        }
    }

    private void setSecondClassifyData() {

        // All four parallel lists are cleared and refilled together, keeping their indexes in
        // step. mPhoneNums receives each entry's getContent text, which the dial link reads at
        // index 0.
        mSecondClassifyIds.clear();
        mSecondClassifyNames.clear();
        mSecondClassifyIsValues.clear();
        mPhoneNums.clear();

        SecondClassifyData secondClassifyData;

        if (mSecondClassifyDataList != null && mSecondClassifyDataList.size() != 0) {
            for (int i = 0; i < mSecondClassifyDataList.size(); i++) {
                secondClassifyData = mSecondClassifyDataList.get(i);
                mSecondClassifyIds.add(String.valueOf(secondClassifyData.getEasyServiceId()));
                mSecondClassifyNames.add(secondClassifyData.getName(getActivity()));
                mSecondClassifyIsValues.add(secondClassifyData.isFillingValue());
                mPhoneNums.add(secondClassifyData.getContent(getActivity()));
            }
        }
    }

    private void setShoppingCartData() {
        // Every product becomes a cart row with amount 0, so each reload drops any amounts chosen
        // before. A null product list leaves the cart empty. Prices are stored as their
        // String.valueOf text.
        mShoppingCartItems.clear();
        ShoppingCartItem item;
        if (mProductDataList != null) {
            for (ProductData data : mProductDataList) {
                item = new ShoppingCartItem();
                item.setShoppingTitle(data.getName(getActivity()));
                item.setShoppingPrice(String.valueOf(data.getPrice()));
                item.setShoppingAmount(0);
                mShoppingCartItems.add(item);
            }

        }
    }


    // shows the layout parts and titles belonging to the chosen template
    private void setTempAndTvTitle(int temp){
        // Every case sets the visibility of the same seven views: item type, radio group, trip
        // date, return date, dial link, country and places. Switching templates therefore always
        // sets each of them anew. Templates two, four and five also change the texts of the title
        // and the trip date.
        switch (temp){
            case TEMPLATE_ONE:
                mSeatNumTitleTv.setText(R.string.easy_travel_choose_seat_num_title);
                mChooseStaDateTv.setHint(R.string.easy_travel_start_off_date);
                mItemTypeLy.setVisibility(View.GONE);
                // Templates one and three show the radio group and check the single-trip button.
                // If it was not checked, this fires onCheckedChanged, which hides the return date
                // and sets sIsSingleTrip. Toggle on a RadioButton that is already checked does
                // nothing.
                mRadioGroup.setVisibility(View.VISIBLE);
                mChooseTripDateTv.setVisibility(View.GONE);

                mChooseBackDateTv.setHint(R.string.easy_travel_come_back_date);
                mChooseBackDateTv.setVisibility(View.GONE);

                // Only template one shows the consult dial link.
                mDialToConsult.setVisibility(View.VISIBLE);
                mInputCountryLy.setVisibility(View.GONE);
                mPlaceLy.setVisibility(View.VISIBLE);

                //默认是single状态
                mSingleRb.toggle();
                break;
            case TEMPLATE_TWO:
                mItemTypeLy.setVisibility(View.VISIBLE);
                mItemTypeLy.setVisibility(View.VISIBLE);
                mRadioGroup.setVisibility(View.GONE);
                // In template two the start-date field takes the visit date under its own hint,
                // and the Next check reads that field.
                mChooseTripDateTv.setVisibility(View.VISIBLE);
                mChooseTripDateTv.setText(R.string.easy_travel_visit_date_title);
                mSeatNumTitleTv.setText(R.string.easy_travel_participant_num_title);
                mChooseStaDateTv.setHint(R.string.easy_travel_visit_date_hint);

                mChooseBackDateTv.setVisibility(View.GONE);

                mDialToConsult.setVisibility(View.GONE);
                mInputCountryLy.setVisibility(View.GONE);
                mPlaceLy.setVisibility(View.GONE);
                break;
            case TEMPLATE_THREE:
                mItemTypeLy.setVisibility(View.VISIBLE);
                mItemTypeLy.setVisibility(View.VISIBLE);
                mRadioGroup.setVisibility(View.VISIBLE);
                mChooseTripDateTv.setVisibility(View.GONE);
                mSeatNumTitleTv.setText(R.string.easy_travel_choose_seat_num_title);
                mChooseStaDateTv.setHint(R.string.easy_travel_start_off_date);

                mChooseBackDateTv.setHint(R.string.easy_travel_come_back_date);
                mChooseBackDateTv.setVisibility(View.GONE);

                mDialToConsult.setVisibility(View.GONE);
                mInputCountryLy.setVisibility(View.GONE);
                mPlaceLy.setVisibility(View.VISIBLE);
                //默认是single状态
                mSingleRb.toggle();
                break;
            case TEMPLATE_FOUR:
                mItemTypeLy.setVisibility(View.GONE);
                mRadioGroup.setVisibility(View.GONE);
                mChooseTripDateTv.setVisibility(View.VISIBLE);
                mChooseTripDateTv.setText(R.string.easy_travel_visit_date_hint);
                mSeatNumTitleTv.setText(R.string.easy_travel_room_num);
                mChooseStaDateTv.setHint(R.string.easy_travel_choose_check_in_date_hint);

                mChooseBackDateTv.setHint(R.string.easy_travel_choose_check_out_date_hint);
                // Template four shows the return-date field as the check-out date, and the country
                // input in place of the place fields.
                mChooseBackDateTv.setVisibility(View.VISIBLE);

                mDialToConsult.setVisibility(View.GONE);
                mInputCountryLy.setVisibility(View.VISIBLE);
                mPlaceLy.setVisibility(View.GONE);

                break;
            case TEMPLATE_FIVE:
                mItemTypeLy.setVisibility(View.GONE);
                mRadioGroup.setVisibility(View.GONE);
                mChooseTripDateTv.setVisibility(View.VISIBLE);
                mChooseTripDateTv.setText(R.string.easy_travel_visit_date_hint);
                mSeatNumTitleTv.setText(R.string.easy_travel_participant_num_title);
                mChooseStaDateTv.setHint(R.string.easy_travel_start_off_date);

                // Template five always shows the return date, since Next requires it for this
                // template.
                mChooseBackDateTv.setVisibility(View.VISIBLE);
                mChooseBackDateTv.setHint(R.string.easy_travel_come_back_date);

                mDialToConsult.setVisibility(View.GONE);
                mInputCountryLy.setVisibility(View.GONE);
                mPlaceLy.setVisibility(View.VISIBLE);
                break;
        }



    }

    private void switchToSubmitFrag(StringBuilder builder) {
        // Both fragments are looked up by tag in the activity's support fragment manager. If no
        // submit fragment exists, one is created from 7 and the summary. Otherwise the summary
        // reaches the existing one through the host callback. In both cases
        // EasyServiceTransformActivity.switchFragment moves from this fragment to the submit
        // fragment under the submit tag.
        String EASY_TRAVEL_FRAGMENT_TAG = "easyTravelFragment";
        Fragment currentFrag = getActivity().getSupportFragmentManager()
                .findFragmentByTag(EASY_TRAVEL_FRAGMENT_TAG);
        String EASY_SUBMIT_FRAGMENT_TAG = "easySubmitFragment";

        Fragment easyServiceSubmitFrag = getActivity().getSupportFragmentManager()
                .findFragmentByTag(EASY_SUBMIT_FRAGMENT_TAG);
        if (easyServiceSubmitFrag == null) {
            easyServiceSubmitFrag = EasyServiceSubmitFragment.newInstance(7, builder.toString());
        } else {
            // the submit fragment already exists, so hand the new info to the activity
            mCallBack.onNextBtClick(7, builder.toString());
        }
        EasyServiceTransformActivity.switchFragment(currentFrag, easyServiceSubmitFrag, EASY_SUBMIT_FRAGMENT_TAG);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Any id other than the single-trip button counts as round trip. Going back to single
        // hides the return-date field but keeps any date already in it, and Next then leaves that
        // date out.
        if (checkedId == mSingleRb.getId()) {
            mChooseBackDateTv.setVisibility(View.GONE);
            sIsSingleTrip = true;
        } else {
            mChooseBackDateTv.setVisibility(View.VISIBLE);
            sIsSingleTrip = false;
        }
    }
    public void sendDateToDatePicker(TextView tv) {
        // The dialog is built from the given field, reports to this fragment, and the field's id
        // is kept so setDate can write the chosen date back to the same field.
        DatePickerDialogFragment dateDialog = DateTimePickerFragmentActivity.sendDateToDatePicker(tv);
        dateDialog.setDateSelectedListener(this);
        dateDialog.show(getFragmentManager(), "datePicker");

        mViewId = tv.getId();
    }


    public void sendTimeToTimePicker(TextView tv) {
        // Shows a time picker built by EasyServiceTransformActivity for the given field and
        // registers this fragment to receive setTime.
        TimePickerDialogFragment timeDialog = EasyServiceTransformActivity.sendTimeToTimePicker(tv);
        timeDialog.setTimeSelectedListener(this);
        timeDialog.show(getFragmentManager(), "timePicker");
    }

    /**
     * Shows a modal ListPopupWindow anchored under the clicked view and listing the names. The
     * item handler captures the very lists passed in, so a position indexes the names and ids of
     * the same level. Picking a first-level entry clears the form, requests its second level and
     * applies its template. Picking a second-level entry requests its products.
     */
    private void dropDownSpinner(Context context, List<String> spinnerData, List<String> spinnerDataIds, View view) {
        final List<String> data = spinnerData;
        final List<String> ids = spinnerDataIds;

        final View v = view;
        ArrayAdapter<String> spinnerDataAdapter = new ArrayAdapter<String>
                (context, android.R.layout.simple_spinner_dropdown_item, data);

        final ListPopupWindow dropDownList = new ListPopupWindow(context);
        dropDownList.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        dropDownList.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        dropDownList.setModal(true);
        dropDownList.setAnchorView(v);
        dropDownList.setAdapter(spinnerDataAdapter);
        dropDownList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (v.getId()) {
                    case R.id.choose_service_item:
                        clearAllContent();
                        ((TextView) v).setText(data.get(position));
                        getSecondClassifyData(ids.get(position));
                        // The template is read at the same position as the picked name, which
                        // relies on the first-level lists staying parallel.
                        mFirstClassifyTempId = Integer.parseInt(mFirstClassifyTempIds.get(position));
                        setTempAndTvTitle(mFirstClassifyTempId);
                        break;
                    case R.id.choose_item_type:
                        ((TextView) v).setText(data.get(position));
                        getProductData(ids.get(position));
                        break;
                }
                // The popup is dismissed after any choice, so each click opens a fresh one.
                if (dropDownList.isShowing()) {
                    dropDownList.dismiss();
                }
            }
        });
        dropDownList.show();
    }



    @Override
    public void setDate(int year, String month, String day) {
        // Routes the date by mViewId and joins it as year-month-day, with month and day already
        // given as strings. Any other id, including the initial -1, is ignored.
        switch (mViewId) {
            case R.id.choose_start_off_date:
                mChooseStaDateTv.setText(Integer.toString(year) + "-" + month + "-" + day);
                break;
            case R.id.choose_come_back_date:
                mChooseBackDateTv.setText(Integer.toString(year) + "-" + month + "-" + day);
                break;
        }
    }

    @Override
    public void setTime(String hour, String minute) {

        // Writes hour:minute into the return-date field, replacing any date shown there.
        mChooseBackDateTv.setText(hour + ":" + minute);
    }


}
