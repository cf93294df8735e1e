/*
 * Shows the merchants that match a set of search conditions in a paged list, backed by a
 * ShopListPresenter that owns the data and calls back into this fragment to switch between list,
 * empty and failure screens. The Builder puts the conditions into the fragment's arguments, and
 * onAttach reads them back before onCreateView starts the first load. Before every first-page
 * load, refresh, retry or next-page load, showLocation writes the current latitude and longitude
 * into the same conditions object. The adapter keeps no list of its own: it asks the presenter for
 * the count and for each row's item.
 */
package com.welbelia.MerchantModule.fragment;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.MerchantModule.R;
import com.welbelia.utils.location.LocationUtils;
import com.welbelia.MerchantModule.Util.MerchantFragmentBuilder;
import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.bean.MerchantItem;
import com.welbelia.MerchantModule.oldMerchant.MerchantActivityV2;
import com.welbelia.MerchantModule.presenter.ShopListPresenter;
import com.welbelia.MerchantModule.search.model.bean.SearchConditionsBean;
import com.welbelia.MerchantModule.view.base.MerchantBaseFragment;
import com.welbelia.MerchantModule.view.inter.ShopListMultiListView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

/**
 * 搜索商户列表界面
 */

public class MerchantModuleSearchResultFragment extends MerchantBaseFragment implements ShopListMultiListView {
    /**
     * Returned by Builder.getPageTag as this page's tag.
     */
    public static final String PAGE_TAG = MerchantModuleSearchResultFragment.class.getSimpleName();
    private LinearLayoutManager mLinearLayoutManager;
    public static final String SEARCH_CONDITIONS_BEAN = "SEARCH_CONDITIONS_BEAN";


    private LayoutInflater mLayoutInflater;
    private RecyclerView mRecyclerView;
    private MerchantListAdapter mMerchantListAdapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    LinearLayout mEmptyLlSearch;
    TextView mFailTv;
    /** MVP P */
    private ShopListPresenter mShopListPresenter;
    /**
     * Replaced in onAttach by the bean from the arguments, so every load from onCreateView onward
     * uses the caller's conditions.
     */
    SearchConditionsBean mSearchConditionsBean = new SearchConditionsBean();


    /**
     * The presenter calls this once data is ready; the adapter reads rows straight from the
     * presenter, so a notify is enough once it exists.
     */
    @Override
    public void showShopListUi() {
        // A recreated view has a new RecyclerView with no adapter, so a new adapter is built and
        // set even if an old one survives in the field.
        if (mMerchantListAdapter != null && mRecyclerView.getAdapter() != null) {
            mMerchantListAdapter.notifyDataSetChanged();
        } else {
            mMerchantListAdapter = new MerchantListAdapter();
            mRecyclerView.setAdapter(mMerchantListAdapter);
        }
        mSwipeRefreshLayout.setRefreshing(false);
        // ViewAnimator children follow the layout's order: 0 is the list, 2 the empty view and 3
        // the failure view.
        mViewAnimator.setDisplayedChild(0);

    }

    @Override
    public void showLoadingShopListUi(boolean isRefresh, boolean isLoadMore, boolean isFirstPage) {
        // Only the pull-to-refresh spinner is stopped here; no separate loading screen is shown.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmptyShopListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailShopListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showFailNewestShopListUi() {

    }

    @Override
    public void showNewestShopListUi(ArrayList<MerchantItem> list) {

    }

    /**
     * initArgs must run before onCreateView, which sends mSearchConditionsBean to the presenter;
     * it needs arguments set, as Builder.create does.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initArgs();
    }

    @Override
    public void showLoadingDialog(boolean cancelable) {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void showDialog(String message) {

    }

    @Override
    public void showDialog(String title, String message) {

    }

    @Override
    public void showDialog(AlertDialog.Builder dialogBuilder) {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showWarning(String message) {

    }

    @Override
    public void showInfo(String message) {

    }

    /**
     * Row count and row data both come from mShopListPresenter, so the presenter must be attached
     * before the list is laid out.
     */
    public class MerchantListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return MerchantObjVh.newHolder(mLayoutInflater,parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final MerchantObjVh vh = (MerchantObjVh) holder;
            final MerchantItem lItem = mShopListPresenter.getMerchantBean8Position(position);
            vh.mTitleTv.setText(lItem.getName());
            vh.mshopTypeInfoTv.setText(lItem.getShopTypeInfo());
            // Distance is compared as the string "0"; for example "0" gives a blank label, while
            // "1.2" shows getDistanceString().
            if (!"0".equals(lItem.getDistance())) {
                //有距离
                vh.mdistanceTv.setText(lItem.getDistanceString());
            } else {
                //没有距离
                vh.mdistanceTv.setText("");
            }
            //营业状态
            if (lItem.getBusinessStatus() == 0) {
                //隐藏营业状态
                vh.stateTv.setVisibility(View.INVISIBLE);
            } else {
                // Status 0 above uses INVISIBLE, which keeps the label's space in the row, unlike
                // GONE.
                vh.stateTv.setVisibility(View.VISIBLE);
                // Status 2 is shown as closed in grey; every other non-zero value shows the
                // opening label in green.
                if (lItem.getBusinessStatus() == 2) {
                    vh.stateTv.setText(R.string.merchant_closed);
                    // ARGB colour with full alpha, so the text is opaque grey.
                    vh.stateTv.setTextColor(0xFFAAAAAA);

                } else {
                    vh.stateTv.setText("");
                    vh.stateTv.setText(R.string.merchant_opening);
                    vh.stateTv.setTextColor(0xFF6CCF4F);
                }
            }
            // Delivery way 0 removes both the label and its icon from the layout; any other value
            // shows the name and loads the icon from its URL.
            if (lItem.getDeliveryWay() == 0) {
                vh.onlineBuyTv.setVisibility(View.GONE);
                vh.ivOnlineBuy.setVisibility(View.GONE);
            } else {
                vh.onlineBuyTv.setVisibility(View.VISIBLE);
                vh.onlineBuyTv.setText(lItem.getDeliveryWayName());
                vh.ivOnlineBuy.setVisibility(View.VISIBLE);
                new ImageBuilder().display(vh.ivOnlineBuy, lItem.getDeliveryWayImageUrl());
            }

            new ImageBuilder().display( vh.mIvShoptypeinfo, lItem.getCateringOrServiceLogoUrl());
            // The placeholder drawable is shown until the logo loads or when it fails.
            new ImageBuilder().setDefaultImageRes(R.mipmap.merchant_loading_bg_cn_4_3).display( vh.mIv, lItem.getLogoImage());
            // A new listener is set on every bind, so a recycled row always opens the item now
            // bound to it rather than an earlier one.
            vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    super.showMethodPathInLogCat();
                    // The merchant class comes from Builder's static field, so it is whatever the
                    // latest setMerchantClass call stored, shared by every instance.
                    MerchantActivityV2.startMerchantDetailPage(getActivity(), MerchantModuleSearchResultFragment.Builder.mMerchantClass, lItem, "Merchantlist");
                }
            });
        }

        @Override
        public int getItemCount() {
            return mShopListPresenter.getMerchantBeanArrayListCount();
        }

    }

    /**
     * Holds the views of one merchant_item_shop_list_new row, looked up once so binding does not
     * search the view tree again.
     */
    static class MerchantObjVh extends RecyclerView.ViewHolder {
        ImageView mIv;
        TextView mTitleTv;
        TextView mshopTypeInfoTv;
        TextView mdistanceTv;
        TextView onlineBuyTv;
        ImageView mIvShoptypeinfo;
        ImageView ivOnlineBuy;
        TextView stateTv; //营业状态

        MerchantObjVh(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.designview1_item_imageView);
            mTitleTv = (TextView) itemView.findViewById(R.id.designview1_item_textView);
            mshopTypeInfoTv = (TextView) itemView.findViewById(R.id.shoptypeinfo_item_textview);
            mdistanceTv = (TextView) itemView.findViewById(R.id.distance_item_textView);
            onlineBuyTv = (TextView) itemView.findViewById(R.id.online_buy);
            mIvShoptypeinfo = (ImageView) itemView.findViewById(R.id.iv_shoptypeinfo_item);
            ivOnlineBuy = (ImageView) itemView.findViewById(R.id.iv_online_buy);
            stateTv = (TextView) itemView.findViewById(R.id.state_item_textView);

        }

        /**
         * attachToRoot is false because RecyclerView attaches the row itself; parent is still
         * passed so the row's layout params are resolved.
         */
        private static MerchantObjVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            View lView = inflater.inflate(R.layout.merchant_item_shop_list_new, parent, false);
            MerchantObjVh viewholder = new MerchantObjVh(lView);
            return viewholder;
        }
    }


    /**
     * Called only because onCreateView calls setHasOptionsMenu(true).
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(com.welbelia.MerchantModule.R.menu.menu_necessity, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Detaches the presenter so its later callbacks do not reach this destroyed view, and stops
     * location updates.
     */
    @Override
    public void onDestroyView() {

        super.onDestroyView();
        mShopListPresenter.detachView(false);
        LocationUtils.getInstance(getActivity()).removeLocationUpdatesListener();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The key must match the one Builder.create writes under.
     */
    void initArgs() {
        mSearchConditionsBean = getArguments().getParcelable(Builder.ARG_searchConditionsBean);
    }

    /**
     * Order matters: the layout manager is set before any adapter, the presenter is attached
     * before loading, and showLocation runs before reLoadFirstPage so the first request carries
     * coordinates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(com.welbelia.MerchantModule.R.layout.fragment_search_result_merchant_list, container,false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_merchant_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rcv_merchant_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_merchant_list_obj_fragment_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_leaseobj_fragment_list);
        mEmptyLlSearch = (LinearLayout) view.findViewById(R.id.emptyLl_search_merchant_fragment_list);
        mFailTv = (TextView) view.findViewById(R.id.failTv_leaseobj_fragment_list);

        /** bind view */
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // Scrolling is left to the list's parent container rather than nested in this
        // RecyclerView.
        mRecyclerView.setNestedScrollingEnabled(false);
        mShopListPresenter = new ShopListPresenter(true);
        mShopListPresenter.attachView(this);
        mShopListPresenter.getMerchantBean8Position(1);
        showLocation();
        mShopListPresenter.reLoadFirstPage(mSearchConditionsBean);

        // initUi sets mLayoutInflater, which onCreateViewHolder needs, and wires the refresh,
        // scroll and retry listeners.
        initUi();
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the toolbar title to the search-results string and hides its save action.
        getToolBarManager().setTitle(getString(com.welbelia.MerchantModule.R.string.search_results)).showSave(false);
    }

    private void initUi() {
        mLayoutInflater = LayoutInflater.from(getActivity());
        setOnInteractListener();
    }

    private void setOnInteractListener() {

        // Pull-to-refresh updates the location, then reloads from the first page with the same
        // conditions.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showLocation();
                mShopListPresenter.reLoadFirstPage(mSearchConditionsBean);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger paging.
                if (dy > 0) { //向下滚动

                    // True when the last item is on screen; for example with 10 items, first
                    // visible position 4 and 6 visible children, 4 + 6 >= 10 loads the next page.
                    if ((mLinearLayoutManager.getChildCount() + mLinearLayoutManager
                            .findFirstVisibleItemPosition()) >= mLinearLayoutManager.getItemCount()) {

                        showLocation();
                        mShopListPresenter.loadNextPage(mSearchConditionsBean);
                    }
                }
            }
        });

        // Tapping the empty view retries the first page, refreshing the location first just as
        // pull-to-refresh does.
        mEmptyLlSearch.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                showLocation();
                mShopListPresenter.reLoadFirstPage(mSearchConditionsBean);
            }
        });

        // The failure text retries the same way as the empty view.
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                showLocation();
                mShopListPresenter.reLoadFirstPage(mSearchConditionsBean);
            }
        });

    }

    /**
     * A null location leaves the previous lat and lng in the conditions unchanged; otherwise the
     * doubles are turned into strings, for example 31.2 becomes "31.2".
     */
    private Location showLocation() {
        Location location = LocationUtils.getInstance(getActivity()).showLocation();
        if (location != null) {
            Log.d("FLY.LocationUtils", "纬度：" + location.getLatitude() + "经度：" + location.getLongitude());
        }
        if (location != null) {
            mSearchConditionsBean.setLat(location.getLatitude() + "");
            mSearchConditionsBean.setLng(location.getLongitude() + "");
        }
        return location;
    }

    @Override
    public String getResourceString(int resID) {
        return null;
    }

    @Override
    public String getResourceString(int resID, Object... args) {
        return null;
    }

    /**
     * Only searchConditionsBean goes into the parcel; mMerchantClass is static and lives outside
     * any Builder instance.
     */
    public static class Builder extends MerchantFragmentBuilder<MerchantModuleSearchResultFragment> implements Parcelable {
        /**
         * Static, so one value is shared by all builders and fragments; the adapter's click
         * handler reads it directly.
         */
        private static MerchantClass mMerchantClass;
        private SearchConditionsBean searchConditionsBean;
        public static final String ARG_searchConditionsBean = "ARG_searchConditionsBean";

        public Builder(Context context) {
            super(context);
        }

        /**
         * Sets the shared merchant class and this builder's conditions together.
         */
        public Builder setMerchantClass(MerchantClass merchantClass, SearchConditionsBean searchConditionsBeans) {
            mMerchantClass = merchantClass;
            searchConditionsBean = searchConditionsBeans;
            return this;
        }

        @Override
        public MerchantModuleSearchResultFragment create() {
            MerchantModuleSearchResultFragment f = new MerchantModuleSearchResultFragment();
            //构建数据packer
            Bundle lBundle = new Bundle();
            lBundle.putParcelable(ARG_searchConditionsBean, searchConditionsBean);
            f.setArguments(lBundle);
            return f;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * 0 because the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Reads the same single field that writeToParcel writes; the two must stay in the same
         * order.
         */
        protected Builder(Parcel in) {

            searchConditionsBean = in.readParcelable(SearchConditionsBean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.searchConditionsBean, flags);
        }

        /**
         * Parcelable needs this static CREATOR to rebuild Builders and arrays of them from a
         * Parcel.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
