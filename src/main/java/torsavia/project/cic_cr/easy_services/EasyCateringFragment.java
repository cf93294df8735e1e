/*
 * Lets the user choose a catering request in three cascading levels: a first-level classification,
 * a second-level item and a product, plus a free-text comment. It then hands a summary to a submit
 * fragment. onCreate starts the first-level lookup for service type 5, and the lists are filled
 * only by broadcasts with the actions firstClassifyData, secondClassifyData and productData
 * received between onResume and onPause. Each arriving list selects its first entry and requests
 * the next level with that entry's id. A manual pick in a drop-down restarts the cascade from that
 * level, and the host activity must implement OnNextBtClickListener.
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
import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.bean.data.FirstClassifyData;
import torsavia.project.cic_cr.bean.data.ProductData;
import torsavia.project.cic_cr.bean.data.SecondClassifyData;
import torsavia.project.cic_cr.utils.CommonUtilsClass;

import java.util.ArrayList;
import java.util.List;

public class EasyCateringFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "EasyCateringFragment";

    /**
     * Final ints with constant initializers, so onClick can use them as switch case labels.
     */
    private final int mNextId = R.id.next;
    private final int mCancelId = R.id.cancel;

    private LinearLayout mPriceFoodLayout;
    private TextView mFirstClassifyTv;
    private TextView mSecondClassifyTv;
    private TextView mProductTv;
    private EditText mCommentEt;

    private BroadcastReceiver mReceiver;

    /**
     * The id and name lists below run parallel to these data lists: index i of an ids list and of
     * a names list describe the same entry. dropDownSpinner relies on this when it maps a clicked
     * position back to an id.
     */
    private ArrayList<FirstClassifyData> mFirstClassifyDataList;
    private ArrayList<SecondClassifyData> mSecondClassifyDataList;
    private ArrayList<ProductData> mProductDataList;
    private List<String> mFirstClassifyIds;
    private List<String> mFirstClassifyNames;
    private List<String> mFirstClassifyTempIds;
    private List<String> mSecondClassifyIds;
    private List<String> mSecondClassifyNames;
    private List<String> mProductIds;
    private List<String> mProductNames;

    private int mServiceTypeId = -1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails fast on attach rather than at the first Next click. onDetach nulls
            // the reference so the fragment does not keep the activity after detaching.
            mCallBack = (OnNextBtClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnNextBtClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallBack = null;
    }

    public static Fragment newInstance() {
        return new EasyCateringFragment();
    }

    /**
     * Rebuilds the three first-level string lists from mFirstClassifyDataList. They are cleared
     * first so a refresh replaces rather than appends, and a null or empty data list leaves them
     * all empty.
     */
    private void setFirstClassifyData() {
        mFirstClassifyIds.clear();
        mFirstClassifyNames.clear();
        mFirstClassifyTempIds.clear();
        if (mFirstClassifyDataList == null || mFirstClassifyDataList.size() == 0) {
            return;
        }
        for (FirstClassifyData data : mFirstClassifyDataList) {
            mFirstClassifyIds.add(String.valueOf(data.getEasyServiceClassId()));
            mFirstClassifyNames.add(data.getName(getActivity()));
            mFirstClassifyTempIds.add(String.valueOf(data.getTemplate()));
        }
    }

    /**
     * Same rebuild for the second level, with ids from getEasyServiceId. Names are read with the
     * attached activity as context, so this must run while the fragment is attached.
     */
    private void setSecondClassifyData() {
        mSecondClassifyIds.clear();
        mSecondClassifyNames.clear();
        if (mSecondClassifyDataList == null || mSecondClassifyDataList.size() == 0) {
            return;
        }
        for (SecondClassifyData data : mSecondClassifyDataList) {
            mSecondClassifyIds.add(String.valueOf(data.getEasyServiceId()));
            mSecondClassifyNames.add(data.getName(getActivity()));
        }
    }

    private void setProductData() {
        mProductIds.clear();
        mProductNames.clear();
        if (mProductDataList == null || mProductDataList.size() == 0) {
            return;
        }
        for (ProductData data : mProductDataList) {
            mProductIds.add(String.valueOf(data.getProductId()));
            mProductNames.add(data.getName(getActivity()));
        }
    }

    private void getSecondClassifyData(String id) {
        new GetEasyServiceSecond(getActivity()).execute(id);
    }

    /**
     * Product lookups always pass service type 5, the value this fragment also uses for the
     * first-level request and the submit step.
     */
    private void getProductData(String id) {
        int serviceType = 5;
        new GetProductList(getActivity(), serviceType).execute(id);
    }

    /**
     * A new receiver is built on every onResume and unregistered in onPause, so each instance is
     * registered once. Each branch replaces the stored list, rebuilds the strings and, if any
     * exist, shows entry 0 and requests the next level with its id. For example, a first-level
     * list with ids 3 and 7 shows the name for 3 and requests second-level data for 3. The first
     * item of that result then drives the product request.
     */
    private void initBroadCastReceiver() {
        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("firstClassifyData")) {
                    mFirstClassifyDataList = (ArrayList<FirstClassifyData>) intent.getSerializableExtra("firstClassifyDataList");
                    setFirstClassifyData();
                    // An empty list leaves this text view and the lower levels showing what they
                    // held before, and the cascade stops here.
                    if (mFirstClassifyNames.size() != 0) {
                        mFirstClassifyTv.setText(mFirstClassifyNames.get(0));

                        String serviceType = mFirstClassifyIds.get(0);
                        getSecondClassifyData(serviceType);
                    }
                } else if (action.equals("secondClassifyData")) {
                    mSecondClassifyDataList = (ArrayList<SecondClassifyData>) intent.getSerializableExtra("secondClassifyDataList");
                    setSecondClassifyData();
                    if (mSecondClassifyNames.size() != 0) {
                        mSecondClassifyTv.setText(mSecondClassifyNames.get(0));
                        String serviceType = mSecondClassifyIds.get(0);
                        getProductData(serviceType);
                    }
                } else if (action.equals("productData")) {
                    mProductDataList = (ArrayList<ProductData>) intent.getSerializableExtra("productDataList");
                    setProductData();
                    if (mProductNames.size() != 0) {
                        mProductTv.setText(mProductNames.get(0));
                    }
                }
            }
        };

    }

    @Override
    public void onResume() {
        super.onResume();

        initBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("firstClassifyData");
        intentFilter.addAction("secondClassifyData");
        intentFilter.addAction("productData");
        // The export flag exists from API 33. RECEIVER_NOT_EXPORTED keeps broadcasts from other
        // apps from reaching this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mReceiver, intentFilter);
        }

        MobclickAgent.onPageStart("EasyCatering选择页面"); //统计页面
        MobclickAgent.onResume(getContext());          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the registration in onResume. Level data broadcast while paused is not
        // received, so the lists keep their previous contents.
        getActivity().unregisterReceiver(mReceiver);
        MobclickAgent.onPageEnd("EasyCatering选择页面");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The lists are created before onCreateView and before any broadcast, so the setters and
        // click handlers can clear and read them without null checks.
        mFirstClassifyDataList = new ArrayList<>();
        mSecondClassifyDataList = new ArrayList<>();
        mProductDataList = new ArrayList<>();
        mFirstClassifyIds = new ArrayList<>();
        mFirstClassifyNames = new ArrayList<>();
        mFirstClassifyTempIds = new ArrayList<>();
        mSecondClassifyIds = new ArrayList<>();
        mSecondClassifyNames = new ArrayList<>();
        mProductIds = new ArrayList<>();
        mProductNames = new ArrayList<>();

        // The first-level request starts once per fragment creation. Its result only takes effect
        // if the broadcast arrives after onResume has registered the receiver.
        String typeId = "5";
        new GetEasyServiceFirst(getActivity()).execute(typeId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The preference is stored as a string and parsed here, so a non-numeric stored value
        // throws NumberFormatException.
        int selectLanguage = Integer.parseInt(PreferenceManager
                .getDefaultSharedPreferences(getActivity()).getString("language_mode", "1"));
        CommonUtilsClass.setLanguageMode(getActivity(), selectLanguage);

        View rootView = inflater.inflate(R.layout.easy_catering_fragment, container, false);

        // The shared layout also carries previous and commit buttons. This first step shows only
        // Next and Cancel.
        rootView.findViewById(R.id.previous).setVisibility(View.GONE);
        rootView.findViewById(R.id.commit).setVisibility(View.GONE);
        Button nextBt = (Button) rootView.findViewById(mNextId);
        Button cancelBt = (Button) rootView.findViewById(R.id.cancel);
        nextBt.setVisibility(View.VISIBLE);
        nextBt.setOnClickListener(this);
        cancelBt.setVisibility(View.VISIBLE);
        cancelBt.setOnClickListener(this);

        mPriceFoodLayout = (LinearLayout) rootView.findViewById(R.id.easy_catering_price_food_layout);
        // Field names and view ids are offset by one level. The first-level selector is the
        // choose_second_classify view, the second level is choose_price and the product is
        // choose_food. onClick and dropDownSpinner switch on these ids.
        mFirstClassifyTv = (TextView) rootView.findViewById(R.id.choose_second_classify);
        mSecondClassifyTv = (TextView) rootView.findViewById(R.id.choose_price);
        mProductTv = (TextView) rootView.findViewById(R.id.choose_food);
        mFirstClassifyTv.setOnClickListener(this);
        mSecondClassifyTv.setOnClickListener(this);
        mProductTv.setOnClickListener(this);


        mCommentEt = (EditText) rootView.findViewById(R.id.easy_catering_comment);
        mCommentEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // Tests only the character just before the cursor. With the cursor at 4, index 3 is
            // checked and removed if flagged as emoji. Deleting changes the text, so this callback
            // runs again and then tests the new preceding character.
            @Override
            public void afterTextChanged(Editable s) {
                int index = mCommentEt.getSelectionStart() - 1;
                if (index >= 0 && CommonUtilsClass.isEmojiCharacter(s.charAt(index))) {
                    mCommentEt.getText().delete(index, index + 1);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any click is handled, including the clicks that open
        // drop-downs.
        SysRes.showSoftInputOrNot(mCommentEt, false);
        switch (v.getId()) {
            case mNextId:
                StringBuilder messageInfoBuilder = new StringBuilder();
                String firstClassify = mFirstClassifyTv.getText().toString().trim();
                String secondClassify = mSecondClassifyTv.getText().toString().trim();
                String product = mProductTv.getText().toString().trim();
                String comment = mCommentEt.getText().toString().trim();

                // Checks run in level order and stop at the first empty one, which shows its own
                // toast and leaves the screen unchanged.
                if (TextUtils.isEmpty(firstClassify)) {
                    CommonUtilsClass.ToastShort(getActivity(), R.string.easy_catering_please_choose_service_item);
                    break;
                }

                if (TextUtils.isEmpty(secondClassify)) {
                    CommonUtilsClass.ToastShort(getActivity(), R.string.easy_catering_please_choose_price);
                    break;
                }

                if (TextUtils.isEmpty(product)) {
                    CommonUtilsClass.ToastShort(getActivity(), R.string.easy_catering_please_choose_food);
                    break;
                }

                // Builds lines of title, colon and value, each ended with a <br> tag. An empty
                // comment still yields its title line.
                messageInfoBuilder
                        .append(getActivity().getResources().getString(R.string.easy_catering_service_type_title) + " : ")
                        .append(firstClassify).append("<br>")
                        .append(getActivity().getResources().getString(R.string.easy_catering_price_range_title) + " : ")
                        .append(secondClassify).append("<br>")
                        .append(getActivity().getResources().getString(R.string.easy_catering_food_range_title) + " : ")
                        .append(product).append("<br>")
                        .append(getActivity().getResources().getString(R.string.comment_shared_title) + " : ")
                        .append(comment).append("<br>");

                // Looked up by tag, so the host must have added this fragment as
                // easyCateringFragment. An existing submit fragment is reused and updated through
                // the activity callback with type 5 and the summary, and otherwise a new one is
                // created with the same values. Either way switchFragment moves from this fragment
                // to it.
                Fragment cateringFragment = getActivity()
                        .getSupportFragmentManager()
                        .findFragmentByTag("easyCateringFragment");
                String fromTag = "easySubmitFragment";
                Fragment fragment = getActivity()
                        .getSupportFragmentManager()
                        .findFragmentByTag(fromTag);

                if (fragment == null) {
                    fragment = EasyServiceSubmitFragment.newInstance(5, messageInfoBuilder.toString());
                } else {
                    mCallBack.onNextBtClick(5, messageInfoBuilder.toString());
                }
                EasyServiceTransformActivity.switchFragment(cateringFragment,
                        fragment, "easySubmitFragment");

                break;

            case mCancelId:
                // Cancel finishes the whole host activity, not just this step.
                getActivity().finish();
                break;

            case R.id.choose_second_classify:
                dropDownSpinner(getActivity(), mFirstClassifyNames, mFirstClassifyIds, v);
                break;

            case R.id.choose_price:
                dropDownSpinner(getActivity(), mSecondClassifyNames, mSecondClassifyIds, v);
                break;

            case R.id.choose_food:
                dropDownSpinner(getActivity(), mProductNames, mProductIds, v);
                break;

            default:
                break;
        }
    }


    /**
     * Implemented by the host activity and called only when a submit fragment already exists,
     * passing the service type and the <br>-separated summary.
     */
    public interface OnNextBtClickListener {
        public void onNextBtClick(int serviceType, String info);
    }

    OnNextBtClickListener mCallBack;

    /**
     * Shows names in a modal popup anchored to the clicked selector. The anchor's id decides how a
     * pick continues the cascade. names and ids must be the parallel lists of one level, and an
     * empty level shows an empty popup.
     */
    private void dropDownSpinner(Context context, final List<String> names,
                                 final List<String> ids, final View v) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_dropdown_item, names);
        final ListPopupWindow listPopupWindow = new ListPopupWindow(context);
        listPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setModal(true);
        listPopupWindow.setAnchorView(v);
        listPopupWindow.setAdapter(adapter);

        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Picking a first-level entry requests second-level data for its id, and picking a
                // second-level entry requests products. Each arriving list then overwrites the
                // lower text views with its entry 0. A product pick only updates the text.
                switch (v.getId()) {
                    case R.id.choose_second_classify:
                        ((TextView) v).setText(names.get(position));
                        String serviceId = ids.get(position); //依据id取得数据
                        getSecondClassifyData(serviceId);
                        break;

                    case R.id.choose_price:
                        ((TextView) v).setText(names.get(position));
                        String productId = ids.get(position); //依据id取得数据
                        getProductData(productId);
                        break;

                    case R.id.choose_food:
                        ((TextView) v).setText(names.get(position));
                        break;

                }


                // The popup is closed after a pick, and the check skips the call when it is
                // already closed.
                if (listPopupWindow.isShowing()) {
                    listPopupWindow.dismiss();
                }
            }
        });
        listPopupWindow.show();
    }
}
