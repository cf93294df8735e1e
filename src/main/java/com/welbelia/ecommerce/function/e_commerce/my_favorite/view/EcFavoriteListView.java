/*
 * Callbacks EcFavoriteListPresenter uses to show results: a first page replaces rows, later pages
 * append, a stale result refreshes the list, and the end or an error marks the last page.
 */
package com.welbelia.ecommerce.function.e_commerce.my_favorite.view;

import com.welbelia.ecommerce.function.e_commerce.my_favorite.model.bean.FavoriteItem;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

public interface EcFavoriteListView extends BaseView {

    void updateListUi();

    void updateRv4ReachEnd(long page);

    void updateRv4More(long page, ArrayList<FavoriteItem> pFavoriteObject);

    void updateRv4LoadFirst(ArrayList<FavoriteItem> pFavoriteObject);
}
