/*
 * Drives a paged favorites list for one type at a time: goods when mType is 0, stores otherwise.
 * updateUI sets the type and reloads from page 1, while loadNext fetches the page after the one
 * the static EcFavoriteDataManager cache last recorded for that type. The success callback
 * compares that cached page with the requested page to choose between replacing, refreshing or
 * appending rows. doFavorite sends the change for a tapped item and then reloads. The cache is
 * shared static state, so clearCache here or in EcFavoritePresenter drops it for every type.
 */
package com.welbelia.ecommerce.function.e_commerce.my_favorite.presenter;

import android.content.Context;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.my_favorite.model.EcFavoriteDataManager;
import com.welbelia.ecommerce.function.e_commerce.my_favorite.model.bean.FavoriteItem;
import com.welbelia.ecommerce.function.e_commerce.my_favorite.model.bean.GoodsFavouriteBean;
import com.welbelia.ecommerce.function.e_commerce.my_favorite.model.bean.StoresFavouriteBean;
import com.welbelia.ecommerce.function.e_commerce.my_favorite.view.EcFavoriteListView;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.resource.Toast;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.functions.Action1;

public class EcFavoriteListPresenter extends BasePresenter<EcFavoriteListView> {


    private long mPage = 1;
    /**
     * 0 selects goods and any other value selects stores; updateUI sets it, and both loading and
     * doFavorite read it.
     */
    private int mType;

    public void updateUI(Context pContext, int pType, String pLatitude, String pLongitude) {
        mType = pType;
        reLoad(pContext, mType, pLatitude, pLongitude);
    }

    public void loadNext(Context pContext, String pLatitude, String pLongitude) {
        // The next page comes from the page the cache records for this type: if it holds 2, page 3
        // is requested with pIsFirst false.
        loadNext(pContext, EcFavoriteDataManager.getFavoriteDataCache().getFavoriteListPage(mType) + 1, false, pLatitude, pLongitude);
    }

    /**
     * 加载获取我的收藏列表信息
     *
     * @param context
     */
    public void loadNext(Context context, final long page, boolean pIsFirst, String pLatitude, String pLongitude) {
        // If the user is not logged in, lUser stays null and the request still goes out with that
        // null user.
        User lUser = null;
        try {
            lUser = ECommerce.getInstance().getPersonalCenterModule().getUser();
        } catch (PersonalCenterException.UserNotLoginException lE) {
            lE.printStackTrace();
        }
        EcFavoriteDataManager.getFavoriteListByType(context, lUser, mType, page, pIsFirst, pLatitude, pLongitude).subscribe(new Action1<ArrayList<FavoriteItem>>() {
            @Override
            public void call(ArrayList<FavoriteItem> pList) {
                if (isViewAttached()) {
                    // The page is read from the cache after the response arrives. A value of 1
                    // means a fresh first load. A cached page above the requested one means a
                    // later page is already in, so the list is refreshed as a whole. Otherwise the
                    // rows are appended; for example, requesting page 3 with the cache at 3
                    // appends, and with the cache at 4 refreshes.
                    int lFavoriteListPage = EcFavoriteDataManager.getFavoriteDataCache().getFavoriteListPage(mType);
                    if (lFavoriteListPage == 1) {
                        getView().updateRv4LoadFirst(pList);
                    } else if (lFavoriteListPage > page) {
                        getView().updateListUi();
                    } else {
                        getView().updateRv4More(page, pList);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // NoSuchElementException means there are no more items, so the list is marked as
                // ended at this page with no toast.
                if (throwable instanceof NoSuchElementException) {
                    if (isViewAttached()) {
                        getView().updateRv4ReachEnd(page);
                    }
                } else {
                    throwable.printStackTrace();
                    // Any other failure ends the list at that page too, so no spinner is left
                    // running, and says so unless it is the server's 2003 (no data).
                    if (isViewAttached()) {
                        getView().updateRv4ReachEnd(page);
                        if (!(throwable instanceof ErrorCodeException) || ((ErrorCodeException) throwable).getRequestStatus().getStateCode() != 2003) {
                            Toast.Short(context, context.getString(R.string.EcFavoriteListPresenter));
                        }
                    }
                }
            }
        });
    }


    public void reLoad(Context pContext, int pType, String pLatitude, String pLongitude) {
        // Clearing the cached pages for the type first makes the following load start from page 1
        // rather than continue after stale pages.
        EcFavoriteDataManager.getFavoriteDataCache().remove4Type(pType);
        loadNext(pContext, 1, true, pLatitude, pLongitude);
    }

    public void doFavorite(final Context pContext, FavoriteItem pFavoriteItem, final String pLatitude, final String pLongitude) {
        User lUser = ECommerce.getInstance().getUser();
        int lFavoriteType = mType == 0 ? EcFavoriteDataManager.GOODS_FAVORITE_TYPE : EcFavoriteDataManager.STORE_FAVORITE_TYPE;
        // The item's class must match mType: a store item passed while mType is 0 fails this cast
        // with ClassCastException.
        String lTargetId = mType == 0 ? String.valueOf(((GoodsFavouriteBean) pFavoriteItem).getGoodsId()) : String.valueOf(((StoresFavouriteBean) pFavoriteItem).getStoreId());
        EcFavoriteDataManager.doFavorite(pContext, lUser, lFavoriteType, lTargetId, false, ECommerce.getConfiguration().getAppEstateId())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String pS) {
                        // Reloading from page 1 after the change lets the list show the server's
                        // state again.
                        reLoad(pContext, mType, pLatitude, pLongitude);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable pThrowable) {
                        Toast.Short(pContext, pContext.getString(R.string.EcFavoriteListPresenter));
                    }
                });
    }

    @Override
    public void detachView(boolean keepState) {
        super.detachView(keepState);
    }

    public void clearCache() {
        // Drops the whole static cache for all types, not just mType.
        EcFavoriteDataManager.destroyFavoriteDataCache();
    }
}
