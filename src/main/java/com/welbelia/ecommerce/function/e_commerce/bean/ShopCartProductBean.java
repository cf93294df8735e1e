/*
 * Represents one line in a shop's cart (product, chosen spec pair, unit prices, quantity and
 * stock) and serves it both to SimpleProductItemCcv as a display item and to
 * PriceCalculationHelper as a priced item. The overridden methods derive the attribute text, a
 * price copy, the count and the line total from the stored fields; the rest are plain getters and
 * setters.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import android.text.TextUtils;

import com.welbelia.ecommerce.function.e_commerce.util.SimpleProductItemCcv;
import com.welbelia.mainland.e_commerce.publibs.helper.PriceCalculationHelper;

import java.io.Serializable;
import java.math.BigDecimal;

public class ShopCartProductBean implements Serializable,SimpleProductItemCcv.SimpleProduct,
        PriceCalculationHelper.CalculatableProduct{

    private long ShopCartId;
    private long ProductId;
    private String ProductName;
    private int PrivilegeType;
    /**
     * OriginalPrice is only stored and returned; every computed amount below uses Price.
     */
    private  BigDecimal OriginalPrice;
    private  BigDecimal Price;
    /**
     * Quantity and Inventory are stored independently; neither setter checks one against the
     * other.
     */
    private int Quantity;
    private int Inventory;
    private String ProductLogoImage;
    /**
     * Spec fields come in name and id pairs; only the names feed getProductAttribute.
     */
    private long InventoryAndPriceId;
    private String OneSpecName;
    private long OneSpecNameId;
    private String TwoSpecName;
    private long TwoSpecNameId;

    public long getShopCartId() {
        return ShopCartId;
    }

    public void setShopCartId(long shopCartId) {
        ShopCartId = shopCartId;
    }

    public long getProductId() {
        return ProductId;
    }

    public void setProductId(long productId) {
        ProductId = productId;
    }

    @Override
    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public int getPrivilegeType() {
        return PrivilegeType;
    }

    public void setPrivilegeType(int privilegeType) {
        PrivilegeType = privilegeType;
    }

    public BigDecimal getOriginalPrice() {
        return OriginalPrice;
    }

    public void setOriginalPrice(BigDecimal originalPrice) {
        OriginalPrice = originalPrice;
    }

    public BigDecimal getPrice() {
        return Price;
    }

    public void setPrice(BigDecimal price) {
        Price = price;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    public int getInventory() {
        return Inventory;
    }

    public void setInventory(int inventory) {
        Inventory = inventory;
    }

    public String getProductLogoImage() {
        return ProductLogoImage;
    }

    public void setProductLogoImage(String productLogoImage) {
        ProductLogoImage = productLogoImage;
    }

    public long getInventoryAndPriceId() {
        return InventoryAndPriceId;
    }

    public void setInventoryAndPriceId(long inventoryAndPriceId) {
        InventoryAndPriceId = inventoryAndPriceId;
    }

    public String getOneSpecName() {
        return OneSpecName;
    }

    public void setOneSpecName(String oneSpecName) {
        OneSpecName = oneSpecName;
    }

    public long getOneSpecNameId() {
        return OneSpecNameId;
    }

    public void setOneSpecNameId(long oneSpecNameId) {
        OneSpecNameId = oneSpecNameId;
    }

    public String getTwoSpecName() {
        return TwoSpecName;
    }

    public void setTwoSpecName(String twoSpecName) {
        TwoSpecName = twoSpecName;
    }

    public long getTwoSpecNameId() {
        return TwoSpecNameId;
    }

    public void setTwoSpecNameId(long twoSpecNameId) {
        TwoSpecNameId = twoSpecNameId;
    }

    /**
     * Stores all fourteen values as given, keeping the BigDecimal prices by reference.
     */
    public ShopCartProductBean(long shopCartId, long productId, String productName, int privilegeType, BigDecimal originalPrice, BigDecimal price, int quantity, int inventory, String productLogoImage, long inventoryAndPriceId, String oneSpecName, long oneSpecNameId, String twoSpecName, long twoSpecNameId) {
        ShopCartId = shopCartId;
        ProductId = productId;
        ProductName = productName;
        PrivilegeType = privilegeType;
        OriginalPrice = originalPrice;
        Price = price;
        Quantity = quantity;
        Inventory = inventory;
        ProductLogoImage = productLogoImage;
        InventoryAndPriceId = inventoryAndPriceId;
        OneSpecName = oneSpecName;
        OneSpecNameId = oneSpecNameId;
        TwoSpecName = twoSpecName;
        TwoSpecNameId = twoSpecNameId;
    }

    public ShopCartProductBean() {
    }

    @Override
    public String getProductAttribute() {
        // Joins the two spec names, treating null and empty alike via TextUtils.isEmpty. Both
        // missing gives an empty string, one present gives that name alone, and both give "Red/XL"
        // for Red and XL.
        String attribute="";
        if(TextUtils.isEmpty( OneSpecName)){
            if(!TextUtils.isEmpty( TwoSpecName)){
                attribute=TwoSpecName;
            }
        }else{
            if(TextUtils.isEmpty( TwoSpecName)){
                attribute=OneSpecName;
            }else{
                attribute=OneSpecName+"/"+TwoSpecName;
            }
        }
        return attribute;
    }

    @Override
    public BigDecimal getProductPriceString() {
            // Rebuilds Price from its own string form, giving an equal value with the same scale.
            // A null Price becomes the text null, and the constructor then throws
            // NumberFormatException.
            return new BigDecimal(""+Price);
    }

    @Override
    public long getProductCount() {
        // Widens the int quantity to long for the interface.
        return Quantity;
    }

    @Override
    public String getProductLogo() {
        return ProductLogoImage;
    }

    @Override
    public BigDecimal getProductPriceSum() {
        // The line total is unit price times quantity, keeping Price's scale, e.g. 12.50 × 3 =
        // 37.50. A null Price throws NullPointerException.
        return getPrice().multiply(new BigDecimal(""+getProductCount()));
    }
}
