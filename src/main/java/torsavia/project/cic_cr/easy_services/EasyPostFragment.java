/*
 * A multi-step post-service request form. The first-level service list is requested in onCreate,
 * and results arrive as broadcasts that the receiver accepts only between onResume and onPause.
 * Each broadcast refills a set of parallel id/name lists and then starts the next request, chosen
 * by the current template number: first-level, then service items or second-level, then products.
 * Drop-down popups let the user change a choice, which switches layouts and restarts that chain.
 * The next button validates the active template, builds a `<br>`-separated summary, and switches
 * to a submit fragment. The host activity must implement both listener interfaces declared at the
 * bottom.
 */
package torsavia.project.cic_cr.easy_services;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welbelia.utils.pdfViewer.PdfViewerHelper;
import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.bean.data.EasyServiceItemData;
import torsavia.project.cic_cr.bean.data.FirstClassifyData;
import torsavia.project.cic_cr.bean.data.ProductData;
import torsavia.project.cic_cr.bean.data.SecondClassifyData;
import torsavia.project.cic_cr.shopping_cart.ShoppingCartFragment;
import torsavia.project.cic_cr.shopping_cart.ShoppingCartItem;
import torsavia.project.cic_cr.shopping_cart.ShoppingCartListAdapter;
import torsavia.project.cic_cr.shopping_cart.ShoppingCartPagerAdapter;
import torsavia.project.cic_cr.utils.CommonUtilsClass;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every chooser, button and link in the layout, and as the cart
 * adapter's amount listener so the selected-count text follows each increase or decrease.
 */
public class EasyPostFragment extends Fragment implements View.OnClickListener,
ShoppingCartListAdapter.OnShoppingCartItemNumChangedListener{
    private static final String TAG = EasyPostFragment.class.getSimpleName();
    private final int mNextId = R.id.next;
    private final int mCancelId = R.id.cancel;
    /**
     * Template numbers are compared with values parsed from mFirstClassifyTempIds, and are also
     * used minus one as positions into mFirstClassifyIds. For example, TEMPLATE_THREE - 1 = 2
     * picks the third first-level id, so the first-level list must come in template order.
     */
    public static final int TEMPLATE_ONE = 1;
    public static final int TEMPLATE_TWO = 2;
    public static final int TEMPLATE_THREE = 3;
    /**
     * Compared with mServiceItemId, which is parsed from service-item ids, to pick the send or
     * receive layout inside template one.
     */
    public static final int SEND_MAIL_SERVICE = 25;
    public static final int RECEIVE_MAIL_SERVICE =26;
    private TextView mEasyPostTitle;
    private LinearLayout mReceiveSendLayout;
    private LinearLayout mFullSuppliesLayout;
    private LinearLayout mGlobalNewsLayout;
    private Button mNextBt;
    private Button mCancelBt;
    private TextView mChoosePostServiceTv;
    private RelativeLayout mSendMailLayout;
    private WebView mSendMailServiceWv;
    private LinearLayout mReceiveMailLayout;
    private TextView mChooseMailTypeTv;
    private TextView mChooseReceiveMailTypeTv;
    private EditText mInputReceiveMailCntEt;
    private EditText mInputCommentEt;
    private CheckBox mNoticeCheckBox;
    private TextView mReceiveMailNoteTv;
    private LinearLayout mSelectedNumLy;
    private TextView mSelectedNumTv;
    private ViewPager mSuppliesVp;
    private ShoppingCartPagerAdapter mShoppingCartPagerAdapter;
    private RelativeLayout mTotalNumCostLy;
    private TextView mTotalNumTv;
    private TextView mTotalCostTv;
    private LinearLayout mReceiveMailCountLayout;
    private TextView mChooseExpressCompanyTv;
    private TextView mChooseSearchContentTv;
    private EditText mInputOtherContentEt;
    /**
     * Each of these lists is replaced as a whole by the matching broadcast extra and may become
     * null if the extra is missing; the set...Data methods guard against that.
     */
    private List<FirstClassifyData> mFirstClassifyDataList = new ArrayList<FirstClassifyData>();
    private List<SecondClassifyData> mSecondClassifyDataList = new ArrayList<SecondClassifyData>();
    private List<EasyServiceItemData> mEasyServiceItemDataList = new ArrayList<EasyServiceItemData>();
    private ArrayList<ProductData> mProductDataList = new ArrayList<ProductData>();
    private BroadcastReceiver mReceiver;
    OnNextBtClickListener mCallBack;
    OnPostSubNextBtClickListener mPostSubCallBack;
    /**
     * Parallel lists: entries at the same index across ids, names and template ids describe one
     * first-level entry. Drop-down positions index straight into them, so every refill clears and
     * re-adds all lists together.
     */
    private List<String> mFirstClassifyIds;
    private List<String> mFirstClassifyNames;
    private List<String> mFirstClassifyTempIds;
    /**
     * Service-item lists are filled by setEasyServiceItemData. They serve as mail types in
     * template one and as search contents in template three.
     */
    private List<String> mServiceItemIds;
    private List<String> mServiceItemNames;
    private List<String> mServiceItemTypeIds;
    /**
     * Second-level lists; mSecondClassifyContents holds HTML for the send-mail web view and a PDF
     * URL for the receive-mail notice link.
     */
    private List<String> mSecondClassifyIds;
    private List<String> mSecondClassifyNames;
    private List<String> mSecondClassifyContents;
    /**
     * Starts at TEMPLATE_ONE, so the first first-level broadcast requests service items rather
     * than second-level data.
     */
    private int mFirstClassTempId = TEMPLATE_ONE; // which template selected depended on first class template
    /**
     * Starts at SEND_MAIL_SERVICE so template one first shows the send-mail web view. The
     * search-content chooser also writes into this field.
     */
    private int mServiceItemId = 25; // for template one
    /**
     * Passed as the type argument of getEasyServiceItemData: the first for template one's service
     * items, the second for template three's search contents.
     */
    private String mTypeIdOfServiceItem = "5"; // item type id of the service items
    private String mTypeIdOfSearchContent = "6"; // item type id of the search contents
    private String mSecondClassifyPdfUrl;
    private String mSecondClassifyName;
    /**
     * mReadNoticeToastTmp is the resource format string loaded in onCreate. mReadNoticeToast is
     * that format filled with the chosen receive-mail type name, and it stays null until a type is
     * set.
     */
    private String mReadNoticeToast;
    private String mReadNoticeToastTmp;
    /**
     * True only while the last search-content entry is chosen; the next button then requires the
     * free-text field.
     */
    private boolean mIsOtherSearch = false;

    private TextView mMessageForNoDataTv;
    /**
     * Static, so the list outlives this fragment and is shared by all instances. The list adapter,
     * updateSumNumTv and CommonUtilsClass.getSelectedItem all read this same object, which
     * setShoppingCartData clears and refills in place.
     */
    private static ArrayList<ShoppingCartItem> mShoppingCartItems =
            new ArrayList<ShoppingCartItem>();
    private ListView mListView;
    private ShoppingCartListAdapter mAdapter;
    private ScrollView mScrollView;
    private ShoppingCartFragment mCartFragment;
    /**
     * Both casts sit in one try, so a host missing either interface fails at attach time with a
     * ClassCastException rather than later at a click.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mCallBack = (OnNextBtClickListener) activity;
            mPostSubCallBack = (OnPostSubNextBtClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnNextBtClickListener");
        }
    }

    /**
     * Drops the activity references so the fragment holds no callbacks while detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        this.mCallBack = null;
        this.mPostSubCallBack = null;
    }

    public static EasyPostFragment newInstance() {
        EasyPostFragment fragment = new EasyPostFragment();
        return fragment;
    }

    /**
     * A new receiver is built on every resume because onPause nulls it. Results broadcast while
     * the fragment is paused are therefore never handled.
     */
    @Override
    public void onResume() {
        super.onResume();
        initBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("firstClassifyData");
        intentFilter.addAction("secondClassifyData");
        intentFilter.addAction("easyServiceItem");
        intentFilter.addAction("productData");
        // From API 33 the receiver must declare exported state; RECEIVER_NOT_EXPORTED keeps other
        // apps from delivering these actions to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mReceiver, intentFilter);
        }
        // Page-start and resume tracking here pair with page-end and pause in onPause, so each
        // visible period is counted once.
        MobclickAgent.onPageStart("EasyPost一级选择页面");
        MobclickAgent.onResume(this.getContext());

    }

    /**
     * The null check and reset keep a second pause from unregistering the same receiver twice,
     * which would throw IllegalArgumentException.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
            mReceiver = null;
        }

        MobclickAgent.onPageEnd("EasyPost一级选择页面");
        MobclickAgent.onPause(this.getContext());
    }

    /**
     * The lists must exist before the first request starts, because the receiver clears and fills
     * them as soon as results arrive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirstClassifyIds = new ArrayList<String>();
        mFirstClassifyNames = new ArrayList<String>();
        mFirstClassifyTempIds = new ArrayList<String>();
        mSecondClassifyIds = new ArrayList<String>();
        mSecondClassifyNames = new ArrayList<String>();
        mSecondClassifyContents = new ArrayList<String>();
        mServiceItemIds = new ArrayList<String>();
        mServiceItemNames = new ArrayList<String>();
        mServiceItemTypeIds = new ArrayList<String>();
        mReadNoticeToastTmp = getActivity().getResources()
                .getString(R.string.easy_post_please_read_the_notice);
        // Starts the chain; every later request is triggered from the broadcast handlers.
        getFirstClassifyData();
    }

    /**
     * The stored language mode is applied before inflating so the layout's strings resolve in that
     * language. The default is "1"; a non-numeric stored value would make parseInt throw.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String langMode = sharedPref.getString("language_mode", "1");
        int mode = Integer.parseInt(langMode);
        CommonUtilsClass.setLanguageMode(getActivity(), mode);

        View view = inflater.inflate(R.layout.easy_post_fragment, container, false);
        // hide previous bt and finish bt
        view.findViewById(R.id.previous).setVisibility(View.GONE);
        // The previous and commit buttons are hidden because this fragment is the first step of
        // the flow.
        view.findViewById(R.id.commit).setVisibility(View.GONE);
        mScrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        mListView = (ListView) view.findViewById(R.id.easy_post_listView);
        // The adapter wraps the static cart list itself, so setShoppingCartData followed by
        // notifyDataSetChanged is enough to refresh the rows.
        mAdapter = new ShoppingCartListAdapter(getActivity(), mShoppingCartItems, 3);
        mAdapter.setOnShoppingCartItemNumChangedListener(this);
        mListView.setAdapter(mAdapter);
        mMessageForNoDataTv = (TextView) view.findViewById(R.id.message_for_no_data_tv);

        mNextBt = (Button) view.findViewById(mNextId);
        mCancelBt = (Button) view.findViewById(mCancelId);
        // Next stays hidden until setServiceItemTemplate or setTemplate shows it for receive mail
        // or for templates two and three; the send-mail case has no next step.
        mNextBt.setVisibility(View.GONE);//将next按钮隐藏
        mNextBt.setOnClickListener(this);
        mCancelBt.setVisibility(View.VISIBLE);
        mCancelBt.setOnClickListener(this);
        mEasyPostTitle = (TextView) view.findViewById(R.id.easy_post_title);
        mReceiveSendLayout = (LinearLayout) view
                .findViewById(R.id.easy_post_receive_send_mail_service_layout);
        mFullSuppliesLayout = (LinearLayout) view
                .findViewById(R.id.easy_post_full_supplies_layout);
        mGlobalNewsLayout = (LinearLayout) view.findViewById(R.id.easy_post_global_news_layout);
        mSendMailLayout = (RelativeLayout) view.findViewById(R.id.easy_post_send_mail_layout);
        mReceiveMailLayout = (LinearLayout) view.findViewById(R.id.easy_post_receive_mail_layout);
        mReceiveMailCountLayout = (LinearLayout) view
                .findViewById(R.id.easy_post_receive_mail_count_layout);
        mSelectedNumLy = (LinearLayout) view.findViewById(R.id.selected_num_ly);

        // Only the send/receive layout starts visible, matching the default mFirstClassTempId of
        // TEMPLATE_ONE.
        mFullSuppliesLayout.setVisibility(View.GONE);
        mGlobalNewsLayout.setVisibility(View.GONE);
        mReceiveMailLayout.setVisibility(View.GONE);
        mChoosePostServiceTv = (TextView) view
                .findViewById(R.id.choose_post_service);
        mChoosePostServiceTv.setOnClickListener(this);
        mSendMailServiceWv = (WebView) view.findViewById(R.id.easy_post_webView_content);
        mSendMailServiceWv.setBackgroundColor(Color.TRANSPARENT);
        mChooseMailTypeTv = (TextView) view.findViewById(R.id.choose_mail_type);
        mChooseMailTypeTv.setOnClickListener(this);
        mChooseReceiveMailTypeTv = (TextView) view
                .findViewById(R.id.choose_receive_mail_type);
        mChooseReceiveMailTypeTv.setOnClickListener(this);
        mInputReceiveMailCntEt = (EditText) view
                .findViewById(R.id.input_receive_mail_count_et);
        mSelectedNumTv = (TextView) view.findViewById(R.id.selected_num);
        mInputCommentEt = (EditText) view.findViewById(R.id.easy_post_comment);
        mNoticeCheckBox = (CheckBox) view.findViewById(R.id.receive_mail_note_cb);
        mReceiveMailNoteTv = (TextView) view.findViewById(R.id.receive_mail_note_tv);
        mReceiveMailNoteTv.setText(getActivity().getResources()
                .getString(R.string.easy_post_busy_note_link_text));
        mReceiveMailNoteTv.setOnClickListener(this);
        mSuppliesVp = (ViewPager) view.findViewById(R.id.easy_post_supplies_viewPager);
        mSuppliesVp.setOnClickListener(this);
        mTotalNumCostLy = (RelativeLayout) view.findViewById(R.id.total_num_cost_ly);
        mTotalNumTv = (TextView) view.findViewById(R.id.total_num_tv);
        mTotalCostTv = (TextView) view.findViewById(R.id.total_cost_tv);
        mChooseExpressCompanyTv = (TextView) view.findViewById(R.id.choose_express_company);
        mChooseExpressCompanyTv.setOnClickListener(this);
        mChooseSearchContentTv = (TextView) view.findViewById(R.id.choose_search_content);
        mChooseSearchContentTv.setOnClickListener(this);
        mInputOtherContentEt = (EditText) view.findViewById(R.id.input_other_search_content);
        mInputOtherContentEt.setOnClickListener(this);

        // 设置webview属性
        mSendMailServiceWv.getSettings().setJavaScriptEnabled(true);

        // The returned view is the root that every field above was found in.
        return view;
    }


    /**
     * Both amount callbacks ignore position and id and just recount the whole cart.
     */
    @Override
    public void onItemIncrease(int position, long id) {
        updateSumNumTv();
    }

    @Override
    public void onItemDecrease(int position, long id) {
        updateSumNumTv();
    }

    /**
     * Sums every positive shopping amount into an int. For example, amounts 2, 0 and 3 display
     * "5"; negative amounts are skipped.
     */
    private void updateSumNumTv() {
        int num = 0;
        for (ShoppingCartItem item : mShoppingCartItems) {
            long itemNum = item.getShoppingAmount();
            if (itemNum > 0) {
                num += itemNum;
            }
        }

        mSelectedNumTv.setText("" + num);
    }

    /**
     * Dispatches on the clicked view's id. The next branch validates and submits, the chooser
     * branches open popups, and the note link opens the PDF.
     */
    @Override
    public void onClick(View v) {
        Activity context = getActivity();
        switch (v.getId()) {
            case R.id.next:
                // The summary always starts with the service label and the chosen service text.
                // Each template appends its own labelled values separated by `<br>` and passes the
                // string on.
                StringBuilder postServiceCo = new StringBuilder();
                String postService = mChoosePostServiceTv.getText().toString().trim();
                postServiceCo.append(context.getResources()
                        .getString(R.string.easy_post_choose_post_service) + " : ");
                postServiceCo.append(postService);
                postServiceCo.append("<br>");
                // This fragment is looked up by its tag to serve as the source of switchFragment.
                Fragment easyThisFragment = this.getActivity().getSupportFragmentManager()
                        .findFragmentByTag("easyPostFragment");
                switch (mFirstClassTempId) {
                    case TEMPLATE_ONE:
                        switch (mServiceItemId) {

                            // Nothing is submitted for send mail; its next button is hidden
                            // anyway.
                            case SEND_MAIL_SERVICE:
                                break;
                            case RECEIVE_MAIL_SERVICE:
                                String postType = mChooseMailTypeTv.getText().toString().trim();
                                String receiveMailType = mChooseReceiveMailTypeTv.getText()
                                        .toString().trim();
                                // An empty string from getSelectedItem over the cart items counts
                                // as "no post type chosen".
                                boolean isReadNotice = mNoticeCheckBox.isChecked();
                                String postTypeCo = CommonUtilsClass.getSelectedItem(mShoppingCartItems);
                                String postTypeCo_preff_0 = context.getResources()
                                        .getString(R.string.easy_post_choose_post_type) + " : ";
                                String comment = mInputCommentEt.getText().toString().trim();
                                // The checks run in order; only the first failing one shows a
                                // toast, and nothing is submitted.
                                if (TextUtils.isEmpty(postService)) {
                                    CommonUtilsClass.ToastShort(context,
                                            R.string.easy_post_please_choose_post_service);
                                } else if (TextUtils.isEmpty(postType)) {
                                    CommonUtilsClass.ToastShort(context,
                                            R.string.easy_post_please_choose_service_item);
                                } else if (TextUtils.isEmpty(receiveMailType)) {
                                    CommonUtilsClass.ToastShort(context,
                                            R.string.easy_post_please_choose_receive_mail_type);
                                } else if (TextUtils.isEmpty(postTypeCo)) {
                                    CommonUtilsClass.ToastShort(context,
                                            R.string.easy_post_please_choose_post_type);
                                } else if (!isReadNotice) {
                                    CommonUtilsClass.ToastShort(context, mReadNoticeToast);
                                } else {
                                    postServiceCo.append(context.getResources()
                                            .getString(
                                                    R.string.easy_post_choose_service_item_title)
                                            +
                                            " : ");
                                    postServiceCo.append("<br>");
                                    postServiceCo.append(postType);
                                    postServiceCo.append("<br>");
                                    postServiceCo.append(context.getResources()
                                            .getString(
                                                    R.string.easy_post_choose_receive_mail_type_title)
                                            +
                                            " : ");
                                    postServiceCo.append(receiveMailType);
                                    postServiceCo.append("<br>");
                                    postServiceCo.append(postTypeCo_preff_0);
                                    postServiceCo.append("<br>");
                                    postServiceCo.append(postTypeCo);
                                    postServiceCo.append(context.getResources()
                                            .getString(R.string.comment_shared_title) + " : ");
                                    postServiceCo.append(comment);
                                    postServiceCo.append("<br>");
                                    // An existing submit fragment gets the new summary through the
                                    // host's onPostSubNextBtClick. Otherwise a new one is created
                                    // with the summary as its argument. Either way the view
                                    // switches to it under the same tag.
                                    Fragment easyPostSubmitFragment = this.getActivity()
                                            .getSupportFragmentManager()
                                            .findFragmentByTag("easyPostSubmitFragment");
                                    if (easyPostSubmitFragment == null) {
                                        easyPostSubmitFragment = EasyPostSubmitFragment
                                                .newInstance(3,
                                                        postServiceCo.toString());
                                    } else {
                                        mPostSubCallBack.onPostSubNextBtClick(3,
                                                postServiceCo.toString());
                                    }
                                    EasyServiceTransformActivity.switchFragment(easyThisFragment,
                                                    easyPostSubmitFragment,
                                                    "easyPostSubmitFragment");
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    // Template two reads pages 0 and 1 of the pager adapter. The adapter is only
                    // created by the second-level broadcast, and both pages must be registered
                    // before next is pressed.
                    case TEMPLATE_TWO:
                        ShoppingCartFragment shoppingCartFragment_0 =
                                (ShoppingCartFragment) mShoppingCartPagerAdapter
                                .getRegisterFragment(0);
                        ShoppingCartFragment shoppingCartFragment_1 =
                                (ShoppingCartFragment) mShoppingCartPagerAdapter
                                        .getRegisterFragment(1);
                        String fsStationaries = shoppingCartFragment_0.getSelectedItem();
                        String fsSrpplies = shoppingCartFragment_1.getSelectedItem();
                        // Submission needs at least one page with a non-empty selection; the other
                        // page's empty text is still appended.
                        if (TextUtils.isEmpty(fsStationaries) && TextUtils.isEmpty(fsSrpplies)) {
                            CommonUtilsClass.ToastShort(context,
                                    R.string.easy_post_please_choose_free_materials);
                        } else {
                            // The page headings come from the first two second-level names, so
                            // that list needs at least two entries.
                            postServiceCo.append(mSecondClassifyNames.get(0) + ":");
                            postServiceCo.append("<br>");
                            postServiceCo.append(fsStationaries);
                            postServiceCo.append("<br>");
                            postServiceCo.append(mSecondClassifyNames.get(1) + ":");
                            postServiceCo.append("<br>");
                            postServiceCo.append(fsSrpplies);
                            postServiceCo.append("<br>");
                            Fragment fullSuStationeryFragment = this.getActivity()
                                    .getSupportFragmentManager()
                                    .findFragmentByTag("easySubmitFragment");
                            // Same reuse rule as template one, but it goes through the
                            // "easySubmitFragment" tag and the host's onNextBtClick.
                            if (fullSuStationeryFragment == null) {
                                fullSuStationeryFragment = EasyServiceSubmitFragment
                                        .newInstance(3,
                                                postServiceCo.toString());
                            } else {
                                mCallBack.onNextBtClick(3,
                                        postServiceCo.toString());
                            }
                            EasyServiceTransformActivity.switchFragment(easyThisFragment,
                                    fullSuStationeryFragment,
                                    "easySubmitFragment");
                        }
                        break;
                    // Template three checks service, express company, search content and, for the
                    // "other" choice, the free text, in that order.
                    case TEMPLATE_THREE:
                        String expressType = mChooseExpressCompanyTv.getText().toString().trim();
                        String searchContent = mChooseSearchContentTv.getText().toString().trim();
                        String otherSearchContent = mInputOtherContentEt.getText().toString().trim();
                        postServiceCo.append(context.getResources()
                                .getString(
                                        R.string.easy_post_choose_express_company) + ":");
                        postServiceCo.append(expressType);
                        postServiceCo.append("<br>");
                        if (TextUtils.isEmpty(postService)) {
                            CommonUtilsClass.ToastShort(context,
                                    R.string.easy_post_please_choose_post_service);
                        } else if (TextUtils.isEmpty(expressType)) {
                            CommonUtilsClass.ToastShort(context,
                                    R.string.easy_post_please_choose_express_comp);
                        } else if (TextUtils.isEmpty(searchContent)) {
                            CommonUtilsClass.ToastShort(context,
                                    R.string.easy_post_please_choose_search_content);
                        } else if (mIsOtherSearch && TextUtils.isEmpty(otherSearchContent)) {
                            CommonUtilsClass.ToastShort(context,
                                    R.string.easy_post_please_input_other_search_content);
                        } else {
                            postServiceCo.append(context.getResources()
                                    .getString(R.string.easy_post_choose_post_service) + " : ");
                            postServiceCo.append(postService);
                            postServiceCo.append("<br>");
                            postServiceCo.append(context.getResources()
                                    .getString(
                                            R.string.easy_post_choose_express_company) + " : ");
                            postServiceCo.append(expressType);
                            postServiceCo.append("<br>");
                            // For the "other" choice, the typed text takes the place of the chosen
                            // search-content name in the summary.
                            if (mIsOtherSearch) {
                                postServiceCo.append(context.getResources()
                                        .getString(
                                                R.string.easy_post_choose_search_content) + ":");
                                postServiceCo.append(otherSearchContent);
                                postServiceCo.append("<br>");
                            } else {
                                postServiceCo.append(context.getResources()
                                        .getString(
                                                R.string.easy_post_choose_search_content) + " : ");
                                postServiceCo.append(searchContent);
                                postServiceCo.append("<br>");
                            }

                            Fragment easyServiceSubmitFragment = this.getActivity()
                                    .getSupportFragmentManager()
                                    .findFragmentByTag("easySubmitFragment");
                            // Template three passes mFirstClassTempId, equal to TEMPLATE_THREE
                            // here, rather than a fixed number.
                            if (easyServiceSubmitFragment == null) {
                                easyServiceSubmitFragment = EasyServiceSubmitFragment
                                        .newInstance(mFirstClassTempId,
                                                postServiceCo.toString());
                            } else {
                                mCallBack.onNextBtClick(mFirstClassTempId,
                                        postServiceCo.toString());
                            }
                            EasyServiceTransformActivity.switchFragment(easyThisFragment,
                                    easyServiceSubmitFragment,
                                    "easySubmitFragment");
                        }
                        break;
                }
                break;
            // Cancel closes the whole host activity, not just this fragment.
            case R.id.cancel:
                getActivity().finish();
                break;
            // Each chooser opens a popup over its own parallel lists. The receive-mail type and
            // express-company choosers share the second-level lists because only one template is
            // shown at a time.
            case R.id.choose_mail_type:
                dropDownSpinner(context, mServiceItemNames, mServiceItemIds, v);
                break;
            case R.id.choose_receive_mail_type:
                dropDownSpinner(context, mSecondClassifyNames, mSecondClassifyIds, v);
                break;
            case R.id.choose_post_service:
                dropDownSpinner(context, mFirstClassifyNames, mFirstClassifyIds, v);
                break;
            case R.id.choose_express_company:
                dropDownSpinner(context, mSecondClassifyNames, mSecondClassifyIds, v);
                break;
            case R.id.choose_search_content:
                dropDownSpinner(context, mServiceItemNames, mServiceItemIds, v);
                break;
            // The PDF opens only if the stored URL is non-empty, passes isValidUrl and ends with
            // ".pdf" (case-sensitive, so "notice.PDF" is refused). Otherwise a toast is shown,
            // prefixed with the second-level name.
            case R.id.receive_mail_note_tv:
                String secondClassifyContent = mSecondClassifyPdfUrl;
                if (TextUtils.isEmpty(secondClassifyContent)
                        || !CommonUtilsClass.isValidUrl(secondClassifyContent)
                        || !secondClassifyContent.endsWith(".pdf")) {
                    CommonUtilsClass.ToastShort(context,
                            mSecondClassifyName + context.getResources()
                                    .getString(R.string.pdf_not_available));
                } else {
                    if (CommonUtilsClass.isValidUrl(secondClassifyContent)) {
                        String mSecondClassifyNameTemp = mSecondClassifyName;
                        // Both download callbacks are empty, so no progress or error UI comes from
                        // here.
                        PdfViewerHelper.showPdf(context, mSecondClassifyNameTemp,
                                secondClassifyContent, new PdfViewerHelper.OnShowPdfListener() {
                            @Override
                            public void onPreDownLoadPdf() {
                            }

                            @Override
                            public void onAfterDownLoadPdf(boolean result) {

                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a modal list popup anchored to the clicked view. data gives the labels, and ids holds
     * the value at the same position. The item handler switches on the anchor's id, so the same
     * popup code serves every chooser.
     */
    private void dropDownSpinner(Context context, final List<String> data,
                                 final List<String> ids, final View v) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_dropdown_item, data);

        // create a list popup window
        final ListPopupWindow dropDownList = new ListPopupWindow(context);
        dropDownList.setWidth(ListPopupWindow.WRAP_CONTENT);
        dropDownList.setHeight(ListPopupWindow.WRAP_CONTENT);
        dropDownList.setModal(true);

        // set list popup window, anchor, adapter and click listener
        dropDownList.setAnchorView(v);
        dropDownList.setAdapter(adapter);
        dropDownList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (v.getId()) {
                    // Changing the service clears typed input and totals, reads the template from
                    // the parallel template-id list, and resets to SEND_MAIL_SERVICE. setTemplate
                    // then shows the layouts and starts the fetch; parseInt throws on a
                    // non-numeric template id.
                    case R.id.choose_post_service:
                        clearAllContent();
                        ((TextView) v).setText(data.get(position));
                        mFirstClassTempId = Integer.parseInt(mFirstClassifyTempIds.get(position));
                        mServiceItemId = SEND_MAIL_SERVICE;
                        setTemplate(mFirstClassTempId);
                        break;
                    // The chosen mail type's id picks the send or receive layout, then
                    // second-level data is requested for the first first-level id combined with
                    // that item id.
                    case R.id.choose_mail_type:
                        ((TextView) v).setText(data.get(position));
                        mServiceItemId = Integer.parseInt(ids.get(position));
                        setServiceItemTemplate(mServiceItemId);
                        getSecondClassifyData((mFirstClassifyIds.get(TEMPLATE_ONE - 1)), mServiceItemId + "");
                        break;
                    // The chosen receive-mail type loads its products and updates the notice text,
                    // the toast, the PDF URL and the name, all from the same position in the
                    // parallel lists.
                    case R.id.choose_receive_mail_type:
                        ((TextView) v).setText(data.get(position));
                        getProductData(ids.get(position));
                        mReceiveMailNoteTv.setText(getNoticeString(data.get(position)));
                        mReadNoticeToast = String.format(mReadNoticeToastTmp, data.get(position));
                        mSecondClassifyPdfUrl = mSecondClassifyContents.get(position);
                        mSecondClassifyName = mSecondClassifyNames.get(position);
                        break;
                    case R.id.choose_express_company:
                        ((TextView) v).setText(data.get(position));
                        break;
                    // Besides toggling the free-text field, a search-content choice also
                    // overwrites mServiceItemId with the chosen id. For example, with four
                    // entries, position 3 is "other".
                    case R.id.choose_search_content:
                        if (data.size() != 0) {
                            ((TextView) v).setText(data.get(position));

                            mServiceItemId = Integer.parseInt(ids.get(position));
                            // the last search content stands for "other" and needs free input
                            if (position == ids.size() - 1) {
                                mIsOtherSearch = true;
                                mInputOtherContentEt.setVisibility(View.VISIBLE);
                            } else {
                                mInputOtherContentEt.setVisibility(View.GONE);
                                mIsOtherSearch = false;
                            }
                        }
                        break;
                    default:
                        break;
                }

                // The popup is dismissed after every handled choice, whatever branch ran.
                if (dropDownList.isShowing()) {
                    dropDownList.dismiss();
                }
            }
        });

        dropDownList.show();
    }

    /**
     * The handler branches on the action string. Each extra is cast unchecked from Serializable,
     * so an extra of another type fails with ClassCastException inside onReceive.
     */
    private void initBroadCastReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // First-level results: the lists are refilled and the first name preselected, then
                // the next level for the current template is requested, using the template number
                // minus one as the first-level position.
                if (action.equals("firstClassifyData")) {
                    mFirstClassifyDataList = (List<FirstClassifyData>)
                            intent.getSerializableExtra("firstClassifyDataList");
                    setFirstClassifyData();
                    if (mFirstClassifyNames != null && mFirstClassifyNames.size() != 0) {
                        mChoosePostServiceTv.setText(mFirstClassifyNames.get(0));
                        if (mFirstClassTempId == TEMPLATE_ONE) {
                            getEasyServiceItemData(mFirstClassifyIds.get(TEMPLATE_ONE - 1),
                                    mTypeIdOfServiceItem);
                        } else if (mFirstClassTempId == TEMPLATE_TWO) {
                            getSecondClassifyData(mFirstClassifyIds.get(TEMPLATE_TWO - 1));
                        } else if (mFirstClassTempId == TEMPLATE_THREE) {
                            getSecondClassifyData(mFirstClassifyIds.get(TEMPLATE_THREE - 1));
                        }

                    }
                } else if (action.equals("secondClassifyData")) {
                    mSecondClassifyDataList = (List<SecondClassifyData>)
                            intent.getSerializableExtra("secondClassifyDataList");
                    setSecondClassifyData();
                    if (mFirstClassTempId == TEMPLATE_THREE) {
                        getEasyServiceItemData(mFirstClassifyIds.get(TEMPLATE_THREE - 1),
                                mTypeIdOfSearchContent);
                        if (mSecondClassifyNames != null && mSecondClassifyNames.size() != 0) {
                            mChooseExpressCompanyTv.setText(mSecondClassifyNames.get(0));
                        }
                    } else if (mFirstClassTempId == TEMPLATE_TWO) {
                        mShoppingCartPagerAdapter = new ShoppingCartPagerAdapter(
                                getChildFragmentManager(),
                                getActivity(),
                                15);
                        mShoppingCartPagerAdapter.setSecondClassifyIdName(mSecondClassifyIds,
                                mSecondClassifyNames);
                        mSuppliesVp.setAdapter(mShoppingCartPagerAdapter);
                    } else if (mFirstClassTempId == TEMPLATE_ONE) {
                        if (mServiceItemId == SEND_MAIL_SERVICE) {
                            // With no second-level content an empty page is loaded, so text from
                            // an earlier choice does not remain.
                            mSendMailServiceWv.loadDataWithBaseURL(null,
                                    mSecondClassifyContents.isEmpty() ? ""
                                            : mSecondClassifyContents.get(0), "text/html", "UTF-8",
                                    null);
                        } else {
                            if (mSecondClassifyNames != null && mSecondClassifyNames.size() != 0) {
                                mChooseReceiveMailTypeTv.setText(mSecondClassifyNames.get(0));
                                String noticeString = getNoticeString(mSecondClassifyNames.get(0));
                                mReadNoticeToast = String.format(mReadNoticeToastTmp,
                                        mSecondClassifyNames.get(0));
                                mReceiveMailNoteTv.setText(noticeString);
                                mSecondClassifyPdfUrl = mSecondClassifyContents.get(0);
                                mSecondClassifyName = mSecondClassifyNames.get(0);
                                getProductData(mSecondClassifyIds.get(0));
                            }
                        }
                    }
                } else if (action.equals("easyServiceItem")) {
                    // Service-item results: in template one the first mail type is preselected and
                    // its second-level data requested; in template three the first search content
                    // is preselected.
                    mEasyServiceItemDataList = (List<EasyServiceItemData>)
                            intent.getSerializableExtra("easyServiceItemList");
                    setEasyServiceItemData();
                    if (mServiceItemNames != null && mServiceItemNames.size() != 0) {
                        if (mFirstClassTempId == TEMPLATE_ONE) {
                            mChooseMailTypeTv.setText(mServiceItemNames.get(0));
                            getSecondClassifyData(mFirstClassifyIds.get(TEMPLATE_ONE - 1),
                                    mServiceItemIds.get(0));
                        } else if (mFirstClassTempId == TEMPLATE_THREE) {
                            mChooseSearchContentTv.setText(mServiceItemNames.get(0));
                        }
                    }

                } else if (action.equals("productData")) {
                    mProductDataList = (ArrayList<ProductData>)
                            intent.getSerializableExtra("productDataList");
                    // Only a non-null empty list shows the no-data message. A null extra leaves
                    // the message hidden, the count visible and the cart empty.
                    if (mProductDataList != null && mProductDataList.size() == 0) {
                        mMessageForNoDataTv.setVisibility(View.VISIBLE);
                        mSelectedNumLy.setVisibility(View.GONE);
                    } else {
                        mMessageForNoDataTv.setVisibility(View.GONE);
                        mSelectedNumLy.setVisibility(View.VISIBLE);
                    }
                    setShoppingCartData();
                    mAdapter.notifyDataSetChanged();
                    // The list sits inside a ScrollView, so its height is set from its children
                    // and the view scrolls back to the top after each refill.
                    CommonUtilsClass.setListViewHeightBasedOnChildren(mListView);
                    mScrollView.smoothScrollTo(0,0);
                }
            }
        };
    }

    /**
     * Fills the note-link format string with a second-level name; used for both preselection and a
     * popup choice.
     */
    private String getNoticeString(String content) {
        return String.format(getActivity().getResources()
                .getString(R.string.easy_post_early_note_link_text), content);
    }

    /**
     * get first class
     */
    private void getFirstClassifyData() {
        // Like the getters below, this only starts an async task. The fragment reacts through the
        // broadcast handlers, never to a return value.
        new GetEasyServiceFirst(getActivity()).execute(String.valueOf(3));
    }

    /**
     * get second class of a first class
     * @param firstClassId
     */
    private void getSecondClassifyData(String firstClassId) {
        // Used by templates two and three, where second-level data depends only on the first-level
        // id.
        new GetEasyServiceSecond(getActivity()).execute(firstClassId);
    }

    /**
     * get second class of a first class and a service item
     * @param firstClassId
     * @param serviceItemId
     */
    private void getSecondClassifyData(String firstClassId, String serviceItemId) {
        // Used by template one, where second-level data also depends on the chosen service item.
        new GetEasyServiceSecond(getActivity(), 3)
                .execute(firstClassId, serviceItemId);
    }
    private void getEasyServiceItemData(String firstClassifyId, String typeId) {
        new GetEasyServiceItem(getActivity()).execute(firstClassifyId, typeId);
    }

    private void getProductData(String classifyId) {
        new GetProductList(getActivity(), 7)
                .execute(classifyId);
    }

    /**
     * Clears all three parallel lists first, then adds one entry per item to each, so an index
     * always means the same item in every list. A null or empty list leaves them empty.
     */
    private void setFirstClassifyData() {
        mFirstClassifyIds.clear();
        mFirstClassifyNames.clear();
        mFirstClassifyTempIds.clear();
        if (mFirstClassifyDataList != null && mFirstClassifyDataList.size() != 0) {
            for (int i = 0; i < mFirstClassifyDataList.size(); i++) {
                FirstClassifyData data = mFirstClassifyDataList.get(i);
                mFirstClassifyIds.add(String.valueOf(data.getEasyServiceClassId()));
                mFirstClassifyNames.add(data.getName(getActivity()));
                mFirstClassifyTempIds.add(String.valueOf(data.getTemplate()));
            }
        }
    }

    /**
     * when select service, set the views of the other templates GONE
     * and the views of the current template VISIBLE
     * @param template
     */
    private void setTemplate(int template) {
        mInputOtherContentEt.setVisibility(View.GONE);
        switch (template) {
            case TEMPLATE_ONE:
                mReceiveSendLayout.setVisibility(View.VISIBLE);
                mFullSuppliesLayout.setVisibility(View.GONE);
                mGlobalNewsLayout.setVisibility(View.GONE);
                setServiceItemTemplate(mServiceItemId);
                getEasyServiceItemData(mFirstClassifyIds.get(TEMPLATE_ONE - 1),
                        mTypeIdOfServiceItem);
                mTotalNumCostLy.setVisibility(View.GONE);
                break;
            case TEMPLATE_TWO:
                mReceiveSendLayout.setVisibility(View.GONE);
                mFullSuppliesLayout.setVisibility(View.VISIBLE);
                mGlobalNewsLayout.setVisibility(View.GONE);
                mNextBt.setVisibility(View.VISIBLE);
                getSecondClassifyData(mFirstClassifyIds.get(TEMPLATE_TWO - 1));
                mTotalNumCostLy.setVisibility(View.VISIBLE);
                break;
            case TEMPLATE_THREE:
                mReceiveSendLayout.setVisibility(View.GONE);
                mFullSuppliesLayout.setVisibility(View.GONE);
                mGlobalNewsLayout.setVisibility(View.VISIBLE);
                mNextBt.setVisibility(View.VISIBLE);
                getSecondClassifyData(mFirstClassifyIds.get(TEMPLATE_THREE - 1));
                mTotalNumCostLy.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Any id other than the two service constants leaves the layouts and next button as they were.
     */
    private void setServiceItemTemplate(int templateOne) {
        switch (templateOne) {
            case SEND_MAIL_SERVICE:
                // 先隐藏next按钮
                mNextBt.setVisibility(View.GONE);
                mSendMailLayout.setVisibility(View.VISIBLE);
                mReceiveMailLayout.setVisibility(View.GONE);
                break;
            case RECEIVE_MAIL_SERVICE:
                mNextBt.setVisibility(View.VISIBLE);
                mSendMailLayout.setVisibility(View.GONE);
                mReceiveMailLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Same clear-then-append pattern as setFirstClassifyData, keeping the id, name and content
     * lists aligned by index.
     */
    private void setSecondClassifyData() {

        mSecondClassifyIds.clear();
        mSecondClassifyNames.clear();
        mSecondClassifyContents.clear();
        if (mSecondClassifyDataList != null && mSecondClassifyDataList.size() != 0) {
            for (SecondClassifyData data : mSecondClassifyDataList) {
                mSecondClassifyIds.add(String.valueOf(data.getEasyServiceId()));
                mSecondClassifyNames.add(data.getName(getActivity()));
                mSecondClassifyContents.add(data.getContent(getActivity()));
            }
        }

    }

    /**
     * The type ids are collected alongside ids and names but are not read elsewhere in this
     * fragment.
     */
    private void setEasyServiceItemData() {
        mServiceItemIds.clear();
        mServiceItemNames.clear();
        mServiceItemTypeIds.clear();
        if (mEasyServiceItemDataList != null && mEasyServiceItemDataList.size() != 0) {
            for (int i = 0; i < mEasyServiceItemDataList.size(); i++) {
                EasyServiceItemData data = mEasyServiceItemDataList.get(i);
                mServiceItemIds.add(String.valueOf(data.getEasyServiceItemId()));
                mServiceItemNames.add(data.getName(getActivity()));
                mServiceItemTypeIds.add(String.valueOf(data.getType()));
            }
        }
    }

    /**
     * Rebuilds cart rows from the product list with every amount reset to 0 and the price stored
     * as text. Previous selections are lost on each product refill.
     */
    private void setShoppingCartData() {

        mShoppingCartItems.clear();
        if (mProductDataList != null) {
            for (ProductData data : mProductDataList) {
                ShoppingCartItem item = new ShoppingCartItem();
                item.setShoppingTitle(data.getName(getActivity()));
                item.setShoppingPrice(String.valueOf(data.getPrice()));
                item.setShoppingAmount(0);
                mShoppingCartItems.add(item);
            }
        }
    }

    /**
     * Looks up the child fragment in the container, but both branches create a fresh
     * ShoppingCartFragment with the title, keep it in mCartFragment and commit a transaction that
     * adds it.
     */
    private void setShoppingFragment(String fragmentTitle) {
        FragmentManager fm = this.getChildFragmentManager();

        Fragment fragment = fm
                .findFragmentById(R.id.easy_post_fragment_container);
        if (fragment == null) {
            fragment = ShoppingCartFragment.newInstance(fragmentTitle,
                    14, "");
            mCartFragment = (ShoppingCartFragment) fragment;
            fm
                    .beginTransaction()
                    .add(R.id.easy_post_fragment_container, fragment)
                    .commit();
        } else {
            fragment = ShoppingCartFragment.newInstance(fragmentTitle,
                    14, "");
            mCartFragment = (ShoppingCartFragment) fragment;
            fm
                    .beginTransaction()
                    .remove(fragment)
                    .add(R.id.easy_post_fragment_container, fragment)
                    .commit();
        }
    }

    /**
     * Called before switching service so typed text, the "other" flag and the totals from the
     * previous template do not carry over.
     */
    private void clearAllContent() {
        mInputCommentEt.setText("");
        mInputOtherContentEt.setText("");
        mIsOtherSearch = false;
        mTotalNumTv.setText("0");
        mTotalCostTv.setText("0.0");
    }


    /**
     * Adds the counts and costs of pager pages 0 and 1. For example, counts 2 and 3 with costs 1.5
     * and 2.0 show "5" and "3.5". It needs mShoppingCartPagerAdapter, which only template two's
     * second-level broadcast creates.
     */
    public void updateTotalNumCost() {
        ShoppingCartFragment shoppingCartFragment_0 =
                (ShoppingCartFragment) mShoppingCartPagerAdapter.getRegisterFragment(0);
        ShoppingCartFragment shoppingCartFragment_1 =
                (ShoppingCartFragment) mShoppingCartPagerAdapter.getRegisterFragment(1);
        int totalNum = shoppingCartFragment_0.getTotalNum() + shoppingCartFragment_1.getTotalNum();
        float totalCost = shoppingCartFragment_0.getTotalCost()
                + shoppingCartFragment_1.getTotalCost();
        mTotalNumTv.setText("" + totalNum);
        mTotalCostTv.setText("" + totalCost);
    }


    /**
     * Called by the next button when a submit fragment with tag "easySubmitFragment" already
     * exists; the string is the `<br>`-separated summary.
     */
    public interface OnNextBtClickListener {
        void onNextBtClick(int templateIndex, String jsonString);
    }

    /**
     * The receive-mail counterpart, used when a fragment tagged "easyPostSubmitFragment" already
     * exists.
     */
    public interface OnPostSubNextBtClickListener {
        void onPostSubNextBtClick(int templateIndex, String jsonString);
    }
}
