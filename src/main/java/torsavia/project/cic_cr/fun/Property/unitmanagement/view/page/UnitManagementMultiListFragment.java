/*
 * Shows a paged two-column grid of units for one building and opens a unit's detail page when a
 * row is tapped. The fragment is the view side of UnitManagementMultiListPresenter: it passes
 * refresh, scroll-to-end and retry taps to the presenter. The presenter calls back the show
 * methods, which switch the ViewAnimator between list, loading, empty and failure children. The
 * adapter keeps no data and reads size and items from the presenter. The presenter is created and
 * attached in onViewCreated and detached in onDestroyView, and Builder carries the building id in
 * through the fragment's arguments.
 */
package torsavia.project.cic_cr.fun.Property.unitmanagement.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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
import torsavia.project.cic_cr.fun.Property.unitmanagement.model.bean.UnitManagementBean;
import torsavia.project.cic_cr.fun.Property.unitmanagement.presenter.UnitManagementMultiListPresenter;
import torsavia.project.cic_cr.fun.Property.unitmanagement.view.base.BaseUnitManagementFragmentBuilder;
import torsavia.project.cic_cr.fun.Property.unitmanagement.view.base.UnitManagementBaseFragment;
import torsavia.project.cic_cr.fun.Property.unitmanagement.view.inter.UnitManagementMultiListView;

import rx.functions.Action1;

import rx_activity_result.Result;

public class UnitManagementMultiListFragment extends UnitManagementBaseFragment implements UnitManagementMultiListView {

    /**
     * The simple class name, which Builder.getPageTag returns to identify this page.
     */
    public static final String PAGE_TAG = UnitManagementMultiListFragment.class.getSimpleName();
    @Bind(R.id.SwipeRefreshLayout_unitmanagement_fragment_list)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.list_rv_unitmanagement_fragment_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.viewAnimator_unitmanagement_fragment_list)
    ViewAnimator mViewAnimator;
    @Bind(R.id.emptyTv_unitmanagement_fragment_list)
    TextView mEmptyTv;
    @Bind(R.id.failTv_unitmanagement_fragment_list)
    TextView mFailTv;
    private LayoutInflater mLayoutInflater;
    /**
     * Declared as LinearLayoutManager but holds a GridLayoutManager, its subclass. It supplies the
     * child count, first visible position and item count that the load-more check uses.
     */
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Created by the first showUnitManagementListUi call and reused afterwards.
     */
    private UnitManagementListAdapter mUnitManagementListAdapter;
    /**
     * Set only from onViewCreated onward. onResume, onDestroyView and every listener rely on it
     * being non-null.
     */
    private UnitManagementMultiListPresenter mUnitManagementMultiListPresenter;


    @Override
    public void onAttach(Activity activity) {
        // No view exists yet at this point, so only non-view setup runs here. View work waits for
        // onViewCreated.
        super.onAttach(activity);

        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        final View view = inflater.inflate(R.layout.unitmanagement_fragment_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Built here, not in onAttach, so every newly created view gets a fresh presenter. It is
        // attached before any load is requested, so its callbacks reach this fragment.
        mUnitManagementMultiListPresenter = new UnitManagementMultiListPresenter("15150B3A1F7C8F4F");

        mUnitManagementMultiListPresenter.attachView(this);

        // Views are bound before the first load so that the presenter's show callbacks find the
        // bound fields already set.
        uiAction();
        // 传入 你的楼盘参数
        final String unitManagementId = getArguments().getString("ARG_UnitManagementId");
        // The fragment must be created with arguments, as Builder.create does, because
        // getArguments() is null otherwise. The id stored under this key is passed to the
        // presenter's argument object before the first page is requested. A null id passes
        // straight through.
        mUnitManagementMultiListPresenter.getlArg().setBuildingManagementId(unitManagementId);

        mUnitManagementMultiListPresenter.reLoadFirstPage();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter exists here because onViewCreated always runs before onResume.
        mUnitManagementMultiListPresenter.checkRefresh();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are unbound first and the presenter is detached second. The presenter field
        // itself is kept, and onViewCreated replaces it if the view is created again.
        ButterKnife.unbind(this);
        mUnitManagementMultiListPresenter.detachView(false);

    }


    void dataAction() {

        initArgs();
    }

    void uiAction() {

        // Binding must come before initUI, because initUI configures the bound views.
        findViews(getView());

        initUI();
    }

    // findviews --------
    private void findViews(final View view) {
        // Fills the five @Bind fields from the inflated layout through
        // UnitManagementMultiListFragment$$ViewBinder.
        ButterKnife.bind(this, view);
    }

    // UI -------
    private void initUI() {
        initViews();

        setOnInteractListener();
    }

    private void initViews() {

        getToolBarManager().setTitle(R.string.Available_Units);

        // Two columns. findFirstVisibleItemPosition still counts items, not rows, which the scroll
        // check below relies on.
        mLinearLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        // Kept for onCreateViewHolder, which inflates every row with it.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A pull-down refresh restarts from the first page.
                mUnitManagementMultiListPresenter.reLoadFirstPage();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


                // Loads more only while scrolling down (dy > 0) and once the visible items reach
                // the end. Example: with 20 items, first visible position 14 and 6 children on
                // screen, 6 + 14 = 20 ≥ 20, so loadNextPage is called. Several scroll events near
                // the end can each pass this check.
                if (dy > 0 && mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition() >= mLinearLayoutManager.getItemCount()) {
                    mUnitManagementMultiListPresenter.loadNextPage();
                }
            }
        });

        mEmptyTv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the empty or the failure message retries from the first page.
                        mUnitManagementMultiListPresenter.reLoadFirstPage();
                    }
                }
        );
        mFailTv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mUnitManagementMultiListPresenter.reLoadFirstPage();
                    }
                }
        );

    }



    @Override
    public void showUnitManagementListUi() {
        // A new adapter is made only when none exists or the RecyclerView has none. For example,
        // after the view is recreated, the new RecyclerView has no adapter even though
        // mUnitManagementListAdapter still exists. Otherwise the whole data set is marked changed,
        // because the adapter reads everything from the presenter and has no finer change
        // information.
        if (mUnitManagementListAdapter != null && mRecyclerView.getAdapter() != null) {
            mUnitManagementListAdapter.notifyDataSetChanged();
        } else {
            mUnitManagementListAdapter = new UnitManagementListAdapter();
            mRecyclerView.setAdapter(mUnitManagementListAdapter);
        }

        // Child 0 is the list, and the other show methods select 1 for loading, 2 for empty and 3
        // for failure. The layout's child order has to match.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingUnitManagementListUi(boolean showLoadingMask, boolean pulldown, boolean loadingMore) {

        // The loading child is shown only when requested; otherwise the current child stays
        // visible.
        if (showLoadingMask) {
            mViewAnimator.setDisplayedChild(1);
        }

        // The refresh spinner is stopped unless this load came from a pull-down, in which case it
        // keeps running.
        if (!pulldown) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void showEmptyUnitManagementListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailUnitManagementListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedUnitManagementUiAction(final UnitManagementBean selectedUnitManagement) {

        // The container opens the detail page for the selected unit's id and returns an observable
        // of its result. The success callback reaches the fragment through the instance carried in
        // the result, not through this.
        getContainerView()
                .showUnitManagementDetailPage(getActivity(), this, selectedUnitManagement.getUnitManagementId())
                .subscribe(
                        new Action1<Result<UnitManagementMultiListFragment>>() {
                            @Override
                            public void call(Result<UnitManagementMultiListFragment> unitManagementMultiListFragmentResult) {
                                // The list reloads only when the detail page reports success.
                                if (unitManagementMultiListFragmentResult.resultCode() == Activity.RESULT_OK) {
                                    unitManagementMultiListFragmentResult.targetUI().actFromDetailPage();
                                }
                            }
                        },

                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A failure to open or return from the detail page is only
                                // printed, and the list is left as it was.
                                throwable.printStackTrace();
                            }
                        }
                );
    }

    /**
     * Private, but the result callback above can call it because it belongs to the same class.
     */
    private void actFromDetailPage() {

        mUnitManagementMultiListPresenter.reLoadFirstPage();
    }



    /**
     * Holds no data: the count and items come from the presenter at bind time. A change in the
     * presenter therefore shows only after notifyDataSetChanged or a new adapter.
     */
    public class UnitManagementListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Every row uses the same layout, so viewType is ignored.
            final UnitManagementVh lUnitManagementVh = UnitManagementVh.newHolder(mLayoutInflater, parent);
            return lUnitManagementVh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates UnitManagementVh.
            final UnitManagementVh lHolder = (UnitManagementVh) holder;

            // The item is fetched from the presenter by position on every bind, so a row always
            // shows the presenter's current list.
            final UnitManagementBean unitManagementBean8Position = mUnitManagementMultiListPresenter.getUnitManagementBean8Position(position);

            lHolder.mTitleTv.setText(unitManagementBean8Position.getUnit());
            lHolder.mSceneryTv.setText(unitManagementBean8Position.getScenery());
            lHolder.mUnitAreaTv.setText(unitManagementBean8Position.getUnitArea());


            // A new ImageBuilder is made for each bind, with a default drawable set before the
            // image URL is displayed into mIv.
            new ImageBuilder()
                    .setDefaultImageRes(R.drawable.loading_bg_cn_1_1)
                    .display(lHolder.mIv,
                            unitManagementBean8Position.getImageUrl());

            // A new listener is set on each bind. getAdapterPosition is read at click time, so the
            // presenter gets the row's current position even if items have shifted since binding.
            lHolder.itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            mUnitManagementMultiListPresenter.selectUnitManagement(lHolder.getAdapterPosition());
                        }
                    }
            );


        }

        @Override
        public int getItemCount() {
            // Read from the presenter on every layout pass.
            return mUnitManagementMultiListPresenter.getUnitManagementListSize();
        }
    }

    /**
     * Static, so a holder keeps no reference to the fragment; its views are bound in the
     * constructor.
     */
    static class UnitManagementVh extends RecyclerView.ViewHolder {

        @Bind(R.id.titleTv_unitmanagement_item_list)
        TextView mTitleTv;
        @Bind(R.id.SceneryTv_unitmanagement_item_list)
        TextView mSceneryTv;
        @Bind(R.id.UnitAreaTv_unitmanagement_item_list)
        TextView mUnitAreaTv;
        @Bind(R.id.iconIv_unitmanagement_item_list)
        ImageView mIv;

        UnitManagementVh(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        private static UnitManagementVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because the RecyclerView adds the row itself. parent is still
            // passed so that the row's layout params suit it.
            final View view = inflater.inflate(R.layout.unitmanagement_item_list, parent, false);
            UnitManagementVh holder = new UnitManagementVh(view);
            return holder;
        }
    }


    private void initArgs() {
    }

    /**
     * Creates the fragment and, being Parcelable, can travel through a Parcel. Only
     * buildingManagementId is written, so any state kept by the base builder is not carried along.
     */
    public static class Builder extends BaseUnitManagementFragmentBuilder<UnitManagementMultiListFragment> implements Parcelable {

        private String buildingManagementId;

        public Builder(final Context context) {
            super(context);
        }

        /**
         * Leaves buildingManagementId null, so create stores null under the argument key.
         */
        public Builder() {
        }

        @Override
        public UnitManagementMultiListFragment create() {
            // Each call makes a new fragment. The id goes into its arguments rather than a field,
            // because arguments survive when the system recreates the fragment.
            final UnitManagementMultiListFragment lResultFragment = new UnitManagementMultiListFragment();
            final Bundle arguments = new Bundle();
            // This key must match the one read in onViewCreated.
            arguments.putString("ARG_UnitManagementId", buildingManagementId);
            lResultFragment.setArguments(arguments);
            return lResultFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Sets the id without a Context. The Context constructor, by contrast, leaves the id null.
         */
        public Builder(final String id) {
            buildingManagementId = id;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes one string, which the Parcel constructor must read back in the same order.
            dest.writeString(this.buildingManagementId);
        }

        protected Builder(Parcel in) {
            this.buildingManagementId = in.readString();
        }

        /**
         * Required by the Parcelable contract; it rebuilds each Builder through the protected
         * Parcel constructor.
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

        @Override
        public int describeContents() {
            // No file descriptors are written, so no flags are set.
            return 0;
        }
    }


}
