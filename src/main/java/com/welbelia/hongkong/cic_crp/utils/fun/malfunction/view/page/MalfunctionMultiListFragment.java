/*
 * Shows the signed-in user's malfunction records as a paged list whose data lives in the
 * presenter. The fragment only draws what the presenter reports. Its adapter asks the presenter
 * for the item count and for each row's bean. Its show* methods switch a ViewAnimator between
 * list, loading, empty and failure states. Views are bound and the first page is requested in
 * onViewCreated, the presenter is asked to refresh on every onResume, and scrolling to the end,
 * pulling down or tapping the empty or failure text trigger further loads. The nested Builder
 * creates the fragment with an empty argument bundle.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page;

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

import butterknife.ButterKnife;

import java.util.Locale;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter.MalfunctionMultiListPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionActivity;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionBaseFragmentV2;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionFragmentBuilder;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionMultiListView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.userPart.MalfunctionClientDetailActivity;
import com.welbelia.utils.helper.Helper_Date;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * 维修列表多页
 */

public class MalfunctionMultiListFragment extends MalfunctionBaseFragmentV2<MalfunctionMultiListView, MalfunctionMultiListPresenter> implements MalfunctionMultiListView {
    /**
     * The class's simple name is used as the page tag, which Builder.getPageTag returns.
     */
    public static final String PAGE_TAG = MalfunctionMultiListFragment.class.getSimpleName();

    /**
     * Null until the first showMalfunctionListUi call creates it and attaches it to the
     * RecyclerView. Later calls reuse it.
     */
    private MalfunctionListAdapter mMalfunctionListAdapter;

    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Taken from the activity in initViews and used by the adapter to inflate rows, so no rows can
     * be built before initViews has run.
     */
    private LayoutInflater mLayoutInflater;

    SwipeRefreshLayout mSwipeRefreshLayout;

    RecyclerView mRecyclerView;

    ViewAnimator mViewAnimator;

    TextView mEmptyTv;
    TextView mFailTv;

    @Override
    public MalfunctionMultiListPresenter createPresenter() {
        return new MalfunctionMultiListPresenter("15150B3A1F7C8F4F");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.malfunction_fragment_client_list, container, false);
        return root;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs at attach time, before any view exists, so nothing reached from here may touch the
        // view fields.
        dataAction();
    }

    void dataAction() {
        initArgs();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getView() in uiAction returns the view from onCreateView only from this point on, so the
        // view setup cannot move earlier in the lifecycle.
        uiAction();
    }

    /**
     * The order matters: initUI dereferences the fields that findViews fills, and the first page
     * is requested last so presenter callbacks find views and listeners ready.
     */
    void uiAction() {
        //先找控件
        findViews(getView());
        //初始化UI和事件监听
        initUI();
        //初次加载页面
        presenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        //不同情况的数据刷新
        presenter.checkRefresh();
    }

    /**
     * Each field is looked up by id in the inflated layout. An id absent from that layout leaves
     * its field null, and initUI would then fail on it.
     */
    private void findViews(View view) {
        ButterKnife.bind(this, view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_malfunction_fragment_client_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_malfunction_fragment_client_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_malfunction_fragment_client_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_malfunction_fragment_client_list);
        mFailTv = (TextView) view.findViewById(R.id.failTv_malfunction_fragment_client_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.malfunction_title);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {

        // Pull-to-refresh starts over from the first page instead of appending.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reLoadFirstPage();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can request more data. Example: 20 items, first visible
                // position 12 and 8 children on screen gives 12 + 8 = 20 >= 20, so loadNextPage is
                // called. With first visible position 11 the sum is 19 and nothing happens.
                if (dy > 0) {
                    int lastItemPosition = mLinearLayoutManager.getItemCount();
                    int lastVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                    if (lastVisibleItemPosition + mLinearLayoutManager.getChildCount() >= lastItemPosition) {
                        presenter.loadNextPage();
                    }
                }
            }
        });

        // The empty and failure messages double as retry buttons. Both reload the first page, with
        // repeated taps debounced.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                presenter.reLoadFirstPage();
            }
        });

        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                presenter.reLoadFirstPage();
            }
        });
    }

    @Override
    public void showMalfunctionListUi() {
        // Child indexes 0 to 3 here and in the next three methods mean list, loading, empty and
        // failure. They must match the order of the ViewAnimator's children in the layout.
        mViewAnimator.setDisplayedChild(0);

        // Because the adapter reads count and items straight from the presenter, a notify is
        // enough once it is attached. The first call creates and attaches it instead.
        if (mMalfunctionListAdapter != null && mRecyclerView.getAdapter() != null) {
            mMalfunctionListAdapter.notifyDataSetChanged();
        } else {
            mMalfunctionListAdapter = new MalfunctionListAdapter();
            mRecyclerView.setAdapter(mMalfunctionListAdapter);
        }
    }

    @Override
    public void showLoadingMalfunctionListUi(boolean show, boolean isFirstPage, boolean isRefresh) {
        if (show) {
            // show == false does not change the displayed child. Leaving the loading state is up
            // to the other show* methods.
            mViewAnimator.setDisplayedChild(1);
        }

        // The swipe spinner is stopped here only for later pages. For the first page its state is
        // left as it is.
        if (!isFirstPage) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyMalfunctionListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailMalfunctionListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    private void initArgs() {
    }

    @Override
    public void showSelectedMalfunctionUiAction(MalfunctionBean malfunctionBean) {
        // A repair waiting for the tenant's rating opens the rating page; the list reloads once it
        // is rated.
        if (malfunctionBean.getType() == 8) {
            // The rating screen's result arrives through the returned observable. On RESULT_OK the
            // reload goes through result.targetUI(), the fragment handed back with the result, and
            // errors are only printed.
            MalfunctionActivity.startTenantRating(getActivity(), this, malfunctionBean.getMalfunctionId())
                    .subscribe(result -> {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            result.targetUI().presenter.reLoadFirstPage();
                        }
                    }, Throwable::printStackTrace);
            return;
        }
        // Every other type opens the detail page for the same malfunction id.
        MalfunctionClientDetailActivity.start(getActivity(), malfunctionBean.getMalfunctionId());
    }

    public class MalfunctionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return MalfunctionVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final MalfunctionVh lHolder = (MalfunctionVh) holder;
            // Rows hold no data of their own: each bind fetches the bean for its position from the
            // presenter.
            lHolder.bindTo(presenter.getMalfunctionBean8Position(position));

            // The listener is replaced on every bind and reads getAdapterPosition() at click time,
            // so a row that moved since binding reports its current position.
            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    presenter.selectMalfunction(lHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the presenter, so the adapter and presenter cannot disagree on
            // the list size.
            return presenter.getMalfunctionBeanListSize();
        }
    }

    public static class MalfunctionVh extends RecyclerView.ViewHolder {

        ImageView mIv;

        TextView mTitleTv;

        private static MalfunctionVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            return new MalfunctionVh(layoutInflater.inflate(R.layout.malfunction_item_client_list, parent, false));
        }

        public MalfunctionVh(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        /**
         * The row of the tenant's records: when it was reported, its type and category, and its state.
         */
        public void bindTo(MalfunctionBean malfunctionBean) {
            // The module's language locale picks the localized type and category names, which are
            // joined as "type|category". The state reads waiting for rating for type 8, closed for
            // type 9, and in progress for any other value.
            Locale locale = MalfunctionModule.getInstance().getLanguageMode();
            ((TextView) itemView.findViewById(R.id.start_date)).setText(Helper_Date.getDateTimeText(malfunctionBean.getAddTime()));
            ((TextView) itemView.findViewById(R.id.type_and_category)).setText(malfunctionBean.getMTypeName8LanguageMode(locale)
                    + "|" + malfunctionBean.getMCategoryName8LanguageMode(locale));
            ((TextView) itemView.findViewById(R.id.post_state)).setText(malfunctionBean.getType() == 8
                    ? R.string.malfunction_Waiting_for_Rating
                    : malfunctionBean.getType() == 9 ? R.string.malfunction_Closed : R.string.malfunction_dealing);
        }
    }

    /**
     * Builds the fragment with an empty Bundle. As a Parcelable it carries no state: writeToParcel
     * writes nothing and the Parcel constructor reads nothing, and the two must stay in step if
     * fields are added.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionMultiListFragment>
            implements Parcelable  {

        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        @Override
        public MalfunctionMultiListFragment create() {
            MalfunctionMultiListFragment fragment = new MalfunctionMultiListFragment();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        protected Builder(Parcel in) {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcelable requires this static CREATOR to rebuild Builder instances and arrays from a
         * Parcel.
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
