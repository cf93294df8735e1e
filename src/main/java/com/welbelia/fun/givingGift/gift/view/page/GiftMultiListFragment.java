/*
 * Shows a paged list of gifts and switches a ViewAnimator between list, loading, empty and fail
 * panels as the presenter calls the GiftMultiListView methods. The presenter is created and
 * attached in onViewCreated, which then asks it for the first page. It is detached in
 * onDestroyView, and onResume asks it to check for a refresh. Pull-to-refresh, taps on the empty
 * or fail text, and an OK result from the detail page all reload the first page, while scrolling
 * down to the end asks for the next page. The adapter keeps no data of its own: it reads both the
 * count and each item from the presenter every time.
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
import com.welbelia.fun.givingGift.gift.model.bean.GiftBean;
import com.welbelia.fun.givingGift.gift.presenter.GiftMultiListPresenter;
import com.welbelia.fun.givingGift.gift.view.base.GiftBaseFragment;
import com.welbelia.fun.givingGift.gift.view.base.GiftBaseFragmentBuilder;
import com.welbelia.fun.givingGift.gift.view.inter.GiftMultiListView;
import com.welbelia.utils.imageUtils.ImageBuilder;

import rx.functions.Action1;

import rx_activity_result.Result;

public class GiftMultiListFragment extends GiftBaseFragment implements GiftMultiListView {

    public static final String PAGE_TAG = GiftMultiListFragment.class.getSimpleName();

    // life cycle

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Runs on attach, before any view exists, so anything it reaches must not touch view
        // fields.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gift_fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initialize the presenter
        mGiftMultiListPresenter = new GiftMultiListPresenter();
        // The order is attach, then uiAction, then the first request, so the view fields are
        // already found if the presenter calls a show method while loading.
        mGiftMultiListPresenter.attachView(this);
        uiAction();
        // launch the first request
        mGiftMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onViewCreated in the normal life cycle, so the presenter is already set
        // here.
        mGiftMultiListPresenter.checkRefresh();

    }

    @Override
    public void onDestroyView() {
        // The presenter is detached with the view, and a new one is made each time the view is
        // recreated.
        super.onDestroyView();
        // destroy the presenter
        mGiftMultiListPresenter.detachView(false);
    }

    // data action

    void dataAction() {

        initArgs();
    }

    // //////////////////////////////////////////////////////////////
    // ---- ui action ----
    // //////////////////////////////////////////////////////////////


    // // create the ui
    void uiAction() {
        // getView() is non-null here only because this runs from onViewCreated, after onCreateView
        // returned the layout.
        findViews(getView());
        initUI();
    }


    // // list of view
    ViewAnimator mViewAnimator;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    TextView mFailTv;
    TextView mEmptyTv;

    private void findViews(View v) {
        // These ids come from gift_fragment_list, the layout inflated in onCreateView.
        mFailTv = (TextView) v.findViewById(R.id.failTv_gift_fragment_list);
        mEmptyTv = (TextView) v.findViewById(R.id.emptyTv_gift_fragment_list);
        mViewAnimator = (ViewAnimator) v.findViewById(R.id.viewAnimator_gift_fragment_list);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.list_rv_gift_fragment_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.SwipeRefreshLayout_gift_fragment_list);
    }

    // //////////////////////////////////////////////////////////////
    // ---- ui action ----
    // //////////////////////////////////////////////////////////////
    private void initUI() {
        // initViews must run first, because the scroll listener reads mLinearLayoutManager.
        initViews();
        setOnInteractListener();
    }

    private LinearLayoutManager mLinearLayoutManager;

    private void initViews() {
        // tool bar
        getToolBarManager().setTitle(R.string.gift_title_list);
        // recycler view
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        // The same manager is kept in a field so the scroll listener can ask it for positions.
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // swipe refresh layout
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);


        // layout inflater


        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    /**
     * Used by the adapter's onCreateViewHolder; it is set in initViews, which runs before
     * showGiftListUi can create the adapter.
     */
    private LayoutInflater mLayoutInflater;

    private void setOnInteractListener() {

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mGiftMultiListPresenter.reLoadFirstPage();
            }
        });

        // on scroll listener
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // load the next page once the last item has become visible
                if (dy > 0) {//向下滚动
                    // Visible child count plus first visible position is the index just past the
                    // last shown row. For example, 5 rows shown from position 15 gives 20, and
                    // with 20 items 20 >= 20 calls loadNextPage. This can happen on several scroll
                    // events in a row while the end stays in view.
                    int lastVisibleItem = mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition();
                    int totalItemCount = mLinearLayoutManager.getItemCount();
                    if (lastVisibleItem >= totalItemCount) {
                        mGiftMultiListPresenter.loadNextPage();

                    }
                }
            }
        });

        // on empty click listener
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGiftMultiListPresenter.reLoadFirstPage();
            }
        });

        // on fail click listener
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGiftMultiListPresenter.reLoadFirstPage();

            }
        });

    }



    // //////////////////////////////////////////////////////////////
    // ---- presenter ----
    // //////////////////////////////////////////////////////////////
    private GiftMultiListPresenter mGiftMultiListPresenter;

    // /////////////////////////////////////////////////////////////
    // ---- view method ----
    // /////////////////////////////////////////////////////////////
    private GiftListAdapter mGiftListAdapter;

    @Override
    public void showGiftListUi() {
        // A new adapter is made when none exists yet or the RecyclerView has none. Otherwise
        // notifyDataSetChanged makes the existing adapter re-read the presenter's list.
        if (mGiftListAdapter == null || mRecyclerView.getAdapter() == null) {
            mGiftListAdapter = new GiftListAdapter();
            mRecyclerView.setAdapter(mGiftListAdapter);
        } else {
            mGiftListAdapter.notifyDataSetChanged();
        }
        // Panel indices 0 to 3 are list, loading, empty and fail, so the ViewAnimator's children
        // must be in that order.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingGiftListUi(boolean isLoading, boolean isRefreshing, boolean isNextPage) {
        // The loading panel is shown only when isLoading is true. The refresh spinner is turned
        // off whenever isRefreshing is false, whatever isLoading is.
        if (isLoading) mViewAnimator.setDisplayedChild(1);
        if (!isRefreshing) mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmptyGiftListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailGiftListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    // //////////////////////////////////////////////////////////
    // ---- ui action for interact ----
    // //////////////////////////////////////////////////////////
    // reaction by local event of presenter, and activity result received.
    // This action is called by presenter.

    @Override
    public void showSelectedGiftUiAction(GiftBean giftBean) {
        // show the detail ui.
        // from here, we can use activity result.
        // 从这里开始，具有 页面事务 处理功能（activity result）。
        getContainerView().showGiftDetailPage(getActivity(), GiftMultiListFragment.this, giftBean.getGiftId()).subscribe(new Action1<Result<GiftMultiListFragment>>() {
            @Override
            public void call(Result<GiftMultiListFragment> giftMultiListFragmentResult) {
                // Only RESULT_OK reloads the list. The callback works on the fragment it gets back
                // from targetUI(), not on the captured instance.
                if (giftMultiListFragmentResult.resultCode() == Activity.RESULT_OK) {
                    giftMultiListFragmentResult.targetUI().actFromDetailPage();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // An error from opening the detail page is only printed. The list is left as it
                // was.
                throwable.printStackTrace();
            }
        });
    }


    /**
     * This is private, but the detail-page result callback reaches it through targetUI().
     */
    private void actFromDetailPage() {
        mGiftMultiListPresenter.reLoadFirstPage();
    }


    // ////////////////////////////////////////////////////////////
    // ---- inner-class and interface ----
    // ////////////////////////////////////////////////////////////


    // // ---- args ----
    private void initArgs() {
        // do nothing !
    }

    // ////////////////////////////////////
    // ---- inner-class ----
    // ////////////////////////////////////
    // views of viewHolder
    static class GiftVh extends RecyclerView.ViewHolder {
        /**
         * Both views are looked up once per holder and reused each time the row is bound.
         */
        ImageView mIv;
        TextView mTitleTv;

        GiftVh(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.iconIv_gift_item_list);
            mTitleTv = (TextView) itemView.findViewById(R.id.titleTv_gift_item_list);
            // no config
        }

        // factory, hide layout
        private static GiftVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            // attachToRoot is false because the RecyclerView adds the item view itself.
            View v = layoutInflater.inflate(R.layout.gift_item_list, parent, false);
            return new GiftVh(v);
        }
    }

    // adapter
    public class GiftListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same view type, so viewType is not read.
            return GiftVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final GiftVh giftVh = (GiftVh) holder;
            // The position is handed straight to the presenter, which holds the list.
            GiftBean giftBean = mGiftMultiListPresenter.getGiftBean8Position(position);
            // -- view --
            // cover img
            giftVh.mTitleTv.setText(giftBean.getName());
            // The same fixed image address is loaded for every row. Nothing in giftBean chooses
            // it.
            new ImageBuilder().display(giftVh.mIv, "http://imgsrc.baidu.com/forum/w%3D580/sign=2e07200d8301a18bf0eb1247ae2e0761/3dc0912397dda14408e7ca93b6b7d0a20cf48638.jpg");
            // listener
            giftVh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() is read at click time rather than captured at bind, so
                    // it reflects later changes to the list. It is RecyclerView.NO_POSITION (-1)
                    // while the row is being removed.
                    mGiftMultiListPresenter.selectGift(giftVh.getAdapterPosition());

                }
            });
        }

        @Override
        public int getItemCount() {
            // The adapter's count follows the presenter's list size, so changing the list needs a
            // notifyDataSetChanged call to stay consistent.
            return mGiftMultiListPresenter.getGiftListSize();
        }
    }

    // ////////////////////////////////////
    // ---- inter face ----
    // ////////////////////////////////////
    // // 用于创建fragment对象的
    public static class Builder extends GiftBaseFragmentBuilder<GiftMultiListFragment> implements Parcelable {
        // // ---- constructor ----
        public Builder(Context context) {
            super(context);
        }

        /**
         * No-argument constructor, which does not call super(context).
         */
        public Builder() {
        }

        @Override
        public GiftMultiListFragment create() {
            // The arguments bundle is empty, because this page needs no parameters.
            GiftMultiListFragment giftMultiListFragment = new GiftMultiListFragment();
            Bundle args = new Bundle();
            giftMultiListFragment.setArguments(args);
            return giftMultiListFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        // //----  implement Parcelable ----
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes nothing and Builder(Parcel) reads nothing, so the two stay matched. A field added
         * to one needs the same field added to the other, in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        protected Builder(Parcel in) {
        }

        /**
         * Standard Parcelable creator, which rebuilds a Builder through the Parcel constructor.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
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
