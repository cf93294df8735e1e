/*
 * Runs a keyword product search for one shop type. On attach it reads the shop type from the
 * arguments and requests hot search words; their arrival fills a flow layout with tappable word
 * chips and adds a text watcher to the search box. The search button or a chip resets paging and
 * requests page 1; each JSON page is merged into mProductList, which backs the grid adapter, and
 * pulling up from the end of the grid asks for the next page. mPage and mCurrentServerTime are
 * shared by every request and response. Each query sends the server time carried by the last item
 * received so far.
 */
package com.welbelia.ecommerce.function.e_commerce.product_search;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.welbelia.ecommerce.function.e_commerce.adapter.ProductListAdapter;
import com.welbelia.ecommerce.function.e_commerce.bean.HotSearchObj;
import com.welbelia.ecommerce.function.e_commerce.bean.ProductObj;
import com.welbelia.ecommerce.function.e_commerce.statistics.StaticsParamsFactory;
import com.welbelia.ecommerce.function.e_commerce.statistics.StatisticsHelper;
import com.welbelia.ecommerce.function.e_commerce.util.ServerResultHandler;
import com.welbelia.ecommerce.function.e_commerce.view.ECommerceFlowLayout;
import com.welbelia.mainland.publibs.serverrequest.RequestStatus;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.OnReceiveHttpSuccResultListener;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;

import skin.support.content.res.SkinCompatResources;

public class ECommerceProductSearchFragment extends ECommerceBaseFragment {

    public static final String PAGE_TAG = ECommerceProductSearchFragment.class.getSimpleName();
    /**
     * Bundle key that Builder.create writes the shop type under and onAttach reads it back from.
     */
    public static final String ARGS_SHOPTYPE = "args_ShopType";

    private EditText mProductSearchEt;//商品查询EditText
    private ECommerceFlowLayout mECommerceFlowLayout;
    /**
     * Parsed hot words; updateWordUi builds one chip per entry.
     */
    private ArrayList<HotSearchObj> mHotSearchList;
    private PullToRefreshGridView mProductGridView;
    private ProductListAdapter mAdapter;

    /**
     * The most recently parsed page, used only to merge into mProductList and to detect an empty
     * page.
     */
    private ArrayList<ProductObj> mProductObjs;//商品列表
    /**
     * Results accumulated across pages. The adapter is built on this same list, so it is cleared
     * and refilled in place rather than replaced, and item clicks index into it by grid position.
     */
    private ArrayList<ProductObj> mProductList = new ArrayList<>();
    /**
     * 1-based number of the last requested page. It is raised before a pull-up request and lowered
     * again when that request fails or returns nothing, so the next pull asks for the same page.
     */
    private int mPage = 1;
    private int mPageSize = 10;
    /**
     * Sent with every query and replaced by the value on the last accumulated item after each
     * successful page; reset to this initial value whenever a new search starts.
     */
    private String mCurrentServerTime = "2015-10-26T00:00:00";//服务器当前时间
    private LinearLayout mSearchWordLayout;
    private ImageView mNoSearchResultIMG;
    private Button mProductSearchBt;
    private TextView mNoResultTV;
    private RelativeLayout mSearchRV;
    /**
     * Sent with both requests and used by statistic() to pick the analytics event.
     */
    private int mShopType;
    private String mFilter = "";

    public static class Builder extends ECommerceFragmentBuilder<ECommerceProductSearchFragment> {

        /**
         * Copied into the fragment's arguments by create, so the value survives when the framework
         * re-creates the fragment.
         */
        public int mShopType;

        public Builder(Context context, int shopType) {
            super(context);
            mShopType = shopType;
        }

        @Override
        public ECommerceProductSearchFragment create() {
            ECommerceProductSearchFragment fragment = new ECommerceProductSearchFragment();
            Bundle args = new Bundle();
            args.putInt(ARGS_SHOPTYPE, mShopType);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

    @Override
    public void onResume() {
        // Page analytics start here and end in onPause, so each visible period is reported as one
        // page view.
        super.onResume();
        MobclickAgent.onResume(getContext());
        MobclickAgent.onPageStart("Go购商品搜索页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Go购商品搜索页面");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ec_product_searcher, container, false);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Requires the arguments set by Builder.create. The shop type must be read before initArgs
        // because the hot-word request includes it.
        mShopType = getArguments().getInt(ARGS_SHOPTYPE);
        initArgs();
    }

    private void initArgs() {
        // The hot-word request starts as soon as the fragment is attached, before onViewCreated
        // has looked up the views.
        requestService_getHotSearch();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers the activity with the skin manager whose resource manager initUi later uses to
        // load the button background by name.
        SkinManager.getInstance().register(getActivity());
        uiAction();
    }

    /**
     * findViews must run first, since initUi and the listeners it installs use the view fields.
     */
    private void uiAction() {
        findViews();
        initUi();
        statistic();
    }

    private void findViews() {
        // Views are found through the activity rather than the fragment's own view, so these ids
        // must be unique in the whole activity hierarchy.
        mSearchWordLayout = (LinearLayout) getActivity().findViewById(R.id.e_commerce_search_word_layout);
        mProductSearchEt = (EditText) getActivity().findViewById(R.id.e_commerce_product_search_et);
        mProductSearchBt = (Button) getActivity().findViewById(R.id.e_commerce_product_search_bt);
        mECommerceFlowLayout = (ECommerceFlowLayout) getActivity().findViewById(R.id.e_commerce_flowLayout);
        mProductGridView = (PullToRefreshGridView) getActivity().findViewById(R.id.e_commerce_Search_product_list);
        mNoSearchResultIMG = (ImageView) getActivity().findViewById(R.id.no_search_result_ll);
        mSearchRV = (RelativeLayout) getActivity().findViewById(R.id.search_rv);
        mNoResultTV = (TextView) getActivity().findViewById(R.id.no_result_tv);
    }

    private void requestService_getHotSearch() {
        HttpRequestable httpRequester = ECommerceServerInterface.getHotSearch.getInstance(ECommerce.getConfiguration().getAppEstateId(), mShopType);
        // Goes through the hosting activity's shared request builder with a 60000 ms timeout and
        // null for the progress-dialog listener; the response reaches the listener from
        // getHotSearch.
        mActivity.mBuilder.setHttpRequester(httpRequester).setTimeout(60000).setOnReceiveHttpResultListener(getHotSearch()).setTranProgressDialogSerReqListener(null).start();
    }


    private void requestService_queryProductList() {
        // The Editable is turned into a String by concatenation; the query carries keyword, page,
        // page size and the current server time.
        HttpRequestable httpRequester = ECommerceServerInterface.searchProductList.getInstance(ECommerce.getConfiguration().getAppEstateId(),
                mShopType, mProductSearchEt.getText() + "", mPage, mPageSize, mCurrentServerTime);
        mActivity.mBuilder.setHttpRequester(httpRequester).setTimeout(60000).setOnReceiveHttpResultListener(getProductList()).setTranProgressDialogSerReqListener(null).start();
    }

    public ServerRequest.OnReceiveHttpResultListener getHotSearch() {
        // A transport-level success is handed to ServerResultHandler, which decides whether the
        // payload is a business success; a transport failure only shows the network-error toast.
        return new OnReceiveHttpSuccResultListener(mActivity) {

            @Override
            public void OnReceiveSuccHttpResult(String tag, String result) {
                handleServerResult_HotSearch(result);
            }

            @Override
            public void OnReceiveFailHttpResult(String tag, String result) {
                Toast.Short(mActivity, mActivity.getString(R.string.network_erro));
            }
        };
    }

    private void handleServerResult_HotSearch(String result) {
        new ServerResultHandler(mActivity, result, new ServerResultHandler.Listener() {

            @Override
            public void onEcRequestFail(RequestStatus status) {
                Toast.Short(mActivity, mActivity.getString(R.string.network_erro));
            }

            @Override
            public void onResultSucc(RequestStatus status, String result) {
                // The payload is a JSON array of hot words; the chips are built once it is parsed.
                mHotSearchList = new Gson().fromJson(result, new TypeToken<ArrayList<HotSearchObj>>() {
                }.getType());
                updateUi();
            }
        }).start();
    }

    public ServerRequest.OnReceiveHttpResultListener getProductList() {
        return new OnReceiveHttpSuccResultListener(mActivity) {

            @Override
            public void OnReceiveSuccHttpResult(String tag, String result) {
                handleServerResult_ProductList(result);
            }

            @Override
            public void OnReceiveFailHttpResult(String tag, String result) {
                Toast.Short(mActivity, mActivity.getString(R.string.network_erro));
                // Stops the pull indicator and undoes the increment from a pull-up. Page 1 is
                // never lowered, so a failed pull for page 3 leaves mPage at 2 and the next pull
                // asks for page 3 again.
                if (mProductGridView != null) {
                    mProductGridView.onRefreshComplete();
                }
                if (mPage > 1) {
                    mPage--;
                }
            }
        };
    }

    private void handleServerResult_ProductList(String result) {
        new ServerResultHandler(mActivity, result, new ServerResultHandler.Listener() {

            @Override
            public void onEcRequestFail(RequestStatus status) {
                Toast.Short(mActivity, mActivity.getString(R.string.network_erro));
            }

            @Override
            public void onResultSucc(RequestStatus status, String result) {
                mProductObjs = new Gson().fromJson(result, new TypeToken<ArrayList<ProductObj>>() {
                }.getType());
                // The refresh is completed before any branch, so the pull indicator stops on every
                // successful response.
                if (mProductGridView != null) {
                    mProductGridView.onRefreshComplete();
                }
                // An empty first page shows the empty state and returns early, leaving
                // mProductList, the adapter and the server time as they were.
                if (mProductObjs.size() == 0 && mPage == 1) {
                    showEmptyUI();
                    return;
                }

                // Page 1 replaces the list and later pages append to it. For example, page 1 with
                // 10 items gives 10, page 2 with 4 items gives 14, and an empty page 3 shows the
                // last-page toast and sets mPage back to 2.
                if (mPage == 1) {
                    mProductList.clear();
                    mProductList.addAll(mProductObjs);
                } else {
                    mProductList.addAll(mProductObjs);
                    if (mProductObjs.size() == 0) {
                        Toast.Short(mActivity,R.string.the_last_page_product);
                        mPage--;
                    }
                }
                // The next request's server time comes from the last accumulated item; after an
                // empty later page this is still the previous last item.
                mCurrentServerTime = mProductList.get(mProductList.size() - 1).getCurrentServerTime();
                updateProductListUi();
            }
        }).start();
    }

    private void statistic() {
        // Only shop types 2 and 3 send a search event, each its own; type 1 and any other value
        // send nothing.
        switch (mShopType) {
            case 1:
                break;
            case 2:
                StatisticsHelper.getInstance(mActivity).statistics(StaticsParamsFactory.getHKGoodsSearch(), "N/A");
                break;
            case 3:
                StatisticsHelper.getInstance(mActivity).statistics(StaticsParamsFactory.getFreshZoneSearch(), "N/A");
                break;
            default:
                break;
        }
    }

    //当服务器返回空数据的时候加载空图
    private void showEmptyUI() {
        // The whole result container is hidden; the text watcher shows it again when the search
        // box is cleared.
        mNoSearchResultIMG.setVisibility(View.VISIBLE);
        mNoResultTV.setVisibility(View.VISIBLE);
        mSearchRV.setVisibility(View.GONE);
    }

    private void initUi() {
        mECommerceToolBarManager.init().setTitle(mActivity.getString(R.string.e_commerce_search));
        // The grid stays hidden until a search starts. Only pull-from-end is enabled, so the
        // pull-down callback below is never used for loading.
        mProductGridView.setVisibility(View.GONE);
        mProductGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mProductGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // The page is raised before the request; the failure and empty-page paths lower it
                // again.
                mPage++;
                requestService_queryProductList();
            }
        });

        // The configured drawable only decides whether to restyle the button; the drawable
        // actually applied is loaded by name from the skin manager. Below Jelly Bean the older
        // setBackgroundDrawable is used, because setBackground needs API 16.
        if (ECommerce.getConfiguration().getProductSearchBtBgDrawable() != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                mProductSearchBt.setBackgroundDrawable(SkinManager.getInstance().getResourceManager().getDrawableByName("ec_home_shop_type_bg"));
            } else {
                mProductSearchBt.setBackground(SkinManager.getInstance().getResourceManager().getDrawableByName("ec_home_shop_type_bg"));
            }
        }
        setOnInteractListener();

    }

    private void setOnInteractListener() {
        //进入商品详情
        mProductGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mProductList directly because that list backs the adapter.
                long productId = mProductList.get(position).getProductId();
                ECommerceActivity.startProductDetail(mActivity, productId, "Search");
            }
        });
        // Debounced so a quick double tap does not send two searches; an empty box shows a toast
        // instead of searching.
        mProductSearchBt.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                showMethodPathInLogCat();
                    //点击后的逻辑
                if(!TextUtils.isEmpty(mProductSearchEt.getText())) {
                    // A new search starts again from page 1 with the initial server time, so its
                    // results replace the old ones.
                    mPage = 1;
                    mCurrentServerTime = "2015-10-26T00:00:00";
                    requestService_queryProductList();
                    // Hot words are hidden and the grid is shown at once, before the results
                    // arrive.
                    mSearchWordLayout.setVisibility(View.GONE);
                    mProductGridView.setVisibility(View.VISIBLE);
                    return;
                }
                Toast.Short(getActivity(), R.string.please_enter_keyword);
            }
        });
    }

    private void updateUi() {
        updateWordUi();
    }

    private void updateWordUi() {
        // Added each time hot words load successfully. It only reacts when the box becomes empty,
        // restoring the hot words and hiding the grid and empty state; typing alone never starts a
        // search.
        mProductSearchEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(mProductSearchEt.getText())) {
                    mSearchWordLayout.setVisibility(View.VISIBLE);
                    mProductGridView.setVisibility(View.GONE);
                    mNoSearchResultIMG.setVisibility(View.GONE);
                    mNoResultTV.setVisibility(View.GONE);
                    mSearchRV.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // One params object, with margins in pixels, is shared by every chip added below.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.leftMargin = 20;
        params.rightMargin = 20;
        params.topMargin = 10;
        params.bottomMargin = 10;
        for (int i = 0; i < mHotSearchList.size(); i++) {
            final TextView lTextView = new TextView(getActivity());
            lTextView.setText(mHotSearchList.get(i).getName());
            lTextView.setTextSize(13);
            lTextView.setTextColor(SkinCompatResources.getColor(mActivity, R.color.color_impart_small_text));
            lTextView.setBackgroundResource(R.drawable.search_hot_words_bg);
            lTextView.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
            lTextView.setOnClickListener(new OnDebouncedClickListener() {

                @Override
                public void onDebouncedClick(View view) {
                    showMethodPathInLogCat();
                    // Non-empty text does not trigger the watcher's reset branch. The caret moves
                    // to the end, then the same page-1 reset and query as the search button
                    // follow.
                    mProductSearchEt.setText("" + lTextView.getText());
                    mProductSearchEt.setSelection(lTextView.getText().length());
                    mSearchWordLayout.setVisibility(View.GONE);
                    mProductGridView.setVisibility(View.VISIBLE);
                    mPage = 1;
                    mCurrentServerTime = "2015-10-26T00:00:00";
                    requestService_queryProductList();

                }
            });
            mECommerceFlowLayout.addView(lTextView, params);

        }
    }

    private void updateProductListUi() {
        // The adapter is created once over mProductList; later pages only notify, since that list
        // is changed in place.
        if (mAdapter == null) {
            mAdapter = new ProductListAdapter(getActivity(), mProductList, false);
            mProductGridView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the soft keyboard when the view goes away. peekDecorView returns null if the
        // window has no decor view yet, and then nothing is done.
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager localInputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            localInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
