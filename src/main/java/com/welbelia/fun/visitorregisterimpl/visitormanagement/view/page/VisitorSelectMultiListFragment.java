/*
 * Shows a paged, pull-to-refresh list of visitor records and lets the user pick one, which is
 * handed back to the calling activity. The list presenter owns the data and drives the screen
 * through the show...Ui callbacks, which switch a ViewAnimator between list, loading, empty and
 * failure states. The adapter reads the item count and each item from that presenter by position.
 * Views are looked up in onCreateView; onViewCreated then builds and attaches both presenters,
 * wires the listeners and requests the first page, and the listeners and presenter calls depend on
 * that order. Pages opened from here report back through Rx result streams, and a RESULT_OK result
 * reloads the first page.
 */
package com.welbelia.fun.visitorregisterimpl.visitormanagement.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementServerInterface;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregister.visitormanagement.presenter.VisitorManagementMultiListPresenter;
import com.welbelia.fun.visitorregister.visitormanagement.presenter.VisitorManagementOperationPresenter;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementMultiListView;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementOperationsView;
import com.welbelia.fun.visitorregisterimpl.R;
import com.welbelia.fun.visitorregisterimpl.visitormanagement.view.base.BaseVisitorManagementFragmentBuilder;
import com.welbelia.fun.visitorregisterimpl.visitormanagement.view.base.VisitorManagementBaseFragment;

import java.util.List;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Acts as the view for two presenters: the list presenter loads and pages the records, while the
 * operation presenter reports edit and delete outcomes, and each reported success triggers a
 * first-page reload.
 */
public class VisitorSelectMultiListFragment extends VisitorManagementBaseFragment implements VisitorManagementMultiListView , VisitorManagementOperationsView {
    /**
     * Holds the simple class name, which Builder.getPageTag returns so the container can identify
     * this page.
     */
    public static final String PAGE_TAG = VisitorSelectMultiListFragment.class.getSimpleName();


    //界面元素
    TextView mAddVisitorInfo;
    TextView mFailTv;
    TextView mEmptyTv;
    /**
     * Shows one child at a time by index: 0 for the list, 1 for loading, 2 for empty and 3 for
     * failure; the show...Ui methods below rely on that order.
     */
    ViewAnimator mViewAnimator;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    //数据
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Created on the first showVisitorManagementListUi call; it keeps no data of its own and reads
     * everything from the list presenter.
     */
    private VisitorManagementListAdapter mVisitorManagementListAdapter;
    //用于加载layoutxml的inflater
    private LayoutInflater mLayoutInflater;

    //请勿将presenter以参数的形式传到本所附着的view
    private VisitorManagementMultiListPresenter mVisitorManagementMultiListPresenter;
    /**
     * Attached to this fragment so that edit and delete results come back through the show...Ui
     * callbacks further down.
     */
    private VisitorManagementOperationPresenter operationPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only argument set-up runs here, since no views exist before onCreateView.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.visitormanagement_fragment_list, container, false);
        mAddVisitorInfo = (TextView) view.findViewById(R.id.addVisitorInfoTv_visitor_register_fragment);
        mFailTv = (TextView) view.findViewById(R.id.failTv_visitormanagement_fragment_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_visitormanagement_fragment_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_visitormanagement_fragment_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_visitormanagement_fragment_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_visitormanagement_fragment_list);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenters are built here rather than in onAttach, so they only ever bind to a
        // fragment whose view fields are already filled; the constant string is passed through
        // unchanged.
        mVisitorManagementMultiListPresenter = new VisitorManagementMultiListPresenter("15150B3A1F7C8F4F");
        mVisitorManagementMultiListPresenter.attachView(this);

        operationPresenter = new VisitorManagementOperationPresenter();
        operationPresenter.attachView(this);

        // uiAction has to run before the first load, because it installs the layout manager and
        // the listeners that the scroll check and the list callbacks use.
        uiAction();
        mVisitorManagementMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onViewCreated each time the page returns to the foreground, so the presenter
        // is never null here and decides itself whether to reload.
        mVisitorManagementMultiListPresenter.checkRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mVisitorManagementMultiListPresenter.detachView(false);

    }

    void dataAction() {
        initArgs();

    }

    void uiAction() {
        // getView() is non-null here because uiAction is only called from onViewCreated, after the
        // view exists.
        findViews(getView());

        initUI();

    }

    private void findViews(View rootView) {
    }

    private void initArgs() {
    }

    private void initUI() {
        initViews();

        setOnInteractListener();
    }

    private void initViews() {
        // The manager button opens the full visitor management page; when that page ends with
        // RESULT_OK the first page is fetched again so changes made there appear.
        getToolBarManager()
                .setTitle(R.string.select_visotor_submit_item_fragment)
                .showSave(false)
                .showManager(true)
                .clickManager(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        getContainerView()
                                .showVisitorManagementListPage(getActivity(), VisitorSelectMultiListFragment.this)
                                .subscribe(new Action1<Result<VisitorSelectMultiListFragment>>() {
                                    @Override
                                    public void call(Result<VisitorSelectMultiListFragment> visitorManagementFragmentResult) {
                                        // Any other result code, such as a cancel, leaves the
                                        // current list unchanged.
                                        if (visitorManagementFragmentResult.resultCode() == Activity.RESULT_OK) {
                                            mVisitorManagementMultiListPresenter.reLoadFirstPage();
                                        }
                                    }
                                });
                    }
                });
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Kept for onCreateViewHolder, which inflates each row with it; it is set in time because
        // the adapter is only created after uiAction has run.
        mLayoutInflater = LayoutInflater.from(getActivity());


    }

    private void setOnInteractListener() {
        //下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts from the first page; the spinner is stopped
                // later in showLoadingVisitorManagementListUi.
                mVisitorManagementMultiListPresenter.reLoadFirstPage();
            }
        });
        //检测滚动到底部
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Requests more only on downward scrolls once the last item is on screen: with 20
                // items, the first visible at position 14 and 6 children attached, 6 + 14 = 20 >=
                // 20, so the next page is asked for; the check repeats on every scroll event that
                // still meets it.
                if (dy > 0) {//Check for scroll down
                    if ((mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition()) >= mLinearLayoutManager.getItemCount()) {
                        mVisitorManagementMultiListPresenter.loadNextPage();
                    }
                }
            }
        });
        //加载为空时，点击重试
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVisitorManagementMultiListPresenter.reLoadFirstPage();
            }
        });
        //加载失败,点击重试
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVisitorManagementMultiListPresenter.reLoadFirstPage();
            }
        });
        //请点击这里来完善访客信息
        mAddVisitorInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the edit page with null instead of an existing record; on RESULT_OK the
                // reload runs on the fragment instance carried in the result rather than on the
                // one captured here.
                getContainerView()
                        .showVisitorManagementEditPage(getActivity(), VisitorSelectMultiListFragment.this,null)
                        .subscribe(new Action1<Result<VisitorSelectMultiListFragment>>() {
                            @Override
                            public void call(Result<VisitorSelectMultiListFragment> visitorManagementFragmentResult) {
                                if (visitorManagementFragmentResult.resultCode() == Activity.RESULT_OK) {
                                    visitorManagementFragmentResult.targetUI().actFromDetailPage();
                                }
                            }
                        });
            }
        });


    }


    @Override
    public void showVisitorManagementListUi() {
        // A new adapter is also made when the RecyclerView has none, as with a freshly inflated
        // view; otherwise the existing adapter is only told that the presenter's data changed.
        if (mVisitorManagementListAdapter == null || mRecyclerView.getAdapter() == null) {
            mVisitorManagementListAdapter = new VisitorManagementListAdapter();
            mRecyclerView.setAdapter(mVisitorManagementListAdapter);
        } else {
            mVisitorManagementListAdapter.notifyDataSetChanged();
        }
        mViewAnimator.setDisplayedChild(0);

    }

    @Override
    public void showLoadingVisitorManagementListUi(boolean firstPage, boolean emptyVisitorManagementList, boolean failLoadmore) {
        if (firstPage) {
            // Only a first-page load covers the list with the loading child; later pages load
            // behind the visible list.
            mViewAnimator.setDisplayedChild(1);
        }
        // The refresh spinner is stopped only when the list is not empty.
        if (!emptyVisitorManagementList) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void showEmptyVisitorManagementListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailVisitorManagementListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedVisitorManagementUiAction(VisitorManagementBean selectedVisitorManagementBean) {
        // Opens the detail page for the tapped record by its id; errors from the result stream are
        // printed instead of rethrown, and RESULT_OK reloads through the fragment carried in the
        // result.
        getContainerView()
                .showVisitorManagementDetailPage(getActivity(),
                        VisitorSelectMultiListFragment.this, selectedVisitorManagementBean.getVisitorManagementId())
                .subscribe(new Action1<Result<VisitorSelectMultiListFragment>>() {
                    @Override
                    public void call(Result<VisitorSelectMultiListFragment> visitorManagementFragmentResult) {
                        if (visitorManagementFragmentResult.resultCode() == Activity.RESULT_OK) {
                            visitorManagementFragmentResult.targetUI().actFromDetailPage();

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
     * Shared by the result callbacks, so that returning from the edit or detail page with
     * RESULT_OK reloads the list from its first page.
     */
    private void actFromDetailPage() {
        mVisitorManagementMultiListPresenter.reLoadFirstPage();
    }


    @Override
    public void showDeleteVisitorManagementFailUi() {

    }

    @Override
    public void showEditVisitorManagementSuccUi(VisitorManagementServerInterface.EditVisitorManagementArg editVisitorManagementArg, ResultBean resultBean) {
        // A successful edit reloads the whole list from the first page instead of updating the
        // single row.
        mVisitorManagementMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void showEditVisitorManagementFailUi(VisitorManagementServerInterface.EditVisitorManagementArg editVisitorManagementArg) {

    }

    @Override
    public void showDeleteVisitorManagementSuccUi() {
        mVisitorManagementMultiListPresenter.reLoadFirstPage();

    }

    public class VisitorManagementListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int mSelectedPos = RecyclerView.NO_POSITION;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return  VisitorManagementVh.newHolder(mLayoutInflater,parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            // Delegates to the default implementation, which ignores the payloads and calls the
            // two-argument overload below.
            super.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final VisitorManagementVh  lVh = (VisitorManagementVh) holder;
            // Each bind fetches its item from the presenter, so rows always match the presenter's
            // current list.
            final VisitorManagementBean lItem = mVisitorManagementMultiListPresenter.getVisitorManagementBean8Position(position);
              lVh.mNameTv.setText(lItem.getUserName());
            lVh.itemView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Hands the tapped visitor back to the caller: the bean goes in as a
                    // Parcelable under the key VisitorManagementBean inside a Bundle stored under
                    // the extra Bundle, the result is set to RESULT_OK and the page closes, so
                    // callers must read both keys in that nesting.
                    Intent resultintent=new Intent();
                    Bundle mbundle=new Bundle();
                    mbundle.putParcelable("VisitorManagementBean",lItem);
                    resultintent.putExtra("Bundle",mbundle);
                    getActivity().setResult(Activity.RESULT_OK,resultintent);
                    getContainerView().pageBack();
                }
            });
        }


        @Override
        public int getItemCount() {
            // The count also comes from the presenter, which is why notifyDataSetChanged is enough
            // after a load.
            return mVisitorManagementMultiListPresenter.getVisitorManagementListSize();
        }

        public int getSelectedPos(){
            return mSelectedPos;
        }
    }


    /**
     * Static, so rows hold no reference to the fragment; it caches the single name TextView,
     * looked up once per row.
     */
    static class VisitorManagementVh extends RecyclerView.ViewHolder {

        TextView mNameTv;


        VisitorManagementVh(View itemView) {
            super(itemView);
            mNameTv = (TextView) itemView.findViewById(R.id.nameTV_visitor_select_fragment_list_item);
        }

        private static VisitorManagementVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches each row itself.
            View itemView = inflater.inflate(R.layout.visitor_select_manager_fragment_item, parent, false);
            return new VisitorManagementVh(itemView);
        }
    }



    /**
     * Tells the container how to create this page; it carries no fields, so writing and reading a
     * Parcel stores nothing and a restored Builder behaves like one made with the no-argument
     * constructor.
     */
    public static class Builder extends BaseVisitorManagementFragmentBuilder<VisitorSelectMultiListFragment> implements Parcelable {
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

        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        protected Builder(Parcel in) {

        }

        @Override
        public VisitorSelectMultiListFragment create() {
            VisitorSelectMultiListFragment fragment = new VisitorSelectMultiListFragment();
            // An empty Bundle is set so that getArguments returns non-null for the new fragment.
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }


        @Override
        public int describeContents() {
            // Nothing parceled here holds a file descriptor, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }
}
