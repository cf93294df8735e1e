/*
 * Searches merchants by keyword and shows the results as a paged grid. On attach it asks for
 * location permission so it can record coordinates, and it fetches hot search words, which become
 * tappable chips in a flow layout. A search starts when the user taps the search button with text
 * entered or taps a chip. Either way paging is reset and requestServer_SearchShop runs, and
 * handleServerResult_ShopList1 merges each page into mShopListBeans, the list behind the grid
 * adapter. Pulling up from the grid's end asks for the next page, and clearing the text field
 * brings the hot-word panel back.
 */
package com.welbelia.ecommerce.function.e_commerce.merchant;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;
import com.welbelia.ecommerce.function.e_commerce.ECommerceBaseFragment;
import com.welbelia.ecommerce.function.e_commerce.ECommerceFragmentBuilder;
import com.welbelia.ecommerce.function.e_commerce.ECommerceServerInterface;
import com.welbelia.ecommerce.function.e_commerce.adapter.MerchantGVA;
import com.welbelia.ecommerce.function.e_commerce.bean.ShopHotSearchBean;
import com.welbelia.ecommerce.function.e_commerce.bean.ShopListBean;
import com.welbelia.ecommerce.function.e_commerce.model.ECDataManager;
import com.welbelia.ecommerce.function.e_commerce.util.GetLocation;
import com.welbelia.ecommerce.function.e_commerce.view.ECommerceFlowLayout;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 类名：[商户搜索]
 * <p>
 * Description 商户搜索
 */
public class MerchantSearchFragment extends ECommerceBaseFragment {

    private static final String PAGE_TAG = MerchantSearchFragment.class.getSimpleName();

    private PullToRefreshGridView mProductGridView;
    private LinearLayout mSearchWordLayout;
    private EditText mProductSearchEt;
    private Button mProductSearchBt;
    private ECommerceFlowLayout mECommerceFlowLayout;
    /**
     * Hot words from the server; stays null until requestDatas succeeds, which uiAction uses to
     * decide whether to build the chips.
     */
    private ArrayList<ShopHotSearchBean> mShopHotSearchBeans;
    /**
     * Holds only the most recent page returned by a search.
     */
    private ArrayList<ShopListBean> mShopLists; //服务器返回回来的，用来分页追加数据使用
    /**
     * Every page loaded so far for the current keyword, in order; the grid and the item-click
     * handler both index into it.
     */
    private ArrayList<ShopListBean> mShopListBeans = new ArrayList<ShopListBean>(); //数据在页面使用
    private MerchantGVA mAdapter;
    private ImageView mNoSearchResultIMG;
    private TextView mNoResultTV;
    private RelativeLayout mSearchRV;
    /**
     * One-based page number of the page being requested; it is incremented before a load-more
     * request and rolled back if that request fails.
     */
    private int mPage = 1;
    private int mPageSize = 10;
    /**
     * Paging cursor sent with each search; each new search resets it to this starting value, and
     * after a page arrives it becomes the server time of the last loaded shop.
     */
    private String mCurrentServerTime= "2015-10-26T00" +
            ":00:00";
    private GetLocation mGetLocation;
    /**
     * Longitude and Latitude stay null until the permission callback in initDatas has run; every
     * search sends whatever they hold at that moment.
     */
    private String Longitude;
    private String Latitude;
    /**
     * Only the latest search subscription is kept, because each request overwrites it;
     * onDestroyView cancels it.
     */
    private Subscription mSearchSubscription;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getContext());
        MobclickAgent.onPageStart("Go购商户搜索页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Go购商户搜索页面");
        MobclickAgent.onPause(getContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ec_merchant_searcher, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both requests start before any view exists, so the hot-word reply may arrive before or
        // after onViewCreated.
        initArgs();
    }

    private void initArgs() {
        initDatas();
        requestDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    private void uiAction() {
        // find views
        findViews();
        // init
        initUi();

        // Builds the chips from data that arrived before the views were ready, or that was kept
        // while the view was recreated.
        if (mShopHotSearchBeans != null) {
            updateWordUi();
        }
        // mShopListBeans is created at declaration, so this branch always runs and installs the
        // adapter and listeners before any search.
        if (mShopListBeans != null) {
            updateProductListUi();
        }
    }

    private void findViews() {
        // Views are looked up through the activity, not the fragment's own view, so these ids must
        // be unique in the whole activity layout.
        mSearchWordLayout = (LinearLayout) getActivity().findViewById(R.id.e_commerce_search_word_layout);
        mProductSearchEt = (EditText) getActivity().findViewById(R.id.e_commerce_product_search_et);
        mProductSearchBt = (Button) getActivity().findViewById(R.id.e_commerce_product_search_bt);
        mECommerceFlowLayout = (ECommerceFlowLayout) getActivity().findViewById(R.id.e_commerce_flowLayout);
        mProductGridView = (PullToRefreshGridView) getActivity().findViewById(R.id.e_commerce_Search_product_list);
        mNoSearchResultIMG = (ImageView) getActivity().findViewById(R.id.no_search_result_ll);
        mSearchRV = (RelativeLayout) getActivity().findViewById(R.id.search_rv);
        mNoResultTV = (TextView) getActivity().findViewById(R.id.no_result_tv);
    }

    //取热搜数据
    //区别于initData()，这个方法是真实的请求网络数据
    private void requestDatas() {
        //取热搜
        HttpRequestable httpRequestable = ECommerceServerInterface.getHotSearch.getInstance(ECommerce
                .getConfiguration().getAppEstateId(), 0);
        // The success and error callbacks below both dismiss this dialog.
        showLoadingDialog(true);
        ECDataManager.getShopHotSearchObservable(getContext(), httpRequestable).Observable()
                .subscribe(new Action1<ArrayList<ShopHotSearchBean>>() {
            @Override
            public void call(ArrayList<ShopHotSearchBean> shopHotSearchBeans) {
                dismissLoadingDialog();
                mShopHotSearchBeans = shopHotSearchBeans;
                // An empty hot-word list leaves the flow layout with no chips.
                if (mShopHotSearchBeans.size() > 0) {
                    updateWordUi();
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

    private void showEmptyUI() {
        mNoSearchResultIMG.setVisibility(View.VISIBLE);
        mNoResultTV.setText(getString(R.string.no_merchant_information));
        mNoResultTV.setVisibility(View.VISIBLE);
        mSearchRV.setVisibility(View.GONE);
    }

    private void initDatas() {
        // The callback reads the location whenever the request emits, and it does not look at the
        // granted flag it receives.
        RxPermissions.getInstance(getActivity())
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        mGetLocation = new GetLocation(mActivity);
                        Longitude = mGetLocation.getLocationLong();
                        Latitude = mGetLocation.getLocationLat();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void initUi() {
        SkinManager.getInstance().register(getActivity());
        mECommerceToolBarManager.init().setTitle(R.string.merchant_search);
        // The grid stays hidden until a search is made; the hot-word panel is shown in its place.
        mProductGridView.setVisibility(View.GONE);
        // Only pulling from the end is enabled, so this gesture loads the next page rather than
        // reloading.
        mProductGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mProductGridView.getLoadingLayoutProxy(false,
                true).setPullLabel(getActivity().getResources().getString(R.string.pull_label));
        mProductGridView.getLoadingLayoutProxy(false, true).setReleaseLabel(getActivity().getResources().getString(R
                .string.release_label));
        mProductGridView.getLoadingLayoutProxy(false,
                true).setRefreshingLabel(getActivity().getResources().getString(R.string.refreshing_label));

        setOnInteractListener();
    }

    private void setOnInteractListener() {

        mProductSearchBt.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The panels switch even when the field is empty, in which case only the toast
                // below appears.
                mSearchWordLayout.setVisibility(View.GONE);
                mProductGridView.setVisibility(View.VISIBLE);

                if (!(TextUtils.isEmpty(mProductSearchEt.getText()))) {
                    //点击搜索后清空数据列表,以免旧的被展示了
                    mShopListBeans.clear();
                    // A new keyword starts from page one with a reset cursor, so its results do
                    // not mix with those of the previous keyword.
                    mPage = 1;
                    mCurrentServerTime = "2015-10-26T00:00:00";
                    requestServer_SearchShop(String.valueOf(mProductSearchEt.getText()));
                } else {
                    Toast.Short(getActivity(), R.string.please_enter_keyword);
                }

                //隐藏键盘
                View view = getActivity().getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) mActivity.getSystemService(Context
                            .INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

            }
        });

    }

    //接口搜索商户
    private void requestServer_SearchShop(String arg) {

        // The page number and cursor come from fields, so callers must set mPage and
        // mCurrentServerTime before calling.
        MutiPageRequester httpRequestable = ECommerceServerInterface.SearchShop.getInstance(mPage,
                mCurrentServerTime, ECommerce.getConfiguration().getAppEstateId(), arg, Longitude, Latitude,
                mPageSize);

        showLoadingDialog(true);
        // The subscription is stored so the request can be cancelled when the view is destroyed.
        mSearchSubscription = ECDataManager.getShopListObservable(getContext(), httpRequestable).Observable()
                .subscribe(new Action1<ArrayList<ShopListBean>>() {
            @Override
            public void call(ArrayList<ShopListBean> shopListBeans) {
                dismissLoadingDialog();
                //检查请求结果
                mShopLists = shopListBeans;
                handleServerResult_ShopList1();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();
                throwable.printStackTrace();
                // Rolls back the increment made by the pull listener, so the next pull retries the
                // same page. For example, pulling on page 1 sets mPage to 2; if that fails it
                // returns to 1.
                if (mPage > 1) {
                    mPage = mPage - 1;
                }
                // Ends the pull animation, which would otherwise keep spinning after a failure.
                mProductGridView.onRefreshComplete();
            }
        });
    }

    //处理服务器请求结果
    private void handleServerResult_ShopList1() {
        // An empty page means different things: on page 1 there are no matches, and the empty
        // state is shown; on a later page there is nothing more to load.
        if (mShopLists.size() == 0) {
            if (mPage == 1) {
                //无数据情况
                showEmptyUI();
                return;
            } else if (mPage > 1) {
                //上拉加载时没有更多数据则Toast并结束刷新
                Toast.Short(mActivity, R.string.pull_no_merchant_information);
                mProductGridView.onRefreshComplete();
                return;
            }
        } else {
            // Page 1 replaces the list, and later pages are appended after it.
            if (mPage == 1) {
                //不是上拉，是拉取
                mShopListBeans.clear();
                mShopListBeans.addAll(mShopLists);
            } else {
                mShopListBeans.addAll(mShopLists);
                //上拉加载有数据
                if (mShopLists.size() == 0) {
                    Toast.Short(mActivity, R.string.pull_no_merchant_information);
                }
            }
        }
        //数据拿到后刷新页面
        if (mShopListBeans.size() > 0) {
            // Moves the cursor forward: after page 1 returns 10 shops, the 10th shop's server time
            // is sent with the page 2 request.
            mCurrentServerTime = mShopListBeans.get(mShopListBeans.size() - 1).getCurrentServerTime();
        }
        // This rebuilds the adapter over the merged list, which is how newly loaded rows reach the
        // grid.
        updateProductListUi();
        mProductGridView.onRefreshComplete();
    }

    //装载热门搜索flow
    private void updateWordUi() {
        // This watcher goes back to the hot-word panel whenever the field becomes empty, whether
        // the user deleted the text or it was cleared some other way.
        mProductSearchEt.addTextChangedListener(new TextWatcher() {
            //编辑框的内容发生改变之前的回调方法
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(mProductSearchEt.getText())) {
                    mSearchWordLayout.setVisibility(View.VISIBLE);
                    mProductGridView.setVisibility(View.GONE);
                    mNoSearchResultIMG.setVisibility(View.GONE);
                    mNoResultTV.setText(getString(R.string.no_merchant_information));
                    mNoResultTV.setVisibility(View.GONE);
                    mSearchRV.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // One set of layout params is shared by every chip; the margins are in raw pixels.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        int margin = 10;
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        lp.topMargin = margin;
        lp.bottomMargin = margin;

        // Creates one chip for each hot word, in the order the server gave them.
        for (int i = 0; i < mShopHotSearchBeans.size(); i++) {
            final TextView lTextView = new TextView(getActivity());
            lTextView.setText(mShopHotSearchBeans.get(i).getName());
            lTextView.setTextSize(13);
            lTextView.setTextColor(getResources().getColor(R.color.color_impart_small_text));
            lTextView.setBackgroundResource(R.drawable.standard_bg);
            lTextView.setGravity(Gravity.CENTER);
            lTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            lTextView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // Resets paging the same way the search button does, then searches with the
                    // chip's text.
                    mShopListBeans.clear();
                    mPage = 1;
                    mCurrentServerTime = "2015-10-26T00:00:00";
                    requestServer_SearchShop(String.valueOf(lTextView.getText()));
                    // Setting non-empty text means the watcher leaves the hot-word panel hidden,
                    // and the cursor is placed after the last character.
                    mProductSearchEt.setText("" + lTextView.getText());
                    mProductSearchEt.setSelection(lTextView.getText().length());
                    mSearchWordLayout.setVisibility(View.GONE);
                    mProductGridView.setVisibility(View.VISIBLE);
                }
            });
            mECommerceFlowLayout.addView(lTextView, lp);
        }
    }

    //刷新商户列表
    private void updateProductListUi() {
        // Clears any empty-result state left from an earlier search before showing the list.
        mSearchRV.setVisibility(View.VISIBLE);
        mNoSearchResultIMG.setVisibility(View.GONE);
        mNoResultTV.setText(getString(R.string.no_merchant_information));
        mNoResultTV.setVisibility(View.GONE);
        // A pull asks for the next page using the field's current text. The new rows appear when
        // handleServerResult_ShopList1 calls this method again, not when notifyDataSetChanged runs
        // here.
        mProductGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                mPage = mPage + 1;
                requestServer_SearchShop(mProductSearchEt.getText().toString());
                mAdapter.notifyDataSetChanged();
            }
        });
        // A fresh adapter is built over mShopListBeans on every call, which resets the grid to
        // show the full merged list.
        mAdapter = new MerchantGVA(mActivity, mShopListBeans);
        mProductGridView.setAdapter(mAdapter);

        mProductGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The grid position maps straight to an index in mShopListBeans, so the list must
                // match what the adapter displays.
                long shopId = mShopListBeans.get(i).getShopId();
                ECommerceActivity.startMerchantDetail(getActivity(), shopId, 9, "Search");

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels an unfinished search, so its callbacks do not touch views that have been
        // destroyed.
        if (mSearchSubscription != null) {
            mSearchSubscription.unsubscribe();
        }
        //隐藏键盘
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) mActivity.getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Lets the e-commerce navigation create this fragment; each create() call returns a new
     * instance, tagged with the class's simple name.
     */
    public static class Builder extends ECommerceFragmentBuilder<MerchantSearchFragment> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public MerchantSearchFragment create() {
            return new MerchantSearchFragment();
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
}
