/*
 * Drives the first step of a group-buy request. It loads first-level categories, then the
 * second-level categories of the chosen first-level entry, then shows a ShoppingCartFragment child
 * for the chosen second-level id. Data arrives asynchronously: GetEasyServiceFirst starts in
 * onCreate, and results come back as "firstClassifyData" and "secondClassifyData" broadcasts. The
 * receiver handles these only between onResume and onPause. Each arriving list auto-selects its
 * first entry, so the chain continues from first level to second level to cart without user input.
 * Next turns the two selections and the cart's chosen items into email text and moves to the
 * delivery fragment.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.bean.data.FirstClassifyData;
import torsavia.project.cic_cr.bean.data.SecondClassifyData;
import torsavia.project.cic_cr.shopping_cart.ShoppingCartFragment;
import torsavia.project.cic_cr.utils.CommonUtilsClass;

import java.util.ArrayList;
import java.util.List;

public class EasyGroupBuyerFragmentV2 extends Fragment implements View.OnClickListener {

    private static final String TAG = "EasyGroupBuyerFragmentV2";

    private final int mNextId = R.id.next;
    private final int mCancelId = R.id.cancel;
    private BroadcastReceiver mReceiver;
    /**
     * Raw lists from the broadcasts; the set methods copy them into the parallel name and id lists
     * used by the drop-downs.
     */
    private ArrayList<FirstClassifyData> mFirstClassifyDataList;
    private ArrayList<SecondClassifyData> mSecondClassifyDataList;
    private Button mNextBt;
    private Button mCancelBt;
    private RelativeLayout mTotalNumCostLy;
    private TextView mTotalNumTv;
    private TextView mTotalCostTv;
    private LinearLayout mClassifyLy;
    private FrameLayout mFragmentContainerLy;
    private ShoppingCartFragment mCartFragment;
    /**
     * Names and ids are parallel lists, so index i of one belongs to index i of the other;
     * dropDownSpinner depends on this when it maps a clicked position to an id.
     */
    private List<String> mFirstClassifyNames;
    private List<String> mSecondClassifyNames;
    private List<String> mFirstClassifyIds;
    private List<String> mSecondClassifyIds;
    private TextView mChooseBuyerTypeTv;
    private TextView mChooseBuyerClassifyTv;
    /**
     * Parallel to mFirstClassifyIds and holds each entry's template value as a string.
     */
    private List<String> mFirstClassifyTempIds;
    private int mBuyerTypeId = -1;

    //接口
    public interface OnNextBtClickListener {
        /**
         * Called on the host when the delivery fragment already exists, so the new text reaches it
         * without recreating it.
         */
        void onGBNextBtClick(int easyServiceId, String preEmailContent);
    }
    OnNextBtClickListener mCallBack; //接口引用

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Fails attachment with a readable message if the host activity does not implement the
            // callback.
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

    /**
     * No arguments are needed, because onCreate starts the category request itself.
     */
    public static Fragment newInstance() {
        EasyGroupBuyerFragmentV2 easyGroupBuyerFragmentV2 = new EasyGroupBuyerFragmentV2();
        return easyGroupBuyerFragmentV2;
    }

    //接收广播
    private void initBroadCastReceiver() {
        // A new receiver is created on every onResume, so onPause always unregisters the one
        // registered most recently.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // First-level data replaces the lists. The first entry is selected and its
                // second-level data requested. With an empty list the method returns, and the text
                // view keeps its previous value.
                if (action.equals("firstClassifyData")) {
                    mFirstClassifyDataList = (ArrayList<FirstClassifyData>) intent.getSerializableExtra("firstClassifyDataList");

                    setFirstClassifyData();

                    if(mFirstClassifyNames == null || mFirstClassifyNames.size()==0){
                        return ;
                    }
                    mChooseBuyerTypeTv.setText(mFirstClassifyNames.get(0));
                    getSecondClassifyData(mFirstClassifyIds.get(0));
                } else if (action.equals("secondClassifyData")) {
                    // Second-level data selects its first entry and loads the cart for that id
                    // straight away.
                    mSecondClassifyDataList = (ArrayList<SecondClassifyData>) intent.getSerializableExtra("secondClassifyDataList");

                    setSecondClassifyData();

                    if(mSecondClassifyNames==null || mSecondClassifyNames.size()==0){
                        return ;
                    }
                    mChooseBuyerClassifyTv.setText(mSecondClassifyNames.get(0));
                    setShoppingFragment(mSecondClassifyIds.get(0));
                }
            }
        };
    }

    /**
     * Always builds a new cart fragment for the id, adding it when the container is empty and
     * replacing it otherwise, so at most one cart child exists. mCartFragment tracks the newest
     * one for Next and updateTotalNumCost. commit() is asynchronous, so the child attaches later.
     */
    private void setShoppingFragment(String easyServiceId) {
        FragmentManager fm = getChildFragmentManager();
        //load shopping_cart_fragment
        if (getChildFragmentManager().findFragmentById(R.id.easy_group_buyer_fragment_container) == null) {
            ShoppingCartFragment shoppingCartFragment = ShoppingCartFragment.newInstance(easyServiceId, 9, "");

            mCartFragment = shoppingCartFragment;

            getChildFragmentManager().beginTransaction().add(R.id.easy_group_buyer_fragment_container, shoppingCartFragment).commit();
        } else {
            ShoppingCartFragment shoppingCartFragment = ShoppingCartFragment.newInstance(easyServiceId, 9, "");

            mCartFragment = shoppingCartFragment;

            getChildFragmentManager().beginTransaction().replace(R.id.easy_group_buyer_fragment_container, shoppingCartFragment).commit();
        }
    }

    //获取SecondClassifyData
    private void getSecondClassifyData(String easyServiceId) {
        // The result comes back through the "secondClassifyData" broadcast, not a return value.
        GetEasyServiceSecond second = new GetEasyServiceSecond(getActivity());
        second.execute(easyServiceId);
    }

    private void setFirstClassifyData() {
        // Clearing first means a null or empty result leaves all three lists empty rather than
        // stale. Numeric ids become strings, so a class id of 3 is stored as "3".
        mFirstClassifyIds.clear();
        mFirstClassifyNames.clear();
        mFirstClassifyTempIds.clear();
        if (mFirstClassifyDataList == null || mFirstClassifyDataList.size() == 0) {
            return;
        }
        for (FirstClassifyData data : mFirstClassifyDataList) {
            mFirstClassifyIds.add(data.getEasyServiceClassId() + "");
            mFirstClassifyNames.add(data.getName(getActivity()));
            mFirstClassifyTempIds.add(data.getTemplate()+"");
        }
    }

    private void setSecondClassifyData() {
        mSecondClassifyIds.clear();
        mSecondClassifyNames.clear();
        if (mSecondClassifyDataList == null || mSecondClassifyDataList.size() == 0) {
            return;
        }
        for (SecondClassifyData data : mSecondClassifyDataList) {
            mSecondClassifyIds.add(data.getEasyServiceId() + "");
            mSecondClassifyNames.add(data.getName(getActivity()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        //广播接收
        initBroadCastReceiver();

        //广播注册
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("firstClassifyData"); //接收"firstClassifyData"的广播
        intentFilter.addAction("secondClassifyData"); //接收"secondClassifyData"的广播
        // From API 33 a dynamically registered receiver must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED accepts broadcasts from this app only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mReceiver, intentFilter);
        }

        MobclickAgent.onPageStart("EasyGroupBuyer选择页面");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();

        //广播解除注册
        getActivity().unregisterReceiver(mReceiver);

        MobclickAgent.onPageEnd("EasyGroupBuyer选择页面");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFirstClassifyDataList = new ArrayList<>();
        mSecondClassifyDataList = new ArrayList<>();

        // The lists are created before the request starts, so the set methods can always clear
        // them.
        mFirstClassifyNames = new ArrayList<>();
        mFirstClassifyIds = new ArrayList<>();
        mFirstClassifyTempIds = new ArrayList<>();

        mSecondClassifyNames = new ArrayList<>();
        mSecondClassifyIds = new ArrayList<>();

        mFirstClassifyDataList = new ArrayList<>();
        mSecondClassifyDataList = new ArrayList<>();

        //获取FirstClassifyData
        GetEasyServiceFirst getEasyServiceFirst = new GetEasyServiceFirst(getActivity());
        // Requests first-level categories with "9"; the response returns as the
        // "firstClassifyData" broadcast.
        getEasyServiceFirst.execute("9");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SharedPreferences setPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String mLanguageCode = setPreferences.getString("language_mode", "1");
        CommonUtilsClass.setLanguageMode(getActivity(),Integer.parseInt(mLanguageCode));

        View view = inflater.inflate(R.layout.easy_group_buyer_fragment, container, false);
        // Same shared layout as the other steps; Previous and Commit are hidden because this is
        // the first step.
        view.findViewById(R.id.previous).setVisibility(View.GONE);
        view.findViewById(R.id.commit).setVisibility(View.GONE);

        mNextBt = (Button) view.findViewById(R.id.next);
        mCancelBt = (Button) view.findViewById(R.id.cancel);

        mNextBt.setVisibility(View.VISIBLE);
        mNextBt.setOnClickListener(this);
        mCancelBt.setVisibility(View.VISIBLE);
        mCancelBt.setOnClickListener(this);

        mTotalNumCostLy = (RelativeLayout) view.findViewById(R.id.total_num_cost_ly);
        mTotalNumTv = (TextView) view.findViewById(R.id.selected_num);
        mTotalCostTv = (TextView) view.findViewById(R.id.cost);

        mClassifyLy = (LinearLayout) view.findViewById(R.id.easy_group_buyer_classify_layout);
        mFragmentContainerLy = (FrameLayout) view.findViewById(R.id.easy_group_buyer_fragment_container);

        mChooseBuyerTypeTv = (TextView) view.findViewById(R.id.choose_buyer_type);
        mChooseBuyerClassifyTv = (TextView) view.findViewById(R.id.choose_buyer_classify);

        mChooseBuyerTypeTv.setOnClickListener(this);
        mChooseBuyerClassifyTv.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next: {
                // Empty type or category text returns silently. An empty selection shows a toast,
                // and so does a missing cart fragment, because it yields null.
                StringBuilder preEmailContent = new StringBuilder();

                //获取当前选中的类型和分类
                String mBuyerTypeStr = mChooseBuyerTypeTv.getText().toString().trim();
                String mBuyerClassifyStr = mChooseBuyerClassifyTv.getText().toString().trim();

                //获取当前选择的内容
                String seltectedItems = mCartFragment == null ? null : mCartFragment.getSelectedItem();

                //TextView内容为空,直接返回
                if(TextUtils.isEmpty(mBuyerTypeStr) || TextUtils.isEmpty(mBuyerClassifyStr)){
                    return;
                } else if (TextUtils.isEmpty(seltectedItems)){
                    CommonUtilsClass.ToastShort(getActivity(), R.string.easy_group_buyer_please_selected_item);
                    return;
                }

                // Produces "<type title> : type<br><category title> : category<br><list title>:
                // <br>items<br>".
                preEmailContent.append(this.getActivity().getResources().getString(R.string.easy_group_buyer_type_title)+" : ");
                preEmailContent.append(mBuyerTypeStr);
                preEmailContent.append("<br>");
                preEmailContent.append(this.getActivity().getResources().getString(R.string.easy_group_buyer_classify_title)+" : ");
                preEmailContent.append("" + mBuyerClassifyStr);
                preEmailContent.append("<br>");
                preEmailContent.append(this.getActivity().getResources().getString(R.string.shopping_cart_easy_group_buyer_list)+ ": ");
                preEmailContent.append("<br>");
                preEmailContent.append(seltectedItems);   //获取已选中的数据
                preEmailContent.append("<br>");

                FragmentManager fm = getActivity().getSupportFragmentManager();
                // Finds itself by "easyGroupBuyerFragment", the tag the delivery step's Previous
                // button looks up. The delivery fragment is created with the text on the first
                // pass; later passes send the text through the host callback.
                Fragment current = fm.findFragmentByTag("easyGroupBuyerFragment");
                Fragment easyGbDeliverFragment = fm.findFragmentByTag("easyGbDeliverFragment");
                if (easyGbDeliverFragment == null) {
                    easyGbDeliverFragment = EasyGBDeliverFragment.newInstance(9, preEmailContent.toString());
                } else {
                    mCallBack.onGBNextBtClick(9, preEmailContent.toString());
                }

                //fragment跳转
                EasyServiceTransformActivity.switchFragment(current, easyGbDeliverFragment, "easyGbDeliverFragment");
            }
            break;
            case R.id.cancel: {
                // Cancel ends the whole flow by finishing the host activity.
                getActivity().finish();
            }
            break;
            case R.id.choose_buyer_type: {
                // Type and category share one popup routine; the clicked view's id decides what a
                // selection triggers.
                dropDownSpinner(getActivity(), mFirstClassifyNames, mFirstClassifyIds, v);
            }
            break;
            case R.id.choose_buyer_classify: {
                dropDownSpinner(getActivity(), mSecondClassifyNames, mSecondClassifyIds, v);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Shows a modal list anchored under v. A click writes data[position] into v and uses
     * ids[position] from the parallel list: a type choice fetches its second-level data, and a
     * category choice swaps the cart. The popup then closes.
     */
    private void dropDownSpinner(Context context, final List<String> data, final List<String> ids, final View v) {
        ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_dropdown_item, data);

        final ListPopupWindow listPopupWindow = new ListPopupWindow(context);

        listPopupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setModal(true);
        listPopupWindow.setAnchorView(v);
        listPopupWindow.setAdapter(mArrayAdapter);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                switch (v.getId()) {
                    case R.id.choose_buyer_type: {
                        ((TextView) v).setText(data.get(position));

                        // The category text updates later, when the second-level broadcast arrives
                        // and auto-selects its first entry.
                        getSecondClassifyData(ids.get(position));
                    }
                    break;
                    case R.id.choose_buyer_classify: {
                        ((TextView) v).setText(data.get(position));

                        setShoppingFragment(ids.get(position));
                    }
                    break;
                    default:
                        break;
                }

                if (listPopupWindow.isShowing()) {
                    listPopupWindow.dismiss();
                }
            }
        });
        listPopupWindow.show();
    }

    /**
     * Needs mCartFragment to be set, which happens once setShoppingFragment has run. It hides the
     * totals row and Next when the cart has no data. String concatenation formats the values, so a
     * cost of 12.5f shows as "12.5".
     */
    public void updateTotalNumCost() {
        //显示数量、总价
        if (mCartFragment.isDataIsNull()) {
            mTotalNumCostLy.setVisibility(View.GONE);
            mNextBt.setVisibility(View.GONE);
        } else {
            mTotalNumCostLy.setVisibility(View.VISIBLE);
            mNextBt.setVisibility(View.VISIBLE);
        }
        int totalNum = mCartFragment.getTotalNum();
        float totalCost = mCartFragment.getTotalCost();

        mTotalNumTv.setText("" + totalNum);
        mTotalCostTv.setText("" + totalCost);
    }
}
