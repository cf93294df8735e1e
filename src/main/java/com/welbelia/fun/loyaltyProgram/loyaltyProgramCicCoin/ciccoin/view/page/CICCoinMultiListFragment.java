/*
 * Shows a paged, pull-to-refresh history list of coin records and hands every user action to a
 * presenter that owns the data. Once the view exists, the fragment creates and attaches the
 * presenter, binds and wires the views, then asks for the first page. The presenter answers
 * through the view-interface callbacks, which switch a ViewAnimator between list, loading, empty
 * and failure children. The inner adapter reads the row count and row beans straight from the
 * presenter, so it keeps no copy of the list. When a selected record is reported, the detail page
 * opens, and an OK result reloads the first page.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.ciccoin.R;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model.bean.CICCoinBean;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.presenter.CICCoinMultiListPresenter;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.base.CICCoinBaseFragment;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.base.CICCoinBaseFragmentBuilder;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.inter.CICCoinMultiListView;

import rx.functions.Action1;

import rx_activity_result.Result;

public class CICCoinMultiListFragment extends CICCoinBaseFragment implements CICCoinMultiListView {
    /**
     * Returned by the Builder's getPageTag; it comes from the simple class name, so renaming the
     * class changes the tag.
     */
    public final static String PAGE_TAG = CICCoinMultiListFragment.class.getSimpleName();
    /**
     * These view fields are bound in findViews and stay null until onViewCreated has run.
     */
    TextView mFailTv;
    TextView mEmptyTv;
    ViewAnimator mViewAnimator;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Created on the first showCICCoinListUi call, and created again whenever the RecyclerView has
     * no adapter.
     */
    private CICCoinListAdapter mCICCoinListAdapter;
    /**
     * A new presenter is made in every onViewCreated and detached in onDestroyView; every listener
     * and the adapter call through this field.
     */
    private CICCoinMultiListPresenter mCICCoinMultiListPresenter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Taken from the activity in initViews and used by the adapter to inflate every row.
     */
    private LayoutInflater mLayoutInflater;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs argument setup at attach time, before any view exists.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ciccoin_fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is built and attached before uiAction so the listeners find it in place;
        // reLoadFirstPage comes last because its callbacks touch the views that findViews binds.
        mCICCoinMultiListPresenter = new CICCoinMultiListPresenter("15150B3A1F7C8F4F");
        mCICCoinMultiListPresenter.attachView(this);
        uiAction();
        mCICCoinMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume the presenter decides whether the list needs reloading.
        mCICCoinMultiListPresenter.checkRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching stops the presenter from calling into views that are being destroyed; the next
        // onViewCreated builds a fresh presenter.
        mCICCoinMultiListPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() is non-null here only because uiAction runs from onViewCreated, after
        // onCreateView has returned the layout.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mFailTv = (TextView) view.findViewById(R.id.failTv_ciccoin_fragment_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_ciccoin_fragment_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_ciccoin_fragment_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_ciccoin_fragment_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_ciccoin_fragment_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.ciccoin_4_History);
        // The layout manager is kept in a field because the scroll listener reads its positions.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        //SwipeRefreshLayout
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mCICCoinMultiListPresenter.reLoadFirstPage();
            }
        });
        //Recycler View: load the next page when scrolled down to the end
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads more only on downward scrolls once the last item is on screen: with 5
                // visible children starting at position 15 and 20 items, 5 + 15 >= 20 calls
                // loadNextPage. The check can pass on several scroll events in a row.
                if (dy > 0 && mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition()
                        >= mLinearLayoutManager.getItemCount()) {
                    mCICCoinMultiListPresenter.loadNextPage();
                }
            }
        });
        //Button
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCICCoinMultiListPresenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCICCoinMultiListPresenter.reLoadFirstPage();
            }
        });
    }

    @Override
    public void showCICCoinListUi() {
        // The adapter is reused only when it exists and is still set on the RecyclerView; a
        // rebuilt view brings a RecyclerView with no adapter, so a fresh one is attached.
        if (mCICCoinListAdapter != null && mRecyclerView.getAdapter() != null) {
            mCICCoinListAdapter.notifyDataSetChanged();
        } else {
            mCICCoinListAdapter = new CICCoinListAdapter();
            mRecyclerView.setAdapter(mCICCoinListAdapter);
        }
        // Child 0 of the ViewAnimator is the list; the other show methods use 1 for loading, 2 for
        // empty and 3 for failure.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingCICCoinListUi(boolean showProgress, boolean isRefresh, boolean hasMore) {
        // The loading child is shown only when asked, so a load can run without hiding what is
        // currently displayed.
        if (showProgress) {
            mViewAnimator.setDisplayedChild(1);
        }

        // For a load that is not a refresh, the swipe spinner is switched off.
        if (!isRefresh) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyCICCoinListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailCICCoinListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedCICCoinUiAction(CICCoinBean oCICCoinBean) {
        // Opens the detail page for the record's id and waits for its result. The fragment is
        // reached through result.targetUI(), and only RESULT_OK triggers a reload; errors are just
        // printed.
        getContainerView().showCICCoinDetailPage(getActivity(), this, oCICCoinBean.getCICCoinId())
                .subscribe(new Action1<Result<CICCoinMultiListFragment>>() {
                    @Override
                    public void call(Result<CICCoinMultiListFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            result.targetUI().actFromDetailPage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void actFromDetailPage() {
        // Reloading from the first page makes changes made on the detail page show in the list.
        mCICCoinMultiListPresenter.reLoadFirstPage();
    }

    private void initArgs() {
    }

    //========================Inner Class========================
    public class CICCoinListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public CICCoinListAdapter() {
            super();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows use the inflater set in initViews, which must run before the adapter first
            // creates holders.
            return CICCoinVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final CICCoinVh oCICCoinVh = (CICCoinVh) holder;
            // reasonTv
            CICCoinBean oCICCoinBean = mCICCoinMultiListPresenter.getCICCoinBean8Position(position);
            String reason = oCICCoinBean.getShowReason();
            oCICCoinVh.mTitleTv.setText(reason);
            // surplusCICCoinTv
            String surplusCICCoin = oCICCoinBean.getSurplusCICCoin();
            oCICCoinVh.mSurplusCicCoinTv.setText(surplusCICCoin);
            // Pattern for year/month/day followed by 24-hour hours and minutes.
            String FORMAT_SHORT = "yyyy/MM/dd HH:mm";
            String addTime = oCICCoinBean.getAddTime().toString(FORMAT_SHORT);
            oCICCoinVh.mDatetimeTv.setText(addTime);
            // ciccoinRecordTv
            oCICCoinBean.getType();
            String add = "+" + oCICCoinBean.getCICCoin();
            String minus = "-" + oCICCoinBean.getCICCoin();
            String sign = "";
            // getObj8Type picks one of its five arguments by the bean's type: three cases get a
            // plus sign, one gets a minus, and the last gets an empty string. With a coin value of
            // 50, a plus case shows "+50" and a space, followed by the coin label string.
            sign = oCICCoinBean.getObj8Type(add, minus, add, add, sign);
            String cicCoin = sign + " " + getResourceString(R.string.ciccoin_7_CICCoin_s);
            oCICCoinVh.mCICCoinRecordTv.setText(cicCoin);
            // color by type
            int charge8Color = getResources().getColor(R.color.colorAccent);
            int noncharge8Color = Color.parseColor("#999999");
            // The colors follow the same argument order as the sign, so plus cases get the accent
            // color and the minus and empty cases get gray.
            Integer color = oCICCoinBean.getObj8Type(charge8Color, noncharge8Color, charge8Color, charge8Color, noncharge8Color);
            oCICCoinVh.mCICCoinRecordTv.setTextColor(color);
            oCICCoinVh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the presenter, so only notifyDataSetChanged in
            // showCICCoinListUi makes the list pick up new data.
            return mCICCoinMultiListPresenter.getCICCoinListSize();
        }
    }

    /**
     * Caches a row's views once per inflated row, so binding needs no further lookups.
     */
    static class CICCoinVh extends RecyclerView.ViewHolder {
        ImageView mIv;
        TextView mTitleTv;
        TextView mSurplusCicCoinTv;
        TextView mCICCoinRecordTv;
        TextView mDatetimeTv;

        CICCoinVh(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.iconIv_ciccoin_item_list);
            mTitleTv = (TextView) itemView.findViewById(R.id.titleTv_ciccoin_item_list);
            mSurplusCicCoinTv = (TextView) itemView.findViewById(R.id.SurplusCicCoinTv_ciccoin_item_list);
            mCICCoinRecordTv = (TextView) itemView.findViewById(R.id.ciccoinRecordTv_ciccoin_item_list);
            mDatetimeTv = (TextView) itemView.findViewById(R.id.datetimeTv_ciccoin_item_list);
        }

        private static CICCoinVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // Inflates without attaching to the parent, because RecyclerView adds the row itself;
            // the parent still supplies the layout params.
            return new CICCoinVh(inflater.inflate(R.layout.ciccoin_item_list, parent, false));
        }
    }

    /**
     * Builder for the list fragment. It carries no state, so writeToParcel and the Parcel
     * constructor write and read nothing, and the two must stay matched if fields are added.
     */
    public static class Builder extends CICCoinBaseFragmentBuilder<CICCoinMultiListFragment> implements Parcelable {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public String getPageTag() {
            return CICCoinMultiListFragment.PAGE_TAG;
        }

        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        protected Builder(Parcel in) {
        }

        public Builder() {
        }

        @Override
        public CICCoinMultiListFragment create() {
            CICCoinMultiListFragment oCICCoinMultiListFragment = new CICCoinMultiListFragment();
            // An empty bundle is set so that getArguments() on the new fragment returns non-null.
            Bundle args = new Bundle();
            oCICCoinMultiListFragment.setArguments(args);
            return oCICCoinMultiListFragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
