/*
 * Shows a paged list of access lockers whose data lives entirely in a presenter, which drives this
 * fragment through the AccessLockerMultiListView callbacks. Those callbacks switch a ViewAnimator
 * between list, loading, empty and failure children and finish the pull-to-refresh indicators.
 * Refresh, load-more and taps on the empty or failure text all go back to the presenter. Tapping a
 * row asks the presenter to select it; the presenter then calls back to open the detail page, and
 * the list reloads when that page returns RESULT_OK. A Parcelable Builder with no state creates
 * instances with an empty arguments bundle.
 */
package com.welbelia.access.fun.accesslocker.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.access.R;
import com.welbelia.access.fun.accesslocker.model.bean.AccessLockerBean;
import com.welbelia.access.fun.accesslocker.presenter.AccessLockerMultiListPresenter;
import com.welbelia.access.fun.accesslocker.view.base.AccessLockerBaseFragment;
import com.welbelia.access.fun.accesslocker.view.base.AccessLockerBaseFragmentBuilder;
import com.welbelia.access.fun.accesslocker.view.inter.AccessLockerMultiListView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import rx.functions.Action1;

import rx_activity_result.Result;

public class AccessLockerMultiListFragment extends AccessLockerBaseFragment implements AccessLockerMultiListView {

    /**
     * Simple class name, handed out by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = AccessLockerMultiListFragment.class.getSimpleName();

    /**
     * The view fields are assigned in findViews and stay null until onViewCreated has run.
     */
    TextView mFailTv;
    TextView mEmptyTv;
    ViewAnimator mViewAnimator;
    RecyclerView mRecyclerView;
    SmartRefreshLayout mSmartRefreshLayout;
    private LayoutInflater mLayoutInflater;
    /**
     * Created and attached in onViewCreated and detached in onDestroyView; the adapter reads its
     * count and items from here instead of keeping its own list.
     */
    private AccessLockerMultiListPresenter mAccessLockerMultiListPresenter;
    private LinearLayoutManager mLinearLayoutManager;
    private AccessLockerListAdapter mAccessLockerListAdapter;

    public AccessLockerMultiListFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so work started here must not touch any view field.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.accesslocker_fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is attached before uiAction so the listeners registered there have a
        // target, and uiAction runs before the first load so the view fields used by the show
        // callbacks are set.
        mAccessLockerMultiListPresenter = new AccessLockerMultiListPresenter("15150B3A1F7C8F4F");
        mAccessLockerMultiListPresenter.attachView(this);
        uiAction();
        /**
         * 首次进入页面获取数据
         */
        mAccessLockerMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume lets the presenter decide whether to reload; on the first show this follows
        // the reLoadFirstPage call in onViewCreated.
        mAccessLockerMultiListPresenter.checkRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with attachView in onViewCreated; the view is recreated and reattached if the
        // fragment returns from the back stack.
        mAccessLockerMultiListPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() only returns the layout from onCreateView once that has run, which is why
        // uiAction is called from onViewCreated and not onAttach.
        findViews(getView());
        initUI();
    }

    private void initArgs() {

    }

    private void findViews(View view) {
        mFailTv = (TextView) view.findViewById(R.id.failTv_accesslocker_fragment_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_accesslocker_fragment_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_accesslocker_fragment_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_accesslocker_fragment_list);
        mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.SmartRefreshLayout_accesslocker_fragment_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.accesslocker_title_list);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // With auto load-more on, the layout fires onLoadMore by itself when the list is scrolled
        // to its end.
        mSmartRefreshLayout.setEnableAutoLoadMore(true);
        // Kept for the adapter's onCreateViewHolder, which needs an inflater but has no Context of
        // its own.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        // A pull-down always restarts from the first page, while load-more only asks the presenter
        // for the next one.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mAccessLockerMultiListPresenter.reLoadFirstPage();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mAccessLockerMultiListPresenter.loadNextPage();
            }
        });
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAccessLockerMultiListPresenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAccessLockerMultiListPresenter.reLoadFirstPage();
            }
        });
    }

    @Override
    public void showAccessLockerListUi() {
        // A new adapter is made if none exists yet or the RecyclerView has none attached;
        // otherwise a full notify is enough because the rows are read from the presenter on each
        // bind.
        if (mAccessLockerListAdapter == null || mRecyclerView.getAdapter() == null) {
            mAccessLockerListAdapter = new AccessLockerListAdapter();
            mRecyclerView.setAdapter(mAccessLockerListAdapter);
        } else {
            mAccessLockerListAdapter.notifyDataSetChanged();
        }
        // Child indices must follow the layout order: 0 list, 1 loading, 2 empty, 3 failure.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingAccessLockerListUi(boolean loadingMore, boolean isLoadingNextPage, boolean receivedNSJsonOK) {
        // Only a loadingMore request swaps in the loading child; for example (false, true, …)
        // leaves both the current child and the running indicator as they are.
        if (loadingMore) {
            mViewAnimator.setDisplayedChild(1);
        }
        if (!isLoadingNextPage) {
            // Both indicators are finished because this path serves both the refresh and the
            // load-more gestures.
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showEmptyAccessLockerListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailAccessLockerListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    /**
     * The container opens the detail page for the bean's id and emits its result; errors are only
     * printed.
     */
    @Override
    public void showSelectedAccessLockerUiAction(AccessLockerBean selectedBean) {
        /**容器转发跳转*/
        getContainerView().showAccessLockerDetailPage(getActivity(),AccessLockerMultiListFragment.this, selectedBean.getAccessLockerId())
                .subscribe(new Action1<Result<AccessLockerMultiListFragment>>() {
                    @Override
                    public void call(Result<AccessLockerMultiListFragment> accessLockerDetailFragmentResult) {
                        // targetUI() is used instead of this so the reload reaches the fragment
                        // instance the result library hands back with the result.
                        if (accessLockerDetailFragmentResult.resultCode() == Activity.RESULT_OK) {
                            accessLockerDetailFragmentResult.targetUI().actFromDetailPage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

    }

    /**
     * Reached only from the detail-page result callback, and only when that page returned
     * RESULT_OK.
     */
    private void actFromDetailPage() {
        /**从详情页面回来执行刷新操作*/
        mAccessLockerMultiListPresenter.reLoadFirstPage();
    }

    /**
     * Static holder for one row's icon and title, so it keeps no reference to the fragment.
     */
    static class AccessLockerVh extends RecyclerView.ViewHolder {

        ImageView mIv;
        TextView mTitleTv;

        AccessLockerVh(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.iconIv_accesslocker_item_list);
            mTitleTv = (TextView) itemView.findViewById(R.id.titleTv_accesslocker_item_list);
        }

        private static AccessLockerVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            // attachToRoot is false because the RecyclerView adds the item view itself.
            return new AccessLockerVh(layoutInflater.inflate(R.layout.accesslocker_item_list, parent, false));
        }
    }

    /**
     * Inner, non-static adapter that uses the fragment's inflater and presenter; it stores no data
     * of its own.
     */
    public class AccessLockerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return AccessLockerVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final AccessLockerVh accessLockerVh = (AccessLockerVh) holder;
            // position ranges from 0 to getItemCount() - 1, so it always matches the presenter's
            // list size.
            AccessLockerBean accessLockerBean = mAccessLockerMultiListPresenter.getAccessLockerBean8Position(position);

            accessLockerVh.mTitleTv.setText(accessLockerBean.getname());
            // Every row loads the same image path whatever its bean holds.
            String path = "http://imgsrc.baidu.com/forum/w%3D580/sign=2e07200d8301a18bf0eb1247ae2e0761/3dc0912397dda14408e7ca93b6b7d0a20cf48638.jpg";
            new ImageBuilder().display(accessLockerVh.mIv, path);

            accessLockerVh.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so a
                    // row that moved after binding still reports its current index.
                    mAccessLockerMultiListPresenter.selectAccessLocker(accessLockerVh.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // An empty list in the presenter yields zero rows.
            return mAccessLockerMultiListPresenter.getAccessLockerListSize();
        }
    }

    /**
     * Builds the list fragment and can be passed as a Parcelable, but carries no fields, so a
     * parcel round trip yields an empty builder.
     */
    public static class Builder extends AccessLockerBaseFragmentBuilder<AccessLockerMultiListFragment> implements Parcelable {

        /**
         * Reads nothing, matching writeToParcel, which writes nothing.
         */
        protected Builder(Parcel in) {
        }

        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        @Override
        public AccessLockerMultiListFragment create() {
            // Always a fresh instance with an empty arguments Bundle.
            AccessLockerMultiListFragment accessLockerListFragment = new AccessLockerMultiListFragment();
            Bundle bundle = new Bundle();
            accessLockerListFragment.setArguments(bundle);
            return accessLockerListFragment;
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
        }

        /**
         * Static CREATOR that the Parcelable contract requires; it rebuilds a Builder from a
         * parcel.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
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
