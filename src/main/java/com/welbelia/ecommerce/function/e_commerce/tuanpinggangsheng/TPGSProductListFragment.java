/*
 * Shows a paged product grid in one of two modes set by the show-way argument: the default mode
 * lists ProductObj items from getProductList, and mode 2 lists PlatPrivilegeBean items from
 * QueryPlatPrivilege. onAttach reads the arguments, builds a MultiPageHelper with a data callback
 * and a UI callback, creates the adapter for the mode and requests the first page. onCreateView
 * later finds the views, installs the grid, refresh and scroll listeners and sets the adapter.
 * Each response passes through ServerResultHandler, is parsed with Gson and handed back to the
 * helper, whose UI callbacks fill the adapter and reset the endless-scroll listener. Builder packs
 * the arguments into the Bundle.
 */
package com.welbelia.ecommerce.function.e_commerce.tuanpinggangsheng;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;
import com.welbelia.ecommerce.function.e_commerce.ECommerceBaseFragment;
import com.welbelia.ecommerce.function.e_commerce.ECommerceFragmentBuilder;
import com.welbelia.ecommerce.function.e_commerce.ECommerceServerInterface;
import com.welbelia.ecommerce.function.e_commerce.adapter.PlatPrivilegeProductRVA;
import com.welbelia.ecommerce.function.e_commerce.adapter.TPGSProductListFragmentAdapter;
import com.welbelia.ecommerce.function.e_commerce.bean.ECProductListItem;
import com.welbelia.ecommerce.function.e_commerce.bean.PlatPrivilegeBean;
import com.welbelia.ecommerce.function.e_commerce.bean.ProductObj;
import com.welbelia.ecommerce.function.e_commerce.util.EcDeviceAdaptationHelper;
import com.welbelia.ecommerce.function.e_commerce.util.ServerResultHandler;
import com.welbelia.mainland.publibs.serverrequest.MultiPageHelper;
import com.welbelia.mainland.publibs.serverrequest.RequestStatus;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.github.zalbevik.recyclerviewutils.EndlessRecyclerOnScrollListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class TPGSProductListFragment extends ECommerceBaseFragment {
    /**
     * Returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = TPGSProductListFragment.class.getSimpleName();

    /**
     * Builder.create writes these Bundle keys and onAttach reads them. The string values do not
     * match the constant names, so always refer to the constants, never the strings.
     */
    public static final String ARGS_PRODUCT_SHOW_WAY = "args_ShopTypeId";
    public static final String ARGS_PAGE_POSITION = "args_PagePosition";
    public static final String ARGS_PRODUCT_CLASS_ID = "args_ProductClassid";
    public static final String ARGS_SHOP_TYPE_ID = "args_Type";

    /**
     * Only PRODUCT_SHOW_WAY_PREFERENTIAL is tested, with !=, so any other value, including 0 from
     * a missing argument, takes the default path.
     */
    public static final int PRODUCT_SHOW_WAY_DEFAULT = 1;
    public static final int PRODUCT_SHOW_WAY_PREFERENTIAL = 2;

    private int REQUEST_CODE_LOCATION = 1;

    private RecyclerView mTPGSListRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    private TPGSProductListFragmentAdapter mProductListFragmentAdapter;
    /**
     * Mirror of the helper's business list, replaced on each page load. Click handlers and
     * getDtNowFromItem index into it and cast each element to ProductObj or PlatPrivilegeBean by
     * mode.
     */
    private ArrayList<ECProductListItem> mECProductDatas;
    private PlatPrivilegeProductRVA mPlatPrivilegeProductRVA;


    public MultiPageHelper<ECProductListItem> mMultiPageHelper;

    private ImageView mEmptyIMG;
    private TextView mNoResultTV;

    private int mPagePosition;
    private long mProductClassId;
    private int mProductShowWay = PRODUCT_SHOW_WAY_DEFAULT;
    private int mShopTypeId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ec_tpgs_list, container, false);
        uiAction(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Needs the arguments Builder.create sets; getArguments() is dereferenced directly.
        mPagePosition = getArguments().getInt(ARGS_PAGE_POSITION);
        mProductClassId = getArguments().getLong(ARGS_PRODUCT_CLASS_ID);
        mProductShowWay = getArguments().getInt(ARGS_PRODUCT_SHOW_WAY);
        mShopTypeId = getArguments().getInt(ARGS_SHOP_TYPE_ID);
        // Runs during onAttach, which Android calls before onCreateView. So the helper and adapter
        // already exist, and mECProductDatas is non-null, when updateUI runs.
        initArgs();
    }

    /**
     * initData must come first: reqDatas ends with mMultiPageHelper.loadNextPage(), which needs
     * the helper.
     */
    private void initArgs() {
        initData();
        reqDatas();
    }

    /**
     * Order matters. initViews installs the GridLayoutManager before setOnInteractListener reads
     * it back, and listeners are set before updateUI attaches the adapter.
     */
    private void uiAction(View view) {
        findViews(view);
        initViews();
        setOnInteractListener();
        updateUI();
    }

    private void findViews(View view) {
        mTPGSListRecyclerView = (RecyclerView) view.findViewById(R.id.ec_tpgs_recyclerView_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout_ec_tpgs_list);
        mEmptyIMG = (ImageView) view.findViewById(R.id.ec_tpgs_list_empty_img);
        mNoResultTV = (TextView) view.findViewById(R.id.ec_tpgs_no_result_tv);
    }


    private void initData() {
        MultiPageHelper.DataCallBack dataCallBack = new MultiPageHelper.DataCallBack<ECProductListItem>() {

            @Override
            public String getDtNowFromItem(ECProductListItem item) {
                if (mProductShowWay != PRODUCT_SHOW_WAY_PREFERENTIAL) {
                    return ((ProductObj) mECProductDatas.get(mECProductDatas.size() - 1)).getCurrentServerTime();
                } else {
                    return ((PlatPrivilegeBean) mECProductDatas.get(mECProductDatas.size() - 1)).getCurrentDate();
                }
            }

            // Parsed items are handed back asynchronously through afterReceiveDataSucc
            @Override
            public ArrayList<ECProductListItem> getDataFromString(String jsonString) {
                // Returning null means the helper gets no items from this return value.
                handleServerResult(jsonString);
                return null;
            }

            @Override
            public int setTimeOut() {
                return 60000;
            }

            @Override
            public ServerOption setServerOption() {
                return ECommerce.getConfiguration().getMerchantServerOption();
            }

            @Override
            public MutiPageRequester setMutiPageRequester() {
                // The default request is keyed by shop type id and product class id. The
                // preferential request uses fixed literal arguments and narrows the class id to
                // int.
                if (mProductShowWay != PRODUCT_SHOW_WAY_PREFERENTIAL) {
                    return ECommerceServerInterface.getProductList.getNewInstance(mShopTypeId, mProductClassId);
                } else {
                    return ECommerceServerInterface.QueryPlatPrivilege.getInstance(1L, "2015-11-17T10:41:19", (int) mProductClassId, 10);
                }
            }
        };

        MultiPageHelper.UiCallBack uiCallBack = new MultiPageHelper.UiCallBack<ECProductListItem>() {
            @Override
            public void onNoDatas() {
                showEmptyUI();
            }

            @Override
            public void onLoadFirst(ArrayList<ECProductListItem> items) {
                // Refreshing the mirror keeps click positions aligned with the helper's
                // accumulated list.
                mECProductDatas = mMultiPageHelper.getBizDatas();
                updateRv4LoadFirst(items);
            }

            @Override
            public void onLoadMore(ArrayList<ECProductListItem> items) {
                mECProductDatas = mMultiPageHelper.getBizDatas();
                updateRv4More(items);
            }

            @Override
            public void showRreshUI() {
            }

            @Override
            public void closeRefreshUi() {
                // Stops the pull-to-refresh spinner that the SwipeRefreshLayout starts on its own;
                // showRreshUI does nothing.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onReachEnd() {
                updateRv4ReachEnd();
            }
        };
        // From here on, loadNextPage and reloadFirstPage on this helper drive all requests.
        mMultiPageHelper = new MultiPageHelper<>(mActivity, dataCallBack, uiCallBack);
    }

    /**
     * Only shows the empty views. updateRecyclerView hides them again once the mirror list has
     * items.
     */
    private void showEmptyUI() {
        mEmptyIMG.setVisibility(View.VISIBLE);
        mNoResultTV.setVisibility(View.VISIBLE);
    }

    private void handleServerResult(String resultString) {
        // onEcRequestFail is empty, so a failed request never reaches afterReceiveDataSucc and no
        // items come back for it.
        ServerResultHandler.Listener listener = new ServerResultHandler.Listener() {

            @Override
            public void onResultSucc(RequestStatus status, String resultString) {
                parseResultData(resultString);
            }

            @Override
            public void onEcRequestFail(RequestStatus status) {

            }
        };
        ServerResultHandler serverResultHandler = new ServerResultHandler(mActivity, resultString, listener);
        serverResultHandler.start();
    }

    /**
     * Gson turns the JSON array into a typed list for the current mode. Example: "[{..},{..}]"
     * becomes two ProductObj, which are then copied one by one into a list of the shared
     * ECProductListItem supertype.
     */
    private void parseResultData(String resultString) {
        ArrayList<ECProductListItem> ecProductListItems = new ArrayList<>();
        if (mProductShowWay != PRODUCT_SHOW_WAY_PREFERENTIAL) {
            ArrayList<ProductObj> productObjs;
            Gson gson = new Gson();
            productObjs = gson.fromJson(resultString, new TypeToken<ArrayList<ProductObj>>() {
            }.getType());

            for (ProductObj productObj : productObjs) {

                ecProductListItems.add(productObj);
            }
        } else {
            ArrayList<PlatPrivilegeBean> platPrivilegeBeanList;
            Gson gson = new Gson();
            platPrivilegeBeanList = gson.fromJson(resultString, new TypeToken<ArrayList<PlatPrivilegeBean>>() {
            }.getType());

            for (PlatPrivilegeBean platPrivilegeBean : platPrivilegeBeanList) {
                ecProductListItems.add(platPrivilegeBean);
            }
        }
        // Hands the parsed page to the helper that issued the request.
        mMultiPageHelper.afterReceiveDataSucc(ecProductListItems);
    }

    /**
     * Builds the click listener and adapter for the mode, resets the mirror list and requests the
     * first page. The no-more-data footer text starts empty and is filled in only by
     * updateRv4LoadFirst.
     */
    private void reqDatas() {
        if (mProductShowWay != PRODUCT_SHOW_WAY_PREFERENTIAL) {
            TPGSProductListFragmentAdapter.TPGSProductListAdapterListener listener = new TPGSProductListFragmentAdapter.TPGSProductListAdapterListener() {
                @Override
                public void onItemClick(int position) {
                    // Shop type 6 opens the product through
                    // ECommerce.displayProductDetailInActivity; every other type uses
                    // ECommerceActivity.startProductDetail.
                    if (mShopTypeId == 6) {
                        ECommerce.getInstance().displayProductDetailInActivity(getActivity(), ((ProductObj) mECProductDatas.get(position)).getProductId(), "Platform");
                    } else {
                        long productId = ((ProductObj) mECProductDatas.get(position)).getProductId();
                        ECommerceActivity.startProductDetail(mActivity, productId, "Platform");
                    }
                }
            };
            mProductListFragmentAdapter = new TPGSProductListFragmentAdapter(mActivity, listener, mProductShowWay);
            mProductListFragmentAdapter.setFooterLoadingShowStringResource(mActivity.getString(R.string.recycleview_loading));
            mProductListFragmentAdapter.setFooterNoMoreDataShowStringResource("");
        } else {
            PlatPrivilegeProductRVA.PlatPrivilegeProductRVAListener listener = new PlatPrivilegeProductRVA.PlatPrivilegeProductRVAListener() {
                @Override
                public void onItemClick(int position) {
                    long productId = ((PlatPrivilegeBean) mECProductDatas.get(position)).getProductId();
                    ECommerceActivity.startProductDetail(mActivity, productId, "Platform");
                }
            };
            mPlatPrivilegeProductRVA = new PlatPrivilegeProductRVA(mActivity, mECProductDatas, listener);
            mPlatPrivilegeProductRVA.setFooterLoadingShowStringResource(mActivity.getString(R.string.recycleview_loading));
            mPlatPrivilegeProductRVA.setFooterNoMoreDataShowStringResource("");
        }
        // A fresh empty list, so updateUI sees non-null data before any page arrives.
        mECProductDatas = new ArrayList<>();
        mMultiPageHelper.loadNextPage();
    }

    private void initViews() {
        // Column count comes from EcDeviceAdaptationHelper for the current device.
        int productListColumnsNumber = EcDeviceAdaptationHelper.getProductListColumnsNumber(mActivity);
        mTPGSListRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, productListColumnsNumber));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);
    }

    private void setOnInteractListener() {
        // Tapping the empty-state image reloads the first page. Debouncing ignores rapid repeat
        // taps.
        mEmptyIMG.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mMultiPageHelper.reloadFirstPage();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mMultiPageHelper.reloadFirstPage();
            }
        });

        // GridLayoutManager extends LinearLayoutManager, so this cast succeeds, but only because
        // initViews has already set the layout manager.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mTPGSListRecyclerView.getLayoutManager();
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                mMultiPageHelper.loadNextPage();
            }
        };

        mEndlessRecyclerOnScrollListener.setVisibleThreshold(2);
        mTPGSListRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
    }

    /**
     * Called once from uiAction; after onAttach the list is normally non-null, so this usually
     * goes to updateRecyclerView.
     */
    private void updateUI() {
        if (mECProductDatas != null) {
            updateRecyclerView();
        } else {
            showEmptyUI();
        }
    }

    /**
     * Sets the mode's adapter again on every call, from both updateUI and updateRv4LoadFirst, then
     * shows or hides the empty views based on the mirror list's size.
     */
    private void updateRecyclerView() {
        if (mProductShowWay != PRODUCT_SHOW_WAY_PREFERENTIAL) {
            mTPGSListRecyclerView.setAdapter(mProductListFragmentAdapter);
        } else {
            mTPGSListRecyclerView.setAdapter(mPlatPrivilegeProductRVA);
        }

        if ((mECProductDatas != null)) {
            // 判断是否显示空界面
            if (mECProductDatas.size() > 0) {
                mEmptyIMG.setVisibility(View.GONE);
                mNoResultTV.setVisibility(View.GONE);
            } else {
                showEmptyUI();
            }
        }
    }

    //--------------------------- RecycleView 对应数据 增减更新方法 -------------------------//
    private void updateRv4LoadFirst(ArrayList<ECProductListItem> items) {
        // Resets the scroll listener so the reloaded first page starts fresh paging.
        mEndlessRecyclerOnScrollListener.restoreStatus();
        // A first page of at least 10 items counts as having more. Example: 10 items gives true
        // and the real "no more data" footer text; 9 gives false and the footer text stays empty.
        boolean hasMore = (items.size() >= 10);
        if (mProductShowWay != PRODUCT_SHOW_WAY_PREFERENTIAL) {
            if (hasMore) {
                mProductListFragmentAdapter.setFooterNoMoreDataShowStringResource(mActivity.getString(R.string.recycleview_no_more_data));
            }
            mProductListFragmentAdapter.setHasMoreDataAndFooter(hasMore, true);
            // clear before append, so a reload replaces the old rows instead of adding to them.
            mProductListFragmentAdapter.clear();
            mProductListFragmentAdapter.appendToList(items);
            updateRecyclerView();
            // The item count passed here includes the footer row.
            mEndlessRecyclerOnScrollListener.initFirstPage(mProductListFragmentAdapter.getItemCount());
        } else {
            if (hasMore) {
                mPlatPrivilegeProductRVA.setFooterNoMoreDataShowStringResource(mActivity.getString(R.string.recycleview_no_more_data));
            }
            mPlatPrivilegeProductRVA.setHasMoreDataAndFooter(hasMore, true);
            mPlatPrivilegeProductRVA.clear();
            mPlatPrivilegeProductRVA.appendToList(items);
            updateRecyclerView();
            mEndlessRecyclerOnScrollListener.initFirstPage(mPlatPrivilegeProductRVA.getItemCount());
        }
    }

    /**
     * Example: 10 products plus the footer make 11 rows, so positionStart is 10. Ten new items
     * fill rows 10 to 19 and the footer moves to row 20.
     */
    private void updateRv4More(ArrayList<ECProductListItem> items) {
        if (mProductShowWay != PRODUCT_SHOW_WAY_PREFERENTIAL) {
            mProductListFragmentAdapter.setHasMoreDataAndFooter(true, true);
            // positionStart is read before the append, at the footer row, so it points at the
            // start of the new rows.
            int positionStart = mProductListFragmentAdapter.getItemCount() - 1;
            mProductListFragmentAdapter.appendToList(items);
            mProductListFragmentAdapter.notifyItemRangeInserted(positionStart, items.size());
        } else {
            mPlatPrivilegeProductRVA.setHasMoreDataAndFooter(true, true);
            int positionStart = mPlatPrivilegeProductRVA.getItemCount() - 1;
            mPlatPrivilegeProductRVA.appendToList(items);
            mPlatPrivilegeProductRVA.notifyItemRangeInserted(positionStart, items.size());
        }
    }

    /**
     * The footer is the last row; notifyItemChanged redraws it to show the no-more-data state.
     */
    private void updateRv4ReachEnd() {
        if (mProductShowWay != PRODUCT_SHOW_WAY_PREFERENTIAL) {
            mProductListFragmentAdapter.setHasMoreDataAndFooter(false, true);
            mProductListFragmentAdapter.notifyItemChanged(mProductListFragmentAdapter.getItemCount() - 1);
        } else {
            mPlatPrivilegeProductRVA.setHasMoreDataAndFooter(false, true);
            mPlatPrivilegeProductRVA.notifyItemChanged(mPlatPrivilegeProductRVA.getItemCount() - 1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean IsRenewToolBarManagerWithDestroyView() {
        return false;
    }

    /**
     * The constructor fixes the shop type id; setPagePositionAndCallBack fills in the rest before
     * create().
     */
    public static class Builder extends ECommerceFragmentBuilder<TPGSProductListFragment> {

        private int mPagePosition;
        private long mProductClassId;
        private int mProductShowWay;
        private int mShopTypeId;

        public Builder(Context context, int Type) {
            super(context);
            mShopTypeId = Type;
        }

        /**
         * The third argument, despite its name, is stored as the show way: pass 2 for preferential
         * mode. The shop type id comes only from the constructor.
         */
        public Builder setPagePositionAndCallBack(int position, long ProductClassid, int ShopTypeId) {
            mPagePosition = position;
            mProductClassId = ProductClassid;
            mProductShowWay = ShopTypeId;
            return this;

        }

        @Override
        public TPGSProductListFragment create() {
            TPGSProductListFragment fragment = new TPGSProductListFragment();
            Bundle args = new Bundle();
            args.putInt(ARGS_PAGE_POSITION, mPagePosition);
            args.putLong(ARGS_PRODUCT_CLASS_ID, mProductClassId);
            args.putInt(ARGS_PRODUCT_SHOW_WAY, mProductShowWay);
            args.putInt(ARGS_SHOP_TYPE_ID, mShopTypeId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

}
