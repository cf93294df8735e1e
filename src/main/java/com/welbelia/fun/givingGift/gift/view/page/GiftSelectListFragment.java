/*
 * Shows a refreshable list of gifts from which the user picks one and redeems it against a point
 * id taken from the fragment arguments. Two presenters drive it. The list presenter holds the
 * gifts and the selected index, and calls back into the show*Ui methods, which switch ViewAnimator
 * children and create or refresh the adapter. The submit presenter sends the redemption, and on
 * success the container opens the redemption detail page. Both presenters are created in
 * onViewCreated before uiAction wires the listeners, and the list reloads on pull-to-refresh, on
 * scrolling to the end, on tapping the empty or fail text, and on every resume.
 */
package com.welbelia.fun.givingGift.gift.view.page;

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

import com.welbelia.fun.givingGift.R;
import com.welbelia.fun.givingGift.gift.model.GiftServerInterface;
import com.welbelia.fun.givingGift.gift.model.bean.GiftBean;
import com.welbelia.fun.givingGift.gift.model.bean.ResultBean;
import com.welbelia.fun.givingGift.gift.presenter.GiftListPresenter;
import com.welbelia.fun.givingGift.gift.presenter.GiftSubmitGiftOpsPresenter;
import com.welbelia.fun.givingGift.gift.view.base.GiftBaseFragment;
import com.welbelia.fun.givingGift.gift.view.base.GiftBaseFragmentBuilder;
import com.welbelia.fun.givingGift.gift.view.inter.GiftListView;
import com.welbelia.fun.givingGift.gift.view.inter.GiftSubmitGiftOpsView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * 领取礼物列表页
 */
public class GiftSelectListFragment extends GiftBaseFragment implements GiftListView, GiftSubmitGiftOpsView {

    /**
     * Key under which Builder.create stores the point id and getPointId reads it back.
     */
    public static final String ARG_PointId = "ARG_PointId";
    /**
     * Returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = GiftSelectListFragment.class.getSimpleName();

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // dataAction only calls initArgs, which is empty, so nothing here depends on the view.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gift_fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both presenters must exist before uiAction, because the listeners and the adapter reach
        // them through these fields; each attaches this fragment as its view.
        mGiftListPresenter = new GiftListPresenter();
        mGiftListPresenter.attachView(this);

        mGiftSubmitGiftOpsPresenter = new GiftSubmitGiftOpsPresenter();
        mGiftSubmitGiftOpsPresenter.attachView(this);

        uiAction();

        // First load; later loads come from refresh, scrolling, retry taps and onResume.
        mGiftListPresenter.updateGiftList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one, which follows the load already started in
        // onViewCreated.
        actFromDetailPage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mGiftListPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() is only non-null after onCreateView has returned, so uiAction is called from
        // onViewCreated.
        findViews(getView());
        initUI();
    }

    private void findViews(View parent) {
        mRedeemTv = (TextView) parent.findViewById(R.id.RedeemTv_gift_fragment_list);
        mFailTv = (TextView) parent.findViewById(R.id.failTv_gift_fragment_list);
        mEmptyTv = (TextView) parent.findViewById(R.id.emptyTv_gift_fragment_list);
        mViewAnimator = (ViewAnimator) parent.findViewById(R.id.viewAnimator_gift_fragment_list);
        mRecyclerView = (RecyclerView) parent.findViewById(R.id.list_rv_gift_fragment_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) parent.findViewById(R.id.SwipeRefreshLayout_gift_fragment_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(getString(R.string.givinggift_1_0));

        // Kept in a field because the scroll listener queries it for the end-of-list check.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        // Reused by GiftListAdapter to inflate each row.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mGiftListPresenter.updateGiftList();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads when scrolling down and the last item is visible. For example, with 20
                // items, first visible index 14 and 6 visible children, 14 + 6 >= 20 triggers a
                // load. Scrolling up (dy < 0) never does, and each further downward scroll event
                // at the end calls again.
                if (dy > 0 && mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition() >= mLinearLayoutManager.getItemCount()) {
                    mGiftListPresenter.updateGiftList();
                }
            }
        });

        // The empty and fail texts act as retry buttons.
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGiftListPresenter.updateGiftList();
            }
        });

        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGiftListPresenter.updateGiftList();
            }
        });

        mRedeemTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                //兑换礼物
                mGiftSubmitGiftOpsPresenter.submitGift(mGiftListPresenter.getSelectedGift().getGiftId(), getPointId());
            }
        });
    }

    /**
     * Reads the point id stored by Builder.create; getArguments() returns null if the fragment was
     * made without setArguments.
     */
    private String getPointId() {
        return getArguments().getString(ARG_PointId);
    }

    private GiftSubmitGiftOpsPresenter mGiftSubmitGiftOpsPresenter;

    @Override
    public void showSubmitGiftSuccUi(GiftServerInterface.SubmitGiftArg arg,ResultBean result) {
        // The redemption record id from the server result opens the detail page through the
        // container.
        getContainerView().showGiftRedeemDetailPage(getActivity(),this,result.getGiftRedemptRecordId());
    }

    @Override
    public void showSubmitGiftFailUi(GiftServerInterface.SubmitGiftArg arg) {
    }

    /**
     * Despite the name, runs on every resume, not only after returning from a detail page.
     */
    private void actFromDetailPage() {
        mGiftListPresenter.updateGiftList();
    }

    private void initArgs() {
    }

    TextView mRedeemTv;
    TextView mFailTv;
    TextView mEmptyTv;
    ViewAnimator mViewAnimator;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    private GiftListAdapter mGiftListAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private LayoutInflater mLayoutInflater;
    private GiftListPresenter mGiftListPresenter;

    /**
     * Holds no data itself: the count, the row beans and the selected index all come from the list
     * presenter, so notifyDataSetChanged after a presenter update shows the new state.
     */
    public class GiftListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return GiftVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final GiftVh lHolder = (GiftVh) holder;
            final GiftBean mGiftBean = mGiftListPresenter.getGiftBean8Position(position);
            lHolder.mTitleTv.setText(mGiftBean.getName());
            new ImageBuilder().display(lHolder.mIv, mGiftBean.getFirstImage());
            lHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so the tap uses the row's current
                    // position even if items moved since this bind.
                    mGiftListPresenter.selectGift(lHolder.getAdapterPosition());
                }
            });

            lHolder.mCheckTv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // Uses the holder's current position for the same reason as the row click, not
                    // the position captured at bind time.
                    int position = holder.getAdapterPosition();
                    GiftBean giftBean = mGiftListPresenter.getGiftBean8Position(position);
                    getContainerView().showGiftDetailPage(getActivity(),GiftSelectListFragment.this, giftBean.getGiftId());
                }
            });

            // The selection mark is recomputed on each bind, so a full refresh moves it from the
            // old row to the new one.
            boolean isSelected = mGiftListPresenter.getSelectedPosition() == position;
            lHolder.mSelectIv.setSelected(isSelected);
        }

        @Override
        public int getItemCount() {
            return mGiftListPresenter.getGiftListSize();
        }
    }

    static class GiftVh extends RecyclerView.ViewHolder {

        TextView mTitleTv;
        ImageView mIv;
        ImageView mSelectIv;
        TextView mCheckTv;

        GiftVh(View itemView) {
            super(itemView);
            mSelectIv = (ImageView) itemView.findViewById(R.id.selectIv_gift_item_list);
            mCheckTv = (TextView) itemView.findViewById(R.id.checkTv_gift_item_list);
            mIv = (ImageView) itemView.findViewById(R.id.iconIv_gift_item_list);
            mTitleTv = (TextView) itemView.findViewById(R.id.titleTv_gift_item_list);
        }

        private static GiftVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            return new GiftVh(inflater.inflate(R.layout.gift_item_list, parent, false));
        }
    }

    @Override
    public void showGiftListUi() {
        // The adapter is created on the first list result and reused after that. The second check
        // catches a recreated view, where the field still holds an adapter but the new
        // RecyclerView has none, so a fresh one is set.
        if (mGiftListAdapter != null && mRecyclerView.getAdapter() != null) {
            mGiftListAdapter.notifyDataSetChanged();
        } else {
            mGiftListAdapter = new GiftListAdapter();
            mRecyclerView.setAdapter(mGiftListAdapter);
        }
        //显示列表
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingGiftListUi() {
        //显示加载
        mViewAnimator.setDisplayedChild(1);
        // Clears the pull-to-refresh spinner when loading starts; the list, empty and fail states
        // do not clear it.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmptyGiftListUi() {
        //显示空
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailGiftListUi() {
        //显示失败
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedGiftUiAction(GiftBean selectedGiftBean) {
        // A full rebind updates both the previously and newly selected rows; this relies on
        // showGiftListUi having already created mGiftListAdapter.
        mGiftListAdapter.notifyDataSetChanged();
    }



    /**
     * Builds the fragment with the point id as its argument, and can be parcelled so the page can
     * be rebuilt from mPointId alone.
     */
    public static class Builder extends GiftBaseFragmentBuilder<GiftSelectListFragment> implements Parcelable {


        private String mPointId;

        public Builder(Context context, String pointId) {
            super(context);
            mPointId = pointId;
        }


        @Override
        public GiftSelectListFragment create() {
            GiftSelectListFragment giftSelectListFragment = new GiftSelectListFragment();
            Bundle bundle = new Bundle();
            // Same key that getPointId reads.
            bundle.putString(ARG_PointId, mPointId);
            giftSelectListFragment.setArguments(bundle);
            return giftSelectListFragment;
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
            // Only mPointId is written here; nothing the base builder holds is part of this
            // parcel.
            dest.writeString(this.mPointId);
        }

        /**
         * Leaves mPointId null and calls the base no-argument constructor.
         */
        public Builder() {
        }

        protected Builder(Parcel in) {
            // Reads the fields in the same order writeToParcel writes them.
            this.mPointId = in.readString();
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
}
