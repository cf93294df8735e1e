/*
 * One cart row: a title, a price held as text, an item id and a quantity. The list adapter changes
 * the quantity, and the cart fragment reads it to build totals and the selection text.
 */
package torsavia.project.cic_cr.shopping_cart;

public class ShoppingCartItem {
	private long mShoppingAmount;
	String mItemId;
	String mShoppingTitle;
	String mShoppingPrice;
	public ShoppingCartItem() {
	}

	/**
	 * 数量+1
	 */
	public long increaseAmount() {
		mShoppingAmount = getShoppingAmount();
		mShoppingAmount += 1;
		return mShoppingAmount;
	}

	/**
	 * 数量-1
	 */
	public long decreaseAmount() {
		mShoppingAmount = getShoppingAmount();
		mShoppingAmount -= 1;
		return mShoppingAmount;
	}

	public String getItemId() {
		return mItemId;
	}

	public void setItemId(String itemId) {
		mItemId = itemId;
	}

	public long getShoppingAmount() {
		return mShoppingAmount;
	}

	/**
	 * The int argument is widened into the long field.
	 */
	public void setShoppingAmount(int shoppingAmount) {
		mShoppingAmount = shoppingAmount;
	}

	public String getShoppingTitle() {
		return mShoppingTitle;
	}

	public void setShoppingTitle(String shoppingTitle) {
		mShoppingTitle = shoppingTitle;
	}

	public String getShoppingPrice() {
		return mShoppingPrice;
	}

	public void setShoppingPrice(String shoppingPrice) {
		mShoppingPrice = shoppingPrice;
	}
}
