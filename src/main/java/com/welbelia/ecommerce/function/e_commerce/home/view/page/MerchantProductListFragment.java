/*
 * Shows one shop's products in a two-column grid with pull-to-refresh and load-on-scroll paging.
 * The nested Builder writes the shop id and name as fragment arguments, and onAttach reads them
 * back. onViewCreated sets the title, builds the adapter and listeners, and asks the presenter for
 * the first page. The presenter answers through the MerchantProductListView callbacks: a first
 * page replaces the adapter contents, later pages are inserted before the footer, and an end
 * signal redraws the footer. Builder is Parcelable so ECHomeActivity.ABuilder can carry it to the
 * host activity.
 */
package com.welbelia.ecommerce.function.e_commerce.home.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;
import com.welbelia.ecommerce.function.e_commerce.bean.ProductObj;
import com.welbelia.ecommerce.function.e_commerce.home.model.EcHomeDataManager;
import com.welbelia.ecommerce.function.e_commerce.home.presenter.MerchantProductListPresenter;
import com.welbelia.ecommerce.function.e_commerce.home.view.MerchantProductListView;
import com.welbelia.ecommerce.function.e_commerce.home.view.base.ECHomeActivity;
import com.welbelia.ecommerce.function.e_commerce.home.view.base.ECHomeBaseFragment;
import com.welbelia.ecommerce.function.e_commerce.home.view.base.ECHomeFragmentBuilder;
import com.welbelia.ecommerce.function.e_commerce.home.view.page.adapter.EcHomeMerchantProductListAdapter;
import com.github.zalbevik.recyclerviewutils.EndlessRecyclerOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MerchantProductListFragment extends ECHomeBaseFragment<MerchantProductListView, MerchantProductListPresenter> implements MerchantProductListView {

    private static final String FRAGMENT_ARG_SHOP_ID = "FRAGMENT_ARG_SHOP_ID";
    private static final String FRAGMENT_ARG_SHOP_NAME = "FRAGMENT_ARG_SHOP_NAME";
    /**
     * The class's simple name; getPageTag and displayInActivity both use it to identify this page
     * to ECHomeActivity.
     */
    public static final String PAGE_TAG = MerchantProductListFragment.class.getSimpleName();
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mMerchantProductRv;
    EcHomeMerchantProductListAdapter mEcHomeMerchantProductListAdapter;
    EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;

    private String mShopId;
    private String mShopName;


    @Override
    public MerchantProductListPresenter createPresenter() {
        return new MerchantProductListPresenter();
    }

    @Override
    public void onResume() {
        // 统计页面时间
        super.onResume();
        // Session and page timing for analytics. onPause ends the same page name, so the two
        // strings must stay identical.
        MobclickAgent.onResume(getContext());
        MobclickAgent.onPageStart("Go\u8d2d\u5546\u54c1\u5217\u8868\u9875-\u4ece\u9996\u9875\u70b9\u51fb\u67e5\u770b\u66f4\u591a\u8fdb\u5165");
    }

    @Override
    public void onPause() {
        // 统计页面时间
        super.onPause();
        // The page end is recorded before the session pause, the reverse of the order in onResume.
        MobclickAgent.onPageEnd("Go\u8d2d\u5546\u54c1\u5217\u8868\u9875-\u4ece\u9996\u9875\u70b9\u51fb\u67e5\u770b\u66f4\u591a\u8fdb\u5165");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Arguments are read on attach, before onViewCreated uses them. Without arguments both
        // fields stay null, and a null name hides the toolbar title.
        Bundle arg = getArguments();
        if (arg != null) {
            mShopId = arg.getString(FRAGMENT_ARG_SHOP_ID);
            mShopName = arg.getString(FRAGMENT_ARG_SHOP_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ec_home_merchant_product_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters. Views must exist before initViews sets the layout manager,
        // setOnInteractListener reads that layout manager back, and updateUI runs last so results
        // find the adapter and scroll listener already built.
        findViews(view);
        initViews(view);
        initBzsData();
        setOnInteractListener();
        updateUI();
    }

    private void initBzsData() {
        mEcHomeMerchantProductListAdapter = new EcHomeMerchantProductListAdapter(getActivity());
        // The loading label shows while a next page is fetched. The no-more-data text set here is
        // only the initial one; updateUi4MerchantProductRv2LoadFirst replaces it when the first
        // page is full.
        mEcHomeMerchantProductListAdapter.setFooterLoadingShowStringResource(mActivity.getString(R.string.recycleview_loading)).
                setFooterNoMoreDataShowStringResource("");

        mEcHomeMerchantProductListAdapter.setOnItemClickListener(new EcHomeMerchantProductListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(long proId) {
                // Opens the product detail screen for the tapped product id, passing the fixed
                // string "Shopdetail".
                ECommerceActivity.startProductDetail(mActivity, proId, "Shopdetail");
            }
        });

    }

    private void findViews(View rootView) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.ec_home_merchant_product_list_swipe_layout);
        mMerchantProductRv = (RecyclerView) rootView.findViewById(R.id.ec_home_merchant_productList_rv);
    }

    private void updateUI() {
        presenter.reLoad4MerchantProductList(mShopId);
    }

    private void initViews(View rootView) {
        mECHomeToolBarManager.setTitle(mShopName);
        // Two columns. setOnInteractListener casts this layout manager back to GridLayoutManager,
        // so changing the type here means changing that cast too.
        mMerchantProductRv.setLayoutManager(new GridLayoutManager(mActivity, 2));
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads from the first page and also drops EcHomeDataManager's cached merchant
                // products.
                presenter.reLoad4MerchantProductList(mShopId);
                EcHomeDataManager.destroyEcHomeMerchantProductCache();
            }
        });

        // 创建RecyclerView，底部的加载进度条，还有判断是否到底，是否还有更多数据（value=hasMoreData）
        GridLayoutManager layoutManager = (GridLayoutManager) mMerchantProductRv.getLayoutManager();
        // currentPage is not used; the presenter is simply asked for the next page of the same
        // shop.
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                presenter.loadNext4MerchantProductList(mShopId);
            }
        };
        // Removes earlier scroll listeners so that setting up again doesn't stack duplicate
        // load-more triggers.
        mMerchantProductRv.clearOnScrollListeners();
        mMerchantProductRv.addOnScrollListener(mEndlessRecyclerOnScrollListener);
    }

    //----------------------------------------------------商家活动列表--------------------------------------------------

    @Override
    public void updateUi4MerchantProductRv2LoadFirst(ArrayList<ProductObj> productList) {
        // Runs first on every first-page load, pull-to-refresh included, so the endless listener's
        // state is restored before new data arrives.
        mEndlessRecyclerOnScrollListener.restoreStatus();
        // RecyclerView的adapter, 重新绑定下数据

        boolean hasMore = productList.size() >= 10;
        // Fewer than 10 items is taken as the only page; e.g. 10 items sets hasMore true and 7
        // sets it false. Only the full-page case sets the no-more-data text, which is shown once a
        // later page signals the end.
        if (hasMore) {
            mEcHomeMerchantProductListAdapter.setFooterNoMoreDataShowStringResource(mActivity.getString(R.string.recycleview_no_more_data));
        }

        mEcHomeMerchantProductListAdapter.setHasMoreDataAndFooter(hasMore, true);
        mEcHomeMerchantProductListAdapter.clear();
        mEcHomeMerchantProductListAdapter.appendToList(productList);
        // The adapter is attached on each first load rather than in initBzsData, so the grid stays
        // empty until the first page arrives; attaching it again rebinds every row.
        mMerchantProductRv.setAdapter(mEcHomeMerchantProductListAdapter);
        // Stops the refresh spinner started by a swipe.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void updateUi4MerchantProductRv2refreshPage(long positionId) {
        // positionId is not used; the whole list is redrawn.
        mEcHomeMerchantProductListAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateUi4MerchantProductRv2More(long totalPageCount, ArrayList<ProductObj> list) {
        // 加载完成之后，上拉加载加载，更新下刷新状态
        mEcHomeMerchantProductListAdapter.setHasMoreDataAndFooter(true, true);
        // The insert start position is read before appending, at the footer row, so it points at
        // the start of the new rows.
        int insertStart = mEcHomeMerchantProductListAdapter.getItemCount() - 1;
        mEcHomeMerchantProductListAdapter.appendToList(list);
        // Example: 10 products plus the footer give a count of 11 and an insertStart of 10. A
        // 10-item page then fills positions 10 to 19, and the footer moves to 20.
        mEcHomeMerchantProductListAdapter.notifyItemRangeInserted(insertStart, list.size());
    }

    @Override
    public void updateUi4MerchantProductRv2ReachEnd() {
        this.mEcHomeMerchantProductListAdapter.setHasMoreDataAndFooter(false, true);
        // Redraws only the last row, the footer, so it switches to its end state without rebinding
        // the products.
        mEcHomeMerchantProductListAdapter.notifyItemChanged(mEcHomeMerchantProductListAdapter.getItemCount() - 1);
    }

    //------------------------------------------------------------------------------------------------------------------

    public static class Builder extends ECHomeFragmentBuilder<MerchantProductListFragment> implements Parcelable {
        private String mShopId;
        private String mShopName;

        /**
         * create writes these two values into the fragment arguments under the same keys that
         * onAttach reads.
         */
        public Builder(String shopId, String shopName) {
            mShopId = shopId;
            mShopName = shopName;
        }

        /**
         * Reads the fields in the same order writeToParcel writes them, id then name; changing one
         * order without the other swaps the values.
         */
        protected Builder(Parcel in) {
            mShopId = in.readString();
            mShopName = in.readString();
        }

        @Override
        public Fragment create() {
            MerchantProductListFragment fragment = new MerchantProductListFragment();
            Bundle args = new Bundle();
            args.putString(FRAGMENT_ARG_SHOP_ID, mShopId);
            args.putString(FRAGMENT_ARG_SHOP_NAME, mShopName);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Opens ECHomeActivity on this page and hands it this builder.
         */
        public void displayInActivity(Context context) {
            new ECHomeActivity.ABuilder(context, MerchantProductListFragment.PAGE_TAG)
                    .setMerchantProductListFragmentBuilder(this)
                    .displayActivity();
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mShopId);
            dest.writeString(mShopName);
        }

        @SuppressWarnings("unused")
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
