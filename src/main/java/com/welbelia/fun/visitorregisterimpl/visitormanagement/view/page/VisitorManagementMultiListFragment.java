/*
 * Shows a paged, pull-to-refresh list of visitor management records, with add, edit, detail and
 * delete actions. The list presenter owns the data and paging: the fragment asks it to reload or
 * load the next page, and it calls back into the show...Ui methods, which switch the ViewAnimator
 * between its list, loading, empty and fail children (indices 0 to 3). The inner adapter reads its
 * count and rows straight from that presenter, while deletion goes through a separate operation
 * presenter whose success callback reloads the first page. Add, edit and detail pages are opened
 * through the container view and answer with an activity result, where RESULT_OK reloads the first
 * page. Setup runs in onViewCreated, which creates both presenters and wires the views before the
 * first load.
 */
package com.welbelia.fun.visitorregisterimpl.visitormanagement.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.visitorregister.registerrecord.RegisterRecordModule;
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
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.functions.Action1;

import rx_activity_result.Result;

public class VisitorManagementMultiListFragment extends VisitorManagementBaseFragment
        implements VisitorManagementMultiListView, VisitorManagementOperationsView {
    /**
     * Simple class name, returned by Builder.getPageTag as this page's tag.
     */
    public static final String PAGE_TAG = VisitorManagementMultiListFragment.class.getSimpleName();

    private LayoutInflater mLayoutInflater;
    /**
     * Shared between the RecyclerView and the scroll listener, which reads its child count and
     * first visible position to decide when to load the next page.
     */
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Owns the list data and paging; the adapter reads count and rows from it and keeps no copy of
     * its own.
     */
    private VisitorManagementMultiListPresenter mVisitorManagementMultiListPresenter;
    /**
     * Handles deletion; its results arrive in the showDeleteVisitorManagement...Ui callbacks.
     */
    private VisitorManagementOperationPresenter operationPresenter;
    private VisitorManagementListAdapter mVisitorManagementListAdapter;
    /**
     * View references set in onCreateView from the inflated layout; they are replaced each time
     * the view is recreated.
     */
    TextView mAddVisitorInfoTv;
    TextView mFailTv;
    TextView mEmptyTv;
    ViewAnimator mViewAnimator;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.visitormanagement_fragment_list, container, false);
        mAddVisitorInfoTv = (TextView) view.findViewById(R.id.addVisitorInfoTv_visitor_register_fragment);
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
        // Both presenters are recreated with each view and attached before uiAction wires the
        // listeners, so their callbacks have a target.
        mVisitorManagementMultiListPresenter = new VisitorManagementMultiListPresenter("15150B3A1F7C8F4F");
        mVisitorManagementMultiListPresenter.attachView(this);
        operationPresenter = new VisitorManagementOperationPresenter();
        operationPresenter.attachView(this);
        uiAction();
        // The first load starts only after the layout manager, listeners and row inflater are set
        // up, since the callbacks it triggers use them.
        mVisitorManagementMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume the list presenter decides whether the list needs refreshing.
        mVisitorManagementMultiListPresenter.checkRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the list presenter together with the view, matching the attachView in
        // onViewCreated.
        mVisitorManagementMultiListPresenter.detachView(false);
    }

    void uiAction() {
        // The view fields are already set by onCreateView by the time this runs.
        findViews(getView());
        initUI();
    }

    private void initArgs() {
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }


    private void initViews() {
        getToolBarManager()
                .setTitle(R.string.visitor_record_main_manager)
                .showSave(false);
        //recycler view
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        //inflate
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    @Override
    public boolean onBackPressed() {
        // Marks the hosting activity's result OK before the usual back handling, so back
        // navigation returns RESULT_OK to whoever started the activity.
        getActivity().setResult(Activity.RESULT_OK);
        return super.onBackPressed();
    }

    private void setOnInteractListener() {
        // Pull to refresh, and clicks on the empty and fail views below, all go to
        // reLoadFirstPage.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mVisitorManagementMultiListPresenter.reLoadFirstPage();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls page. The end is in view when visible children plus the
                // first visible position reach the item count: with 20 items, 5 children shown and
                // first visible 15, 5 + 15 >= 20 calls loadNextPage. The check runs on every
                // scroll event, so it can fire on several events in a row while the end stays in
                // view.
                if (dy > 0) {
                    if ((mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition() >=
                            mLinearLayoutManager.getItemCount())) {
                        mVisitorManagementMultiListPresenter.loadNextPage();
                    }
                }
            }
        });
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVisitorManagementMultiListPresenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVisitorManagementMultiListPresenter.reLoadFirstPage();
            }
        });
        mAddVisitorInfoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the edit page with null where a row's edit button passes its bean; the
                // returned stream emits that page's activity result.
                getContainerView()
                        .showVisitorManagementEditPage(getActivity(), VisitorManagementMultiListFragment.this, null)
                        .subscribe(new Action1<Result<VisitorManagementMultiListFragment>>() {
                            @Override
                            public void call(Result<VisitorManagementMultiListFragment> visitorManagementMultiListFragmentResult) {
                                if (visitorManagementMultiListFragmentResult.resultCode() == Activity.RESULT_OK) {
                                    // targetUI() is the fragment the result is delivered to; only
                                    // RESULT_OK reloads, any other code leaves the list as it is.
                                    visitorManagementMultiListFragmentResult.targetUI().actFromDetailPage();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Errors from opening the page are only printed; the list is not
                                // changed.
                                throwable.printStackTrace();
                            }
                        });
            }
        });
    }

    private void findViews(View view) {
    }

    @Override
    public void showVisitorManagementListUi() {
        // A new adapter is needed when none exists yet or when the RecyclerView is a fresh one
        // from a recreated view, since the adapter field outlives the view; otherwise notifying is
        // enough because the adapter reads live data from the presenter.
        if (mVisitorManagementListAdapter == null || mRecyclerView.getAdapter() == null) {
            mVisitorManagementListAdapter = new VisitorManagementListAdapter();
            mRecyclerView.setAdapter(mVisitorManagementListAdapter);
        } else {
            mVisitorManagementListAdapter.notifyDataSetChanged();
        }
        // Child 0 is the list; the order of the ViewAnimator's children in the layout must match
        // the indices 0 to 3 used in these methods.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingVisitorManagementListUi(boolean pullToRefresh, boolean isFirstPage, boolean haveData) {
        // The loading child 1 is shown only for pullToRefresh; when isFirstPage is false the swipe
        // spinner is stopped.
        if (pullToRefresh) {
            mViewAnimator.setDisplayedChild(1);
        }
        if (!isFirstPage) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyVisitorManagementListUi() {
        // Child 2 is the empty view, whose click reloads the first page.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailVisitorManagementListUi() {
        // Child 3 is the fail view, also clickable to reload.
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showDeleteVisitorManagementSuccUi() {
        // After a deletion the whole first page is reloaded instead of removing the row locally.
        mVisitorManagementMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void showDeleteVisitorManagementFailUi() {

    }

    @Override
    public void showSelectedVisitorManagementUiAction(VisitorManagementBean visitorManagementBean) {
        // Opens the detail page by the record's id; as with the edit page, RESULT_OK from it
        // reloads the first page.
        getContainerView()
                .showVisitorManagementDetailPage(getActivity(), this, visitorManagementBean.getVisitorManagementId())
                .subscribe(new Action1<Result<VisitorManagementMultiListFragment>>() {
                    @Override
                    public void call(Result<VisitorManagementMultiListFragment> visitorManagementMultiListFragmentResult) {
                        if (visitorManagementMultiListFragmentResult.resultCode() == Activity.RESULT_OK) {
                            visitorManagementMultiListFragmentResult.targetUI().actFromDetailPage();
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
     * Called on the targetUI of a returned page result; starts again from page one.
     */
    private void actFromDetailPage() {
        mVisitorManagementMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void showEditVisitorManagementSuccUi(VisitorManagementServerInterface.EditVisitorManagementArg editVisitorManagementArg, ResultBean resultBean) {
        mVisitorManagementMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void showEditVisitorManagementFailUi(VisitorManagementServerInterface.EditVisitorManagementArg editVisitorManagementArg) {

    }

    /**
     * Holds no data: count and rows come from the list presenter on every call, so
     * notifyDataSetChanged after the presenter changes is enough to refresh.
     */
    public class VisitorManagementListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return VisitorManagementVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder creates only VisitorManagementVh, whatever
            // the view type.
            VisitorManagementVh vh = (VisitorManagementVh) holder;
            // The bean is final so the listeners below capture this row's bean; each rebind sets
            // new listeners, so a recycled holder never acts on its previous row.
            final VisitorManagementBean visitorManagementBean = mVisitorManagementMultiListPresenter.getVisitorManagementBean8Position(position);

            vh.mNameTv.setText(visitorManagementBean.getUserName());
            // The ID number is shown only when it passes SysRes.isNotNAstring and is not the text
            // "null"; then at most its first four characters are kept and "****" appended, e.g.
            // "1234567890" gives "1234****" and "12" gives "12****".
            if (SysRes.isNotNAstring(visitorManagementBean.getIDNumber()) && !"null".equals(visitorManagementBean.getIDNumber())) {
                vh.mNumberTv.setText(visitorManagementBean.getIDNumber().substring(0, visitorManagementBean.getIDNumber().length() <= 4 ? visitorManagementBean.getIDNumber().length() : 4) + "****");
            } else {
                vh.mNumberTv.setText(getString(R.string.Not_Provided_visitor_manager));
            }
            // Same check as the ID number, but the phone number is shown in full.
            if (SysRes.isNotNAstring(visitorManagementBean.getTelPhone()) && !"null".equals(visitorManagementBean.getTelPhone())) {
                vh.mTelPhoneTV.setText(visitorManagementBean.getTelPhone());
            } else {
                vh.mTelPhoneTV.setText(getString(R.string.Not_Provided_visitor_manager));
            }
            // The phone view is set to gone on every bind, whatever text it holds.
            SysRes.setVisibleOrGone(vh.mTelPhoneTV, false);
            // Delete asks for confirmation first, passing this row's id to the dialog.
            vh.mDelTv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    showDialog4(visitorManagementBean.getVisitorManagementId());
                }
            });

            vh.mEditTv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // Passes the row's bean to the edit page; RESULT_OK reloads the first page
                    // through targetUI().
                    getContainerView()
                            .showVisitorManagementEditPage(getActivity(), VisitorManagementMultiListFragment.this, visitorManagementBean)
                            .subscribe(new Action1<Result<VisitorManagementMultiListFragment>>() {
                                @Override
                                public void call(Result<VisitorManagementMultiListFragment> visitorManagementMultiListFragmentResult) {
                                    if (visitorManagementMultiListFragmentResult.resultCode() == Activity.RESULT_OK) {
                                        visitorManagementMultiListFragmentResult.targetUI().actFromDetailPage();
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            });
                }
            });

            // The certificate section follows a module-wide flag read again on each bind, so a
            // change to it shows on rows bound afterwards.
            boolean submitCertificateInformation = RegisterRecordModule.getInstance().isSubmitCertificateInformation();

            SysRes.setVisibleOrGone(vh.mVisitorCertificateInformation, submitCertificateInformation);

        }

        @Override
        public int getItemCount() {
            // Row count comes straight from the presenter, keeping it in step with
            // getVisitorManagementBean8Position.
            return mVisitorManagementMultiListPresenter.getVisitorManagementListSize();
        }


        /**
         * One dialog is built lazily and reused for every deletion from this adapter.
         */
        private AlertDialog mDialog;
        // id of the item the cached dialog currently asks about
        private String mPendingVisitorManagementId;

        /**
         * The id is stored before showing because the positive-button listener is created only
         * once; it reads mPendingVisitorManagementId when clicked, so a reused dialog deletes the
         * latest requested id, not the one from its first showing. Cancel only dismisses.
         */
        private void showDialog4(final String stackId) {
            mPendingVisitorManagementId = stackId;
            if (null == mDialog) {
                mDialog = new AlertDialog.Builder(getContext())
                        .setTitle(R.string.confirm_delete_visitor_manager_fragment)
                        .setPositiveButton(R.string.util_text_confirm,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        req2Comfirm(mPendingVisitorManagementId);
                                    }
                                })
                        .setNegativeButton(R.string.util_text_cancel, null)
                        .create();
            }
            mDialog.show();
        }

        private void req2Comfirm(String visitorManagementId) {
            // Success comes back through showDeleteVisitorManagementSuccUi, which reloads the
            // list.
            operationPresenter.deleteVisitorManagement(visitorManagementId);
        }
    }

    /**
     * Static, so it holds no reference to the fragment; it only caches the row's child views.
     */
    static class VisitorManagementVh extends RecyclerView.ViewHolder {
        TextView mNameTv;
        TextView mNumberTv;
        TextView mTelPhoneTV;
        TextView mDelTv;
        TextView mEditTv;
        LinearLayout mVisitorCertificateInformation;

        VisitorManagementVh(View itemView) {
            super(itemView);
            mEditTv = (TextView) itemView.findViewById(R.id.editTV_visitor_manager_list_fragment_item);
            mDelTv = (TextView) itemView.findViewById(R.id.delTV_visitor_manager_list_fragment_item);
            mVisitorCertificateInformation = (LinearLayout) itemView.findViewById(R.id.mVisitorCertificateInformation_visitor_register_manager_fragment_item);
            mNumberTv = (TextView) itemView.findViewById(R.id.numberTV_visitor_manager_list_fragment_item);
            mTelPhoneTV = (TextView) itemView.findViewById(R.id.TelPhoneTV_visitor_manager_list_fragment_item);
            mNameTv = (TextView) itemView.findViewById(R.id.nameTV_visitor_manager_list_fragment_item);
        }

        private static VisitorManagementVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // Inflated with attachToRoot false, as the RecyclerView adds the row itself.
            return new VisitorManagementVh(inflater.inflate(R.layout.visitor_register_manager_fragment_item, parent, false));
        }
    }

    /**
     * Creates this page and supplies its tag; as a Parcelable it writes nothing to the Parcel and
     * reads nothing back.
     */
    public static class Builder extends BaseVisitorManagementFragmentBuilder<VisitorManagementMultiListFragment>
            implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        @Override
        public VisitorManagementMultiListFragment create() {
            // Each call returns a new fragment with an empty arguments Bundle.
            VisitorManagementMultiListFragment page = new VisitorManagementMultiListFragment();
            Bundle bundle = new Bundle();
            page.setArguments(bundle);
            return page;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        protected Builder(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }


        /**
         * Rebuilds a Builder through the Parcel constructor, which reads nothing from the Parcel.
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
