/*
 * Shows a paged activity list in a RecyclerView inside a ViewAnimator that switches between list,
 * loading, empty and failure children. A NaMultiListPresenter holds the data and answers through
 * the NaMultiListView methods. Once the view exists, uiAction binds views, wires listeners and
 * asks for the first page. Pull-to-refresh, taps on the empty or failure text, and an OK result
 * from a detail page all reload the first page, while scrolling to the end requests the next one.
 * The adapter reads every row and the count straight from the presenter, and row taps go back to
 * the presenter, which answers through showSelectedRcPromUiAction.
 */
package com.welbelia.fun.l_register_activity.register.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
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

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.register.model.bean.ApplicationFormBean;
import com.welbelia.fun.l_register_activity.register.model.bean.NaListBean;
import com.welbelia.fun.l_register_activity.register.presenter.NaMultiListPresenter;
import com.welbelia.fun.l_register_activity.register.view.base.NaBaseFragment;
import com.welbelia.fun.l_register_activity.register.view.base.NaFragmentBuilder;
import com.welbelia.fun.l_register_activity.register.view.inter.NaMultiListView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class NaMultiListFragment extends NaBaseFragment<NaMultiListView, NaMultiListPresenter>
        implements NaMultiListView {
    /**
     * Tag returned by Builder.getPageTag to identify this page; it is the simple class name.
     */
    public static final String PAGE_TAG = NaMultiListFragment.class.getSimpleName();

    AppBarLayout mAppBarLayout;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;

    ApplicationFormBean mApplicationFormBean;

    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Created lazily by showRcPromListUi; it holds no data of its own, since rows and count come
     * from the presenter.
     */
    private RcPromListAdapter mRcPromListAdapter;

    /**
     * Set in initViews and used by the adapter to inflate rows, so it must be assigned before the
     * adapter's first onCreateViewHolder; uiAction ensures this by running initUI before the first
     * page load.
     */
    private LayoutInflater mLayoutInflater;


    //
    //  o------o
    //  | Page |
    //  o------o

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.na_multi_list_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name here matches the one passed to onPageEnd in onPause, so the two calls
        // bracket the time the page is visible.
        MobclickAgent.onPageStart("EasyActivity活动列表页");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EasyActivity活动列表页");
        MobclickAgent.onPause(getActivity());
    }

    // ^======^ Page ^======^

    //
    //  o------o
    //  | MVP  |
    //  o------o

    @Override
    public NaMultiListPresenter createPresenter() {
        return new NaMultiListPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Runs before onCreateView, so anything initArgs reads from the arguments is ready before
        // uiAction needs it.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    // ^======^ MVP ^======^

    //
    //  o------o
    //  | View |
    //  o------o


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // uiAction runs only after onCreateView has returned, so getView() inside it is non-null.
        uiAction();
    }

    void uiAction() {
        // Order matters: initUI dereferences the fields set by findViews, and the first-page load
        // comes last so presenter callbacks find the views, layout manager and inflater already in
        // place.
        findViews(getView());
        initUI();
        presenter.reLoadFirstPage();
    }

    private void findViews(View view) {
        mAppBarLayout = (AppBarLayout) view.findViewById(R.id.na_multi_list_home_app_bar);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_rc_fragment_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_rc_fragment_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_rc_fragment_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_rc_fragment_list);
        mFailTv = (TextView) view.findViewById(R.id.failTv_rc_fragment_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Init ToolBar
        Runnable initToolBarRunnable = new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }

                getToolBarManager().init()
                        .setTitle(getString(R.string.na_title_string));
                getToolBarManager().showMyOrderList(true);
                getToolBarManager().clickMyOrderList(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The order list opens only when the login flow emits a non-null user; an
                        // error from that flow is ignored and the page stays as it was.
                        showUserLoginUiAction()
                                .subscribe(
                                        new Action1<UserInterface>() {
                                            @Override
                                            public void call(UserInterface userInterface) {
                                                if (userInterface != null) {
                                                    startNaActivityOrderMultiListFragmentPage(getActivity(), NaMultiListFragment.this);
                                                }
                                            }
                                        },
                                        new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                            }
                                        }
                                );
                    }
                });
            }
        };
        // Created on the thread running onViewCreated, the main thread, so the runnable runs on
        // the UI thread about 200 ms later.
        Handler handler = new Handler();
        handler.postDelayed(initToolBarRunnable, 200);

        // Kept in a field because the scroll listener queries it for visible positions and the
        // item count.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(true);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        // Pull-to-refresh only while the app bar is fully expanded
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and negative once it
                // collapses; after the bar scrolls up by 40 px it is -40, and refresh stays
                // disabled until it returns to 0.
                if (verticalOffset >= 0) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reLoadFirstPage();
                // The spinner is cleared at once instead of waiting for the load;
                // showLoadingRcPromListUi clears it as well.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 means the list moved toward its end, and the sum reaches the item count
                // when the last item is on screen. With 5 children attached, first visible
                // position 15 and 20 items, 5 + 15 = 20, so the next page is requested. Each
                // further downward scroll event while the end is visible asks again.
                if (dy > 0 &&
                        mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition()
                                >= mLinearLayoutManager.getItemCount()) {
                    presenter.loadNextPage();
                }
            }
        });
        // The empty and failure texts both act as retry buttons that restart from the first page.
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.reLoadFirstPage();
            }
        });
    }

    // ^======^ View ^======^

    //
    //  o------o
    //  |Method|
    //  o------o

    @Override
    public void showRcPromListUi() {
        // Index 0 is the list; the loading, empty and failure methods use 1, 2 and 3, so these
        // indices must match the child order in the layout.
        mViewAnimator.setDisplayedChild(0);

        // A new adapter is attached when none exists yet or when the RecyclerView has none, as
        // after the view is recreated while the old adapter is still in the field; otherwise the
        // existing rows are rebound from the presenter's current data.
        if (null == mRcPromListAdapter || null == mRecyclerView.getAdapter()) {
            mRcPromListAdapter = new RcPromListAdapter();
            mRecyclerView.setAdapter(mRcPromListAdapter);
        } else {
            mRcPromListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoadingRcPromListUi(boolean isFirstPageLoading, boolean isNextPageLoading, boolean isMergeListCountOnly) {
        // Only a first-page load swaps the list for the loading child; a next-page load keeps the
        // list shown. The other two flags do not change what is shown.
        if (isFirstPageLoading) {
            mViewAnimator.setDisplayedChild(1);
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmptyRcPromListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailRcPromListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedRcPromUiAction(NaListBean bean) {
        go2NaActivityDetailPage(bean);
    }

    private void go2NaActivityDetailPage(final NaListBean bean) {
        // bean.getEasyActivityId() is read immediately, so bean must not be null.
        startNaActivityDetailFragmentPage(getActivity(), NaMultiListFragment.this, bean.getEasyActivityId())
                .subscribe(
                        new Action1<rx_activity_result.Result<NaMultiListFragment>>() {
                            @Override
                            public void call(rx_activity_result.Result<NaMultiListFragment> result) {
                                // A RESULT_OK from the detail page reloads the first page so the
                                // list reflects changes made there; any other result code, or an
                                // error, leaves the list as it is.
                                if (Activity.RESULT_OK == result.resultCode()) {
                                    presenter.reLoadFirstPage();
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        }
                );
    }

    // ^======^ Method ^======^

    //
    //  o------o
    //  |Inner |
    //  o------o

    private void initArgs() {

    }

    // ^======^ Inner ^======^

    //
    //  o------o
    //  |  VH  |
    //  o------o

    public static class RcPromVh extends RecyclerView.ViewHolder {
        RelativeLayout mApplyingStatusRl;
        TextView mApplyingStatusTv;

        TextView mTitleTv;
        TextView mContentTv;
        ImageView mIv;
        TextView mCountTv;

        /**
         * Inflates with attachToRoot false because RecyclerView adds the item view itself.
         */
        private static RcPromVh newHolder(LayoutInflater inflater, ViewGroup viewGroup) {
            RcPromVh holder = new RcPromVh(inflater.inflate(R.layout.na_multi_item_list, viewGroup, false));
            return holder;
        }

        public RcPromVh(View rootView) {
            super(rootView);
            mTitleTv = (TextView) rootView.findViewById(R.id.title_tv_rc_item_list);
            mContentTv = (TextView) rootView.findViewById(R.id.content_tv_rc_item_list);
            mCountTv = (TextView) rootView.findViewById(R.id.countTv_rc_item_list);
            mIv = (ImageView) rootView.findViewById(R.id.icon_iv_rc_item_list);
            mApplyingStatusRl = (RelativeLayout) rootView.findViewById(R.id.na_activity_applying_status_ry);
            mApplyingStatusTv = (TextView) rootView.findViewById(R.id.na_activity_applying_status_rc_item_list);
        }

    }

    // ^======^ VH ^======^

    //
    //  o------o
    //  |Adapter|
    //  o------o

    public class RcPromListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return RcPromVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every holder comes from onCreateViewHolder, so this cast always succeeds.
            final RcPromVh lHolder = ((RcPromVh) holder);

            // getItemCount reports the presenter's count, so positions passed here run from 0 to
            // that count minus one.
            NaListBean sampleBean8Position = presenter.getSampleBean8Position(position);

            lHolder.mTitleTv.setText(sampleBean8Position.getName());
            lHolder.mContentTv.setText(sampleBean8Position.getViceName());
            // Concatenating with an empty string makes the page view count text, so it is shown as
            // a number rather than passed to setText as a value.
            lHolder.mCountTv.setText(sampleBean8Position.getPageViews() + "");

            // States 1, 2 and 3 each get their own background and text colour; every other value,
            // including 0 or an unknown code, gets the fourth style. Both properties are set on
            // every bind, so a recycled row never keeps the previous row's style.
            int activeStateId = sampleBean8Position.getActiveState();

            // 状态
            if (1 == activeStateId) {
                lHolder.mApplyingStatusRl.setBackgroundResource(R.drawable.na_activity_status_1_not_started_bg_shape);
                lHolder.mApplyingStatusTv.setTextColor(getResources().getColor(R.color.na_activity_status_1_not_started));
            } else if (2 == activeStateId) {
                lHolder.mApplyingStatusRl.setBackgroundResource(R.drawable.na_activity_status_2_applying_bg_shape);
                lHolder.mApplyingStatusTv.setTextColor(getResources().getColor(R.color.na_activity_status_2_applying));
            } else if (3 == activeStateId) {
                lHolder.mApplyingStatusRl.setBackgroundResource(R.drawable.na_activity_status_3_on_going_bg_shape);
                lHolder.mApplyingStatusTv.setTextColor(getResources().getColor(R.color.na_activity_status_3_on_going));
            } else {
                lHolder.mApplyingStatusRl.setBackgroundResource(R.drawable.na_activity_status_4_end_bg_shape);
                lHolder.mApplyingStatusTv.setTextColor(getResources().getColor(R.color.na_activity_status_4_end));
            }
            lHolder.mApplyingStatusTv.setText(sampleBean8Position.getActivityStatusResId());

            ImageBuilder build = new ImageBuilder();
            build.display(lHolder.mIv, sampleBean8Position.getImageUrl());

            // throttleFirst passes the first tap and drops further taps for one second, so a
            // double tap selects once. getAdapterPosition is read at tap time, so the selection
            // follows the row's current position rather than the one it was bound at.
            RxView.clicks(lHolder.itemView).throttleFirst(1, TimeUnit.SECONDS).
                    subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            presenter.selectSample(lHolder.getAdapterPosition());
                        }
                    });
        }

        @Override
        public int getItemCount() {
            // The count is whatever the presenter holds at that moment; notifyDataSetChanged in
            // showRcPromListUi makes the list read it again.
            return presenter.getSampleBeanListCount();
        }
    }

    // ^======^ Adapter ^======^

    public static class Builder extends NaFragmentBuilder<NaMultiListFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public NaMultiListFragment create() {
            NaMultiListFragment fragment = new NaMultiListFragment();

            // No values are stored, but the bundle still makes getArguments non-null for the new
            // fragment.
            Bundle args = new Bundle();
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        //
        //  o------o
        //  |Parcel|
        //  o------o

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        protected Builder(Parcel in) {
        }

        /**
         * Required by Parcelable to rebuild the builder from a Parcel through the protected
         * constructor.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        // ^======^ Parcel ^======^
    }
}
