/*
 * Shows one tab of the user's purchased vouchers in a list that supports pull-to-refresh and
 * endless scrolling. The Builder packs a page position and class id into the fragment arguments.
 * onAttach reads them, builds a MultiPageHelper whose data callback picks a GetBuyVoucherListV2
 * request by class id, and asks for the first page. Server JSON reaches getDataFromString, which
 * returns null and hands the text to a ServerResultHandler; its success path parses the vouchers
 * with Gson and passes them back through afterReceiveDataSucc. The UI callbacks given to the
 * helper fill or extend the adapter, set the footer to its end state, or show the empty view.
 */
package com.welbelia.ecommerce.function.e_commerce.voucher;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.bean.ECProductListItem;
import com.welbelia.ecommerce.function.e_commerce.util.ServerResultHandler;
import com.welbelia.ecommerce.function.e_commerce.voucher.adapter.VoucherListFragmentAdapter;
import com.welbelia.ecommerce.function.e_commerce.voucher.bean.VoucherBean;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.mainland.publibs.serverrequest.MultiPageHelper;
import com.welbelia.mainland.publibs.serverrequest.RequestStatus;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.github.zalbevik.recyclerviewutils.EndlessRecyclerOnScrollListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 代金券列表的子页面Fragment
 *
 */
public class VoucherListFragment extends VoucherBaseFragment {
    /**
     * Tag returned by the Builder's getPageTag, taken from this class's simple name.
     */
    public static final String PAGE_TAG = VoucherListFragment.class.getSimpleName();
    /**
     * Argument keys written by Builder.create and read back in onAttach, so both sides must use
     * the same constant.
     */
    public static final String ARGS_PAGEPOSITION = "args_PagePosition";
    public static final String ARGS_CLASSID = "args_ClassId";

    private int mPagePosition;   // 子页面位置
    private int mClassId;

    private LinearLayout mNOLoginLL;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;

    /**
     * Owns the paging state. Built in initData, and used by refresh, retry and scroll events to
     * request pages.
     */
    public MultiPageHelper<ECProductListItem> mMultiPageHelper;
    /**
     * Points at the helper's accumulated list and is refreshed on each first or further page. It
     * stays null until the first page arrives, which is what updateRecyclerView checks before
     * hiding the empty view.
     */
    private ArrayList<ECProductListItem> mECProductDatas;
    private VoucherListFragmentAdapter mVoucherListFragmentAdapter;

    /**
     * Collects the tab position and class id, then produces a fragment that carries them as
     * arguments rather than through constructor parameters.
     */
    public static class Builder extends VoucherFragmentBuilder<VoucherListFragment> {
        private int mPagePosition;  // 子页面位置
        private int mClassId;

        public Builder(Context context) {
            super(context);
        }

        /**
         * 设置子页面的位置和分类
         */
        public Builder setPagePositionAndCallBack(int pagePosition, int ClassId) {
            // Only stores the two values, which create copies into the fragment's Bundle. The
            // class id later selects the request filters and is also passed to the adapter.
            this.mPagePosition = pagePosition;
            this.mClassId = ClassId;
            return this;
        }

        @Override
        public VoucherListFragment create() {
            // A fresh fragment is made on every call. Its fields are filled only in onAttach, from
            // the Bundle built here.
            VoucherListFragment fragment = new VoucherListFragment();
            Bundle args = new Bundle();
            args.putInt(ARGS_PAGEPOSITION, mPagePosition);
            args.putInt(ARGS_CLASSID, mClassId);

            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ec_voucher_list, container, false);
        uiAction(v);
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Arguments must be read before initArgs, because the request built in
        // setMutiPageRequester switches on mClassId.
        mPagePosition = getArguments().getInt(ARGS_PAGEPOSITION);
        mClassId = getArguments().getInt(ARGS_CLASSID);

        // Runs in onAttach, which the Fragment lifecycle calls before onCreateView. That means the
        // adapter from reqDatas already exists when uiAction later sets it on the RecyclerView.
        initArgs();
    }

    /**
     * Order matters here: initData creates mMultiPageHelper, and reqDatas then calls loadNextPage
     * on it.
     */
    private void initArgs() {
        initData();
        reqDatas();
    }

    /**
     * 设置布局内的所有视图
     */
    private void uiAction(View v) {
        // findViews must come first, since every later step uses the view fields. initViews must
        // come before setOnInteractListener, which reads back the layout manager set there.
        findViews(v);
        initViews();
        setOnInteractListener();
        updateUI();
    }

    /**
     * 保存 layout 视图中所有要控制的余件实例
     */
    private void findViews(View v) {
        mRecyclerView = (RecyclerView) v.findViewById(R.id.ec_voucher_list_recyclerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout_ec_voucher_list);
        mNOLoginLL = (LinearLayout) v.findViewById(R.id.ec_voucher_no_login_ll);
    }

    /**
     * 初始化各种数据
     */
    private void initData() {
        // 初始化 mMultiPageHelper
        MultiPageHelper.DataCallBack dataCallBack = new MultiPageHelper.DataCallBack<ECProductListItem>() {
            // Every page request goes to the merchant server option from the ECommerce
            // configuration.
            @Override
            public ServerOption setServerOption() {
                return ECommerce.getConfiguration().getMerchantServerOption();
            }

            @Override
            public MutiPageRequester setMutiPageRequester() {
                String CurrentServerTime = "2015-11-17T10:41:19";
                long requestId = 1;
                String UserToken = null;

                int ExpireState = 0;
                int UseState = 1;
                // A page size of 10 is the same count that updateRv4LoadFirst uses to decide
                // whether more pages exist.
                int PageSize = 10;
                int GrantWay = 0;   // 0 所有优惠券,1 物业优惠券,2 店铺优惠券

                // If no user is logged in, the exception is only printed, and the request is still
                // built with a null UserToken.
                try {
                    UserToken = ECommerce.getInstance().getPersonalCenterModule().getUser().getUserToken();
                } catch (PersonalCenterException.UserNotLoginException e) {
                    e.printStackTrace();
                }

                MutiPageRequester mutiPageRequester = null;

                // Class id 0 sends ExpireState 1 and UseState 1, id 1 sends 0 and 2, and id 2
                // sends 2 and 1. All three use GrantWay 0. Any other id leaves the requester null.
                switch (mClassId) {
                    case 0:
                        ExpireState = 1;
                        UseState = 1;
                        GrantWay = 0;
                        mutiPageRequester = VoucherSercerInterface.GetBuyVoucherListV2.getInstance(requestId, CurrentServerTime, UserToken, ECommerce.getConfiguration().getAppMerchantId(), ECommerce.getConfiguration().getAppEstateId(), PageSize, ExpireState, UseState, GrantWay);
                        break;
                    case 1:
                        ExpireState = 0;
                        UseState = 2;
                        GrantWay = 0;
                        mutiPageRequester = VoucherSercerInterface.GetBuyVoucherListV2.getInstance(requestId, CurrentServerTime, UserToken, ECommerce.getConfiguration().getAppMerchantId(), ECommerce.getConfiguration().getAppEstateId(), PageSize, ExpireState, UseState, GrantWay);
                        break;
                    case 2:
                        ExpireState = 2;
                        UseState = 1;
                        GrantWay = 0;
                        mutiPageRequester = VoucherSercerInterface.GetBuyVoucherListV2.getInstance(requestId, CurrentServerTime, UserToken, ECommerce.getConfiguration().getAppMerchantId(), ECommerce.getConfiguration().getAppEstateId(), PageSize, ExpireState, UseState, GrantWay);
                        break;
                }

                return mutiPageRequester;
            }

            @Override
            public int setTimeOut() {
                return 5000;
            }

            @Override
            public String getDtNowFromItem(ECProductListItem item) {
                // The item argument is not read. The timestamp comes from the last element of
                // mECProductDatas, cast to VoucherBean.
                return ((VoucherBean) mECProductDatas.get(mECProductDatas.size() - 1)).getCurrentServerTime();
            }

            @Override
            public ArrayList<ECProductListItem> getDataFromString(String json) {
                // Parsing happens through ServerResultHandler rather than in this return value.
                // The parsed page reaches the helper later, through parseResultData calling
                // afterReceiveDataSucc.
                handleServerResult(json);
                return null;
            }
        };

        MultiPageHelper.UiCallBack uiCallBack = new MultiPageHelper.UiCallBack<ECProductListItem>() {
            @Override
            public void showRreshUI() {

            }

            @Override
            public void closeRefreshUi() {
                // Stops the pull-to-refresh spinner that the refresh listener set off.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onNoDatas() {
                showEmptyUI();
            }

            @Override
            public void onReachEnd() {
                updateRv4ReachEnd();
            }

            @Override
            public void onLoadFirst(ArrayList<ECProductListItem> items) {
                // The field is re-read from the helper on every load, so it always reflects the
                // helper's current list.
                mECProductDatas = mMultiPageHelper.getBizDatas();
                updateRv4LoadFirst(items);
            }

            @Override
            public void onLoadMore(ArrayList<ECProductListItem> items) {
                mECProductDatas = mMultiPageHelper.getBizDatas();
                updateRv4More(items);
            }

        };

        // mActivity and both callbacks are fixed here for the helper's lifetime.
        mMultiPageHelper = new MultiPageHelper<>(mActivity, dataCallBack, uiCallBack);
    }

    /**
     * 处理Server返回json字符串
     */
    private void handleServerResult(String result) {
        // Only the success path has an effect: it parses the payload the handler extracted from
        // the raw result. The failure callback does nothing.
        ServerResultHandler.Listener resultListener = new ServerResultHandler.Listener() {
            @Override
            public void onResultSucc(RequestStatus requestStatus, String ordinaryData) {
                parseResultData(ordinaryData);
            }

            @Override
            public void onEcRequestFail(RequestStatus requestStatus) {

            }

        };
        ServerResultHandler handler = new ServerResultHandler(mActivity, result, resultListener);
        handler.start();
    }


    private void parseResultData(String strResponse) {
        ArrayList items = new ArrayList<>();
        Gson gson = new Gson();
        // Gson reads the payload as a JSON array of VoucherBean objects.
        ArrayList<VoucherBean> datas = gson.fromJson(strResponse, new TypeToken<ArrayList<VoucherBean>>() {
        }.getType());
        // Each element is copied one by one because an ArrayList<VoucherBean> cannot be passed
        // where an ArrayList<ECProductListItem> is expected, since Java generics are invariant.
        for (VoucherBean item : datas) {
            items.add(item);
        }
        // Returns the parsed page to the helper, completing the request that getDataFromString
        // left open by returning null.
        mMultiPageHelper.afterReceiveDataSucc(items);
    }

    /**
     * 第一次请求数据
     */
    private void reqDatas() {
        // The adapter is created here, before any view exists, and is attached to the RecyclerView
        // later in updateRecyclerView.
        mVoucherListFragmentAdapter = new VoucherListFragmentAdapter(mActivity, mClassId);
        // The no-more-data footer text starts empty. It gets a visible string only once a first
        // page of at least 10 items arrives.
        mVoucherListFragmentAdapter.setFooterLoadingShowStringResource(mActivity.getString(R.string.recycleview_loading))
                .setFooterNoMoreDataShowStringResource("");
        mMultiPageHelper.loadNextPage();
    }

    /**
     * 设置视图的属性值
     */
    private void initViews() {
        // Must stay before setOnInteractListener, which casts this layout manager back to pass to
        // the scroll listener.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mSwipeRefreshLayout.setColorSchemeColors(R.color.main_color);
    }

    /**
     * 为视图设置监听器，包括各种事件
     */
    private void setOnInteractListener() {
        // Tapping the empty view retries from the first page.
        mNOLoginLL.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mMultiPageHelper.reloadFirstPage();
            }
        });

        // A pull-to-refresh discards paging progress and reloads page one. The spinner is cleared
        // in closeRefreshUi.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mMultiPageHelper.reloadFirstPage();
            }
        });

        // This is the LinearLayoutManager set in initViews; it is null if that step has not run.
        LinearLayoutManager gridLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                mMultiPageHelper.loadNextPage();
            }
        };
        // The threshold of 2 tells the endless listener how near the end of the list it should
        // trigger onLoadMore.
        mEndlessRecyclerOnScrollListener.setVisibleThreshold(2);
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
    }

    // 更新UI
    private void updateUI() {
        updateRecyclerView();
    }

    // 显示 空 的 UI
    private void showEmptyUI() {
        mNOLoginLL.setVisibility(View.VISIBLE);
    }

    /**
     * 更新RecyclerView
     */
    private void updateRecyclerView() {
        // The empty view is hidden only after a first load has set mECProductDatas. Before that,
        // its visibility from the layout is left unchanged.
        if(mECProductDatas != null) {
            mNOLoginLL.setVisibility(View.GONE);
        }
        // Re-sets the same adapter instance, which makes the RecyclerView rebind all rows.
        mRecyclerView.setAdapter(mVoucherListFragmentAdapter);
    }

    /**
     * 加载第一页更新 RecyclerView
     */
    private void updateRv4LoadFirst(ArrayList<ECProductListItem> ecProductListItems) {
        // Resets the endless listener so scroll-triggered loading starts over for the replaced
        // list.
        mEndlessRecyclerOnScrollListener.restoreStatus();
        // A full page is taken to mean more may follow. For example, 10 items gives true and
        // enables the no-more text for later, while 7 items gives false.
        boolean hasMoreDatas = ecProductListItems.size() >= 10 ? true : false;
        if (hasMoreDatas) {
            mVoucherListFragmentAdapter.setFooterNoMoreDataShowStringResource(mActivity.getString(R.string.recycleview_no_more_data));
        }
        mVoucherListFragmentAdapter.setHasMoreDataAndFooter(hasMoreDatas, true);
        // A first page replaces the old rows rather than appending to them, so a refresh does not
        // duplicate vouchers.
        mVoucherListFragmentAdapter.clear();
        mVoucherListFragmentAdapter.appendToList(ecProductListItems);
        updateRecyclerView();
    }

    /**
     * 加载更多更新 RecyclerView
     */
    private void updateRv4More(ArrayList<ECProductListItem> ecProductListItems) {
        mVoucherListFragmentAdapter.setHasMoreDataAndFooter(true, true);
        // positionStart is read before appending, at the footer row, so it points at the new
        // rows' first position.
        int positionStart = mVoucherListFragmentAdapter.getItemCount() - 1;
        mVoucherListFragmentAdapter.appendToList(ecProductListItems);
        // For example, 10 rows plus the footer gives a count of 11, so positionStart is 10, and 10
        // new rows are reported at positions 10 to 19.
        mVoucherListFragmentAdapter.notifyItemRangeInserted(positionStart, ecProductListItems.size());
    }

    /**
     * 无更多更新 RecyclerView
     */
    private void updateRv4ReachEnd() {
        mVoucherListFragmentAdapter.setHasMoreDataAndFooter(false, true);
        // The last position is the footer row, so only the footer is redrawn in its no-more-data
        // state.
        mVoucherListFragmentAdapter.notifyItemChanged(mVoucherListFragmentAdapter.getItemCount() - 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Always answers false.
     */
    public boolean IsRenewToolBarManagerWithDestroyView() {
        return false;
    }
}
