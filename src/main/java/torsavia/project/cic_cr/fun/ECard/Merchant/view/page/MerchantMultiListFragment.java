/*
 * Shows a paged, pull-to-refresh list of merchants and switches between list, loading, empty and
 * failure states. MerchantMultiListPresenter is asked for data at several points: the first page
 * once views are bound in onViewCreated, a reload on pull-to-refresh or on a tap of the empty or
 * failure label, the next page when scrolling reaches the end, and checkRefresh on each resume.
 * The MerchantMultiListView methods, none of which is called in this file, pick a ViewAnimator
 * child and create or refresh a MerchantListAdapter built on the presenter. Choosing a merchant
 * opens its detail page by shop id.
 */
package torsavia.project.cic_cr.fun.ECard.Merchant.view.page;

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

import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ECard.MemberCard.view.base.MemberCardActivity;
import torsavia.project.cic_cr.fun.ECard.Merchant.model.bean.MerchantBean;
import torsavia.project.cic_cr.fun.ECard.Merchant.presenter.MerchantMultiListPresenter;
import torsavia.project.cic_cr.fun.ECard.Merchant.view.adapter.MerchantListAdapter;
import torsavia.project.cic_cr.fun.ECard.Merchant.view.base.MerchantBaseFragment;
import torsavia.project.cic_cr.fun.ECard.Merchant.view.base.MerchantFragmentBuilder;
import torsavia.project.cic_cr.fun.ECard.Merchant.view.inter.MerchantMultiListView;

public class MerchantMultiListFragment extends MerchantBaseFragment<MerchantMultiListView, MerchantMultiListPresenter> implements MerchantMultiListView {

    public static final String PAGE_TAG = MerchantMultiListFragment.class.getSimpleName();

    /**
     * Takes no merchant id, so create passes an empty arguments Bundle and the parcel carries no
     * data.
     */
    public static class Builder extends MerchantFragmentBuilder<MerchantMultiListFragment> implements Parcelable {

        public Builder(Context context){
            super(context);
        }

        public Builder(){

        }

        @Override
        public MerchantMultiListFragment create() {
            MerchantMultiListFragment fragment = new MerchantMultiListFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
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

    // Views are bound by MerchantMultiListFragment$$ViewBinder
    SwipeRefreshLayout mSwipeRefreshLayout;

    RecyclerView mRecyclerView;

    ViewAnimator mViewAnimator;

    TextView mEmptyTv;

    TextView mFailTv;

    private LinearLayoutManager mLinearLayoutManager;
    private LayoutInflater mLayoutInflater;
    private MerchantListAdapter mMerchantListAdapter;

    //region Activity Control

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are not bound here. uiAction binds them from onViewCreated, once getView returns
        // this view.
        View view = inflater.inflate(R.layout.ecard_merchant_fragment_list, container, false);
        return view;
    }

    @Override
    public MerchantMultiListPresenter createPresenter() {
        // The presenter gets a fixed id string rather than one read from the arguments.
        return new MerchantMultiListPresenter("15150B3A1F7C8F4F");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after the initial reLoadFirstPage
        // from onViewCreated.
        presenter.checkRefresh();
        MobclickAgent.onPageStart("Brim28商户列表");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Brim28商户列表");
        MobclickAgent.onPause(getContext());
    }

    //endregion Activity Control

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
        // Requesting after initUI means mLinearLayoutManager and mLayoutInflater are set before
        // showMerchantListUi builds the adapter from the inflater.
        presenter.reLoadFirstPage();
    }

    private void findViews(View view){
        ButterKnife.bind(this, view);
    }

    private void initArgs() {

    }

    private void initUI(){
        initViews();
        setOnInteractListener();
    }

    private void initViews(){
        // The scroll listener reads positions from this same manager, so the list must keep it as
        // its layout manager.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener(){
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reLoadFirstPage();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Load the next page once scrolling down reaches the end of the list
                if (dy > 0) {
                    int visibleItemCount = mLinearLayoutManager.getChildCount();
                    int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                    int totalItemCount = mLinearLayoutManager.getItemCount();
                    if (visibleItemCount + firstVisibleItem >= totalItemCount) {
                        presenter.loadNextPage();
                    }
                }
            }
        });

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

    //region MerchantMultiListView

    @Override
    public void showMerchantListUi() {
        // Child indexes follow the ViewAnimator's child order in the layout: 0 list, 1 loading, 2
        // empty, 3 failure, as the show methods here use them.
        mViewAnimator.setDisplayedChild(0);

        // The adapter field outlives the view, so a recreated RecyclerView has no adapter even
        // though mMerchantListAdapter is set. In that case a fresh adapter is built; otherwise the
        // existing one is told its data changed.
        if (mMerchantListAdapter == null || mRecyclerView.getAdapter() == null) {
            mMerchantListAdapter = new MerchantListAdapter(presenter, mLayoutInflater);
            mRecyclerView.setAdapter(mMerchantListAdapter);
        } else {
            mMerchantListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoadingMerchantListUi(boolean showDialog, boolean isShowLoadView, boolean isReload) {
        // showDialog switches to the loading child. isShowLoadView false stops the pull-to-refresh
        // spinner, while true leaves it as it is.
        if (showDialog) {
            mViewAnimator.setDisplayedChild(1);
        }

        if (!isShowLoadView) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyMerchantListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailMerchantListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedMerchantUiAction(MerchantBean merchantBean) {
        // Only the shop id is passed to the detail page.
        MemberCardActivity.startMerchantDetail(getActivity(), merchantBean.getShopId());
    }

    //endregion MerchantMultiListView

}
