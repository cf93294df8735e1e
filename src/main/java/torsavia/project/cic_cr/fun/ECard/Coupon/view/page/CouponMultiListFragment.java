/*
 * Shows a paged coupon list with pull-to-refresh, and leaves every load to a
 * CouponMultiListPresenter. One ViewAnimator switches among list, loading, empty and failure
 * panels. The lifecycle sets the order: onAttach runs argument setup, onViewCreated binds views,
 * configures the RecyclerView and listeners and requests the first page, and each onResume asks
 * the presenter to check for a refresh. The presenter answers through the show...Ui callbacks. A
 * swipe, a scroll to the end, or a tap on the empty or failure text sends control back to the
 * presenter's first-page or next-page load. The nested Builder creates the fragment with an empty
 * argument bundle.
 */
package torsavia.project.cic_cr.fun.ECard.Coupon.view.page;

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

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ECard.Coupon.model.bean.CouponBean;
import torsavia.project.cic_cr.fun.ECard.Coupon.presenter.CouponMultiListPresenter;
import torsavia.project.cic_cr.fun.ECard.Coupon.view.adapter.CouponListAdapter;
import torsavia.project.cic_cr.fun.ECard.Coupon.view.base.CouponBaseFragment;
import torsavia.project.cic_cr.fun.ECard.Coupon.view.base.CouponFragmentBuilder;
import torsavia.project.cic_cr.fun.ECard.Coupon.view.inter.CouponMultiListView;

public class CouponMultiListFragment extends CouponBaseFragment<CouponMultiListView, CouponMultiListPresenter>
        implements CouponMultiListView {

    /**
     * Equal to the class's simple name, and returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = CouponMultiListFragment.class.getSimpleName();

    /**
     * Set by the generated view binder in findViews, so these stay null until onViewCreated has
     * run; they are package-private because that binder assigns them directly.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;

    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;
    private CouponListAdapter mCouponListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sample_fragment_list, container, false);
    }

    @Override
    public CouponMultiListPresenter createPresenter() {
        return new CouponMultiListPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    /**
     * Runs from onAttach, before any view exists, so only argument handling belongs here.
     */
    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    /**
     * Views must be bound before initUI touches them. initUI must set the layout manager and
     * mLayoutInflater before the first page load, because showCouponListUi builds the adapter from
     * mLayoutInflater.
     */
    void uiAction() {
        findViews(getView());
        initUI();
        presenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment returns to the foreground, including right after the first
        // onViewCreated.
        presenter.checkRefresh();
    }

    private void findViews(View parentView) {
        ButterKnife.bind(this, parentView);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mToolBarManager.setTitle(R.string.sample_title);
        // Kept in a field because the scroll listener reads its child count and positions.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mLayoutInflater = LayoutInflater.from(getActivity());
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
                if (dy > 0) {
                    // Fires only on downward scrolls, once the visible rows reach the last item.
                    // Example: 5 children visible, first visible position 15, 20 items in total
                    // gives 5 + 15 = 20 >= 20, so loadNextPage is called. It can fire on several
                    // scroll events while the end stays visible.
                    if (mLinearLayoutManager.getChildCount()
                            + mLinearLayoutManager.findFirstVisibleItemPosition()
                            >= mLinearLayoutManager.getItemCount()) {
                        presenter.loadNextPage();
                    }
                }
            }
        });
        // The empty and failure texts act as retry buttons; both restart from the first page.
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

    @Override
    public void showCouponListUi() {
        // Child 0 is the list panel; children 1, 2 and 3 are used below for loading, empty and
        // failure.
        mViewAnimator.setDisplayedChild(0);
        // The adapter is created on the first call, or again when the RecyclerView has no adapter.
        // Otherwise the existing adapter only re-reads the presenter's data.
        if (mCouponListAdapter == null || mRecyclerView.getAdapter() == null) {
            mCouponListAdapter = new CouponListAdapter(presenter, mLayoutInflater);
            mRecyclerView.setAdapter(mCouponListAdapter);
        } else {
            mCouponListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoadingCouponListUi(boolean showLoadingPage, boolean isRefreshing, boolean isLoadingMore) {
        // Only switches to the loading panel when asked. When isRefreshing is false the swipe
        // spinner is stopped; when true, the spinner is left as it is rather than started.
        if (showLoadingPage) mViewAnimator.setDisplayedChild(1);
        if (!isRefreshing) mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmptyCouponListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailCouponListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    private void initArgs() {
    }

    @Override
    public void showSelectedCouponUiAction(CouponBean couponBean) {
        // Called when a coupon is selected; it shows the coupon's discount tips through the base
        // class's showInfo.
        showInfo(couponBean.getDiscountTips());
    }

    /**
     * Builds the fragment and names its page tag. It has no state of its own, so its parcel write
     * and read are both empty and stay symmetric.
     */
    public static class Builder extends CouponFragmentBuilder<CouponMultiListFragment> implements Parcelable {

        /**
         * Parcelable creator that rebuilds a Builder through the protected Parcel constructor.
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

        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        @Override
        public CouponMultiListFragment create() {
            CouponMultiListFragment fragment = new CouponMultiListFragment();
            // The bundle is empty, but it is still set, so getArguments() is non-null for
            // fragments made here.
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
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
