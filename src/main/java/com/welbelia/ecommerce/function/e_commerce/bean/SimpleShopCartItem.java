/*
 * Mutable serializable pair of a shop cart id and a quantity, set together by the constructor and
 * changeable later through setters. Nothing checks the range, so a zero or negative quantity is
 * kept as given.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import java.io.Serializable;

public class SimpleShopCartItem implements Serializable {
	
	private int ShopCartId, Quantity;

	public SimpleShopCartItem(int shopCartId, int quantity) {
		ShopCartId = shopCartId;
		Quantity = quantity;
	}

	public int getShopCartId() {
		return ShopCartId;
	}

	public void setShopCartId(int shopCartId) {
		ShopCartId = shopCartId;
	}

	public int getQuantity() {
		return Quantity;
	}

	public void setQuantity(int quantity) {
		Quantity = quantity;
	}
}
