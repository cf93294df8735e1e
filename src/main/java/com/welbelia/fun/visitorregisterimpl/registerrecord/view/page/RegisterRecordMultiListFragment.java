/*
 * Shows the visitor register records as a paged, pull-to-refresh list.
 * RegisterRecordMultiListPresenter owns the data and the paging. The fragment creates the
 * presenter and attaches to it in onViewCreated, then asks for the first page. The presenter calls
 * back through the show* methods, which switch the ViewAnimator between list, loading, empty and
 * failure panels. The adapter reads its item count and its beans straight from the presenter. A
 * swipe refresh, a tap on the empty or failure text, and a RESULT_OK from the detail page all
 * reload the first page, and scrolling down to the end loads the next one.
 */
package com.welbelia.fun.visitorregisterimpl.registerrecord.view.page;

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
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordMultiListPresenter;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordMultiListView;
import com.welbelia.fun.visitorregisterimpl.R;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.base.BaseRegisterRecordFragmentBuilder;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.base.RegisterRecordBaseFragment;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Description ： Fragment实现类
 */
public class RegisterRecordMultiListFragment extends RegisterRecordBaseFragment implements RegisterRecordMultiListView {


    /**
     * Returned by Builder.getPageTag, so the builder framework knows this page by its simple class
     * name.
     */
    public static final String PAGE_TAG = RegisterRecordMultiListFragment.class.getSimpleName();


    //----------UI Override方法----------
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs at attach time, before any view exists, so it may only touch arguments and data,
        // never views.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are looked up here, before onViewCreated, because initViews and
        // setOnInteractListener dereference these fields there.
        View view = inflater.inflate(R.layout.visitor_registerrecord_fragment_list, container, false);
        mFailTv = (TextView) view.findViewById(R.id.failTv_registerrecord_fragment_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_registerrecord_fragment_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_registerrecord_fragment_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_registerrecord_fragment_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_registerrecord_fragment_list);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String MOCK_DESTSITEID = "15150B3A1F7C8F4F";
        // A new presenter is built each time the view is created, with this fixed destination-site
        // id, so a recreated view never reuses the previous presenter.
        mRegisterRecordMultiListPresenter = new RegisterRecordMultiListPresenter(MOCK_DESTSITEID);
        // Attaching comes before uiAction and reLoadFirstPage so the presenter's callbacks reach
        // this view from its first load on.
        mRegisterRecordMultiListPresenter.attachView(this);

        uiAction();

        // Loading is requested last, once the layout manager, colours and listeners are in place
        // to show the result.
        mRegisterRecordMultiListPresenter.reLoadFirstPage();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground is passed on to the presenter through checkRefresh.
        mRegisterRecordMultiListPresenter.checkRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter when the view goes, and onViewCreated builds a new one for the
        // next view.
        mRegisterRecordMultiListPresenter.detachView(false);
    }

    //----------初始化逻辑----------
    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() is non-null here because uiAction is only called from onViewCreated.
        findViews(getView());
        initUI();
    }

    private void initArgs() {
    }

    private void initUI() {
        //UI初始化逻辑
        initViews();
        //交互监听事件绑定
        setOnInteractListener();
    }

    //----------视图初始化相关----------
    private void findViews(View view) {
    }

    private void initViews() {
        // The base fragment's toolbar gets this page's title, with save, manager, share and submit
        // all hidden.
        getToolBarManager()
                .setTitle(R.string.visitor_record_main_record)
                .showSave(false)
                .showManager(false)
                .showShare(false)
                .showSubmit(false);

        // Kept in a field because the scroll listener reads visible positions from it.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        // Used by the adapter's onCreateViewHolder to inflate rows.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRegisterRecordMultiListPresenter.reLoadFirstPage();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //向下滑到列表末尾时加载下一页
                if (dy > 0) {
                    // Example: the first visible position is 10 and 8 children are laid out,
                    // giving 18. With 18 items that is at least the count, so the next page is
                    // requested. Every further downward scroll event at the end calls loadNextPage
                    // again.
                    int currentCount = mLinearLayoutManager.findFirstVisibleItemPosition() + mLinearLayoutManager.getChildCount();
                    if (currentCount >= mLinearLayoutManager.getItemCount()) {
                        mRegisterRecordMultiListPresenter.loadNextPage();
                    }
                }
            }
        });

        // The empty and failure texts both act as retry buttons that reload the first page.
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mRegisterRecordMultiListPresenter.reLoadFirstPage();
                                        }
                                    }
        );
        mFailTv.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           mRegisterRecordMultiListPresenter.reLoadFirstPage();
                                       }
                                   }
        );
    }

    //----------MVP Override方法----------
    @Override
    public void showRegisterRecordListUi() {
        // A new adapter is made if none exists or if the RecyclerView has none, as happens with a
        // newly created view. Otherwise the whole list is refreshed in place.
        if (mRegisterRecordListAdapter == null || mRecyclerView.getAdapter() == null) {
            mRegisterRecordListAdapter = new RegisterRecordListAdapter();
            mRecyclerView.setAdapter(mRegisterRecordListAdapter);
        } else {
            mRegisterRecordListAdapter.notifyDataSetChanged();
        }

        // Child indexes follow the layout's order: 0 list, 1 loading, 2 empty, 3 failure.
        mViewAnimator.setDisplayedChild(0);
    }


    @Override
    public void showLoadingRegisterRecordListUi(boolean isFirstPage, boolean append, boolean showLoading) {
        // Only a first-page load covers the list with the loading panel, so later pages keep the
        // list visible. When append is false the swipe spinner is stopped.
        if (isFirstPage)
            mViewAnimator.setDisplayedChild(1);
        if (!append)
            mSwipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void showEmptyRegisterRecordListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailRegisterRecordListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedRegisterRecordUiAction(RegisterRecordBean bean) {
        // Opens the detail page for this record's key id, with this fragment as the target of the
        // result. A RESULT_OK reloads the list, and an error is only printed.
        getContainerView()
                .showRegisterRecordDetailPage(this.getActivity(),
                        this,
                        bean.getKeyId(),
                        false)
                .subscribe(new Action1<Result<RegisterRecordMultiListFragment>>() {
                    @Override
                    public void call(Result<RegisterRecordMultiListFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            // The reload goes through the fragment carried by the result rather
                            // than the captured this.
                            result
                                    .targetUI()
                                    .actFromDetailPage();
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
     * The detail page returned RESULT_OK, so the list is fetched again from the first page.
     */
    private void actFromDetailPage() {
        mRegisterRecordMultiListPresenter.reLoadFirstPage();
    }

    //----------属性----------
    private RegisterRecordMultiListPresenter mRegisterRecordMultiListPresenter;
    /**
     * Shared with the scroll listener, which reads visible positions from it.
     */
    private LinearLayoutManager mLinearLayoutManager;
    private RegisterRecordListAdapter mRegisterRecordListAdapter;


    //----------Layout Inflater----------
    private LayoutInflater mLayoutInflater;


    /**
     * Fail and empty texts are also tap targets that retry the load; the animator switches between
     * the four panels.
     */
    TextView mFailTv; //加载失败
    TextView mEmptyTv;//空荡荡
    ViewAnimator mViewAnimator;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * An inner class, so it reads the enclosing fragment's presenter and inflater. It holds no
     * data of its own.
     */
    public class RegisterRecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RegisterRecordVh registerRecordVh = RegisterRecordVh.newHolder(mLayoutInflater, parent);
            return registerRecordVh;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final RegisterRecordVh lHolder = (RegisterRecordVh) holder;

            // The bean is fetched from the presenter by position on every bind.
            RegisterRecordBean registerRecordBean = mRegisterRecordMultiListPresenter.getRegisterRecordBean8Position(position);

            lHolder.mNameTv.setText(registerRecordBean.getUserName());
            lHolder.mTimeTv.setText(registerRecordBean.getVisitorStart_EndTime());

            // A fresh listener is set on every bind. It reads getAdapterPosition at click time, so
            // the position stays current after the list changes.
            lHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRegisterRecordMultiListPresenter.selectRegisterRecord(lHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count must agree with what getRegisterRecordBean8Position can serve for
            // positions 0 to count-1.
            return mRegisterRecordMultiListPresenter.getRegisterRecordListSize();
        }
    }


    //----------RecyclerView所需的组件----------
    static class RegisterRecordVh extends RecyclerView.ViewHolder {
        private static RegisterRecordVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
            View itemView = inflater.inflate(R.layout.registerrecord_fragment_list_item, parent, false);
            return new RegisterRecordVh(itemView);
        }

        RegisterRecordVh(View itemView) {
            super(itemView);
            mTimeTv = (TextView) itemView.findViewById(R.id.timeTv_registerrecord_fragment_list_item);
            mNameTv = (TextView) itemView.findViewById(R.id.nameTv_registerrecord_fragment_list_item);
        }

        TextView mTimeTv;
        TextView mNameTv;
    }

    //----------builder框架----------
    public static class Builder extends BaseRegisterRecordFragmentBuilder<RegisterRecordMultiListFragment> implements Parcelable {
        /**
         * Stores the context in the base builder.
         */
        public Builder(Context context) {
            super(context);
        }

        @Override
        public RegisterRecordMultiListFragment create() {
            // Each call returns a new fragment with an empty arguments Bundle.
            RegisterRecordMultiListFragment result = new RegisterRecordMultiListFragment();

            Bundle args = new Bundle();

            result.setArguments(args);
            return result;
        }

        @Override
        public String getPageTag() {
            return RegisterRecordMultiListFragment.PAGE_TAG;
        }

        //----------builder框架----------
        public Builder() {
        }

        /**
         * The builder writes nothing to the Parcel and the Parcel constructor reads nothing, so a
         * restored builder carries no context or other state.
         */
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
         * Rebuilds builders through the Parcel constructor, which ignores the Parcel's contents.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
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
