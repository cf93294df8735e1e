/*
 * Lets the user pick a first-level service class from a popup list, shows that class's
 * second-level classes as pages of cart fragments in a ViewPager, sums their item counts and
 * costs, and on "next" builds a summary string for a submit fragment. onCreate starts the
 * first-level request with "4". Results are picked up by a receiver listening for the
 * "firstClassifyData" and "secondClassifyData" actions, which exists only between onResume and
 * onPause, so anything sent while paused is not handled here. Choosing a first-level class, either
 * the default entry 0 or a popup pick, triggers the second-level request that refills the pager.
 * The instance is retained, so the lists survive view recreation and onCreateView restores the
 * chosen name and pages from them.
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
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.bean.data.FirstClassifyData;
import torsavia.project.cic_cr.bean.data.SecondClassifyData;
import torsavia.project.cic_cr.shopping_cart.ShoppingCartFragment;
import torsavia.project.cic_cr.shopping_cart.ShoppingCartPagerAdapter;
import torsavia.project.cic_cr.utils.CommonUtilsClass;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮你洗 选择界面
 */
public class EasyLaundryFragmentV2 extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private final static String TAG = "EasyLaundryFragmentV2";
    private TextView mChooseLaundryCompTv;
    /**
     * First-level ids, index-aligned with mFirstClassifyNames and mFirstClassifyTempIds; all three
     * are rebuilt together by setFirstClassifyData.
     */
    private List<String> mFirstClassifyIds;
    private List<String> mFirstClassifyNames;
    private List<String> mFirstClassifyTempIds;

    /**
     * Second-level ids and names, index-aligned and handed to the pager adapter; onClick reads
     * names at indexes 0 and 1, so the "next" path expects at least two entries.
     */
    private ArrayList<String> mSecondClassifyIds;
    private ArrayList<String> mSecondClassifyNames;

    /**
     * Raw lists, replaced wholesale by each matching broadcast before the id/name lists are
     * derived from them.
     */
    ArrayList<FirstClassifyData> mFirstClassifyDataList;
    ArrayList<SecondClassifyData> mSecondClassifyDataList;
    private ShoppingCartPagerAdapter mShoppingCartPagerAdapter;
    private ViewPager mViewPager;
    private BroadcastReceiver mReceiver;

    private TextView mTotalNumTv;
    private TextView mTotalCostTv;
    private RelativeLayout mTotalNumCostLy;

    private final int mNextId = R.id.next;
    private final int mCancelId = R.id.cancel;

    private int mLaundryCompId = -1;
    private Button mPreviousBt;
    private Button mNextBt;

    /**
     * Set in onAttach and cleared in onDetach; onClick uses it only when the submit fragment
     * already exists.
     */
    OnNextBtClickListener mCallBack;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // A failed cast is rethrown with a message naming the host activity, so a host missing
            // the interface fails at attach time instead of on the first "next" click.
            mCallBack = (OnNextBtClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnNextBtClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to a detached host activity.
        mCallBack = null;
    }


    /**
     *
     * 下一步按钮回调
     */
    public interface OnNextBtClickListener {
        public void onNextBtClick(int classId, String title);
    }

    public static Fragment newInstance() {
        EasyLaundryFragmentV2 easyLaundryFragmentV2 = new EasyLaundryFragmentV2();
        return easyLaundryFragmentV2;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh receiver is created on every resume and paired with the unregister in onPause.
        initBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("firstClassifyData");
        intentFilter.addAction("secondClassifyData");
        // From API 33 (TIRAMISU) a runtime receiver must declare an export flag;
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mReceiver, intentFilter);
        }
        MobclickAgent.onPageStart("EasyLaundry选择页面");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Non-null after the first onResume, and onPause always follows onResume, so this
        // unregisters the receiver registered there.
        if (mReceiver != null){
            getActivity().unregisterReceiver(mReceiver);
        }

        MobclickAgent.onPageEnd("EasyLaundry选择页面");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained, so onCreate and its data request run once per instance while onCreateView runs
        // again for each new view.
        setRetainInstance(true);

        Log.d(TAG, "onCreate");
        mFirstClassifyDataList = new ArrayList<FirstClassifyData>();
        mSecondClassifyDataList = new ArrayList<SecondClassifyData>();

        mFirstClassifyIds = new ArrayList<String>();
        mFirstClassifyNames = new ArrayList<String>();
        mFirstClassifyTempIds = new ArrayList<String>();

        mSecondClassifyIds = new ArrayList<String>();
        mSecondClassifyNames = new ArrayList<String>();

        // The "4" sent with this request is the same class id passed to the pager adapter and to
        // the submit fragment.
        getFirstClassifyNames();
    }

    private void setFirstClassifyData(){
        // Cleared before the empty check, so a null or empty result leaves all three lists empty.
        mFirstClassifyIds.clear();
        mFirstClassifyNames.clear();
        mFirstClassifyTempIds.clear();

        if (mFirstClassifyDataList == null || mFirstClassifyDataList.size() == 0){
            return;
        }

        for (FirstClassifyData firstClassifyData : mFirstClassifyDataList){
            mFirstClassifyIds.add(String.valueOf(firstClassifyData.getEasyServiceClassId()));
            mFirstClassifyNames.add(firstClassifyData.getName(getActivity()));
            mFirstClassifyTempIds.add(String.valueOf(firstClassifyData.getTemplate()));
        }
    }

    private void setSecondClassifyDate(){
        mSecondClassifyIds.clear();
        mSecondClassifyNames.clear();

        if (mSecondClassifyDataList == null || mSecondClassifyDataList.size() == 0){
            return;
        }

        for (SecondClassifyData secondClassifyData : mSecondClassifyDataList){
            mSecondClassifyIds.add(secondClassifyData.getEasyServiceId()+"");
            mSecondClassifyNames.add(secondClassifyData.getName(getActivity()));
        }
    }

    /**
     * 获得服务分类名
     */
    private void getFirstClassifyNames() {
        // The first-level request always uses "4".
        new GetEasyServiceFirst(getActivity()).execute("4");
    }

    private void getSecondClassifyData(String first_class_id){
        new GetEasyServiceSecond(getActivity()).execute(first_class_id);
    }

    private void initBroadCastReceiver(){
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                // On first-level data, entry 0 becomes the default selection: its name is shown
                // and its second-level classes are requested; an empty result stops here and
                // leaves the label unchanged.
                if (action.equals("firstClassifyData")){
                    mFirstClassifyDataList = (ArrayList<FirstClassifyData>) intent.getSerializableExtra("firstClassifyDataList");
                    setFirstClassifyData();
                    if (mFirstClassifyNames == null || mFirstClassifyNames.size() == 0){
                        return;
                    }

                    mChooseLaundryCompTv.setText(mFirstClassifyNames.get(0));
                    getSecondClassifyData(mFirstClassifyIds.get(0));

                }
                else if (action.equals("secondClassifyData")){
                    // On second-level data the adapter gets new ids and names and is set on the
                    // pager again, so the pages are rebuilt for the newly chosen class.
                    mSecondClassifyDataList = (ArrayList<SecondClassifyData>) intent.getSerializableExtra("secondClassifyDataList");
                    setSecondClassifyDate();

                    mShoppingCartPagerAdapter.setSecondClassifyIdName(mSecondClassifyIds,mSecondClassifyNames);
                    mShoppingCartPagerAdapter.notifyDataSetChanged();
                    mViewPager.setAdapter(mShoppingCartPagerAdapter);

                }
            }
        };
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d(TAG, "onCreateView");
        // 获取当前语言模式
        Log.d(TAG,"languageMode: " + Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("language_mode", "1")));
        // language_mode is stored as a string with default "1"; parseInt throws
        // NumberFormatException if the stored value is not numeric.
        CommonUtilsClass.setLanguageMode(getActivity(), Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("language_mode","1")));
        View view = inflater.inflate(R.layout.easy_laundry_fragment, container, false);

        // 隐藏不用的控件
        view.findViewById(R.id.previous).setVisibility(View.GONE);
        view.findViewById(R.id.commit).setVisibility(View.GONE);
        mPreviousBt = (Button) view.findViewById(mCancelId);
        mNextBt = (Button) view.findViewById(mNextId);

        mPreviousBt.setVisibility(View.VISIBLE);
        mPreviousBt.setOnClickListener(this);
        mNextBt.setVisibility(View.VISIBLE);
        mNextBt.setOnClickListener(this);

        // The old label's text is read before the field is reassigned. Because the instance is
        // retained, a chosen first-level name survives view recreation.
        CharSequence previousCompName = mChooseLaundryCompTv == null ? null : mChooseLaundryCompTv.getText();
        mChooseLaundryCompTv = (TextView) view.findViewById(R.id.choose_laundry_company_v2);
        if (previousCompName != null){
            mChooseLaundryCompTv.setText(previousCompName);
        }
        mChooseLaundryCompTv.setOnClickListener(this);

        mTotalNumCostLy = (RelativeLayout) view.findViewById(R.id.total_num_cost_ly);
        mTotalNumTv = (TextView) view.findViewById(R.id.total_num_tv);
        mTotalCostTv = (TextView) view.findViewById(R.id.total_cost_tv);

        // A new adapter is built on every view creation using the child fragment manager, so the
        // page fragments belong to this fragment.
        mShoppingCartPagerAdapter = new ShoppingCartPagerAdapter(getChildFragmentManager(),getActivity(), 4);
        mViewPager = (ViewPager) view.findViewById(R.id.easy_laundry_viewPager);
        // The adapter is set only if second-level data already arrived; otherwise the
        // secondClassifyData broadcast sets it later.
        if (!mSecondClassifyIds.isEmpty()){
            mShoppingCartPagerAdapter.setSecondClassifyIdName(mSecondClassifyIds,mSecondClassifyNames);
            mViewPager.setAdapter(mShoppingCartPagerAdapter);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.choose_laundry_company_v2:
                dropDownSpinner(getActivity(), mFirstClassifyNames, mFirstClassifyIds, v);
                break;
            case R.id.cancel:
                getActivity().finish();
                break;
            case R.id.next:
                String classTitle = null;
                StringBuilder sb = new StringBuilder();

                String laundryCompName = mChooseLaundryCompTv.getText().toString().trim();
                // Both page fragments at positions 0 and 1 must be registered, or the click is
                // ignored.
                ShoppingCartFragment shoppingCartFragment = (ShoppingCartFragment) mShoppingCartPagerAdapter.getRegisterFragment(0);
                ShoppingCartFragment shoppingCartFragment1 = (ShoppingCartFragment) mShoppingCartPagerAdapter.getRegisterFragment(1);
                if (shoppingCartFragment == null || shoppingCartFragment1 == null){
                    return;
                }
                String firstCotent = shoppingCartFragment.getSelectedItem();
                String secondCotent = shoppingCartFragment1.getSelectedItem();
                // Checks run in order: first the chosen company name, then whether either page has
                // a selection. Only one toast shows per click.
                if (TextUtils.isEmpty(laundryCompName)){
                    CommonUtilsClass.ToastShort(getActivity(), R.string.easy_laundry_please_choose_comp);
                    return;
                }
                else if (TextUtils.isEmpty(firstCotent) && TextUtils.isEmpty(secondCotent)){
                    CommonUtilsClass.ToastShort(getActivity(), R.string.easy_laundry_please_choose_clothes);
                    return;
                }
                else {
                    // Example: title "T", company "X", page names "A" and "B", selections "a" and
                    // "b" produce "T : X<br>A : <br>aB : <br>b". No <br> is added after the first
                    // selection.
                    classTitle = getActivity().getResources().getString(R.string.easy_laundry_company_title) + " : ";
                    sb.append(classTitle);
                    sb.append(laundryCompName);
                    sb.append("<br>");
                    sb.append(mSecondClassifyNames.get(0) + " : ");
                    sb.append("<br>");
                    sb.append(firstCotent);

                    sb.append(mSecondClassifyNames.get(1) + " : ");
                    sb.append("<br>");
                    sb.append(secondCotent);
                }

                // Fragments are looked up by tag. If the submit fragment does not exist yet, it is
                // created with the summary; otherwise the summary goes through the host callback.
                // Either way the view then switches to it under the "easySubmitFragment" tag.
                Fragment sourceFragment = getActivity().getSupportFragmentManager().findFragmentByTag("easyLaundryFragment");
                Fragment destinationFragment = getActivity().getSupportFragmentManager().findFragmentByTag("easySubmitFragment");

                if (destinationFragment == null){
                    destinationFragment = EasyServiceSubmitFragment.newInstance(4, sb.toString());
                }
                else {
                    mCallBack.onNextBtClick(4, sb.toString());
                }
                EasyServiceTransformActivity.switchFragment(sourceFragment,destinationFragment,"easySubmitFragment");

                break;
        }
    }

    /**
     * Shows a modal popup list anchored to v, filled from data. ids must be index-aligned with
     * data, because the picked position is used to index both lists.
     */
    private void dropDownSpinner(final Context context, final List<String> data, final List<String> ids, final View v){
        final ArrayAdapter arrayAdapter = new ArrayAdapter(context, android.R.layout.
                simple_spinner_dropdown_item, data);
        final ListPopupWindow dropDownList = new ListPopupWindow(context);
        dropDownList.setWidth(ListPopupWindow.WRAP_CONTENT);
        dropDownList.setHeight(ListPopupWindow.WRAP_CONTENT);
        dropDownList.setModal(true);
        dropDownList.setAnchorView(v);
        dropDownList.setAdapter(arrayAdapter);

        dropDownList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 选择洗衣公司
                if (v.getId() == R.id.choose_laundry_company_v2){
                    ((TextView)v).setText(data.get(position));
                    // Picking a class requests its second-level data and resets the count and cost
                    // labels to 0 and 0.0, so totals from the previous class are not shown.
                    getSecondClassifyData(ids.get(position));
                    // 对当前价格和衣物数量进行对应处理
                    mTotalNumTv.setText("0");
                    mTotalCostTv.setText("0.0");
                }

                // Checked before dismiss because the list may already have closed.
                if (dropDownList.isShowing()) {
                    dropDownList.dismiss();
                }
            }
        });
        dropDownList.show();
    }

    @Override
    public void onPageScrolled(int positioni, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Mirrors the selected page position onto the activity action bar's navigation item.
        getActivity().getActionBar().setSelectedNavigationItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 更新价格，数量
     */
    public void updateTotalNumCost(){
        ShoppingCartFragment firstfragment = ((ShoppingCartFragment) mShoppingCartPagerAdapter.getRegisterFragment(0));
        ShoppingCartFragment secondfragment = ((ShoppingCartFragment) mShoppingCartPagerAdapter.getRegisterFragment(1));

        if (firstfragment == null || secondfragment == null){
            return;
        }
        // 如果第一、二分类数据都为null
        if (firstfragment.isDataIsNull() && secondfragment.isDataIsNull()){
            mTotalNumCostLy.setVisibility(View.GONE);
            mNextBt.setVisibility(View.GONE);
        }
        else {
            mTotalNumCostLy.setVisibility(View.VISIBLE);
            mNextBt.setVisibility(View.VISIBLE);
        }

        int totalNum = firstfragment.getTotalNum() + secondfragment.getTotalNum();
        float totalCost = firstfragment.getTotalCost() + secondfragment.getTotalCost();

        mTotalNumTv.setText("" + totalNum);
        mTotalCostTv.setText("" + totalCost);
    }
}
