/*
 * Paged sample list page: a RecyclerView sits inside a ViewAnimator that switches among the list,
 * loading, empty and failure screens. The adapter takes its item count and beans from the
 * presenter. The first page is requested once views are bound. Pull-to-refresh and taps on the
 * empty or failure text reload that page, and scrolling to the end asks for the next one. The
 * state callbacks only pick a screen and redraw rows; the nested Builder creates the fragment with
 * an empty argument bundle.
 */
package torsavia.project.cic_cr.fun.sample.view.page;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.utils.imageUtils.ImageBuilder;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.sample.model.bean.SampleBean;
import torsavia.project.cic_cr.fun.sample.presenter.SampleMultiListPresenter;
import torsavia.project.cic_cr.fun.sample.view.base.SampleBaseFragment;
import torsavia.project.cic_cr.fun.sample.view.base.SampleFragmentBuilder;
import torsavia.project.cic_cr.fun.sample.view.inter.SampleMultiListView;

public class SampleMultiListFragment extends SampleBaseFragment<SampleMultiListView, SampleMultiListPresenter> implements SampleMultiListView {

    public static final String PAGE_TAG = SampleMultiListFragment.class.getSimpleName();

    @Bind(R.id.SwipeRefreshLayout_sample_fragment_list)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.list_rv_sample_fragment_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.viewAnimator_sample_fragment_list)
    ViewAnimator mViewAnimator;
    @Bind(R.id.emptyTv_sample_fragment_list)
    TextView mEmptyTv;
    @Bind(R.id.failTv_sample_fragment_list)
    TextView mFailTv;


    /**
     * Kept as a field because the scroll listener queries it for visible and total item counts.
     */
    private LinearLayoutManager mLinearLayoutManager;
    private SampleListAdapter mSampleListAdapter;
    /**
     * Set in initViews and used by the adapter to inflate rows, so rows can only be created after
     * initViews has run.
     */
    private LayoutInflater mLayoutInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sample_fragment_list, container, false);
    }

    @Override
    public SampleMultiListPresenter createPresenter() {
        // The presenter gets a fixed string id rather than one read from the fragment's arguments.
        return new SampleMultiListPresenter("15150B3A1F7C8F4F");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        findViews(getView());
        initUI();
        // Runs after findViews and initUI, so the screens the state callbacks switch to are
        // already bound and the listeners attached.
        presenter.reLoadFirstPage();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume hands over to the presenter's checkRefresh; the fragment changes nothing
        // itself here.
        presenter.checkRefresh();
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mToolBarManager.setTitle(R.string.sample_title);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void initArgs() {


    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reLoadFirstPage();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (positive dy) are checked. The end is reached when the
                // visible rows plus the first visible index cover the item count: with 5 rows
                // shown from index 15 of 20, 5 + 15 = 20 triggers loadNextPage. Every further
                // scroll event at the end meets the test again, so loadNextPage can be called
                // several times in a row.
                if (dy > 0) {//向下滚动
                    if (mLinearLayoutManager.getChildCount() + mLinearLayoutManager
                            .findFirstVisibleItemPosition() >= mLinearLayoutManager
                            .getItemCount()) {
                        // 到达底部
                        presenter.loadNextPage();
                    }
                }
            }
        });
        // Tapping the empty or failure text retries from the first page, the same as a
        // pull-to-refresh.
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reLoadFirstPage();
            }
        });
    }

    @Override
    public void showLoadingSampleListUi(boolean showLoading, boolean refreshing, boolean loadingMore) {
        // ViewAnimator child indices used across these callbacks are 0 list, 1 loading, 2 empty
        // and 3 failure; they must match the child order in the layout.
        if (showLoading) {
            mViewAnimator.setDisplayedChild(1);
        }
        // This only stops the swipe spinner. Passing true leaves the spinner as it already is,
        // since nothing here starts it.
        if (!refreshing) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showSampleListUi() {
        mViewAnimator.setDisplayedChild(0);
        // The adapter is created on the first content show, or again if the RecyclerView has no
        // adapter. Later calls just redraw every row from the presenter's current list.
        if (mSampleListAdapter == null || mRecyclerView.getAdapter() == null) {
            mSampleListAdapter = new SampleListAdapter();
            mRecyclerView.setAdapter(mSampleListAdapter);
        } else {
            mSampleListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmptySampleListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailSampleListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedSampleUiAction(SampleBean sampleBean) {
        showInfo(sampleBean.getChiName());
    }


    public static class SampleVh extends RecyclerView.ViewHolder {
        @Bind(R.id.title_tv_sample_item_list)
        TextView mTitleTv;
        @Bind(R.id.icon_iv_sample_item_list)
        ImageView mIv;

        /**
         * Inflates with attachToRoot false because RecyclerView attaches row views itself; passing
         * parent still lets the row's layout params resolve.
         */
        private static SampleVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            View itemView = layoutInflater.inflate(R.layout.sample_item_list, parent, false);
            SampleVh viewHolder = new SampleVh(itemView);
            return viewHolder;
        }

        public SampleVh(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindTo(SampleBean sampleBean) {

        }
    }

    /**
     * Inner rather than static so it can reach presenter and mLayoutInflater; it holds no data of
     * its own.
     */
    public class SampleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return SampleVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final SampleVh sampleVh8Refrigerator = (SampleVh) holder;
            // The bean is fetched from the presenter by position on each bind, so the presenter's
            // list must already hold new data when rows are redrawn.
            final SampleBean sampleBean = presenter.getSampleBean8Position(position);
            sampleVh8Refrigerator.mTitleTv.setText(sampleBean.getChiName());
            // Every row gets the same fixed image address, whatever its bean.
            new ImageBuilder().display(sampleVh8Refrigerator.mIv, "http://imgsrc.baidu.com/forum/w%3D580/sign=2e07200d8301a18bf0eb1247ae2e0761/3dc0912397dda14408e7ca93b6b7d0a20cf48638.jpg");
            sampleVh8Refrigerator.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's position at click time instead of the bound position, so
                    // a selection follows rows that moved since binding. The value is -1
                    // (NO_POSITION) while the holder is being removed.
                    presenter.selectSample(sampleVh8Refrigerator.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes straight from the presenter, so changing its list without a
            // following showSampleListUi leaves the RecyclerView out of step.
            return presenter.getSampleBeanListSize();
        }
    }

    /**
     * Parcelable factory for this page: both public constructors lead to the same fragment with an
     * empty argument bundle, and getPageTag names it by simple class name.
     */
    public static class Builder extends SampleFragmentBuilder<SampleMultiListFragment> implements Parcelable {

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };


        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        @Override
        public SampleMultiListFragment create() {
            SampleMultiListFragment sampleListFragment = new SampleMultiListFragment();
            Bundle args = new Bundle();
            sampleListFragment.setArguments(args);
            return sampleListFragment;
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

        protected Builder(Parcel in) {
        }
    }
}
