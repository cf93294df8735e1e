/*
 * Paged list page made of a RecyclerView inside a SwipeRefreshLayout, with a ViewAnimator that
 * switches between list, loading, empty and failure children. The presenter owns the data; the
 * adapter asks it for the item count and for each bean by position, and item clicks go back
 * through presenter.selectSample. First-page loads start from uiAction, from pull-to-refresh, and
 * from taps on the empty and fail texts. Scrolling to the end asks for the next page, and onResume
 * calls checkRefresh. uiAction must set up the views and the inflater before the first load is
 * requested, because the list callbacks use them.
 */
package com.welbelia.fun.l_register_activity.sample.view.page;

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
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.sample.model.bean.SampleBean;
import com.welbelia.fun.l_register_activity.sample.presenter.SampleMultiListPresenter;
import com.welbelia.fun.l_register_activity.sample.view.base.SampleBaseFragment;
import com.welbelia.fun.l_register_activity.sample.view.base.SampleFragmentBuilder;
import com.welbelia.fun.l_register_activity.sample.view.inter.SampleMultiListView;
import com.welbelia.utils.imageUtils.ImageBuilder;

/**
 * 功能描述：数据集合的，universal list page
 */
public class SampleMultiListFragment extends SampleBaseFragment<SampleMultiListView, SampleMultiListPresenter> implements
        SampleMultiListView {

    /**
     * Tag returned by Builder.getPageTag. It is the class's simple name.
     */
    public final static String PAGE_TAG = SampleMultiListFragment.class.getSimpleName();

    /**
     * fragment的页面创建器
     */
    public static class Builder extends SampleFragmentBuilder<SampleMultiListFragment> implements Parcelable {

        public Builder() {
        }

        public Builder(Context context) {
            super(context);
        }


        /*================== 模板方法 ====================*/

        @Override
        public SampleMultiListFragment create() {
            // Each call returns a new fragment with an empty Bundle; no list options are passed
            // in.
            SampleMultiListFragment Fragment = new SampleMultiListFragment();
            Bundle args = new Bundle();
            Fragment.setArguments(args);
            return Fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /*================== Parcelable ====================*/

        protected Builder(Parcel in) {
        }

        /**
         * Rebuilds a Builder from a Parcel that carries no fields, so a restored builder holds no
         * Context.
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }

    /*================== 重写相关生命周期 ====================*/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // This layout must contain the five ids that findViews looks up. A missing one leaves its
        // field null, and initViews or setOnInteractListener then throws.
        return inflater.inflate(R.layout.sample_fragment_list, container, false);
    }

    @Override
    public SampleMultiListPresenter createPresenter() {
        // Every instance passes the same literal id to the presenter.
        return new SampleMultiListPresenter("15150B3A1F7C8F4F");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //#关键位置，MVP中去数据加载动作
        dataAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //#关键位置，MVP中去UI加载动作
        uiAction();
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
        // The first page is requested only after the views and mLayoutInflater exist, since
        // showSampleListUi and the adapter use them.
        presenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        // onResume follows onViewCreated. On first display, checkRefresh runs right after
        // reLoadFirstPage; on a return that keeps the view, only checkRefresh runs.
        super.onResume();
        //#关键位置，检测是否需要刷新
        presenter.checkRefresh();
    }

    /*================== 初始化 ====================*/

    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Filled by findViews, like mSwipeRefreshLayout above, and null before onViewCreated.
     */
    RecyclerView mRecyclerView;
    /**
     * Kept as a field because the scroll listener reads its child count and first visible
     * position.
     */
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Children are addressed by index: 0 list, 1 loading, 2 empty, 3 failure. The layout's child
     * order must match this.
     */
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;

    /**
     * Created in initViews and used by SampleListAdapter to inflate rows. It must be set before
     * the adapter creates its first holder.
     */
    private LayoutInflater mLayoutInflater;


    private void findViews(View v) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.SwipeRefreshLayout_sample_fragment_list);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.list_rv_sample_fragment_list);
        mViewAnimator = (ViewAnimator) v.findViewById(R.id.viewAnimator_sample_fragment_list);
        mEmptyTv = (TextView) v.findViewById(R.id.emptyTv_sample_fragment_list);
        mFailTv = (TextView) v.findViewById(R.id.failTv_sample_fragment_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mToolBarManager.setTitle("Sample title");
        //init recyclerView
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        //init swipeRefreshLayout
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        // Pull-to-refresh always restarts from the first page. The spinner is stopped in
        // showLoadingSampleListUi when isReLoadAnimation is false.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新动作
                presenter.reLoadFirstPage();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView mRecyclerView, int dx, int dy) {
                // dy > 0 means the content moved toward later items. The end test, for example,
                // with 5 children starting at position 15 and 20 items, gives 20 >= 20, so the
                // next page is requested. It is checked on every such scroll step, so loadNextPage
                // can be called more than once while the end is on screen.
                if (dy > 0) {// 是向上滑
                    if (mLinearLayoutManager.getChildCount()
                            + mLinearLayoutManager.findFirstVisibleItemPosition()
                            >= mLinearLayoutManager.getItemCount())
                        //mLinearLayoutManager.getItemCount()  = (visibleItem的count) + (隐藏的item数量)。
                        //mLinearLayoutManager.getChildCount() == visibleItem的count
                        presenter.loadNextPage();
                }


            }
        });

        //empty-click
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty and fail texts both act as retry buttons that restart from the first
                // page.
                presenter.reLoadFirstPage();
            }
        });
        //fail-click
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reLoadFirstPage();
            }
        });
    }

    /*================== 业务实现性内容 ====================*/

    private SampleListAdapter mSampleListAdapter;

    /**
     * 显示sample的列表
     */
    public void showSampleListUi() {
        //显示list
        mViewAnimator.setDisplayedChild(0);

        // A new adapter is created on the first result, or when the RecyclerView has no adapter.
        // Otherwise notifyDataSetChanged makes the existing adapter re-read the count and beans
        // from the presenter.
        if (mSampleListAdapter == null || mRecyclerView.getAdapter() == null) {
            //首次加载或adapter未设置时，新建adapter
            mSampleListAdapter = new SampleListAdapter();
            mRecyclerView.setAdapter(mSampleListAdapter);
        } else {
            mSampleListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载的时候动画特效
     *
     * @param isFirstLoadAnimation 是否显示加载页
     * @param isReLoadAnimation    为false时停止下拉刷新动画
     * @param isNextPageLoading    是否正在加载下一页
     */
    public void showLoadingSampleListUi(boolean isFirstLoadAnimation, boolean isReLoadAnimation,
                                        boolean isNextPageLoading) {
        //加载动画
        if (isFirstLoadAnimation) {
            // Only a first load switches to the loading child. Reloads and next-page loads keep
            // the current child visible.
            mViewAnimator.setDisplayedChild(1);
        }
        if (!isReLoadAnimation) {
            // SwipeRefreshLayout starts its own spinner when the user pulls, so this method only
            // stops it.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 数据加载失败时显示
     */
    public void showFailSampleListUi() {
        //数据失败
        mViewAnimator.setDisplayedChild(3);

    }

    /**
     * 数据为空时显示
     */
    public void showEmptySampleListUi() {
        //数据为空
        mViewAnimator.setDisplayedChild(2);

    }

    //当前选中的样例
    @Override
    public void showSelectedSampleUiAction(SampleBean bean) {
        // bean must be non-null. Its getChiName text is shown through showInfo from the base
        // fragment.
        showInfo(bean.getChiName());
    }

    /**
     * Holds no data of its own: getItemCount and onBindViewHolder read from the presenter. After
     * the presenter's list changes, showSampleListUi must be called to refresh the rows.
     */
    public class SampleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return SampleVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final SampleVh lHolder = (SampleVh) holder;

            // Looked up in the presenter on every bind, using the adapter position.
            SampleBean sampleBean8Position = presenter.getSampleBean8Position(position);

            //显示标题
            lHolder.mTitleTv.setText(sampleBean8Position.getChiName());
            //显示图片
            new ImageBuilder().display(lHolder.mIv,
                    "http://imgsrc.baidu.com/forum/w%3D580/sign=2e07200d8301a18bf0eb1247ae2e0761/3dc0912397dda14408e7ca93b6b7d0a20cf48638.jpg");

            // The listener is set again on every bind and reads getAdapterPosition at click time.
            // A reused or shifted holder therefore reports its current position, which is
            // NO_POSITION (-1) if the item was just removed.
            lHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.selectSample(lHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count comes straight from the presenter.
            return presenter.getSampleBeanListCount();
        }
    }

    /**
     * RecyclerView.ViewHolder-----sample item
     */
    public static class SampleVh extends RecyclerView.ViewHolder {

        ImageView mIv;
        TextView mTitleTv;

        /**
         * Private, but reachable from SampleListAdapter because both are nested in this fragment.
         * It inflates without attaching, since RecyclerView adds rows itself.
         */
        private static SampleVh newHolder(LayoutInflater layoutInflater, ViewGroup p) {
            return new SampleVh(layoutInflater.inflate(R.layout.sample_item_list, p, false));
        }

        public SampleVh(View itemView) {
            super(itemView);
            // Child views are looked up once per holder and cached, so binding does not repeat
            // findViewById.
            mTitleTv = (TextView) itemView.findViewById(R.id.title_tv_sample_item_list);
            mIv = (ImageView) itemView.findViewById(R.id.icon_iv_sample_item_list);
        }


        public void bindTo(SampleBean sampleBean8Position) {
        }
    }

    /*================== 以下逻辑业务 ====================*/

    private void initArgs() {
    }

}
