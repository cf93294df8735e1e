/*
 * Groups one shop-cart entry with its list of ProductGroup items and a checked flag that can be
 * set or flipped.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import java.util.ArrayList;

public class MerchantGroup {

	private ShopCartBean mShopCartBean;
	/**
	 * Starts as an empty list, so getProductGroupList is non-null unless the setter is given null.
	 */
	private ArrayList<ProductGroup> mProductGroupList=new ArrayList<>();
	private boolean IsChecked ;
	/**
	 * IsChecked defaults to false with this constructor.
	 */
	public MerchantGroup() {

	}

	public MerchantGroup(boolean IsChecked) {
		this.IsChecked = IsChecked;
	}


	public ShopCartBean getShopCartBean() {
		return mShopCartBean;
	}

	public void setShopCartBean(ShopCartBean shopCartBean) {
		mShopCartBean = shopCartBean;
	}

	public ArrayList<ProductGroup> getProductGroupList() {
		return mProductGroupList;
	}

	public void setProductGroupList(ArrayList<ProductGroup> productGroupList) {
		mProductGroupList = productGroupList;
	}

	public boolean isChecked() {
		return IsChecked;
	}

	public void setIsChecked(boolean checked) {
		IsChecked = checked;
	}

	/**
	 * Flips the flag, so two calls bring it back to where it started.
	 */
	public void toggle() {
		IsChecked=!IsChecked;
	}

}
