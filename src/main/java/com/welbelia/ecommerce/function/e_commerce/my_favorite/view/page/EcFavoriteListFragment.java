/*
 * Shows one favourites list, goods or shops, picked by the type the Builder puts in the arguments,
 * and pages it through the presenter. onViewCreated wires pull-to-refresh to reLoad and reaching
 * the list end to loadNext, then starts the first load with updateUI. The presenter answers
 * through the updateRv4* and updateListUi callbacks, which stop the refresh spinner and fill the
 * one adapter. For shops the location is read once and sent with every request. Removal goes back
 * through the presenter's doFavorite after the user confirms.
 */
package com.welbelia.ecommerce.function.e_commerce.my_favorite.view.page;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.zalbevik.recyclerviewutils.BaseLoadMoreRecyclerAdapter;
import com.github.zalbevik.recyclerviewutils.EndlessRecyclerOnScrollListener;
import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.my_favorite.model.bean.FavoriteItem;
import com.welbelia.ecommerce.function.e_commerce.my_favorite.model.bean.GoodsFavouriteBean;
import com.welbelia.ecommerce.function.e_commerce.my_favorite.model.bean.StoresFavouriteBean;
import com.welbelia.ecommerce.function.e_commerce.my_favorite.presenter.EcFavoriteListPresenter;
import com.welbelia.ecommerce.function.e_commerce.my_favorite.view.EcFavoriteListView;
import com.welbelia.ecommerce.function.e_commerce.my_favorite.view.adapter.GoodsAdapter;
import com.welbelia.ecommerce.function.e_commerce.my_favorite.view.adapter.StoresAdapter;
import com.welbelia.ecommerce.function.e_commerce.my_favorite.view.base.EcFavoriteBaseFragment;
import com.welbelia.ecommerce.function.e_commerce.my_favorite.view.base.EcFavoriteFragmentBuilder;
import com.welbelia.ecommerce.function.e_commerce.util.GetLocation;

import java.util.ArrayList;

/**
 * One tab of the favourites: the favourite goods (type 0) or shops (type 1), page by page. A tap
 * opens the product or the shop; a long press offers to remove it from the favourites.
 */
public class EcFavoriteListFragment extends EcFavoriteBaseFragment<EcFavoriteListView, EcFavoriteListPresenter>
        implements EcFavoriteListView {
    /**
     * Builder.getPageTag appends the type to this, so each tab gets its own tag.
     */
    public static final String PAGE_TAG = EcFavoriteListFragment.class.getSimpleName();
    private static final String ARGS_TYPE = "args_Type";
    /**
     * Passed as the action source whenever a product or shop is opened from this list.
     */
    private static final String ACTION_SOURCE = "Favorite";
    /**
     * Items in a full page; a shorter first page means there is no next one.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * 0 for goods, any other value for shops; it is read from the arguments, so the fragment must
     * be made by Builder or given the same argument.
     */
    private int mType;
    /**
     * Both stay null on the goods tab, where no location is read, and are passed to the presenter
     * as null.
     */
    private String mLatitude;
    private String mLongitude;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds goods or shop beans, both FavoriteItem, so the update callbacks below serve either
     * tab.
     */
    private BaseLoadMoreRecyclerAdapter<FavoriteItem, RecyclerView.ViewHolder> mAdapter;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;

    @Override
    public EcFavoriteListPresenter createPresenter() {
        return new EcFavoriteListPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_ec_favourite_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mType = getArguments().getInt(ARGS_TYPE);
        if (mType != 0) {
            // The shops come with their distance from here.
            GetLocation location = new GetLocation(mActivity);
            mLatitude = location.getLocationLat();
            mLongitude = location.getLocationLong();
        }
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_ec_favourite_list);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_ec_favourite_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is fixed by the type here and reused for every later page and refresh.
        mAdapter = mType == 0 ? createGoodsAdapter() : createStoresAdapter();
        mAdapter.setFooterLoadingShowStringResource(getString(R.string.recycleview_loading))
                .setFooterNoMoreDataShowStringResource(getString(R.string.recycleview_no_more_data));
        recyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from the first page with the same type and location; the
                // answer comes back through the update callbacks.
                presenter.reLoad(mActivity, mType, mLatitude, mLongitude);
            }
        });
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // loadNext gets no type or page number, so it relies on the presenter's state from
                // updateUI or reLoad; currentPage is not used.
                presenter.loadNext(mActivity, mLatitude, mLongitude);
            }
        };
        recyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);

        // The first load comes last, after the adapter and listeners exist, because its answer
        // fills them.
        presenter.updateUI(mActivity, mType, mLatitude, mLongitude);
    }

    private GoodsAdapter createGoodsAdapter() {
        return new GoodsAdapter(mActivity, new GoodsAdapter.Listener() {
            @Override
            public void itemClick(GoodsFavouriteBean pGoodsFavouriteBean) {
                ECommerce.getInstance().displayProductDetailInActivity(mActivity, pGoodsFavouriteBean.getGoodsId(), ACTION_SOURCE);
            }

            @Override
            public void longClick(GoodsFavouriteBean pGoodsFavouriteBean) {
                confirmRemove(pGoodsFavouriteBean);
            }
        });
    }

    private StoresAdapter createStoresAdapter() {
        return new StoresAdapter(mActivity, new StoresAdapter.FavouriteListener() {
            @Override
            public void itemClick(StoresFavouriteBean pStoresFavouriteBean) {
                ECommerce.getInstance().displayMerchantDetailInActivity((Context) mActivity, pStoresFavouriteBean.getStoreId(), 9, ACTION_SOURCE);
            }

            @Override
            public void longClick(StoresFavouriteBean pStoresFavouriteBean) {
                confirmRemove(pStoresFavouriteBean);
            }
        });
    }

    /**
     * Only the positive button calls the presenter; the negative one has no listener and simply
     * closes the dialog.
     */
    private void confirmRemove(final FavoriteItem favoriteItem) {
        new AlertDialog.Builder(mActivity)
                .setMessage(R.string.cancleFavourite_confirm)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.doFavorite(mActivity, favoriteItem, mLatitude, mLongitude);
                    }
                })
                .setNegativeButton(R.string.cancel1, null)
                .show();
    }

    @Override
    public void updateListUi() {
        // Also ends any pull-to-refresh spinner, since this is one of the presenter's answers to a
        // load.
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateRv4ReachEnd(long page) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (page == 1) {
            // Nothing at all is in the favourites.
            mAdapter.clear();
        }
        // Marks that no further page exists, for page 1 as well as any later page.
        mAdapter.setHasMoreDataAndFooter(false, true);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateRv4More(long page, ArrayList<FavoriteItem> pFavoriteObject) {
        // Taken before appending, so it is where the new rows start; e.g. with a count of 10, ten
        // appended items are reported at positions 10 to 19.
        int positionStart = mAdapter.getItemCount();
        // A later page arrived, so more may follow; unlike the first page, its size is not
        // compared with PAGE_SIZE.
        mAdapter.setHasMoreDataAndFooter(true, true);
        mAdapter.appendToList(pFavoriteObject);
        mAdapter.notifyItemRangeInserted(positionStart, pFavoriteObject.size());
    }

    @Override
    public void updateRv4LoadFirst(ArrayList<FavoriteItem> pFavoriteObject) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Reset before the list is replaced, so the scroll listener counts again from the new
        // first page.
        mEndlessRecyclerOnScrollListener.restoreStatus();
        // E.g. 10 items make a full page and keep loading on; 7 items switch it off at once.
        mAdapter.setHasMoreDataAndFooter(pFavoriteObject.size() >= PAGE_SIZE, true);
        // Clearing and appending replaces the whole list, which is why a full notifyDataSetChanged
        // follows instead of a range insert.
        mAdapter.clear();
        mAdapter.appendToList(pFavoriteObject);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Makes the fragment with its type in the arguments, where onViewCreated reads it back under
     * ARGS_TYPE.
     */
    public static class Builder extends EcFavoriteFragmentBuilder<EcFavoriteListFragment> {
        private final int mType;

        /**
         * @param type 0 goods, 1 shops
         */
        public Builder(Context context, int type) {
            super(context);
            mType = type;
        }

        @Override
        public EcFavoriteListFragment create() {
            EcFavoriteListFragment fragment = new EcFavoriteListFragment();
            Bundle args = new Bundle();
            args.putInt(ARGS_TYPE, mType);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            // E.g. type 1 gives the class name followed by 1, so the goods and shops tabs never
            // share a tag.
            return PAGE_TAG + mType;
        }
    }
}
