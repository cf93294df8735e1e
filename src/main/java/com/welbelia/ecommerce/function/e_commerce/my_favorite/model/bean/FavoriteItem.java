package com.welbelia.ecommerce.function.e_commerce.my_favorite.model.bean;

/**
 * 这个类作为多类型的基类，方便RecyclerView多类型问题
 */

public interface FavoriteItem {
}
