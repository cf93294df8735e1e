/*
 * Shows a paged, pull-to-refresh list of property entries and lets the user open one in a detail
 * page. The fragment owns only views; the presenter holds the list data, so the adapter reads size
 * and items from it by position. User actions (swipe, scrolling to the end, tapping the empty or
 * fail text) go to the presenter, which calls back through the view interface. The view interface
 * methods switch a ViewAnimator between list, loading, empty and fail children. Views must be
 * bound before the first load starts, and the presenter exists only from onViewCreated on.
 */
package torsavia.project.cic_cr.fun.Property.buildmanagent.view.page;

import android.app.Activity;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.utils.imageUtils.ImageBuilder;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.Property.buildmanagent.model.bean.BuildManagentBean;
import torsavia.project.cic_cr.fun.Property.buildmanagent.presenter.BuildManagentMultiListPresenter;
import torsavia.project.cic_cr.fun.Property.buildmanagent.view.base.BaseBuildManagentFragmentBuilder;
import torsavia.project.cic_cr.fun.Property.buildmanagent.view.base.BuildManagentBaseFragment;
import torsavia.project.cic_cr.fun.Property.buildmanagent.view.inter.BuildManagentMultiListView;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * des:物业管理列表
 */
public class BuildManagentMultiListFragment extends BuildManagentBaseFragment implements
        BuildManagentMultiListView {

    public final static String PAGE_TAG = BuildManagentMultiListFragment.class.getSimpleName();

    private BuildManagentMultiListPresenter mBuildManagentMultiListPresenter;

    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;

    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;
    private BuildManagentListAdapter mBuildManagentListAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.buildmanagent_fragment_list, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created on each view creation with a fixed string argument, and attached before any load
        // so its callbacks can reach this view.
        mBuildManagentMultiListPresenter = new BuildManagentMultiListPresenter("15150B3A1F7C8F4F");
        mBuildManagentMultiListPresenter.attachView(this);
        uiAction();
        // Runs after uiAction because the presenter's callbacks touch the bound views and the
        // adapter's layout inflater.
        mBuildManagentMultiListPresenter.reLoadFirstPage();
    }



    @Override
    public void onResume() {
        super.onResume();
        // Depends on onViewCreated having already created the presenter.
        mBuildManagentMultiListPresenter.checkRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields before the presenter is detached.
        ButterKnife.unbind(this);
        mBuildManagentMultiListPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.Property_Info);
        // 初始化LayoutManager
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // 设置刷新不同的颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        // 刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mBuildManagentMultiListPresenter.reLoadFirstPage();
            }
        });
        // RecyclerView滚动监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires only on downward scrolls once the last item is visible; with 10 items, 4
                // visible children and the first visible at 6, 4 + 6 >= 10 triggers a load. It
                // fires on every such scroll event, so repeated calls reach loadNextPage.
                if (dy > 0 && mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition() >= mLinearLayoutManager.getItemCount()) {
                    mBuildManagentMultiListPresenter.loadNextPage();
                }
            }
        });
        // 空View点击
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuildManagentMultiListPresenter.reLoadFirstPage();
            }
        });
        // 错误页面点击
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View y) {
                mBuildManagentMultiListPresenter.reLoadFirstPage();
            }
        });
    }

    //============================  BuildManagentMultiListView接口 ==================

    /**
     * 显示物业管理列表
     */
    @Override
    public void showBuildManagentListUi() {
        // Reuses the adapter only while the RecyclerView still holds it; after the view is
        // recreated the new RecyclerView has none, so a fresh adapter is set.
        if (mBuildManagentListAdapter != null && mRecyclerView.getAdapter() != null) {
            mBuildManagentListAdapter.notifyDataSetChanged();
        } else {
            mBuildManagentListAdapter = new BuildManagentListAdapter();
            mRecyclerView.setAdapter(mBuildManagentListAdapter);
        }
        // Child 0 is the list; the loading, empty and fail methods use children 1, 2 and 3, so the
        // layout's child order must match.
        mViewAnimator.setDisplayedChild(0);
    }

    /**
     * 显示加载状态
     *
     * @param displayList              是否显示加载页面
     * @param incremental              为false时停止Swipe转圈提示
     */
    @Override
    public void showLoadingBuildManagentListUi(boolean displayList, boolean incremental,
                                               boolean displayBottom) {
        if (displayList) {
            // When displayList is false the current child stays, so a load that keeps the list on
            // screen does not cover it.
            mViewAnimator.setDisplayedChild(1);
        }
        if (!incremental) {
            // Stops the swipe spinner; with incremental true a running spinner is left as it is.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 显示空页面页面
     */
    @Override
    public void showEmptyBuildManagentListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    /**
     * 显示失败页面
     */
    @Override
    public void showFailBuildManagentListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    /**
     * 选中物业管理事件
     */
    @Override
    public void showSelectedBuildManagentUiAction(BuildManagentBean buildManagentBean) {
        // Opens the detail page for the chosen entry's id and waits for its result as an Rx
        // stream.
        getContainerView().showBuildManagentDetailPage(getActivity(), this, buildManagentBean.getBuildingManagementId())
                .subscribe(new Action1<Result<BuildManagentMultiListFragment>>() {
                    @Override
                    public void call(Result<BuildManagentMultiListFragment> result) {
                        // Only an OK result reloads; a cancelled return leaves the list as it is.
                        if (result.resultCode() == Activity.RESULT_OK) {
                            // Goes through the fragment instance carried by the result rather than
                            // the captured one, so the refresh reaches the fragment that is
                            // current when the result arrives.
                            result.targetUI().actFromDetailPage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from the detail stream are only printed; the list keeps its
                        // state.
                        throwable.printStackTrace();
                    }
                });
    }

    private void actFromDetailPage() {
        // 详情页返回后刷新列表
        mBuildManagentMultiListPresenter.reLoadFirstPage();
    }

    private void initArgs() {
    }

    /**
     * Recycle适配器
     */
    public class BuildManagentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates rows with the inflater set in initViews, so no rows may be created before
            // uiAction.
            return BuildManagentVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final BuildManagentVh vh = (BuildManagentVh) holder;
            // Reads the item from the presenter at bind time, so the adapter keeps no copy of the
            // data.
            final BuildManagentBean bean = mBuildManagentMultiListPresenter.getBuildManagentBean8Position(position);
            vh.mTitleTv.setText(bean.getName());
            new ImageBuilder().setDefaultImageRes(R.drawable.loading_bg_cn_4_3).display(vh.mIv, bean.getImageUrl());
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the position when the tap happens, so a row that moved since
                    // binding still selects the right entry.
                    mBuildManagentMultiListPresenter.selectBuildManagent(vh.getAdapterPosition());
                }
            });
            // 设置item大小：图片高度为屏幕宽度的一半
            int imageHeight = getResources().getDisplayMetrics().widthPixels / 2;

            // RelativeLayout params require the image's parent in the row layout to be a
            // RelativeLayout.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    imageHeight);
            vh.mIv.setLayoutParams(lp);
        }

        @Override
        public int getItemCount() {
            // Follows the presenter's list, so notifyDataSetChanged picks up a new size without
            // the adapter being replaced.
            return mBuildManagentMultiListPresenter.getBuildManagentListSize();
        }
    }


    /**
     * ViewHolder
     */
    static class BuildManagentVh extends RecyclerView.ViewHolder {

        TextView mTitleTv;
        ImageView mIv;


        /**
         * Binding once per created holder keeps view lookups out of onBindViewHolder.
         */
        BuildManagentVh(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        private static BuildManagentVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new BuildManagentVh(inflater.inflate(R.layout.buildmanagent_item_list, parent, false));
        }
    }

    public static class Builder extends BaseBuildManagentFragmentBuilder<BuildManagentMultiListFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public BuildManagentMultiListFragment create() {
            // Hands back the fragment with an empty argument bundle; initArgs reads nothing from
            // it.
            BuildManagentMultiListFragment fragment = new BuildManagentMultiListFragment();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public Builder() {
        }

        protected Builder(Parcel in) {
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
