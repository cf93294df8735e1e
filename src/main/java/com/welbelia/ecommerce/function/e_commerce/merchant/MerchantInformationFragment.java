/*
 * Shows merchants in a pull-to-refresh grid that can be narrowed through three dropdown popups:
 * category, sort order and service filters. Attaching the fragment asks for location permission,
 * then starts the category request and the first page of the shop list. Once the view exists, the
 * views are looked up and the popups are built. The category and sort choices live in
 * mClassifyAndSortingMap and the filter choices in mSettingOptionBean, and every shop-list request
 * reads both. Each response goes through handleServerResult_GetShopList1, which replaces or
 * extends mShopListBeans, adjusts mPage and records the last shop's server time for the next
 * request.
 */
package com.welbelia.ecommerce.function.e_commerce.merchant;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceBaseFragment;
import com.welbelia.ecommerce.function.e_commerce.ECommerceFragmentBuilder;
import com.welbelia.ecommerce.function.e_commerce.ECommerceServerInterface;
import com.welbelia.ecommerce.function.e_commerce.adapter.ClassifyAdapter;
import com.welbelia.ecommerce.function.e_commerce.adapter.MerchantGVA;
import com.welbelia.ecommerce.function.e_commerce.adapter.SortingAdapter;
import com.welbelia.ecommerce.function.e_commerce.bean.SettingOptionBean;
import com.welbelia.ecommerce.function.e_commerce.bean.ShopCategoryBean;
import com.welbelia.ecommerce.function.e_commerce.bean.ShopListBean;
import com.welbelia.ecommerce.function.e_commerce.model.ECDataManager;
import com.welbelia.ecommerce.function.e_commerce.statistics.StaticsParamsFactory;
import com.welbelia.ecommerce.function.e_commerce.statistics.StatisticsHelper;
import com.welbelia.ecommerce.function.e_commerce.util.GetLocation;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * description: Mall->商户资讯
 */
public class MerchantInformationFragment extends ECommerceBaseFragment {
    /**
     * Tag returned by the Builder, so the page is identified by the fragment's simple class name.
     */
    public static final String PAGE_TAG = MerchantInformationFragment.class.getSimpleName();
    /**
     * Builder used by the e-commerce navigation; create() returns a new, argument-less fragment,
     * so all state starts from the field initialisers.
     */
    public static class Builder extends ECommerceFragmentBuilder<MerchantInformationFragment> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public MerchantInformationFragment create() {
            return new MerchantInformationFragment();
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

    /**
     * One-based page number of the shop list. Pull-up raises it before a request, and it is
     * lowered again when that page comes back empty or fails.
     */
    private int mPage = 1;
    /**
     * Filter row position (0 to 2) mapped to that row's checkbox state. reqDatas seeds all three
     * with false, and the filter item listener copies them into mSettingOptionBean.
     */
    private Map<Integer, Boolean> mFilterMap = new HashMap<>();
    /**
     * Key 0 holds the selected category id (0 means all categories); key 1 holds the sort type.
     * reqDatas seeds these as 0 and 1.
     */
    private Map<Integer, Integer> mClassifyAndSortingMap = new HashMap<>();

    /**
     * Created inside the permission callback; only used there to read the coordinates.
     */
    private GetLocation mGetLocation;

    //0:配送服务；1:在线支付；2:到店消费
    private SettingOptionBean mSettingOptionBean;

    private TextView mClassify;
    private TextView mSorting;
    private TextView mFilter;

    private LinearLayout mConditionLinearLayout;
    private LinearLayout mSearchNoResultLL;//没有搜索结果时布局
    private ImageView mClassifyImage;
    private ImageView mSortingImage;
    private ImageView mFilterImage;
    private ListView mClassifyListView;
    private ListView mSortingListView;
    private ListView mFilterListView;
    private View mAllclassify;
    private View mFilterListViewFoot;

    private PopupWindow mPopupWindownSorting;
    private PopupWindow mPopupWindownFilter;
    private ClassifyAdapter mClassifyAdapter;
    private SortingAdapter mSortingAdapter;
    private ArrayAdapter mArrayAdapter;

    private RelativeLayout mClassifyRL;
    private RelativeLayout mSortingRL;
    private RelativeLayout mFilterRL;
    private PopupWindow mPopupWindowClassify;

    /**
     * Its adapter is created once in updataUIAfter and refreshed afterwards through
     * notifyDataSetChanged.
     */
    private PullToRefreshGridView mPullToRefreshGridView;//显示商户列表

    private MerchantGVA mMerchantGVA;

    /**
     * Null until the category request succeeds. initUI checks this to choose between an empty view
     * and a real category list.
     */
    private ArrayList<ShopCategoryBean> mShopCategoryBeans;//商户分类

    /**
     * The most recent page returned by the server, read by handleServerResult_GetShopList1 right
     * after it is assigned.
     */
    private ArrayList<ShopListBean> mShopLists;
    /**
     * Accumulated list across all pages. This same instance is handed to MerchantGVA, so changing
     * it and notifying the adapter is enough to update the grid.
     */
    private ArrayList<ShopListBean> mShopListBeans = new ArrayList<>();

    /**
     * Static arrays filled from resources in onCreateView. They must be loaded before initUI
     * builds the sorting and filter adapters.
     */
    private static String[] sortings;
    private static String[] filters;
    /**
     * Both coordinates stay null until the location permission callback assigns them. Requests
     * send whatever they hold at that moment.
     */
    private String Longitude;
    private String Latitude;
    /**
     * Paging cursor sent with every shop-list request. It starts as a fixed timestamp string and
     * is replaced by the last loaded shop's server time after each non-empty result.
     */
    private String mCurrentServerTime ="2015-09-23T16:52:07";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sortings = getActivity().getResources().getStringArray(R.array.sort_ways);
        filters = getActivity().getResources().getStringArray(R.array.filter_ways);
        return inflater.inflate(R.layout.fragment_ec_merchantinformation, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        initArgs();
        getGoShopGAPresenter().sendGoShopTracker_Shoplist_Enter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getContext());
        MobclickAgent.onPageStart("Go购商户资讯列表页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Go购商户资讯列表页");
        MobclickAgent.onPause(getContext());
    }

    /**
     * If shops were already loaded while the view was gone (the list field outlives the view), the
     * grid adapter and listeners are rebuilt straight away instead of waiting for a new response.
     */
    private void uiAction() {
        findViews();
        initUI();
        if (mShopListBeans.size() > 0) {
            updataUIAfter();
        }
    }

    /**
     * Looks the views up through the activity's whole hierarchy, not the fragment's own root view.
     */
    private void findViews() {
        mClassify = (TextView) getActivity().findViewById(R.id.classify);
        mSorting = (TextView) getActivity().findViewById(R.id.sorting);
        mFilter = (TextView) getActivity().findViewById(R.id.filter);

        mConditionLinearLayout = (LinearLayout) getActivity().findViewById(R.id.condition_tv);

        mClassifyImage = (ImageView) getActivity().findViewById(R.id.classify_im);
        mSortingImage = (ImageView) getActivity().findViewById(R.id.sorting_im);
        mFilterImage = (ImageView) getActivity().findViewById(R.id.filter_im);

        mPullToRefreshGridView = (PullToRefreshGridView) getActivity().findViewById(R.id.merchant_PTRGV);

        mSearchNoResultLL = (LinearLayout) getActivity().findViewById(R.id.merchant_information_no_result);

        mClassifyRL = (RelativeLayout) getActivity().findViewById(R.id.classify_rl);
        mSortingRL = (RelativeLayout) getActivity().findViewById(R.id.sorting_rl);
        mFilterRL = (RelativeLayout) getActivity().findViewById(R.id.filter_rl);
    }

    /**
     * Order matters: the location permission request is issued before reqDatas builds the first
     * shop-list request.
     */
    private void initArgs() {
        initData();
        reqDatas();
    }

    /**
     * The success action ignores the granted flag and always reads the location. A failure is only
     * printed, which leaves both coordinates null.
     */
    private void initData() {
        RxPermissions.getInstance(getActivity())
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        //定位
                        mGetLocation = new GetLocation(mActivity);
                        Longitude = mGetLocation.getLocationLong();
                        Latitude = mGetLocation.getLocationLat();
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Starts the category request, sends a statistics event, seeds the filter and category/sort
     * maps, then requests page 1 with all three filters off. The maps have to be filled before
     * this request because it unboxes their values.
     */
    private void reqDatas() {
        requestService_GetShopCategoryList();
        StatisticsHelper.getInstance(mActivity).statistics(StaticsParamsFactory.getMerchantInfo(), "N/A");
        // Filter positions 0, 1 and 2 all start unchecked.
        for (int i = 0; i < 3; i++) {
            mFilterMap.put(i, false);
        }

        // The loop puts 0 to 0 and 1 to 1, which gives "all categories" for key 0 and sort type 1
        // for key 1.
        for (int i = 0; i < 2; i++) {
            mClassifyAndSortingMap.put(i, i);
        }
        //不筛选 默认：false
        mSettingOptionBean = new SettingOptionBean(false, false, false);
        // The filter bean is sent as a JSON string in the SettingOption parameter; every later
        // request serialises it again so that filter changes are picked up.
        Gson gson = new Gson();
        String json = gson.toJson(mSettingOptionBean);
        requestService_GetShopList(ECommerce.getConfiguration().getAppEstateId(), Longitude, Latitude,
                mClassifyAndSortingMap.get(1), //1:推荐;SortType   0:综合分类；CategoryId
                mClassifyAndSortingMap.get(0), //0:综合  CategoryId
                json,//SettingOption
                10,
                1,
                mCurrentServerTime);
    }

    /**
     * 获取所有商户的分类  1
     */
    private void requestService_GetShopCategoryList() {
        // Shows the loading dialog. The success path does not dismiss it and only the error path
        // does, so on success the dialog is closed by the shop-list response.
        HttpRequestable getShopCategoryList = ECommerceServerInterface.GetShopCategoryList.getInstance(ECommerce.getConfiguration().getAppEstateId());
        showLoadingDialog(true);
        ECDataManager.GetShopCategoryListObservable1(getContext(), getShopCategoryList).Observable().subscribe(new Action1<ArrayList<ShopCategoryBean>>() {
            @Override
            public void call(ArrayList<ShopCategoryBean> shopCategoryBeans) {
                mShopCategoryBeans = shopCategoryBeans;
                // A non-empty category list rebuilds the whole UI, so the classify popup gets its
                // adapter, header row and item listeners. An empty list leaves the popup as initUI
                // first built it.
                if (mShopCategoryBeans.size() > 0) {
                    initUI();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();
                throwable.printStackTrace();
            }
        });
    }

    /**
     * 获取商户列表  2
     *
     * @param beeHiveId
     * @param longitude
     * @param latitude
     * @param sortType
     * @param categoryId
     * @param shopServerTime
     */
    private void requestService_GetShopList(String beeHiveId, String longitude, String latitude,
                                            int sortType, long categoryId, String settingOption,
                                            int pageSize, final int index, String shopServerTime) {
        // Runs one page request. The index is captured as final, so the callbacks can tell a
        // first-page load (index 1) from a pull-up load and compare it against mPage.
        final MutiPageRequester requester = ECommerceServerInterface.GetShopList.getInstance(index, shopServerTime, beeHiveId
                , longitude, latitude, sortType, categoryId, settingOption, pageSize);
        showLoadingDialog(true);
        ECDataManager.getShopListObservable(getContext(), requester).Observable().subscribe(new Action1<ArrayList<ShopListBean>>() {
            @Override
            public void call(ArrayList<ShopListBean> shopListBeanObservableResponse) {
                dismissLoadingDialog();
                mShopLists = shopListBeanObservableResponse;
                handleServerResult_GetShopList1(index);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();
                // Undoes the increment from onPullUpToRefresh only when the failed page is still
                // the current one. For example, if loading page 3 fails while mPage is 3, mPage
                // goes back to 2. A failed page 1 needs no rollback.
                if (index > 1 && index == mPage) {
                    mPage -= 1;
                }
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Merges mShopLists into the grid data. The grid is made visible first, and then one of four
     * cases is chosen: a null first page, an empty later page, a first page, or a later page.
     */
    private void handleServerResult_GetShopList1(int index) {

        mSearchNoResultLL.setVisibility(View.GONE);
        mPullToRefreshGridView.setVisibility(View.VISIBLE);

        // A null first page shows the empty layout. An empty later page (index > 1) lowers mPage
        // so the next pull-up asks for the same page again, shows a toast and keeps the current
        // list. Index 1 replaces the list; anything else appends to it.
        if (null == mShopLists && index == 1) {
            showEmptyUI();
            return;
        } else if (mShopLists.size() == 0 && index > 1) {//上拉加载并没有获取到数据
            //如果之前加载过，就减1，因为之前加1了，如果没有数据的话，就不用加载
            mPage -= 1;
            Toast.Short(mActivity, R.string.pull_no_merchant_information);
            return;
        } else if (index == 1) {//下拉刷新
            mShopListBeans.clear();
            mShopListBeans.addAll(mShopLists);
            mSearchNoResultLL.setVisibility(View.GONE);
            mPullToRefreshGridView.setVisibility(View.VISIBLE);
        } else {
            mShopListBeans.addAll(mShopLists);
        }

        // When data is present, the last shop's getCurrentServerTime becomes the cursor for the
        // next request. For example, after appending page 2 the cursor is taken from the last item
        // of page 2. An empty list after a first-page load shows the empty layout instead.
        if (mShopListBeans.size() > 0) {
            //获取最后一条商户的CurrentServerTime
            mCurrentServerTime = mShopListBeans.get(mShopListBeans.size() - 1).getCurrentServerTime();
            mSearchNoResultLL.setVisibility(View.GONE);
            mPullToRefreshGridView.setVisibility(View.VISIBLE);
        } else {
            showEmptyUI();
        }
        // Runs on every path that reaches this point, so the adapter is created or notified even
        // when the empty layout is showing.
        updateUI();
    }

    /**
     * Sets up the toolbar search entry, inflates the three popup contents and wires their lists.
     * This can run twice (from uiAction and after the categories arrive), and each run creates new
     * popups and new listeners.
     */
    private void initUI() {
        mECommerceToolBarManager.setTitle(mActivity.getString(R.string.merchant_information)).showeSearch(true)
                .clickeSearch(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        new MerchantSearchFragment.Builder(mActivity).display();
                    }
                });
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View mMerchantinformation_classity = inflater.inflate(R.layout.popupwindown_ec_merchantinformation_classity, null);
        View mMerchantinformation_sorting = inflater.inflate(R.layout.popupwindown_ec_merchantinformation_sorting, null);
        View mMerchantinformation_filter = inflater.inflate(R.layout.popupwindown_ec_merchantinformation_filter, null);

        mAllclassify = inflater.inflate(R.layout.item_ec_merchantinformation_header_classity, null);
        mFilterListViewFoot = inflater.inflate(R.layout.item_ec_merchantinformation_foot_filter, null);

        mClassifyListView = (ListView) mMerchantinformation_classity.findViewById(R.id.classitylistview);
        mSortingListView = (ListView) mMerchantinformation_sorting.findViewById(R.id.sorting_listview);
        mFilterListView = (ListView) mMerchantinformation_filter.findViewById(R.id.filter_listview);

        // All three popups get the same full-size, focusable setup. Their dismiss listeners undo
        // the highlight that the matching toggle method applies: the default text colour comes
        // back and the arrow points down.
        mPopupWindowClassify = new PopupWindow(mMerchantinformation_classity);
        setPopupWindownParams(mPopupWindowClassify);
        mPopupWindowClassify.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mClassify.setTextColor(getResources().getColor(R.color.color_impart_big_text));
                mClassifyImage.setBackgroundResource(R.drawable.ec_merchant_list_arrow_down);
            }
        });

        mPopupWindownSorting = new PopupWindow(mMerchantinformation_sorting);
        setPopupWindownParams(mPopupWindownSorting);
        mPopupWindownSorting.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mSorting.setTextColor(getResources().getColor(R.color.color_impart_big_text));
                mSortingImage.setBackgroundResource(R.drawable.ec_merchant_list_arrow_down);
            }
        });

        mPopupWindownFilter = new PopupWindow(mMerchantinformation_filter);
        setPopupWindownParams(mPopupWindownFilter);
        mPopupWindownFilter.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mFilter.setTextColor(getResources().getColor(R.color.color_impart_big_text));
                mFilterImage.setBackgroundResource(R.drawable.ec_merchant_list_arrow_down);
            }
        });

        // With no categories yet, the classify list only shows its empty view. The header, adapter
        // and click listeners are set up only once the categories exist.
        if (mShopCategoryBeans == null) {
            mClassifyListView.setEmptyView(mMerchantinformation_classity.findViewById(R.id.empty_view));
        } else {
            // The adapter receives the current category label text along with the data.
            mClassifyAdapter = new ClassifyAdapter(mActivity, mShopCategoryBeans, mClassify.getText().toString());
            mClassifyListView.setDivider(null);
            // The "all categories" header occupies list position 0. This is why the item listener
            // below subtracts one from the position.
            mClassifyListView.addHeaderView(mAllclassify);
            mAllclassify.findViewById(R.id.all_classity_im).setBackground(SkinManager.getInstance()
                    .getResourceManager().getDrawableByName("ec_merchant_categories_tick_ic"));
            ((TextView) mAllclassify.findViewById(R.id.all_classity_tv)).setTextColor(SkinManager
                    .getInstance().getResourceManager().getColor("main_color"));
            mClassifyListView.setAdapter(mClassifyAdapter);
            //所有分类点击筛选
            mAllclassify.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    mClassify.setText(R.string.all_classify);
                    ((TextView) mAllclassify.findViewById(R.id.all_classity_tv)).setTextColor(SkinManager.getInstance().getResourceManager().getColor("main_color"));
                    mAllclassify.findViewById(R.id.all_classity_im).setVisibility(View.VISIBLE);
                    //全部分类
                    mClassifyAndSortingMap.put(0, 0);
                    mPage = 1;
                    ClassityRLClick();
                    requestService_GetShopList(ECommerce.getConfiguration().getAppEstateId(), Longitude, Latitude,
                            mClassifyAndSortingMap.get(1), //1:推荐;SortType   0:综合分类；CategoryId
                            mClassifyAndSortingMap.get(0), //0:综合  CategoryId
                            new Gson().toJson(mSettingOptionBean),//SettingOption
                            10,
                            1,
                            mCurrentServerTime);
                }
            });
            // Maps a tapped list row to a category id by skipping the header row. For example,
            // position 1 is mShopCategoryBeans.get(0). The id is narrowed to int to fit the map,
            // then widened again to the long categoryId parameter.
            mClassifyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mClassify.setText(((TextView) view.findViewById(R.id.classityitem_tv)).getText());
                    // Choosing a specific category also clears the highlight on the "all
                    // categories" header and hides its tick.
                    mClassifyAndSortingMap.put(0, (int) mShopCategoryBeans.get(position - 1).getShopCategoryId());
                    ((TextView) mAllclassify.findViewById(R.id.all_classity_tv)).setTextColor(getResources().getColor(R.color.color_impart_big_text));
                    mAllclassify.findViewById(R.id.all_classity_im).setVisibility(View.GONE);
                    mPage = 1;
                    ClassityRLClick();
                    requestService_GetShopList(ECommerce.getConfiguration().getAppEstateId(), Longitude, Latitude,
                            mClassifyAndSortingMap.get(1), //1:推荐;SortType   0:综合分类；CategoryId
                            mClassifyAndSortingMap.get(0), //0:综合  CategoryId
                            new Gson().toJson(mSettingOptionBean),//SettingOption
                            10,
                            1,
                            mCurrentServerTime);
                }
            });
            //商家资讯分类View
            mMerchantinformation_classity.findViewById(R.id.classify_view).setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    ClassityRLClick();
                }
            });
        }

        // Sort labels come from the static sortings array. The adapter also receives the current
        // sort label text.
        mSortingAdapter = new SortingAdapter(mActivity, sortings, mSorting.getText().toString());
        mSortingListView.setDivider(null);
        mSortingListView.setAdapter(mSortingAdapter);
        mSortingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSorting.setText(((TextView) view.findViewById(R.id.sorting_tv)).getText());
                // Sort types are one-based list positions. For example, tapping the third row
                // (position 2) stores sort type 3.
                mClassifyAndSortingMap.put(1, position + 1);
                mPage = 1;
                requestService_GetShopList(ECommerce.getConfiguration().getAppEstateId(), Longitude, Latitude,
                        mClassifyAndSortingMap.get(1), //1:推荐;SortType   0:综合分类；CategoryId
                        mClassifyAndSortingMap.get(0), //0:综合  CategoryId
                        new Gson().toJson(mSettingOptionBean),//SettingOption
                        10,
                        1,
                        mCurrentServerTime);
                // The popup is showing at this point, so the toggle closes it after the request
                // has been started.
                SortingRLClick();
            }
        });
        //商家资讯排序View
        mMerchantinformation_sorting.findViewById(R.id.sorting_view).setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                SortingRLClick();
            }
        });
        //该数组使用时需要设置R.layout.item_ec_merchantinformation_filter 和 R.id.filter_item 两个参数
        mArrayAdapter = new ArrayAdapter<String>(mActivity, R.layout.item_ec_merchantinformation_filter, R.id.filter_item, filters);

        // The footer row holds the OK button. Row taps only change the checkboxes, and the actual
        // request is sent from the footer.
        mFilterListView.setDivider(null);
        mFilterListView.addFooterView(mFilterListViewFoot);
        mFilterListViewFoot.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

            }
        });
        // The button's background comes from the skin manager by resource name, so it follows the
        // active skin.
        Button mOk = (Button) mFilterListViewFoot.findViewById(R.id.ok);
        mOk.setBackground(SkinManager.getInstance().getResourceManager().getDrawableByName("ok_rounded_button"));
        mOk.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Applies the filters: the page resets to 1, the current mSettingOptionBean is
                // sent with the stored category and sort, and the popup is closed.
                mPage = 1;
                requestService_GetShopList(ECommerce.getConfiguration().getAppEstateId(), Longitude, Latitude,
                        mClassifyAndSortingMap.get(1), //1:推荐;SortType   0:综合分类；CategoryId
                        mClassifyAndSortingMap.get(0), //0:综合  CategoryId
                        new Gson().toJson(mSettingOptionBean),//SettingOption
                        10,
                        1,
                        mCurrentServerTime);
                FilterRLClick();
            }
        });
        mFilterListView.setAdapter(mArrayAdapter);
        // Toggles the tapped row's checkbox, records it under its position and copies all three
        // map entries into mSettingOptionBean. Position 0 sets delivery, 1 sets online pay and 2
        // sets self-service. Nothing is requested until OK is tapped.
        mFilterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckBox filterItem = (CheckBox) view.findViewById(R.id.filter_cb);
                // The checkbox is switched by hand because the row tap, not the checkbox itself,
                // is the click that gets handled.
                if (filterItem.isChecked()) {
                    filterItem.setChecked(false);
                } else {
                    filterItem.setChecked(true);
                }

                mFilterMap.put(position, filterItem.isChecked());

                mSettingOptionBean.setIsDelivery(mFilterMap.get(0));
                mSettingOptionBean.setCanOnlinePay(mFilterMap.get(1));
                mSettingOptionBean.setCanSelf(mFilterMap.get(2));
            }
        });
        //商家资讯筛选View
        mMerchantinformation_filter.findViewById(R.id.filter_view).setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                FilterRLClick();
            }
        });

        setOnInteractListener();
    }

    //下拉的选择项，也要响应用户点击的控件
    private void setOnInteractListener() {
        // The three condition-bar cells each toggle their own popup. A second tap on the same cell
        // closes it.
        mClassifyRL.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                ClassityRLClick();
            }
        });
        mSortingRL.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                SortingRLClick();
            }
        });
        mFilterRL.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                FilterRLClick();
            }
        });
    }

    //分类点击事件
    private void ClassityRLClick() {
        // Toggles the category popup. Opening it anchors the popup below the condition bar,
        // applies the skin's main colour and up arrow, and rebuilds the adapter with the current
        // label when categories exist. Closing it lets the dismiss listener restore the default
        // look.
        if (mPopupWindowClassify.isShowing()) {
            mPopupWindowClassify.dismiss();
        } else {
            mPopupWindowClassify.showAsDropDown(mConditionLinearLayout);
            mClassify.setTextColor(SkinManager.getInstance().getResourceManager().getColor("main_color"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mClassifyImage.setBackground(SkinManager.getInstance().getResourceManager().getDrawableByName("ec_merchant_categories_arrow_up"));
            } else {
                mClassifyImage.setBackgroundDrawable(SkinManager.getInstance().getResourceManager().getDrawableByName("ec_merchant_categories_arrow_up"));
            }
            // The adapter is rebuilt on every opening so that it gets the label text as it stands
            // now, after any earlier selection.
            if (null != mShopCategoryBeans) {
                mClassifyAdapter = new ClassifyAdapter(mActivity, mShopCategoryBeans, mClassify.getText().toString());
                mClassifyListView.setAdapter(mClassifyAdapter);
                mClassifyAdapter.notifyDataSetChanged();
            }
        }
    }

    //综合点击事件
    private void SortingRLClick() {
        // Works the same way as the category toggle, but for sorting. Here the adapter is rebuilt
        // unconditionally, because the static sort labels are always present.
        if (mPopupWindownSorting.isShowing()) {
            mPopupWindownSorting.dismiss();
        } else {
            mPopupWindownSorting.showAsDropDown(mConditionLinearLayout);
            mSorting.setTextColor(SkinManager.getInstance().getResourceManager().getColor("main_color"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mSortingImage.setBackground(SkinManager.getInstance().getResourceManager().getDrawableByName("ec_merchant_categories_arrow_up"));
            } else {
                mSortingImage.setBackgroundDrawable(SkinManager.getInstance().getResourceManager().getDrawableByName("ec_merchant_categories_arrow_up"));
            }

            // Rebuilt with the current sort label, so a selection made since the last opening is
            // passed in.
            mSortingAdapter = new SortingAdapter(mActivity, sortings, mSorting.getText().toString());
            mSortingListView.setAdapter(mSortingAdapter);
            mSortingAdapter.notifyDataSetChanged();
        }
    }

    //筛选点击事件
    private void FilterRLClick() {
        // The filter toggle only changes the popup's visibility and highlight. The checkbox states
        // live in the list rows and in mFilterMap, so they are kept between openings.
        if (mPopupWindownFilter.isShowing()) {
            mPopupWindownFilter.dismiss();
        } else {
            mPopupWindownFilter.showAsDropDown(mConditionLinearLayout);
            mFilter.setTextColor(SkinManager.getInstance().getResourceManager().getColor("main_color"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mFilterImage.setBackground(SkinManager.getInstance().getResourceManager().getDrawableByName("ec_merchant_categories_arrow_up"));
            } else {
                mFilterImage.setBackgroundDrawable(SkinManager.getInstance().getResourceManager().getDrawableByName("ec_merchant_categories_arrow_up"));
            }
        }
    }

    /**
     * The first result creates the adapter and the grid listeners. Later results only notify the
     * existing adapter, because it holds the same list instance.
     */
    private void updateUI() {
        if (null == mMerchantGVA) {
            updataUIAfter();
        } else {
            mMerchantGVA.notifyDataSetChanged();
        }
    }

    /**
     * Binds mShopListBeans to the grid and enables both pull directions. Calling it again replaces
     * the adapter and the listeners.
     */
    private void updataUIAfter() {
        mMerchantGVA = new MerchantGVA(mActivity, mShopListBeans);
        mPullToRefreshGridView.setAdapter(mMerchantGVA);
        // BOTH turns on pull-down (reload page 1) and pull-up (next page) for the listener below.
        mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {//下拉刷新
                // Pull-down reloads page 1 with the current category, sort and filters. It still
                // sends the stored cursor, and the response replaces the list.
                mPage = 1;
                Gson gson = new Gson();
                String json = gson.toJson(mSettingOptionBean);
                requestService_GetShopList(ECommerce.getConfiguration().getAppEstateId(), Longitude, Latitude,
                        mClassifyAndSortingMap.get(1),//1:推荐; SortType   0:综合分类；CategoryId
                        mClassifyAndSortingMap.get(0), //0:综合; CategoryId
                        json,
                        10,
                        mPage,
                        mCurrentServerTime);
                // The refresh indicator is closed as soon as the request starts, without waiting
                // for the response.
                mPullToRefreshGridView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {//上拉加载
                // Moves forward before requesting. For example, with page 2 loaded, mPage becomes
                // 3 and page 3 is requested. An empty or failed response lowers it back to 2.
                mPage += 1;
                Gson gson = new Gson();
                String json = gson.toJson(mSettingOptionBean);
                requestService_GetShopList(ECommerce.getConfiguration().getAppEstateId(), Longitude, Latitude,
                        mClassifyAndSortingMap.get(1),//1:推荐; SortType   0:综合分类；CategoryId
                        mClassifyAndSortingMap.get(0), //0:综合; CategoryId
                        json,
                        10,
                        mPage,
                        mCurrentServerTime);
                mPullToRefreshGridView.onRefreshComplete();
            }
        });
        mPullToRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override/**商家资讯每个item的点击监听*/
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes mShopListBeans directly because the grid has no
                // header. The shop id is then passed to the merchant detail screen.
                long shopId = mShopListBeans.get(position).getShopId();
                ECommerce.getInstance().displayMerchantDetailInActivity((Activity) getContext(), shopId, 9,"Merchantinfo");
            }
        });
    }

    /**
     * Swaps the grid for the no-result layout. handleServerResult_GetShopList1 shows the grid
     * again on the next response.
     */
    private void showEmptyUI() {
        mSearchNoResultLL.setVisibility(View.VISIBLE);
        mPullToRefreshGridView.setVisibility(View.GONE);
    }

    /**
     * Makes a popup fill the parent in both directions, closable by an outside touch, and
     * focusable so it receives key events.
     */
    private void setPopupWindownParams(PopupWindow mPopupWindown) {
        mPopupWindown.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindown.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindown.setAnimationStyle(R.style.AppTheme);
        mPopupWindown.setOutsideTouchable(true);
        mPopupWindown.setFocusable(true);
        // Setting a background drawable gives the area around the list a translucent tint.
        mPopupWindown.setBackgroundDrawable(new ColorDrawable(0x55000000));
    }

}
